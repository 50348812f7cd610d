/*
 * Adds skin hooks to FlexWidget; each default body only writes a log entry under INTERFACE_TAG
 * naming the method called, so implementers override the hooks they support.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;

public interface SkinnableFlexWidget extends FlexWidget {


	/**
	 * Tag written with every default-method log entry.
	 */
	public static final String INTERFACE_TAG = "IKonyFlexWidget";


	default void setOffFocusSkin(SkinStyle offskin) {

		KonyApplication.getKonyLoggerInstance()
				.ь044C044C044C044Cь044Cь(0, INTERFACE_TAG,
					"default:setOffFocusSkin() is called");

	}

	default void setOnFocusSkin(SkinStyle onskin) {

		KonyApplication.getKonyLoggerInstance()
				.ь044C044C044C044Cь044Cь(0, INTERFACE_TAG,
					"default:setOnFocusSkin() is called");

	}

	default void applySkin() {
		KonyApplication.getKonyLoggerInstance()
				.ь044C044C044C044Cь044Cь(0, INTERFACE_TAG,
					"default:applySkin() is called");
	}

}

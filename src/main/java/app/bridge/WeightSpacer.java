package app.bridge;

import android.view.View;
import android.widget.LinearLayout;

import com.solvavo.api.ui.KonyBoxLayout;

/**
 * It automatically adds a spacer at the end of the KonyBoxLayout if any of the children has a valid
 * weight assigned to them such that total of all children weight is less than 1.
 */
public class WeightSpacer {

	private KonyBoxLayout layout;

	private View spacer;

	public WeightSpacer(KonyBoxLayout layout) {
		this.layout = layout;
	}

	public void updateSpacer() {

		// calculate the total of child weight excluding the spacer
		float weightTotal = 0;
		int count = layout.getChildCount();
		for (int i = 0; i < count; i++) {
			// The spacer is skipped so its own weight never counts toward the total on later
			// updates.
			if (spacer != layout.getChildAt(i)) {
				// Assumes every child carries LinearLayout.LayoutParams.
				weightTotal += ((LinearLayout.LayoutParams) layout.getChildAt(i)
						.getLayoutParams()).weight;
			}
		}

		// need to add a spacer
		if ((weightTotal > 0 && weightTotal < 1)) {
			if (null == spacer) {
				// create a spacer
				spacer = new View(layout.getContext());
			}
			// update the spacer layout param
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, 0);
			// Example: child weights 0.3 and 0.2 give the spacer 0.5, making the total 1. Its 0 by
			// 0 size leaves the weight to size it.
			params.weight = 1 - weightTotal;
			if (null != spacer) {
				// remove so that spacer always remains the last child
				layout.removeView(spacer);
				layout.addView(spacer, params);
			}

		} else {
			// spacer is not required
			// remove the spacer if already added
			if (null != spacer) {
				layout.removeView(spacer);
			}
			spacer = null;
		}

	}

}

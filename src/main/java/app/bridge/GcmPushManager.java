/*
 * Starts registration or deregistration for push messages by sending a c2dm REGISTER or UNREGISTER
 * intent as a service start from the current activity context. Each call records its action in the
 * static registrationState, which nothing here clears, and does nothing when there is no activity
 * context.
 */
package app.bridge;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

public class GcmPushManager extends PushManager {
	private static final String logTag = "KonyGCMManager";
	public static final int REGISTERING = 1;
	public static final int UNREGISTERING = 2;
	/**
	 * This is 0 until a call gets past the context check, then holds REGISTERING or UNREGISTERING
	 * for the latest request.
	 */
	public static int registrationState = 0;

	@Override
	public void registerForRemoteNotifications(String googleProjectNumber) {
		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,logTag,"KonyGCMManager.registerForRemoteNotifications() called");
		Context context = KonyMain.getActContext();
		if (context == null) {
			return;
		}
		// The state is set only after the context check, so a call without a context leaves the
		// previous state unchanged.
		registrationState = REGISTERING;
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		int flags = 0;
		// On API 31 and above a PendingIntent must carry an explicit mutability flag, or its
		// creation fails.
		if (android.os.Build.VERSION.SDK_INT >= 31)
			flags |= PendingIntent.FLAG_IMMUTABLE;
		intent.putExtra("app",PendingIntent.getBroadcast(context, 0, new Intent(), flags));
		intent.putExtra("sender",googleProjectNumber);
		// From Lollipop on, service intents must be explicit, so the Google Play services package
		// is named when both the app's target and the device are at that level.
		if (KonyMain.targetSDKVersion >= android.os.Build.VERSION_CODES.LOLLIPOP && KonyMain.mSDKVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			intent.setPackage("com.google.android.gms");
		}
		context.startService(intent);
	}

	@Override
	public void deregisterRemoteNotifications() {
		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,logTag,"KonyGCMManager.deregisterRemoteNotifications() called");
		Context context = KonyMain.getActContext();
		if (context == null) {
			return;
		}
		registrationState = UNREGISTERING;
		Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
		int flags = 0;
		if (android.os.Build.VERSION.SDK_INT >= 31)
			flags |= PendingIntent.FLAG_IMMUTABLE;
		intent.putExtra("app",PendingIntent.getBroadcast(context, 0, new Intent(), flags));
		if (KonyMain.targetSDKVersion >= android.os.Build.VERSION_CODES.LOLLIPOP && KonyMain.mSDKVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			intent.setPackage("com.google.android.gms");
		}
		context.startService(intent);
	}
}

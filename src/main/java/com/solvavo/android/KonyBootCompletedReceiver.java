package com.solvavo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bridge.AutomationBridge;

public class KonyBootCompletedReceiver extends BroadcastReceiver {

    private static final String TAG = "KonyBootCompletedReceiver";
    public static boolean isBootCompleted = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().matches("android.intent.action.BOOT_COMPLETED")) {
            KonyApplication.getKonyLoggerInstance().log(4, TAG, "Boot Completed");
            isBootCompleted = true;
            try {
            	AutomationBridge.getInstance().start();
            } catch(NoClassDefFoundError  | ClassNotFoundException e) {
            	// the component is optional and may be missing at runtime
            }
        }
    }
}

package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.service.KonyForegroundService;

/**
 * The keys of the foreground service's notification table ("fgNotificationObject") and the receiver of the
 * notification's custom actions.
 */
public class ValueFormatter {
    public static final String NOTIFICATION_TITLE = "title";
    public static final String NOTIFICATION_TEXT = "text";
    public static final String NOTIFICATION_ACTIONS = "actions";
    public static final String FOREGROUND_ENABLED = "foregroundEnabled";

    /**
     * Receives a tap on a custom action of the foreground service's notification. Nothing in this tree says whom
     * the action goes to beyond the log (README, "App lifecycle").
     */
    public static class KonyForegroundServiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(KonyForegroundService.KEY_FOREGROUND_SERVICE_ACTION_TYPE, 0)
                    != KonyForegroundService.ACTION_CUSTOM_FOREGROUND_SERVICE_NOTIFICATION) {
                return;
            }
            KonyApplication.getKonyLoggerInstance().log(1, KonyForegroundService.TAG, "notification action "
                    + intent.getStringExtra(KonyForegroundService.KEY_FOREGROUND_NOTIFICATION_ACTION_TITLE));
        }
    }
}

/*
 * Runs an Android started service that shows, replaces or removes one foreground notification
 * described by a LuaTable sent in the start intent. onStartCommand reads an integer action type
 * from the intent and dispatches on it: start, update or remove. Start and update both read a
 * boolean from the table into foregroundEnabled, which persists across commands. buildNotification
 * turns the table's title, text and action list into a notification. That notification opens the
 * main activity when tapped, and each listed action becomes a button that either launches the
 * activity or sends a broadcast. isServiceInForeground asks ActivityManager whether this class is
 * already running in the foreground, which decides between startForeground and a plain notify.
 */
package com.solvavo.api.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.List;

import app.bridge.ValueFormatter;

public class KonyForegroundService extends Service {
	public static String TAG = "KonyForegroundService";
	public static String KEY_FOREGROUND_SERVICE = "foregroundService";
	public static String KEY_FOREGROND_NOTIFICATION_LAUNCH_ACTIVITY = "Launch Activity";
	public static String KEY_FOREGROND_NOTIFICATION_ON_CLICK = "Notification OnClick";

	// Intents
	public static final String KEY_FOREGROUND_SERVICE_ACTION_TYPE = "ForegroundServiceActionType";
	public static final String KEY_FOREGROUND_NOTIFICATION_ACTION_TITLE = "ForegroundServiceNotificationActionTitle";
	public static final int ACTION_START_FOREGROUND_SERVICE = 1;
	public static final int ACTION_REMOVE_FOREGROUND_SERVICE_NOTIFICATION = 2;
	public static final int ACTION_UPDATE_FOREGROUND_SERVICE_NOTIFICATION = 3;
	public static final int ACTION_CUSTOM_FOREGROUND_SERVICE_NOTIFICATION = 4;
	public static final int ACTION_FOREGROND_NOTIFICATION_ON_LAUNCH_ACTIVITY = 5;
	public static final int ACTION_FOREGROND_NOTIFICATION_ON_CLICK = 6;

	public static final int FGSERVICE_ACTION_LAUNCH_ACTIVITY = 11001;
	public static final int FGSERVICE_ACTION_CUSTOM = 11002;

	private static final String CHANNEL_ID = "channel_01";
	private static final int NOTIFICATION_ID = 12345678;
	private NotificationManager notificationManager;
	/**
	 * Kept across commands and overwritten only when the table's FOREGROUND_ENABLED value converts
	 * to a boolean. It gates removal and whether a notification is posted while the activity is in
	 * the foreground.
	 */
	private boolean foregroundEnabled = true;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service is driven only through started intents
		// handled in onStartCommand.
		return null;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(
				Context.NOTIFICATION_SERVICE);
		// From API 26 a notification must name an existing channel, and onCreate runs before the
		// first onStartCommand, so CHANNEL_ID exists before any builder uses it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelName = getString(android.R.string.unknownName);
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(mChannel);
		}
	}

	private Notification buildNotification(LuaTable props) {
		NotificationCompat.Builder builder;
		Context context = KonyMain.getAppContext();
		String packageName = context.getPackageName();
		Resources resources = context.getResources();
		// getIdentifier returns 0 when no drawable resource has the app icon's name.
		int icon = resources.getIdentifier(KonyMain.getAppIconName(), "drawable", packageName);
		builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setSmallIcon(icon)
				.setContentTitle(props.getTable(ValueFormatter.NOTIFICATION_TITLE).toString())
				.setContentText(props.getTable(ValueFormatter.NOTIFICATION_TEXT).toString());
		// Handle Notification Click Event
		Intent openClickIntent = new Intent();
		openClickIntent.setClassName(packageName, KonyMain.getMainActivityClassName());
		openClickIntent.putExtra(KEY_FOREGROUND_SERVICE, ACTION_FOREGROND_NOTIFICATION_ON_CLICK);
		openClickIntent.setPackage(packageName);
		int flags = 0;
		// From API 31 every PendingIntent must declare mutability or creation throws, so the
		// immutable flag is added there.
		if (Build.VERSION.SDK_INT >= 31) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		// Request code 0 separates this PendingIntent from the launch-activity action (code 1),
		// because extras are not part of PendingIntent matching and both target the same activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, openClickIntent, flags);
		builder.setContentIntent(pendingIntent);
		Object eventNode = props.getTable(ValueFormatter.NOTIFICATION_ACTIONS);
		// With no action table, the notification carries only the title, the text and the tap
		// intent.
		if (eventNode == LuaNil.nil || (!(eventNode instanceof LuaTable))) {
			return builder.build();
		}
		LuaTable events = (LuaTable) eventNode;
		// Each entry in the table's list part is turned into a string, which is both the button
		// label and the event name sent back.
		List keys = events.list;
		int index = 0;
		for (Object key : keys) {
			String eventName = key.toString();
			// The on-click entry gets no button, since tapping the notification body is already
			// wired to the content intent.
			if (eventName.equals(KEY_FOREGROND_NOTIFICATION_ON_CLICK)) {
				continue;
			}
			if (KEY_FOREGROND_NOTIFICATION_LAUNCH_ACTIVITY.equals(eventName)) {
				Intent openAppIntent = new Intent();
				openAppIntent.setClassName(packageName, KonyMain.getMainActivityClassName());
				openAppIntent.putExtra(KEY_FOREGROUND_SERVICE, ACTION_FOREGROND_NOTIFICATION_ON_LAUNCH_ACTIVITY);
				openAppIntent.setPackage(packageName);
				int flagsMutability = 0;
				if (Build.VERSION.SDK_INT >= 31) {
					flagsMutability |= PendingIntent.FLAG_IMMUTABLE;
				}
				PendingIntent pendingOpenAppIntent = PendingIntent.getActivity(this, 1, openAppIntent, flagsMutability);
				builder.addAction(0, eventName, pendingOpenAppIntent);
			} else {
				Intent broadcastIntent = new Intent(this, ValueFormatter.KonyForegroundServiceBroadcastReceiver.class);
				broadcastIntent.putExtra(KEY_FOREGROUND_NOTIFICATION_ACTION_TITLE, eventName);
				broadcastIntent.putExtra(KEY_FOREGROUND_SERVICE_ACTION_TYPE, ACTION_CUSTOM_FOREGROUND_SERVICE_NOTIFICATION);
				broadcastIntent.setPackage(packageName);
				int flagsMutability = PendingIntent.FLAG_UPDATE_CURRENT;
				if (Build.VERSION.SDK_INT >= 31) {
					flagsMutability |= PendingIntent.FLAG_IMMUTABLE;
				}
				// index++ gives each broadcast button its own request code, so FLAG_UPDATE_CURRENT
				// does not overwrite another button's title extra. For example, actions "Stop" and
				// "Pause" get codes 0 and 1.
				PendingIntent pendingBroadcastIntent = PendingIntent.getBroadcast(this, index++, broadcastIntent, flagsMutability);
				builder.addAction(0, eventName, pendingBroadcastIntent);
			}
		}
		return builder.build();

	}


	/**
	 * Returns true only when a running-service entry has this class's name and is flagged
	 * foreground. A missing ActivityManager counts as not foreground.
	 */
	private boolean isServiceInForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (getClass().getName().equals(service.service.getClassName())) {
				if (service.foreground) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing action extra defaults to 0 and matches no case. A null intent, as on a
			// system restart, is ignored.
			switch (intent.getIntExtra(KEY_FOREGROUND_SERVICE_ACTION_TYPE, 0)) {
			case ACTION_REMOVE_FOREGROUND_SERVICE_NOTIFICATION:
				if (foregroundEnabled) {
					// The true argument also removes the notification, not only the foreground
					// state.
					stopForeground(true);
				}
				break;
			case ACTION_START_FOREGROUND_SERVICE:
				// The caller must put a serialized LuaTable under "fgNotificationObject".
				LuaTable fgNotification = (LuaTable) intent.getSerializableExtra("fgNotificationObject");
				Object enabledShow = CommonUtil.convertToType(fgNotification.getTable(ValueFormatter.FOREGROUND_ENABLED), CommonUtil.TYPE_BOOLEAN);
				if (enabledShow != null) {
					foregroundEnabled = (boolean) enabledShow;
				}
				boolean isActivityInForeground = intent.getBooleanExtra("isActivityInForeground", false);
				// Posts when the activity is not in the foreground or foregroundEnabled is false.
				// For example, with the activity visible and foregroundEnabled true, nothing is
				// shown.
				if (!isActivityInForeground || !foregroundEnabled) {
					// The first post promotes the service to the foreground. Later starts re-post
					// under the same NOTIFICATION_ID, which replaces the content in place.
					if (!isServiceInForeground(this)) {
						startForeground(NOTIFICATION_ID, buildNotification(fgNotification));
					} else {
						notificationManager.notify(NOTIFICATION_ID, buildNotification(fgNotification));
					}
				}
				break;
			case ACTION_UPDATE_FOREGROUND_SERVICE_NOTIFICATION:
				fgNotification = (LuaTable) intent.getSerializableExtra("fgNotificationObject");
				enabledShow = CommonUtil.convertToType(fgNotification.getTable(ValueFormatter.FOREGROUND_ENABLED), CommonUtil.TYPE_BOOLEAN);
				if (enabledShow != null) {
					foregroundEnabled = (boolean) enabledShow;
				}
				isActivityInForeground = intent.getBooleanExtra("isActivityInForeground", false);
				// Update never promotes the service. It only replaces a notification that is
				// already foreground and allowed to show.
				if (isActivityInForeground && foregroundEnabled) {
					return START_NOT_STICKY;
				}
				if (!isServiceInForeground(this)) {
					return START_NOT_STICKY;
				}
				notificationManager.notify(NOTIFICATION_ID, buildNotification(fgNotification));
				break;

			}
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it, so a
		// lost notification needs a fresh start intent.
		return START_NOT_STICKY;
	}
}

package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.solvavo.api.service.KonyForegroundService;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import app.bridge.ValueFormatter;

// The components the manifest declares, started the way Android starts them.
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

    @Test
    public void headlessLauncherForwardsItsIntentToTheMainActivity() {
        Intent launch = new Intent("x").putExtra("k", "v");
        ActivityController<KonyHeadlessLauncherActivity> controller =
                Robolectric.buildActivity(KonyHeadlessLauncherActivity.class, launch).create();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(KonyMain.class.getName(), next.getComponent().getClassName());
        assertEquals("v", next.getStringExtra("k"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bootReceiverHearsOnlyBootCompleted() {
        Application app = RuntimeEnvironment.getApplication();
        new KonyBootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(KonyBootCompletedReceiver.isBootCompleted);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KonyBootCompletedReceiver.isBootCompleted);
        KonyApplication.automationEnabled = false; // the boot started the automation engine
    }

    @Test
    public void foregroundServiceShowsItsNotificationWithActionsAndRemovesIt() {
        LuaTable props = new LuaTable();
        props.setTable(ValueFormatter.NOTIFICATION_TITLE, "Sync");
        props.setTable(ValueFormatter.NOTIFICATION_TEXT, "running");
        LuaTable actions = new LuaTable();
        actions.add(KonyForegroundService.KEY_FOREGROND_NOTIFICATION_LAUNCH_ACTIVITY);
        actions.add("Stop");
        actions.add(KonyForegroundService.KEY_FOREGROND_NOTIFICATION_ON_CLICK);
        props.setTable(ValueFormatter.NOTIFICATION_ACTIONS, actions);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), KonyForegroundService.class)
                .putExtra(KonyForegroundService.KEY_FOREGROUND_SERVICE_ACTION_TYPE, KonyForegroundService.ACTION_START_FOREGROUND_SERVICE)
                .putExtra("fgNotificationObject", props);
        ServiceController<KonyForegroundService> controller =
                Robolectric.buildService(KonyForegroundService.class, start).create().startCommand(0, 1);

        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Sync", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("running", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(KonyMain.class.getName(), tap.getComponent().getClassName());
        assertEquals(KonyForegroundService.ACTION_FOREGROND_NOTIFICATION_ON_CLICK,
                tap.getIntExtra(KonyForegroundService.KEY_FOREGROUND_SERVICE, 0));
        assertEquals(2, notification.actions.length);
        assertEquals(KonyMain.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        Intent custom = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        assertEquals(ValueFormatter.KonyForegroundServiceBroadcastReceiver.class.getName(), custom.getComponent().getClassName());
        assertEquals("Stop", custom.getStringExtra(KonyForegroundService.KEY_FOREGROUND_NOTIFICATION_ACTION_TITLE));

        controller.withIntent(new Intent().putExtra(KonyForegroundService.KEY_FOREGROUND_SERVICE_ACTION_TYPE,
                KonyForegroundService.ACTION_REMOVE_FOREGROUND_SERVICE_NOTIFICATION)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }
}

package com.solvavo.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.vmintf.KonyJSVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

// The start command (README): launches KonyMain in Robolectric and prints what it shows and what the VM registered;
// with -Dapp.script=path it runs that app script in KonyMain's VM, waits for the VM thread to go idle (timers included)
// and prints the script's result.
@RunWith(RobolectricTestRunner.class)
public class KonyMainStart {

    @Test
    public void start() throws Exception {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        System.out.println("KonyMain started: " + main.getApplication().getClass().getName()
                + ", VM thread " + KonyMain.getLuaHandler().getLooper().getThread().getName());
        print(main.findViewById(android.R.id.content), "");
        System.out.println("VM libraries: " + KonyJSVM.getLibraryNames());
        String script = System.getProperty("app.script");
        if (script == null) return;
        Object result = KonyMain.getVM().evaluate(script, new String(Files.readAllBytes(Paths.get(script)), "UTF-8"));
        ShadowLooper vm = shadowOf(KonyMain.getLuaHandler().getLooper()), ui = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !(vm.isIdle() && ui.isIdle() && vm.getNextScheduledTaskTime().isZero()
                && ui.getNextScheduledTaskTime().isZero()); i++) {
            ui.idle();
            vm.idle();
            if (!vm.getNextScheduledTaskTime().isZero()) vm.runToNextTask();
            else if (!ui.getNextScheduledTaskTime().isZero()) ui.runToNextTask();
        }
        System.out.println("Script result: " + result);
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}

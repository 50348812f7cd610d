package com.solvavo.android;

import android.view.View;
import android.view.ViewGroup;

import com.solvavo.vmintf.KonyJSVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start command (README): launches KonyMain in Robolectric and prints what it shows and what the VM registered.
@RunWith(RobolectricTestRunner.class)
public class KonyMainStart {

    @Test
    public void start() {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        System.out.println("KonyMain started: " + main.getApplication().getClass().getName()
                + ", VM thread " + KonyMain.getLuaHandler().getLooper().getThread().getName());
        print(main.findViewById(android.R.id.content), "");
        System.out.println("VM libraries: " + KonyJSVM.getLibraryNames());
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}

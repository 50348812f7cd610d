package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaWidgetTest {

    // A widget whose view is a plain View, built from its properties on first request.
    static class ViewWidget extends LuaWidget {
        ViewWidget(LuaTable properties, Hashtable platform) {
            super(properties, platform);
        }

        @Override
        public View getWidget() {
            if (viewBuildState == VIEW_NOT_BUILT) {
                view = new View(KonyMain.getActContext());
                Ѩ046804680468Ѩ0468ѨѨ(VISIBLE_KEY, getTable(VISIBLE_KEY));
                viewBuildState = VIEW_BUILT;
            }
            return view;
        }
    }

    @Test
    public void buildsItsViewFromItsPropertiesAndAppliesLaterOnesOnTheMainThread() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        LuaTable properties = new LuaTable();
        properties.setTable(LuaWidget.ID_KEY, "flex1");
        properties.setTable(LuaWidget.VISIBLE_KEY, false);
        Hashtable platform = new Hashtable();
        platform.put("skin", "slFbox");
        final ViewWidget widget = new ViewWidget(properties, platform);
        assertEquals("flex1", widget.getID());
        assertEquals("slFbox", widget.getProperty("skin"));
        assertNull(widget.getProperty("text"));

        View view = widget.getWidget();
        assertEquals(View.GONE, view.getVisibility());
        Thread vm = new Thread(() -> widget.setVisibility(true));
        vm.start();
        vm.join();
        assertEquals(View.GONE, view.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.getVisibility());

        LuaWidget clone = widget.createClone();
        assertEquals(true, clone.getProperty(LuaWidget.VISIBLE_KEY));
        assertNull(clone.getWidget());
        widget.cleanup();
        assertNotSame(view, widget.getWidget());
    }
}

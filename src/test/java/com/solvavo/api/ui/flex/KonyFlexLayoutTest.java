package com.solvavo.api.ui.flex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout.FlexUtils;
import com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.FlexBlurOverlay;
import app.bridge.FlexContainerWidget;
import app.bridge.MenuBridge;

// The flex container inside the Activity KonyMain runs (400x600 dp at density 2: 800x1200 px).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-port-xhdpi")
public class KonyFlexLayoutTest {
    private KonyMain main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(KonyMain.class).setup().get();
    }

    private static LayoutParams lp(String left, String top, String width, String height) {
        LayoutParams p = new LayoutParams(0, 0);
        p.left = FlexUtils.parseLength(left == null ? LuaNil.nil : left);
        p.top = FlexUtils.parseLength(top == null ? LuaNil.nil : top);
        p.flexWidth = FlexUtils.parseLength(width == null ? LuaNil.nil : width);
        p.flexHeight = FlexUtils.parseLength(height == null ? LuaNil.nil : height);
        return p;
    }

    private KonyFlexLayout flex(int layoutType, LayoutParams params) {
        KonyFlexLayout flex = new KonyFlexLayout(main);
        flex.setFlexLayoutParams(params);
        flex.setLayoutType(layoutType);
        return flex;
    }

    private View child(KonyFlexLayout parent, LayoutParams params) {
        View view = new View(main);
        parent.addWidget(view, params);
        return view;
    }

    private void show(View root) {
        main.setCurrentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String frame(View v) {
        return v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight();
    }

    @Test
    public void freeFormPlacesChildrenByTheirEdgesAndCenters() {
        KonyFlexLayout root = flex(1, lp(null, null, "100%", "100%"));
        View a = child(root, lp("10dp", "5%", "50%", "40dp"));
        LayoutParams pb = lp(null, null, "100px", "20%");
        pb.right = FlexUtils.parseLength("0dp");
        pb.bottom = FlexUtils.parseLength("10px");
        View b = child(root, pb);
        LayoutParams pc = lp("0", null, null, "10");
        pc.right = FlexUtils.parseLength("25%");
        pc.centerY = FlexUtils.parseLength("50%");
        View c = child(root, pc);
        show(root);
        assertEquals("0,0 800x1200", frame(root));
        assertEquals("20,60 400x80", frame(a));
        assertEquals("700,950 100x240", frame(b));
        // no width: from left and right; plain numbers take the default unit (%)
        assertEquals("0,540 600x120", frame(c));
    }

    @Test
    public void flowsVerticallyAndInReverse() {
        KonyFlexLayout root = flex(3, lp(null, null, "100%", "100%"));
        View a = child(root, lp("0dp", "10dp", "100%", "50dp"));
        View b = child(root, lp("0dp", "5dp", "50%", "50dp"));
        show(root);
        assertEquals("0,20 800x100", frame(a));
        assertEquals("0,130 400x100", frame(b));

        root.setFlex_ReverseLayout_Direction(true);
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // the first child at the bottom, each next one above it
        assertEquals(1200 - 100, a.getTop());
        assertEquals(1200 - 100 - 20 - 100, b.getTop());
    }

    @Test
    public void responsiveGridPutsSpansInRows() {
        KonyFlexLayout root = flex(4, lp(null, null, "100%", "100%"));
        LayoutParams p1 = lp(null, null, null, "40dp");
        p1.spanPortrait = 6;
        LayoutParams p2 = lp(null, null, null, "60dp");
        p2.spanPortrait = 6;
        LayoutParams p3 = lp(null, null, null, "20dp");
        p3.spanPortrait = 8;
        p3.offsetPortrait = 4;
        View a = child(root, p1);
        View b = child(root, p2);
        View c = child(root, p3);
        show(root);
        assertEquals("0,0 400x80", frame(a));
        assertEquals("400,0 400x120", frame(b));
        // spans and offsets are whole percents of the row: 8/12 -> 67%, 4/12 -> 33%
        assertEquals("264,120 536x40", frame(c));
    }

    @Test
    public void unitsAreDpPercentPxOrTheDefault() {
        assertEquals(20, FlexUtils.toPixels(FlexUtils.parseLength("10dp"), FlexUtils.UNIT_PX, 0));
        assertEquals(200, FlexUtils.toPixels(FlexUtils.parseLength("25%"), FlexUtils.UNIT_PX, 800));
        assertEquals(7, FlexUtils.toPixels(FlexUtils.parseLength("7px"), FlexUtils.UNIT_DP, 800));
        assertEquals(14, FlexUtils.toPixels(FlexUtils.parseLength(7.0), FlexUtils.UNIT_DP, 800));
        assertEquals(80, FlexUtils.toPixels(FlexUtils.encodeValue(10, FlexUtils.UNIT_PERCENT), FlexUtils.UNIT_DP, 800));
        long unset = 9221120237041090560L;
        assertEquals(unset, FlexUtils.parseLength(LuaNil.nil));
        assertEquals(unset, FlexUtils.parseLength(JSNull.jsNull));
        assertEquals(unset, FlexUtils.parseLength("abc"));
        assertEquals(unset, FlexUtils.toPixels(unset, FlexUtils.UNIT_DP, 800));
        assertEquals(-1, FlexUtils.toPixels(2147483647L, FlexUtils.UNIT_DP, 800));
        assertEquals(FlexUtils.UNIT_PERCENT, FlexUtils.getUnit(FlexUtils.parseLength("3%")));
    }

    @Test
    public void drawsChildrenInTheOrderOfTheirZIndex() {
        KonyFlexLayout root = flex(1, lp(null, null, "100%", "100%"));
        LayoutParams top = lp("0", "0", "10", "10");
        top.zIndex = 5;
        child(root, top);
        child(root, lp("0", "0", "10", "10"));
        child(root, lp("0", "0", "10", "10"));
        show(root);
        assertEquals(1, root.getChildDrawingOrder(3, 0));
        assertEquals(2, root.getChildDrawingOrder(3, 1));
        assertEquals(0, root.getChildDrawingOrder(3, 2));
    }

    @Test
    public void scrollContainerScrollsToEndWidgetXYAndBeginning() {
        KonyFlexLayout root = flex(1, lp(null, null, "100%", "100%"));
        KonyFlexLayout scroller = flex(3, lp("0dp", "0dp", "100%", "100%"));
        scroller.createAsScrollContainer(true);
        scroller.setScrollDirection(2);
        View target = null;
        for (int i = 0; i < 10; i++) {
            View v = child(scroller, lp("0", "0", "100%", "200dp"));
            if (i == 4) target = v;
        }
        final List<String> events = new ArrayList<>();
        scroller.setStateChangeListener(new MenuBridge() {
            @Override
            public Object fetch(String key) {
                return null;
            }

            @Override
            public void dispatch(String key, Object value) {
                events.add(key + " " + (value instanceof LuaTable ? ((LuaTable) value).getTable("y") : value));
            }
        });
        scroller.setScrollEventsListener(new KonyFlexLayout.FlexScrollCallbacks() {
            @Override
            public void onEnabledChanged(boolean touching) {
            }

            @Override
            public void onHorizontalScroll(boolean scrolling) {
            }

            @Override
            public void fireEvent(String event) {
                events.add(event);
            }
        });
        ViewGroup scrollView = scroller.getScrollView();
        root.addWidget(scrollView, scroller.getFlexLayoutParams());
        show(root);
        assertSame(scroller, scrollView.getChildAt(0));
        assertTrue(events.contains(FlexContainerWidget.KEY_CONTENT_MEASURED_HEIGHT + " 4000"));
        assertEquals(4000, scroller.getHeight());
        assertEquals(1200, scrollView.getHeight());

        // once laid out, the scrolls are posted and run smoothly
        events.clear();
        scroller.scrollToEnd();
        settle();
        assertEquals(4000 - 1200, scroller.getScrollYPosition());
        // the scroll events, and the offset in dp to the container's widget
        assertEquals(FlexContainerWidget.EVENT_SCROLL_START, events.get(0));
        assertTrue(events.contains(FlexContainerWidget.EVENT_SCROLL_OFFSET + " 1400.0"));
        assertEquals(FlexContainerWidget.EVENT_SCROLL_END, events.get(events.size() - 1));
        scroller.scrollToWidget(target, false);
        settle();
        assertEquals(1600, scroller.getScrollYPosition());
        scroller.scrollToXY(0L, FlexUtils.parseLength("50dp"), false);
        assertEquals(100, scroller.getScrollYPosition());
        scroller.scrollToBeginning();
        settle();
        assertEquals(0, scroller.getScrollYPosition());
    }

    @Test
    public void clipsOrLetsChildrenOutAndTellsTheParent() {
        KonyFlexLayout root = flex(1, lp(null, null, "100%", "100%"));
        KonyFlexLayout inner = flex(1, lp("0", "0", "50%", "50%"));
        root.addWidget(inner, inner.getFlexLayoutParams());
        show(root);
        inner.setFlexClipChildren(false);
        assertFalse(inner.getClipChildren());
        assertFalse(root.getClipChildren());
        inner.setFlexClipChildren(true);
        assertTrue(inner.getClipChildren());
        assertTrue(root.getClipChildren());
    }

    @Test
    public void autogrowHeightTakesTheHeightOfTheChildren() {
        KonyFlexLayout root = flex(1, lp(null, null, "100%", "100%"));
        KonyFlexLayout list = flex(3, lp("0", "0", "100%", null));
        list.setEnableAutogrowHeight(true);
        root.addWidget(list, list.getFlexLayoutParams());
        child(list, lp("0dp", "0dp", "100%", "30dp"));
        child(list, lp("0dp", "10dp", "100%", "30dp"));
        show(root);
        assertEquals(140, list.getHeight());
    }

    @Test
    public void blursBehindTheContainer() {
        KonyFlexLayout root = flex(1, lp(null, null, "100%", "100%"));
        child(root, lp("0", "0", "50%", "50%"));
        show(root);
        root.setBlurOnWidget(8f);
        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(1) instanceof FlexBlurOverlay.KonyBlurView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(800, root.getChildAt(1).getWidth());
        // the software blur spreads a lone bright pixel over its neighbours
        Bitmap dot = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLACK);
        dot.setPixel(4, 4, Color.WHITE);
        Bitmap blurred = root.konyBlur.getBlurView().blur(dot);
        assertTrue(Color.red(blurred.getPixel(4, 4)) < 255);
        assertTrue(Color.red(blurred.getPixel(5, 5)) > 0);
        assertEquals(0, Color.red(blurred.getPixel(0, 0)));
        root.removeBlurOnWidget();
        assertEquals(1, root.getChildCount());
        assertNull(root.konyBlur);
    }
}

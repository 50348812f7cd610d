package app.bridge;

import com.solvavo.api.ui.LuaWidget;

/**
 * The widget of a flex container. Its container view reports to it (through the MenuBridge it is
 * given) the measured content size, the content offset and the scroll and touch events, under these
 * keys.
 */
public class FlexContainerWidget extends BaseWidget {
    public static final String KEY_CONTENT_MEASURED_WIDTH = "measuredContentWidth";
    public static final String KEY_CONTENT_MEASURED_HEIGHT = "measuredContentHeight";
    public static final String KEY_CONTENT_OFFSET = "contentOffset";
    public static final String EVENT_SCROLL_START = "scrollStart";
    public static final String EVENT_SCROLLING = "scrolling";
    public static final String EVENT_SCROLL_OFFSET = "scrollOffset";
    public static final String EVENT_TOUCH_END = "scrollTouchEnd";
    public static final String EVENT_SCROLL_END = "scrollEnd";

    // Whether the container is divided, or is the master of a component: the automation helpers name such
    // containers in a widget's path. Nothing in this tree tells how either is set: neither is.
    public boolean isDivided() {
        return false;
    }

    public boolean getMaster() {
        return false;
    }
}

package themes;

import app.bridge.TouchListener;

/** Gets every touch event the form dispatches (onTouch2). */
public interface KonyTouchEventListener extends TouchListener {
}

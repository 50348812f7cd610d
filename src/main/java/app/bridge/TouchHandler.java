/*
 * Pairs an ArSession owner with a gesture detector chosen by mode. rebind builds a fresh handler
 * with the same mode around the session returned by owner.attach, leaving this handler's fields
 * unchanged; dispatchTouch only registers a layout listener on the current owner.
 */
package app.bridge;

import android.view.GestureDetector;

public class TouchHandler {

    public ArSession owner;

    public GestureDetector detector;

    public int mode;

    public TouchHandler(int mode, ArSession owner) {
        this.mode = mode;
        this.owner = owner;
        initDetector(owner);
    }

    private void initDetector(ArSession owner) {
        // mode 1 uses a plain GestureDetector, any other mode the configurable TouchDetector
        if (mode == 0x01) {
            detector = new GestureDetector(owner);
        } else {
            TouchDetector widgetDetector = new TouchDetector(owner);
            widgetDetector.setMode(mode);
            detector = widgetDetector;
        }
    }

    public TouchHandler rebind(BaseWidget baseWidget) {
        ArSession newOwner = owner.attach(baseWidget);
        return new TouchHandler(mode, newOwner);
    }

    public void dispatchTouch(ArSession.LayoutListener listener) {
        owner.addListener(listener);
    }

}

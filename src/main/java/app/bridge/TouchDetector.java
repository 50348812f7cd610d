package app.bridge;

import android.view.GestureDetector;

/** The gesture detector of a session for more than one finger (TouchHandler); it keeps its mode (the fingers). */
public class TouchDetector extends GestureDetector {

    private int mode;

    public TouchDetector(ArSession owner) {
        super(owner);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}

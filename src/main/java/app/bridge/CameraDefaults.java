package app.bridge;

import com.solvavo.api.ui.LuaWidget;

// The Camera widget. MainThreadLibrary (the Camera class library) calls open, close, capture, getResult, release and
// reset on the UI thread; MediaCacheCleaner only tells a Camera argument from a RawBytes one. The widget's device
// work (preview, capture) is not in this tree and nothing here tells what it does: the members are the ones its
// callers need, and a Camera holds no captured result.
public class CameraDefaults extends LuaWidget {
    public void open() {
    }

    public void close() {
    }

    public void capture() {
    }

    public Object getResult() {
        return null;
    }

    public void release() {
    }

    public void reset() {
    }
}

package app.bridge;

import com.solvavo.api.ui.LuaWidget;

// The Camera widget. Its members (open, close, capture, getResult, release, reset: MainThreadLibrary) come with
// the widget classes; MediaCacheCleaner only tells a Camera argument from a RawBytes one.
public class CameraDefaults extends LuaWidget {
}

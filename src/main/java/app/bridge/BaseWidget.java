package app.bridge;

import com.solvavo.api.ui.LuaWidget;

/** The app's widgets (all but forms), as the automation helpers tell them from forms. Nothing in this tree tells more of it. */
public class BaseWidget extends LuaWidget {
}

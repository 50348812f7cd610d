package themes;

import app.bridge.MenuBridge;

/** The form's listener of its content container's state (the container hands it its values and events). */
public interface KonyFormStateChangeListener extends MenuBridge {
}

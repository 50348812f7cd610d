package bridge;

import app.bridge.WidgetTypeProvider;

/** A widget view that names its widget type (KonyBoxLayout). */
public interface TypedWidget extends WidgetTypeProvider {
}

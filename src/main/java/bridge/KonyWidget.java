package bridge;

import app.bridge.PreferredSizeView;
import app.bridge.WidgetTypeProvider;

/** A widget view with a size of its own that names its widget type (KonyAr). */
public interface KonyWidget extends PreferredSizeView, WidgetTypeProvider {
}

package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * A widget made from a template (a component: ClonableWidget is one), holding the widget the template built
 * (innerWidget), whose controller WidgetCloner clones and binds.
 */
public class TemplateWidget extends LuaWidget {
    public final LuaWidget innerWidget;

    public TemplateWidget(LuaTable properties, LuaWidget innerWidget) {
        super(properties, null);
        this.innerWidget = innerWidget;
    }

    /** The container the template built, or null when its widget is not one. */
    public GestureFlexWidget getFlexWidget() {
        return innerWidget instanceof GestureFlexWidget ? (GestureFlexWidget) innerWidget : null;
    }
}

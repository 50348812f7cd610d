package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * A user-defined widget (a component of a WidgetLibrary class): the JS object of `new <namespace>.<classname>(props)`,
 * holding the widget its controller built (WidgetInstance). Its properties are the table it was created with.
 * Nothing in this tree tells what the component calls (applyIndexed, updateWith, applyWithOptions, getState,
 * computeResult, evaluateResult) do: they stand with their signatures only and answer null (README).
 */
public class ClonableWidget extends TemplateWidget {
    // The keys of WidgetLibrary.initialize's table ({namespace, classname, instanceId}).
    public static final String NAMESPACE_KEY = "namespace";
    public static final String CLASS_NAME_KEY = "classname";
    public static final String INSTANCE_ID_KEY = "instanceId";
    public static final String VISIBILITY_KEY = LuaWidget.VISIBLE_KEY;

    // The same widget as TemplateWidget.innerWidget, as the component's controller built it.
    public final WidgetInstance innerWidget;

    public ClonableWidget(WidgetInstance innerWidget, Object[] args) {
        super(args != null && args.length > 0 && args[0] instanceof LuaTable ? (LuaTable) args[0] : null, innerWidget);
        this.innerWidget = innerWidget;
        if (innerWidget != null) innerWidget.parentWidget = this;
    }

    // Records a flag on the calling thread before the call that shows it runs on the main thread.
    public void setBooleanProperty(String key, boolean value) {
        setTable(key, value);
    }

    // The configuration (an animation of the change) is not described in this tree: the visibility is set.
    public void setVisibilityWithConfig(Boolean visible, Object config) {
        setVisibility(visible);
    }

    public Object applyIndexed(int index, Object first, Object second) {
        return null;
    }

    public void updateWith(Object value) {
    }

    public void applyWithOptions(Object value, Object options, Object callbacks) {
    }

    public Object getState() {
        return null;
    }

    public Object computeResult(Object first, Object second) {
        return null;
    }

    public Object evaluateResult(Object first, Object second) {
        return null;
    }
}

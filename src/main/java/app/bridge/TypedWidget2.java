package app.bridge;

/** A widget view that names its widget type (PopupBox, and the views KonyForm asks for their type). */
public interface TypedWidget2 extends WidgetTypeProvider {
}

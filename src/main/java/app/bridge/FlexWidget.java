package app.bridge;

/** A widget view of a flex container; it names its widget type. */
public interface FlexWidget extends WidgetTypeProvider {
}

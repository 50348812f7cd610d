/*
 * Supplies a widget's type name as a string.
 */
package app.bridge;

public interface WidgetTypeProvider {
    String getKonyWidgetType();
}

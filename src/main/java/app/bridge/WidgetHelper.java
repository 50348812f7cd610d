package app.bridge;

// KonyWidgetHelper under the name QuadPointLibrary, RegionLibrary and AutomationAlertLibrary call it by.
public class WidgetHelper extends KonyWidgetHelper {
}

package app.bridge;

// Takes the widget path of NativeInitLibrary. Nothing in this tree tells what is done with it, so nothing is
// (README, "Test automation").
public class WidgetHolder {
    public static void store(String[] path) {
    }
}

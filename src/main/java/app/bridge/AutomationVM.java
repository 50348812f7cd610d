package app.bridge;

// The state of the test-automation engine that KonyWidgetHelper asks about. The engine is not in this tree and
// nothing here sets the state, so it stays null (neither state).
public class AutomationVM {
    public enum AutomationState {
        TARGET, MATCHING_TARGET
    }

    private static AutomationState automationState;

    public static AutomationState getAutomationState() {
        return automationState;
    }
}

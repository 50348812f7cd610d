/*
 * Holds static accessibility state for the bridge, and asks the platform AccessibilityManager,
 * through the current activity context, whether accessibility is on.
 */
package app.bridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.solvavo.android.KonyMain;

public class AccessibilityHelper {


    public static ViewGroup sRootGroup = null;

    public static boolean sAccessibilityEnabled = false;
    public static View  sFocusedView = null;


    /**
     * Queries the service on every call; it does not update sAccessibilityEnabled.
     */
    public static boolean isAccessibilityEnabled() {
        return ((AccessibilityManager) KonyMain.getActivityContext().getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
    }


}

/*
 * Applies a four-value insets array either as view padding or as layout margins, depending on the
 * static usePadding switch, and removes vertical insets from a height only in margin mode.
 */
package app.bridge;

import android.view.View;
import android.view.ViewGroup;

public class InsetsHelper {
    public static boolean usePadding = false;
    
    public static void applyInsets(final int[] insets, final android.view.View view,  final ViewGroup.MarginLayoutParams lp) {
        if (InsetsHelper.usePadding) {
            if (view != null)
                view.setPadding(insets[0], insets[1], insets[2], insets[3]);
        } else {
            if (lp != null) {
                lp.setMargins (insets[0], insets[1], insets[2], insets[3]);
            }
        }
    }
    
    public static int subtractInsets(int height, int[] insets) {
        if (!usePadding && insets != null) {
                // Entries 1 and 3 are the top and bottom values: height 800 with insets
                // {0,24,0,48} gives 728.
                height -= insets[1] + insets[3];
        }
        return height;
    }
    
}

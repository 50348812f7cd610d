/*
 * Wraps a single process-wide AppCompat action bar in static methods that set its title, icon, up
 * indicator, background and visibility. A caller first stores the bar with setActionBar and
 * switches the helper on with setEnabled(true). While the helper is disabled, most calls do
 * nothing, and setTitle2 only sets the activity title. reset drops both the stored bar and the
 * cached title view, so the next activity's bar starts without reused views.
 */
package app.bridge;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.lang.reflect.Method;

public class ActionBarHelper {

    /**
     * Tag passed with each "actionBar is null" log call.
     */
    private static final String TAG = "KonyActionBar";

    /**
     * Master switch checked first by every setter; being public, it can also be written directly
     * without going through setEnabled.
     */
    public static boolean enabled = false;

    /**
     * Bar that all calls act on; setBackgroundDrawable, setTitle2 and setShowing use it without a
     * null check, so it must be set before the helper is enabled.
     */
    private static ActionBar actionBar = null;

    /**
     * Title view built lazily by setTitle2 and reused for later skinned titles until reset clears
     * it.
     */
    private static TextView customTitleView = null;

    public static void setEnabled(boolean enabled) {
        ActionBarHelper.enabled = enabled;
    }

    public static void setActionBar(ActionBar actionBar) {
        ActionBarHelper.actionBar = actionBar;
    }

    public static void reset() {
        actionBar = null;
        customTitleView = null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setBackgroundDrawable(Drawable img) {
        if (enabled) {
            actionBar.setBackgroundDrawable(img);
        }
    }

    /**
     * With a skin, hides the standard title and shows a shared TextView styled by that skin;
     * without one, turns the custom view off and uses the activity title, which is also the only
     * effect when the helper is disabled.
     */
    public static void setTitle2(final String title, final SkinStyle skin) {
        if (enabled) {
            if (skin != null) {
                // Custom title view
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
                // Created on the first skinned call with the activity context current at that
                // moment; later calls only change its text and styling.
                if (customTitleView == null) {
                    customTitleView = new TextView(KonyMain.getActivityContext());
                    customTitleView.setGravity(Gravity.CENTER_VERTICAL);
                    ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                            ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);
                    customTitleView.setLayoutParams(params);
                }

                customTitleView.setText(title);
                // The skin is applied on every call, so passing a different skin restyles the same
                // view.
                skin.apply(customTitleView);
                actionBar.setCustomView(customTitleView);
            } else {
                // No skin: use the standard title
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                KonyMain.getActivityContext().setTitle(title);
            }
        } else {
            KonyMain.getActivityContext().setTitle(title);
        }
    }

    /**
     * The parameter shadows the static field, which is why the field is read through the class
     * name.
     */
    public static void setHomeButtonEnabled(boolean enabled) {
        if (ActionBarHelper.enabled) {
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(enabled);
            } else {
                // A missing bar is reported through the application logger instead of throwing.
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
                        TAG, "actionBar is null");
            }
        }
    }

    public static void setIcon(String imgName) {
        // Only a null name is filtered here; setHomeAsUpIndicator also rejects an empty name.
        if (enabled && imgName != null) {
            Drawable icon = KonyMain.getActivityContext().getResourceDrawable(imgName);
            // The icon is set through reflection, and only on SDK 14 or later; any lookup or
            // invocation exception is swallowed, leaving the icon unchanged.
            if (KonyMain.mSDKVersion >= 14 && icon != null) {
                try {
                    Method setIcon = actionBar.getClass().getMethod(
                            "setIcon", new Class[]{Drawable.class});
                    setIcon.invoke(actionBar, icon);
                } catch (Exception ex) {
                }
            }
        }
    }

    public static void setHomeAsUpIndicator(String imgName) {
        // Requires a non-empty name; a null drawable from getResourceDrawable also skips the
        // update.
        if (enabled && imgName != null && imgName.length() > 0) {
            Drawable icon = KonyMain.getActivityContext().getResourceDrawable(imgName);
            if (KonyMain.mSDKVersion >= 14 && icon != null) {
                try {
                    Method setIcon = actionBar
                            .getClass().getMethod("setHomeAsUpIndicator", new Class[]{Drawable.class});
                    setIcon.invoke(actionBar, icon);
                } catch (Exception ex) {
                }
            }
        }
    }

    public static void setShowing(boolean showing) {
        if (enabled) {
            // Current visibility is checked so that show or hide is only called when the state
            // actually changes.
            if (showing) {
                if (!actionBar.isShowing()) {
                    actionBar.show();
                }
            } else {
                if (actionBar.isShowing()) {
                    actionBar.hide();
                }
            }
        }
    }

    public static void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (ActionBarHelper.enabled) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(enabled);
            } else {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
                        TAG, "actionBar is null");
            }
        }
    }

    /**
     * Resolves the actionBarSize attribute id by name in the app package and reads it from the
     * activity theme as a pixel size; returns the default -1 when the theme gives no value, and
     * does not check enabled.
     */
    public static int getActionBarSize() {
        final int[] sActionBarSizeAttr = new int[]{
                KonyMain.getAppContext().getResources().getIdentifier(
                        "actionBarSize", "attr", KonyMain.getAppContext().getPackageName())
        };
        TypedArray a = KonyMain.getActivityContext().obtainStyledAttributes(sActionBarSizeAttr);
        int size = a.getDimensionPixelSize(0, -1);
        // Recycling returns the TypedArray for reuse, so it must come after the size has been
        // read.
        a.recycle();
        return size;
    }

}

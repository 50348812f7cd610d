/*
 * Builds and shows an Android AlertDialog from a message, an optional title and icon, and button
 * labels, and reports the user's answer to one ButtonCallback as a boolean. The constructor
 * creates a shared builder. setMessage writes into that builder at once, but title, icon and
 * buttons are written only when show or showWithButtons creates the dialog, so all configuration
 * must come first. Button clicks, cancels and dismiss(false) all reach the callback through three
 * listeners.
 */
package app.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

public class AlertDialogHelper {
    /**
     * Used only when show or showWithButtons runs; with a non-default layout, showWithButtons
     * draws a custom title row only if this is non-empty.
     */
    private String title;
    public AlertDialog.Builder builder;
    private Context context;
    /**
     * Label of the single button in show and in non-warning showWithButtons; setNeutralText
     * changes it.
     */
    private String okText;
    public String negativeText;
    public String positiveText;
    public ButtonCallback callback;
    public int iconType;
    /**
     * A String goes to UiUtil.getDrawableByName and any other object goes to
     * UiUtil.getDrawableFromObject; if it is null or doesn't resolve, the icon falls back to the
     * iconType default.
     */
    private Object iconSource;
    public AlertDialog dialog;
    private TextView titleView;
    private ImageView iconView;
    private LinearLayout titleLayout;
    private Drawable iconDrawable;
    /**
     * IMAGE_FIRST together with GRAVITY_LEFT selects the builder's own title and icon; any other
     * pairing makes showWithButtons build a custom title row.
     */
    private int layoutOrder;
    public static final int ICON_ALERT = 0;
    public static final int ICON_INFO = 1;
    public static final int ICON_WARNING = 2;
    public static final int IMAGE_FIRST = 1;
    public static final int TEXT_FIRST = 2;
    public static final int GRAVITY_LEFT = 19;
    public static final int GRAVITY_CENTER = 17;
    public static final int GRAVITY_RIGHT = 21;
    /**
     * setMessage reads this when it is called, so setGravity must come first to align the message
     * text.
     */
    public int gravity;
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnCancelListener dismissListener;

    public AlertDialogHelper(Context context) {
        this.iconType = ICON_ALERT;
        this.positiveText = "Yes";
        this.negativeText = "No";
        this.okText = "OK";
        this.iconSource = null;
        this.layoutOrder = IMAGE_FIRST;
        this.okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (AlertDialogHelper.this.callback != null) {
                    AlertDialogHelper.this.callback.onButtonClicked(true);
                }

            }
        };
        this.cancelListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (AlertDialogHelper.this.callback != null) {
                    AlertDialogHelper.this.callback.onButtonClicked(false);
                }

            }
        };
        // Cancel path, which dismiss(false) also uses: a warning dialog reports false, as if No
        // were pressed, and every other type reports true, matching its only button.
        this.dismissListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (AlertDialogHelper.this.callback != null) {
                    if (AlertDialogHelper.this.iconType == ICON_WARNING) {
                        AlertDialogHelper.this.callback.onButtonClicked(false);
                    } else {
                        AlertDialogHelper.this.callback.onButtonClicked(true);
                    }
                }

            }
        };
        this.gravity = GRAVITY_LEFT;
        this.context = context;
        // styleId stays 0 when the target or the device is below API 22, or when getIdentifier
        // finds no such style; then the default-themed builder is used.
        int styleId = 0;
        if (KonyMain.targetSDKVersion >= 22 && Build.VERSION.SDK_INT >= 22) {
            styleId = context.getResources().getIdentifier("DeviceDefaultDialogAlert", "style", context.getPackageName());
        }

        if (styleId != 0) {
            this.builder = new AlertDialog.Builder(context, styleId);
        } else {
            this.builder = new AlertDialog.Builder(context);
        }

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.setMessageView(message, this.gravity);
    }

    public void setMessage(String message, int gravity) {
        this.setMessageView(message, gravity);
    }

    /**
     * Each call creates new views and replaces the builder's custom title. The icon comes from
     * iconSource if it resolves, or else from a fixed resource id for iconType; an iconType
     * outside the three constants leaves the ImageView empty. Without a title, only the icon is
     * added.
     */
    public void buildTitleLayout() {
        this.titleLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.titleLayout.setLayoutParams(layoutParams);
        this.titleLayout.setPadding(UiUtil.toPixels(10), UiUtil.toPixels(10), UiUtil.toPixels(10), UiUtil.toPixels(10));
        this.iconView = new ImageView(this.context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.leftMargin = UiUtil.toPixels(5);
        iconParams.rightMargin = UiUtil.toPixels(5);
        this.iconView.setLayoutParams(iconParams);
        Drawable drawable = null;
        if (this.iconSource != null) {
            if (this.iconSource instanceof String) {
                drawable = UiUtil.getDrawableByName((String)this.iconSource);
            } else {
                drawable = UiUtil.getDrawableFromObject(this.iconSource);
            }
        }

        if (drawable != null) {
            this.iconView.setImageDrawable(drawable);
        } else {
            switch(this.iconType) {
            case ICON_ALERT:
                this.iconView.setImageResource(17301543);
                break;
            case ICON_INFO:
                this.iconView.setImageResource(17301533);
                break;
            case ICON_WARNING:
                this.iconView.setImageResource(17301568);
            }
        }

        if (this.title != null) {
            this.titleView = new TextView(this.context);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
            titleParams.leftMargin = UiUtil.toPixels(5);
            titleParams.rightMargin = UiUtil.toPixels(5);
            this.titleView.setLayoutParams(titleParams);
            this.titleView.setText(this.title);
            this.titleView.setTextSize(23.0F);
            this.titleView.setTextColor(-1);
            this.arrangeTitleViews(this.layoutOrder);
        } else {
            this.titleLayout.addView(this.iconView);
        }

        this.titleLayout.setGravity(this.gravity);
        this.builder.setCustomTitle(this.titleLayout);
    }

    public void setLayoutOrder(int layoutOrder) {
        this.layoutOrder = layoutOrder;
    }

    /**
     * Must run after buildTitleLayout has created all three views, because it adds them directly;
     * any order other than TEXT_FIRST behaves like IMAGE_FIRST.
     */
    public void arrangeTitleViews(int order) {
        switch(order) {
        case IMAGE_FIRST:
            this.titleLayout.addView(this.iconView);
            this.titleLayout.addView(this.titleView);
            break;
        case TEXT_FIRST:
            this.titleLayout.addView(this.titleView);
            this.titleLayout.addView(this.iconView);
            break;
        default:
            this.titleLayout.addView(this.iconView);
            this.titleLayout.addView(this.titleView);
        }

    }

    /**
     * Each call replaces the builder's content view with a new scrolling TextView, so only the
     * last message set is shown.
     */
    public void setMessageView(String message, int gravity) {
        ScrollView scrollView = new AlertScrollView(this.context);
        TextView messageView = new TextView(this.context);
        messageView.setGravity(gravity);
        if (KonyApplication.isWearDevice) {
            messageView.setTextColor(-16777216);
        } else {
            messageView.setTextColor(-1);
        }

        messageView.setPadding(20, 5, 10, 10);
        messageView.setTextSize(18.0F);
        messageView.setText(message);
        scrollView.addView(messageView);
        this.builder.setView(scrollView);
    }

    public void setPositiveText(String text) {
        this.positiveText = text;
    }

    public void setNegativeText(String text) {
        this.negativeText = text;
    }

    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * One button, which reports true. The icon is applied only for the default layout, and show
     * never builds the custom title row. Back presses and outside touches don't close the dialog,
     * and no cancel listener is attached here.
     */
    public void show() {
        if (this.layoutOrder == IMAGE_FIRST && this.gravity == GRAVITY_LEFT) {
            this.applyIcon();
        }

        this.builder.setTitle(this.title);
        this.builder.setPositiveButton(this.okText, this.okListener);
        this.builder.setCancelable(false);
        this.dialog = this.builder.create();
        this.dialog.setCanceledOnTouchOutside(false);
        CommonUtil.ѡѡѡѡѡѡ0461ѡ(this.dialog);
        this.dialog.show();
    }

    public void setIconSource(Object iconSource) {
        this.iconSource = iconSource;
    }

    /**
     * Sets the icon on the builder's standard title. When no drawable resolves and iconType is
     * unrecognized, it returns without touching the builder, so any icon set earlier stays.
     */
    private void applyIcon() {
        Drawable drawable = null;
        if (this.iconSource != null) {
            if (this.iconSource instanceof String) {
                drawable = UiUtil.getDrawableByName((String)this.iconSource);
            } else {
                drawable = UiUtil.getDrawableFromObject(this.iconSource);
            }

            if (drawable != null) {
                if (Build.VERSION.SDK_INT == 21) {
                    this.builder.setIcon(-1).setIcon(drawable);
                } else {
                    this.builder.setIcon(drawable);
                }
            }
        }

        if (drawable == null) {
            switch(this.iconType) {
            case ICON_ALERT:
                this.builder.setIcon(17301543);
                break;
            case ICON_INFO:
                this.builder.setIcon(17301533);
                break;
            case ICON_WARNING:
                this.builder.setIcon(17301568);
                break;
            default:
                return;
            }
        }

    }

    public void setNeutralText(String text) {
        this.okText = text;
    }

    /**
     * With a non-default layout and an empty or null title, no title is set at all. Example:
     * setGravity(GRAVITY_CENTER) with the title "Save?" gives a centered custom row, icon first.
     */
    public void showWithButtons() {
        if (this.layoutOrder == IMAGE_FIRST && this.gravity == GRAVITY_LEFT) {
            this.builder.setTitle(this.title);
            this.applyIcon();
        } else if (this.title != null && this.title.length() > 0) {
            this.buildTitleLayout();
        }

        // The builder is still cancelable here unless show ran before, so a back press reaches
        // dismissListener.
        this.builder.setOnCancelListener(this.dismissListener);
        // Yes reports true and No reports false; create and show are separate calls so outside
        // touches can be disabled before display.
        if (this.iconType == ICON_WARNING) {
            this.builder.setPositiveButton(this.positiveText, this.okListener);
            this.builder.setNegativeButton(this.negativeText, this.cancelListener);
            this.dialog = this.builder.create();
            this.dialog.setCanceledOnTouchOutside(false);
            CommonUtil.ѡѡѡѡѡѡ0461ѡ(this.dialog);
            this.dialog.show();
        } else {
            // builder.show creates and displays the dialog in one call, and outside-touch
            // cancelling stays at its default.
            this.builder.setNeutralButton(this.okText, this.okListener);
            this.dialog = this.builder.show();
            CommonUtil.ѡѡѡѡѡѡ0461ѡ(this.dialog);
        }

    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * dialog.dismiss does not fire an OnCancelListener, so with silently false the callback is
     * invoked by hand. It runs even if the dialog had already closed, and nothing happens before a
     * dialog exists.
     */
    public void dismiss(boolean silently) {
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            if (!silently) {
                this.dismissListener.onCancel(this.dialog);
            }
        }

    }

    public AlertDialog getDialog() {
        return this.dialog;
    }

    public int getIconType() {
        return this.iconType;
    }

    /**
     * positive is false for No and for a cancelled warning dialog, and true in every other case.
     */
    public interface ButtonCallback {
        void onButtonClicked(boolean positive);
    }

    private class AlertScrollView extends ScrollView {
        public AlertScrollView(Context context) {
            super(context);
        }

        @Override
        public void requestChildFocus(View child, View focused) {
            // From KonyMain.mSDKVersion 25 on, a focus request with no focused view is dropped
            // rather than passed to ScrollView.
            if (KonyMain.mSDKVersion >= 25 && focused == null) {
                return;
            }
            super.requestChildFocus(child, focused);
        }
    }
}

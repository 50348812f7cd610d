package com.solvavo.api.ui.flex;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import com.solvavo.api.ui.KonyForm;
import app.bridge.RoundedShapeDrawable;
import themes.FlexWidgetGroup;
import themes.ScrollDirectionAware;
import themes.FlexChildMeasurer;
import themes.FlexLayoutHost;
import app.bridge.RippleBackground;
import app.bridge.SkinStyle;
import app.bridge.AppContext;
import app.bridge.AccessibilityHelper;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;

public class KonyFlexLayout extends ViewGroup implements ScrollableFlexContainer, SkinnableFlexWidget, FlexLayoutHost, FlexWidgetGroup,
    ScrollDirectionAware, FlexChildMeasurer {

    public SkinStyle skin = null;
    public SkinStyle focusskin = null;
    public Drawable offfocusBkgrnd;
    public Drawable onfocusBkgrnd;
    public LayoutParams mFlexParams;
    public boolean zIndexDirty;
    private RippleBackground backgroundSource;
    public SparseArray<SparseIntArray> childOrder = new SparseArray<SparseIntArray>();
    private boolean useScrollView = false;
    public boolean mFlexModelState = false;
    public boolean isAccessibilityGroup = false;
    private static final int disabledStateSet[] = new int[]{-android.R.attr.state_enabled};
    private Flex2DScrollView scrollView = null;
    private int scrollDirection = 1;
    private StateListDrawable backgroundStateDrawable;
    private int lastScrollPosition = 0;
    private ColorStateList disabledTextColor;

    private boolean ignoreModal = false;

    @Override
    public void setFlexLayoutParams(LayoutParams params) {
        mFlexParams = params;
        mFlexParams.frame = new Frame();
    }

    public LayoutParams getFlexLayoutParams() {
        return mFlexParams;
    }

    @Override
    public void setOffFocusSkin(SkinStyle skin) {
        this.skin = skin;
        if (skin != null) {
            this.offfocusBkgrnd = skin.getBackgroundDrawable();

            // Set paddings for roundedShapeDrawable
            if (this.offfocusBkgrnd instanceof RoundedShapeDrawable) {
                ((RoundedShapeDrawable) this.offfocusBkgrnd).setPaddingEnabled(true);
            }
        } else {
            this.offfocusBkgrnd = null;
        }
    }

    @Override
    public void setOnFocusSkin(SkinStyle skin) {
        this.focusskin = skin;
        if (skin != null) {
            this.onfocusBkgrnd = skin.getBackgroundDrawable();

            // Set paddings for roundedShapeDrawable
            if (this.onfocusBkgrnd instanceof RoundedShapeDrawable) {
                ((RoundedShapeDrawable) this.onfocusBkgrnd).setPaddingEnabled(true);
            }
            setFocusable(true);
        } else {
            this.onfocusBkgrnd = null;
        }
    }

    public SkinStyle getSkin() {
        return skin;
    }

    public SkinStyle getFocusSkin() {
        return focusskin;
    }

    /**
     * Applies the background source if one is set; otherwise builds the background from the
     * focus and off-focus skins and applies the skin tint.
     */
    @SuppressWarnings ("deprecation")
    @Override
    public void applySkin() {
        Drawable background = null;
        if (backgroundSource != null) {
            background = backgroundSource.toDrawable();
        }
        if (background != null) {
            setBackgroundDrawable(background);
            setClickable(true);
            // A background source takes precedence and skips the skin tint
            return;
        } else if (onfocusBkgrnd != null) {
            backgroundStateDrawable = new StateListDrawable();
            backgroundStateDrawable.addState(FOCUSED_STATE_SET, this.onfocusBkgrnd);
            backgroundStateDrawable.addState(PRESSED_ENABLED_STATE_SET, this.onfocusBkgrnd);
            backgroundStateDrawable.addState(ENABLED_STATE_SET, this.offfocusBkgrnd);
            backgroundStateDrawable.addState(disabledStateSet, this.offfocusBkgrnd);
            if (useScrollView && scrollView != null) {
                Flex2DScrollView.setBackgroundBlurred(scrollView, false);
                scrollView.setBackgroundDrawable(backgroundStateDrawable);
                this.setBackgroundDrawable(null);
            } else {
                this.setBackgroundDrawable(backgroundStateDrawable);
            }
        } else {
            if (useScrollView && scrollView != null) {
                Flex2DScrollView.setBackgroundBlurred(scrollView, false);
                scrollView.setBackgroundDrawable(this.offfocusBkgrnd);
                this.setBackgroundDrawable(null);
            } else {
                this.setBackgroundDrawable(this.offfocusBkgrnd);
            }
        }
        if ((skin != null && skin.hasTint())
            || (focusskin != null && focusskin.hasTint())) {
            int[][] states = new int[][]{
                ENABLED_STATE_SET,
                FOCUSED_STATE_SET
            };
            int skinColor = skin != null ? skin.getTintColor() : 0;
            int focusSkinColor = focusskin != null ? focusskin.getTintColor() : skinColor;
            int[] colors = new int[]{
                skinColor, focusSkinColor
            };
            disabledTextColor = new ColorStateList(states, colors);
            PorterDuff.Mode tint = skin != null ? skin.getTintMode() : PorterDuff.Mode.SRC_OVER;
            if (useScrollView) {
                if (scrollView != null) {
                    ViewCompat.setBackgroundTintList(scrollView, disabledTextColor);
                    ViewCompat.setBackgroundTintMode(scrollView, tint);
                }
            } else {
                ViewCompat.setBackgroundTintList(this, disabledTextColor);
                ViewCompat.setBackgroundTintMode(this, tint);
            }
        }
    }

    @Override
    public void removeWidget(View view) {
        super.removeView(view);
        zIndexDirty = true;
    }

    @Override
    public void addWidget(View view) {
        super.addView(view);
        zIndexDirty = true;

        if (isAccessibilityGroup) {
            setFlexChildImportantForAccessibility(view);
        }
    }

    @Override
    public void addWidget(View view, int index) {
        if (index > getChildCount()) {
            index = getChildCount();
        }
        super.addView(view, index);
        zIndexDirty = true;

        if (isAccessibilityGroup) {
            setFlexChildImportantForAccessibility(view);
        }
    }

    @Override
    public void addWidget(View view, int index, ViewGroup.LayoutParams params) {
        if (index > getChildCount()) {
            index = getChildCount();
        }
        super.addView(view, index, params);
        zIndexDirty = true;

        if (isAccessibilityGroup) {
            setFlexChildImportantForAccessibility(view);
        }
    }

    @Override
    public void addWidget(View view, ViewGroup.LayoutParams params) {
        super.addView(view, params);
        zIndexDirty = true;
        final int childCount = getChildCount() - 1;

        if (isAccessibilityGroup) {
            setFlexChildImportantForAccessibility(view);
        }
    }

    public void setFlexContainerIsModal(boolean isModal) {
        mFlexModelState = isModal;
    }

    public void setVisibility(boolean visible) {
        super.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setWidgetVisibility(int visible) {
        lastScrollPosition = visible;
        if (useScrollView) {
            if (scrollView != null) {
                scrollView.setVisibility(visible);
                registerPreDrawListener();
            }
        } else {
            super.setVisibility(visible);
            if (mFlexModelState && visible == VISIBLE) {
                AccessibilityHelper.sAccessibilityEnabled = true;
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else {
                AccessibilityHelper.sAccessibilityEnabled = false;
                if (AccessibilityHelper.sFocusedView != null) {
                    AccessibilityHelper.sFocusedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    AccessibilityHelper.sFocusedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }

    }

    public void setAlign(int align) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = align;
            setLayoutParams(lp);
        }
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {

        if (zIndexDirty) {
            determineZOrder();
        }

        if (childOrder != null && childOrder.size() > 0) {
            int keyOfLayer = 0;
            int order = 0;
            boolean isModalAtTop = false;

            KonyForm form = null;
            if (AppContext.getInstance() != null) {
                form = AppContext.getInstance().getCurrentForm();
            }

            for (int j = 0; j < childOrder.size(); ++j) {
                keyOfLayer = childOrder.keyAt(j);
                SparseIntArray intArray = childOrder.get(keyOfLayer);

                if (intArray == null) {
                    continue;
                }

                for (int z = 0; z < intArray.size(); ++z) {
                    if (i == order) {
                        View childView = getChildAt(i);

                        if (form != null) {
                            if (childView instanceof KonyFlexLayout) {
                                if (((KonyFlexLayout) childView).mFlexModelState
                                    && ((KonyFlexLayout) childView).lastScrollPosition == View.VISIBLE
                                    && !((KonyFlexLayout) childView).ignoreModal) {
                                    Rect hitTestRect = new Rect();
                                    int hitTestLoc[] = new int[2];
                                    int formLoc[] = new int[2];
                                    childView.getLocationInWindow(hitTestLoc);
                                    form.getLocationInWindow(formLoc);

                                    hitTestLoc[0] = hitTestLoc[0] - formLoc[0];
                                    hitTestLoc[1] = hitTestLoc[1] - formLoc[1];
                                    if (childView.getWidth() > 0 || childView.getHeight() > 0) {
                                        isModalAtTop = true;
                                        hitTestRect.set(hitTestLoc[0], hitTestLoc[1], hitTestLoc[0]
                                            + childView.getWidth(), hitTestLoc[1] + childView.getHeight());
                                        form.setModalFlexContainerHitRect(hitTestRect, childView);
                                    }
                                }
                            }
                        }

                        return intArray.get(z);
                    }
                    ++order;
                }
            }

            if (form != null && !isModalAtTop) {
                // no modal element is there anymore so rest the modal hit rects
                form.setModalFlexContainerHitRect(null, null);
            }
            return 0;
        }

        return super.getChildDrawingOrder(childCount, i);
    }

    @Override
    public int[] getPreferredSize(View v, LayoutParams params) {
        if (v.getVisibility() != View.GONE) {
            v.measure(params.frame.frameRow, params.frame.frameColumn);
        }
        params.width = v.getMeasuredWidth();
        params.height = v.getMeasuredHeight();
        return new int[]{params.width, params.height};
    }

    @Override
    public void doLayout(View view) {

        if (view != null) {
            final LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp.layoutChangeListener != null) {
                lp.layoutChangeListener.reflow();
            }
        } else {
            if (mFlexParams.layoutChangeListener != null) {
                mFlexParams.layoutChangeListener.reflow();
            }
        }

    };

    public void determineZOrder() {
        LayoutParams params;
        if (childOrder != null && zIndexDirty) {
            childOrder.clear();
            zIndexDirty = false;
        }
        if (childOrder != null && childOrder.size() == 0) {
            for (int i = 0; i < getChildCount(); ++i) {

                params = (LayoutParams) getChildAt(i).getLayoutParams();
                SparseIntArray intArray;
                if (params.zIndex > 1) {
                    intArray = childOrder.get(params.zIndex);
                    if (intArray == null) {
                        intArray = new SparseIntArray();
                    }
                    intArray.append(intArray.size(), i);
                    childOrder.put(params.zIndex, intArray);
                } else {
                    intArray = childOrder.get(1);
                    if (intArray == null) {
                        intArray = new SparseIntArray();
                    }
                    intArray.append(intArray.size(), i);
                    childOrder.put(1, intArray);
                }
            }
        }
    }

    /**
     * Sets the scroll direction
     */
    @Override
    public void setScrollDirection(int val) {
        scrollDirection = val;
        if (scrollView != null) {
            scrollView.setScrollDirection(scrollDirection);
        }
    }

}

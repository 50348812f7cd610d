/*
 * Drives an animation of one widget from per-property keyframes. applyFrames captures the widget's
 * view and its parent's measured size, reads two numeric settings and three callback entries from
 * Lua tables into inherited fields, and sends the first progress messages.
 * applyDirectionalTransition then picks the argument passed to applyAnimation. All state lives in
 * fields inherited from FlexAnimator, so values from an earlier call persist when a table argument
 * is LuaNil.nil.
 */
package app.bridge;

import android.util.SparseArray;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.TreeMap;

/**
 * Widget property animation controller
 *
 */
public class WidgetTransitionController extends FlexAnimator {

    public WidgetTransitionController(LuaWidget widget) {
        this.widget = widget;
    }

    @Override
    public void applyFrames(SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> animationPropertyList, boolean immediate, Object animationConfig, Object progressCallbacks) {
        // An empty list does nothing at all: no fields change, no messages are sent and neither
        // widget call runs.
        if (animationPropertyList.size() > 0) {
            if (widget.ѺѺ047A047AѺ047A047AѺ()) {
                this.targetView = widget.getWidget();
                // If the parent has no view, parentHeight and parentWidth keep their earlier
                // values.
                if (widget.getParent().getWidget() != null) {
                    this.parentHeight = widget.getParent().getWidget().getMeasuredHeight();
                    this.parentWidth = widget.getParent().getWidget().getMeasuredWidth();
                }
            } else {
                this.targetView = widget.getWidget();

                if (widget.getParent().getWidget() != null) {
                    this.parentHeight = widget.getParent().getWidget().getMeasuredHeight();
                    this.parentWidth = widget.getParent().getWidget().getMeasuredWidth();
                }
            }
            // animationConfig and progressCallbacks must each be LuaNil.nil or a LuaTable, since
            // anything else is cast directly.
            if (animationConfig != LuaNil.nil) {
                Object direction = ((LuaTable) animationConfig).getTable(LuaWidget.ЕЕ041504150415Е0415);
                if (direction != LuaNil.nil) {
                    Object val = CommonUtil.convertToType(direction, CommonUtil.TYPE_NUMBER);
                    if (val != null) {
                        // The number goes Double to float to int, truncating toward zero, so 2.7
                        // becomes 2.
                        this.frameIndex = (int) ((Double) val).floatValue();
                    }
                }
                Object easing = ((LuaTable) animationConfig).getTable(LuaWidget.Е0415Е04150415Е0415);
                if (easing != LuaNil.nil) {
                    Object val = CommonUtil.convertToType(easing, CommonUtil.TYPE_NUMBER);
                    if (val != null) {
                        this.phaseOffset = (int) ((Double) val).floatValue();
                    }
                }
            }
            if (progressCallbacks != LuaNil.nil) {
                this.pendingValue = ((LuaTable) progressCallbacks).getTable(LuaWidget.ЕЕ04150415ЕЕ0415);
                this.targetObject = ((LuaTable) progressCallbacks).getTable(LuaWidget.Е0415Е0415ЕЕ0415);
                this.lastValue = ((LuaTable) progressCallbacks).getTable(LuaWidget.Е041504150415ЕЕ0415);
            }

            // Null and LuaNil.nil both mean no callback; the messages go out before the transition
            // is applied.
            if (targetObject != null && targetObject != LuaNil.nil) {
                sendProgressMessage(targetObject, this.phaseCount);
            }
            if (pendingValue != null && pendingValue != LuaNil.nil) {
                // Example: phaseCount 100, secondaryEasing 500 and maxProgress 2 send 100 + 500 *
                // 2 = 1100.
                sendProgressMessage(pendingValue, (this.phaseCount + this.secondaryEasing * this.maxProgress));
            }

            applyDirectionalTransition(animationPropertyList);
            widget.ЪЪЪ042A042A042AЪ042A();
            widget.ѢѢѢ046204620462Ѣ0462();
        }
    }

    private void applyDirectionalTransition(SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> animationPropertyList) {
        // Only frameIndex 0 or 2 leads to applyAnimation; other values, and phaseOffset outside 0
        // to 3, apply nothing here.
        if (this.frameIndex == 0 || this.frameIndex == 2) {
            if (this.phaseOffset == 0) {
                applyAnimation(animationPropertyList, 0, this.baseDelay);
            } else if (this.phaseOffset == 1) {
                applyAnimation(animationPropertyList, 1, this.baseDelay);
            } else if (this.phaseOffset == 2) {
                // alternates by the parity of maxProgress
                if(this.maxProgress % 2 == 0) {
                    // Reached for even maxProgress, e.g. 4; 3 is odd and goes to the else branch,
                    // as does a negative odd value, whose remainder is -1.
                    applyAnimation(animationPropertyList, 1, this.baseDelay);
                } else {
                    applyAnimation(animationPropertyList, 0, this.baseDelay);
                }
            } else if (this.phaseOffset == 3) {
                // same as above with the opposite parity
                if(this.maxProgress % 2 == 0) {
                    applyAnimation(animationPropertyList, 0, this.baseDelay);
                } else {
                    applyAnimation(animationPropertyList, 1, this.baseDelay);
                }
            }
        }
    }
}

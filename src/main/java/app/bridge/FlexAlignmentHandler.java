package app.bridge;

import android.view.View;

import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams;

/**
 * This class handles aligning the components of a flex layout
 **/
public class FlexAlignmentHandler extends FlexLayoutStrategy {

	@Override
	public void onBeforeChild(final FlexContext flexContext, final View child, final LayoutParams layoutParams, final View previousChild, final long frameSize) {
		/**
		 * Calculate the x coordinates to align the components
		 */
		if (layoutParams.centerX != 9221120237041090560L) {
			layoutParams.frame.x = (int) (KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.centerX, frameSize, flexContext.getFlexWidth()) - (layoutParams.frame.width / 2));
		} else {
			if (layoutParams.left != 9221120237041090560L) {
				layoutParams.frame.x = (int) KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.left, frameSize, flexContext.getFlexWidth());
			} else if (layoutParams.right != 9221120237041090560L) {
				layoutParams.frame.x = (int) (flexContext.getFlexWidth() - KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.right, frameSize, flexContext.getFlexWidth()) - layoutParams.frame.width);
			}
		}
	}

	@Override
	public void onAfterChild(final FlexContext flexContext, final View child, final LayoutParams layoutParams, final View previousChild, final long frameSize) {
		/**
		 * Resolve top and bottom, then chain the y-coordinate after the
		 * previous child's frame
		 */
		if (layoutParams.centerY != 9221120237041090560L) {
			layoutParams.frame.top = (int) (KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.centerY, frameSize, flexContext.getFlexHeight()) - (layoutParams.frame.height / 2));
		} else {
			if (layoutParams.top != 9221120237041090560L) {
				layoutParams.frame.top = (int) KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.top, frameSize, flexContext.getFlexHeight());
			}
		}
		if (layoutParams.bottom != 9221120237041090560L) {
			layoutParams.frame.bottom = (int) KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.bottom, frameSize, flexContext.getFlexHeight());
		}
		if (previousChild != null) {
			LayoutParams lpPrev = (LayoutParams) previousChild.getLayoutParams();
			if (lpPrev != null && lpPrev.frame != null) {
				layoutParams.frame.y += (lpPrev.frame.y + lpPrev.frame.height + lpPrev.frame.bottom);
			}
			layoutParams.frame.y += layoutParams.frame.top;
		} else {
			layoutParams.frame.y += layoutParams.frame.top;
		}
	}

	@Override
	public void onFlexFrameUpdate(final FlexContext flexContext, final View child, final LayoutParams layoutParams, final View previousChild, final long frameSize) {
		super.onFlexFrameUpdate(flexContext, child, layoutParams, previousChild, frameSize);
		if (layoutParams.flexFrame != null) {
			layoutParams.flexFrame.left = layoutParams.frame.x;
			layoutParams.flexFrame.top = layoutParams.frame.top;
			layoutParams.flexFrame.right = flexContext.getFlexWidth() - (layoutParams.frame.x + layoutParams.frame.width);
			layoutParams.flexFrame.bottom = layoutParams.frame.bottom;
			layoutParams.flexFrame.centerX = layoutParams.frame.x + (layoutParams.frame.width / 2);
			layoutParams.flexFrame.centerY = layoutParams.frame.top + (layoutParams.frame.height / 2);
		}
	}

	@Override
	public void onChildMeasure(final FlexContext flexContext, final View child, final LayoutParams layoutParams, final View previousChild, final long frameSize) {

		int py = layoutParams.frame.y;
		/**
		 * Chain the y coordinates and calculate the y at the last
		 */
		if (previousChild != null) {
			LayoutParams lpPrev = (LayoutParams) previousChild.getLayoutParams();
			if (lpPrev != null && lpPrev.frame != null) {
				py = lpPrev.frame.y - lpPrev.frame.top;
			}
			py -= layoutParams.frame.height + layoutParams.frame.bottom;
		} else {
			/**
			 * Move y in case of root to bottom of flexible layout
			 */
			py = flexContext.getFlexMeasuredHeight() - (layoutParams.frame.height + layoutParams.frame.bottom);
		}
		layoutParams.frame.y = py;
	}
}

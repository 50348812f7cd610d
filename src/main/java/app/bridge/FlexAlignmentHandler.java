/*
 * Positions each child of a flex layout by turning its alignment params into frame coordinates,
 * then copies the result into the child's flex frame. onBeforeChild sets the horizontal field from
 * centerX, left or right, and onAfterChild sets the vertical fields from centerY, top and bottom
 * before chaining its y field onto the previous child's frame. onChildMeasure recomputes that
 * chained y by walking back from the previous child, or from the bottom of the measured layout for
 * the first child. updateFlexFrame derives right, bottom and centre values from the computed
 * frame.
 */
package app.bridge;

import android.view.View;

import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams;

/**
 * This class handles aligning the components of a flex layout
 **/
public class FlexAlignmentHandler extends FlexLayoutStrategy {

	/**
	 * Precedence is centerX, then left, then right; each param counts only when it differs from
	 * the constant 9221120237041090560L, and if none does the horizontal field keeps its old
	 * value.
	 */
	@Override
	public void onBeforeChild(final FlexContext flexContext, final View child, final LayoutParams layoutParams, final View previousChild, final long frameSize) {
		/**
		 * Calculate the x coordinates to align the components
		 */
		if (layoutParams.centerX != 9221120237041090560L) {
			// Subtracting half of ѹ0479ѹ0479ѹ04790479 centres the child, e.g. centerX resolving to
			// 200 with ѹ0479ѹ0479ѹ04790479 of 50 gives 175.
			layoutParams.frame.ѹ0479047904790479ѹ0479 = (int) (KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.centerX, frameSize, flexContext.getFlexWidth()) - (layoutParams.frame.ѹ0479ѹ0479ѹ04790479 / 2));
		} else {
			if (layoutParams.left != 9221120237041090560L) {
				layoutParams.frame.ѹ0479047904790479ѹ0479 = (int) KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.left, frameSize, flexContext.getFlexWidth());
			} else if (layoutParams.right != 9221120237041090560L) {
				// Measured from the right edge, e.g. flex width 400, right resolving to 10 and
				// ѹ0479ѹ0479ѹ04790479 of 80 gives 310.
				layoutParams.frame.ѹ0479047904790479ѹ0479 = (int) (flexContext.getFlexWidth() - KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.right, frameSize, flexContext.getFlexWidth()) - layoutParams.frame.ѹ0479ѹ0479ѹ04790479);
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
			layoutParams.frame.frameBottom = (int) (KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.centerY, frameSize, flexContext.getFlexHeight()) - (layoutParams.frame.ѹѹ04790479ѹ04790479 / 2));
		} else {
			if (layoutParams.top != 9221120237041090560L) {
				layoutParams.frame.frameBottom = (int) KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.top, frameSize, flexContext.getFlexHeight());
			}
		}
		// bottom is resolved independently of centerY and top, so it can be set alongside either.
		if (layoutParams.bottom != 9221120237041090560L) {
			layoutParams.frame.frameHeight = (int) KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(layoutParams.bottom, frameSize, flexContext.getFlexHeight());
		}
		if (previousChild != null) {
			LayoutParams lpPrev = (LayoutParams) previousChild.getLayoutParams();
			if (lpPrev != null && lpPrev.frame != null) {
				// The y field is added to, not assigned, so the result depends on its value before
				// the call; e.g. previous values 10, 40 and 5 plus a frameBottom of 8 add 63.
				layoutParams.frame.ѹѹѹѹѹ04790479 += (lpPrev.frame.ѹѹѹѹѹ04790479 + lpPrev.frame.ѹѹ04790479ѹ04790479 + lpPrev.frame.frameHeight);
			}
			layoutParams.frame.ѹѹѹѹѹ04790479 += layoutParams.frame.frameBottom;
		} else {
			layoutParams.frame.ѹѹѹѹѹ04790479 += layoutParams.frame.frameBottom;
		}
	}

	@Override
	public void updateFlexFrame(final FlexContext flexContext, final View child, final LayoutParams layoutParams, final View previousChild, final long frameSize) {
		// The base frame update runs first, so the values copied below reflect this call's frame.
		super.updateFlexFrame(flexContext, child, layoutParams, previousChild, frameSize);
		if (layoutParams.flexFrame != null) {
			layoutParams.flexFrame.ѹ0479ѹ0479ѹѹ0479 = layoutParams.frame.ѹ0479047904790479ѹ0479;
			layoutParams.flexFrame.ѹ047904790479ѹѹ0479 = layoutParams.frame.frameBottom;
			// Remaining space to the right, e.g. width 400, x 175 and ѹ0479ѹ0479ѹ04790479 50 give
			// 175; the next line gives a centre of 200.
			layoutParams.flexFrame.ѹѹ04790479ѹѹ0479 = flexContext.getFlexWidth() - (layoutParams.frame.ѹ0479047904790479ѹ0479 + layoutParams.frame.ѹ0479ѹ0479ѹ04790479);
			layoutParams.flexFrame.ѹѹѹѹ0479ѹ0479 = layoutParams.frame.frameHeight;
			layoutParams.flexFrame.ѹ0479ѹ04790479ѹ0479 = layoutParams.frame.ѹ0479047904790479ѹ0479 + (layoutParams.frame.ѹ0479ѹ0479ѹ04790479 / 2);
			layoutParams.flexFrame.ѹѹ047904790479ѹ0479 = layoutParams.frame.frameBottom + (layoutParams.frame.ѹѹ04790479ѹ04790479 / 2);
		}
	}

	@Override
	public void onChildMeasure(final FlexContext flexContext, final View child, final LayoutParams layoutParams, final View previousChild, final long frameSize) {

		int py = layoutParams.frame.ѹѹѹѹѹ04790479;
		/**
		 * Chain the y coordinates and calculate the y at the last
		 */
		if (previousChild != null) {
			LayoutParams lpPrev = (LayoutParams) previousChild.getLayoutParams();
			if (lpPrev != null && lpPrev.frame != null) {
				// Undoes the previous child's frameBottom offset to recover where its chain
				// started.
				py = lpPrev.frame.ѹѹѹѹѹ04790479 - lpPrev.frame.frameBottom;
			}
			py -= layoutParams.frame.ѹѹ04790479ѹ04790479 + layoutParams.frame.frameHeight;
		} else {
			/**
			 * Move y in case of root to bottom of flexible layout
			 */
			py = flexContext.getFlexMeasuredHeight() - (layoutParams.frame.ѹѹ04790479ѹ04790479 + layoutParams.frame.frameHeight);
		}
		layoutParams.frame.ѹѹѹѹѹ04790479 = py;
	}
}

/*
 * Computes a flex child's size and position on its parent's flex width and height from the edge
 * values in its layout params. Each edge value is resolved through ы044B044Bы044Bыы044B with the
 * time and the parent dimension, and the marker value 9221120237041090560L means the edge is not
 * given. onPostMeasure and onPostMeasureFinal write EXACTLY measure specs into the frame's size
 * fields. onBeforeChild and onAfterChild read those size fields for center and right/bottom
 * placement, so they depend on the size fields already being filled. updateFlexFrame copies the
 * final offsets, edge distances and centers into flexFrame.
 */
package app.bridge;

import android.view.View;

import com.solvavo.api.ui.flex.KonyFlexLayout;

/**
 * Child layout behavior for flex children.
 */
public class FlexChildLayout extends FlexLayoutStrategy {

	// 9221120237041090560L is the bit pattern of a NaN double

	@Override
	public void onPostMeasure(FlexContext mParent, View widget,
			KonyFlexLayout.LayoutParams lp, long time) {
		// Size is derived only when flexWidth holds the marker; otherwise the frame's horizontal
		// size field is left as it is.
		if (lp.flexWidth == 9221120237041090560L) {
			// calculate size that we need...
			// extract the left, top width and height for this widget....
			int centerX = 0;
			int _width = 0;
			int _height = 0;

			// With centerX given, the width is mirrored around the center from whichever of left
			// or right is present, and left is checked first. If neither is given, nothing is
			// written.
			if (lp.centerX != 9221120237041090560L) {
				centerX = 
						(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
								.ы044B044Bы044Bыы044B(lp.centerX, time, mParent.getFlexWidth());
				if (lp.left != 9221120237041090560L) {
					int left = 
							(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
									.ы044B044Bы044Bыы044B(lp.left, time, mParent.getFlexWidth());
					// Twice the center-to-left distance: centerX 100 and left 40 give 120. A
					// center left of the left edge gives a negative value, which is clamped to 0.
					_width = (centerX - left) * 2;
					lp.frame.ѹ0479ѹ0479ѹ04790479 = View.MeasureSpec
							.makeMeasureSpec((_width > 0 ? _width : 0),
									View.MeasureSpec.EXACTLY);
				} else if (lp.right != 9221120237041090560L) {
					int right = 
							(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
									.ы044B044Bы044Bыы044B(lp.right, time, mParent.getFlexWidth());
					// centerX is measured from the left, so parent 400, right 50 and centerX 300
					// leave 50 to the right edge, giving a width of 100.
					_width = (mParent.getFlexWidth() - right - centerX) * 2;
					lp.frame.ѹ0479ѹ0479ѹ04790479 = View.MeasureSpec
							.makeMeasureSpec((_width > 0 ? _width : 0),
									View.MeasureSpec.EXACTLY);
				}
			} else {
				// Without centerX, a width is written only when both left and right are present;
				// left alone leaves the field untouched.
				if (lp.left != 9221120237041090560L) {
					int left = 
							(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
									.ы044B044Bы044Bыы044B(lp.left, time, mParent.getFlexWidth());
					if (lp.right != 9221120237041090560L) {
						int right =
								(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
										.ы044B044Bы044Bыы044B(lp.right, time, mParent.getFlexWidth());
						// Parent 400, left 40 and right 50 give 310; overlapping edges clamp to 0.
						_width = mParent.getFlexWidth() - right - left;
						lp.frame.ѹ0479ѹ0479ѹ04790479 = View.MeasureSpec
								.makeMeasureSpec((_width > 0 ? _width : 0),
										View.MeasureSpec.EXACTLY);
					}
				}
			}
		}
	}

	@Override
	public void onPostMeasureFinal(FlexContext mParent, View widget,
			KonyFlexLayout.LayoutParams lp, long time) {
		// This is the vertical counterpart of onPostMeasure, gated on flexHeight and using
		// centerY, top and bottom against the parent's flex height.
		if (lp.flexHeight == 9221120237041090560L) {
			// calculate size that we need...
			// extract the left, top width and height for this widget....
			int centerY = 0;
			int _width = 0;
			int _height = 0;

			if (lp.centerY != 9221120237041090560L) {
				centerY =
						(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
								.ы044B044Bы044Bыы044B(lp.centerY, time, mParent.getFlexHeight());
				if (lp.top != 9221120237041090560L) {
					int top = 
							(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
									.ы044B044Bы044Bыы044B(lp.top, time, mParent.getFlexHeight());
					// centerY 150 and top 50 give a height of 200.
					_height = (centerY - top) * 2;
					lp.frame.ѹѹ04790479ѹ04790479 = View.MeasureSpec.makeMeasureSpec(
							(_height > 0 ? _height : 0), View.MeasureSpec.EXACTLY);
				} else if (lp.bottom != 9221120237041090560L) {
					int bottom =
							(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
									.ы044B044Bы044Bыы044B(lp.bottom, time, mParent.getFlexHeight());
					// Parent 600, centerY 400 and bottom 100 leave 100 below the center, giving
					// 200.
					_height = (mParent.getFlexHeight() - centerY - bottom) * 2;
					lp.frame.ѹѹ04790479ѹ04790479 = View.MeasureSpec.makeMeasureSpec(
							(_height > 0 ? _height : 0), View.MeasureSpec.EXACTLY);
				}
			} else {
				// A height is written only when both top and bottom are present.
				if (lp.top != 9221120237041090560L) {
					int top =
							(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
									.ы044B044Bы044Bыы044B(lp.top, time, mParent.getFlexHeight());
					if (lp.bottom != 9221120237041090560L) {
						int bottom =
								(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
										.ы044B044Bы044Bыы044B(lp.bottom, time, mParent.getFlexHeight());
						// Parent 600, top 50 and bottom 100 give 450.
						_height = mParent.getFlexHeight() - bottom - top;
						lp.frame.ѹѹ04790479ѹ04790479 = View.MeasureSpec.makeMeasureSpec(
								(_height > 0 ? _height : 0),
								View.MeasureSpec.EXACTLY);
					}
				}
			}
		}
	}

	/**
	 * Computes the horizontal position of the child from centerX, left or right.
	 */
	@Override
	public void onBeforeChild(FlexContext mParent, View widget,
			final KonyFlexLayout.LayoutParams lp, View childWidget, long time) {
		// adjust the x.... before passing to the child layout....
		if (lp.centerX != 9221120237041090560L) {
			// for center align
			lp.frame.ѹ0479047904790479ѹ0479 = (int) (KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
					.ы044B044Bы044Bыы044B(lp.centerX, time, mParent.getFlexWidth()) - (lp.frame.ѹ0479ѹ0479ѹ04790479 / 2));
		} else if (lp.left != 9221120237041090560L) {
			int left = 
					(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(lp.left, time, mParent.getFlexWidth());
			lp.frame.ѹ0479047904790479ѹ0479 = left;
		} else if (lp.right != 9221120237041090560L) {
			// Right-anchored: parent 400, right 50 and stored size 100 put the left offset at 250.
			lp.frame.ѹ0479047904790479ѹ0479 = (int) (mParent.getFlexWidth()
					- KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(lp.right, time, mParent.getFlexWidth())
					- lp.frame.ѹ0479ѹ0479ѹ04790479);
		}

	}

	/**
	 * Computes the vertical position of the child from centerY, top or bottom.
	 */
	@Override
	public void onAfterChild(FlexContext mParent, View widget,
			final KonyFlexLayout.LayoutParams lp, View childWidget, long time) {
		// now for the vertical position....
		if (lp.centerY != 9221120237041090560L) {
			// for center align
			lp.frame.ѹѹѹѹѹ04790479 = (int) (KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
					.ы044B044Bы044Bыы044B(lp.centerY, time, mParent.getFlexHeight()) - (lp.frame.ѹѹ04790479ѹ04790479 / 2));
		} else if (lp.top != 9221120237041090560L) {
			int top = 
					(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(lp.top, time, mParent.getFlexHeight());
			lp.frame.ѹѹѹѹѹ04790479 = top;
		} else if (lp.bottom != 9221120237041090560L) {
			// Bottom-anchored: parent 600, bottom 100 and stored size 200 put the top offset at
			// 300.
			lp.frame.ѹѹѹѹѹ04790479 = (int) (mParent.getFlexHeight()
					- KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(lp.bottom, time, mParent.getFlexHeight())
					- lp.frame.ѹѹ04790479ѹ04790479);
		}

	}

	/**
	 * Stores the child's left, top, distances to the right and bottom edges
	 * and its center in the flex frame.
	 */
	@Override
	public void updateFlexFrame(FlexContext mParent, View widget,
			KonyFlexLayout.LayoutParams lp, View childWidget, long time) {
		// The parent step runs first; the fields set below then overwrite whatever it stored for
		// them.
		super.updateFlexFrame(mParent, widget, lp, childWidget, time);

		// Without a flexFrame, nothing further is recorded.
		if (lp.flexFrame != null) {
			lp.flexFrame.ѹ0479ѹ0479ѹѹ0479 = lp.frame.ѹ0479047904790479ѹ0479;
			lp.flexFrame.ѹ047904790479ѹѹ0479 = lp.frame.ѹѹѹѹѹ04790479;
			// Distance from the child's right side to the parent's right edge: parent 400, offset
			// 250 and size 100 give 50. The vertical distance is computed the same way.
			lp.flexFrame.ѹѹ04790479ѹѹ0479 = mParent.getFlexWidth()
					- (lp.frame.ѹ0479047904790479ѹ0479 + lp.frame.ѹ0479ѹ0479ѹ04790479);
			lp.flexFrame.ѹѹѹѹ0479ѹ0479 = mParent.getFlexHeight()
					- (lp.frame.ѹѹѹѹѹ04790479 + lp.frame.ѹѹ04790479ѹ04790479);

			// Centers use integer division, so an odd size 101 at offset 250 gives 300.
			lp.flexFrame.ѹ0479ѹ04790479ѹ0479 = lp.frame.ѹ0479047904790479ѹ0479
					+ (lp.frame.ѹ0479ѹ0479ѹ04790479 / 2);
			lp.flexFrame.ѹѹ047904790479ѹ0479 = lp.frame.ѹѹѹѹѹ04790479
					+ (lp.frame.ѹѹ04790479ѹ04790479 / 2);

		}

	}
}

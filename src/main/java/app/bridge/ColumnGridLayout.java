/*
 * Places a flex container's children on a 12-column grid. splitIntoRows reads the device
 * orientation and picks each visible child's span and offset for it. It writes a percentage width
 * and left into the child's layout params and packs children into rows of at most 12 columns.
 * layoutChildren sizes each child, chains its frame to the previous child in the row, takes the
 * tallest child as row height and shifts rows down. resolveHeight sums row heights, vertical
 * gutters and padding. The shared orientation field is set by splitIntoRows before getSpan and
 * getOffset read it.
 */
package app.bridge;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams;

import java.util.ArrayList;

public class ColumnGridLayout extends FlexLayoutStrategy {
	/**
	 * Columns per row; spans and offsets count in these units and become percentages by dividing
	 * by it, so a span of 6 is 50 percent.
	 */
	private static final int COL_DENSITY = 12;
	
	/**
	 * Set on every splitIntoRows call from the app configuration; any value other than portrait,
	 * undefined included, selects the landscape span and offset.
	 */
	public int orientation = Configuration.ORIENTATION_UNDEFINED;
	
	
	/**
	 * Repeats the row walk so the hook can chain each child's frame from the previous one,
	 * starting from the container's measured width; children are laid out here only for
	 * right-to-left alignment, the case layoutChildren skips.
	 */
	@Override
	public void layoutPassTwo(FlexContext container) {
		ArrayList<Row> rows = splitIntoRows(container);
		for (Row row: rows) {
			View previous = null;
			for (View child: row.views) {
				LayoutParams params = (LayoutParams)child.getLayoutParams();
				
				long defaultUnit = getDefaultUnitFor(container, child);

				onBeforeChildHook(container, child, params, previous, defaultUnit);
				if(((KonyFlexLayout)container).isChildAlign_RighttoLeft())
					container.doLayout(child);
				previous = child;
			}
		}
	}
	
	
	/**
	 * Returns the given height unchanged as soon as a visible child has a fill constraint, since
	 * summing rows would ignore it; otherwise returns the grid's measured height, and 0 for a view
	 * that is not a FlexContext.
	 */
	public int resolveHeight(View view, int height) {
		int result = 0;
		if (view instanceof FlexContext) {
			FlexContext container = (FlexContext) view;
			int children = container.getChildCount();
			for (int i = 0; i < children; i++) {
				View child = container.getChildAt(i);
				if(child.getVisibility() == View.GONE)
					continue;
				
				long defaultUnit = getDefaultUnitFor(container, child);
				// keep the given height when a child depends on it
				if(hasFillConstraint(container, child, (LayoutParams)child.getLayoutParams(), defaultUnit))
					return height;
			}
			result = measureHeight((FlexContext)view);
		}
		return result;
	}
	
	/**
	 * Per row, adds the largest child frame value plus the vertical gutter, then top and bottom
	 * padding; rows of 40 and 60 with gutter 8 and padding 10 each side give 48 + 68 + 20 = 136.
	 */
	private int measureHeight(FlexContext container) {
		int totalHeight = 0;
        ArrayList<Row> rows = splitIntoRows(container);
        int j = rows.size();
        for (int i = 0; i < j; i++) {
            Row row = rows.get(i);
            for (View v : row.views) {
                LayoutParams rp = (LayoutParams) v.getLayoutParams();
                // A fresh frame per child, so applyChildSizes starts from an empty frame object
                // rather than one left from an earlier pass.
                rp.frame = new KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3c4u3adu3c4u3c4();

                long defaultUnit = getDefaultUnitFor(container, v);

                applyChildSizes(container, v, rp, defaultUnit);

                int h = rp.frame.ѹѹ04790479ѹ04790479;
                if (row.height < h) {
                    row.height = h;
                }
            }
            int gutterY = getRowGutter(container);
            totalHeight += row.height + gutterY;
        }
        Rect rect = ((KonyFlexLayout)container).getComputedPaddings();
        if (rect != null) {
            totalHeight += rect.top + rect.bottom;
        }

        return totalHeight;
    }
	
	@Override
	public void onAfterChild(FlexContext container, View child, LayoutParams lp, View previous, long defaultUnit) {
		// Starts this frame field at the vertical gutter plus top padding; layoutChildren later
		// adds the row's top offset to the same field.
		lp.frame.ѹѹѹѹѹ04790479 = ((KonyFlexLayout)container).getGutterY();
		
		Rect rect = ((KonyFlexLayout)container).getComputedPaddings();
		if (rect != null) {
			lp.frame.ѹѹѹѹѹ04790479 +=  rect.top;
        }
		
	}
	
	/**
	 * Resolves the grid left against the width inside the padding, adds the horizontal gutter, and
	 * gives only the first child of a row the left padding; a later child adds the previous
	 * child's frame values, chaining positions along the row.
	 */
	@Override
	public void onBeforeChild(FlexContext container, 
			View child, LayoutParams lp, View previous, long defaultUnit) {
		int left = 0;
		
		int outerWidth = container.getFlexWidth();
		Rect rect = ((KonyFlexLayout)container).getComputedPaddings();
		if (rect != null) {
			outerWidth = outerWidth - (rect.left + rect.right);
		}
		
		// Left stays 0 when lp.left holds the same constant that resetParams writes into other
		// fields.
		if (lp.left != 9221120237041090560L) {
			left = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
				.ы044B044Bы044Bыы044B(lp.left, defaultUnit, outerWidth);
		}
		int gutterX = ((KonyFlexLayout)container).getGutterX();
		lp.frame.ѹ0479ѹѹѹ04790479 = left + gutterX; 
		lp.frame.ѹ04790479ѹѹ04790479 = gutterX;
		
		if (rect != null && previous == null) {
			lp.frame.ѹ0479ѹѹѹ04790479 = lp.frame.ѹ0479ѹѹѹ04790479 + rect.left;
        }
		
		if (previous != null) {
			LayoutParams pm = (LayoutParams)previous.getLayoutParams();
			if (pm != null && pm.frame != null) {
				lp.frame.ѹ0479047904790479ѹ0479 += pm.frame.ѹ0479047904790479ѹ0479 + pm.frame.ѹ0479ѹ0479ѹ04790479 + pm.frame.ѹ04790479ѹѹ04790479;
			}
			
			lp.frame.ѹ0479047904790479ѹ0479 += lp.frame.ѹ0479ѹѹѹ04790479;
		} else {
			lp.frame.ѹ0479047904790479ѹ0479 = lp.frame.ѹ0479047904790479ѹ0479 + lp.frame.ѹ0479ѹѹѹ04790479;
		}
		
	}
	
	/**
	 * After the base update, copies frame values into flexFrame and derives one field as the
	 * container height minus two frame fields.
	 */
	@Override
	public void updateFlexFrame(FlexContext container, View child, LayoutParams lp, View previous, long defaultUnit) {
		super.updateFlexFrame(container, child, lp, previous, defaultUnit);
		
		
		if (lp.flexFrame != null) {
			lp.flexFrame.ѹ0479ѹ0479ѹѹ0479 = lp.frame.ѹ0479ѹѹѹ04790479;
			lp.flexFrame.ѹ047904790479ѹѹ0479 = lp.frame.ѹѹѹѹѹ04790479;
			lp.flexFrame.ѹѹ04790479ѹѹ0479 = lp.frame.ѹ04790479ѹѹ04790479;
			lp.flexFrame.ѹѹѹѹ0479ѹ0479 = container.getFlexHeight() - (lp.frame.ѹѹѹѹѹ04790479 + lp.frame.ѹѹ04790479ѹ04790479);
			
			// Each middle value is one frame field plus half of another, with integer division
			// first, so 101 contributes 50.
			lp.flexFrame.ѹ0479ѹ04790479ѹ0479 = lp.frame.ѹ0479ѹѹѹ04790479 + lp.frame.ѹ0479ѹ0479ѹ04790479 / 2;
			lp.flexFrame.ѹѹ047904790479ѹ0479 = lp.frame.ѹѹѹѹѹ04790479 + lp.frame.ѹѹ04790479ѹ04790479 / 2;
		}
	}
	
	private int getRowGutter(FlexContext container) {
		return ((KonyFlexLayout)container).getGutterY();
	}
	
	/**
	 * Builds each row fully before shifting it, because the row's height is known only after every
	 * child in it is sized.
	 */
	@Override
	public void layoutChildren(FlexContext container) {
		int top = 0;
		ArrayList<Row> rows = splitIntoRows(container);
		for(Row row: rows) {
			View previous = null;
			for(View child : row.views) {
				LayoutParams params = (LayoutParams)child.getLayoutParams(); 
				
				// left and flexWidth are not reset because splitIntoRows has just written them
				// from the grid.
				resetParams(params);
				
				params.frame = new KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3c4u3adu3c4u3c4();
				
				long defaultUnit = getDefaultUnitFor(container, child);
				
				applyChildSizes(container, child, params, defaultUnit);

				updateFlexFrame(container, child, params, previous, defaultUnit);
				
				int childMeasuredHeight = params.frame.ѹѹ04790479ѹ04790479;
				if(row.height < childMeasuredHeight) {
					row.height = childMeasuredHeight;
				}
				previous = child;
			}
			
			for(View child: row.views) {
				LayoutParams params = (LayoutParams)child.getLayoutParams();
				// Moves every child of the row below the rows above; doLayout runs here only when
				// children are not aligned right to left.
				params.frame.ѹѹѹѹѹ04790479 += top;
				if(!((KonyFlexLayout)container).isChildAlign_RighttoLeft())
					container.doLayout(child);
			}
			int gutterY = getRowGutter(container);
			// Rows of 40 and 60 with gutter 8 start at 0 and 48.
			top = top + row.height + gutterY ;
		}
		
	}
	
	/**
	 * Rewrites each child's flexWidth and left on every call, since getSpan and setColumnLeft
	 * store into the params.
	 */
	public ArrayList<Row> splitIntoRows(FlexContext container) {
		orientation = KonyMain.getAppContext().getResources().getConfiguration().orientation;
		
		int row_total = 0;
		ArrayList<Row> rows = new ArrayList<ColumnGridLayout.Row>();
		int children = container.getChildCount();

		Row current = new Row();

		
		for(int i = 0; i < children; i++) {
			View child = container.getChildAt(i);
			if(container.getChildAt(i).getVisibility() == View.GONE)
				continue;
			int span = getSpan(child);
			int offset = getOffset(child);
			
			// With spans 6, 4, 4 and no offsets, the third child would reach 14 columns, so the
			// row closes and that child starts the next one.
			if(row_total + span + offset > COL_DENSITY) {
				if(row_total == 0) {
					// a child wider than the whole row gets a row of its own
					setColumnLeft(child, offset);
					current.addView(child);
				} else {
					// retry this child on the next row
					--i;
				}
				// With row_total back at 0, a retried child either fits or takes the own-row
				// branch, so each child is retried at most once.
				row_total = 0;
				rows.add(current);
				current = new Row();
				continue;
			}
			setColumnLeft(child, offset);
			current.addView(child);
			row_total += span + offset;
		}
		
		// The open row is added even if empty, so with no visible children the list holds one
		// empty row.
		rows.add(current);
		return rows;
	}
	
	private int getSpan(View child) {
		int span;
		LayoutParams params = (LayoutParams)child.getLayoutParams();
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			span = params.spanPortrait;	
		} else {
			span = params.spanLandscape;
		}
		// span converted to a percentage of the row width
		double param = (double)span / (double)COL_DENSITY * 100.0; 
		params.flexWidth = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ыы044B044B044Bыы044B(param, 536870912L);
		return span;
	}
	
	private int getOffset(View child) {
		int offset;
		LayoutParams params = (LayoutParams)child.getLayoutParams();
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			offset = params.offsetPortrait;	
		} else {
			offset = params.offsetLandscape;
		}
		return offset;
	}

	
	/**
	 * Offset 2 gives about 16.67 percent, stored as left so onBeforeChild resolves it against the
	 * padded width.
	 */
	private void setColumnLeft(View child, int offset) {
		Double d = (double)offset / (double)COL_DENSITY * 100.0;
		LayoutParams params = (LayoutParams)child.getLayoutParams();
		params.left = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ыы044B044B044Bыы044B(d, 536870912L);
	}
	
	
	/**
	 * One grid row's views in order plus the largest child frame value found by layoutChildren or
	 * measureHeight, starting at 0.
	 */
	public class Row {
		public ArrayList<View> views = new ArrayList<View>(); 
		public int height = 0;
		public void addView(View v) {
			views.add(v);
		}

	}
	
	/**
	 * Sets right, top, bottom, the size limits and centers to the constant the other methods test
	 * for, leaving the grid-set left and width to place the child.
	 */
	private void resetParams(LayoutParams params) {
		params.right = 9221120237041090560L;
		params.top = 9221120237041090560L;
		params.bottom = 9221120237041090560L;
		
		params.minWidth = 9221120237041090560L;
		params.maxWidth = 9221120237041090560L;
		params.minHeight = 9221120237041090560L;
		params.maxHeight = 9221120237041090560L;
		
		params.centerX = 9221120237041090560L;
		params.centerY = 9221120237041090560L;
		
	}
	
	
/**
 * With no previous child, the frame field is the measured width minus two frame fields and the
 * right padding; otherwise it is the previous child's value minus that child's left-plus-gutter
 * field, minus this child's two fields, plus the right padding.
 */
@Override
    public void onBeforeChildHook(FlexContext container, View child, LayoutParams params, View aView, long defaultUnit) {
		
		 Rect rect = ((KonyFlexLayout)container).getComputedPaddings();
        if (aView != null) {
            LayoutParams pm = (LayoutParams) aView.getLayoutParams();
            if (pm != null && pm.frame != null) {
                params.frame.ѹ0479047904790479ѹ0479 = pm.frame.ѹ0479047904790479ѹ0479 - pm.frame.ѹ0479ѹѹѹ04790479;
            }
            params.frame.ѹ0479047904790479ѹ0479 -= params.frame.ѹ0479ѹ0479ѹ04790479 + params.frame.ѹ04790479ѹѹ04790479;
			if (rect != null) {
	            params.frame.ѹ0479047904790479ѹ0479 += rect.right;
			}
        } else {
            params.frame.ѹ0479047904790479ѹ0479 = container.getFlexMeasuredWidth() - (params.frame.ѹ0479ѹ0479ѹ04790479 + params.frame.ѹ04790479ѹѹ04790479);
            if (rect != null) {
            	params.frame.ѹ0479047904790479ѹ0479 = params.frame.ѹ0479047904790479ѹ0479 - rect.right;
			}
        }
    }
	
	/**
	 * Skips widths equal to the constant or -2; otherwise subtracts the horizontal gutter twice
	 * from the resolved width and clamps below 0, so a width resolving to 100 with gutter 5 gives
	 * an EXACTLY spec of 90.
	 */
	@Override
	public void applyWidthSpec(FlexContext container, View child, LayoutParams lp, long defaultUnit) {
		
		
		if (lp.flexWidth != 9221120237041090560L && lp.flexWidth != -2L) {
			int outerWidth = 0;
			int measured = 0;
			
			Rect rect = ((KonyFlexLayout)container).getComputedPaddings();
			
			outerWidth = container.getFlexWidth();
			if (rect != null) {
				outerWidth = outerWidth - (rect.left + rect.right);
			}
			
			measured = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
				.ы044B044Bы044Bыы044B(lp.flexWidth, defaultUnit, outerWidth) - 2*((KonyFlexLayout)container).getGutterX();
			int wSpec = View.MeasureSpec.makeMeasureSpec(measured > 0 ? measured : 0, View.MeasureSpec.EXACTLY);
			lp.frame.ѹ0479ѹ0479ѹ04790479 = wSpec;
		}
	}
}

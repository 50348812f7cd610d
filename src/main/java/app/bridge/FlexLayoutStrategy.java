package app.bridge;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.State;

import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams;

import java.util.ArrayList;

/**
 * Base layout strategy for flex containers. {@link #getStrategy(int)} returns
 * the strategy for the layout type of a container.
 */
public class FlexLayoutStrategy implements FlexStrategy {

	/**
	 * Holds the strategy created by the latest getStrategy call. Every call replaces it, including
	 * the calls made from measureHeight.
	 */
	public static FlexLayoutStrategy instance;
	
	/**
	 * Each call builds a new strategy for types 1 to 4, and types 2 and 3 share
	 * FlexAlignmentHandler. Any other type creates nothing and returns whatever instance the
	 * previous call left behind, which is null if no call has run yet.
	 */
	public static FlexLayoutStrategy getStrategy(int layoutType) {
		
		switch (layoutType) {
			case 1:	instance = new FlexChildLayout();	 break;
			case 2:	instance = new FlexAlignmentHandler(); break;
			case 3:	instance = new FlexAlignmentHandler();	 break;
			case 4: instance = new ColumnGridLayout(); break;
		}
		
		return instance;
	}

	/**
	 * Lays out the visible children of a container with this strategy.
	 */
	@Override
	public void layoutChildren(FlexContext parent)
	{
		// previous is always the last child that is not gone, so the hooks get the nearest
		// laid-out sibling rather than index - 1.
		View previous = null, current = null;
		View child;
		LayoutParams params;
		int childCount = parent.getChildCount();
		
		for (int index = 0; index < childCount; index ++)
		{
			// Children that are gone take no part in the layout
		    if(parent.getChildAt(index).getVisibility() == View.GONE)
		    	continue;

		    previous = current;
			child = parent.getChildAt(index);
			
			// If this is a padded-widget AND NOT EXPLICITLY set to
			// the pixel unit, determine the padding value using the
			// flex container's width
			if (child instanceof PaddedWidget) {
				PaddedWidget widget = (PaddedWidget)child;
				if (!widget.isPaddingInPixels())
					widget.determinePadding(
						MeasureSpec.getSize(parent.getFlexWidth()));
			}

			// Apply layout to the child
			params = (LayoutParams)child.getLayoutParams();
			// A fresh frame is made on every pass so sizes from an earlier layout cannot carry
			// over. flexFrame is not recreated here and keeps whatever value it already had,
			// possibly null.
			params.frame = new KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3c4u3adu3c4u3c4();
			
			long unit = getDefaultUnitFor(parent, child);
			applyChildSizes(parent, child, params, unit);
			
			updateFlexFrame(parent, child, params, previous, unit);

			// Containers with this flag are placed in layoutPassOne and layoutPassTwo instead,
			// which call doLayout only when the flag is set.
			if (!((KonyFlexLayout)parent).isChildAlign_RighttoLeft_OR_BottomtoTop()) {
				((KonyFlexLayout)parent).doLayout(child);
			}

			current = child;
		}
	}

	/**
	 * Re-measures and places a single child with no previous sibling, shifted by dx and dy. The
	 * child must be a KonyFlexLayout. Right and bottom are the left and top plus the frame sizes,
	 * so a frame at 10,20 sized 100x50 with dx 5 becomes the rect 5,20 to 105,70.
	 */
	public void placeChild(FlexContext parent, View child, int dx, int dy) {
		
		LayoutParams params = ((KonyFlexLayout)child).getFlexLayoutParams();

		applyChildSizes(parent, child, params, parent.getDefaultUnit());
		updateFlexFrame(parent, child, params, null, parent.getDefaultUnit());
		
		child.layout(params.frame.ѹ0479047904790479ѹ0479 - dx, 
				params.frame.ѹѹѹѹѹ04790479 - dy,
					params.frame.ѹ0479047904790479ѹ0479 + params.frame.ѹ0479ѹ0479ѹ04790479 - dx, 
						params.frame.ѹѹѹѹѹ04790479 + params.frame.ѹѹ04790479ѹ04790479 - dy);
	}

	/**
	 * Unlike layoutChildren, previous here is the child at index - 1 even if that child is gone. A
	 * view not in the parent gets index -1 and no previous. Both frame and flexFrame are
	 * recreated, so only this path gives the min and max hooks a flexFrame to record into.
	 */
	@Override
	public void layoutChild(FlexContext parent, View view, LayoutParams params) {

		// Fetch the previous sibling, if any
		int index = ((KonyFlexLayout)parent).indexOfChild(view);
		
		View previous = null;
		if (index > 0)
			previous = ((KonyFlexLayout)parent).getChildAt(index-1);

		if (view.getVisibility() != View.GONE) {
			// If this is a padded-widget AND NOT EXPLICITLY set to
			// the pixel unit, determine the padding value using the
			// flex container's width
			if (view instanceof PaddedWidget) {
				PaddedWidget widget = (PaddedWidget)view;
				if (!widget.isPaddingInPixels())
					widget.determinePadding(
						MeasureSpec.getSize(parent.getFlexWidth()));
			}
			
			params.frame = new KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3c4u3adu3c4u3c4();
			params.flexFrame = new KonyFlexLayout.KonyFlexLayout$u3c4u3adu3c4u3c4u3adu3c4u3c4();
			
			long unit = getDefaultUnitFor(parent, view);
			applyChildSizes(parent, view, params, unit);
			
			updateFlexFrame(parent, view, params, previous, unit);
		}
	}
	
	/***
	 * Lays out every item of the {@link FlexLayoutManager} and returns the
	 * maximum right and bottom extent of the items
	 */
	@Override
	public int[] layoutAll(FlexLayoutManager lm, Recycler recycler, State state, Rect childSpace, ArrayList visibleChildren, SparseArray childFrames) {
		
		// Extents start at -1 so an empty adapter reports -1, -1. Any item with a right or bottom
		// of zero or more replaces them.
		int[] maxContentExtent = new int[]{-1, -1};

		int childCount = state.getItemCount();

		for (int i=0; i<childCount; i++) {
			maxContentExtent = layoutItem(lm, i, recycler, childSpace, childFrames, visibleChildren, maxContentExtent);
		}
		
		return maxContentExtent;
	}

	/***
	 * Lays out the items from startIndex to startIndex + count and updates
	 * the maximum extent of the items
	 */
	@Override
	public int[] layoutRange(FlexLayoutManager lm, Recycler recycler, State state, Rect childSpace, ArrayList visibleChildren, SparseArray childFrames, 
			int startIndex, int count, int[] maxContentExtent) {
		// The end index is exclusive, so a count of 0 lays out nothing. The caller's extents are
		// carried on and only grown.
		for (int i=startIndex; i<startIndex+count; i++) {
			maxContentExtent = layoutItem(lm, i, recycler, childSpace, childFrames, visibleChildren, maxContentExtent);
		}
		return maxContentExtent;
	}
	
	/***
	 * Measures and places a single item of the layout manager
	 */	
	public int[] layoutItem(FlexLayoutManager lm, int i, Recycler recycler, Rect childSpace, SparseArray childFrames, 
			ArrayList visibleChildren, int[] maxContentExtent) {

		// Create the layout parameters for the item
		LayoutParams params = lm.getLayoutParamsAt(i);
		// The item is first sized from the layout manager's params with no view, so every hook
		// below gets a null child on this path.
		params.frame = new KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3c4u3adu3c4u3c4();
		
		long unit = lm.getItemUnit(i);
		boolean needsMeasureAfterLayout = lm.needsMeasure(i);
		View child = null;
		Rect childFrame;
		
		// Only the specs and post-measure hooks run here. The measure hook and preferred size need
		// a view and are applied later, in attachChild.
		measureDimensions(lm, null, params, unit);
		
		// Fall back to the configured container width
		if (params.flexWidth == 9221120237041090560L && params.frame.ѹ0479ѹ0479ѹ04790479 == 0) {
			// Used only when the width is unset and no width spec came out of measureDimensions.
			// The configured default is then applied as if it had been given.
			params.flexWidth = KonyConfig.getDefaultSize("FlexContainerWidth"); 
			applyWidthSpec(lm, null, params, unit);
		}

		// Fall back to the configured container height, unless the item is measured later
		if (params.flexHeight == 9221120237041090560L && params.frame.ѹѹ04790479ѹ04790479 == 0
				&& !needsMeasureAfterLayout) {
			params.flexHeight = KonyConfig.getDefaultSize("FlexContainerHeight"); 
			applyHeightSpec(lm, null, params, unit);
		}
		
		// Get the sizes from the measurement specs
		params.frame.ѹ0479ѹ0479ѹ04790479 = MeasureSpec.getSize(params.frame.ѹ0479ѹ0479ѹ04790479);
		params.frame.ѹѹ04790479ѹ04790479 = MeasureSpec.getSize(params.frame.ѹѹ04790479ѹ04790479);
		
		updateFlexFrame(lm, null, params, null, unit);
		
		// A detached view is needed only when the height is still unknown. In every other case the
		// flag is cleared so the item takes the normal path below.
		if (needsMeasureAfterLayout && params.flexHeight == 9221120237041090560L && params.frame.ѹѹ04790479ѹ04790479 == 0) {
			// Get a detached view using the Recycler since the height
			// needs a measurement.  This child must be removed if out
			// of view bounds
			child = recycler.getViewForPosition(i);
			
			// Retrieve the measured width for the measurement of the height
			int w = params.frame.ѹ0479ѹ0479ѹ04790479;

			// Fetch the layout parameters
			params = ((KonyFlexLayout)child).getFlexLayoutParams();
			
			// Pass on the width measurement to the child and measure
			// and fetch back the height
			if (w != 0)
				params.flexWidth = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044Bы044B044Bыы044B(w + "px");
			
			// After this, params refers to the view's own params, and the frame rect below is
			// built from them.
			attachChild(lm, child, params, unit);
			updateFlexFrame(lm, child, params, null, unit);
		} else {
			needsMeasureAfterLayout = false;
		}
		
		// Scrolling shifts the frame on screen. The extents are recorded before the shift, so they
		// stay in content coordinates. For example, a frame 0,300 to 200,400 with scrollY 250 is
		// stored as 0,50 to 200,150 while the extent stays at 400.
		int left = -lm.getScrollX();
		int top = -lm.getScrollY();
		
		int right = left;
		int bottom = top;
		
		childFrame = new Rect(params.frame.ѹ0479047904790479ѹ0479, params.frame.ѹѹѹѹѹ04790479, 
				params.frame.ѹ0479047904790479ѹ0479 + params.frame.ѹ0479ѹ0479ѹ04790479, 
				params.frame.ѹѹѹѹѹ04790479 + params.frame.ѹѹ04790479ѹ04790479);
		
		// Get the actual size of the flex container
		if (childFrame.right > maxContentExtent[0])
			maxContentExtent[0] = childFrame.right;
		
		if (childFrame.bottom > maxContentExtent[1])
			maxContentExtent[1] = childFrame.bottom;
		
		childFrame.left += left;
		childFrame.right += right;
		childFrame.top += top;
		childFrame.bottom += bottom;
		
		// Store the frame of this item
		childFrames.put(i, childFrame);
		
		// If visible on screen, instantiate
		if (childFrame.intersects(childSpace.left, childSpace.top, childSpace.right, childSpace.bottom)) {
			
			// A view measured above is already attached. Only items that skipped that step get a
			// view from the recycler here.
			if (!needsMeasureAfterLayout) {
				child = recycler.getViewForPosition(i);

				// Retrieve the measured dimensions
				int w = params.frame.ѹ0479ѹ0479ѹ04790479;
				int h = params.frame.ѹѹ04790479ѹ04790479;

				// Continue with the layout parameters of the actual child view
				params = ((KonyFlexLayout)child).getFlexLayoutParams();
				
				// Strictly assign width and height constraints to the child
				if (w != 0)
					params.flexWidth = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044Bы044B044Bыы044B(w + "px");
				// A zero size is left unpinned so the view's own spec still applies.
				if (h != 0)
					params.flexHeight = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044Bы044B044Bыы044B(h + "px");

				attachChild(lm, child, params, unit);
				updateFlexFrame(lm, child, params, null, unit);
			}
			
			placeDecorated(lm, child, params, childFrame);
		} else {
			// A view made only to measure its height is given back to the recycler when it falls
			// outside the region. Every off-screen position is listed in visibleChildren, which
			// layoutFromPosition later uses to find positions that have no attached view.
			if (needsMeasureAfterLayout) {
				// If the child is out of the bounds of the current requested view frame, detach
				// the view for later reuse
				lm.removeAndRecycleView(child, recycler);
			}				
			visibleChildren.add(i);
		}
		
		return maxContentExtent;
	}
	
	/**
	 * Padding must be resolved before the measure hook, because the hook may call measure on the
	 * view.
	 */
	public void attachChild(FlexLayoutManager lm, View view, LayoutParams params, long unit) {
		if (view instanceof PaddedWidget) {
			PaddedWidget widget = (PaddedWidget)view;
			if (!widget.isPaddingInPixels())
				widget.determinePadding(MeasureSpec.getSize(lm.getFlexWidth()));
		}
		lm.addView(view);
		onMeasureHook(lm, view, params, unit);
		applyPreferredSize(lm, view, params, unit);
	}
	
	public void placeDecorated(FlexLayoutManager lm, View child, LayoutParams params, Rect childFrame) {
		lm.layoutDecorated(child,
			childFrame.left, 
			childFrame.top, 
			childFrame.right, 
			childFrame.bottom);
		// The layout change listener is notified only after the view has its final bounds.
		lm.refreshChild(child);
		if (params.layoutChangeListener != null)
			params.layoutChangeListener.reflow();
	}

	/**
	 * Applies the size specs, the measurement hooks and the preferred size
	 * of a child
	 */
	public void applyChildSizes(FlexContext parent, View child, LayoutParams params, long unit) {

		// The order matters. The specs set the frame first, the hooks then clamp it, and
		// applyPreferredSize finally overwrites it with the container's answer.
		applyWidthSpec(parent, child, params, unit);
		applyHeightSpec(parent, child, params, unit);
		onPostMeasure(parent, child, params, unit);
		onPostMeasureFinal(parent, child, params, unit);
		onMeasureHook(parent, child, params, unit);
		applyPreferredSize(parent, child, params, unit);
	}
	
	/**
	 * Works only on dimensions whose flex value equals 9221120237041090560L. Given widths and
	 * heights are left to the specs. A frame size that is already set wins over measuring the
	 * view. A negative result is stored as an EXACTLY spec of 0.
	 */
	public void onMeasureHook(FlexContext lm, View child, LayoutParams params, long unit) {
		
		int w = 0, h = 0;
		if (params.flexWidth == 9221120237041090560L) {
			if (params.frame.ѹ0479ѹ0479ѹ04790479 != 0) {
				// If the width has already been calculated as part of the layout
				// measurement pass use that value
				w = MeasureSpec.getSize(params.frame.ѹ0479ѹ0479ѹ04790479);
			} else {
				if (child instanceof PreferredSizeView)
					w = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(
						((PreferredSizeView)child).getPreferredWidth(),
							unit, lm.getFlexWidth());
			}
	
			// Width constraints - limit the width to max or min
			if (params.minWidth != 9221120237041090560L) {
				
				int min = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.minWidth, unit, 
						lm.getFlexWidth());
				
				// The view is measured only when no width exists yet and it is not a
				// PreferredSizeView. Otherwise w stays as found above, so a min of 80 over a
				// preferred width of 50 gives 80.
				if (params.frame.ѹ0479ѹ0479ѹ04790479 == 0 && 
						!(child instanceof PreferredSizeView)) {
					
					child.measure(
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
								params.frame.ѹѹ04790479ѹ04790479 != 0 ? 
										params.frame.ѹѹ04790479ѹ04790479 :
											MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					w = child.getMeasuredWidth();
				}
				
				w = Math.max(w, min);
				// The min is also set on the view, so its own measuring respects it.
				child.setMinimumWidth(min);

				// If an existing strategy calculates flex-frames,
				// mark the minWidth in pixels
				if (params.flexFrame != null)
					params.flexFrame.ѹ0479ѹѹ0479ѹ0479 = min;
				
				params.frame.ѹ0479ѹ0479ѹ04790479 = MeasureSpec.makeMeasureSpec(w > 0 ? w : 0, MeasureSpec.EXACTLY);
				
			} else {
				
				// With no min, a min left over from an earlier pass is cleared.
				if (params.flexFrame != null)
					params.flexFrame.ѹ0479ѹѹ0479ѹ0479 = 0;
				child.setMinimumWidth(0);
			}
				
			if (params.maxWidth != 9221120237041090560L) {
				int max = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.maxWidth, unit,
						lm.getFlexWidth());
	
				if (params.frame.ѹ0479ѹ0479ѹ04790479 == 0 && 
					!(child instanceof PreferredSizeView)) {
					
					// The measure uses AT_MOST, so the view may come out smaller than max. The
					// Math.min below caps the result either way.
					child.measure(
							MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST),
								params.frame.ѹѹ04790479ѹ04790479 != 0 ? 
										params.frame.ѹѹ04790479ѹ04790479 :
											MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					w = child.getMeasuredWidth();
				}
				
				w = Math.min(w, max);
				
				// If an existing strategy calculates flex-frames,
				// mark the maxWidth in pixels
				if (params.flexFrame != null)
					params.flexFrame.ѹѹ0479ѹ0479ѹ0479 = max;
				
				params.frame.ѹ0479ѹ0479ѹ04790479 = MeasureSpec.makeMeasureSpec(w > 0 ? w : 0, MeasureSpec.EXACTLY);
			}
	
			// A PreferredSizeView always ends with an EXACTLY width, even when w is 0.
			if (child instanceof PreferredSizeView)
				params.frame.ѹ0479ѹ0479ѹ04790479 = MeasureSpec.makeMeasureSpec(w > 0 ? w : 0, MeasureSpec.EXACTLY);
		
		}
		
		if (params.flexHeight == 9221120237041090560L) {

			if (params.frame.ѹѹ04790479ѹ04790479 != 0) {
				// If the height has already been calculated as part of the layout
				// measurement pass use that value
				h = MeasureSpec.getSize(params.frame.ѹѹ04790479ѹ04790479);
			} else {
			
				// Preferred height if defined
				if (child instanceof PreferredSizeView)
					h = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(
						((PreferredSizeView)child).getPreferredHeight(),
							unit, lm.getFlexHeight());
	
				// Auto grown height if enabled
				if (child instanceof AutoGrowHeightAware) {
					AutoGrowHeightAware growWidget = (AutoGrowHeightAware)child;
					if (growWidget.isAutoGrowHeightEnabled()) {
						
						// Auto-grow replaces the preferred height with the measured content
						// height.
						h = measureHeight(child, h);				
					}
				}
			}
			
			if (params.minHeight != 9221120237041090560L) {
				int min = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.minHeight, unit, 
						lm.getFlexHeight());
			
				if (params.frame.ѹѹ04790479ѹ04790479 == 0 &&
						!(child instanceof PreferredSizeView)) {
					
					child.measure(
							params.frame.ѹ0479ѹ0479ѹ04790479 != 0 ?
									params.frame.ѹ0479ѹ0479ѹ04790479 :
										MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
											MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					h = child.getMeasuredHeight();
				}
				
				h = Math.max(h, min);
				child.setMinimumHeight(min);
				
				// If an existing strategy calculates flex-frames,
				// mark the minHeight in pixels
				if (params.flexFrame != null)
					params.flexFrame.ѹ04790479ѹ0479ѹ0479 = min;
				
				params.frame.ѹѹ04790479ѹ04790479 = MeasureSpec.makeMeasureSpec(h > 0 ? h : 0, MeasureSpec.EXACTLY);
			} else {
				
				if (params.flexFrame != null)
					params.flexFrame.ѹ04790479ѹ0479ѹ0479 = 0;
				child.setMinimumHeight(0);
			}
			
	
			if (params.maxHeight != 9221120237041090560L) {
				int max = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.maxHeight, unit,
						lm.getFlexHeight());
			
				if (params.frame.ѹѹ04790479ѹ04790479 == 0 &&
						!(child instanceof PreferredSizeView)) {
					
					child.measure(
							params.frame.ѹ0479ѹ0479ѹ04790479 != 0 ? 
									params.frame.ѹ0479ѹ0479ѹ04790479 :
										MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
											MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
					
					h = child.getMeasuredHeight();
				}
	
				h = Math.min(h, max);
				
				// If an existing strategy calculates flex-frames,
				// mark the maxHeight in pixels
				if (params.flexFrame != null)
					params.flexFrame.ѹѹѹ04790479ѹ0479 = max;
				
				params.frame.ѹѹ04790479ѹ04790479 = MeasureSpec.makeMeasureSpec(h > 0 ? h : 0, MeasureSpec.EXACTLY);
			}
	
			if (child instanceof PreferredSizeView)
				params.frame.ѹѹ04790479ѹ04790479 = MeasureSpec.makeMeasureSpec(h > 0 ? h : 0, MeasureSpec.EXACTLY);
		}
		
	}
	
	/**
	 * This is the sizing used for items without a view. The measure hook and preferred size are
	 * left out.
	 */
	public void measureDimensions(FlexContext lm, View child, LayoutParams params, long unit) {
		applyWidthSpec(lm, child, params, unit);
		applyHeightSpec(lm, child, params, unit);
		onPostMeasure(lm, child, params, unit);
		onPostMeasureFinal(lm, child, params, unit);
	}

	/**
	 * Measures and lays out a child with this strategy, using its previous
	 * sibling in the container
	 */
	public void prepareChild(FlexContext parent, View child, LayoutParams params, long unit) {
		
		if (child instanceof PaddedWidget) {
			PaddedWidget widget = (PaddedWidget)child;
			if (!widget.isPaddingInPixels())
				widget.determinePadding(MeasureSpec.getSize(parent.getFlexWidth()));
		}

		applyWidthSpec(parent, child, params, unit);
		applyHeightSpec(parent, child, params, unit);
		onPostMeasure(parent, child, params, unit);
		onMeasureHook(parent, child, params, unit);
		applyPreferredSize(parent, child, params, unit);

		int index = ((KonyFlexLayout)parent).indexOfChild(child);
		View previous = null;
		if (index > 0)
			previous = ((KonyFlexLayout)parent).getChildAt(index-1);

		updateFlexFrame(parent, child, params, previous, unit);
	}

	/**
	 * Type 4 containers delegate to ColumnGridLayout. Other containers are sized from their
	 * children: types 1 and 2 take the largest child offset, type 3 adds the offsets, and any
	 * other type yields 0. Plain views are measured with an unspecified height at the frame width.
	 */
	public int measureHeight(View child, int height) {
		int modifiedHeight = 0;
		if (child instanceof FlexContext) {
			if (((KonyFlexLayout)child).getLayoutType() == 4) 
			{
				// Get the measured height from the container strategy
				modifiedHeight = ((ColumnGridLayout)getStrategy(4)).
					resolveHeight(child, height);
			} else {
				
				FlexContext parent = ((FlexContext)child);
				
				View inner;
				LayoutParams params;
				int childCount = parent.getChildCount(), requiredHeight = 0;
				
				for (int index = 0; index < childCount; index ++)
				{
					// Children that are gone take no part in the layout
				    if(parent.getChildAt(index).getVisibility() == View.GONE)
				    	continue;
	
					inner = parent.getChildAt(index);
					
					// Apply layout to the child
					long unit = getDefaultUnitFor(parent, inner);
					params = (LayoutParams)inner.getLayoutParams();
					
					// The height of this child depends on the height of the
					// container - keep the given height
					if (hasFillConstraint(parent, inner, params, unit)) {
						// One child whose vertical values depend on the container height is enough
						// to make the height its own input, so the given height is returned
						// unchanged.
						return height;
					}
					
					params.frame = new KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3c4u3adu3c4u3c4();
					// This call replaces the shared static instance with a new strategy for the
					// inner container's type.
					getStrategy(((KonyFlexLayout)parent).getLayoutType())
						.prepareChild(parent, inner, params, unit);
					
					if (!((KonyFlexLayout)parent).isChildAlign_RighttoLeft_OR_BottomtoTop()) {
						((KonyFlexLayout)parent).doLayout(inner);
					}
					
					int offset = 0;	
					offset = computeOffset(parent, inner, unit);
					
					switch (((KonyFlexLayout)parent).getLayoutType()) {
						case 1:
						case 2:
							if (offset > requiredHeight)
								requiredHeight = offset;
							break;
						case 3:
							requiredHeight += offset;
							break;
					}
				}
				
				modifiedHeight = requiredHeight;
				
			}
		} else {

			// Simply measure the height of the view
			LayoutParams params = (LayoutParams)child.getLayoutParams();
			int w = params.frame.ѹ0479ѹ0479ѹ04790479 != 0 ? params.frame.ѹ0479ѹ0479ѹ04790479 : 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

			child.measure(w, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			modifiedHeight = child.getMeasuredHeight();
			
		}
		
		return modifiedHeight;
	}

	/**
	 * Returns true when centerY, top, bottom, height, min height or max height uses unit
	 * 536870912L. That counts when the unit is given on the value, or when the value has unit 0
	 * and the default unit is 536870912L.
	 */
	public boolean hasFillConstraint(FlexContext parent, View view, LayoutParams params, long unit) {
		
		// Checks the vertical constraints for the relative unit, given
		// explicitly or inherited from the default unit
		
		if (params.centerY != 9221120237041090560L) {
			long centerUnit = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044Bыы044Bыы044B(params.centerY);
			if (centerUnit == 536870912L ||
				(centerUnit == 0L &&
					unit == 536870912L))
				return true;
		}
		
		if (params.top != 9221120237041090560L) {
			long topUnit = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044Bыы044Bыы044B(params.top);
			if (topUnit == 536870912L ||
				(topUnit == 0L &&
					unit == 536870912L))
				return true;
		}
		
		if (params.bottom != 9221120237041090560L) {
			long bottomUnit = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044Bыы044Bыы044B(params.bottom);
			if (bottomUnit == 536870912L ||
				(bottomUnit == 0L &&
					unit == 536870912L))
				return true;
		}
		
		if (params.flexHeight != 9221120237041090560L) {
			long flexHeightUnit = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044Bыы044Bыы044B(params.flexHeight);
			if (flexHeightUnit == 536870912L ||
					(flexHeightUnit == 0L &&
						unit == 536870912L))
				return true;
		}
		
		if (params.minHeight != 9221120237041090560L) {
			long minHeightUnit = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044Bыы044Bыы044B(params.minHeight);
			if (minHeightUnit == 536870912L ||
					(minHeightUnit == 0L &&
						unit == 536870912L))
				return true;
		}
		
		if (params.maxHeight != 9221120237041090560L) {
			long maxHeightUnit = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044Bыы044Bыы044B(params.maxHeight);
			if (maxHeightUnit == 536870912L ||
					(maxHeightUnit == 0L &&
						unit == 536870912L))
				return true;
		}
		
		return false;
	}

	/**
	 * Offsets are measured from the top of the container. For example, top 10, height 40 and
	 * bottom 5 give 55. With a centerY and no height, type 1 mirrors the top around the center:
	 * top 10 and centerY 30 give 10 + 20 * 2 = 50.
	 */
	private int computeOffset(FlexContext parent, View inner, long unit) {
		// Vertical extent of the child from its centerY, top, height and bottom
		LayoutParams params = (LayoutParams)inner.getLayoutParams();
		int offset = 0;
		
		if (params.centerY != 9221120237041090560L) {
			if (params.flexHeight != 9221120237041090560L)
				offset = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.centerY, unit, parent.getFlexHeight())+
					(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.flexHeight, unit, parent.getFlexHeight())/2;
			else {
				if (params.top != 9221120237041090560L) {
					int centerYPixels = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.centerY, unit, parent.getFlexHeight());
					int topPixels = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.top, unit, parent.getFlexHeight());
					
					switch (((KonyFlexLayout)parent).getLayoutType()) {
					case 1:
						offset = topPixels + (centerYPixels - topPixels)*2;
						break;
					case 2:
					case 3:
						offset = centerYPixels + params.frame.ѹѹ04790479ѹ04790479/2;
						break;
					}
					
				} else {
					offset = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.centerY, unit, parent.getFlexHeight())
							+ params.frame.ѹѹ04790479ѹ04790479/2;
				}
			}
		} else if (params.top != 9221120237041090560L) {
			if (params.flexHeight != 9221120237041090560L) {
				offset = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.top, unit, parent.getFlexHeight()) + 
					(int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.flexHeight, unit, parent.getFlexHeight());
			} else {
				offset = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.top, unit, parent.getFlexHeight()) + params.frame.ѹѹ04790479ѹ04790479;
			}
		} else {
			if (params.flexHeight != 9221120237041090560L) {
				offset = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.flexHeight, unit, parent.getFlexHeight());
			} else {
				offset = params.frame.ѹѹ04790479ѹ04790479;
			}
		}
		
		if (params.bottom != 9221120237041090560L)
			offset += (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.bottom, unit, parent.getFlexHeight());
		return offset;
	}
	
	public void applyWidthSpec(FlexContext parent, View child, LayoutParams params, long unit) {
		// Unset widths leave the frame as it is. The value -2L gives an UNSPECIFIED spec sized
		// from the container width, and any other value gives an EXACTLY spec clamped at 0.
		if (params.flexWidth != 9221120237041090560L && params.flexWidth != -2L) {
			// Width calculated from the container extents
			int w = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.flexWidth, 
				unit, parent.getFlexWidth());
			
			params.frame.ѹ0479ѹ0479ѹ04790479 = MeasureSpec.makeMeasureSpec(w > 0 ? w : 0, MeasureSpec.EXACTLY);
		} else if (params.flexWidth == -2L) {
			params.frame.ѹ0479ѹ0479ѹ04790479 = MeasureSpec.makeMeasureSpec(parent.getFlexWidth(), MeasureSpec.UNSPECIFIED);
		}
	}

	public void onPostMeasure(FlexContext parent, View child, LayoutParams params, long unit) { }

	public void applyHeightSpec(FlexContext parent, View child, LayoutParams params, long unit) {
		if (params.flexHeight != 9221120237041090560L && params.flexHeight != -2L) 
		{
			// Height calculated from the container extents
			int h = (int)KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ы044B044Bы044Bыы044B(params.flexHeight, 
				unit, parent.getFlexHeight());
			
			params.frame.ѹѹ04790479ѹ04790479 = MeasureSpec.makeMeasureSpec(h > 0 ? h : 0, MeasureSpec.EXACTLY);
		} else if (params.flexHeight == -2L) 
		{
			params.frame.ѹѹ04790479ѹ04790479 = MeasureSpec.makeMeasureSpec(parent.getFlexHeight(), MeasureSpec.UNSPECIFIED);
		}
	}

	public void onPostMeasureFinal(FlexContext parent, View child, LayoutParams params, long unit) { }

	/**
	 * Applies the preferred size given by the container to the child
	 */
	public void applyPreferredSize(FlexContext parent, View child, LayoutParams params, long unit) {

		// The container's answer overwrites both frame sizes. flexFrame, when present, then
		// mirrors them.
		int[] size = parent.getPreferredSize(child, params);
		params.frame.ѹ0479ѹ0479ѹ04790479 = size[0];
		params.frame.ѹѹ04790479ѹ04790479 = size[1];
		
		if (params.flexFrame != null)
		{
			params.flexFrame.ѹ04790479ѹѹѹ0479 = params.frame.ѹ0479ѹ0479ѹ04790479;
			params.flexFrame.ѹѹѹ0479ѹѹ0479 = params.frame.ѹѹ04790479ѹ04790479;
			
			// If the max width and height are not set, mark the frames 
			// max width and height with the computed width and height
			if (params.maxWidth == 9221120237041090560L)
				params.flexFrame.ѹѹ0479ѹ0479ѹ0479 = params.frame.ѹ0479ѹ0479ѹ04790479;
			
			if (params.maxHeight == 9221120237041090560L)
				params.flexFrame.ѹѹѹ04790479ѹ0479 = params.frame.ѹѹ04790479ѹ04790479;
		}
	}

	/**
	 * Runs the hooks before and after placing a child
	 */
	public void updateFlexFrame(FlexContext parent, View child, LayoutParams params, View previous, long unit) {
	
		// Both hooks are empty here. Strategies override them to position the child, and they may
		// receive a null child or previous.
		onBeforeChild(parent, child, params, previous, unit);
		onAfterChild(parent, child, params, previous, unit);
	}

	public void onBeforeChild(FlexContext parent, View child, LayoutParams params, View previous, long unit) { }
	public void onAfterChild(FlexContext parent, View child, LayoutParams params, View previous, long unit) { }
	
	
	// ---------------------------------------------------------------
	
	public long getDefaultUnitFor(FlexContext ctxt, View child) {
		
		long unit = ctxt.getDefaultUnit();
		
		// For Flex2DScrollView the unit comes from its first child, which must exist and be a
		// KonyFlexLayout.
		if (child instanceof KonyFlexLayout)
			unit = ((KonyFlexLayout)child).getDefaultUnit();
		else if (child instanceof KonyFlexLayout.Flex2DScrollView) {
			// Use the unit of the first child of the scroll view
			unit = ((KonyFlexLayout)
				((KonyFlexLayout.Flex2DScrollView)child).getChildAt(0)).getDefaultUnit();
		}
		
		return unit;
	}
	
	public void layoutFromPosition(FlexLayoutManager lm, Recycler recycler, Rect visibleRegion, 
			SparseArray childFrames, int pos, ArrayList<Integer> visibleChildren) {
		
		// Positions in the list have no attached view; measure them from
		// the layout parameters of the layout manager
		if (visibleChildren.contains(pos)) {
			LayoutParams p = lm.getLayoutParamsAt(pos);
			p.frame = new KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3c4u3adu3c4u3c4();
			long unit = lm.getItemUnit(pos);
			
			measureDimensions(lm, null, p, unit);
			updateFlexFrame(lm, null, p, null, unit);
			
			int childWidth = MeasureSpec.getSize(p.frame.ѹ0479ѹ0479ѹ04790479);
			int childHeight = MeasureSpec.getSize(p.frame.ѹѹ04790479ѹ04790479);
				
			int left = -lm.getScrollX();
			int top = -lm.getScrollY();
			
			int right = left;
			int bottom = top;

			Rect frame = new Rect(p.frame.ѹ0479047904790479ѹ0479,
				p.frame.ѹѹѹѹѹ04790479, 
				p.frame.ѹ0479047904790479ѹ0479 + childWidth, 
				p.frame.ѹѹѹѹѹ04790479 + childHeight);
			
			Rect childFrame = new Rect();
			
			childFrame.left = frame.left + left;
			childFrame.right = frame.right + right;
			childFrame.top = frame.top + top;
			childFrame.bottom = frame.bottom + bottom;

			childFrames.put(pos, childFrame);
			
			// Check if this view is on screen
			if (childFrame.intersects(visibleRegion.left, visibleRegion.top, visibleRegion.right, visibleRegion.bottom)) {
				View view = recycler.getViewForPosition(pos);
				p = ((KonyFlexLayout)view).getFlexLayoutParams();
				attachChild(lm, view, p, unit);
				updateFlexFrame(lm, view, p, null, unit);
				placeDecorated(lm, view, p, childFrame);
				
				visibleChildren.remove(visibleChildren.indexOf(pos));

				// Flag the layout manager that the layout changed
				lm.layoutChanged = true;
			}
			
		} else {
			// An unlisted position must have an attached view. It is measured with the layout
			// manager's default unit rather than the item unit.
			View child = lm.findViewByPosition(pos);

			// Measure the attached view with the default unit of the layout manager
			LayoutParams p = ((KonyFlexLayout)child).getFlexLayoutParams();
			measureDimensions(lm, child, p, lm.getDefaultUnit());
			updateFlexFrame(lm, child, p, null, lm.getDefaultUnit());
			
			int childWidth = MeasureSpec.getSize(p.frame.ѹ0479ѹ0479ѹ04790479);
			int childHeight = MeasureSpec.getSize(p.frame.ѹѹ04790479ѹ04790479);
			
			Rect frame = new Rect(p.frame.ѹ0479047904790479ѹ0479,
				p.frame.ѹѹѹѹѹ04790479, 
				p.frame.ѹ0479047904790479ѹ0479 + childWidth, 
				p.frame.ѹѹѹѹѹ04790479 + childHeight);
			
			int left = -lm.getScrollX();
			int top = -lm.getScrollY();
			
			int right = left;
			int bottom = top;

			Rect childFrame = new Rect();
			
			childFrame.left = frame.left + left;
			childFrame.right = frame.right + right;
			childFrame.top = frame.top + top;
			childFrame.bottom = frame.bottom + bottom;

			childFrames.put(pos, childFrame);

			// Allow the view to apply its sizing spec to itself, then lay it out
			child.forceLayout();
			child.measure(lm.getFlexWidth(), lm.getFlexHeight());
			lm.layoutDecorated(child,
				childFrame.left, 
				childFrame.top, 
				childFrame.right, 
				childFrame.bottom);
		}
	}
	
	// --------------------------------------------------------------
	// First layout pass over the visible children of a container
	public void layoutPassOne(FlexContext parent) {
		// This is the first pass for containers that set the right-to-left or bottom-to-top flag.
		// Measuring goes through onChildMeasure, and doLayout runs only when that flag is set.
		View previous = null, current = null;
		View child;
		LayoutParams params;
		int childCount = parent.getChildCount();
		
		for (int index = 0; index < childCount; index ++)
		{
			// Children that are gone take no part in the layout
		    if(parent.getChildAt(index).getVisibility() == View.GONE)
		    	continue;

		    previous = current;
			child = parent.getChildAt(index);
			
			// If this is a padded-widget AND NOT EXPLICITLY set to
			// the pixel unit, determine the padding value using the
			// flex container's width
			if (child instanceof PaddedWidget) {
				PaddedWidget widget = (PaddedWidget)child;
				if (!widget.isPaddingInPixels())
					widget.determinePadding(
						MeasureSpec.getSize(parent.getFlexWidth()));
			}

			params = (LayoutParams)child.getLayoutParams();

			long unit = getDefaultUnitFor(parent, child);
			onChildMeasure(parent, child, params, previous, unit);
			
			if (((KonyFlexLayout)parent).isChildAlign_RighttoLeft_OR_BottomtoTop()) {
				((KonyFlexLayout)parent).doLayout(child);
			}

			current = child;
		}
	}
	
	public void onChildMeasure(FlexContext parent, View child, LayoutParams params, View previous, long unit) { }
	
	// Second layout pass over the visible children of a container
	public void layoutPassTwo(FlexContext parent) {
		// This is the second pass, with the same loop and skipping rules as layoutPassOne.
		// Placement goes through onBeforeChildHook.
		View previous = null, current = null;
		View child;
		LayoutParams params;
		int childCount = parent.getChildCount();
		
		for (int index = 0; index < childCount; index ++)
		{
			// Children that are gone take no part in the layout
		    if(parent.getChildAt(index).getVisibility() == View.GONE)
		    	continue;

		    previous = current;
			child = parent.getChildAt(index);
			
			// If this is a padded-widget AND NOT EXPLICITLY set to
			// the pixel unit, determine the padding value using the
			// flex container's width
			if (child instanceof PaddedWidget) {
				PaddedWidget widget = (PaddedWidget)child;
				if (!widget.isPaddingInPixels())
					widget.determinePadding(
						MeasureSpec.getSize(parent.getFlexWidth()));
			}

			params = (LayoutParams)child.getLayoutParams();

			long unit = getDefaultUnitFor(parent, child);
			onBeforeChildHook(parent, child, params, previous, unit);
			
			if (((KonyFlexLayout)parent).isChildAlign_RighttoLeft_OR_BottomtoTop()) {
				((KonyFlexLayout)parent).doLayout(child);
			}

			current = child;
		}
	}
	
	public void onBeforeChildHook(FlexContext parent, View child, LayoutParams params, View previous, long unit) { }
}

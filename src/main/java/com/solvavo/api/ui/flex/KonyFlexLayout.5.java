package com.solvavo.api.ui.flex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.bridge.AutoGrowHeightAware;
import app.bridge.CustomScrollEventListener;
import app.bridge.FlexContext;
import bridge.FlexHost;
import bridge.FlexScrollAware;
import app.bridge.InsetsHelper;
import app.bridge.ScrollableFlexContainer;
import app.bridge.SkinStyle;
import app.bridge.SkinnableFlexWidget;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Kony2DScrollView;

public class KonyFlexLayout extends ViewGroup implements
	ScrollableFlexContainer, SkinnableFlexWidget, FlexHost, AutoGrowHeightAware,
	FlexScrollAware, FlexContext {

	public boolean vExpand;
	private boolean useScrollView = false;
	private boolean clipToPaddingEnabled = true;
	private boolean bouncesEnabled = true;
	private boolean clipPaddingFlag = true;
	private boolean clipOverflowFlag = true;
	private int overScrollX = 1;
	private int overScrollY = 1;
	private long baseSize = FlexUtils.defaultUnit;
	/* Accessibility text support for scrollable containers */
	private String accessibilityHint;
	private boolean accessibilityHintApplied = false;
	private KonyFlexPullPushView pullPushView = null;
	public boolean hasScrollEvents = false;
	private CustomScrollEventListener customScrollEventListener;
	private int childAlignment = 0;
	private Flex2DScrollView scrollView = null;
	private int scrollDirection = 1;
	private int previousScrollDirection = 1;
	private boolean horizontalScrollBarEnabled = true;
	private boolean verticalScrollBarEnabled = true;
	private boolean pagingEnabled = false;
	/* pending scroll request: 1 beginning, 2 end, 3 widget, 4 x/y, 0 none */
	private int lastWidthSpec;
	private int lastHeightSpec;
	private View anchorView;
	private boolean fadingEdgesEnabled = true;
	private int fadingEdgeLength = SkinStyle.dpToPixels(12);
	private boolean fadingEdgeLengthSet = false;
	private boolean measureInProgress = false;
	private LinearLayout.LayoutParams scrollLayoutParams;
	private int[] margins;
	private int visibility = View.VISIBLE;
	private boolean deferredUpdate;

	/**
	 * callback methods
	 */
	public interface FlexScrollCallbacks {
		void onEnabledChanged(boolean flag);

		void onHorizontalScroll(boolean isLeft);

		void fireEvent(String event);
	}
	
	// callback methods of KonyFLexLayout
	private FlexScrollCallbacks scrollEventsListener;
	private long scrollStartTime;
	private long heightValue;

	public void scrollToWidget(final View view, boolean deferredUpdate) {
		lastWidthSpec = 3;
		anchorView = view;
		this.deferredUpdate = deferredUpdate;
		if (scrollView == null) {
			return;
		}
		final Kony2DScrollView scrollHost = scrollView;

		if (!measureInProgress) {
			scrollToView(scrollHost, view);
		} else {
			scrollHost.post(new Runnable() {
				@Override
				public void run() {
					if (scrollHost != null) {
						KonyFlexLayout.this.invalidate();
						KonyFlexLayout.attachScrollChild(KonyFlexLayout.this, scrollHost, view);
					}
				}
			});
		}
	}

	/**
	 * Scrolls the host container back to its beginning for the given direction
	 */
	private void restoreScrollPosition(Kony2DScrollView scrollHost,
			int currentDirection) {
		if (scrollHost != null && scrollView != null) {
			int scrollTo_X = 0;
			int scrollTo_Y = 0;
			if (scrollDirection == 3) {
				if (currentDirection == 1) {
					scrollTo_Y = scrollHost.getScrollY();
				} else if (currentDirection == 2) {
					scrollTo_X = scrollHost.getScrollX();
				}
			}
			if (measureInProgress) {
				scrollHost.smoothScrollTo(scrollTo_X, scrollTo_Y);
				// clear the pending scroll request
				lastWidthSpec = 0;
			} else {
				scrollHost.scrollTo(scrollTo_X, scrollTo_Y);
			}
		} else {
			return;
		}
	}

	/**
	 * Scroll to beginning
	 */
	public void scrollToBeginning(final int direction) {
		lastWidthSpec = 1;
		lastHeightSpec = direction;
		if (scrollView == null) {
			return;
		}
		final Kony2DScrollView scrollHost = scrollView;
		if (!measureInProgress) {
			restoreScrollPosition(scrollHost, direction);
		} else {
			scrollHost.post(new Runnable() {
				@Override
				public void run() {
					if (scrollHost != null) {
						KonyFlexLayout.this.invalidate();
						KonyFlexLayout.setScrollOffset(KonyFlexLayout.this, scrollHost,
								direction);
					}
				}
			});
		}
	}

	private void scrollToContentEdge(Kony2DScrollView scrollerHost,
			int currentDirection) {
		if (scrollerHost != null && scrollerHost.getChildCount() != 0
				&& scrollView != null) {
			int scrollTo_X = 0;
			int scrollTo_Y = 0;
			int backChildWidth = scrollerHost.getChildAt(0).getMeasuredWidth();
			int backChildHeight = scrollerHost.getChildAt(0)
					.getMeasuredHeight();
			int foreLastX = scrollerHost.getScrollX()
					+ scrollerHost.getMeasuredWidth();
			int foreLastY = scrollerHost.getScrollY()
					+ scrollerHost.getMeasuredHeight();
			if (scrollDirection == 1 || scrollDirection == 4) {
				if (foreLastX == backChildWidth) {
					return;
				}
				scrollTo_X = backChildWidth;
			} else if (scrollDirection == 2) {
				if (foreLastY == backChildHeight) {
					return;
				}
				scrollTo_Y = backChildHeight;
			} else if (scrollDirection == 3) {
				if (currentDirection == 1) {
					if (foreLastX == backChildWidth) {
						return;
					}
					scrollTo_X = backChildWidth;
					scrollTo_Y = scrollerHost.getScrollY();
				} else if (currentDirection == 2) {
					if (foreLastY == backChildHeight) {
						return;
					}
					scrollTo_X = scrollerHost.getScrollX();
					scrollTo_Y = backChildHeight;
				} else if (currentDirection == 3) {
					if (foreLastX == backChildWidth
							&& foreLastY == backChildHeight) {
						return;
					}
					scrollTo_X = backChildWidth;
					scrollTo_Y = backChildHeight;
				}
			}
			if (measureInProgress) {
				scrollerHost.smoothScrollTo(scrollTo_X, scrollTo_Y);
				// clear the pending scroll request
				lastWidthSpec = 0;
			} else {
				scrollerHost.scrollTo(scrollTo_X, scrollTo_Y);
			}
		} else {
			return;
		}
	}

	/**
	 * Scroll to End
	 */
	public void scrollToEnd(final int direction) {
		lastWidthSpec = 2;
		lastHeightSpec = direction;
		if (scrollView == null) {
			return;
		}
		final Kony2DScrollView scrollhost = scrollView;
		if (!measureInProgress) {
			scrollToContentEdge(scrollhost, direction);
		} else {
			scrollhost.post(new Runnable() {
				@Override
				public void run() {
					KonyFlexLayout.this.invalidate();
					KonyFlexLayout.applyScrollIndex(KonyFlexLayout.this, scrollhost, direction);
				}
			});
		}
	}

	@Override
	public void showFadingEdges(boolean show) {
		fadingEdgesEnabled = show;
		if (scrollView != null) {
			scrollView.setHorizontalFadingEdgeEnabled(show);
			scrollView.setVerticalFadingEdgeEnabled(show);
		}
	}

	public void setFadingEdgelength(int length) {
		this.fadingEdgeLength = SkinStyle.dpToPixels(length);
		fadingEdgeLengthSet = true;
		if (scrollView != null) {
			scrollView.setFadingEdgeLength(fadingEdgeLength);
		}
	}

	public int getScrollXPosition() {
		return (scrollView == null) ? 0 : scrollView.getScrollX();
	}

	public int getScrollYPosition() {
		return (scrollView == null) ? 0 : scrollView.getScrollY();
	}

	@Override
	public void scrollToXY(long scrollX, long scrollY, boolean animate) {
		lastWidthSpec = 4;
		scrollStartTime = scrollX;
		heightValue = scrollY;
		if (scrollView != null) {
			int toX = (int) FlexUtils.toPixels(scrollX, baseSize,
					scrollView.getMeasuredWidth());
			int toY = (int) FlexUtils.toPixels(scrollY, baseSize,
					scrollView.getMeasuredHeight());
			if (animate) {
				scrollView.smoothScrollTo(toX, toY);
			} else {
				scrollView.scrollTo(toX, toY);
			}
		}
	}

	@Override
	public void setEnableScrolling(boolean enable) {
		if (clipToPaddingEnabled == enable) {
			return;
		}
		clipToPaddingEnabled = enable;
		if (!enable) {
			previousScrollDirection = scrollDirection;
			scrollDirection = 4;
			if (scrollView != null) {
				scrollView.setScrollDirection(scrollDirection);
			}
		} else {
			scrollDirection = previousScrollDirection;
			if (scrollView != null) {
				scrollView.setScrollDirection(scrollDirection);
			}
		}
	}

	public void setEnableBounces(boolean enableBounces) {
		if (bouncesEnabled == enableBounces) {
			return;
		}
		bouncesEnabled = enableBounces;
		if (scrollView != null) {
			scrollView.setEnableBounces(bouncesEnabled);
		}
	}

	public void setEnableHorizontalBounce(boolean bounce) {
		if (clipPaddingFlag == bounce) {
			return;
		}
		clipPaddingFlag = bounce;
		if (scrollView != null) {
			scrollView.setEnableHorizontalBounce(clipPaddingFlag);
		}
	}

	public void setEnableVerticalBounce(boolean bounce) {
		if (clipOverflowFlag == bounce) {
			return;
		}
		clipOverflowFlag = bounce;
		if (scrollView != null) {
			scrollView.setEnableVerticalBounce(clipOverflowFlag);
		}
	}

	public void setOverScrollX(int overScrollX) {
		if (this.overScrollX == overScrollX) {
			return;
		}

		this.overScrollX = overScrollX;
		if (scrollView != null) {
			scrollView.setOverScrollX(this.overScrollX);
		}
	}

	public void setOverScrollY(int overScrollY) {
		if (this.overScrollY == overScrollY) {
			return;
		}

		this.overScrollY = overScrollY;
		if (scrollView != null) {
			scrollView.setOverScrollY(this.overScrollY);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getChildCount() {
		return super.getChildCount();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getChildAt(int index) {
		return super.getChildAt(index);
	}

	@Override
	public int getFlexHeight() {
		if (useScrollView && scrollView != null) {
			return scrollView.getMeasuredHeight();
		} else {
			return getMeasuredHeight();
		}
	}

	@Override
	public int getFlexWidth() {
		if (useScrollView && scrollView != null) {
			return scrollView.getMeasuredWidth();
		} else if (getLayoutParams() instanceof LayoutParams
				&& getMeasuredWidth() == 0) {
			return ((LayoutParams) getLayoutParams()).frame.frameRow;
		}
		return getMeasuredWidth();
	}

	@Override
	public int getFlexMeasuredWidth() {
		if (useScrollView && scrollView != null) {
			if (getLayoutParams() instanceof LayoutParams
					&& getMeasuredWidth() == 0) {
				return ((LayoutParams) getLayoutParams()).frame.frameRow;
			}
		} else {
			return getMeasuredWidth();
		}
		return getMeasuredWidth();
	}

	@Override
	public int getFlexMeasuredHeight() {
		return getMeasuredHeight();
	}

	@Override
	public boolean isChildAlign_RighttoLeft_OR_BottomtoTop() {
		return childAlignment == 1
				|| childAlignment == 3;
	}

	public boolean isChildAlign_RighttoLeft() {
		return childAlignment == 3;
	}

	/**
	 * Method to increase the container height after content is added
	 */
	public void adjustHeight(int minValue) {
		if (!vExpand) {
			return;
		}
		// Get actual container height
		int actualHeight = minValue;
		if (margins != null) {
			actualHeight = InsetsHelper.subtractInsets(minValue, margins);
		}

		// Action taken only if actual container height is greater
		if (getMeasuredHeight() >= actualHeight) {
			return;
		}
		setMinimumHeight(actualHeight);
		if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
			params.height = actualHeight;
			setLayoutParams(params);
		}
	}

	@Override
	public void setScrollEventsListener(FlexScrollCallbacks listener) {
		scrollEventsListener = listener;
	}

	@Override
	public void setOrientation(int orientation) {
		// No implementation required for this method in case of FlexLayout
	}
	
	@Override
	public ViewGroup getView() {
		return this;
	}

	@Override
	public ViewGroup getScrollView() {
		if (scrollView == null) {
			scrollView = new Flex2DScrollView(KonyMain.getActivityContext());
			scrollView.setId(333);
			scrollView.setScrollContainer(true);
			scrollView.setVisibility(visibility);
			if (accessibilityHint != null) {
				setAccessibilityHint(accessibilityHint,
						accessibilityHintApplied);
			}
			if (KonyMain.mSDKVersion >= 16 && getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_NO) {
				scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				if (accessibilityHintApplied) {		
					scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
				}
			}
			
			if (horizontalScrollBarEnabled) {
				scrollView.setHorizontalScrollBarEnabled(true);
			}
			if (verticalScrollBarEnabled) {
				scrollView.setVerticalScrollBarEnabled(true);
			} else {
				scrollView.setHorizontalScrollBarEnabled(false);
				scrollView.setVerticalScrollBarEnabled(false);
			}
			if (fadingEdgesEnabled) {
				scrollView.setVerticalFadingEdgeEnabled(true);
				scrollView.setHorizontalFadingEdgeEnabled(true);
			} else {
				scrollView.setVerticalFadingEdgeEnabled(false);
				scrollView.setHorizontalFadingEdgeEnabled(false);
			}
			if (fadingEdgeLengthSet) {
				scrollView.setFadingEdgeLength(fadingEdgeLength);
			}
			if (!bouncesEnabled) {
				scrollView.setEnableBounces(false);
			}

			if (!clipPaddingFlag) {
				scrollView.setEnableHorizontalBounce(false);
			}
			if (!clipOverflowFlag) {
				scrollView.setEnableVerticalBounce(false);
			}
			scrollView.setOverScrollX(overScrollX);
			scrollView.setOverScrollY(overScrollY);
			applySkin();
			scrollView.setPagingEnabled(pagingEnabled);
			scrollView.setScrollDirection(scrollDirection);
			scrollView.setLayoutParams(scrollLayoutParams);
			scrollView.addView(KonyFlexLayout.this);
			
			ViewGroup returnView = scrollView;
			if (hasScrollEvents
					&& (scrollDirection == 1 || scrollDirection == 2)) {
				pullPushView = new KonyFlexPullPushView(
						KonyMain.getActivityContext(), true, true,
						scrollLayoutParams);
				returnView = pullPushView;
				scrollView.sendEventsToParent2D(false);
				if (scrollDirection == 1) {
					pullPushView
							.setPullPushOrientation(1);
				}
				pullPushView.setRefreshView(scrollView);
				pullPushView.setListener(customScrollEventListener);
			}
			return returnView;
		}
		else {
			if (hasScrollEvents) {
				return pullPushView;
			} else {
				return scrollView;
			}
		}
	}

	@Override
	public void scrollToBeginning() {
		scrollToBeginning(2);

	}

	@Override
	public void scrollToEnd() {
		scrollToEnd(2);
		
	}
}

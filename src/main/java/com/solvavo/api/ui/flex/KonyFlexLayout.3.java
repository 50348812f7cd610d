package com.solvavo.api.ui.flex;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyBoxLayout;

import java.util.ArrayList;

import app.bridge.AutoGrowHeightAware;
import app.bridge.ColumnGridLayout;
import themes.FlexChildHost;
import app.bridge.FlexContext;
import themes.FlexLayoutCallbacks;
import app.bridge.FlexLayoutStrategy;
import app.bridge.MenuBridge;
import app.bridge.ViewTransforms;
import app.bridge.FlexContainerWidget;
import app.bridge.AppContext;
import app.bridge.KonyConfig;
import app.bridge.ScrollableFlexContainer;
import app.bridge.SkinnableFlexWidget;

public class KonyFlexLayout extends ViewGroup implements ScrollableFlexContainer, SkinnableFlexWidget, FlexLayoutCallbacks, AutoGrowHeightAware,
                                                         FlexChildHost, FlexContext {

	public KonyFlexLayout.LayoutParams mFlexParams;
	public int mLayoutType = 0x1;
	public boolean hExpand;
	public boolean vExpand;
	private boolean useScrollView = false;
	private long baseSize = FlexUtils.defaultUnit;
	private boolean dispatchEnabled = true;
	public boolean isFromAppLevelWidget = false;
	private int scrollDirection = 1;
	private MenuBridge layoutHelper;
	private int gravity = -1;
	private boolean ignoreModal = false;
	private boolean fillScreenHeight = false;
	private boolean isFlinging = false;
	private boolean isMeasuring = false;
	private boolean isAnimating = false;
	private boolean isFooter = false;

	// 9221120237041090560L (the bits of a double NaN) marks a size that is not set.
	private void measureFlexContent(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup parent = (ViewGroup)getParent();
		if(dispatchEnabled == false && parent instanceof KonyFlexLayout) {
			setMeasuredDimension(mFlexParams.width, mFlexParams.height);
			if(KonyMain.mSDKVersion >= 11) {
				ViewTransforms.setPivotFraction(this, mFlexParams.pivotX, mFlexParams.pivotY);
			}
			return;
		}
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int measuredWidth = 0;
		int measuredHeight = 0;

		if (parent instanceof KonyFlexLayout) {
			if (widthMode != MeasureSpec.EXACTLY) // Width is not constraint.
				measuredWidth = (int) FlexUtils.toPixels(mFlexParams.flexWidth, this.baseSize, widthSize);
			else
				measuredWidth = widthSize;
			if (heightMode != MeasureSpec.EXACTLY) // Height is not constraint.
				measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, heightSize);
			else
				measuredHeight = heightSize;
		} else {
			if (mFlexParams.flexWidth == 9221120237041090560L)
				measuredWidth = (int) FlexUtils.toPixels((long)getPreferredWidth(), this.baseSize, widthSize);
			else
				measuredWidth = (int) FlexUtils.toPixels(mFlexParams.flexWidth, this.baseSize, widthSize);
			if (mFlexParams.flexHeight == 9221120237041090560L) {
				measuredHeight = (int) FlexUtils.toPixels((long)getPreferredHeight(), this.baseSize, widthSize);
				if(isMeasuring && (this.isFromAppLevelWidget || this.ignoreModal || this.isAnimating || this.isFooter || this.isFlinging)) {
					setMeasuredDimension(measuredWidth, measuredHeight);
					measuredHeight = FlexLayoutStrategy.getStrategy(mLayoutType).adjustHeight(this, measuredHeight);
				}
			} else {
				if (gravity != -1)
					measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, gravity);
				else if (this.ignoreModal) {
					if (mFlexParams.flexHeight != 9221120237041090560L) {
						long flexHeightUnit = FlexUtils.getUnit(mFlexParams.flexHeight);
						if (flexHeightUnit == 536870912L || ((flexHeightUnit == 0) && (this.baseSize == 536870912L))) {
							// Relative to the screen height, or the configured segment template height.
							if (this.fillScreenHeight) {
								DisplayMetrics dm = KonyMain.getAppContext().getResources().getDisplayMetrics();
								float displayHeightInPixel = dm.heightPixels;
								measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, flexHeightUnit, (int) displayHeightInPixel);
							} else {
								measuredHeight = (int) FlexUtils.toPixels(KonyConfig.getValue("SegUITemplateHeight"), this.baseSize, 0);
							}
						} else {
							measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, gravity);
						}
					}
				} else if (isAnimating || isFooter)
					measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, heightSize);
				else
					measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, widthSize);
			}
			if (parent instanceof KonyBoxLayout) {
				if (((KonyBoxLayout)parent).isPercentBox()) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();
					float percent = params.weight;
					int units = (int)((float)widthSize / percent);
					if (mFlexParams.flexWidth != 9221120237041090560L) {
						measuredWidth = (int) FlexUtils.toPixels(mFlexParams.flexWidth, this.baseSize, units);
					}
					if (mFlexParams.flexHeight != 9221120237041090560L) {
						measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, units);
					}
				} else {
					int parentMeasuredWidth = parent.getMeasuredWidth();
					if (mFlexParams.flexWidth == 9221120237041090560L)
						measuredWidth = (int) FlexUtils.toPixels((long)getPreferredWidth(), this.baseSize, parentMeasuredWidth);
					else
						measuredWidth = (int) FlexUtils.toPixels(mFlexParams.flexWidth, this.baseSize, parentMeasuredWidth);

					if (mFlexParams.flexHeight == 9221120237041090560L)
						measuredHeight = (int) FlexUtils.toPixels((long)getPreferredHeight(), this.baseSize, parentMeasuredWidth);
					else
						measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, parentMeasuredWidth);
				}
				if (hExpand || ((KonyBoxLayout)parent).getOrientation() == LinearLayout.VERTICAL)
					measuredWidth = widthSize;
				if (vExpand && heightMode == MeasureSpec.EXACTLY)
					measuredHeight = heightSize;
			} else {
				if (gravity == -1 && !this.ignoreModal && heightMode == MeasureSpec.EXACTLY) {
					// Take the height from the parent's exact constraint.
					measuredHeight = heightSize;
				}
			}
			mFlexParams.frame.frameLeft = getLeft() ;
			mFlexParams.frame.frameTop = getTop() ;
			mFlexParams.frame.frameColumn = measuredHeight;
			mFlexParams.frame.frameRow = measuredWidth;
			if(!isChildAlign_RighttoLeft_OR_BottomtoTop()) {
				doLayout(null);
			}
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
		if(KonyMain.mSDKVersion >= 11) {
			ViewTransforms.setPivotFraction(this, mFlexParams.pivotX, mFlexParams.pivotY);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!useScrollView) {
			measureFlexContent(widthMeasureSpec, heightMeasureSpec);
		}

		determineZOrder();

		if(AppContext.getFormController() != null && !ignoreModal) {
			AppContext.getFormController().getModalContainer().setModalFlexContainerHitRect(null, null);
		}

		if((!useScrollView && dispatchEnabled) || useScrollView) {
			FlexLayoutStrategy strategy = FlexLayoutStrategy.getStrategy(mLayoutType);
			if(strategy != null) {
			   strategy.applyLayout(this);
			}
		}

		if (useScrollView) {
			computeContentSize();
		}
	}

	private void computeContentSize() {
		int w = 0, h = 0;

		if(mFlexParams.contentWidth != 9221120237041090560L &&
		   mFlexParams.contentHeight != 9221120237041090560L) {
			ViewGroup y = (ViewGroup) getParent();
			w = (int) FlexUtils
					.toPixels(mFlexParams.contentWidth, baseSize, y.getMeasuredWidth());
			h = (int) FlexUtils
					.toPixels(mFlexParams.contentHeight, baseSize, y.getMeasuredHeight());
			setMeasuredDimension(w, h);
			if(this.layoutHelper != null) {
				this.layoutHelper.dispatch(FlexContainerWidget.KEY_CONTENT_MEASURED_WIDTH, w);
				this.layoutHelper.dispatch(FlexContainerWidget.KEY_CONTENT_MEASURED_HEIGHT, h);
			}
			return;
		}

		int a = 0;
		int b = 0;
		if(mLayoutType == 4) {
			int[] size = computeChildrenExtent(b, a);
			a = size[0];
			b = size[1];
		} else {
			for (int i = 0; i < getChildCount(); i++) {
				View c = getChildAt(i);

				LayoutParams m = (LayoutParams) c.getLayoutParams();
				if (m == null || m.frame == null || c.getVisibility() == View.GONE) {
					continue;
				}
				int x = (m.frame.frameLeft + m.frame.frameRow);
				int y = (m.frame.frameTop + m.frame.frameColumn);
				switch(scrollDirection) {
					case 1:
						switch(mLayoutType) {
							case 1:
							case 3:
								if (x > a)
									a = x;
								break;
							case 2: {
								int k = m.frame.frameRight + m.frame.frameRow + m.frame.frameWidth;
								if (k > 0)
									a += k;
								break;
							}
							default:
								break;
						}
						if (y > b)
							b = y;
						break;
					case 2:
						switch(mLayoutType) {
							case 1:
							case 2:
								if (y > b)
									b = y;
								break;
							case 3: {
								int k = m.frame.frameBottom + m.frame.frameColumn + m.frame.frameHeight;
								if (k > 0)
									b += k;
								break;
							}
							default:
								break;

						}
						if (x > a)
							a = x;
						break;
					case 3:
					case 4:
						switch(mLayoutType) {
							case 1:
								if (x > a)
									a = x;
								if (y > b)
									b = y;
								break;
							case 2: {
								int k = m.frame.frameRight + m.frame.frameRow + m.frame.frameWidth;
								if (k > 0)
									a += k;
								if (y > b)
									b = y;
								break;
							}
							case 3: {
								if (x > a)
									a = x;
								int k = m.frame.frameBottom + m.frame.frameColumn + m.frame.frameHeight;
								if (k > 0)
									b += k;
								break;
							}
							default:
								break;
						}
						break;
					default:
						break;
				}
			}
		}
		View c = (View) getParent();
		if (a < c.getMeasuredWidth())
			a = c.getMeasuredWidth();
		if (b < c.getMeasuredHeight())
			b = c.getMeasuredHeight();
		setMeasuredDimension(a, b);
		if(this.layoutHelper != null) {
			this.layoutHelper.dispatch(FlexContainerWidget.KEY_CONTENT_MEASURED_WIDTH, a);
			this.layoutHelper.dispatch(FlexContainerWidget.KEY_CONTENT_MEASURED_HEIGHT, b);
		}
	}

	// Accumulates the grid's height into a and its width into b; returns {width, height}.
	private int[] computeChildrenExtent(int a, int b) {
		ArrayList<ColumnGridLayout.Row> rows = new ColumnGridLayout().splitIntoRows(this);
		int ygap = getGutterY();
		for(ColumnGridLayout.Row row : rows) {
			int currWidth = 0;
			for(View ch : row.children) {
				LayoutParams m = (LayoutParams) ch.getLayoutParams();
				currWidth += m.frame.frameRight + m.frame.frameRow + m.frame.frameWidth;
				int currentRowExtent = m.frame.frameColumn;
				if(row.extent < currentRowExtent) {
					row.extent = currentRowExtent;
				}
			}
			row.extent += ygap;
			switch (scrollDirection) {
				case 1:
					if(b < currWidth) b = currWidth;
					break;
				case 2:
					if(row.extent > 0) a += row.extent;
					break;
				case 3:
				case 4:
					if (row.extent > 0)
						a += row.extent;
					if(b < currWidth) b = currWidth;
					break;
				default:
					break;
			}
		}
		Rect paddings = getComputedPaddings();
		if(paddings != null) {
			a += paddings.top + paddings.bottom;
			b += paddings.left + paddings.right;
		}
		return new int[]{b, a};
	}

	@Override
	public void forceLayout() {
		if(!useScrollView) {
			dispatchEnabled = true;
		}
		super.forceLayout();
	}

}

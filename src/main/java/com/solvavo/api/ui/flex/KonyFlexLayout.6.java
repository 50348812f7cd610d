package com.solvavo.api.ui.flex;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import com.solvavo.android.KonyMain;
import java.util.Vector;
import themes.FlexSizeAware;
import themes.FlexScrollAware;
import app.bridge.AutoGrowHeightAware;
import app.bridge.MenuBridge;
import themes.FlexViewHost;
import app.bridge.I18nStringLoader;
import app.bridge.CustomScrollEventListener;
import app.bridge.RippleBackground;
import app.bridge.TouchListener;
import app.bridge.SkinStyle;
import app.bridge.FlexBlurOverlay;
import app.bridge.AccessibilityHelper;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;
import app.bridge.KonyConfig;

public class KonyFlexLayout extends ViewGroup implements ScrollableFlexContainer, SkinnableFlexWidget, FlexViewHost, FlexSizeAware, FlexScrollAware, AutoGrowHeightAware {
	private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<SparseArray<GestureDetector>>();
	private MenuBridge layoutHelper;
	private TouchListener flexHelper;

	private boolean useScrollView = false;

	private Flex2DScrollView scrollView = null;

	/*
	 * 1 and 2 select the scroll modes that support scroll events and pull/push
	 * refresh
	 */
	private int scrollDirection = 1;

	public interface ScrollWidgetPositionListener {
		void onScrollWidgetPositionChanged();
	}

	@Override
	public void scrollToXY(int x, int y) {
		if (scrollView != null) {
			scrollView.scrollTo(x, y);
		}
	}

	@Override
	public void setStateChangeListener(final MenuBridge listener) {
		this.layoutHelper = listener;
	}

	private long baseSize = FlexUtils.defaultUnit;

	@Override
	public void setDefaultUnit(final long unit) {
		baseSize = unit;
	}

	@Override
	public long getDefaultUnit() {
		return baseSize;
	}

	public void setKonyGestureDetector(final GestureDetector gestureDetector,
			final int index) {

		SparseArray<GestureDetector> arr = null;
		if (gestureDetectors.indexOfKey(index) < 0) {
			arr = new SparseArray<GestureDetector>();
		} else {
			arr = gestureDetectors.get(index);
		}
		arr.put(arr.size(), gestureDetector);
		gestureDetectors.put(index, arr);
	}

	public void removeKonyGestureDetector(GestureDetector gestureDetector,
			int index) {
		SparseArray<GestureDetector> arr = gestureDetectors.get(index);
		if (arr != null) {
			int keyIndex = arr.indexOfValue(gestureDetector);
			int key = arr.keyAt(keyIndex);
			arr.remove(key);
			if (arr.size() == 0) {
				gestureDetectors.remove(index);
			}
		}
	}
	
	@Override
	public void createAsScrollContainer(boolean value) {
		useScrollView = value;
	}

	private SparseArray<SparseArray<ScaleGestureDetector>> scaleGestureDetectors = new SparseArray<SparseArray<ScaleGestureDetector>>();
	
	
	public void setKonyScaleGestureDetector(ScaleGestureDetector gestureDetector,
			int index) {

		SparseArray<ScaleGestureDetector> arr = null;
		if (scaleGestureDetectors.indexOfKey(index) < 0) {
			arr = new SparseArray<ScaleGestureDetector>();
		} else {
			arr = scaleGestureDetectors.get(index);
		}
		arr.put(arr.size(), gestureDetector);
		scaleGestureDetectors.put(index, arr);
	}

	public void removeKonyGestureDetector(ScaleGestureDetector gestureDetector,
			int index) {
		SparseArray<ScaleGestureDetector> arr = scaleGestureDetectors.get(index);
		if (arr != null) {
			int keyIndex = arr.indexOfValue(gestureDetector);
			int key = arr.keyAt(keyIndex);
			arr.remove(key);
			if (arr.size() == 0) {
				scaleGestureDetectors.remove(index);
			}
		}
	}
	
	@Override
	public long getPreferredWidth() {
		return KonyConfig.getDefaultSize("FlexContainerWidth");
	}

	@Override
	public long getPreferredHeight() {
		return KonyConfig.getDefaultSize("FlexContainerHeight");
	}

	/*
	 * to notify the client about touch
	 */
	public void setRaiseMotionEventListener(final TouchListener listener) {
		flexHelper = listener;
	}

	/*
	 * Set when the container is used as a template
	 */
	private boolean ignoreModal = false;

	public void setAsTemplate(boolean isTemplate) {
		this.ignoreModal = isTemplate;

	}

	private boolean isFromBottomSheet = false;

	public void setIsFromBottomSheet(boolean val) {
		isFromBottomSheet = val;
	}

	private boolean isTabContentFlexContainer = false;

	public void setAsTabContentFlexContainer(boolean value) {
		isTabContentFlexContainer = value;
	}

	/*
	 * height of the parent container
	 */

	private int gravity = -1;

	public void setParentHeight(final int height) {
		gravity = height;
	}

	private boolean autogrowHeightEnabled = false;

	@Override
	public boolean isAutoGrowHeightEnabled() {
		return autogrowHeightEnabled;
	}

	public void setEnableAutogrowHeight(final boolean val) {
		this.autogrowHeightEnabled = val;
	}

	public boolean isFromAppLevelWidget = false;

	public void setIsFromAppLevelWidget(boolean value) {
		this.isFromAppLevelWidget = value;
	}

	private boolean isAnimating = false;

	public void setAsHeader(final boolean isHeader) {
		this.isAnimating = isHeader;
	}

	public void setAsFooter(boolean isFooter) {
		this.isFooter = isFooter;
	}

	private boolean isFooter = false;

	private String accessibilityHint;

	private boolean accessibilityHintApplied = false;

	public void setAccessibilityHint(String value, boolean skipFocus) {
		accessibilityHint = value;
		accessibilityHintApplied = skipFocus;
		if (KonyMain.mSDKVersion > 3) {
			if (value != null) {
				if (useScrollView) {
					if (scrollView != null) {
						scrollView.setContentDescription(value);
					}
				} else {
					setContentDescription(value);
				}
				if (KonyMain.mSDKVersion >= 16) {
					if (useScrollView) {
						if (scrollView != null) {
							scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
						}
					}else {
						setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);	
					}

				}

				if (KonyMain.mSDKVersion < 16) {
					if (useScrollView) {
						if (scrollView != null) {
							scrollView.setFocusable(true);
						}
					} else {
						setFocusable(true);
					}
				}

			} else if (KonyMain.mSDKVersion >= 16) {
				if (useScrollView) {
					if (scrollView != null) {
						scrollView
								.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
						if (accessibilityHintApplied)
							scrollView
									.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
					}
				} else {
					setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
					if (accessibilityHintApplied)
						setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
				}

				if (KonyMain.mSDKVersion < 16) {
					if (useScrollView) {
						if (scrollView != null) {
							scrollView.setFocusable(false);
						}
					} else {
						setFocusable(false);
					}
				}

			} else {
				if (useScrollView) {
					if (scrollView != null) {
						scrollView.setContentDescription("");
					}
				} else {
					setContentDescription("");
				}

				if (KonyMain.mSDKVersion < 16) {
					if (useScrollView) {
						if (scrollView != null) {
							scrollView.setFocusable(false);
						}
					} else {
						setFocusable(false);
					}
				}
			}
		}
	}

	private RippleBackground rippleBackground;

	public void setRippleBackground(RippleBackground rippleBackgroundParam) {
		this.rippleBackground = rippleBackgroundParam;
	}

	private boolean onScrollWidgetPositionEnabled = false;
	private ScrollWidgetPositionListener scrollWidgetPositionListener;

	public void setOnScrollWidgetPositionEnable(boolean enable,
			ScrollWidgetPositionListener listener) {
		onScrollWidgetPositionEnabled = enable;
		this.scrollWidgetPositionListener = listener;
	}

	/*
	 * Part of the model container that lies below the visible display frame
	 */
	private int getModelContainerBottomInset() {
		int height = modelContainer.getHeight();
		Rect rect = new Rect();
		KonyMain.getActContext().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return height - rect.bottom;
	}

	public FlexBlurOverlay konyBlur = null;

	public boolean mFlexModelState = false;

	public void setBlurOnWidget(float blurGradient) {
		if (konyBlur == null) {
			konyBlur = new FlexBlurOverlay();
		}
		konyBlur.applyBlur(this, blurGradient);
		ViewGroup viewparent = (ViewGroup) getParent();
		if (viewparent instanceof Flex2DScrollView) {
			Flex2DScrollView.setBackgroundBlurred((Flex2DScrollView) viewparent, false);
		}
	}

	public void removeBlurOnWidget() {
		if (konyBlur != null) {
			konyBlur.removeBlur(this);
			konyBlur = null;
			ViewGroup viewparent = (ViewGroup) getParent();
			if (viewparent instanceof Flex2DScrollView) {
				Flex2DScrollView.setBackgroundBlurred((Flex2DScrollView) viewparent, false);
			}
		}
	}

	public boolean hasScrollEvents = false;
	private CustomScrollEventListener customScrollEventListener;

	public void setCustomScrollEventListener(CustomScrollEventListener listener) {

		if (scrollDirection == 1 || scrollDirection == 2) {
			this.customScrollEventListener = listener;
			hasScrollEvents = true;
		}
	}

	public String getPullPushTextFromi18Key(String text) {
		String ret = null;
		String ret1 = (String) I18nStringLoader.getInstance(
				KonyMain.getAppContext()).getString(new Object[] { text });
		if (ret1 != null && ret1.length() >= 0) {
			ret = ret1;
		}
		return ret;
	}

	private String pullToRefreshText = null;
	private String releaseToPullRefreshText = null;
	private String offfocusSkinName = null;
	private String releaseToPushRefreshText = null;
	private SkinStyle pullToRefreshSkin = null;
	private SkinStyle onfocusSkin = null;
	private KonyFlexPullPushView pullPushView = null;

	public void setPullToRefreshText(String text) {
		if (scrollDirection == 2 && hasScrollEvents) {
			if (text != null) {
				pullToRefreshText = getPullPushTextFromi18Key(text);
			} else {
				pullToRefreshText = null;
			}
			if (pullPushView != null)
				pullPushView.setPullToRefreshText(this.pullToRefreshText);
		} else {
			return;
		}

	}

	public void setPushToRefreshText(String text) {
		if (scrollDirection == 2 && hasScrollEvents) {
			if (text != null) {
				offfocusSkinName = getPullPushTextFromi18Key(text);

			} else {
				offfocusSkinName = null;
			}
			if (pullPushView != null)
				pullPushView.setPushToRefreshText(this.offfocusSkinName);
		} else {
			return;
		}
	}

	public void setReleaseToPullRefreshText(String text) {
		if (scrollDirection == 2 && hasScrollEvents) {
			if (text != null) {
				releaseToPullRefreshText = getPullPushTextFromi18Key(text);
			} else {
				releaseToPullRefreshText = null;
			}
			if (pullPushView != null)
				pullPushView
						.setReleaseToPullRefreshText(this.releaseToPullRefreshText);
		} else {
			return;
		}
	}

	public void setReleaseToPushRefreshText(String text) {
		if (scrollDirection == 2 && hasScrollEvents) {
			if (text != null) {
				releaseToPushRefreshText = getPullPushTextFromi18Key(text);
			} else {
				releaseToPushRefreshText = null;
			}
			if (hasScrollEvents) {
				if (pullPushView != null)
					pullPushView
							.setReleaseToPushRefreshText(this.releaseToPushRefreshText);
			}
		} else {
			return;
		}
	}

	public void setPullToRefreshSkin(SkinStyle skin) {
		if (scrollDirection == 2 && hasScrollEvents) {
			this.pullToRefreshSkin = skin;
			if (hasScrollEvents) {
				if (pullPushView != null)
					pullPushView.setPullToRefreshSkin(this.pullToRefreshSkin);
			}
		} else {
			return;
		}

	}

	public void setPushToRefreshSkin(SkinStyle skin) {
		if (scrollDirection == 2 & hasScrollEvents) {
			this.onfocusSkin = skin;
			if (hasScrollEvents) {
				if (pullPushView != null)
					pullPushView.setPushToRefreshSkin(this.onfocusSkin);
			}
		} else {
			return;
		}

	}

	public void setPullToRefreshIcon(String imageIcon) {
		if (((scrollDirection == 2 && hasScrollEvents)
				&& (pullToRefreshText == null && releaseToPullRefreshText == null)) || (scrollDirection == 1 && hasScrollEvents)) {
			if (pullPushView != null)
				pullPushView.setPullToRefreshIcon(imageIcon);
		} else {
			return;
		}
	}

	public void setPushToRefreshIcon(String imageIcon) {
		if (((scrollDirection == 2 && hasScrollEvents)
				&& (offfocusSkinName == null && releaseToPushRefreshText == null)) || (scrollDirection == 1 && hasScrollEvents)) {
			if (pullPushView != null)
				pullPushView.setPushToRefreshIcon(imageIcon);
		} else {
			return;
		}
	}

	public void setAnimateIcons(boolean animateIcon) {
		if (pullPushView != null)
			pullPushView.setAnimateIcons(animateIcon);
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyFlexLayout";
	}

	public void addSegmentChildRaiseMotionEventListener(
			TouchListener tListener) {
		if (childModels == null) {
			childModels = new Vector<TouchListener>();
		}
		childModels.add(tListener);

	}

	public void removeSegmentChildRaiseMotionEventListener(
			TouchListener tListener) {
		if (childModels == null) {
			return;
		}
		childModels.remove(tListener);

	}

	public ViewGroup modelContainer = null;
	public Vector<TouchListener> childModels = null;
	public boolean isChildOfModelContainer = false;
	public boolean isAccessibilityGroup = false;

	public void enableGroupLevelAccessibility(boolean accessibilityGroup) {
		isAccessibilityGroup = accessibilityGroup;
	}

	public void setFlexChildImportantForAccessibility(View view) {
		if (view instanceof ViewGroup) {
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		} else {
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}

	}

	public void disableChildsAccesibilityGroup(boolean accessibilityGroup) {
		if (isAccessibilityGroup == accessibilityGroup) {
			return;
		}
		isAccessibilityGroup = accessibilityGroup;
		int accessibilityValue = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (isAccessibilityGroup) {
				if (child instanceof ViewGroup) {
					accessibilityValue = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS;
				} else {
					accessibilityValue = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
				}
			}
			child.setImportantForAccessibility(accessibilityValue);
		}
		setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
	}

	@Override
	public boolean performAccessibilityAction(int action, Bundle arguments) {
		if (!AccessibilityHelper.sAccessibilityEnabled)
			return super.performAccessibilityAction(action, arguments);
		if (!(mFlexModelState || isChildOfModelContainer))
			return false;
		else
			return super.performAccessibilityAction(action, arguments);
	}
}

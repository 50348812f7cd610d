package com.solvavo.api.ui.flex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;

import app.bridge.CustomScrollEventListener;
import app.bridge.SkinStyle;

/**
 * Custom view class for pull to refresh & push to refresh functionality.
 */

public class KonyFlexPullPushView extends LinearLayout {

	/**
	 * Icon file names used by the pull and push headers.
	 */
	private final String nextIconFile = "ic_cal_next.png";
	private final String prevIconFile = "ic_cal_prev.png";
	private final String pullIconFileDefault = "ic_flexscroll_pull.png";
	private final String pushIconFileDefault = "ic_flexscroll_push.png";
	private String pullIconFile;
	private String pushIconFile; 
	private boolean animateIcons = false; 

	/**
	 * constant refers to Logger default Tag
	 */
	private static final String TAG = "KonyFlexPullPushView";

	/**
	 * Reference to Context
	 */
	private Context context;

	/**
	 * Resistant Factor used while pulled/pushed.
	 */
	private static final float RESISTANCE_FACTOR = 1.5f;

	/**
	 * Represents flex scroll is pull & push or only pull
	 * or only push or none.
	 */
	private static final int MODE_NONE = 0x00;
	private static final int MODE_PULL = 0x01;
	private static final int MODE_PUSH = 0x02;
	/**
	 * MODE_BOTH equals MODE_PULL | MODE_PUSH. The checks compare modes for equality, not as bits.
	 */
	private static final int MODE_BOTH = 0x03;
	private int mode;


	/**
	 * Refers to vertical scroll/pull/push orientation.
	 */
	public static final int ORIENTATION_VERTICAL = 0x00;

	/**
	 * Refers to horizontal scroll/pull/push orientation.
	 */
	public static final int ORIENTATION_HORIZONTAL = 0x01;
	private int orientation = ORIENTATION_VERTICAL;

	/**
	 * Refers to flex scroll currently being pulled.
	 */
	private static final int STATE_PULLING = 1;

	/**
	 * Refers to flex scroll currently being pushed.
	 */
	private static final int STATE_PUSHING = 2;

	/**
	 * Refers to flex scroll currently not scrolling.
	 */
	private static final int STATE_IDLE = 0;

	/**
	 * Minimum distance a touch has to move before dragging starts.
	 */
	private float touchSlop;

	/**
	 * view that needs to be added to flex scroll.
	 */
	private View refreshView;


	/**
	 * Heights of the pull and push header texts.
	 */
	private int pullHeaderHeight;
	private int pushHeaderHeight;

	/**
	 * Height of flex scroll pull view and only pull event is enabled.
	 */
	private int pullHeight = 0;

	/**
	 * Height of flex scroll push view and only push event is enabled.
	 */
	private int pushHeight = 0;

	/**
	 * Width of flex scroll pull view.
	 */
	private int pullWidth = 0;

	/**
	 * Width of flex scroll push view and only push event is enabled.
	 */
	private int pushWidth = 0;

	/**
	 * Width of flex scroll, either after which state changes for pull.
	 */
	private int pullWidthThreshold;

	/**
	 * Width of flex scroll, either after which state changes for push.
	 */
	private int pushWidthThreshold;

	/**
	 * Stores the last y-coordinate of the touch event.
	 */
	private float lastY;

	/**
	 * Stores the last x-coordinate of the touch event.
	 */
	private float lastX;

	/**
	 * Stores the y-coordinate where the touch event started.
	 */
	private float startY;

	/**
	 * Stores the x-coordinate where the touch event started.
	 */
	private float startX;

	/**
	 * Boolean flag used for checking if scrolled.
	 */
	private boolean dragging = false;

	/**
	 * Stores whether pull enabled.
	 */
	private boolean pullEnabled;

	/**
	 * Stores whether push enabled.
	 */
	private boolean pushEnabled;

	/**
	 * Stores whether the current drag is a pull or a push.
	 */
	private int scrollType;

	/**
	 * Reference to RotateAnimation
	 */
	private RotateAnimation arrowAnimation; 

	/**
	 * Reference to CustomScrollEventListener
	 */
	private CustomScrollEventListener listener;

	/**
	 * Reference to Pull image
	 */
	private ImageView pullImage;

	/**
	 * Reference to push image.
	 */
	private ImageView pushImage;

	/**
	 * To get state of icon either it is pull or push.
	 */
	private int iconState;

	/**
	 *  Constants for identify pull/push text/image
	 */
	public static final int PULL_HEADER_TYPE_TEXT = 1;
	public static final int PULL_HEADER_TYPE_IMAGE = 2;

	/**
	 *  Status of pull/push text/image
	 */
	private int pullHeaderType = 1;
	private int pushHeaderType = 1;

	/**
	 * Reference to TextView
	 */
	private TextView pullText;

	/**
	 * Reference to push TextView
	 */
	private TextView pushText;

	/**
	 * Reference for pull LinearLayout
	 */
	private LinearLayout pullHeader;

	/**
	 * Reference for push LinearLayout
	 */
	private LinearLayout pushHeader;


	/**
	 *  Default header texts
	 */
	private final String DEFAULT_PULL_TEXT = "Pull to refresh";
	private final String DEFAULT_PUSH_TEXT = "Push to refresh";
	private final String DEFAULT_RELEASE_TEXT = "Release to refresh";
	/**
	 * Each text setter restores its default when passed null.
	 */
	private String pullToRefreshText = DEFAULT_PULL_TEXT;
	private String releaseToPullRefreshText = DEFAULT_RELEASE_TEXT;
	private String pushToRefreshText = DEFAULT_PUSH_TEXT;
	private String releaseToPushRefreshText = DEFAULT_RELEASE_TEXT;
	public static final int IMAGE_WIDTH_AND_HEIGHT_IN_DP = 40;
	private int imageSize;

	/**
	 * Stores SkinStyle for pull background & text color
	 */
	private SkinStyle pullSkin;

	/**
	 * Stores SkinStyle for push background & text color
	 */
	private SkinStyle pushSkin;

	/**
	 * Stores background for pull header
	 */
	private Drawable pullBackground;

	/**
	 * Stores background for push header
	 */
	private Drawable pushBackground;

	/**
	 * Constructor
	 * @param  context
	 * @param  pullEnabled
	 * @param  pushEnabled
	 * @param  layoutParams
	 */

	public KonyFlexPullPushView(Context context, boolean pullEnabled,
			boolean pushEnabled, ViewGroup.LayoutParams layoutParams) {
		super(context);
		this.context = context;
		touchSlop = (ViewConfiguration.get(this.context)
				.getScaledTouchSlop())-22 ;
		this.pullEnabled = pullEnabled;
		this.pushEnabled = pushEnabled;

		if (pullEnabled && pushEnabled) {
			mode = MODE_BOTH;
		} else if (pullEnabled) {
			mode = MODE_PULL;
		} else if (pushEnabled) {
			mode = MODE_PUSH;
		} else {
			mode = MODE_NONE;
		}
		
		// Without layout parameters, the view fills its parent in both directions.
		if (layoutParams != null) {
			setLayoutParams(layoutParams);
		} else {
			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}

		// imageSize must be ready before setRefreshView builds the headers, because their image
		// views are sized from it.
		SetImageWidthAndHeightInPixel();
	}

	/**
	 * Creates the pull header for the current orientation:
	 * text with a hidden image when vertical, an image when horizontal.
	 *
	 * @return void
	 */

	private void initPullView() {    
		// 0 is vertical and 1 is horizontal. Any other value leaves pullHeader null.
		if (orientation == 0) {
			pullHeader = new LinearLayout(context);
			pullHeader.setOrientation(LinearLayout.VERTICAL);
			pullHeader.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			LinearLayout horizontallayout = new LinearLayout(context);
			horizontallayout.setBackgroundColor(Color.argb(255, 234, 243, 248));
			horizontallayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			pullText = new TextView(context);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER_VERTICAL;
			pullText.setLayoutParams(textParams);
			pullText.setGravity(Gravity.CENTER_HORIZONTAL);
			pullText.setTextColor(getResources().getColor(
					android.R.color.black));
			pullText.setText(pullToRefreshText);
			horizontallayout.addView(pullText);
			pullHeader.addView(horizontallayout);
			pullImage = new ImageView(context);
			Drawable drawable = null;
			drawable = SkinStyle.loadDrawable(pullIconFileDefault);
			pullImage.setImageDrawable(drawable);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					imageSize, imageSize);
			imageParams.gravity = Gravity.CENTER_HORIZONTAL;
			pullImage.setLayoutParams(imageParams);
			pullHeader.addView(pullImage);
			// The image starts hidden, so a vertical header shows text until setPullToRefreshIcon
			// switches it to image mode.
			pullImage.setVisibility(View.GONE);
			pullHeaderType = PULL_HEADER_TYPE_TEXT;
		}
		else if (orientation == 1) {
			pullHeader = new LinearLayout(context);
			pullHeader.setOrientation(LinearLayout.HORIZONTAL);
			pullHeader.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			pullImage = new ImageView(context);
			Drawable drawable = null;

			drawable = SkinStyle.loadDrawable(nextIconFile);

			pullImage.setImageDrawable(drawable);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					imageSize, imageSize);
			imageParams.gravity = Gravity.CENTER_VERTICAL;
			pullImage.setLayoutParams(imageParams);
			pullHeader.addView(pullImage);
		}
	}       

	/**
	 * Computes the image width and height in pixels
	 * currently works for both width and height
	 * @return void
	 */
	public void SetImageWidthAndHeightInPixel() {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// This converts dp to px, rounded to the nearest whole pixel. At density 2.0, 40 dp gives
		// 80.5, which becomes 80 px; at density 1.5 it gives 60.5, which becomes 60 px.
		imageSize = (int) (IMAGE_WIDTH_AND_HEIGHT_IN_DP * scale + 0.5f);
	}

	/**
	 * Creates the push header for the current orientation:
	 * text with a hidden image when vertical, an image when horizontal.
	 *
	 * @return void
	 */
	private void initPushView() {
		if (orientation == 0) {
			pushHeader = new LinearLayout(context);
			pushHeader.setOrientation(LinearLayout.VERTICAL);
			pushHeader.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			LinearLayout horizontallayout = new LinearLayout(context);
			horizontallayout.setBackgroundColor(Color.argb(255, 234, 243, 248));
			horizontallayout
					.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			pushText = new TextView(context);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER_VERTICAL;
			pushText.setLayoutParams(textParams);
			pushText.setGravity(Gravity.CENTER_HORIZONTAL);
			pushText.setTextColor(getResources().getColor(
					android.R.color.black));
			pushText.setText(pushToRefreshText);
			horizontallayout.addView(pushText);
			pushHeader.addView(horizontallayout);
			pushImage = new ImageView(context);
			Drawable drawable = null;
			drawable = SkinStyle.loadDrawable(pushIconFileDefault);
			pushImage.setImageDrawable(drawable);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					imageSize, imageSize);
			imageParams.gravity = Gravity.CENTER_HORIZONTAL;
			pushImage.setLayoutParams(imageParams);
			pushHeader.addView(pushImage);
			pushImage.setVisibility(View.GONE);
			pushHeaderType = PULL_HEADER_TYPE_TEXT;
		} 
		else if (orientation == 1) {
			pushHeader = new LinearLayout(context);
			pushHeader.setOrientation(LinearLayout.HORIZONTAL);
			pushHeader.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			pushImage = new ImageView(context);
			Drawable drawable = null;
			drawable = SkinStyle.loadDrawable(prevIconFile);
			pushImage.setImageDrawable(drawable);

			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					imageSize, imageSize);
			imageParams.gravity = Gravity.CENTER_VERTICAL;
			pushImage.setLayoutParams(imageParams);
			pushHeader.addView(pushImage);
		}
	}       

	/**
	 * This method decides whether trap touch event or pass it for child view.
	 * If pull or push scrolling completes, then success call-back invoked.
	 * 
	 * @param  event MotionEvent
	 * @return boolean 
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
		// An up or cancel event always ends the drag state here and never intercepts the touch.
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {

			// If we're not in the middle of a touch event, then we can ignore it
			dragging = false;
			return false;
		}

		// With no listener, nothing is ever intercepted. This also protects raiseScrollEvents and
		// updateHeaderPosition, which use the listener without checking it for null.
		if (null == listener) {
			dragging = false;
			return false;
		}

		// Once a drag has started, every further move stays with this view, so the child cannot
		// take the gesture back.
		if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isEdgeReached()) {
				lastY = startY = event.getY();
				lastX = startX = event.getX();
				dragging = false;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (isEdgeReached()) {
				float currentY = event.getY();
				// Calculate the distance between current and previous
				// touch events
				float yDiff = currentY - lastY;
				float yDiffAbsolute = Math.abs(yDiff);

				float currentX = event.getX();
				// Calculate the distance between current and previous
				// touch events
				float xDiff = currentX - lastX;
				float xDiffAbsolute = Math.abs(xDiff);

				// lastY and lastX change only once a drag starts, so until then these differences
				// are measured from the ACTION_DOWN point. A drag starts only when the movement
				// along the scroll axis passes touchSlop and is larger than the movement along the
				// other axis.
				if ((orientation == 0) && yDiffAbsolute > touchSlop && (yDiffAbsolute > xDiffAbsolute)) {
					// A pull needs downward movement of at least 1 px while the content is at its
					// top edge. Otherwise a push is tried, which needs upward movement of at least
					// 1 px while the content is at its bottom edge. If neither holds, dragging
					// stays false and the child keeps the touch.
					if (!canPull() || yDiff < 1 || !isAtTop()) {
						// Push and User is trying to swipe upwards
						if (canPush() && yDiff <= -0x01 && isAtBottom()) {
							// Start dragging
							lastY = currentY;
							dragging = true;
							scrollType = STATE_PUSHING;
						}
					} else {
						// Pull and User is trying to swipe downwards
						lastY = currentY;
						dragging = true;
						scrollType = STATE_PULLING;
					}
				}

				else if ((orientation == 1) && xDiffAbsolute > touchSlop && (xDiffAbsolute > yDiffAbsolute)) {
					// In horizontal mode, isAtTop and isAtBottom stand for the start and end
					// scroll edges. A positive xDiff, meaning the finger moves towards the end, is
					// treated as a pull.
					if (!canPull() || xDiff < 1 || !isAtTop()) {
						// Push and User is trying to swipe towards the start
						if (canPush() && xDiff <= -0x01 && isAtBottom()) {
							// Start dragging
							lastX = currentX;
							dragging = true;
							scrollType = STATE_PUSHING;
						}
					} else {
						// Pull and User is trying to swipe towards the end
						lastX = currentX;
						dragging = true;
						scrollType = STATE_PULLING;
					}
				}

				// If orientation is 1 i.e. horizontal and user trying to
				// perform dragging at vertical direction OR
				// User trying to perform dragging at horizontal direction
				else if (orientation == 1 && yDiffAbsolute > xDiffAbsolute
						|| orientation == 0 && xDiffAbsolute > yDiffAbsolute) {
					((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);

				}
			} else {
				((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		// The touch is stolen from the child only after a drag has started. From then on, move and
		// up events arrive in onTouchEvent.
		return dragging;
	}


	/**
	 * Returns true, when pull or push scroll hit any edge
	 * of cache view else returns false.
	 * 
	 * @param  void
	 * @return boolean
	 */
	private boolean isEdgeReached() {
		switch (mode) {
		case MODE_NONE:
			return isAtBottom() || isAtTop();

		case MODE_PULL:
			return isAtTop();

		case MODE_PUSH:
			return isAtBottom();

		case MODE_BOTH:
			return isAtBottom() || isAtTop();

		}
		return false;
	}

	/**
	 * Returns true, when pull scroll hit
	 * edge of cache view else returns false.
	 * 
	 * @param  void
	 * @return boolean
	 */
	private boolean isAtTop() {
		if (refreshView instanceof AdapterView<?>) {
			if (orientation == 0) {
				AdapterView<?> adapterView = (AdapterView<?>) refreshView;
				// The top is reached when the first item is visible and its top is not above the
				// padding. An adapter view with no children counts as at the top.
				return adapterView.getFirstVisiblePosition() == 0
						&& (adapterView.getChildCount() == 0 || adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop());
			} else if (orientation == 1) {
				return true;
			}
		} else {
			//Simple scrollable views
			if (orientation == 0) {
				// This dereferences refreshView, so touch handling expects setRefreshView to have
				// been called first.
				return refreshView.getScrollY() == 0;
			} 
			else if (orientation == 1) {
				return  refreshView.getScrollX() == 0;
			}
		}
		return false;
	}

	/**
	 * Returns true, when push scroll hit
	 * edge of cache view else returns false.
	 * 
	 * @param  void
	 * @return boolean
	 */
	private boolean isAtBottom() {
		if (refreshView instanceof AdapterView<?>) {
			if (orientation == 0) {
				int lastIndex = ((AdapterView<?>) refreshView).getCount() - 1;
				 
				 int lastPos = ((AdapterView<?>) refreshView).getLastVisiblePosition();
				 
				 // The bottom is reached only when the last adapter item is visible and its child
				 // ends at or above the adapter view's bottom.
				 if (lastPos >= lastIndex) {
				  
				    final int childIndex = lastPos - ((AdapterView<?>) refreshView).getFirstVisiblePosition();
				 
				    final View lastChildView = ((ViewGroup)refreshView).getChildAt(childIndex);
				 
				    if(lastChildView!= null){
				 
				     final int lastChildBottom = lastChildView.getBottom();
				 
				     final int listBottom = refreshView.getBottom();
				 
				 
				    if( lastChildBottom <=listBottom){ 
				     return true;
				    }       
				   }   
				  }   
				  
					return false;
			} else if (orientation == 1) {
				return true;
			}
		} else {
			// Views that are not adapter views are cast to ViewGroup, and their first child is
			// taken as the scrolled content. A view without children never counts as at the
			// bottom.
			View topView = ((ViewGroup) refreshView).getChildAt(0);
			if (null != topView) {
				if (orientation == 0) {
					// The bottom is reached when the scroll offset covers the content height minus
					// this view's height. For example, with 2000 px of content and an 800 px view,
					// scrollY has to be at least 1200.
					return (refreshView.getScrollY() >= (topView.getHeight() - getHeight()));
				} else if (orientation == 1) {
					return (refreshView.getScrollX() >= (topView.getWidth() - getWidth()));
				}
			}
		}
		return false;
	}


	/**
	 * Returns true if orientation enabled
	 * and allowed for pull event.
	 * 
	 * @param  void
	 * @return boolean
	 */
	public boolean canPull() {
		return mode == MODE_PULL || mode == MODE_BOTH || mode == MODE_NONE;
	}

	/**
	 * Returns true if orientation enabled
	 * and allowed for push event.
	 * 
	 * @param  void
	 * @return boolean
	 */
	public boolean canPush() {
		return mode == MODE_PUSH || mode == MODE_BOTH || mode == MODE_NONE;
	}

	/**
	 * Reset/move back container to its normal
	 * position after completing push or pull event.
	 * 
	 * @param  void
	 * @return void
	 */
	public void resetHeader() {
		dragging = false;
		iconState = STATE_IDLE;
		if (this.orientation == 1) {
			// In horizontal mode only the arrow animation is cleared. The padding set in
			// setRefreshView is left as it is.
			clearAnimations();
		} else {
			if (pullHeaderType == PULL_HEADER_TYPE_TEXT && pushHeaderType == PULL_HEADER_TYPE_TEXT) {
				pullHeaderHeight = (pullText == null) ? 0 : pullText.getMeasuredHeight();
				pushHeaderHeight = (pushText == null) ? 0 : pushText.getMeasuredHeight();
				// The measured text heights are read again because new text or a skin may have
				// changed them. Restoring the negative padding together with scrollTo(0, 0) hides
				// the headers again.
				setPadding(0, -pullHeaderHeight, 0, -pushHeaderHeight);
			}
			else if (pullHeaderType == PULL_HEADER_TYPE_TEXT) {
				pullHeaderHeight = (pullText == null) ? 0 : pullText.getMeasuredHeight();
				setPadding(0, -pullHeaderHeight, 0, -pushHeaderHeight);
			}
			else if (pushHeaderType == PULL_HEADER_TYPE_TEXT) {
				pushHeaderHeight = (pushText == null) ? 0 : pushText.getMeasuredHeight();
				setPadding(0, -pullHeaderHeight, 0, -pushHeaderHeight);
			}
			else {
				clearAnimations();
			}
		}             
		scrollTo(0, 0x00);    
	}

	/**
	 * Handles the touch action for different phases.
	 * Returns true when dragging active it is.
	 * 
	 * @param MotionEvent event
	 * @return boolean
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// If we're not dragging and the view is scrolled up,
			// listen...
			if (isEdgeReached()) {
				if (orientation == 0) {
					lastY = startY = event.getY();
				} else if (orientation == 1) {
					lastX = startX = event.getX();
				}
				// Returning true on down at an edge makes this view the target for the rest of the
				// gesture.
				return true;
			}

			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// raiseScrollEvents must run before resetHeader. It reads iconState to decide whether
			// to fire the pull or push refresh callback, and resetHeader sets iconState back to
			// STATE_IDLE.
			if (dragging) {
				dragging = false;
				raiseScrollEvents();
				resetHeader();
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				if (orientation == 0) {
					lastY = event.getY();
				} else if (orientation == 1) {
					lastX = event.getX();
				}

				// Scroll the header along with the drag
				updateHeaderPosition();
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Raises pull/push begin/end events
	 * 
	 * @param  void
	 * @return void
	 */
	public void raiseScrollBegin() {
		if (listener.canRaiseScrollBegin()) {
			listener.onScrollBegin();
		}
	} 

	public void raiseScrollEnd() {
		if (listener.canRaiseScrollEnd()) {
			listener.onScrollEnd();
		}
	}

	/**
	 * Raises Pull to refresh and push to refresh events or
	 * and raises pull/push begin/end events.
	 * 
	 * @param  void
	 * @return void
	 */
	private void raiseScrollEvents() {
		// The begin and end callbacks depend only on which edge the content is at when the finger
		// lifts, so content that fits on screen can raise both. A refresh callback fires only if
		// the threshold was crossed during the drag.
		if (isAtTop()) {
			KonyApplication.getKonyLoggerInstance().log(0, TAG,
					"KonyRefreshView RAISE REACHED TO TOP--------");
			if (listener.canRaiseScrollBegin()) {
				listener.onScrollBegin();
			}
		}

		if (isAtBottom()) {
			KonyApplication.getKonyLoggerInstance().log(0, TAG,
					"KonyRefreshView RAISE REACHED TO BOTTOM--------");
			if (listener.canRaiseScrollEnd()) {
				listener.onScrollEnd();
			}
		}

		if (iconState == STATE_PULLING) {  
			KonyApplication.getKonyLoggerInstance().log(0, TAG,
					"KonyRefreshView RAISE_PULL_TO_REFRESH--------");
			if (listener.canRaisePullToRefresh()) {
				listener.onPullToRefresh();
			}
		} else if (iconState == STATE_PUSHING) {
			KonyApplication.getKonyLoggerInstance().log(0, TAG,
					"KonyRefreshView RAISE_PUSH_TO_REFRESH--------");
			if (listener.canRaisePushToRefresh()) {
				listener.onPushToRefresh();
			}
		}

	}

	/**
	 * Updates pull/push container to actual position
	 * when it is scrolled and fires its update
	 * image callback method to update text/image.
	 * 
	 * @param  void
	 * @return boolean true when the scroll position differs from the previous one
	 */
	private boolean updateHeaderPosition() {
		// If the listener refuses the refresh for this direction, scrollTo stays 0 and the header
		// remains hidden during the drag.
		int scrollTo = 0;
		int scrollPosition;
		float xOrYDiff = 0;
		float widthHeightDiff = 0;
		if (orientation == 0) {
			scrollPosition = getScrollY();

			switch (scrollType) {
			case STATE_PUSHING:
				if (listener.canRaisePushToRefresh()) {
					// Dragging up makes startY larger than lastY. Clamping the difference to at
					// least 0 keeps the scroll positive, which uncovers the bottom header. For
					// example, with startY 400 and lastY 250, the difference is 150, and 150 / 1.5
					// scrolls to 100.
					xOrYDiff = Math.max(startY - lastY, 0f);

					// The header follows the finger at 1/1.5 of the drag distance.
					scrollTo = Math.round(xOrYDiff / RESISTANCE_FACTOR);
					// The release state is reached only when the scroll distance is strictly
					// larger than the header height. Until then the header shows the pull or push
					// text and iconState stays STATE_IDLE.
					if (pushHeaderHeight < Math.abs(scrollTo)) {
						if (this.pushHeaderType ==  PULL_HEADER_TYPE_TEXT) {
							pushText.setText(releaseToPushRefreshText);
							// Text headers set their state on every move. Image headers below
							// change state only on a transition, so the arrow animation starts
							// once per threshold crossing and is not restarted on each move.
							iconState = STATE_PUSHING;
						}
						else {
							if (iconState != STATE_PUSHING) {
								iconState = STATE_PUSHING;
								updatePullPushImage();
							}
						}
					} else {
						if (this.pushHeaderType ==  PULL_HEADER_TYPE_TEXT) {
							pushText.setText(pushToRefreshText);
							iconState = STATE_IDLE;
						}
						else {
							if (iconState != STATE_IDLE) { 
								iconState = STATE_IDLE; 
								updatePullPushImage();
							}
						}
					}
				}
				break;
			default:
				if (listener.canRaisePullToRefresh()) {
					// Dragging down makes lastY larger than startY, so the difference is negative.
					// Clamping it to at most 0 keeps the scroll negative, which uncovers the top
					// header. For example, with startY 100 and lastY 250, the difference is -150,
					// and -150 / 1.5 scrolls to -100.
					xOrYDiff = Math.min(startY - lastY, 0f);

					scrollTo = Math.round(xOrYDiff / RESISTANCE_FACTOR);
					if (pullHeaderHeight < Math.abs(scrollTo)) {
						if (this.pullHeaderType ==  PULL_HEADER_TYPE_TEXT) {
							pullText.setText(releaseToPullRefreshText);
							iconState = STATE_PULLING;
						}
						else {
							if (iconState != STATE_PULLING) { 
								iconState = STATE_PULLING; 
								updatePullPushImage();
							}
						}
					} else {
						if (this.pullHeaderType ==  PULL_HEADER_TYPE_TEXT) {
							iconState = STATE_IDLE;
							pullText.setText(pullToRefreshText);
						}
						else {
							if (iconState != STATE_IDLE) { 
								iconState = STATE_IDLE; 
								updatePullPushImage();
							}
						}
					}
				}
				break;
			}
			scrollTo(0, scrollTo);    
		} else {  
			scrollPosition = getScrollX();  

			switch (scrollType) {
			case STATE_PUSHING:
				if (listener.canRaisePushToRefresh()) {
					xOrYDiff = Math.max(startX - lastX, 0f);

					scrollTo = Math.round(xOrYDiff / RESISTANCE_FACTOR);
					widthHeightDiff = (float) Math.abs(scrollTo) / pushWidthThreshold;
					if (pushWidthThreshold < Math.abs(scrollTo)) { 
						if (iconState != STATE_PUSHING) { 
							iconState = STATE_PUSHING; 
							updatePullPushImage();
						}
					} else {
						if (iconState != STATE_IDLE) { 
							iconState = STATE_IDLE; 
							updatePullPushImage();
						}
					}
				}
				break;
			default:
				if (listener.canRaisePullToRefresh()) {
					xOrYDiff = Math.min(startX - lastX, 0f);

					scrollTo = Math.round(xOrYDiff / RESISTANCE_FACTOR);
					widthHeightDiff = (float) Math.abs(scrollTo) / pullWidthThreshold;

					// The horizontal pull threshold is inclusive, so reaching exactly
					// pullWidthThreshold already counts. The horizontal push check above is
					// strict.
					if (pullWidthThreshold <= Math.abs(scrollTo)) { 
						if (iconState != STATE_PULLING) { 
							iconState = STATE_PULLING; 
							updatePullPushImage();
						}
					} else {
						if (iconState != STATE_IDLE) { 
							iconState = STATE_IDLE; 
							updatePullPushImage();
						}
					}
				}
				break;
			}
			scrollTo(scrollTo, 0);    
		}

		// scrollPosition is read before scrollTo is applied, so the result says whether this move
		// changed the offset.
		return scrollPosition != scrollTo;
	}

	/**
	 * Sets reference to view that needs
	 * to be existed in orientation.
	 * 
	 * @param  View refreshView
	 * @return void
	 */
	public void setRefreshView(View refreshView) {
		this.refreshView = refreshView;
		if (this.orientation == 1) {
			setOrientation(HORIZONTAL);
		} else {
			setOrientation(VERTICAL);
		} 

		// Both headers are built from the current orientation, so setPullPushOrientation has to be
		// called before this method. Headers are created even when disabled, but only enabled ones
		// are added and measured.
		initPullView();
		initPushView();
		if (pullEnabled) {
			int pullIndex = 0;
			// Index 0 places the pull header before the content, at the top or on the left.
			addView(pullHeader, pullIndex);
			measureView(pullHeader);
			pullHeight = pullHeader.getMeasuredHeight();
			pullHeaderHeight = pullHeight;
			// The header's measured width becomes the horizontal threshold for a pull.
			pullWidth = pullHeader.getMeasuredWidth();
			pullWidthThreshold = pullWidth;
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		addView(refreshView, lp);

		if (pushEnabled) {
			// An index of -1 appends the push header after the content, at the bottom or on the
			// right.
			int pushIndex = -1;
			addView(pushHeader, pushIndex);
			measureView(pushHeader);
			pushHeight = pushHeader.getMeasuredHeight();
			pushHeaderHeight = pushHeight;
			pushWidth = pushHeader.getMeasuredWidth();
			pushWidthThreshold = pushWidth;
		}
		// Hide the headers behind negative padding
		if (orientation == 1) {
			// The negative padding pulls each header outside the visible bounds, so only the
			// content shows at rest. A later scroll to a negative offset uncovers the pull header,
			// and a positive offset uncovers the push header.
			setPadding(-1 * pullWidth, 0, -1 * pushWidth, 0);
		} else {
			setPadding(0, -1 * pullHeight, 0, -1 * pushHeight);
		}
	}

	/**
	 * Measures view and updates its width
	 * and height to update actual layout.
	 * 
	 * @param  child view to measure
	 * @return void
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();

		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED with size 0, so the header is measured at its content
		// width. This works before the view has been laid out.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childHeightSpec;
		// Only a fixed positive height is measured exactly. WRAP_CONTENT and MATCH_PARENT are
		// measured at their content height.
		if (height > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(height,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		} 
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Sets pull to refresh or push to refresh orientation.
	 * 
	 * @param  orientation int orientation
	 * @return void 
	 */
	public void setPullPushOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Rotates the pull or push arrow image for the current icon state.
	 * @return void
	 */
	public void updatePullPushImage() {   
		// Icon animation is off by default. iconState is still tracked, so the refresh callbacks
		// work without it.
		if (!animateIcons) return;
		switch (scrollType) {
		case STATE_PUSHING:   
			if (iconState == STATE_PUSHING) {
				// The arrow turns half a turn around its centre when the threshold is crossed, and
				// back when the drag falls below it again.
				arrowAnimation = new RotateAnimation(0, -180,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			} else if (iconState == STATE_IDLE) {
				arrowAnimation = new RotateAnimation(-180, 0,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			} 
			arrowAnimation.setInterpolator(new LinearInterpolator()); 
			// duration 250ms
			arrowAnimation.setDuration(250);
			// Set persistent animation for end of animation
			arrowAnimation.setFillAfter(true);
			pushImage.startAnimation(arrowAnimation);
			break; 
		default:
			if (iconState == STATE_PULLING) {
				arrowAnimation = new RotateAnimation(0, -180,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				arrowAnimation = new RotateAnimation(0, -180,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			} else if (iconState == STATE_IDLE) {
				arrowAnimation = new RotateAnimation(-180, 0,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			}  
			arrowAnimation.setInterpolator(new LinearInterpolator());  
			// duration 250ms
			arrowAnimation.setDuration(250);
			// Set persistent animation for end of animation
			arrowAnimation.setFillAfter(true);
			pullImage.startAnimation(arrowAnimation); 
			break;
		}  // switch

	}

	/**
	 * Clear push or pull image animation
	 * @param void
	 * @return void
	 */
	private void clearAnimations() { 
		switch (scrollType) {
		case STATE_PUSHING:
			pushImage.clearAnimation();
			break;
		default:
			pullImage.clearAnimation();
			break;
		} 
	}

	/**
	 * Sets callback listener user want to add while invoking like
	 * pull to refresh or push to refresh.
	 * 
	 * @param CustomScrollEventListener listener
	 * @return void 
	 */
	public void setListener(CustomScrollEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the parameter to the flex scroll view
	 * and relayout it
	 * 
	 * @param ViewGroup.LayoutParams params
	 * @return void 
	 */
	public void setParams(final ViewGroup.LayoutParams params) {

		setLayoutParams(params);
		// requestLayout is posted, so it runs on a later pass of the UI thread after the new
		// parameters are set.
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	/**
	 * Sets pull text string to pull to refresh text
	 * 
	 * @param String text
	 * @return void 
	 */
	public void setPullToRefreshText(String text) {
		if (text != null) {
			pullToRefreshText = text;
		} else {
			pullToRefreshText = DEFAULT_PULL_TEXT;
		}
		
		// Setting a text switches an image header back to text mode. pullImage and pullText are
		// dereferenced, so this needs a vertical header already built by setRefreshView.
		if (this.pullHeaderType == PULL_HEADER_TYPE_IMAGE) {
			pullImage.setVisibility(View.GONE);
			pullText.setVisibility(View.VISIBLE);
			pullHeaderType =  PULL_HEADER_TYPE_TEXT;
		}
		// The stored text appears from the next drag update on. The header is remeasured here so
		// the hiding padding matches its new size.
		updateLayoutMeasurements();
	}

	/**
	 * Sets pull text string to release to pull refresh text
	 * 
	 * @param String text
	 * @return void  
	 */
	public void setReleaseToPullRefreshText(String text) {
		if (text != null) {
			releaseToPullRefreshText = text;
		} else {
			releaseToPullRefreshText = DEFAULT_RELEASE_TEXT;
		}
		
		if (this.pullHeaderType == PULL_HEADER_TYPE_IMAGE) {
			pullImage.setVisibility(View.GONE);
			pullText.setVisibility(View.VISIBLE);
			pullHeaderType =  PULL_HEADER_TYPE_TEXT;
		}
		
		updateLayoutMeasurements();
	}

	/**
	 * Sets push text string to push to refresh text
	 * 
	 * @param String text
	 * @return void 
	 */
	public void setPushToRefreshText(String text) {
		if (text != null) {
			pushToRefreshText = text;
		} else {
			pushToRefreshText = DEFAULT_PUSH_TEXT;
		}
		
		if (pushHeaderType == PULL_HEADER_TYPE_IMAGE) {
			pushImage.setVisibility(View.GONE);
			pushText.setVisibility(View.VISIBLE);
			pushHeaderType =  PULL_HEADER_TYPE_TEXT; 
		}
		
		updateLayoutMeasurements();
	}

	/**
	 * Sets push text string to release to push refresh text
	 * 
	 * @param String text
	 * @return void  
	 */
	public void setReleaseToPushRefreshText(String text) {
		if (text != null) {
			releaseToPushRefreshText = text;
		} else {
			releaseToPushRefreshText = DEFAULT_RELEASE_TEXT;
		}
		
		if (pushHeaderType == PULL_HEADER_TYPE_IMAGE) {
			pushImage.setVisibility(View.GONE);
			pushText.setVisibility(View.VISIBLE);
			pushHeaderType =  PULL_HEADER_TYPE_TEXT;
		}
		
		updateLayoutMeasurements();
	}

	/**
	 * Sets pull skin style to pull to refresh view
	 * 
	 * @param SkinStyle skinStyle
	 * @return void 
	 */
	public void setPullToRefreshSkin(SkinStyle skinStyle) {
		pullSkin = skinStyle;
		if (skinStyle != null) {
			// The skin's text color is applied only when the skin has a background drawable.
			pullBackground = pullSkin.getBackgroundDrawable();
			applyPullSkin();
		} else {
			// Setting background to default color if there is no skin defined.
			pullBackground = null;
			applyDefaultStyle(pullText);
		}
		updateLayoutMeasurements();
	}

	/**
	 * Sets push skin style to push to refresh view
	 * 
	 * @param SkinStyle skinStyle
	 * @return void 
	 */
	public void setPushToRefreshSkin(SkinStyle skinStyle) {
		pushSkin = skinStyle;
		if (skinStyle != null) {
			pushBackground = pushSkin.getBackgroundDrawable();
			applyPushSkin();
		} else {
			// Setting background to default color if there is no skin defined.
			pushBackground = null;
			applyDefaultStyle(pushText);
		}
		updateLayoutMeasurements();
	}

	/**
	 * Update layout measurements of push and pull view
	 * 
	 * @param void
	 * @return void
	 */

	private void updateLayoutMeasurements() {
		// Disabled headers are never measured. Their sizes stay 0, so the padding hides nothing on
		// that side.
		if (pullEnabled) {
			measureView(pullHeader);
			pullHeight = pullHeader.getMeasuredHeight();
			pullHeaderHeight = pullHeight;
			pullWidth = pullHeader.getMeasuredWidth();
			pullWidthThreshold = pullWidth;
		}

		if (pushEnabled) {
			measureView(pushHeader);
			pushHeight = pushHeader.getMeasuredHeight();
			pushHeaderHeight = pushHeight;
			pushWidth = pushHeader.getMeasuredWidth();
			pushWidthThreshold = pushWidth;
		}

		if (orientation == 1) {
			setPadding(-1 * pullWidth, 0, -1 * pushWidth, 0);
		} else {
			setPadding(0, -1 * pullHeight, 0, -1 * pushHeight);
		}
	}

	/**
	 * Apply default style if skin style is null.
	 * Invoked by push to refresh skin and pull to refresh skin methods
	 * 
	 * @param TextView tv
	 * @return void
	 */

	private void applyDefaultStyle(TextView tv) {
		// The text views exist only in vertical mode, so they can be null here.
		if (tv == null) {
			return;
		}
		tv.setTextColor(getResources().getColor(
				android.R.color.black));
		// The float overload takes scaled pixels, so this is 14 sp.
		tv.setTextSize(14.0f);
		// Apply Typeface to the View
		tv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		// This is the same light background that the header rows are created with.
		tv.setBackgroundColor(Color.argb(255, 234, 243, 248));
	}

	/** 
	 * Apply pull skin style to header view
	 * 
	 * @param void
	 * @return void
	 */

	private void applyPullSkin() {
		if (pullText != null) {
			// Change the background of the pull text to skin's
			// background drawable object
			if (pullBackground != null) {
				pullText.setBackgroundDrawable(pullBackground);
				if (pullSkin != null) {
					int color =  pullSkin.getTextColor();
					pullText.setTextColor(color);
					pullSkin.applyTo(pullText);
				}
			} else {
				pullText.setBackgroundColor(Color.argb(255, 234, 243, 248));
			}
		}
	}

	/**
	 * Apply push skin style to header view
	 * 
	 * @param void
	 * @return void
	 */

	private void applyPushSkin() { 
		if (pushText != null) {
			// Change the background of the push text to skin's
			// background drawable object 
			if (pushBackground != null) {
				pushText.setBackgroundDrawable(pushBackground);
				if (pushSkin != null) {
					int color =  pushSkin.getTextColor();
					pushText.setTextColor(color);
					pushSkin.applyTo(pushText);
				}
			} else {
				pushText.setBackgroundColor(Color.argb(255, 234, 243, 248));
			}
		}
	}

	/**
	 * Retrieve the original refresh screen view.
	 * 
	 * @param void
	 * @return View
	 */
	public View getRefreshView() {
		return refreshView;
	}

	/**
	 * Sets pull to refresh imagefile
	 * 
	 * @param String pull icon file name
	 * @return void 
	 */
	public void  setPullToRefreshIcon(String pullIconFileRecieved) {
		if (pullIconFileRecieved != null) {
			pullIconFile = pullIconFileRecieved;
			// In horizontal mode the header is image-only already, so only the icon file changes.
			if (orientation == 0) {
				pullImage.setVisibility(View.VISIBLE);
				pullText.setVisibility(View.GONE);
				pullHeaderType =  PULL_HEADER_TYPE_IMAGE;
			}
		} else {
			// A null icon restores the arrow in horizontal mode. In vertical mode it restores the
			// default pull icon and switches back to text mode.
			pullIconFile = nextIconFile;
			if (orientation == 0) {
				// Default Icon Specified
				pullIconFile = pullIconFileDefault;
				pullImage.setVisibility(View.GONE);
				pullText.setVisibility(View.VISIBLE);
				pullHeaderType =  PULL_HEADER_TYPE_TEXT;
			}
		}
		
		Drawable drawable = null;
		drawable = SkinStyle.loadDrawable(pullIconFile);
		pullImage.setImageDrawable(drawable);
		
		 // Update the measurements
		
    		measureView(pullHeader);
    		pullHeight = pullHeader.getMeasuredHeight();
    		pullHeaderHeight = pullHeight;
    		pullWidth = pullHeader.getMeasuredWidth();
    		pullWidthThreshold = pullWidth; 
    		
    		// Both sides are set again so the opposite header stays hidden after this header is
    		// remeasured.
    		if (orientation == 1) {
    			setPadding(-1 * pullWidth, 0, -1 * pushWidth, 0);
    		} else {
    			setPadding(0, -1 * pullHeight, 0, -1 * pushHeight);
    		}
		}

	/**
	 * Sets push to refresh imagefile 
	 * 
	 * @param String push icon file name
	 * @return void 
	 */
	public void   setPushToRefreshIcon(String pushIconFileRecieved) {
		if (pushIconFileRecieved != null) {
			pushIconFile = pushIconFileRecieved;
			if (orientation == 0) {
				pushImage.setVisibility(View.VISIBLE);
				pushText.setVisibility(View.GONE);
				pushHeaderType =  PULL_HEADER_TYPE_IMAGE;
			}
		} else {
			pushIconFile = prevIconFile;
			if (orientation == 0) {
				// Default Icon Specified
				pushIconFile = pushIconFileDefault;
				pushImage.setVisibility(View.GONE);
				pushText.setVisibility(View.VISIBLE);
				pushHeaderType =  PULL_HEADER_TYPE_TEXT;
			}
		}
		Drawable drawable = null; 
		drawable = SkinStyle.loadDrawable(pushIconFile);
		pushImage.setImageDrawable(drawable);
		
		// Update the measurements
		measureView(pushHeader);
		pushHeight = pushHeader.getMeasuredHeight();
		pushHeaderHeight = pushHeight;
		pushWidth = pushHeader.getMeasuredWidth();
		pushWidthThreshold = pushWidth; 
		
		if (orientation == 1) {
			setPadding(-1 * pullWidth, 0, -1 * pushWidth, 0);
		} else {
			setPadding(0, -1 * pullHeight, 0, -1 * pushHeight);
		}
	}

	/**
	 * Sets animate pull to refresh or push to refresh images 
	 * 
	 * @param true or false
	 * @return void 
	 */
	public void  setAnimateIcons( boolean animateIcons) {
		this.animateIcons = animateIcons;
	}

}

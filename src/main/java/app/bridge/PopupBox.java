/*
 * Shows a popup window next to or centred on an anchor view, built from a title/progress bar, a
 * header area, a scrollable content area and a footer, all stacked in one RelativeLayout root.
 * Callers configure it through setters such as style, placement, width ratio, fixed height, soft
 * input mode and margins, then call show(). show() applies padding and background, runs
 * measurePopup() to compute the popup size (anchorWidth/anchorHeight) and screen position
 * (offsetX/offsetY), and passes them to update(). refreshPosition, refreshSize, setFixedHeight and
 * the pre-draw listener repeat this measure-then-update step later. On API 23 and later the update
 * and dismiss overrides also handle root as its own window and re-apply the window flags, while
 * PopupLayout and an added touch listener turn back presses and outside touches into dismissal
 * depending on cancelableOutside and keepFocus.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyBoxLayout;
import com.solvavo.api.ui.PopupScrollView;
import com.solvavo.api.util.CommonUtil;

public class PopupBox extends PopupWindow implements TypedWidget2{
	public static final String LOG_TAG = "KonyPopup";
	public PopupScrollView contentScroll = null;
	public int popupType = 1;
	private LinearLayout contentContainer;
	private boolean contentInScroll = true;
	/**
	 * Set by show() and cleared in dismiss(); on API 11 and later isShowing() reports false from
	 * this flag even while the base window may still report itself showing.
	 */
	private boolean showing = true;
	private BackPressListener backListener;
	/**
	 * Registered in the constructor as the base window's dismiss listener; below API 16 it clears
	 * focus from the content view before forwarding to the single DismissListener, if one is set.
	 */
	private PopupWindow.OnDismissListener onDismissHandler = new PopupWindow.OnDismissListener() {
		
		public void onDismiss() {
			
			if(KonyMain.mSDKVersion < 16)
			getContentView().clearFocus();
			if(dismissListener != null){
				dismissListener.onDismissed();
			}
		}
	};
	private Context context;
	private int widthPx;
	public float widthRatio;
	private RelativeLayout root;
	private Drawable background;
	private String title;
	private LinearLayout headerBar;
	private LinearLayout headerLayout, footerLayout;
	private TextView titleView;
	public ProgressBar progressBar; 
	private SkinStyle style; 
	private SkinStyle titleStyle;
	private Drawable titleBackground;
	private View anchorView;
	private boolean keepFocus;
	private boolean focusableFlag = true;
	/**
	 * -1 means no fixed height; any other value replaces the measured popup height in
	 * measurePopup().
	 */
	private int fixedHeight = -1;
	public static final int PLACEMENT_TOP_LEFT = 1;
	public static final int PLACEMENT_TOP_CENTER = 2;
	public static final int PLACEMENT_TOP_RIGHT = 3;
	public static final int PLACEMENT_LEFT_CENTER = 4;
	public static final int PLACEMENT_CENTER = 5;
	public static final int PLACEMENT_RIGHT_CENTER = 6;
	public static final int PLACEMENT_BOTTOM_LEFT = 7;
	public static final int PLACEMENT_BOTTOM_CENTER = 8;
	public static final int PLACEMENT_BOTTOM_RIGHT = 9;
	public static final int PLACEMENT_ABOVE_LEFT = 10;
	public static final int PLACEMENT_LEFT_TOP = 11;
	public int anchorWidth, anchorHeight; //Popupwindow's width & height
	public int offsetX, offsetY;
	public static final int ANIM_SLIDE_IN_UP = 1;
	public static final int ANIM_DROP_DOWN_LEFT_UP = 2;
	public static final int ANIM_DROP_DOWN_RIGHT_UP = 3;
	public static final int ANIM_DROP_UP_DOWN = 4;
	public static final int ANIM_SYSTEM = 5;
	public static final int ANIM_SLIDE_IN_LEFT = 6;
	public static final int ANIM_SLIDE_IN_RIGHT = 7;
	public static final int ANIM_SLIDE_IN_DOWN = 8;
	/**
	 * Back presses arriving within this many milliseconds after show() are ignored by PopupLayout.
	 */
	public static final int DISMISS_DEBOUNCE_MS = 500;
	public static final int NONE = 0;
	public static int ANIM_TARGET_ENTER = 1;
	public static int ANIM_TARGET_EXIT = 2;
	public static final int LAYOUT_MODE_AVAILABLE_SIZE = 3;
	public static final int LAYOUT_MODE_ACTUAL_SIZE_KEEP_LOCATION = 4;
	public static final int LAYOUT_MODE_FILL = 1;
	public static final int LAYOUT_MODE_AVAILABLE_SIZE_KEEP_LOCATION = 5;
	private Rect margins = new Rect(0,0,0,0);
	private RelativeLayout.LayoutParams scrollParams;
	/**
	 * These three values equal the platform's soft-input adjust-resize, adjust-pan and
	 * forward-navigation flags; show() passes gravityMode to setSoftInputMode and measurePopup()
	 * branches on the first two.
	 */
	public static final int SOFT_INPUT_RESIZE = 0x00000010;
	public static final int SOFT_INPUT_PAN = 0x00000020;
	public static final int SOFT_INPUT_FORWARD_NAVIGATION = 0x00000100;

	private int gravityMode = SOFT_INPUT_RESIZE;
	/**
	 * Set once measurePopup() finds the computed top inside the screen and not cleared anywhere in
	 * this class; in PAN mode it lets an overflowing popup shrink instead of moving.
	 */
	private boolean anchorVisible = false;
	private boolean cancelableOutside;
	/**
	 * Written at the end of show(); the back-key handler measures the debounce against it and
	 * resets it to 0 after handling a press.
	 */
	private long lastShowTime;
	/**
	 * True when the anchor is the current form's view or no anchor was given; then show() leaves
	 * focus alone and PLACEMENT_CENTER centres on the screen instead of on the anchor.
	 */
	private boolean keepFocusOnShow;
	/**
	 * Values the switch in measurePopup() does not handle, including this default and the
	 * CENTER-edge constants, leave offsetX/offsetY as they were before clamping.
	 */
	private int placement = -1;
	private float blurDim = 0.25f;
	private DismissListener dismissListener;
	private boolean fullWidth;
	private int enterAnimationStyle;
	private boolean flagShowing;
	private boolean touchableFlag;

	/**
	 * Defaults to a width from setWidth with wrap-content height, outside touches delivered and
	 * focusable; initViews() must run before setContentView because it creates root.
	 */
	public PopupBox(final Context context){
		super(context);
		this.context = context;
		this.setLayoutMode(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setClippingEnabled(true);

		initViews();

		this.setOnDismissListener(onDismissHandler);
		this.setContentView(root);
		setAnimationStyle(16973826);
	}

	/**
	 * Only one listener is kept: this method and the OnDismissListener overload both overwrite the
	 * same field.
	 */
	public void setDismissListener(DismissListener listener){
		this.dismissListener = listener;
	}

	// The loading screen's name: a PopupWindow dismiss listener, told as the popup's own listener is.
	public void setDismissListener(final OnDismissListener listener){
		setDismissListener(new DismissListener() {
			public void onDismissed() {
				listener.onDismiss();
			}
		});
	}

	// The loading screen's name of refreshPosition.
	public void updatePosition(){
		refreshPosition();
	}

	
	/**
	 * The ids tie the RelativeLayout rules together: the header layout (3) sits below the header
	 * bar (1), and the content scroll (5) sits below 3 and above the bottom-aligned footer (4).
	 * Views that later replace these parts need the same ids for this stacking to hold.
	 */
	private void initViews(){
		
		root = new PopupLayout(context);
		root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		headerBar = new LinearLayout(context);
		headerBar.setBackgroundColor(Color.GRAY);
		headerBar.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerBar.setLayoutParams(params);
		headerBar.setId(1);
		
		titleView = new TextView(context);
		titleView.setVisibility(View.GONE);
		titleView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.topMargin = SkinStyle.dp(5);
		params1.bottomMargin = SkinStyle.dp(5);
		params1.weight = 1;
		titleView.setLayoutParams(params1);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		
		headerBar.addView(titleView);
		
		progressBar = new ProgressBar(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
		progressBar.setBackgroundColor(Color.LTGRAY);
		progressBar.setIndeterminate(true);
		progressBar.setMinimumWidth(SkinStyle.dp(20));
		progressBar.setMinimumHeight(SkinStyle.dp(20));
		progressBar.setVisibility(View.GONE);
		progressBar.setLayoutParams(params2);
		headerBar.addView(progressBar);
		
		// Hidden until addFooter() puts a view in it.
		footerLayout = new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		footerLayout.setId(4);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerLayout.setLayoutParams(params3);
		
		footerLayout.setVisibility(View.GONE);
		
		headerLayout = new LinearLayout(context);
		headerLayout.setId(3);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.BELOW, 1);
		headerLayout.setLayoutParams(params4);
		
		
		contentScroll = new PopupScrollView(context);
		scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollParams.addRule(RelativeLayout.BELOW, 3);
		scrollParams.addRule(RelativeLayout.ABOVE, 4);
		contentScroll.setLayoutParams(scrollParams);
		
		// fillViewport stretches the content container to the scroll view's height when the
		// content is shorter.
		contentScroll.setFillViewport(true);
		contentScroll.setScrollContainer(true);
		contentScroll.setHorizontalScrollBarEnabled(false);
		contentScroll.setVerticalScrollBarEnabled(true);
		
		contentScroll.setId(5);
		root.addView(headerBar);
		root.addView(headerLayout);
		root.addView(contentScroll);
		root.addView(footerLayout);
		
		// Every addContentView, insertContentView and removeContentView call works on this
		// container; it is vertical unless setOrientation changes it.
		contentContainer = new LinearLayout(context);
		contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		contentScroll.addView(contentContainer);
	}

	/**
	 * A null title only hides the view; the previous text stays in it.
	 */
	public void setTitle(String title){
		this.title = title;
		if(this.title != null){
			titleView.setText(this.title);
			titleView.setVisibility(View.VISIBLE);
		}
		else{
			titleView.setVisibility(View.GONE);
		}
	}

	public String getTitle(){
		return this.title;
	}
	
	/**
	 * Builds the background without applying it: the inner drawable is inset by getInset() on all
	 * four sides over the outer one, so an inset of 4 leaves a 4px border of the outer drawable.
	 * If either drawable is missing, the inner one alone (possibly null) is kept. It reaches root
	 * only when show() or refreshSize() calls setBackgroundStyle.
	 */
	public void setStyle(SkinStyle style){
		this.style = style;

		if(this.style != null){

			background = this.style.getInnerDrawable();
			Drawable base = this.style.getOuterDrawable();
			if(base != null && background != null){
				LayerDrawable bd = new LayerDrawable(new Drawable[]{base, background});
				bd.setLayerInset(1, this.style.getInset(), this.style.getInset(),
						this.style.getInset(), this.style.getInset());
				background = bd;
			}
		}
	}

	/**
	 * A null anchor falls back to the current form's view and switches the window to the
	 * setWidth/setHeight size; both that case and an anchor equal to the form's view set
	 * keepFocusOnShow.
	 */
	public void setAnchorView(View anchor){

				
		if (anchor != null)
			{
			this.anchorView = anchor;
			if(KonyMain.getActContext().getCurrentForm() != null && anchor.equals(KonyMain.getActContext().getCurrentForm().getViewObject()))
				{
				this.keepFocusOnShow = true;
			}
		} else {
			if (KonyMain.getActContext().getCurrentForm() != null)
				this.anchorView = KonyMain.getActContext().getCurrentForm().getViewObject();
			this.setLayoutMode(0, 0);
			this.keepFocusOnShow = true;
		}
	}

	/**
	 * Runs on every pre-draw of the anchor's view tree, recomputing the width from the display and
	 * re-measuring the popup. It returns true so drawing always proceeds.
	 */
	public ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener(){

		public boolean onPreDraw() {
			//reset width of popup based on window
			updateWidth();
			refreshSize();

			if(preDrawPending){
				return true;
			}//if its already pending dont do anything
			
			// Only one idle handler is queued per pending period; when the thread's queue goes
			// idle it detaches this listener and returns false so the handler itself is dropped,
			// which limits the resizing to the layout passes before the first idle.
			Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler(){

				public boolean queueIdle() {
					if(anchorView != null)
						anchorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
					preDrawPending = false;
					return false; }
			});
			preDrawPending = true; //set predraw to true so handler is called only once per onpredraw
			return true;
		}

	};

	/**
	 * Does nothing without an anchor or when the anchor's observer is no longer alive.
	 */
	public void attachPreDrawListener(){
		
		if(anchorView == null){
			return;
		}

		if(anchorView.getViewTreeObserver().isAlive())
			anchorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}

	@Override
	public boolean isShowing() {
		// A cleared showing flag wins on API 11 and later; otherwise the base window's state is
		// returned.
		if (!this.showing && KonyMain.mSDKVersion >= 11)
			return this.showing;
		return super.isShowing();
	}
	

	/**
	 * Requires the main activity to be present and not finishing, and an anchor to be set;
	 * otherwise it returns without showing anything.
	 */
	public void show(){ //show next to button

		if (KonyMain.getActContext() == null){
			return;
		}

		// if the activity is being finished, return
		KonyMain mainAct = KonyMain.getActContext();
		if(mainAct != null && mainAct.isFinishing())
			return;

		if(this.anchorView == null) {
			return;
		}
		// apply the soft input mode through reflection
		if (KonyMain.mSDKVersion > 3) {
			try {
				java.lang.reflect.Method method = this.getClass().getMethod("setSoftInputMode", int.class);
				method.invoke(this, getGravityMode());
			} catch (Exception e) {
				KonyApplication
						.getKonyLoggerInstance()
						.ь044C044C044C044Cь044Cь(2, LOG_TAG,
								Log.getStackTraceString(e));
			}
		}
		
		// Padding and background go on before measurePopup() so that the measured size includes
		// them.
		applyMargins();
		setBackgroundStyle(this.style);
		measurePopup();

		// The base window's own background is cleared; root carries the style background instead.
		this.setBackgroundDrawable(null);
		// Shown at 0,0 with no gravity; the actual position and size come from the update() call
		// below, using measurePopup()'s results.
		this.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, 0, 0);
		this.showing = true;
		// With keepFocus the popup is made untouchable, so its content receives no touches.
		if(keepFocus){ this.setTouchable(false); }
		View view = this.getContentView();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The params are window params only when the content view is the window's own root. Flags
		// are then replaced entirely: dim is always on, and not-touch-modal is added when
		// flagShowing is set and cancelableOutside is false, which lets touches outside the popup
		// reach windows behind it.
		if(params instanceof WindowManager.LayoutParams){
			WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams)params;
			
			if(!cancelableOutside && flagShowing){ wmParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; }
			else{ wmParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND; }
			
			wmParams.dimAmount = this.blurDim;
		}

		// Update the position of the window.
		this.update(offsetX, offsetY , anchorWidth, anchorHeight, true);
		lastShowTime = System.currentTimeMillis();
		view.clearFocus();
		// Unless keepFocusOnShow is set, focus moves back to the anchor after the content's focus
		// is cleared.
		if(false == this.keepFocusOnShow) {
			anchorView.requestFocus();
		}
		CommonUtil.ѡѡѡѡѡѡ0461ѡ(this);
	}
	/**
	 * Maps a percentage inversely to the dim amount: 40 gives |1 - 0.4| = 0.6 and 100 gives 0;
	 * because of the absolute value, 150 gives 0.5.
	 */
	public void setBlur(int dimAmount){
		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "KonyPopup", "SetBlur = "+dimAmount);
		this.blurDim = Math.abs(1-(dimAmount/100f));
	}
	
	/**
	 * Picks the stored exit style for ANIM_TARGET_EXIT and the enter style for any other target,
	 * then calls update() so the window uses it; dismiss() calls this first so the exit style is
	 * in place when the window closes.
	 */
	public void setAnimationMode(int target){
		int animStyle = target == ANIM_TARGET_EXIT ? exitAnimationStyle : enterAnimationStyle;
		this.setAnimationStyle(animStyle);
		this.update();
	}
	private int exitAnimationStyle;
	/**
	 * ANIM_SYSTEM maps to a fixed platform style id, and the others are looked up by name among
	 * the app's own styles, where a missing name yields 0. An unknown constant returns with
	 * nothing changed. Exit styles are only stored for setAnimationMode, while enter styles are
	 * stored and applied at once.
	 */
	public void setAnimationStyleById(int animation, int target){
		int identifier = 0;
		switch(animation){
		case ANIM_SYSTEM:
			identifier = 16973826;
			break;
		case ANIM_SLIDE_IN_LEFT:
			identifier = context.getResources().getIdentifier("SlideInLeft", "style", context.getPackageName());
		    break;
		case ANIM_SLIDE_IN_RIGHT:
			identifier = context.getResources().getIdentifier("SlideInRight", "style", context.getPackageName());
		    break;
		case ANIM_SLIDE_IN_UP:
			identifier = context.getResources().getIdentifier("SlideInUp", "style", context.getPackageName());
		    break;
		case ANIM_SLIDE_IN_DOWN:
			identifier = context.getResources().getIdentifier("SlideInDown", "style", context.getPackageName());
		    break;
		case ANIM_DROP_DOWN_LEFT_UP:
			identifier = context.getResources().getIdentifier("DropDownLeftUp", "style", context.getPackageName());
		    break;
		case ANIM_DROP_DOWN_RIGHT_UP:
			identifier = context.getResources().getIdentifier("DropDownRightUp", "style", context.getPackageName());
		    break;
		case ANIM_DROP_UP_DOWN:
			identifier = context.getResources().getIdentifier("DropUpDown", "style", context.getPackageName());
		    break;
		default:
			return;
		}
		if (target == ANIM_TARGET_EXIT) {
			exitAnimationStyle = identifier;
			return;
		}
		else{
			enterAnimationStyle = identifier;
				this.setAnimationStyle(identifier);
				this.update();
		}
	}

	/**
	 * Above API 10, when the content is attached, its views are removed from the window manager
	 * directly: on API 23 and later root first, since updatePopupLayout may have added it as a
	 * window of its own, then the content's root view. Below API 23 the dismiss handler runs and
	 * showing is cleared before super.dismiss(); on 23 and later showing is cleared only
	 * afterwards.
	 */
	@Override
	public void dismiss(){
		
		setAnimationMode(ANIM_TARGET_EXIT);
		
		if (KonyMain.mSDKVersion > 10) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if(this.getContentView() != null && this.getContentView().getParent() != null){
				if (KonyMain.mSDKVersion >= 23)
					wm.removeView(root);
				
				wm.removeView(getContentView().getRootView());
			}	      
			if (KonyMain.mSDKVersion < 23) { 
				if(this.onDismissHandler != null)
					this.onDismissHandler.onDismiss(); 
				
				showing = false;
			}
		}
		
		super.dismiss();
		if (KonyMain.mSDKVersion >= 23)
			showing = false;
	}

	/**
	 * With touchableFlag on API 17 and later this uses the real display size, which includes
	 * system bars; otherwise it uses the metrics height, which may exclude them.
	 */
	@SuppressLint("NewApi")
	public int getScreenHeight() 
	{
		if(touchableFlag && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
			Point size = new Point();
			KonyMain.getActContext().getWindowManager().getDefaultDisplay().getRealSize(size);
   
			return size.y;
		}
		else{
	        DisplayMetrics dm = new DisplayMetrics();
	        KonyMain.getActContext().getWindowManager().getDefaultDisplay().getMetrics(dm);
	        return dm.heightPixels;
		}
	} 

	/**
	 * Writes the popup size into the anchorWidth/anchorHeight fields and its position into
	 * offsetX/offsetY. The local anchorWidth/anchorHeight below hold the anchor's own size and
	 * shadow the fields, so this.anchorWidth always means the popup.
	 */
	private void measurePopup() {
		
		View view = this.getContentView();
		
		view.setMinimumWidth(this.widthPx);

		int width = KonyMain.getActContext().getDisplayWidth();
		int height = this.getScreenHeight();

		// fullWidth measures exactly at screen size; a widthPx of 0, as from a zero width ratio,
		// leaves the width unconstrained; otherwise the width is capped at widthPx and the height
		// is capped at the screen.
		if(fullWidth){
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		}
		else if(widthPx == 0)
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
		else
			view.measure(View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));

		int anchorWidth;
		int anchorHeight;

		anchorWidth = this.anchorView.getMeasuredWidth();
		anchorHeight = this.anchorView.getMeasuredHeight();

		this.anchorWidth = view.getMeasuredWidth();
		this.anchorHeight = view.getMeasuredHeight();
		
		// With a fixed height, RESIZE mode wraps the window height only when the fixed height is
		// at least the measured height and both header and footer measured taller than 0; PAN
		// without keepFocusOnShow uses setWidth/setHeight sizing. Either way the height becomes
		// fixedHeight.
		if(this.fixedHeight != -1){
			if(gravityMode == SOFT_INPUT_RESIZE && fixedHeight >= this.anchorHeight && headerLayout.getMeasuredHeight() > 0 && footerLayout.getMeasuredHeight() > 0 ){
				this.setLayoutMode(0,  ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			else if((gravityMode == SOFT_INPUT_PAN) && (!this.keepFocusOnShow)){
				this.setLayoutMode(0,  0);
			}
			this.anchorHeight = this.fixedHeight;
		}
		else if(gravityMode == SOFT_INPUT_RESIZE){
			this.setLayoutMode(0,  ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		else if((gravityMode == SOFT_INPUT_PAN) && (!this.keepFocusOnShow)){
			this.setLayoutMode(0,  0);
		}
		
		else{
			int temp = 0;
			temp += headerBar.getMeasuredHeight();
			temp += headerLayout.getMeasuredHeight();
			temp += footerLayout.getMeasuredHeight();
			temp += (contentInScroll ? contentScroll : contentContainer).getMeasuredHeight();
			this.anchorHeight = temp;
		}

		int[] anchorLocation = new int[2];
		this.anchorView.getLocationOnScreen(anchorLocation);

		// Offsets are in screen pixels from the anchor's top-left corner; e.g. BOTTOM_LEFT with
		// the anchor at (50, 300) and 120px tall puts the popup at (50, 420).
		switch(this.placement){
		case PLACEMENT_TOP_LEFT:
			offsetX = anchorLocation[0];
			offsetY = anchorLocation[1];
			break;
		case PLACEMENT_TOP_RIGHT:
			offsetX = anchorLocation[0] + anchorWidth;
			offsetY = anchorLocation[1];
			break;
		// Anchor-centred example: anchor at x 100, 200 wide, popup 100 wide gives offsetX 100 +
		// (200 - 100) / 2 = 150. The keepFocusOnShow formula with a 1080 screen, a 600 popup and
		// the anchor at x 0 gives (1080 - 600 + 0) / 2 = 240.
		case PLACEMENT_CENTER:
			if(this.keepFocusOnShow){
				offsetX = (width - this.anchorWidth + anchorLocation[0]) / 2;
				offsetY = (height - this.anchorHeight + anchorLocation[1]) / 2;
			}
			else{
				offsetX = anchorLocation[0] + (anchorWidth - this.anchorWidth) / 2;
				offsetY = anchorLocation[1] + (anchorHeight - this.anchorHeight) / 2;
			}
			break;
		case PLACEMENT_BOTTOM_RIGHT:
			offsetX = anchorWidth + anchorLocation[0];
			offsetY = anchorHeight + anchorLocation[1];
			break;
		case PLACEMENT_BOTTOM_LEFT :
			offsetX = anchorLocation[0];
			offsetY = anchorHeight + anchorLocation[1];
			break;
		case PLACEMENT_ABOVE_LEFT:
			offsetX = anchorLocation[0];
			offsetY = anchorLocation[1] - this.anchorHeight;
			break;
		case PLACEMENT_LEFT_TOP:
			offsetX = anchorLocation[0] - this.anchorWidth;
			offsetY = anchorLocation[1];
			break;
		default:
			break;
		}
		// A left overflow pins the popup at 0; an offset past the right edge is pulled back to
		// width minus popup width, e.g. 1200 on a 1080 screen with a 300 popup gives 780, and a
		// popup wider than the screen is narrowed.
		if(offsetX < 0){
			offsetX = 0;
		}else if (offsetX > width){
			offsetX = width - this.anchorWidth;
			if(offsetX < 0){
				this.anchorWidth += offsetX; offsetX = 0;
			}
		}
		// Shifts left by the overflow, or pins the popup at 0 at full screen width when that would
		// go negative. E.g. screen 1080, offsetX 900, width 300: extra 120, so offsetX becomes
		// 780; offsetX 100, width 1200: extra 220, so offsetX becomes 0 and the width 1080.
		if(offsetX + this.anchorWidth > width){
			int extra = offsetX + this.anchorWidth - width;
			if(offsetX - extra < 0){ offsetX = 0; this.anchorWidth = width; }
			else offsetX = (offsetX - extra);
		}

		
		int[] cordinates = new int[2];
		// Without a current form the vertical clamping below is skipped and offsetY keeps its
		// placement value.
		if(KonyMain.getActContext().getCurrentForm() == null){
			return;
		}
		KonyMain.getActContext().getCurrentForm().getViewObject().getLocationOnScreen(cordinates);
		// A top above the screen is pinned to 0, and in PAN mode without keepFocusOnShow the
		// height becomes the distance from the form's top to the anchor's top.
		if(offsetY < 0){
			if(!keepFocusOnShow && gravityMode == SOFT_INPUT_PAN){
				this.anchorHeight = anchorLocation[1] - cordinates[1];
			}
			offsetY = 0;
		} else if (offsetY > height){
			offsetY = height - this.anchorHeight;
			if(offsetY < 0){
				this.anchorHeight += offsetY;
				offsetY = 0;
			}
		}else 
			anchorVisible = true;
		// The bottom overflows by extra. If moving up by extra would put the top above 0, the
		// popup shrinks to fit from its top (PAN, anchor visible, no keepFocusOnShow) or fills the
		// screen from 0. Otherwise in that PAN case TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT and LEFT_TOP
		// move up and the others shrink; outside it the popup moves up, or shrinks when the new
		// top would be exactly 0. E.g. height 1920, offsetY 1500, popup 600: extra 180, new top
		// 1320.
		if(offsetY + this.anchorHeight > height){
			int extra = offsetY + this.anchorHeight - height;
				
			if(offsetY - extra < 0){

				if(anchorVisible && !keepFocusOnShow && gravityMode == SOFT_INPUT_PAN) {
					setLayoutMode(0,  0);
					this.anchorHeight = height - offsetY;
				}
				else { offsetY = 0;
						this.anchorHeight = height;
				}
			}
			else{
				if(offsetY - extra > 0){
					if(anchorVisible && !keepFocusOnShow && gravityMode == SOFT_INPUT_PAN){ 
						setLayoutMode(0,  0);
						if(placement == PLACEMENT_TOP_LEFT || placement == PLACEMENT_TOP_RIGHT || placement == PLACEMENT_BOTTOM_RIGHT || placement == PLACEMENT_LEFT_TOP)
							offsetY = (offsetY - extra);
						else
							this.anchorHeight = height - offsetY;
					}
					else offsetY = (offsetY - extra);
				}
				else{	
					if(anchorVisible && !keepFocusOnShow && gravityMode == SOFT_INPUT_PAN) {
						setLayoutMode(0,  0);
						if(placement == PLACEMENT_TOP_LEFT || placement == PLACEMENT_TOP_RIGHT || placement == PLACEMENT_BOTTOM_RIGHT || placement == PLACEMENT_LEFT_TOP)
							offsetY = (offsetY - extra);
						else
							this.anchorHeight = height - offsetY;
					}
					else this.anchorHeight = height - offsetY;
				}
			}
			// With keepFocusOnShow a popup taller than the anchor is cut to the anchor's height
			// and aligned to the anchor's top.
			if(keepFocusOnShow && (this.anchorHeight > anchorHeight)){
				this.anchorHeight = anchorHeight;
				offsetY = anchorLocation[1];
			}
		}
		
		if(offsetY == 0) //fall back to the current form's vertical position on screen
			offsetY = cordinates[1];
	}
	
	/**
	 * Adds getTop() of the view and of each View ancestor recursively, giving its top relative to
	 * the outermost View ancestor; scroll offsets are not subtracted.
	 */
	private int computeTopInWindow(View view) {

		int pTop = view.getTop();
		ViewParent parent = view.getParent();

		if (parent != null && parent instanceof View) {
			pTop += computeTopInWindow((View) parent);
		}

		return pTop;
	}

	public void setPlacement(int placement){
		this.placement = placement;
	}

	public View getContentContainer(){
		return contentContainer;
	}

	/**
	 * Counts content children only, returning 0 when there is no container; refreshSize() uses
	 * this count to skip work on empty popups.
	 */
	public int getChildCount(){
		if(this.contentContainer != null)
			return this.contentContainer.getChildCount();
		else return 0;
	}


	public void refreshPosition(){
		measurePopup();
		this.update(this.offsetX, this.offsetY, this.anchorWidth, this.anchorHeight, true);
	}

	public void addContentView(View view){
		this.contentContainer.addView(view);
	}

	public void addContentViewAt(View view, int index){
		this.contentContainer.addView(view, index);
	}
	public void removeContentViewAt(int index){
		this.contentContainer.removeViewAt(index);
	}
	public void removeContentView(View view){
		this.contentContainer.removeView(view);
	}
	public void removeAllContentViews(){
		this.contentContainer.removeAllViews();
	}

	public void addContentView(View view, int width, int height){
		this.contentContainer.addView(view, width, height);
	}

	public void addContentView(View view, ViewGroup.LayoutParams params){
		this.contentContainer.addView(view, params);
	}

	/**
	 * Toggles the whole header bar, title included; the progress bar itself stays GONE unless it
	 * is changed through the public field.
	 */
	public void setProgressVisible(boolean visible){
		headerBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Applies text settings at once and sets the header bar background, built the same layered way
	 * as in setStyle; a null style changes nothing visible.
	 */
	public void setTitleStyle(SkinStyle style){
		this.titleStyle = style;

		if(this.titleStyle != null){
			titleView.setTextColor(titleStyle.getTextColor());
			titleView.setTextSize(titleStyle.getTextSize());
			titleView.setBackgroundColor(Color.TRANSPARENT);
			titleView.setTypeface(titleStyle.getTypeface(), titleStyle.getTypefaceStyle());
			this.titleBackground = this.titleStyle.getInnerDrawable();
			Drawable base = this.titleStyle.getOuterDrawable();
			if(base != null && this.titleBackground != null){
				LayerDrawable bd = new LayerDrawable(new Drawable[]{base, titleBackground});
				bd.setLayerInset(1, this.titleStyle.getInset(), this.titleStyle.getInset(),
						this.titleStyle.getInset(), this.titleStyle.getInset());
				this.titleBackground = bd;
			}
			this.headerBar.setBackgroundDrawable(this.titleBackground);

		}
	}


	public void setOrientation(int orientation){
		this.contentContainer.setOrientation(orientation);
	}

	public void setWidthRatio(float widthRatio){
		this.widthRatio = widthRatio;
		updateWidth();
	}
	
	/**
	 * Width comes from the activity's display metrics, e.g. 1080 * 0.8 = 864; a ratio of 0 gives
	 * 0, which measurePopup() treats as unconstrained.
	 */
	public void updateWidth(){
		Context context = KonyMain.getActContext();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager _wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		Display display = _wm.getDefaultDisplay();
		display.getMetrics(dm);
		this.widthPx = (int)(dm.widthPixels*this.widthRatio);
		setWidth(widthPx); 
	}

	/**
	 * Applies the drawable built by setStyle; only a non-null one replaces root's background.
	 */
	public void setBackgroundStyle(SkinStyle style){

		if(background != null){
			root.setBackgroundDrawable(background);
		}

	}
	
	public void invalidateContent(){
		this.getContentView().invalidate();
		this.getContentView().requestLayout();
	}
	
	/**
	 * As the handlers use it, false lets back presses and outside touches dismiss the popup.
	 */
	public void setCancelableOutside(boolean mode){
		this.cancelableOutside = mode;
	}
	
	/**
	 * Makes the window untouchable at show() and, on API 23 and later, through FLAG_NOT_TOUCHABLE;
	 * back presses then dismiss it whatever cancelableOutside says.
	 */
	public void setKeepFocus(boolean mode){
		this.keepFocus = mode;
	}
	
	/**
	 * Read only by getScreenHeight() to choose the real display size.
	 */
	public void setTouchableFlag(boolean mode){
		this.touchableFlag = mode;
	}

	/**
	 * Replaces the scroll's params with match-parent ones that carry no BELOW/ABOVE rules;
	 * scrollParams keeps the old rules for setScrollEnabled.
	 */
	public void setFullWidth(boolean value){
		this.fullWidth = value;
		if(fullWidth){
			this.contentScroll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Expects at least four values in left, top, right, bottom order; they take effect at the next
	 * applyMargins().
	 */
	public void setMargins(int[] margins){
		this.margins.left = margins[0];
		this.margins.top = margins[1];
		this.margins.right = margins[2];
		this.margins.bottom = margins[3];
	}

	/**
	 * Padding is the margin plus the style inset on each side, e.g. margin 10 with inset 4 gives
	 * 14; it goes on whichever view currently holds the content.
	 */
	public void applyMargins(){
		int inset = 0;
		if(this.style != null)
			inset = this.style.getInset();
		int bottomInset = margins.bottom + inset;
		int leftInset = margins.left + inset;
		int rightInset = margins.right + inset;
		int topInset = margins.top + inset;
		if(this.contentInScroll){
			this.contentScroll.setPadding(leftInset, topInset, rightInset, bottomInset);
		}
		else{
			this.contentContainer.setPadding(leftInset, topInset, rightInset, bottomInset);
		}
	}

	public interface DismissListener{
		void onDismissed();
	}

	
	/**
	 * Root view of the popup; it turns back presses and outside touches into dismissal.
	 */
	public class PopupLayout extends RelativeLayout {

		public PopupLayout(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Back is handled only on key-up and always consumed: the listener is told first, then
			// after the debounce the popup dismisses when cancelableOutside is false or keepFocus
			// is set. lastShowTime is then reset to 0, so later presses pass the debounce.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				if(backListener != null){
				backListener.onBackPressed();
				}
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "KonyPopup", " dismissTS = "+System.currentTimeMillis()+" mLastShowTimeStamp = "+lastShowTime+" diff = "+ (System.currentTimeMillis() - lastShowTime));
				//ignore back presses that arrive right after the popup was shown
				if(System.currentTimeMillis() - lastShowTime > DISMISS_DEBOUNCE_MS){
					if(!cancelableOutside || keepFocus)
					{
						KonyMain.getActContext().closeVKeyBoard();
						dismiss();
					}
				lastShowTime = 0;
				}
			return true;
			}
			return super.dispatchKeyEvent(event);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			KonyMain.updateLastInteractionTime();
			// A down event outside the view's bounds and the outside action are handled alike:
			// both are consumed, and they dismiss the popup and close the keyboard only when
			// cancelableOutside is false.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())) {
				if(!cancelableOutside)
				{
					KonyMain.getActContext().closeVKeyBoard();
					dismiss();
				}
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				if(!cancelableOutside)
				{
					KonyMain.getActContext().closeVKeyBoard();
					dismiss();
				}
				return true;
			}
			return super.onTouchEvent(event);      
		}
	}
	
	/**
	 * Only KonyBoxLayout views are taken, others are ignored; the view is detached from its
	 * previous parent first because a view can have only one parent.
	 */
	public void addHeader(View header){
		if(header instanceof KonyBoxLayout){
			KonyBoxLayout konyBoxLayout = (KonyBoxLayout)header;
			ViewGroup parent = (ViewGroup) konyBoxLayout.getParent();
			if(parent != null) {
				parent.removeView(header);
			}
			konyBoxLayout.setAsHeader(true);
			this.headerLayout.addView(header);
			this.headerLayout.setVisibility(View.VISIBLE);
		}		
	}
	
	public void addFooter(View footer){
		if(footer instanceof KonyBoxLayout){
			KonyBoxLayout konyBoxLayout = (KonyBoxLayout)footer;
			ViewGroup parent = (ViewGroup) konyBoxLayout.getParent();
			if(parent != null) {
				parent.removeView(footer);
			}
			konyBoxLayout.setAsFooter(true);
			this.footerLayout.addView(footer);
			this.footerLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public interface BackPressListener {
		public void onBackPressed();
	}
	
	public void setBackPressListener(BackPressListener backPressListener) {
		this.backListener = backPressListener;
	}
	
	public void insertContentView(View child, int index) {
		this.contentContainer.addView(child, index);
	}
	
	/**
	 * Posted so the scroll runs after pending layout passes on the scroll view.
	 */
	public void scrollToTop()
	{
		this.contentScroll.post(new Runnable() {
			
			@Override
			public void run() {
				contentScroll.scrollTo(0, 0);
			}
		});
	}
	
	public void setGravityMode(int mode) {
		gravityMode = mode;
	}
	
	public int getGravityMode(){
		return gravityMode;
	}
	
	/**
	 * Measures and updates at once, so it belongs after content is in place; -1 restores the
	 * measured height.
	 */
	public void setFixedHeight(int height){
		fixedHeight = height;
		measurePopup();
		this.update(this.offsetX, this.offsetY, this.anchorWidth, this.anchorHeight, true);
	}
	
	public View getPopupContentView(){
		return this.getContentView();
	}

	/**
	 * True between a pre-draw and the next idle of the queue, so that only one idle handler is
	 * queued.
	 */
	public boolean preDrawPending;

	public void refreshSize(){
		if(getChildCount() <= 0) return; //Do nothing if the contents are empty
		
		// Returns early for empty content; otherwise repeats show()'s padding, background and
		// measuring steps and moves the window.
		applyMargins(); //margins/insets need to be applied before content sizes are calculated
		setBackgroundStyle(this.style);
		measurePopup();
		this.update(offsetX, this.offsetY, this.anchorWidth, this.anchorHeight, true);
	}
	
	/**
	 * A null description marks root not important for accessibility on API 16 and later, and below
	 * that clears the description.
	 */
	public void setContentDescription(String input){
		if(KonyMain.mSDKVersion > 3){
			if(input != null){
				root.setContentDescription(input);
				if(KonyMain.mSDKVersion >= 16)
					root.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}else{
				if(KonyMain.mSDKVersion >= 16)
					root.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				else
					root.setContentDescription("");
			}
		}
	}
	
	/**
	 * Together with cancelableOutside false, adds not-touch-modal to the window flags at show()
	 * and in applyWindowFlags.
	 */
	public void setFlagShowing(boolean flagShow) {
		this.flagShowing = flagShow;
	}

	/**
	 * Moves the container in or out of the scroll view while keeping the same child index in root.
	 * Without scrolling the container takes scrollParams, keeping the below-header and
	 * above-footer rules; padding is then reapplied to whichever view holds the content.
	 */
	public void setScrollEnabled(boolean enable) {
		if(contentInScroll == enable) return; //no change
		this.contentInScroll = enable;
		if(contentInScroll){
			int index = root.indexOfChild(contentContainer);
			root.removeView(contentContainer);
			contentScroll.addView(contentContainer);
			root.addView(contentScroll, index);
			applyMargins();
		}else{
			int index = root.indexOfChild(contentScroll);
			root.removeView(contentScroll);
			contentContainer.setLayoutParams(scrollParams);
			contentScroll.removeView(contentContainer);
			root.addView(contentContainer, index, scrollParams);
			applyMargins();
		}
	}

	/**
	 * The new content must be a LinearLayout or the cast fails after the scroll view has already
	 * been emptied; it is detached from any previous parent before it is added.
	 */
	public void setContent(View contentChild) {
		if(this.contentContainer == (contentChild)) return;
		this.contentScroll.clearDisappearingChildren();
		this.contentScroll.removeAllViews();
		ViewGroup parent = (ViewGroup) (contentChild).getParent();
		if(parent != null) parent.removeView((contentChild));
		
		this.contentContainer = (LinearLayout) contentChild;
		contentScroll.addView(contentChild);
	}
	
	public View getHeaderLayout() {
		return this.headerLayout;
	}
	
	public View getFooterLayout() {
		return this.footerLayout;
	}

	public View getHeaderBar() {
		return this.headerBar;
	}

	/**
	 * The replacement takes the old view's index in root and must be a LinearLayout; the content
	 * scroll's rules refer to id 3, so a new header needs that id to keep the content below it.
	 * The same pattern applies to the footer (id 4) and the header bar (id 1).
	 */
	public void setHeaderLayout(View headerLayout) {
		if(this.headerLayout == headerLayout) return;
		detachFromParent(headerLayout);
		int index = root.indexOfChild(this.headerLayout);
		root.removeViewAt(index);
		root.addView(headerLayout, index);
		this.headerLayout  = (LinearLayout) headerLayout; 
	}
	
	public void setFooterLayout(View footerLayout) {
		if(this.footerLayout == footerLayout) return;
		detachFromParent(footerLayout);
		int index = root.indexOfChild(this.footerLayout);
		root.removeViewAt(index);
		root.addView(footerLayout, index);
		this.footerLayout  = (LinearLayout) footerLayout; 
	}
	
	public void setHeaderBar(View headerBar) {
		if(this.headerBar == headerBar) return;
		detachFromParent(headerBar);
		int index = root.indexOfChild(this.headerBar);
		root.removeViewAt(index);
		root.addView(headerBar, index);
		this.headerBar  = (LinearLayout) headerBar; 
	}

	private void detachFromParent(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "KonyPopup", "The child being added already has a parent so removing it");
			parent.removeView(view);
		}
	}
	
	public void clearHeader(){
		this.headerLayout.removeAllViews();
	}

	public void clearFooter(){
		this.footerLayout.removeAllViews();
	}
	
	/**
	 * On API 23 and later every update also re-applies this class's window flags and, when needed,
	 * moves root into its own window.
	 */
	@SuppressLint("NewApi") 
	@Override
	public void update(){
		super.update();
		if(KonyMain.mSDKVersion >= 23) updatePopupLayout();
	}
	
	@SuppressLint("NewApi") 
	@Override
	public void update(int x, int y, int width, int height, boolean force){
		super.update(x, y, width, height, force);
		if(KonyMain.mSDKVersion >= 23) updatePopupLayout();
	}

	/**
	 * Rebuilds the flags from scratch on each call: dim always, not-touch-modal as in show(), and
	 * not-focusable plus alt-focusable-IM when focusableFlag is off and input is needed; keepFocus
	 * adds not-touchable.
	 */
	private void applyWindowFlags(WindowManager.LayoutParams wmParams) {
		if (!cancelableOutside && flagShowing) {
			wmParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		} else {
			wmParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		}			
		wmParams.dimAmount = blurDim;
		if(!focusableFlag){
			wmParams.flags = wmParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			if(getInputMethodMode() == PopupWindow.INPUT_METHOD_NEEDED)
			wmParams.flags = wmParams.flags | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		}
		else{
			wmParams.flags = wmParams.flags & ~ WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			wmParams.flags = wmParams.flags & ~ WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		}
		if(keepFocus)
			wmParams.flags = wmParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	}
	
	/**
	 * If the content view is the window root, its params are updated directly. Otherwise the
	 * content is taken out of its wrapper and root is added as a new window with the wrapper's
	 * params, and the wrapper gets a listener that dismisses on outside touches.
	 */
	private void updatePopupLayout() {
		if(this.getContentView().getParent() == null) return; //don't add new window, let original contentview handle it
		ViewGroup.LayoutParams params = this.getContentView().getLayoutParams();
		if(fullWidth){
			params.width = KonyMain.getActContext().getDisplayWidth();
			params.height = getScreenHeight();
		}
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if(params instanceof WindowManager.LayoutParams){
			WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams)params;
			applyWindowFlags(wmParams);
			wm.updateViewLayout(root, wmParams);	
		}
		else {
			View wrapper = (View)this.getContentView().getParent();
			WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams)wrapper.getLayoutParams();
			if(fullWidth){wmParams.height = anchorHeight; wmParams.width = anchorWidth; }
			applyWindowFlags(wmParams);
			((ViewGroup)wrapper).removeView(this.getContentView());

			wm.addView(root, wmParams);

			// getWidth() and getHeight() here are the popup window's size, not the wrapper view's.
			wrapper.setOnTouchListener(new View.OnTouchListener(){
				public boolean onTouch(View view, MotionEvent event) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					KonyMain.updateLastInteractionTime();
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())) {
						if(!cancelableOutside)
						{
							KonyMain.getActContext().closeVKeyBoard();
							dismiss();
						}
						return true;
					}
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
					{
						if(!cancelableOutside)
						{
							KonyMain.getActContext().closeVKeyBoard();
							dismiss();
						}
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * On API 23 and later the flag is only stored, and applyWindowFlags turns it into window flags
	 * instead of the base window handling it.
	 */
	@Override
	public void setFocusable(boolean focusable){
		if(KonyMain.mSDKVersion < 23){
			super.setFocusable(focusable);
		}
		else{
			focusableFlag = focusable;
		}
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyPopUp";
	}
	
	/**
	 * For either argument, 0 uses the sizes given through setWidth/setHeight, while WRAP_CONTENT
	 * or MATCH_PARENT override them.
	 */
	private void setLayoutMode (int windowLayoutWidth, int windowLayoutHeight){
		
		this.setWindowLayoutMode(windowLayoutWidth, windowLayoutHeight);	
	}
}

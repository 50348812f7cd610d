/*
 * Builds and manages one screen's root view: a RelativeLayout holding a skin background view, a
 * title bar, an optional shared toolbar, header and footer stacks, a flex content container inside
 * a scroll view, and a centred progress spinner. The constructor builds the title, header and
 * footer parts, but the content container and spinner only exist after setLayoutType, so that call
 * must precede any method that touches formLayoutWidget. addWidget and addWidgetAt route widgets
 * flagged as header or footer into their stacks and everything else into the content. show() then
 * attaches app-level header and footer, applies padding, skin and menu items, wires the navigation
 * drawer, and makes this the current view. Listeners for orientation, back, menu, hide, drawer and
 * scroll events are stored here and fired by the raise methods, while dispatchTouchEvent filters
 * touches through an optional modal rectangle and then feeds every registered gesture detector.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.pulltorefresh.KonyPullPushView;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.bridge.ActionBarHelper;
import themes.KonyFormStateChangeListener;
import app.bridge.CustomScrollEventListener;
import themes.KonyTouchEventListener;
import app.bridge.ChangeListener;
import app.bridge.SkinStyle;
import app.bridge.MenuItem2;
import app.bridge.FormController;
import app.bridge.TypedWidget2;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;

/*
 * KonyForm class  is Main Layout of the Application(Root ViewGroup).
 * It can contain any of the views or widgets like checkbox, KonyTextView etc
 * KonyForm consists of Title bar,Header,Footer and Content  apart from the widgets
 *  It can also be used to add the menu items and set the background
 *  skins for various views.
 */
public class KonyForm extends RelativeLayout implements MenuItem.OnMenuItemClickListener, View.OnCreateContextMenuListener, SkinnableFlexWidget
{
    private static final String TAG 					= "KonyForm";

    /**
     * Form types stored in mFormType. setFormType restructures the view tree only for PLAIN
     * (content inside the scroll view) and for the screen-level types 5 to 10 (content placed
     * directly in the form, so it cannot scroll); types 1 to 4 are only recorded.
     */
    public static final int FORM_TYPE_PLAIN 			= 0;
    public static final int FORM_TYPE_MAP 				= 1;
    public static final int FORM_TYPE_TAB 				= 2;
    public static final int FORM_TYPE_TAB_N_MAP 		= 3;
    public static final int FORM_TYPE_CAMERA_OVERLAY 	= 4;

    public static final int FORM_TYPE_SCREEN_LEVEL_SEGUI	= 5;
    public static final int FORM_TYPE_SCREEN_LEVEL_WEB		= 6;
    public static final int FORM_TYPE_SCREEN_LEVEL_MAP		= 7;
    public static final int FORM_TYPE_SCREEN_LEVEL_TAB		= 8;
    public static final int FORM_TYPE_SCREEN_LEVEL_HYBRID	= 9;
    public static final int FORM_TYPE_DISABLE_SCROLLING     = 10;

    /**
     * Resolved by name once, when the class loads, and used as view ids so RelativeLayout rules
     * such as BELOW can point at the title bar, scroll view and toolbar.
     */
    public static final int TITLE_LAYOUT_ID 	= KonyMain.getKonyResourceID("TITLE_LAYOUT");
    public static final int SCROLL_LAYOUT_ID 	= KonyMain.getKonyResourceID("SCROLL_LAYOUT");
    public static final int ACTIONBAR_LAYOUT_ID 	= KonyMain.getKonyResourceID("ACTIONBAR_LAYOUT");

    /**
     * Fixed small ids rather than resource ids; contentLayoutParams refers to them in BELOW and
     * ABOVE rules, so the header and footer layouts must keep exactly these ids.
     */
    public static final int HEADER_LAYOUT_ID 	= 3;
    public static final int FOOTER_LAYOUT_ID 	= 4;

    /**
     * Holds the left, top, right and bottom values from the last setPadding call; getPadding hands
     * out this same Rect instance.
     */
    private Rect paddingRect					= new Rect(0,0,0,0);
    /**
     * Original padding of the scroll view, captured once in setLayoutType; applyScrollPadding
     * always starts from these values, so repeated calls do not accumulate extra padding.
     */
    private Rect scrollPaddingRect					= new Rect(0,0,0,0);

    public int orientation = 1;
    
    /**
     * MenuItem2 entries; onMenuItemClick matches a clicked item against them by title, and show()
     * hands the vector to KonyMain.setOptionsMenuItems.
     */
    private Vector menuItems = new Vector();
    private KonyFormOrientationListener orientationListener;
    private KonyFormPreOrientationListener preOrientationListener;

    private KonyFormHideListener hideListener;
    private KonyFormActionBarBackListener actionBarBackListener;

    private KonyFormDeviceMenuListener deviceMenuListener;
    private KonyFormDeviceBackListener deviceBackListener;
    private boolean idleTimeoutEnabled 			= true;
    public static int accessibilityDefault = 0;

    public static int drawerNormalTypeId = 1;
    public static int drawerPersistentTypeId = 2;
    public static int drawerPermanentTypeId = 3;

    /**
     * When non-null, dispatchTouchEvent drops every touch whose point falls outside this
     * rectangle.
     */
    private Rect modalHitRect = null;
    /**
     * Container whose KonyEditText descendants were last flagged as modal children;
     * setModalFlexContainerHitRect clears that flag on the old container before flagging a new
     * one.
     */
    private View modalFlexContainer = null;

    /**
     * Callback type for registerOnPreDrawListener, which calls it once before the next draw and
     * then unregisters itself.
     */
    public interface KonyFormPreDrawListener extends ViewTreeObserver.OnPreDrawListener{
    	public boolean onPreDraw();
    }
    
    public interface KonyFormViewTreeObserver extends ViewTreeObserver.OnDrawListener{
    	public void onDraw();
    }

    private Context context = null;
    private ChangeListener menuItemClickListener = null;

    private SkinStyle offFocusSkin;

    /**
     * Static, so the menu skins are shared by every form: the instance setters below write these
     * class fields, and the most recent call from any form wins.
     */
    public static SkinStyle NormalMenuSkin = null;
    public static SkinStyle FocusMenuSkin = null;
    private Drawable offFocusDrawable;
    private PaintDrawable progressBackground = null;
    private String title ;
    private FrameLayout.LayoutParams scrollLayoutParams;
    private RelativeLayout.LayoutParams contentLayoutParams;

    /**
     * Null until setLayoutType creates it; addWidget, removeWidget, applyScrollPadding, cleanup,
     * setFormType and others dereference it without checking.
     */
    private ScrollableFlexContainer  formLayoutWidget;
    private LinearLayout titleLayout;
    private TextView titleView;
    private View backgroundView;
    public  ProgressBar progressview;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    /**
     * Number of widgets appended through addHeader and addFooter; addWidgetAt uses these counts to
     * keep its positions clear of those widgets.
     */
    private int headerCount = 0;
    private int footerCount = 0;
    private SkinStyle titleSkin;
    private Drawable titleDrawable;
    public  int mFormType  = FORM_TYPE_PLAIN; 
    public boolean bAppMenuVisibility;
    public static final int FORM_MENUPOSITION_BEFORE_APPMENU = 1;
    public static final int FORM_MENUPOSITION_AFTER_APPMENU  = 0;
    public int formMenuPosition = FORM_MENUPOSITION_AFTER_APPMENU;

    /**
     * One of the ActivityInfo screen-orientation constants chosen by setDisplayOrientation; zero
     * until that method receives 0, 1 or 2.
     */
    private int displayOrientation;             //orientation allowed for the form
    private String orientationName;             // holds orientation name, i.e. "portrait","landscape","both"
    /**
     * Integer.MIN_VALUE means no classifier was set, and getDisplayOrientationClassifier then
     * returns displayOrientation unchanged.
     */
    private int orientationClassifierValue = Integer.MIN_VALUE;
    /**
     * Set by setTitleBGImage; from then on setTitle and setTitleSkin no longer replace the title
     * bar background with the skin's title drawable.
     */
    private boolean titleBackgroundSet;
    private String formId = null;

    /**
     * Drawer callbacks forwarded by the raiseDrawer*Event methods, which KonyFormDrawerToggle
     * calls from its own drawer overrides.
     */
    protected interface KonyFormDrawerListener{
    	void onDrawerOpened2();
        void onDrawerClosed2();
        void onDrawerSlide2(float slideOffset);
        void onDrawerStateChanged2(int newState);
    }

    /*
    *  Soft input modes: resize the window to accommodate the SoftInput keyboard,
    *  or pan the window so that the widget being edited stays in view.
    * */
    public static final int WINDOW_SOFTINPUT_MODE_RESIZE = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    public static final int WINDOW_SOFTINPUT_MODE_PAN = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN; 
    public static final int WINDOW_SOFTINPUT_FORWARD_NAVIGATION = WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION;
    /**
     * Only stored and returned by the getter; nothing in this class applies it to the window.
     */
    private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    /*
    * FORM LAYOUT TYPES
    * 0 : type vbox
    * 1 : type free form
    * 2 : flow horizontal
    * 3 : flow vertical
    * 4 : responsive grid
    */
    public static final int FORM_LAYOUT_TYPE_VBOX_LAYOUT  = 0;
    /**
     * Values given to setLayoutType; only VBOX makes setFormType and setEnableScrolling
     * restructure the view tree, while the others pass scrolling settings straight to the flex
     * container.
     */
    public static final int FORM_LAYOUT_TYPE_FREE_FORM    = 1;
    public static final int FORM_LAYOUT_TYPE_FLOW_HORIZONTAL = 2;
    public static final int FORM_LAYOUT_TYPE_FLOW_VERTICAL = 3;
    public static final int FORM_LAYOUT_TYPE_RESPONSIVE_GRID = 4;
 
    /**
     * Read by onSizeChanged: a header or footer that overlaps the content is not subtracted from
     * the height reported to formHeightCallback.
     */
    public boolean headerOverlap = false;
    public boolean footerOverlap = false;
	private boolean staticHeaderFooter;
    private String accessibilityHintValue = null;
    /**
     * Stays true once setDefaultIndicatorColor is called, after which setProgress always tints the
     * spinner.
     */
    private boolean progressColorFilterSet = false;

    //for navigation drawer
    private DrawerLayout drawerLayout = null;
    private DrawerLayout.LayoutParams drawerLayoutParams;
    /**
     * Static, so setDrawerType on any form overwrites the value returned by getDrawerTypeStatic
     * for all forms; formDrawerType keeps this form's own value, -1 until set, which matches no
     * case in show().
     */
    private static byte drawerType = -1;
    private byte formDrawerType = -1;
    private int defaultIndicatorColor = Color.TRANSPARENT;
    private String drawerOpenIcon;
    private String drawerCloseIcon;
    private String drawerAlign;
    private LuaWidget drawerLuaWidget;
    /**
     * Drawer width in pixels as computed by setDrawerWidth; a left-aligned permanent drawer in
     * show() also shifts the scroll view by this amount.
     */
    private int drawerWidth;
    private boolean navigationDrawerEnabled = false;
    private KonyFormDrawerListener drawerToggleListener;

    // for ActionBar
    private Toolbar actionBarToolbar;
 
    private int layoutType = FORM_LAYOUT_TYPE_VBOX_LAYOUT;
    public GestureDetector wearGestureDetector = null;
    private boolean swipeDismissEnabled = false;    
    private boolean scrollWidgetPositionEnabled = false;
    //for SystemGestureExclusionRects
    private boolean systemGestureEnabled = true;
    /**
     * Value of systemGestureEnabled at the last exclusion-rect update; onLayout compares the two
     * to notice a toggle even when the layout itself did not change.
     */
    private boolean systemGestureCached = true;
    /**
     * Reused list passed to setSystemGestureExclusionRects; onLayout clears it and adds the single
     * current rectangle.
     */
    private List<Rect> systemGestureExclusionRects = new ArrayList<Rect>();
    private Rect systemGestureRect;
    
    private KonyFlexLayout.KonyFormHeightChangedListener formHeightCallback;
    private GestureDetector swipeGestureDetector = null;
    /**
     * Outer key is the caller's gestureId and inner key a per-id counter, so several detectors can
     * share one gestureId; dispatchTouchEvent feeds every one of them.
     */
    private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<SparseArray<GestureDetector>>();
    private SparseArray<SparseArray<ScaleGestureDetector>> scaleGestureDetectors = new SparseArray<SparseArray<ScaleGestureDetector>>();

    private KonyFlexLayout.KonyFormScrollEventsListener scrollEventsListener;
    private KonyFormStateChangeListener stateChangeListener;
    private KonyTouchEventListener raiseMotionEventListener;
    private boolean overlapActionBar = true;
    private KonyFlexLayout.KonyFormWidgetPositionListener scrollWidgetPositionListener;
    //Flag to identify whether the measure pass for layout is in progress or not
    public boolean bMeasureLayoutPassInProgress = false;
    
    public KonyForm(Context context)
    {
        // The content container is not created here; callers must still call setLayoutType before
        // adding widgets or showing the form.
        super(context);
        this.context  = context;        
        initLayout();
        // swipe gesture detector used on wear devices
        if(KonyApplication.isWearDevice){
            // Uses the deprecated single-argument GestureDetector constructor;
            // onInterceptTouchEvent and dispatchTouchEvent feed it only when it is non-null, which
            // happens only on wear devices.
            this.wearGestureDetector = new GestureDetector (new KonyFormSwipeGestureListener());
        }                
    }
    
    private void initLayout()
    {
        // The form fills its parent in both directions.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleLayout = new LinearLayout(context);

        titleLayout.setBackgroundColor(Color.GRAY);
        titleLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        titleLayout.setLayoutParams(titleLayoutParams);
        titleLayout.setId(TITLE_LAYOUT_ID);
        titleView = new TextView(context);               
        titleView.setVisibility(View.GONE);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Five dp above and below the title text; weight 1 lets the text take the whole width of
        // the title row.
        linearLayoutParams.topMargin = SkinStyle.dpToPx(5);
        linearLayoutParams.bottomMargin = SkinStyle.dpToPx(5);
        linearLayoutParams.weight = 1;
        titleView.setLayoutParams(linearLayoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleLayout.addView(titleView);        
        progressview = new ProgressBar(context);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the spinner in the form; it is added as a child only in setLayoutType, after the
        // scroll view, so it draws above the content.
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT,SCROLL_LAYOUT_ID );
        // Alpha 128 out of 255 makes the light grey backing roughly half transparent, with rounded
        // corners of 6 pixels.
        progressBackground = new PaintDrawable(Color.argb(128, 192,192,192));
        progressBackground.setCornerRadius(6);        
        progressview.setBackgroundDrawable(progressBackground);
        progressview.setIndeterminate(true);
        progressview.setMinimumWidth(SkinStyle.dpToPx(8));
        progressview.setMinimumHeight(SkinStyle.dpToPx(8));
        progressview.setVisibility(View.GONE);
        progressview.setLayoutParams(progressParams);
        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setId(FOOTER_LAYOUT_ID);
        RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The footer is pinned to the bottom and stays hidden until a widget is added to it.
        footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerLayout.setLayoutParams(footerLayoutParams);
        footerLayout.setVisibility(View.GONE);
        backgroundView = new View(context);
        RelativeLayout.LayoutParams backgroundViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Added first so it draws beneath every other child; show() and applySkin put the form
        // skin's background on this view.
        addView(backgroundView);
        addView(titleLayout);
        headerLayout = new LinearLayout(context);
        headerLayout.setId(HEADER_LAYOUT_ID);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // With the action bar enabled and overlap on, the activity's shared toolbar is moved into
        // this form just below the title row and the header sits below the toolbar; otherwise the
        // header sits directly below the title.
        if(ActionBarHelper.isEnabled() && isOverlapActionBar()){
	        actionBarToolbar = KonyMain.getActContext().getKonyActionBar();
	        if(actionBarToolbar!=null){
		        actionBarToolbar.setId(ACTIONBAR_LAYOUT_ID);
		        // A view can have only one parent, and the toolbar may still be attached to a
		        // previously shown form, so it is detached before being added here.
		        if((ViewGroup)actionBarToolbar.getParent()!=null){
		        	((ViewGroup)actionBarToolbar.getParent()).removeView(actionBarToolbar);
		        }
		        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ActionBarHelper.getActionBarSize());
		        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.BELOW, TITLE_LAYOUT_ID);
		        actionBarToolbar.setLayoutParams(layoutParams);
		        addView(actionBarToolbar);
	        }
	        headerLayoutParams.addRule(RelativeLayout.BELOW, ACTIONBAR_LAYOUT_ID);
        }else{
        	headerLayoutParams.addRule(RelativeLayout.BELOW, TITLE_LAYOUT_ID);
        }
        headerLayout.setLayoutParams(headerLayoutParams);
        // When the action bar is in use the form's own title row is hidden and setTitle sends the
        // text to the action bar instead.
        if (ActionBarHelper.isEnabled()) {
            showTitleBar(false);
            ActionBarHelper.setDisplayHomeAsUpEnabled(false);
            ActionBarHelper.setBackgroundDrawable(null);
        }
    } 
    
    /*
    *   To set the form id
    * */
    public void setFormId(String formId)
    {
        this.formId = formId;
    }
    
    public String getFormId()
    {
        return formId;
    }
    
    public void setProgress(boolean enabled)
    {
      // Keeps the screen on for as long as the spinner is visible.
      progressview.setKeepScreenOn(enabled);
      progressview.setVisibility(enabled ? View.VISIBLE : View.GONE);
      if (enabled) {
          // Tints the spinner with MULTIPLY only after setDefaultIndicatorColor was called;
          // otherwise any earlier tint is cleared, so the drawable shows its default colours.
          if (progressColorFilterSet) {
              progressview.getIndeterminateDrawable().setColorFilter(defaultIndicatorColor,
                      PorterDuff.Mode.MULTIPLY);
          } else {
              progressview.getIndeterminateDrawable().clearColorFilter();
          }
      }
    }
    
    public void setDefaultIndicatorColor(int selectedColor) {
        defaultIndicatorColor = selectedColor;
        progressColorFilterSet = true;
    }
    
    public void setNormalMenuSkin( SkinStyle normalMenuSkin   )
    {
       // Writes the static field through the instance, so this changes the menu skin for every
       // form.
       this.NormalMenuSkin = normalMenuSkin;
    }
    
    public void setFocusMenuSkin ( SkinStyle focusMenuSkin   )
    {
        this.FocusMenuSkin = focusMenuSkin; 
    }
    public SkinStyle getNormalMenuSkin ( )
    {
       return this.NormalMenuSkin ;
    }
    
    public SkinStyle getFocusMenuSkin ( )
    {
        return   this.FocusMenuSkin  ;
    }
    
    
    private void removeFromParent(View sourceView ){
        // Adding a view that already has a parent throws, so every add path detaches the widget
        // first and logs when it had to.
        ViewGroup sourceParent = (ViewGroup)sourceView.getParent();
        if(sourceParent!= null ){
            KonyApplication.getKonyLoggerInstance().log(0, TAG,
                    "The child being added already has a parent so removing it" );
            sourceParent.removeView(sourceView);
        }  
    }
    
    public void removeWidget(View widget)
    { 
        // Removes from the content container only; header and footer widgets are removed with
        // removeFormHeader and removeFormFooter.
        formLayoutWidget.removeWidget(widget);
    }

    /**
     * Box layouts, and scroll views whose first child is a box layout, go to the header or footer
     * stack when that box is flagged as header or footer; anything else, including a scroll view
     * with another kind of child, goes into the content.
     */
    public void addWidget(View widget)
    {
        removeFromParent(widget);
        if(widget instanceof KonyBoxLayout || widget instanceof Kony2DScrollView){
        	  KonyBoxLayout container = null;
        	  if(widget instanceof KonyBoxLayout){
        		  container = (KonyBoxLayout) widget;
      		   	}else{
      		   		View child = ((Kony2DScrollView)widget).getChildAt(0);
      		   		if(child instanceof KonyBoxLayout){
      		   			container = (KonyBoxLayout) child;
      		   		}
      		   	}
               // Adding to a stack also makes it visible, because initLayout starts the footer
               // hidden.
               if(container != null && container.isHeader()){
            	   headerLayout.addView(widget);
            	   headerLayout.setVisibility(View.VISIBLE);
               }
               else if (container != null && container.isFooter()){
            	   footerLayout.addView(widget);
            	   footerLayout.setVisibility(View.VISIBLE);
               }
               else
           	   {
            	  formLayoutWidget.addWidget(widget); 
               }
            
        }
        else{
        	formLayoutWidget.addWidget(widget);
        }
        
    }
    
    
    /**
     * Same routing as addWidget, but with an index that is clamped so it never exceeds the child
     * count of the target layout.
     */
    public void addWidgetAt(View widget,int position)
    {
        removeFromParent(widget);
        if(widget instanceof KonyBoxLayout || widget instanceof Kony2DScrollView){
        	 KonyBoxLayout container;
       	  if(widget instanceof KonyBoxLayout){
       		  container = (KonyBoxLayout) widget;
     		   	}else{
     		   		// Unlike addWidget, the first child of a Kony2DScrollView is cast without a
     		   		// type check, so it must be a KonyBoxLayout here.
     		   		container = (KonyBoxLayout) ((Kony2DScrollView)widget).getChildAt(0);
     		   	}
               if(container.isHeader()){
            	   // Positions count after the widgets added through addHeader: with headerCount 2
            	   // and position 0 the widget goes to index 2, and any result beyond the child
            	   // count is clamped to append.
            	   int headerPos = position + headerCount;
            	   if(headerPos > headerLayout.getChildCount()) headerPos = headerLayout.getChildCount();
            	   headerLayout.addView(widget,headerPos);
            	   headerLayout.setVisibility(View.VISIBLE);
               }
               else if (container.isFooter()){
            	   // Footer positions stop before the last footerCount children: with 5 footer
            	   // children and footerCount 1, position 7 becomes 4, so the widget lands just
            	   // ahead of the last child.
            	   int footerPos = footerLayout.getChildCount() - footerCount;
            	   if(position > footerPos) position = footerPos;
            	   footerLayout.addView(widget,position);
            	   footerLayout.setVisibility(View.VISIBLE);
               }
               else
           	   {
            	  
            	  // Out-of-range positions append: with 4 content children, position 9 becomes 4.
            	  int index = formLayoutWidget.getView().getChildCount();
          	      if(position > index) position = index;
            	  formLayoutWidget.addWidget(widget, position); 
               }
           
        }
        else{
        	 int index = formLayoutWidget.getView().getChildCount();
         	if(position > index) position = index;
        	formLayoutWidget.addWidget(widget, position);
        }
       
    }
    
    
    /**
     * Appends to the header stack, increments headerCount and flags box or flex widgets as header
     * so later routing treats them as header content.
     */
    public void addHeader(View widget){
    	ViewGroup parent = (ViewGroup)widget.getParent();
		if(parent!=null){
	  	   parent.removeView(widget);  
	     }
    	headerLayout.addView(widget);
    	headerLayout.setVisibility(View.VISIBLE);
    	headerCount++;
    	if(widget instanceof KonyBoxLayout){
       	 ((KonyBoxLayout)widget).setAsHeader(true);
     }else if(widget instanceof KonyFlexLayout){
    	 ((KonyFlexLayout)widget).setAsHeader(true);
     }
    }
    
    public void addFooter(View widget){
    	ViewGroup parent = (ViewGroup)widget.getParent();
    	if(parent!=null){
		  	   parent.removeView(widget);  
		     }
    	footerLayout.addView(widget);
    	footerLayout.setVisibility(View.VISIBLE);
    	footerCount++;
    	if(widget instanceof KonyBoxLayout){
        	 ((KonyBoxLayout)widget).setAsFooter(true);
      }  else if(widget instanceof KonyFlexLayout){
     	 ((KonyFlexLayout)widget).setAsFooter(true);
      }
     
    }
    
    /**
     * Passes the position to the content container unchanged, without the clamping or header and
     * footer routing of addWidgetAt.
     */
    public void addWidget(View widget,int position)
    {
        formLayoutWidget.addWidget(widget, position);
    }
    
    public void addWidgetAt(View widget,int position, ViewGroup.LayoutParams layoutParams)
    {
        formLayoutWidget.addWidget(widget, position, layoutParams);
    }
    public void addWidget(View widget,ViewGroup.LayoutParams layoutParams)
    {
        formLayoutWidget.addWidget(widget, layoutParams);
    }

    /**
     * Without an action bar a non-null title shows the text in the form's own title bar and a null
     * title hides it; with an action bar a null title leaves the action bar text unchanged.
     */
    public void setTitle(String title)
    {
    	this.title = title;
        if (!ActionBarHelper.isEnabled()) {
        	if( null != title)
        	{
	        	titleView.setText(title);
	    		titleView.setVisibility(View.VISIBLE);
	    		// The skin's title drawable is applied here only when no explicit background image
	    		// was set through setTitleBGImage.
	    		if (titleSkin != null && !titleBackgroundSet) {
	                if (titleDrawable != null) {
	                    titleLayout.setBackgroundDrawable(titleDrawable);
	                }
	            }
                // An accessibility title set through setAccessibilityTitle takes the place of the
                // spoken title, so the visible title is announced only when none is set.
                if(accessibilityHintValue == null){
                	LuaWidget.announceAccessibilityText(title, null);
                }
        	}
        	else
        		titleView.setVisibility(View.GONE);
        	
        }else{
        	if(this.title != null){
        		ActionBarHelper.setTitle2(this.title,titleSkin);
        	}
        }
    }
    public String getTitle()
    {
        return this.title;
    }    
    
    /**
     * Null or empty clears the list. Otherwise the input is copied first, so passing this form's
     * own vector back in is not emptied by removeAllElements before addAll.
     */
    public void setMenuItems(Vector menuItems)
    {
        if(menuItems == null || menuItems.size() == 0){
        	this.menuItems.removeAllElements();
        }else{
        	Vector items = new Vector(menuItems);
        	this.menuItems.removeAllElements();
        	this.menuItems.addAll(items);	
        }
    }
    
    
    /**
     * Returns the live vector, so changes made by the caller change this form's menu.
     */
    public Vector getMenuItems()
    {
        return this.menuItems;
    }
    
    public void addMenuItem(MenuItem2 menuItem)
    {
        this.menuItems.add(menuItem);
    }
    
    /**
     * Only caches the skin's background drawable; it reaches the screen when show() or applySkin()
     * runs.
     */
    @Override
    public void setOffFocusSkin(SkinStyle skin)
    {
        this.offFocusSkin = skin;
        if(offFocusSkin!=null)
        offFocusDrawable = offFocusSkin.getBackgroundDrawable();
        else
        offFocusDrawable = null;
    }
    
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
    {
        // Every context menu gets the same single fixed entry, whichever view was long-pressed.
        menu.add("Context Menu");
    }
    
    /**
     * Steps run in order: app-level header and footer, scroll padding, options menu, form
     * background, action bar title, navigation drawer, and finally registering this form as the
     * activity's current view.
     */
    public void show() 
    {
        // the app-level header and footer (AppWidgetLibrary), once their widgets have views
        if (KonyMain.appLevelWidgetHeader != null && KonyMain.appLevelWidgetHeader.getWidget() != null) addHeader(KonyMain.appLevelWidgetHeader.getWidget());
        if (KonyMain.appLevelWidgetFooter != null && KonyMain.appLevelWidgetFooter.getWidget() != null) addFooter(KonyMain.appLevelWidgetFooter.getWidget());
        applyScrollPadding();
        KonyMain.setOptionsMenuItems(menuItems);
        if ( offFocusDrawable != null) {
        	if(titleLayout.getVisibility() == VISIBLE){
        		// measure(0, 0) measures the title with UNSPECIFIED specs to get its height before
        		// layout; the skin drawable is then inset at the top by that height so the form
        		// background starts below the title, for example 120 pixels down for a 120-pixel
        		// title.
        		titleLayout.measure(0, 0);
        		int h = titleLayout.getMeasuredHeight();
        		backgroundView.setBackgroundDrawable(new InsetDrawable(offFocusDrawable, 0, h, 0, 0));
        	}
        	else backgroundView.setBackgroundDrawable(offFocusDrawable);
        }
        ActionBarHelper.setTitle2(title != null ? title:"", titleSkin);
        if(isNavigationDrawerEnabled()){
    		String pkg_name = context.getPackageName();
    		Resources resource = context.getResources();
    		KonyMain actMain = KonyMain.getActContext();
            ActionBarDrawerToggle actionBarToggle = actMain.getDrawerToggle();
            // The previous form's toggle is detached from the drawer layout before a new one is
            // installed, so only one toggle listens to it.
            if(actionBarToggle!=null){
            	drawerLayout.removeDrawerListener(actionBarToggle);
            }
            actMain.setDrawerToggle(new KonyFormDrawerToggle(KonyMain.getActContext(), drawerLayout, actionBarToolbar, 
    				KonyMain.getAppContext().getResources().getIdentifier(KonyMain.getAppIconName(),
    						"drawable", KonyMain.getAppContext().getPackageName()),
    				resource.getIdentifier("open_drawer_hint", "string", pkg_name),
    				resource.getIdentifier("close_drawer_hint", "string", pkg_name)));

            actionBarToggle = actMain.getDrawerToggle();
    		drawerLayout.addDrawerListener(actionBarToggle);
    		switch (formDrawerType) {

    		// The case values 0, 1 and 2 are the ones setDrawerType stores; temporary and
    		// persistent drawers show the drawer indicator.
    		case 0: // temporary
                actionBarToggle.setDrawerIndicatorEnabled(true);
    			break;
    		case 1: // persistent
                actionBarToggle.setDrawerIndicatorEnabled(true);
    			break;
    		case 2: // permanent
    			// A permanent drawer is locked open with no shade; the content is narrowed to
    			// screen width minus drawer width, for example 1080 minus 300 gives 780 pixels,
    			// and for a left drawer also shifted right by 300. This branch needs drawerAlign
    			// and drawerLayout to be set.
    			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    			drawerLayout.setScrimColor(Color.TRANSPARENT);
    			if(drawerAlign.equalsIgnoreCase("left")){
    				this.getScrollView().setTranslationX(drawerWidth);
    			}
    			this.getScrollView().getLayoutParams().width = KonyMain.getAppContext().getResources().getDisplayMetrics().widthPixels - drawerWidth;
    			this.getScrollView().requestLayout();
    		    break;
    		    default:
    		    break;
    		}
    	}
        KonyMain.getActContext().setCurrentView(this);
    }
    
    public static final int KONY_FORM_ANIM_BOTTOM_UP = 1;
    public static final int KONY_FORM_ANIM_FROM_LEFT = 2;
    public static final int KONY_FORM_ANIM_FROM_RIGHT = 3;
    public static final int KONY_FORM_ANIM_TO_RIGHT = 4;
    public static final int KONY_FORM_ANIM_TO_LEFT = 5;

    public static final int KONY_FORM_ANIM_CENTER = 6;
    public static final int KONY_FORM_ANIM_TOPRIGHT_DOWN = 7;
    public static final int KONY_FORM_ANIM_BOTTOMLEFT_UP = 8;
    public static final int KONY_FORM_KONY_ANIM = 9;
    public static final int KONY_FORM_ANIM_TOP_DOWN = 10;

    public static final int KONY_FORM_MEDIUM_ANIMATION = 400;
    public static final int KONY_FORM_LONG_ANIMATION = 800;

    /**
     * Unknown animation types return without touching any animation already set. Edge slides last
     * 800 ms; named resources last 400 ms and are skipped when the resource is missing.
     */
    public void setFormAnimation(int animationType) {
    	Animation animation = null;
    	int duration = KONY_FORM_MEDIUM_ANIMATION;
    	switch (animationType) {
        case KONY_FORM_ANIM_BOTTOM_UP:
        	animation = AnimationUtils.makeInChildBottomAnimation(context);
        	duration = KONY_FORM_LONG_ANIMATION;
        	break;
        case KONY_FORM_ANIM_FROM_LEFT:
        	animation = AnimationUtils.makeInAnimation(context, true);
        	duration = KONY_FORM_LONG_ANIMATION;
        	break;
        case KONY_FORM_ANIM_FROM_RIGHT:
        	animation = AnimationUtils.makeInAnimation(context, false);
        	duration = KONY_FORM_LONG_ANIMATION;
        	break;
        case KONY_FORM_ANIM_TO_RIGHT:
        	animation = AnimationUtils.makeOutAnimation(context, true);
        	duration = KONY_FORM_LONG_ANIMATION;
        	break;
        case KONY_FORM_ANIM_TO_LEFT:
        	animation = AnimationUtils.makeOutAnimation(context, false);
        	duration = KONY_FORM_LONG_ANIMATION;
        	break;
        case KONY_FORM_ANIM_CENTER:
        	animation = loadNamedAnimation("grow_fade_from_center");
        	break;
        case KONY_FORM_ANIM_TOPRIGHT_DOWN:
        	animation = loadNamedAnimation("grow_fade_from_topright");
        	break;
        case KONY_FORM_ANIM_BOTTOMLEFT_UP:
        	animation = loadNamedAnimation("grow_fade_from_bottomleft");
        	break;
        case KONY_FORM_KONY_ANIM:
        	animation = loadNamedAnimation("fancy_anim");
        	break;
        case KONY_FORM_ANIM_TOP_DOWN:
        	animation = loadNamedAnimation("slide_in_down");
        	break;
        default:
            return;
        }
    	if (animation != null) {
    		animation.setDuration(duration);
    		this.setAnimation(animation);
    	}
    }

	/**
	 * This API loads an animation from anim resources using its resource name,
	 * or returns null if there is no such resource
	 */
	private Animation loadNamedAnimation(final String animationName) {
		// getIdentifier returns 0 when no anim resource has that name, hence the check before
		// loading.
		int animationId = context.getResources().getIdentifier(animationName,
				"anim", context.getPackageName() );
		if (animationId > 0)
		{
			return AnimationUtils.loadAnimation(context, animationId);
		}
		return null;
	}

    public View getViewObject()
    {
	    return this;
    }
    
    public void setSoftInputMode( int softInputMode){	    		
			 this.softInputMode = softInputMode;            
    }
    
	 public int getSoftInputMode(){
   	 	return this.softInputMode ;
   	 }
    /**
     * Scans menuItems in order and fires the listener for the first item whose title equals the
     * clicked item's title, so with duplicate titles only the first is reported. Returning false,
     * when there is no listener or no match, leaves the platform to handle the click.
     */
    public boolean onMenuItemClick(MenuItem item) 
    {
        if (menuItemClickListener != null) 
        {
            MenuItem2 menuItem = null;
            for (int index = 0; index < menuItems.size(); index++) 
            {
                menuItem = (MenuItem2) menuItems.elementAt(index);
                if (item.getTitle().toString().compareTo(menuItem.title) == 0) 
                {                	
                    menuItemClickListener.onMenuItemClicked(menuItem);
                    return true;
                }
            }
        }
        return false;
    }
    
    public void setOnClickMenuItemListener(ChangeListener listener)
    {
        this.menuItemClickListener = listener;
    }
    
    /**
     * This API is used to hide the title bar.
     * @param flag If FALSE it hides the title bar of the current form.
     */
    public void showTitleBar(boolean flag)
    {
        // Only hiding is supported; passing true does not show a title bar that was hidden
        // earlier.
        if (!flag)
        {
            titleLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Changes the default skin for the Title Bar based on
     * SkinStyle properties  
     * @param style custom SkinStyle properties to be applied  
     */
    public void setTitleSkin(SkinStyle style)
    {
        titleSkin = style;
        if(titleSkin!=null){
            titleDrawable = (titleSkin.getTitleBackground());
            if (!ActionBarHelper.isEnabled()) {
                titleView.setTextColor(titleSkin.getFontColor());
                titleView.setTextSize( titleSkin.getFontSize() );
                titleView.setBackgroundColor(Color.TRANSPARENT);
                titleView.setTypeface( titleSkin.getTypeface(), titleSkin.getFontStyle());
                // no secondary colour set: derive both colours from the background colour
                if(titleSkin.getSecondaryColor() == 0)
                {
                	// These colours are set on the skin object itself. The secondary colour is
                	// plain integer addition: opaque black 0xFF000000 gives 0xFFFFFFFF.
                	titleSkin.setPrimaryColor(titleSkin.getBackgroundColor());
                	titleSkin.setSecondaryColor(titleSkin.getBackgroundColor() + (0x00ffffff));
                }                
                if (!titleBackgroundSet) {
                    if (titleDrawable != null) {
                        titleLayout.setBackgroundDrawable(titleDrawable);
                    }
                }
            }else {
               if (titleDrawable != null) {
                    ActionBarHelper.setBackgroundDrawable(titleDrawable);
                 }
            }
           
        }        
    }
    
    public void setTitleBGImage(Drawable drawable)
    {
    	// Raising this flag stops later setTitle or setTitleSkin calls from replacing this image
    	// with the skin's title drawable.
    	titleBackgroundSet = true;
    	 if (!ActionBarHelper.isEnabled()) {
    	       titleLayout.setBackgroundDrawable(drawable);
    	 }else{
    		 ActionBarHelper.setBackgroundDrawable(drawable);
    	 }
    }
    
    /**
     * The type is stored even when the layout type is not VBOX, but only VBOX forms are
     * restructured. Repeating the current type returns at once.
     */
    public void setFormType(int formType)
    {
        if(mFormType==formType)return;
        mFormType = formType;
        if(layoutType!=FORM_LAYOUT_TYPE_VBOX_LAYOUT)return;
    	if(formType == FORM_TYPE_SCREEN_LEVEL_TAB ||
    		formType == FORM_TYPE_SCREEN_LEVEL_WEB ||
    		formType == FORM_TYPE_SCREEN_LEVEL_MAP ||
    		formType == FORM_TYPE_SCREEN_LEVEL_HYBRID ||
    		formType == FORM_TYPE_DISABLE_SCROLLING ||
    		formType == FORM_TYPE_SCREEN_LEVEL_SEGUI){
    		
        	// The content view is moved out of the scroll view and put directly in the form at the
        	// scroll view's former index, reusing its layout params, so it keeps its place among
        	// the title, header and footer but no longer scrolls. It is removed from the scroll
        	// view first because a view can have only one parent.
        	ViewGroup parent = formLayoutWidget.getScrollView();
			int index = indexOfChild(parent); 
			removeView(parent);
			formLayoutWidget.getView().setLayoutParams(contentLayoutParams);
			parent.removeView(formLayoutWidget.getView());
			addView(formLayoutWidget.getView(), index, contentLayoutParams);
        	
        } else if(formType == FORM_TYPE_PLAIN) {
        	// Reverses the move above: the content goes back inside the scroll view, which is put
        	// back at the content's former index.
        	int index = indexOfChild(formLayoutWidget.getView());
            removeView(formLayoutWidget.getView());
            formLayoutWidget.getScrollView().addView(formLayoutWidget.getView());
			addView(formLayoutWidget.getScrollView(), index);
        }
    }
    
    public void setAppMenuVisibile(boolean bVisibility)
    {
        this.bAppMenuVisibility = bVisibility;
    }

    /**
     * sets the display orientation on form
     * @param orientation can be 0 (portrait), 1 (landscape), 2 (both)
     */
    public void setDisplayOrientation(int orientation) 
    {
        // Maps 0, 1 and 2 to sensor portrait, sensor landscape and user orientation, with a
        // matching name for the classifier; any other value leaves the previous setting in place.
        switch (orientation)
        {
            case 0:
                this.displayOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                orientationName = "portrait";
                break;
            case 1:
                this.displayOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                orientationName = "landscape";
                break;
            case 2:
                this.displayOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
                orientationName = "both";
                break;
            default:
                break;
        }
    }
    
    /**
     * sets the orientation classifier from the name of an ActivityInfo field
     * @param key name of the ActivityInfo field
     */
    public void setDisplayOrientationClassifier(String key) 
    {
        // Reads a static field of ActivityInfo by name through reflection; a missing field or a
        // non-integer value leaves the classifier unchanged.
        Object value = CommonUtil.getStaticFieldValue("android.content.pm.ActivityInfo", key);
        if(value instanceof Integer){
        	orientationClassifierValue = (Integer) value;
        }
          
    }
    
    /**
     * gets the display orientation (physical orientation)
     */
    public int getDisplayOrientation(){  
       return displayOrientation;
    }
    
    /**
     * gets the display orientation classifier (logical orientation)
     */
    public int getDisplayOrientationClassifier(){     
    	// Without a classifier this is just displayOrientation; otherwise
    	// CommonUtil.resolveOrientation combines the classifier with the physical orientation and
    	// its name.
    	return orientationClassifierValue == Integer.MIN_VALUE? 
    			displayOrientation : CommonUtil.resolveOrientation(displayOrientation, orientationClassifierValue, orientationName);
    }
    
    public void raiseOrientationEvent(int orientation){
        if(orientationListener != null){
            // Only the value 2 counts as landscape; any other value is reported to the listener as
            // false.
            boolean pLand = orientation == 2;
            orientationListener.onOrientationChange(pLand);
        }
    }
    
    public void setOnOrientationListener(KonyFormOrientationListener listener){
        this.orientationListener = listener;
    }
    
    /**
     * Lets callers skip preparing an orientation event when this form has no listener.
     */
    public boolean isOriChangeReq(){
    	return orientationListener != null;
    }
    
    public void raisePreOrientationChangeEvent(int orientation){
        if(preOrientationListener != null){
            boolean pLand = orientation == 2;
            preOrientationListener.onPreOrientationChange(pLand);
        }
    }
    
    public void setPreOrientationChangeListener(KonyFormPreOrientationListener listener){
        this.preOrientationListener = listener;
    }
    
    public boolean isPreOriChangeReq(){
        return preOrientationListener != null;
    }
    
    public void setOnDeviceBackListener(KonyFormDeviceBackListener listener){
        this.deviceBackListener = listener;
    }
    
    public KonyFormDeviceBackListener getOnDeviceBackListener(){
        return this.deviceBackListener;
    }
    /**
     * @param listener Called when form hide event happens
     */
    public void setOnHideListener (KonyFormHideListener listener)
    {
        this.hideListener = listener;
    }
    
    /**
     * @param listener Called on device menu callback
     */
    public void setOnDeviceMenuClickListener(KonyFormDeviceMenuListener listener){
        this.deviceMenuListener = listener;
    }
    
    /**
     * Called when device back button pressed
     * @param isKeyBack whether the back key listener result is returned
     * @return true if a listener handled the event
     */
    public boolean raiseOnDeviceBackEvent(boolean isKeyBack) {
        // For the back key the listener's own result is returned; for other back calls
        // onDeviceBack runs and the event counts as handled. Without a listener the result is
        // false.
        if(deviceBackListener != null){
            if(isKeyBack)
                return deviceBackListener.onDeviceBackKey();
            else
                deviceBackListener.onDeviceBack();
            return true;
        }
        return false;
    }
    
    /**
     * API to notify on hiding a form.
     */
    public void raiseOnHideCallBackEvent() {       
        if(hideListener != null) {
          hideListener.onHide(); 
        }
    }
    
    /*
     * Called when menu is pressed
     */
    public void raiseOnDeviceMenuCallback(){
        if(deviceMenuListener != null){
            deviceMenuListener.onDeviceMenuClick();
        }
    }
    
    public boolean isEnabledForIdleTime(){
        return idleTimeoutEnabled;
    }
    
    public void setIdleTimeout(boolean enabled){
        this.idleTimeoutEnabled = enabled;
    }
    
    /**
     * Releases the skins, drawables and child views held by the form
     */
    @SuppressWarnings("deprecation")
	public void cleanup() {
        // Releases the modal state, content children, skin drawables and every child of the form,
        // header and footer, so afterwards the form shows nothing until views are added again.
        modalFlexContainer = null;
        modalHitRect = null;
        formLayoutWidget.getView().removeAllViews();
        if (offFocusDrawable != null) {
        	// The callback is cleared before release so the drawable no longer refers back to its
        	// view.
        	offFocusDrawable.setCallback(null);
        }
        SkinStyle.releaseDrawable(offFocusDrawable);
        if (titleDrawable != null) {
        	titleDrawable.setCallback(null);
        }
        SkinStyle.releaseDrawable(titleDrawable);

        backgroundView.setBackgroundDrawable(null);
        offFocusDrawable = null;

        titleLayout.setBackgroundDrawable(null);
        removeAllViews();
        headerLayout.removeAllViews();
        footerLayout.removeAllViews();
        accessibilityHintValue = null;
    }
    
    /**
     * Used to scroll the current form to top
     */
    public void scrollToTop(){
        formLayoutWidget.scrollToBeginning();
    }
    
    
    @Override
    public void applySkin( )
    {
       // A null cached drawable leaves the current background as it is; unlike show(), the
       // drawable is not inset below the title bar here.
       if(offFocusDrawable != null ){
			backgroundView.setBackgroundDrawable(offFocusDrawable);
        }
    }
    
    public void applySkin(SkinStyle style){
        // A null style clears the cached drawable, but through applySkin() the old background
        // stays visible.
        this.setOffFocusSkin(style);
        this.applySkin();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and menu keys return false without reaching any child view, leaving them to be
        // handled higher up; all other keys dispatch normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return false ;
        }

        return super.dispatchKeyEvent(event);
    }
    
    public void setGestureDetector(GestureDetector gesture){
        swipeGestureDetector = gesture;
    }
    
    public void setSwipeFromLeftEdgeForFormDismiss(boolean flag){
        swipeDismissEnabled = flag;
    }
    
    /**
     * Several detectors can share one gestureId. SparseArray keeps keys sorted, so keyAt(size - 1)
     * is the largest: with keys 0, 1 and 3 in use, the new detector gets key 4.
     */
    public void setKonyGestureDetector(GestureDetector gesture, int gestureId){
    	SparseArray<GestureDetector> detectors;
    	if(gestureDetectors.indexOfKey(gestureId) < 0){
    		detectors = new SparseArray<GestureDetector>();  		
    	}else{
    		detectors = gestureDetectors.get(gestureId);
    	}
    	// next key after the highest one in use, so no registered detector is replaced
    	int key = detectors.size() == 0 ? 0 : detectors.keyAt(detectors.size() - 1) + 1;
    	detectors.put(key, gesture);
    	gestureDetectors.put(gestureId, detectors);
    }
    
    public void removeKonyGestureDetector(GestureDetector gesture, int gestureId){
    	SparseArray<GestureDetector> detectors = gestureDetectors.get(gestureId);
    	if(detectors!=null){
    		// indexOfValue compares by reference, so the same detector instance must be passed,
    		// and it must be registered under this gestureId, or keyAt receives -1. Emptied ids
    		// are dropped so dispatch skips them.
    		detectors.remove(detectors.keyAt(detectors.indexOfValue(gesture)));
    		if(detectors.size() == 0){
        		gestureDetectors.remove(gestureId);
        	}
    	}
    }
    
    /**
     * Same keying scheme as setKonyGestureDetector, kept in a separate map for scale detectors.
     */
    public void setKonyScaleGestureDetector(ScaleGestureDetector gesture, int gestureId){
    	SparseArray<ScaleGestureDetector> detectors;
    	if(scaleGestureDetectors.indexOfKey(gestureId) < 0){
    		detectors = new SparseArray<ScaleGestureDetector>();  		
    	}else{
    		detectors = scaleGestureDetectors.get(gestureId);
    	}
    	// next key after the highest one in use, so no registered detector is replaced
    	int key = detectors.size() == 0 ? 0 : detectors.keyAt(detectors.size() - 1) + 1;
    	detectors.put(key, gesture);
    	scaleGestureDetectors.put(gestureId, detectors);
    }
    
    public void removeKonyScaleGestureDetector(ScaleGestureDetector gesture, int gestureId){
    	SparseArray<ScaleGestureDetector> detectors = scaleGestureDetectors.get(gestureId);
    	if(detectors!=null){
    		detectors.remove(detectors.keyAt(detectors.indexOfValue(gesture)));
    		if(detectors.size() == 0){
    			scaleGestureDetectors.remove(gestureId);
        	}
    	}
    }
    
    @Override
    public boolean onInterceptTouchEvent  (MotionEvent ev){
        // On wear devices the swipe detector decides interception: children keep ordinary touches,
        // and a fling handled by the swipe listener makes this return true so the form takes the
        // gesture.
        if(wearGestureDetector != null)
            return wearGestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);         
    }
    
    public class KonyFormSwipeGestureListener extends GestureDetector.SimpleOnGestureListener { 
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Fling events can arrive without their start event; they are treated as consumed
            // without navigating.
            if (e1 == null || e2 == null) {
                return true;
            }
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "SwipeGestureListner:OnFling is called");
            
            // diffX is start minus end, so a negative value means the finger moved right; the
            // horizontal move must also be larger than the vertical one.
            float diffX = e1.getX() - e2.getX();
            float diffY = e1.getY() - e2.getY();
            
            // Check if swipe is left to right
            if (Math.abs(diffX) > Math.abs(diffY) && diffX < 0) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "KonyForm onFling left to right swipe gesture is called ");
                // When dismiss by swipe is enabled, only a gesture from the left edge of the screen goes back
                float startXpos = e1.getX();
                // With dismiss enabled the start must lie within the left tenth of the screen: on
                // a 1080-pixel screen x = 50 passes and x = 300 is ignored. With dismiss disabled
                // any left-to-right fling goes back.
                if(isSwipeDismissEnabledOf(KonyForm.this)
                        && !( startXpos <= KonyMain.getAppContext().getResources().getDisplayMetrics().widthPixels * 0.10f )){
                    return true;
                }
                class BackPressRunnable implements Runnable {
                    @Override
                    public void run(){
                        KonyMain.getActContext().onBackPressed();
                    }
                }
                // Posted so the back navigation runs after the current touch dispatch has
                // finished.
                post(new BackPressRunnable());    
            }
            return true;
            
        }
    }
    
    /**
     * This API is used to set user defined shape to any
     * touch event on the parent view can be shown on this widget alone
     * @param hitArea User defined shape
     * @param view User defined Flex Container Or Scroll Container 
     */
    public void setModalFlexContainerHitRect(Rect hitArea,View view){
    	// The rectangle and container are stored independently: a null rectangle stops touch
    	// filtering, and a null view only clears the modal flag on the previous container.
    	modalHitRect = hitArea;
    	if(modalFlexContainer!=null)setChildrenModalState((ViewGroup)modalFlexContainer, false);
    	if(view!=null)setChildrenModalState((ViewGroup)view, true);
    	modalFlexContainer=view;
    }

    public boolean isModalFlexContainerEnable(){
    	return modalFlexContainer != null;
    }

    public View getModalFlexContainer() {
		return modalFlexContainer;
	}
    
    /**
     * Recurses through nested view groups and updates only KonyEditText leaves; the groups
     * themselves are not changed.
     */
    private void setChildrenModalState(ViewGroup parent, boolean modalFlexEnable){
    	if(parent == null)return;
    	int cnt = parent.getChildCount();
    	View child = null;
    	for(int i = 0; i<cnt;i++){
    		child = parent.getChildAt(i);
    		if(child instanceof ViewGroup){
    			setChildrenModalState((ViewGroup)child, modalFlexEnable);
    		}else{
    			if(child instanceof KonyTextView2.KonyEditText){
    				((KonyTextView2.KonyEditText)child).updateIsChildOfModelFlexContainer(modalFlexEnable);
    			}
    		}
    	}
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean returnValue = true;
        try{
            //Filter out the TouchEvents if ModalFlexContainer is set

            if(modalHitRect != null){
                // The form's scroll offsets are added so the touch point is compared in the same
                // space as modalHitRect; a touch outside is consumed here and reaches no child,
                // listener or detector.
                int event_x = (int)ev.getX() + this.getScrollX();
                int event_y = (int)ev.getY() + this.getScrollY();
                if(!modalHitRect.contains(event_x, event_y))return true;
               
            }
            // Exceptions from child dispatch are logged and swallowed, leaving the result true,
            // except LuaError, which is rethrown.
            returnValue = super.dispatchTouchEvent(ev);
            if(swipeGestureDetector != null){
                swipeGestureDetector.onTouchEvent(ev);
                // On SDK versions below 8 the event always counts as handled once a swipe detector
                // exists.
                if (KonyMain.mSDKVersion < 8) {
                    returnValue = true;
                }
            }            
        }catch(Exception e){
            KonyApplication.getKonyLoggerInstance().log(0, TAG, " onTouchEvent Exception -- " + e);
            if(e instanceof LuaError){
				throw (LuaError)e;
            }
        }
        // The raw-touch listener and every gesture and scale detector see each event that passed
        // the modal filter, whatever the children returned.
        if (raiseMotionEventListener != null) {
        	raiseMotionEventListener.onTouch2(ev);
        }
        
        int gestureDetectorsSize = gestureDetectors.size();
        SparseArray<GestureDetector> detectors = null;
        for(int index = 0; index < gestureDetectorsSize; index++){
        	detectors = gestureDetectors.valueAt(index);
        	for(int i = 0; i < detectors.size(); i++){
        		detectors.valueAt(i).onTouchEvent(ev);
        	}
        }
        
        int scaleGestureDetectorsSize = scaleGestureDetectors.size();
        SparseArray<ScaleGestureDetector> scaleDetectors = null;
        for(int index = 0; index < scaleGestureDetectorsSize; index++){
        	scaleDetectors = scaleGestureDetectors.valueAt(index);
        	for(int i = 0; i < scaleDetectors.size(); i++){
        		scaleDetectors.valueAt(i).onTouchEvent(ev);
        	}
        }
        
        if(swipeDismissEnabled){
            if(wearGestureDetector != null){
                wearGestureDetector.onTouchEvent(ev); 
            }
        }
        return returnValue;
    }
    
    public void setFormHeightChangedListener(
            KonyFlexLayout.KonyFormHeightChangedListener formHeightChangedListener) {
        this.formHeightCallback = formHeightChangedListener;
    }
    
    @Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		View parentView = (View) getParent();
		if (parentView == null || parentView.getRootView() == null)
			return;
		int heightDiff = parentView.getRootView().getHeight()
				- parentView.getHeight();
		// Example: a root of 2000 and a parent of 1900 differ by 100, which is within 2000 / 4 =
		// 500, so the height is reported; a parent shrunk to 1200 differs by 800 and is skipped.
		if (heightDiff <= parentView.getRootView().getHeight() / 4) {
            // Below API level 7000 header and footer heights are always subtracted; from 7000 on,
            // an overlapping header or footer is left out of the subtraction.
            if (KonyMain.konyAPILevel < 7000) {
                int nflexheight = this.getMeasuredHeight()
                    - (int) titleLayout.getMeasuredHeight()
                    - (int) headerLayout.getMeasuredHeight()
                    - (int) footerLayout.getMeasuredHeight();
                formHeightCallback.onFormHeightChanged(nflexheight);
            } else {
                int nflexheight = this.getMeasuredHeight()
                    - (int) titleLayout.getMeasuredHeight();
                if (!headerOverlap) {
                    nflexheight -= (int) headerLayout.getMeasuredHeight();
                }
                if (!footerOverlap) {
                    nflexheight -= (int) footerLayout.getMeasuredHeight();
                }
    			formHeightCallback.onFormHeightChanged(nflexheight);
    		}
        } 
	}
    
    /**
     * Expects at least four entries in left, top, right, bottom order; the values are only stored,
     * for getPadding.
     */
    public void setPadding(int padding[]){
    	paddingRect.left = padding[0];
    	paddingRect.top = padding[1];
    	paddingRect.right = padding[2];
    	paddingRect.bottom = padding[3];
    }
    
    /**
     * Each side gets its original scroll padding plus the skin's border width: with original
     * padding 0 and a 2-pixel border, every side becomes 2.
     */
    public void applyScrollPadding(){
    	int extraPadding = 0;
    	if (offFocusSkin != null) {
			extraPadding = offFocusSkin.getBorderWidth();
		}
    	
    	int addBottomPadding = scrollPaddingRect.bottom + extraPadding;
    	int addLeftPadding = scrollPaddingRect.left + extraPadding;
    	int addRightPadding = scrollPaddingRect.right + extraPadding;
    	int addTopPadding = scrollPaddingRect.top + extraPadding;
		
		formLayoutWidget.getScrollView().setPadding(addLeftPadding, addTopPadding,
				addRightPadding, addBottomPadding);
    }
    
    public void setFormMenuPosition(int position){
        this.formMenuPosition = position;
    }
    
    /**
     * handle orientation change manually
     */
    public void handleOrientationChange(){
    	applySkin(offFocusSkin);
    }
    
    /**
     * To enable/disable the overlapping of the content with the header
     * @param flag true to let the content overlap the header
     */
    public void setHeaderOverlap(boolean flag){
    	this.headerOverlap = flag;
    	// Only false changes the layout, anchoring the content below the header; true just records
    	// the flag that onSizeChanged reads.
    	if(!headerOverlap){
        	contentLayoutParams.addRule(RelativeLayout.BELOW, HEADER_LAYOUT_ID);
        }
    }    
    
    /**
     * To enable/disable the overlapping of the content with the footer
     * @param flag true to let the content overlap the footer
     */
    public void setFooterOverlap(boolean flag){
    	this.footerOverlap = flag;
    	// Only false changes the layout, keeping the content above the footer; true just records
    	// the flag.
    	if(!footerOverlap){
        	contentLayoutParams.addRule(RelativeLayout.ABOVE,FOOTER_LAYOUT_ID);
        }
    }    
    
    /**
     * To enable/disable the static header, footer concept on scroll
     * @param flag
     */
    public void setStaticHeaderFooter(boolean flag){
    	staticHeaderFooter = flag;
    	// Passing false adds the footer and header layouts as children of the form after the
    	// content, so they draw above it; true adds nothing. A second call with false would add
    	// already attached views again.
    	if(!staticHeaderFooter){
    		this.addView(footerLayout);
    		this.addView(headerLayout);
    	}
    }
    
    /**
     * @return true if static header footer is show.
     */
    public boolean hasStaticHeaderFooter(){
    	return staticHeaderFooter;
    }
    
    public View getHeaderView(){
    	return headerLayout;
    }
    
    public View getFooterView(){
    	return footerLayout;
    }
    
    public void removeFormHeader(View widget){
		if(headerLayout!=null)headerLayout.removeView(widget);
	}
    
	public void removeFormFooter(View widget){
		if(footerLayout!=null)footerLayout.removeView(widget);
	}
	
	/**
	 * To add a custom scroll/bounce effect to the form and set its data.
	 * @param customScrollEventListener
	 */
	public void setCustomScrollEventListener(CustomScrollEventListener customScrollEventListener){
		// The scroll view is detached and the pull-push view put in its slot with the same layout
		// params, then the scroll view is handed to it as the view to refresh; the detach must
		// come first because a view can have only one parent.
		int index = indexOfChild(formLayoutWidget.getScrollView());
		removeView(formLayoutWidget.getScrollView());
		KonyPullPushView pullPushRefresh = new KonyPullPushView(this.context ,customScrollEventListener.getPullSettings(), customScrollEventListener.getPushSettings(), null);
		addView(pullPushRefresh,index,contentLayoutParams);
		pullPushRefresh.setRefreshView(formLayoutWidget.getScrollView()); 
		pullPushRefresh.setListener(customScrollEventListener);
	}
	
	/**
	 * sets the action bar visibility.
	 * @param flag true to show the action bar
	 */
	public void setShowActionBar(boolean flag)
    {
        ActionBarHelper.setShowing(flag);
    }
	
	/**
	 * sets the action bar icon visibility.
	 * @param flag true to show the action bar icon
	 */
	public void setShowActionBarIcon(boolean flag)
    {
        ActionBarHelper.setHomeButtonEnabled(flag);
    }
	
	/**
	 * sets the icon for actionbar.
	 * @param imageName name of the icon image
	 */
	public void setActionBarIcon(String imageName){
		ActionBarHelper.setIcon(imageName);
    }
	
	/**
	 * Call this method to register for the 'Home' option in the action bar.
	 * @param listener
	 */
	public void setActionBarBackListener(final KonyFormActionBarBackListener listener){
        this.actionBarBackListener=listener;
		// A null listener is stored but leaves the up button as it was.
		if(actionBarBackListener != null){
	        ActionBarHelper.setDisplayHomeAsUpEnabled(true);  
	    }
	}
	
	public void raiseActionBarBackEvent(){
        if(actionBarBackListener != null){
        	actionBarBackListener.onActionBarBack();
	    }
	}
	
	
	public void setAccessibilityHint(String alternateText){
		// From SDK 16 a null hint also removes the form from accessibility; between 4 and 15 the
		// description is emptied instead; at 3 and below nothing happens.
		if (KonyMain.mSDKVersion  > 3) {
			if (alternateText != null) {
				this.setContentDescription(alternateText);
				if (KonyMain.mSDKVersion >= 16) {
					this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
			} else {
				if (KonyMain.mSDKVersion >= 16) {
					this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
				} else {
					this.setContentDescription("");
				}
			}
		}
	}
	public void setAccessibilityTitle(String title) {
		// While this value is set, setTitle does not announce the visible title.
		accessibilityHintValue = title;
		if(title != null){
			LuaWidget.announceAccessibilityText(title, null);
		}
	}
	public void resetAccessibilityHint(){
		accessibilityHintValue = null;
		this.setContentDescription(null);
	}
	
	public void enableScrolling(boolean enable){
		if(enable){
			// Enabling from any non-plain type, including map or tab, switches to PLAIN; disabling
			// is applied only to a PLAIN form.
			if(mFormType != KonyForm.FORM_TYPE_PLAIN){
				setFormType(KonyForm.FORM_TYPE_PLAIN);
			}
		}else{
			if(mFormType == KonyForm.FORM_TYPE_PLAIN){
				setFormType(KonyForm.FORM_TYPE_DISABLE_SCROLLING);
			}
		}
	}
	
	/**
	 * Null means not set. It is applied only when setLayoutType creates the flex container, so it
	 * must be set before that first call.
	 */
	private Boolean formClipChildren = null;
	public void setFormClipChildren(boolean clipChildren){
		formClipChildren = clipChildren;
	}
	
	/**
	 * The first call creates the content container and adds the scroll view and spinner to the
	 * form; later calls only pass the new type to the existing container.
	 */
	public  void setLayoutType( int type){
		layoutType = type;
		if(formLayoutWidget == null ){
			switch(layoutType){
			default:
				formLayoutWidget = new KonyFlexLayout(context);
	            formLayoutWidget.createAsScrollContainer(true);
	            formLayoutWidget.setEnableScrolling(true);
	            formLayoutWidget.setScrollDirection(2);
	            formLayoutWidget.setLayoutType(layoutType);
	            formLayoutWidget.showFadingEdges(false);			
				if (formClipChildren != null && formLayoutWidget instanceof KonyFlexLayout) {
					((KonyFlexLayout) formLayoutWidget).setFlexClipChildren(formClipChildren);
				}
				// Listeners registered before the container existed are handed over here; their
				// setters forward directly once it exists.
				formLayoutWidget.setScrollEventsListener(scrollEventsListener);
				formLayoutWidget.setStateChangeListener(stateChangeListener);
	            formLayoutWidget.setOrientation(LinearLayout.VERTICAL);
	            scrollLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	            formLayoutWidget.getView().setLayoutParams(scrollLayoutParams);
	            formLayoutWidget.getScrollView().setId(SCROLL_LAYOUT_ID);
	            
	            contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				formLayoutWidget.getScrollView().setLayoutParams(contentLayoutParams);
				
	            // The scroll view is added before the spinner so the spinner draws above the
	            // content.
	            addView(formLayoutWidget.getScrollView());
	            addView(progressview);
	            
	            /*
	             * Get Padding values from View formLayoutWidget.getScrollView()
	             */
	            scrollPaddingRect.left = formLayoutWidget.getScrollView().getPaddingLeft();
	            scrollPaddingRect.right = formLayoutWidget.getScrollView().getPaddingRight();
	            scrollPaddingRect.top = formLayoutWidget.getScrollView().getPaddingTop();
	            scrollPaddingRect.bottom = formLayoutWidget.getScrollView().getPaddingBottom();
				
			}
		}else{
			formLayoutWidget.setLayoutType(layoutType);
		}
	}
	
	public void scrollToEnd(){
		if(formLayoutWidget != null){
			formLayoutWidget.scrollToEnd();
		}
	}
	
	public void scrollToXY(int x, int y){
		if(formLayoutWidget != null){
			formLayoutWidget.scrollToXY(x, y);
		}
	}
	
	/**
	 * Scroll getters return 0 or null before setLayoutType has created the container.
	 */
	public int getScrollPosX(){
		if(formLayoutWidget != null){
			return this.formLayoutWidget.getScrollView().getScrollX();
		}
		else return 0;
	}
	
	public int getScrollPosY(){
		if(formLayoutWidget != null){
			return this.formLayoutWidget.getScrollView().getScrollY();
		}
		else return 0;
	}
	
	public View getScrollView(){
		if(formLayoutWidget != null){
			return this.formLayoutWidget.getScrollView();
		}
		else return null;
	}
	
	public ViewGroup getFormLayout(){
		return (ViewGroup)formLayoutWidget;
	}
	
	public void setFlexLayoutParams(KonyFlexLayout.LayoutParams params){
		if(formLayoutWidget!=null){
			formLayoutWidget.setFlexLayoutParams(params);
		}
	}
	
	public void scrollToXY(long x, long y, boolean updateFromApi){
		if(formLayoutWidget != null){
			formLayoutWidget.scrollToXY(x, y, updateFromApi);
		}
	}
	
	public void setEnableScrolling(boolean enable){
		// VBOX forms implement scrolling by swapping form types; other layouts toggle scrolling on
		// the flex container itself.
		if(layoutType == FORM_LAYOUT_TYPE_VBOX_LAYOUT){
			enableScrolling(enable);
			return;
		}
		if(formLayoutWidget != null){ 
			formLayoutWidget.setEnableScrolling(enable);
		}
	}
	
	public void setScrollDirection(int direction){
		if(formLayoutWidget != null){
			formLayoutWidget.setScrollDirection(direction);
		}
	}
	
	public void setHorizontalScrollBarVisibility(boolean flag){
		if(formLayoutWidget != null){
			formLayoutWidget.setHorizontalScrollBarVisibility(flag);
		}
	}
	public void setVerticalScrollBarVisibility(boolean flag){
		if(formLayoutWidget != null){
			formLayoutWidget.setVerticalScrollBarVisibility(flag);
		}
	}
	
	public void setPagingEnabled(boolean flag){
		if(formLayoutWidget != null){
			formLayoutWidget.setPagingEnabled(flag);
		}
	}
	
	public void setScrollEventsListener(KonyFlexLayout.KonyFormScrollEventsListener scrollEventsListener){
		this.scrollEventsListener = scrollEventsListener;
		if(formLayoutWidget != null){
			formLayoutWidget.setScrollEventsListener(scrollEventsListener);
		}
	}
	
	public void setStateChangeListener(KonyFormStateChangeListener stateChangeListener){
		this.stateChangeListener = stateChangeListener;
		if(formLayoutWidget != null){
			formLayoutWidget.setStateChangeListener(stateChangeListener);
		}
	}
	
	public void setDefaultUnit(long unit){
		if(formLayoutWidget != null){
			formLayoutWidget.setDefaultUnit(unit);
		}
	}
	
	public void refreshLayout(){
		if(formLayoutWidget != null){
		 // The flag is raised before the layout request and lowered again in onLayout.
		 bMeasureLayoutPassInProgress = true;
		 formLayoutWidget.getView().requestLayout();
		}
	}
	//Flag to detect if the measure pass is completed for layout or not
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Raised on every measure pass and lowered at the end of onLayout.
		bMeasureLayoutPassInProgress = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		bMeasureLayoutPassInProgress = false;
		// FormController is notified after every layout pass, after the measure flag is cleared.
		FormController.onFormLayout();
		//System Gesture - begin
		if (KonyMain.mSDKVersion >= 29) {
			// From API 29 the exclusion rectangle is recomputed when the layout changed or the
			// system-gesture setting was toggled since the last update.
			boolean isChanged = (changed || (systemGestureCached != systemGestureEnabled));
			if (isChanged) {
				systemGestureCached = systemGestureEnabled;
				if (!systemGestureEnabled) {
					// Disabled system gestures exclude the full width from 0 to r; otherwise the
					// system gesture insets are kept free at both edges, so with insets of 48 and
					// r = 1080 the rectangle spans 48 to 1032.
					systemGestureRect = new Rect(0,t,r,b);
				} else {
					Insets systemGestureInset = (new WindowInsets(getRootWindowInsets())).getSystemGestureInsets();
					systemGestureRect = new Rect(systemGestureInset.left, t, (r-systemGestureInset.right), b);
				}
				systemGestureExclusionRects.clear();
				systemGestureExclusionRects.add(systemGestureRect);
				setSystemGestureExclusionRects(systemGestureExclusionRects);
			}
		}
		//System Gesture - end
	}
	
	public void setRaiseMotionEventListener(KonyTouchEventListener listener){
		raiseMotionEventListener = listener;
	}
	public void setOverlapActionBar(boolean overlapActionBar){
		this.overlapActionBar = overlapActionBar;
	}
	public boolean isOverlapActionBar(){
		return overlapActionBar;
	}
	
	public void setDrawerLayout() {
		ActionBarHelper.setDisplayHomeAsUpEnabled(true);
		// The permanent variant is chosen only when setDrawerType("permanent") ran before this
		// call. Fresh MATCH_PARENT params replace any width or gravity set earlier.
		if (formDrawerType != 2) {
			drawerLayout = this.new KonyDrawerLayout(KonyMain.getActContext());
		} else {
			drawerLayout = this.new KonyPermanentDrawerLayout(KonyMain.getActContext()); 
		}
		drawerLayoutParams = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	public DrawerLayout getDrawerLayout(){
		return drawerLayout;
	}
	
	private void initDrawerLayoutParams(){
		drawerLayoutParams = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	public DrawerLayout.LayoutParams getDrawerLayoutParams(){
		return drawerLayoutParams;
	}
	
	/**
	 * A percentage is taken of the display width, for example "30%" of 1080 gives 324. Otherwise
	 * the last two characters are removed as a unit suffix such as dp and the rounded number is
	 * scaled by density: "240dp" at 2.75 gives 660. drawerLayoutParams must already exist.
	 */
	public void setDrawerWidth(String widthStr){
		
		if (widthStr.endsWith("%")) {
			double x = (Double) CommonUtil.convertToType(widthStr.substring(0, widthStr.length() - 1),
					CommonUtil.TYPE_NUMBER);
			drawerWidth = (int) ((KonyMain.getActContext().getDisplayWidth() * x) / 100.0);
		} else {
			double x = Math.round((Double) CommonUtil.convertToType(widthStr.substring(0, widthStr.length() - 2),
					CommonUtil.TYPE_NUMBER));
			float density = this.getContext().getResources().getDisplayMetrics().density;
			drawerWidth = (int) (x * density + 0.5);
		}
		drawerLayoutParams.width = drawerWidth;
		
	}
	
	public void setEnableNavigationDrawer(boolean navigationDrawerEnabled) {
		this.navigationDrawerEnabled = navigationDrawerEnabled;
	}
	
	public boolean isNavigationDrawerEnabled() {
		return navigationDrawerEnabled;
	}
	
	public void setDrawerLayoutWidget(LuaWidget widget){
		
		// Turns on the drawer for this form, so show() will wire the toggle.
		setEnableNavigationDrawer(true);
		ActionBarHelper.setHomeAsUpIndicator(getDrawerCloseIconValue());
		widget.initializeWidget();
		View widgetView = widget.getWidget();
		
		ViewGroup parent = (ViewGroup)widgetView.getParent();
		if(parent!=null){
	  	   parent.removeView(widgetView);
	     }
		
		int index = 0;
		if (drawerLayout != null) {
			// With more than one child, the view at index 1 is taken as the previous drawer and
			// replaced in that slot; otherwise the widget goes to index 0.
			if (drawerLayout.getChildCount() > 1) {
				index = 1;
				drawerLayout.removeViewAt(index);
			}
		}
		drawerLuaWidget = widget;
		if (drawerLayout == null) {
			setDrawerLayout();
		}
		// Consumes every touch on the drawer view so touches inside it never fall through to the
		// content underneath.
		widgetView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			} 

		});
		drawerLayout.addView(widgetView, index, drawerLayoutParams);
		
	}
	
	public LuaWidget getDrawerLayoutView(){
		return drawerLuaWidget;
	}

	public void setDrawerAlign(String align){
		drawerAlign = align;
		
		if(drawerLayoutParams == null){		
			initDrawerLayoutParams();
		}
		
		// Matching is case-insensitive; left and right map to START and END, which swap sides in
		// right-to-left layouts. Any other value throws LuaError 101.
		if(drawerAlign.equalsIgnoreCase("left")){
			drawerLayoutParams.gravity = Gravity.START;
		}else if(drawerAlign.equalsIgnoreCase("right")){
			drawerLayoutParams.gravity = Gravity.END;
		}else{
		throw new LuaError(101, "Error", "Invalid 'drawerAlign' value passed: '"+align+"'. Valid values are 'left' or 'right'");
	}
    
	}
	
	private String getDrawerAlignValue(){
		return drawerAlign;
	}
	
	public void setDrawerType(String type){
		
		// Case-insensitive; the index is stored both per form and in the shared static. Unknown
		// names throw LuaError 101.
		if(type.equalsIgnoreCase("temporary")){
			drawerType = formDrawerType = 0;
		} else if(type.equalsIgnoreCase("persistent")){	
			drawerType = formDrawerType = 1;
		} else if(type.equalsIgnoreCase("permanent")){
			drawerType = formDrawerType = 2;
		} else
		throw new LuaError(101, "Error", "Invalid 'drawerType' value passed: '"+type+"'. Valid types are 'Temporary', 'Persistent' or 'Permanent'");
	}
	
	private byte getDrawerTypeValue(){
		return formDrawerType;
	}
	
	public void setDrawerShadowColor(String color) {
		// Color.parseColor throws IllegalArgumentException for unknown colour strings; the drawer
		// layout must already exist.
		drawerLayout.setScrimColor(Color.parseColor(color));
	}
	
	public void setDrawerOpenIcon(String icon) {
		drawerOpenIcon = icon;
	}
	private String getDrawerOpenIconValue() {
		return drawerOpenIcon;
	}
	
	public void setDrawerCloseIcon(String icon) {
		drawerCloseIcon = icon;
	}
	
	private String getDrawerCloseIconValue() {
		return drawerCloseIcon;
	}
	
	public void raiseDrawerOpenedEvent() {
		if (drawerToggleListener != null) {
			drawerToggleListener.onDrawerOpened2();
		}
	}
	
	public void raiseDrawerClosedEvent() {
		if (drawerToggleListener != null) {
			drawerToggleListener.onDrawerClosed2();
		}
	}
	
	public void raiseDrawerSlideEvent(float offset) {
		if (drawerToggleListener != null) {
			drawerToggleListener.onDrawerSlide2(offset);
		}
	}
	
	public void raiseDrawerStateChangeEvent(int newState) {
		if (drawerToggleListener != null) {
			drawerToggleListener.onDrawerStateChanged2(newState);
		}
	}
		
	public void setDrawerToggleListener(KonyFormDrawerListener konyformdrawerlistener) {
		this.drawerToggleListener = konyformdrawerlistener;
	}

	public void openNavigationDrawer(){
		// Does nothing when no alignment is set or it is neither left nor right; the drawer layout
		// must exist.
		if(drawerAlign != null){
			if(drawerAlign.equalsIgnoreCase("left")){
				drawerLayout.openDrawer(Gravity.START);
			} else if(drawerAlign.equalsIgnoreCase("right")){
				drawerLayout.openDrawer(Gravity.END);
			}
		}
	}
	
	public void closeNavigationDrawer(){
		
		if(drawerAlign != null){
			if(drawerAlign.equalsIgnoreCase("left")){
				drawerLayout.closeDrawer(Gravity.START);
			} else if(drawerAlign.equalsIgnoreCase("right")){
				drawerLayout.closeDrawer(Gravity.END);
			}
		}
		
	}
	
	public boolean isDrawerOpen(){
		
		boolean isDrawerOpen = false;
		
		// Two separate checks, but one string cannot equal both values, so at most one of them
		// sets the result.
		if(drawerAlign != null){
			if(drawerAlign.equalsIgnoreCase("left")){
				isDrawerOpen = drawerLayout.isDrawerOpen(Gravity.START);
			} if(drawerAlign.equalsIgnoreCase("right")){
				isDrawerOpen = drawerLayout.isDrawerOpen(Gravity.END);
			}
		}
		
		return isDrawerOpen;
		
	}
	
	public void registerOnPreDrawListener(final KonyFormPreDrawListener listener){
		if(listener != null){
			final ViewTreeObserver observer = getViewTreeObserver();
			observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// The wrapper always returns true so drawing proceeds whatever the listener
					// returns, and removes itself after the first call; isAlive is checked because
					// using a dead observer throws IllegalStateException.
					listener.onPreDraw();
					// one-shot: unregister after the first pre-draw
					if(observer.isAlive()){
						observer.removeOnPreDrawListener(this);
					}
					return true;
				}
			});
		}
	}
	
	/**
	 * Binds the drawer to the action bar indicator and swaps the up icon between the form's open
	 * and close icons as the drawer moves; it also forwards every drawer callback to the form's
	 * raise methods.
	 */
	public class KonyFormDrawerToggle extends ActionBarDrawerToggle {
		
		public KonyMain actContext;
		public DrawerLayout drawerLayout;
		public int iconResId;
		public int openHintResId;
		public int closeHintResId;
		
		public KonyFormDrawerToggle(KonyMain actMain, DrawerLayout drawerLayout, Toolbar toolbar, int iconResId,
				int openHintResId, int closeHintResId) {
			// The toolbar argument is not passed on; the toggle works through the activity's
			// action bar.
			super(actMain, drawerLayout, null, openHintResId, closeHintResId);
			actContext = actMain;
			this.drawerLayout = drawerLayout;
			this.iconResId = iconResId;
			this.openHintResId = openHintResId;
			this.closeHintResId = closeHintResId;
			ActionBarHelper.setHomeAsUpIndicator(getDrawerCloseIconOf(KonyForm.this));
		}
		
		@Override
		public void onDrawerClosed(View drawerView) {
			super.onDrawerClosed(drawerView);
			raiseDrawerClosedEvent();
			ActionBarHelper.setHomeAsUpIndicator(getDrawerCloseIconOf(KonyForm.this));
		}
		
		@Override
		public void onDrawerOpened(View drawerView) {
			super.onDrawerOpened(drawerView);
			// Brought to front so the opened drawer draws above the form content.
			drawerView.bringToFront();
			raiseDrawerOpenedEvent();
			ActionBarHelper.setHomeAsUpIndicator(getDrawerOpenIconOf(KonyForm.this));
		}
		
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
			super.onDrawerSlide(drawerView, slideOffset);
			
			// A persistent drawer (type 1) pushes the whole form sideways by offset times drawer
			// width: offset 0.5 with a 600-pixel drawer moves it 300 pixels right for a left
			// drawer and 300 left for a right drawer.
			if(KonyForm.this.getDrawerTypeValue() == 1){
				if (getDrawerAlignOf(KonyForm.this).equalsIgnoreCase("left")) {
					KonyForm.this.setTranslationX( slideOffset * drawerView.getWidth());
				}
				if (getDrawerAlignOf(KonyForm.this).equalsIgnoreCase("right")) {
					KonyForm.this.setTranslationX( -(slideOffset * drawerView.getWidth()));
				}
				drawerLayout.requestLayout();
			}
			raiseDrawerSlideEvent(slideOffset);
		}
		
		@Override
		public void onDrawerStateChanged(int newState) {
			super.onDrawerStateChanged(newState);
			
			// A permanent drawer is locked open again on every state change and the drawer
			// indicator is hidden.
			if (KonyForm.this.getDrawerTypeValue() == 2) {
				getDrawerLayoutOf(KonyForm.this).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
				setDrawerIndicatorEnabled(false);
				ActionBarHelper.setHomeAsUpIndicator(getDrawerCloseIconOf(KonyForm.this));
				syncState();
			}
			
			// When the drawer starts settling, the up icon is set from whether the drawer is
			// currently open.
			if (newState == DrawerLayout.STATE_SETTLING && (KonyForm.this.getDrawerTypeValue() != 2)) {
				if (KonyForm.this.isDrawerOpen()) {
					ActionBarHelper.setHomeAsUpIndicator(getDrawerOpenIconOf(KonyForm.this));
				} else {
					ActionBarHelper.setHomeAsUpIndicator(getDrawerCloseIconOf(KonyForm.this));
				}
			}
			raiseDrawerStateChangeEvent(newState);
		}
	}
	
	public static boolean isSwipeDismissEnabledOf(KonyForm form){
		return form.swipeDismissEnabled;
	}
	
	public static String getDrawerCloseIconOf(KonyForm form){
		return form.getDrawerCloseIconValue();
	}
	
	public static String getDrawerOpenIconOf(KonyForm form){
		return form.getDrawerOpenIconValue();
	}
	
	public static byte getDrawerTypeStatic(){
		return drawerType;
	}
	
	public static String getDrawerAlignOf(KonyForm form){
		return form.drawerAlign;
	}
	
	public static DrawerLayout getDrawerLayoutOf(KonyForm form){
		return form.drawerLayout;
	}
	
	/**
	 * Drawer layout used for temporary and persistent drawers; touch dispatch goes straight to
	 * DrawerLayout.
	 */
	protected class KonyDrawerLayout extends DrawerLayout {

		public boolean touchConsumed = false;
		public View touchedView = null;

		public KonyDrawerLayout(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			return super.dispatchTouchEvent(ev);
		}

	}
	
	/**
	 * Never intercepts touches, so taps and swipes reach the children instead of starting a drawer
	 * drag; show() also locks this drawer open.
	 */
	protected class KonyPermanentDrawerLayout extends DrawerLayout {
		
		public KonyPermanentDrawerLayout(Context context) {
			super(context);
		}
		
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return false;
		}
	}

	/**
	 * The listener is updated only for free-form and flow-vertical layouts; for other types the
	 * previously stored listener, null at first, is passed on. The cast holds because
	 * setLayoutType always creates a KonyFlexLayout.
	 */
	public void setOnScrollWidgetPositionEnable(boolean onScrollWidgetPositionEnabled, KonyFlexLayout.KonyFormWidgetPositionListener listener){
		scrollWidgetPositionEnabled = onScrollWidgetPositionEnabled;
		if(layoutType == FORM_LAYOUT_TYPE_FREE_FORM || layoutType == FORM_LAYOUT_TYPE_FLOW_VERTICAL){
			scrollWidgetPositionListener = listener;
		}
		((KonyFlexLayout)formLayoutWidget).setOnScrollWidgetPositionEnable(scrollWidgetPositionEnabled, scrollWidgetPositionListener);
	}
	
	 /**
	  * Walks the tree depth-first, setting viewState to 1 on every flex layout and descending into
	  * scroll, box, recycler and collection views; other views are skipped along with their
	  * children.
	  */
	 public void setBackgroundStateForAllViewGroups(ViewGroup group){
		int childCount = group.getChildCount();
			for(int i = 0; i < childCount; i++){
				View child = group.getChildAt(i);
				if(child instanceof KonyFlexLayout){
					((KonyFlexLayout)child).viewState = 1;
					setBackgroundStateForAllViewGroups((ViewGroup)child);
				}else if(child instanceof Kony2DScrollView || child instanceof KonyBoxLayout || (child instanceof TypedWidget2 && 
	    				((((TypedWidget2)child).getKonyWidgetType().intern() == "KonyRecyclerView") ||
						((TypedWidget2)child).getKonyWidgetType().intern() == "KonyCollectionView"))){
					setBackgroundStateForAllViewGroups((ViewGroup)child);
				}
			}
		}

	public void setEnableSystemGesture(boolean isEnabled) {
		systemGestureEnabled = isEnabled;
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyForm";
	}
	public Rect getPadding(){
		return paddingRect;
	}

	public interface KonyFormDeviceMenuListener {
		void onDeviceMenuClick();
	}

	public interface KonyFormActionBarBackListener {
		boolean onActionBarBack();
	}

	public interface KonyFormHideListener {
		void onHide();
	}

	/**
	 * raiseOnDeviceBackEvent calls onDeviceBackKey for the back key, using its result, and
	 * onDeviceBack otherwise.
	 */
	public interface KonyFormDeviceBackListener {
		void onDeviceBack();

		boolean onDeviceBackKey();
	}

	public interface KonyFormPreOrientationListener {
		void onPreOrientationChange(boolean landscape);
	}

	/**
	 * Receives true only when raiseOrientationEvent was given orientation 2.
	 */
	public interface KonyFormOrientationListener {
		void onOrientationChange(boolean landscape);
	}

}

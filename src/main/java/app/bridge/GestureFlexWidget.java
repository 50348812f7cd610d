/*
 * Keeps a container widget's gesture registrations and shared child bookkeeping. addEntry builds a
 * handler for a gesture type and files it in a two-level SparseArray, keyed first by finger count
 * and then by a rising order number. When the view is already built, it hands the handler's
 * detector to the subclass through handleGesture or handleScale, then returns a
 * "fingers-order-type" key. removeEntry parses such a key and drops the matching listener; once a
 * handler has no listeners left, it calls onGestureFinished or onScaleFinished and removes the
 * entry. Multi-touch types go to secondaryEntries around scale detectors, every other type to
 * primaryEntries.
 */
package app.bridge;

import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Subclasses supply event consumption and dispatch, widget resolution, argument handling and the
 * four detector hooks that addEntry and removeEntry call.
 */
public abstract class GestureFlexWidget extends LuaWidget {
	public static final String DEFAULT_UNIT_SIZE_KEY = "defaultUnitSize";
	public ArrayList<LuaWidget> children = new ArrayList<LuaWidget>();
	public ArrayList<LuaWidget> secondaryChildren = new ArrayList<LuaWidget>();
	public boolean dirty = false;
	/**
	 * Gesture type codes are boxed Integers, so every comparison in this class goes through
	 * intValue() rather than ==.
	 */
	public static final Integer TYPE_TAP = 1;
	public static final Integer TYPE_SWIPE = 2;
	public static final Integer TYPE_PAN = 3;
	public static final Integer TYPE_PINCH = 4;
	public static final Integer TYPE_ROTATE = 5;
	public static final Integer TYPE_MULTI_TOUCH = 6;
	private Object userData = null;
	public boolean interactive = true;
	public boolean pending = false;
	/**
	 * State codes held in state; isIdleOrActive and isActive compare against these same values
	 * written as literals.
	 */
	public static final int STATE_IDLE = 0x64;
	public static final int STATE_ACTIVE = 0x65;
	public static final int STATE_ENDED = 0x66;
	public int state;
	public GestureEventHandler eventHandler;
	// Finger count -> (order -> entry)
	public SparseArray<SparseArray<TouchHandler>> primaryEntries = new SparseArray<SparseArray<TouchHandler>>();
	/**
	 * Same finger count -> order layout as primaryEntries, but only for TYPE_MULTI_TOUCH entries,
	 * each wrapping a scale detector and its ScaleGestureHandler.
	 */
	public SparseArray<SparseArray<ScaleDetectorWrapper>> secondaryEntries = new SparseArray<SparseArray<ScaleDetectorWrapper>>();
	/**
	 * Empty until setGroupName is called.
	 */
	private String groupName = "";

	// Ids of the widgets to release in releaseTrackedChildren()
	private Vector<String> trackedChildIds = new Vector<String>();
	
	public void setUserData(Object aUserData) {
		this.userData = aUserData;
		return;
	}
	
	public Object getUserData() {
		return this.userData;
	}

	/**
	 * Constructor doesn't do anything. It simply calls super()
	 */	
	public GestureFlexWidget() {
		super();
	}

	public GestureFlexWidget(LuaTable table, Hashtable platformDependent) {
		super(table, platformDependent);
	}

	public GestureFlexWidget(int id, int type, boolean isScrollable) {
		super(id, type, isScrollable);
	}

	public GestureFlexWidget(int id, int type, float value, boolean isScrollable) {
		super(id, type, value, isScrollable);
	}
	
	/*
	 * Clears the entry of every child in the given widget,
	 * recursing into child containers.
	 */
	public void clearChildTables(LuaWidget widget) {
		// With no children list there is nothing to clear.
		if(this.children == null) {
			return;
		}
		// The loop walks this widget's own children, while the argument only receives the cleared
		// keys; nested containers clear their children in that same widget.
		int size = this.children.size();		
		for(int i = 0 ;i < size; i++) {
			LuaWidget child = this.children.get(i);
			widget.setTable(child.getID(), null);
			if(child instanceof GestureFlexWidget) {
				((GestureFlexWidget)child).clearChildTables(widget);
			}
		}
	}
	
	/**
	 * Synchronized on the widget, so two calls cannot interleave the consumption check and the
	 * table update.
	 */
	public synchronized void detachWidget(final Object event, final Object payload) {
		// Only LuaWidget events go further; null, LuaNil.nil and any other object return silently.
		if(event == null || event == LuaNil.nil || !(event instanceof LuaWidget)) {
			return;
		}
		// Only events the subclass reports as consumed have the field set to nil and get
		// dispatched.
		if (isEventConsumed(event)) {
			((LuaTable) event).setTable(ННН041DННН, LuaNil.nil);
			// Dispatch on the main thread, only while the state still matches
			if (viewBuildState == LuaWidget.VIEW_BUILT) {
				class EntryRemovalTask implements Runnable {
					@Override
					public void run() {
						// Checked again at run time because the view may stop being built between
						// posting the task and the main thread running it; the event is then
						// dropped.
						if (GestureFlexWidget.this.viewBuildState == LuaWidget.VIEW_BUILT) {
							GestureFlexWidget.this.dispatchEvent(event, payload);
						}
					}
				}
				// Posting means dispatchEvent runs later, after detachWidget has returned and
				// released the lock.
				KonyMain.runOnMainThread(new EntryRemovalTask());
			}
		}
	}

	public void setState(int aState) {
		this.state = aState;
	}

	public boolean isIdleOrActive() {
		// 0x65 and 0x64 equal STATE_ACTIVE and STATE_IDLE, so STATE_ENDED or any other value gives
		// false.
		return (this.state == 0x65) || (this.state == 0x64);
	}
	
	public boolean isActive() {
		return (this.state == 0x65);
	}

	public void setEventHandler(GestureEventHandler aHandler) {
		this.eventHandler = aHandler;
	}

	/**
	 * Base defaults: order 0 and every optional gesture feature reported as off.
	 */
	public int getDefaultOrder() {
		return 0;
	}

	public boolean isLongPressEnabled() {
		return false;
	}
	
	public boolean isPinchEnabled() {
		return false;
	}
	
	public boolean isRotateEnabled() {
		return false;
	}
	
	public boolean isPanEnabled() {
		return false;
	}

	public boolean isGestureConsumed() {
		return false;
	}

	/**
	 * Decides whether detachWidget clears and dispatches the event.
	 */
	public abstract boolean isEventConsumed(Object key);
	
	public abstract void dispatchEvent(Object event, Object aPayload);

	public abstract LuaWidget resolveWidget(LuaWidget widget);

	/**
	 * @param targetWidget Widget target to start searching from
	 * @param matchSelf Whether to try matching with the targetWidget itself
	 */
	public abstract LuaWidget resolveChildWidget(LuaWidget targetWidget, boolean matchSelf);

	/**
	 * @param konyArgs	
	 * @param readOnly
	 */
	public abstract void applyArguments(Object[] konyArgs, boolean readOnly);

	/** The unit the container lays its children out in: its default unit (the flex animations read it). */
	@Override
	public long getLayoutUnit() {
		// Delegates so the layout unit and getDefaultUnitSize always agree.
		return getDefaultUnitSize();
	}

	public long getDefaultUnitSize() {
		Object defaultUnitSize = (Object)super.getTable(DEFAULT_UNIT_SIZE_KEY);
		// Fallback kept when the table holds no recognised defaultUnitSize.
		long widgetDefaultUnitSize = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ѹ0479ѹ0479047904790479;
		defaultUnitSize = CommonUtil.convertToType(defaultUnitSize, CommonUtil.TYPE_STRING);
		
		if ((defaultUnitSize != LuaNil.nil) && (defaultUnitSize != null)) {
			// Matching ignores case, so "DP" gives 268435456L just like "dp"; any other text keeps
			// the fallback.
			if (((String)defaultUnitSize).equalsIgnoreCase("%")) { 
				widgetDefaultUnitSize = 536870912L;
			} else if (((String)defaultUnitSize).equalsIgnoreCase("dp")) {
				widgetDefaultUnitSize = 268435456L;
			} else if (((String)defaultUnitSize).equalsIgnoreCase("px")) {
				widgetDefaultUnitSize = 805306368L;
			}
		}
		
		return widgetDefaultUnitSize;
	}
	/** Removes entries from the Array */
	public void removeEntry(Object key) {
		
		// Keys come from addEntry as "fingers-order-type"; anything that does not split into
		// exactly three parts is ignored, while non-numeric parts throw NumberFormatException.
		String splitStrArr[] = (key.toString()).split("-");
		if(splitStrArr.length != 3) {
			return;
		}
		int fingerCount = Integer.parseInt(splitStrArr[0]);
		int order 		= Integer.parseInt(splitStrArr[1]);
		// Parsed as a double and truncated, so a type written as "6.0" still compares equal to 6.
		int type		= (int)Double.parseDouble(splitStrArr[2].toString());
		if (type == TYPE_MULTI_TOUCH.intValue()) {
			
			// A missing finger-count list, order entry or listener object means there is nothing
			// to remove, and the call returns with no change.
			SparseArray<ScaleDetectorWrapper> orderedList = this.secondaryEntries.get(fingerCount);
			if(orderedList == null) {
				return;
			}
			
			ScaleDetectorWrapper m = orderedList.get(order);
			if(m == null){
				return;
			}

			ScaleGestureHandler listener = m.listener;
			if(listener == null) {
				return;
			}
			
			// The payload and its gesture parameters are stored under the same type key, so both
			// are removed together.
			if(listener.listeners.get(type) != null){
				listener.listeners.remove(type);
				listener.gestureParams.remove(type);				
			}

			// The entry stays registered while any other type still uses this handler.
			if (listener.listeners.isEmpty()) {
				// The finished hook receives fingerCount as its order argument, and only while the
				// view is built, the same condition addEntry checks before attaching.
				if (viewBuildState == VIEW_BUILT) {
					onScaleFinished(m.detector, fingerCount);
				}
				m.detector = null;
				m.listener = null;
				if (this.secondaryEntries.indexOfKey(fingerCount) >= 0) {
					
					this.secondaryEntries.get(fingerCount).remove(order);
					
					// Dropping an emptied finger-count list lets the next addEntry for that count
					// start again at order 0.
					if (this.secondaryEntries.get(fingerCount).size() == 0) {
						
						this.secondaryEntries.remove(fingerCount);
					}
				}
			}
		} else {
			SparseArray<TouchHandler> orderedList = this.primaryEntries.get(fingerCount);
			if(orderedList == null) {
				return;
			}
			
			TouchHandler m = orderedList.get(order);
			if(m == null) {
				return;
			}
			
			ArSession session	= m.owner;
			if (session == null) {
				return;
			}
			
			// A single tap is stored under type - 1
			if(key instanceof Double){
				if(type == TYPE_TAP.intValue()){
					if(session.listeners.get(type-1) != null){
						session.listeners.remove(type-1);
						session.gestureParams.remove(type-1);				
					}
				}
			}
			
			//Recycle the tracker
			if(type==TYPE_PINCH.intValue() && session.velocityTracker!=null){
				// Pinch removal also recycles the tracker and nulls the field so a later removal
				// does not recycle it twice.
				session.velocityTracker.recycle();
				session.velocityTracker=null;
			}
			
			if(session.listeners.get(type) != null){
				session.listeners.remove(type);
				session.gestureParams.remove(type);				
			}
			
			// Same teardown as the multi-touch branch: notify while built, clear detector and
			// owner, then remove the order and any emptied list.
			if (session.listeners.isEmpty()) {
				if (viewBuildState == VIEW_BUILT) {
					onGestureFinished(m.detector, fingerCount);
				}
				m.detector = null;
				m.owner = null;				
				if (this.primaryEntries.indexOfKey(fingerCount) >= 0) {					
					this.primaryEntries.get(fingerCount).remove(order);
					if (this.primaryEntries.get(fingerCount).size() == 0) {
						
						this.primaryEntries.remove(fingerCount);
					}
				}
			}
		}		
	}	
	
	/** Adds entries to the Array */
	public String addEntry(int type, Object gestureParams, Object payload){
		// gestureOrder ends up equal to the new entry's order key in both branches.
		int gestureOrder;
		
		String stringToReturn = null;
		
		if (type == TYPE_MULTI_TOUCH.intValue()) {
			// Finger count defaults to 1; a "fingers" value is read as a Double and truncated,
			// e.g. 2.0 gives 2.
			int fingers = 1;
		
			if ((gestureParams != LuaNil.nil)
					&& (((LuaTable)gestureParams).getTable("fingers")
					!= LuaNil.nil)) {
				Object value = ((LuaTable)gestureParams).getTable("fingers");
				fingers = ((Double)value).intValue();
			}
			
			// Every call creates a fresh handler and entry, so registering the same type twice
			// yields two entries with different orders.
			ScaleGestureHandler listener = new ScaleGestureHandler(fingers);
			listener.setWidget(this);
			ScaleDetectorWrapper entry = new ScaleDetectorWrapper(fingers, listener);
			SparseArray<ScaleDetectorWrapper> orderedList = null;
			
			if (this.secondaryEntries.indexOfKey(fingers) < 0) {
				orderedList = new SparseArray<ScaleDetectorWrapper>();
			} else {
				orderedList = this.secondaryEntries.get(fingers);
			}
			
			// Add the new entry
			int entryIndex = orderedList.size() == 0 ? 0 : orderedList.keyAt(orderedList.size() - 1) + 1;
			// SparseArray keeps keys sorted, so the last key is the largest and the new order is
			// one past it: keys {0, 2} give 3, an empty list gives 0, and freed orders below the
			// top are not reused.
			orderedList.put(entryIndex, entry);
			// Needed when the list was just created; for an existing list it stores the same
			// object again.
			this.secondaryEntries.put(fingers, orderedList);
			
			// Only a built view gets the detector attached here.
			if (viewBuildState == VIEW_BUILT) {
				handleScale(entry.detector, entry.index);
			}
			
			ScaleGestureHandler listenerTmp = entry.listener;
			listenerTmp.listeners.put(new Integer(type), payload);
			listenerTmp.gestureParams.put(new Integer(type), gestureParams);
			
			gestureOrder = entryIndex;
			// For example, fingers 2 and order 0 give "2-0-" plus the GESTURE_TYPE text, the key
			// removeEntry later parses.
			stringToReturn = fingers +"-"+gestureOrder+"-"+ScaleGestureHandler.GESTURE_TYPE.toString();
			
		} else {
			int fingers = 1;
			
			if ((gestureParams != LuaNil.nil)
					&& (((LuaTable)gestureParams).getTable("fingers")
					!= LuaNil.nil)) {
				Object value = ((LuaTable)gestureParams).getTable("fingers");
				fingers = ((Double)value).intValue();
			}
			ArSession session = new ArSession(fingers);
			session.setWidget(this);
			
			
			TouchHandler entry = new TouchHandler(fingers, session);
			SparseArray<TouchHandler> orderedList = null;
			
			if (this.primaryEntries.indexOfKey(fingers) < 0) {
				orderedList = new SparseArray<TouchHandler>();
			} else {
				orderedList = this.primaryEntries.get(fingers);
			}
			
			// Add the new entry
			int entryIndex = orderedList.size() == 0 ? 0 : orderedList.keyAt(orderedList.size() - 1) + 1;
			orderedList.put(entryIndex, entry);
			this.primaryEntries.put(fingers, orderedList);
			
			// Passes entry.mode as the order argument, attached only when the view is built.
			if (viewBuildState == VIEW_BUILT) {
				handleGesture(entry.detector,
						entry.mode);
			}
			
			ArSession sessionTmp = entry.owner;
			gestureOrder = entryIndex;
			if(type == TYPE_TAP.intValue()) {
				int taps = 1;
				if((gestureParams != LuaNil.nil)
						&& (((LuaTable)gestureParams).getTable("taps")
						!= LuaNil.nil)) {
					Object value = ((LuaTable)gestureParams).getTable("taps");
					taps = ((Double)value).intValue();
				}
				// With taps equal to 1 the payload goes under type - 1, separate from multi-tap
				// listeners under TYPE_TAP, and the key's third field records which one was used.
				if(taps == 1){
					//a single tap is stored under type - 1
					sessionTmp.listeners.put(new Integer(type-1), payload);
					sessionTmp.gestureParams.put(new Integer(type-1), gestureParams);
					stringToReturn = fingers 	+"-"+gestureOrder+
								"-"+ArSession.SINGLE_TAP_TYPE.toString();
				}else {					
					sessionTmp.listeners.put(new Integer(type), payload);
					sessionTmp.gestureParams.put(new Integer(type), gestureParams);
					stringToReturn = fingers	+"-"+gestureOrder+
								"-"+ArSession.MULTI_TAP_TYPE.toString();
				}
			} else if(type == TYPE_SWIPE.intValue()){
				
				
				//optional swipe distance and velocity
				if( gestureParams != LuaNil.nil) {
					// swipedistance and swipevelocity are optional; each present value is
					// truncated to an int and set on the session before the listener is
					// registered.
					LuaTable gestureParamsTable = (LuaTable) gestureParams;
					Object intValueSwipedist = null;
					if( (intValueSwipedist = gestureParamsTable.getTable("swipedistance")) != LuaNil.nil) {
						int swipeDist = ((Double)intValueSwipedist).intValue();
						//Provide this to the session object
						sessionTmp.setSwipeDistance(swipeDist);
					}					
					
					Object intValueSwipevs = null;
					if( (intValueSwipevs = gestureParamsTable.getTable("swipevelocity")) != LuaNil.nil) {
						int swipeVS = ((Double)intValueSwipevs).intValue();
						//Provide this to the session object
						sessionTmp.setSwipeVelocity(swipeVS);
					}
				}
				

				sessionTmp.listeners.put(new Integer(type), payload);
				sessionTmp.gestureParams.put(new Integer(type), gestureParams);
				stringToReturn = fingers 	+"-"+gestureOrder+
								"-"+ArSession.SWIPE_TYPE.toString();
			}
			else if(type == TYPE_PAN.intValue()){
				
				sessionTmp.listeners.put(new Integer(type), payload);
				sessionTmp.gestureParams.put(new Integer(type), gestureParams);	
				stringToReturn = fingers 	+"-"+gestureOrder+
								"-"+ArSession.PAN_TYPE.toString();
			}
			else if(type == TYPE_PINCH.intValue()){
				
				sessionTmp.listeners.put(new Integer(type), payload);
				sessionTmp.gestureParams.put(new Integer(type), gestureParams);				
				stringToReturn = fingers 	+"-"+gestureOrder+
								"-"+ArSession.PINCH_TYPE.toString();
				
			}
		}
		// Null is returned for a primary type other than tap, swipe, pan or pinch.
		return stringToReturn;		
	}

	@Override
	public void њ045Aњ045Aњњњ045A(boolean isEnabled) {
		// Children receive the flag first and this widget's own super implementation runs last;
		// container children repeat this down the tree.
		int size = this.children.size();
		if(size > 0) {
			for(int i = 0; i < size; i++) {
				final LuaWidget w = this.children.get(i);
				if(w instanceof GestureFlexWidget) {
					((GestureFlexWidget)w).њ045Aњ045Aњњњ045A(isEnabled);
				} else {
					w.њ045Aњ045Aњњњ045A(isEnabled);
				}
			}
		}
		super.њ045Aњ045Aњњњ045A(isEnabled);
	}
	
	/**
	 * True if this widget has a value; otherwise the first container child
	 * decides, and plain children count if they have one.
	 */
	public boolean hasValue() {
		LuaWidget target = this;
		// This widget's own value decides before any child is looked at.
		if(target.ѹѹ0479ѹѹѹ04790479() != null) {
			return true;
		}

		int size = this.children.size();
		for(int i = 0; i < size; i++) {
			target = this.children.get(i);
			// The first container child ends the search with its own answer, so children after it
			// are not examined.
			if(target instanceof GestureFlexWidget) {
				return ((GestureFlexWidget)target).hasValue();
			} else if(target.ѹѹ0479ѹѹѹ04790479() != null) {
				return true;
			}
		}
		
		// Children didn't have it, so return false
		return false;
	}
	
	/**
	 * Called by addEntry with the new detector when the view is built; onGestureFinished is the
	 * matching call from removeEntry once an entry has no listeners.
	 */
	public abstract void handleGesture(GestureDetector detector, int order);
	
	public abstract void onGestureFinished(GestureDetector detector, int order);

	/**
	 * Scale counterpart of handleGesture for multi-touch entries, paired with onScaleFinished.
	 */
	public abstract void handleScale(ScaleGestureDetector detector, int order);

	public abstract void onScaleFinished(ScaleGestureDetector detector, int order);
	
	public void onReset() {
		// No-op by default.
	}
	
	public void onAttachView(ViewGroup v) {

	}
	
	public SparseArray<SparseArray<TouchHandler>> getPrimaryEntries() {
		return this.primaryEntries;
	}
	
	public SparseArray<SparseArray<ScaleDetectorWrapper>> getSecondaryEntries() {
		return this.secondaryEntries;
	}
	
	public ArrayList<LuaWidget> getChildren() {
		// A copy is returned only when both debug flags are on; otherwise callers get null and
		// must check for it.
		if(KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
			ArrayList<LuaWidget> childrenCopy = new ArrayList<LuaWidget>(this.children);
			Collections.copy(childrenCopy, this.children);
			return childrenCopy;
		} else {
			return null;
		}
	}
	
	public void setGroupName(String name) {
		this.groupName = name;
	}
	
	public String getGroupName() {
		return this.groupName;
	}
	
	/**
	 * Remembers the widget's id, once.
	 * 
	 * @param widget
	 */
	public void addTrackedChild(LuaWidget widget) {
		// The contains check keeps ids unique, so repeated calls with the same widget leave one
		// entry.
		if(widget != null && !this.trackedChildIds.contains(widget.getID())) {
			this.trackedChildIds.add(widget.getID());
		}
	}
	
	/**
	 * Forgets the widget's id.
	 * 
	 * @param widget
	 */
	public void removeTrackedChild(LuaWidget widget) {
		// Unknown ids and null widgets leave the list unchanged.
		if(widget != null && this.trackedChildIds.contains(widget.getID())) {
			this.trackedChildIds.remove(widget.getID());
		}
	}
	
	/**
	 * Releases every tracked widget, then clears the tracked ids.
	 */
	public void releaseTrackedChildren() {
		if(this.trackedChildIds.size() == 0) {
			return;
		}
		for(String widgetId : this.trackedChildIds) {
			// Each id is looked up at release time, so a widget no longer found is skipped unless
			// the id matches this widget's own "id", compared ignoring case.
			LuaWidget currentChild = getChildWidget(widgetId);
			if(currentChild != null) {
				currentChild.ѢѢ046204620462Ѣ0462Ѣ();
			} else {
				// The id may be this widget's own
				String ourId = this.getTable("id").toString();
				if(ourId.equalsIgnoreCase(widgetId)) {
					this.ѢѢ046204620462Ѣ0462Ѣ();
				}
			}
		}
		// Clearing after the loop means each tracked id is released at most once per registration.
		this.trackedChildIds.clear();
	}
	
	public int getPosition() {
		return щ0449щщ04490449щ;
	}
}

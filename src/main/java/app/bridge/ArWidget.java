/*
 * Connects a scripted AR widget to a native KonyAr view. Properties are kept in the widget's own
 * table and reach the view only after it is built. getWidget builds the view lazily from those
 * stored values, and later setTable calls pass changes on only once viewBuildState is VIEW_BUILT.
 * Rendering, model and image-detection calls first pass a cached device-capability check and then
 * act on the view only if it is built. Touch registrations live in nested SparseArrays keyed by
 * finger count and then entry ID, and each is identified by a "fingers-entry-type" string that
 * removeTouchEntry splits back apart.
 */
package app.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.ar.KonyAr;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class ArWidget extends LuaWidget {
	private static final String LUA_AR_TYPE = "LuaAR";
	public static  String SCENE_CONFIG_KEY = "sceneConfig";
	public static  String  ANCHOR_TYPE_KEY = "anchorType";
	public static  String  PLACEHOLDER_TEXT_KEY = "placeholderText";
	public static  String  PLACEHOLDER_SKIN_KEY = "placeholderSkin";
	public static  String ENABLE_CLOUD_ANCHORS_KEY = "enableCloudAnchors";
	private KonyAr konyAr = null;
	public View widgetView = null;
	private static final double MIN_GL_ES_VERSION = 3.0;
	/**
	 * Static three-state cache: null until the first isArSupported call, then fixed for every
	 * instance in the process.
	 */
	public static Boolean arSupported = null;
	/**
	 * Records the last start/stop request even before the view exists, so getWidget can start
	 * rendering when it first builds the view.
	 */
	public boolean rendering = false;
	//Fingers Number -> map of TouchHandler
	public SparseArray<SparseArray<TouchHandler>> modelEntries = new SparseArray<>();
	//Fingers number -> map of GestureDetectors
	private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<>();
	
  public ArWidget(final LuaTable eventTable){
      applyProperties(eventTable, null,null);
  }

  public ArWidget(final LuaTable eventToFnTable, LuaTable props, LuaTable layoutProps){
      // The capacity hint is the sum of the three table sizes, with a null table counting as 0;
      // for example 3 events, 2 props and no layout table give 5.
      super(0, (eventToFnTable!=null?eventToFnTable.map.size():0) + (props!=null?props.map.size():0) +
              (layoutProps!=null?layoutProps.map.size():0), 1.0F,
              true);
      applyProperties(eventToFnTable, props, layoutProps);
  }

  /**
   * Values are read only from eventToFnTable, so it must be non-null here; placeholderSkin is not
   * copied by this method.
   */
  private void applyProperties(final LuaTable eventToFnTable, LuaTable props, LuaTable layoutProps){
      super.setTable(ID_KEY, eventToFnTable.getTable(ID_KEY)); // widgetId
      super.Ѣ04620462Ѣ04620462ѢѢ(eventToFnTable, props, layoutProps);
      Object visible = eventToFnTable.getTable(VISIBLE_KEY);
      // The LuaNil.nil check skips absent keys, so missing properties leave the table without an
      // entry instead of storing nil.
      if (visible != LuaNil.nil) {
          super.setTable(VISIBLE_KEY, visible);
      }
      Object sceneConfig = eventToFnTable.getTable(SCENE_CONFIG_KEY);
      if (sceneConfig != LuaNil.nil) {
          super.setTable(SCENE_CONFIG_KEY, sceneConfig);
      }
      Object placeHolderText = eventToFnTable.getTable(PLACEHOLDER_TEXT_KEY);
      if (placeHolderText != LuaNil.nil) {
          super.setTable(PLACEHOLDER_TEXT_KEY, placeHolderText);
      }
      Object enableCloudAnchors = eventToFnTable.getTable(ENABLE_CLOUD_ANCHORS_KEY);
      if (enableCloudAnchors != LuaNil.nil) {
          super.setTable(ENABLE_CLOUD_ANCHORS_KEY, enableCloudAnchors);
      }
  }

	  
	  /**
	   * Applies every stored property to a fresh KonyAr and shares modelEntries with it for
	   * gesture handling; marking VIEW_BUILT at the end is what lets later setTable calls reach
	   * the view.
	   */
	  private void buildArView() {
		  konyAr = new com.solvavo.api.ui.ar.KonyAr(KonyMain.getActContext());
		  konyAr.setGestureControllerList(modelEntries);
			Object id = super.getTable(ID_KEY);
			if (id != LuaNil.nil) {
				konyAr.setArWidgetId((String)id);
			}
			Object visible = super.getTable(VISIBLE_KEY);
			if (visible != LuaNil.nil) {
				// The stored visible value must be a Boolean, because it is cast directly.
				if((Boolean)visible){
					konyAr.setVisibility(View.VISIBLE);
				} else{
					konyAr.setVisibility(View.GONE);
				}
			 }
			Object placeHolder = super.getTable(PLACEHOLDER_TEXT_KEY);
			if (placeHolder != LuaNil.nil) {
				// A placeholder that is not a String hides the label and clears its text instead
				// of showing it.
				if (placeHolder instanceof String) {
					konyAr.konyARPlaceHolderLabel.setVisible(View.VISIBLE);
					konyAr.konyARPlaceHolderLabel.setText((String)placeHolder);
				}else {
					konyAr.konyARPlaceHolderLabel.setText("");
					konyAr.konyARPlaceHolderLabel.setVisible(View.GONE);
				}
			}
			Object placeholderSkin = super.getTable(PLACEHOLDER_SKIN_KEY);
			if (placeholderSkin != LuaNil.nil) {
				SkinStyle skin = ThemeManager.resolveThemeProperties(placeholderSkin);
				konyAr.konyARPlaceHolderLabel.setOffFocusSkin(skin);
				konyAr.konyARPlaceHolderLabel.applySkin();
			}
			// toBoolean may yield null, and null is treated as false.
			Object isCloudAnchorEnable = CommonUtil.toBoolean(super.getTable(ENABLE_CLOUD_ANCHORS_KEY));
			konyAr.setEnableCloudAnchors(isCloudAnchorEnable == null? false : ((Boolean) isCloudAnchorEnable).booleanValue());

			// Gives -1 when no sceneConfig table is stored.
			konyAr.setAnchorType(getAnchorType());
			viewBuildState = VIEW_BUILT;
			if (KonyMain.enableViewID) {
				њ045A045Aњњњњњ(konyAr);
			}
	  }

@Override
public View getWidget() {
 	// A cached view returns early, so the rendering check below runs only on the fetch that
 	// creates the view.
 	if (widgetView != null)
 		return widgetView;

 if (viewBuildState == VIEW_NOT_BUILT) {
    buildArView();
  }

 if (widgetView == null)
   widgetView = (View) konyAr.getViewObject();

// Honours a startRendering call made before the view existed, but only on devices that pass the
// capability check.
if (rendering && isArSupported())
	konyAr.startRendering();

return widgetView;
 }
	  
	@Override
	public void setWeight() {}

	@Override
	public LuaWidget getParent() {
		return parentWidget;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	
	@Override
	public Hashtable getProperties() {
		return new Hashtable();
	}

	@Override
	public Object getProperty(String key) {
		Object value = super.getTable(key);
		return value;
	}

	@Override
	public LuaWidget getChildWidget(String id) {
		return null;
	}
	
	@Override
	public ArrayList<LuaWidget> getChildWidgets() {
		return null;
	}
	
	@Override
	public String getType() {
		return LUA_AR_TYPE;
	}
	
	@Override
	public String getID() {
		return super.getTable(ID_KEY).toString();
	}

	@Override
	public void ѨѨѨѨ04680468ѨѨ(int policy) {}

	@Override
	public void ѨѨѨ0468Ѩ0468ѨѨ(int orientation) {}
	
	@Override
	public void handleOrientationChange(int orientation) {}
  
	@Override
	public void setVisibility(boolean flag) {
	  // The value is stored even before the build, so buildArView applies it later.
	  super.setTable(VISIBLE_KEY, new Boolean(flag));
	  if (viewBuildState == VIEW_BUILT) {
		konyAr.setVisibility(flag == true? View.VISIBLE: View.GONE);
	  }
	}

	@Override
	public void setEnabled(boolean enabled) {}

	@Override
	public void setFontColor(Object[] fontColor) {}

	@Override
	public void setFocus() {}

	@Override
	public String toString() {
		return "LuaCanvas: " + getTable(ID_KEY);
	}

	@Override
	public void cleanup() {
        // Dropping the view reference and resetting the state makes the next getWidget rebuild
        // through buildArView; modelEntries and gestureDetectors are not cleared here.
        if (konyAr != null) {
			konyAr.cleanup();
			widgetView = null;
			konyAr.removeAllViews();
		}
		konyAr = null;
        viewBuildState = VIEW_NOT_BUILT;
	}

	@Override
	public void setTable(Object key, Object value) {
		super.setTable(key,value);
		// The value is always stored first, and it is forwarded to the view only after the build.
		if (viewBuildState == VIEW_BUILT)
			Ѣ04620462ѢѢ0462Ѣ0462(key, value);
	}

	@Override
	public void Ѩ046804680468Ѩ0468ѨѨ(Object key, Object value) {
		if (viewBuildState == VIEW_NOT_BUILT)
			return;

		// Interning lets the == checks below match the constant keys; for example, a runtime-built
		// "sceneConfig" interns to the same instance as the SCENE_CONFIG_KEY literal.
		String property = ((String) key).intern();

		if (property == VISIBLE_KEY) { // VISIBLE
			Object val = CommonUtil.convertToType(value, CommonUtil.TYPE_BOOLEAN);
			if (val != null) {
				boolean visible = ((Boolean) val).booleanValue();
			    konyAr.setVisibility(visible == true ? View.VISIBLE : View.GONE);
              }
		} else if (property == SCENE_CONFIG_KEY){
			// Only the anchor type is recomputed, from the sceneConfig table that setTable has
			// already stored.
			if (konyAr != null){
				konyAr.setAnchorType(getAnchorType());
			}
		} else if (property == PLACEHOLDER_TEXT_KEY){
			if (value instanceof String) {
				konyAr.konyARPlaceHolderLabel.setVisible(View.VISIBLE);
				konyAr.konyARPlaceHolderLabel.setText((String)value);
			}else {
				konyAr.konyARPlaceHolderLabel.setText("");
				konyAr.konyARPlaceHolderLabel.setVisible(View.GONE);
			}
		} else if (property == PLACEHOLDER_SKIN_KEY){
			SkinStyle skin = ThemeManager.resolveThemeProperties(value);
			konyAr.konyARPlaceHolderLabel.setOffFocusSkin(skin);
			konyAr.konyARPlaceHolderLabel.applySkin();
		} else {
			// Keys not handled here fall through to the superclass handler.
			super.Ѩ046804680468Ѩ0468ѨѨ(property, value); // handle common properties
		}
	}

	@Override
	public LuaWidget createClone() {
		ArWidget newObj = new ArWidget(this);
		newObj.ѹѹ0479ѹ04790479ѹ0479(this);
		newObj.Ѣ046204620462Ѣ0462Ѣ0462();
		// Visibility is copied onto the clone through setVisibility, which also updates its view
		// if that view is built.
		Object visible = CommonUtil.convertToType(super.getTable(VISIBLE_KEY), CommonUtil.TYPE_BOOLEAN);
		if (visible != null) {
			newObj.setVisibility((boolean)visible);
		}
		if (!щ04490449044904490449щ && ѢѢ0462ѢѢѢ0462Ѣ())
			newObj.г04330433гг043304330433();

		return newObj;
	}

	  
	/** The update job (ARRenderer's update): each property of the table is set on the widget, and on its view once built. */
	public void applyTable(LuaTable props) {
		// Each entry goes through the overridden setTable, so a built view is updated key by key
		// in getKeys order.
		for (Object key : props.getKeys()) {
			setTable(key, props.getTable(key));
		}
	}

	public void addModel(LuaTable items) {
		// Every public AR operation starts with this same guard: it logs and returns on
		// unsupported devices.
		if (!isArSupported()) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
					LUA_AR_TYPE, "This device does not support ARRenderer");
			return;
		}
		// Mode 0 here, 1 for plane models and 2 for tracked models; calls made before the build
		// are not queued and do nothing.
		if (viewBuildState == VIEW_BUILT)
			konyAr.addModel(items, 0);
	}

	public void removeModel2(final LuaTable items) {
		if (!isArSupported()) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
					LUA_AR_TYPE, "This device does not support ARRenderer");
			return;
		}
		// The task runs later on the main thread and checks the build state when it runs, so a
		// cleanup in between makes it do nothing.
		class RemoveModelTask implements Runnable  {
			@Override
			public void run() {
				if (ArWidget.getState(ArWidget.this) == LuaWidget.VIEW_BUILT) {
					ArWidget.getKonyAr(ArWidget.this).removeModel(items.list);
				}
			}
		}
		KonyMain.runOnMainThread(new RemoveModelTask());
	}

	/**
	 * Synchronized with the other rendering and model methods so that the flag and the view calls
	 * stay consistent.
	 */
	public synchronized void startRendering() {
		if (!isArSupported()) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
					LUA_AR_TYPE, "This device does not support ARRenderer");
			return;
		}
		rendering = true;
		if (viewBuildState == VIEW_BUILT)
			konyAr.startRendering();
	}

	/**
	 * Needs API level 24 or later and a GL ES version string that parses to at least 3.0; for
	 * example "3.2" gives true. The result is cached in arSupported.
	 */
	public static boolean isArSupported() {
		if (arSupported != null) //do not recalculate
			return arSupported;

		String openGlVersion = ((ActivityManager) KonyMain.getAppContext().getSystemService(Context.ACTIVITY_SERVICE))
				.getDeviceConfigurationInfo().getGlEsVersion();
		// Short-circuiting means the version string is parsed only on API 24 or later.
		if (Build.VERSION.SDK_INT >= 24
				&& Double.parseDouble(openGlVersion) >= MIN_GL_ES_VERSION) {
			arSupported = true;
		} else {
			arSupported = false;
		}
		return arSupported;
	}

	public synchronized void stopRendering() {
		if (!isArSupported()) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
					LUA_AR_TYPE, "This device does not support ARRenderer");
			return;
		}
		rendering = false;
		if (viewBuildState == VIEW_BUILT)
			konyAr.stopRendering();
	}

	public synchronized void addPlaneModel(LuaTable items) {
		if (!isArSupported()) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
					LUA_AR_TYPE, "This device does not support ARRenderer");
			return;
		}
		if (viewBuildState == VIEW_BUILT)
			konyAr.addModel(items, 1);
	}

	public synchronized void addTrackedModel(LuaTable items) {
		if (!isArSupported()) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
					LUA_AR_TYPE, "This device does not support ARRenderer");
			return;
		}
		if (viewBuildState == VIEW_BUILT)
			konyAr.addModel(items, 2);

	}

	
	public synchronized void startImageDetection(Vector trackedImages, Function success) {
          if (!isArSupported()) {
	     KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
		LUA_AR_TYPE, "This device does not support ARRenderer");
	     return;
	 }
     if (viewBuildState == VIEW_BUILT) {
       // Any running detection is stopped first, so the new image set replaces it rather than
       // adding to it.
       konyAr.stopARImageDetection();
       konyAr.startARImageDetection(trackedImages,success);
    }
	}

	public synchronized void stopImageDetection() {
          if (!isArSupported()) {
	      KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
	   		LUA_AR_TYPE, "This device does not support ARRenderer");
	    return;
	 }
     if (viewBuildState == VIEW_BUILT) {
       konyAr.stopARImageDetection();
    }
	}


	/**
	 * Builds a session and handler for the finger count, which defaults to 1 and is read as a Lua
	 * number. It files the handler under the next entry ID and returns an ID only for type 1
	 * (tap); other types return null.
	 */
	public String registerTouch(int type,Object params,Object cb){
		String entryID=null;
		int fingers=1;

		if(params != LuaNil.nil && ((LuaTable)params).getTable("fingers")!=LuaNil.nil)
			fingers = ((Double) ((LuaTable)params).getTable("fingers")).intValue();

		ArSession session = new ArSession(fingers);
		session.setWidget(this);

		TouchHandler touchEntry = new TouchHandler(fingers,session);
		SparseArray<TouchHandler> entries=null;
		int entrySessionID ;
		if(modelEntries.indexOfKey(fingers)<0) {
			entries = new SparseArray<>();


		}
		else{
			entries = modelEntries.get(fingers);
		}
		// SparseArray keys are sorted, so the last key is the largest. Keys {0,1} give 2, and
		// after 1 is removed, keys {0,2} give 3, so IDs are never reused while higher ones exist.
		int entryNextID = entries.size() == 0 ? 0 : entries.keyAt(entries.size() - 1) + 1;
		entries.put(entryNextID,touchEntry);
		entrySessionID=entryNextID;
		modelEntries.put(fingers,entries);


		//Creating gesture Detector
		TouchHandler touchhandler = touchEntry;

		 // The detector is registered only when the view is built.
		 if(viewBuildState == VIEW_BUILT)
			 addGestureDetector(touchhandler.detector, touchhandler.mode);

			ArSession detectorSession = touchhandler.owner;

		 if(type==1) { // GestureFlexWidget.TYPE_TAP (GestureFlexWidget is out of the build)
			 int numTaps=1;
			 if(params != LuaNil.nil && ((LuaTable)params).getTable("taps")!=LuaNil.nil)
			 	numTaps = ((Double) ((LuaTable)params).getTable("taps")).intValue();
			 // A single tap stores its callback under key 0 (type-1) and a multi-tap under key 1;
			 // for example 2 fingers, entry 0 and one tap give "2-0-" followed by SINGLE_TAP_TYPE.
			 if(numTaps ==1) {
				 detectorSession.callbacks.put(new Integer(type-1), cb);
				 detectorSession.callbackParams.put(new Integer(type-1), params);
				 entryID = fingers + "-" + entrySessionID + "-" + ArSession.SINGLE_TAP_TYPE.toString();

			 } else {
				 detectorSession.callbacks.put(new Integer(type), cb);
				 detectorSession.callbackParams.put(new Integer(type), params);
				 entryID = fingers + "-" + entrySessionID + "-" + ArSession.MULTI_TAP_TYPE.toString();
			 }
		 }
		return entryID;
	}

	public void addGestureDetector(GestureDetector detector, int mode){
		SparseArray<GestureDetector> grsentry=null;
		if (gestureDetectors.indexOfKey(mode) < 0)
			grsentry = new SparseArray<>();
		else grsentry = gestureDetectors.get(mode);
		// Uses the same next-ID rule as registerTouch: the last key plus 1, or 0 when the array is
		// empty.
		int nextEntryID = grsentry.size() == 0 ? 0 : grsentry.keyAt(grsentry.size() - 1) + 1;
		grsentry.put(nextEntryID, detector);
		gestureDetectors.put(mode, grsentry);
	}

	public void removeTouchEntry(Object entryID){
		// Expects "fingers-entry-type"; a different number of parts returns silently, and
		// non-numeric parts throw NumberFormatException.
		String[] values = entryID.toString().split("-");
		if (values.length != 3)
			return;
		int fingerCount = Integer.parseInt(values[0]);
		int sessionID = Integer.parseInt(values[1]);
		// The type is parsed as a double first, so a part such as "1.0" is accepted.
		int type = ((int) Double.parseDouble(values[2].toString()));
		SparseArray<TouchHandler> touchEntry = modelEntries.get(fingerCount);

		if (touchEntry == null)
		  return;

		TouchHandler th = touchEntry.get(sessionID);
		if (th == null)
			return;
		ArSession session = th.owner;
		if (session == null)
			return;


		if (entryID instanceof Double) {
			if(type ==1 && session.callbacks.get(type-1) != null) {
				session.callbacks.remove(Integer.valueOf(type-1));
				session.callbackParams.remove(Integer.valueOf(type-1));
			}
		}
		if (session.callbacks.get(type) != null) {
			session.callbacks.remove(Integer.valueOf(type));
			session.callbackParams.remove(Integer.valueOf(type));
		}

		// Once a session has no callbacks left, its detector, handler links and entry are dropped,
		// and so is the finger bucket if it is now empty.
		if (session.callbacks.isEmpty()) {

			if(viewBuildState == VIEW_BUILT)
				removeGestureDetector(th.detector,fingerCount);
			th.detector = null;
			th.owner = null;

			if (modelEntries.indexOfKey(fingerCount) >= 0) {
				modelEntries.get(fingerCount).remove(sessionID);
				if (modelEntries.get(fingerCount).size() == 0)
					modelEntries.remove(fingerCount);
			}
		}
	}

	public void removeGestureDetector(GestureDetector detector, int mode){
		SparseArray<GestureDetector> grsentry = gestureDetectors.get(mode);

		if (grsentry != null){
			// SparseArray.indexOfValue compares by identity, so only the exact detector instance
			// that was added is found.
			int index = grsentry.indexOfValue(detector);
			if (index < 0)
				return;
			grsentry.remove(grsentry.keyAt(index));
			if (grsentry.size() == 0)
				gestureDetectors.remove(mode);
		}
	}

	/**
	 * Returns -1 when no sceneConfig table is stored. Otherwise it returns the integer part of
	 * anchorType, with 4.0 passed as the default; for example {anchorType: 2} gives 2.
	 */
	public int getAnchorType() {
	  Object sceneConfig = super.getTable(SCENE_CONFIG_KEY);
	  int anchorType = -1;
	  if (sceneConfig != LuaNil.nil) {
	    if (sceneConfig instanceof LuaTable) {
	      Object value = CommonUtil.convertOrDefault(((LuaTable) sceneConfig).getTable(ANCHOR_TYPE_KEY), CommonUtil.TYPE_NUMBER, 4.0);
	      anchorType = ((Double)value).intValue();
        }
      }
    return anchorType;
  }

  /**
   * Static accessors that the main-thread task in removeModel2 uses to read the build state and
   * the view when it runs.
   */
  public static int getState(ArWidget arWidget) {
      return arWidget.viewBuildState;
  }

  public static KonyAr getKonyAr(ArWidget arWidget) {
      return arWidget.konyAr;
  }
}

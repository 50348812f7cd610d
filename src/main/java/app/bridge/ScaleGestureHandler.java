/*
 * Turns Android pinch callbacks into LuaTable events for a listener registered under gesture type
 * 6. Each begin, change and end phase is posted to the Lua handler as message 1, together with the
 * widget, the table and optional row data. onScaleBegin records the starting span and a fresh
 * gestureId that later phases reuse; onScaleEnd clears the id and the scaling flag, so phases must
 * arrive in detector order. Every phase dereferences widget, so setWidget or copyWithWidget must
 * run first. In DEBUG builds with automation enabled, each phase is also reported as JSON
 * metadata.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScaleGestureHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	/**
	 * These maps are keyed by gesture type and only key 6 is read here; without a listener under
	 * that key, every callback does nothing.
	 */
	public HashMap<Integer, Object> listeners = new HashMap<Integer, Object>();
	public HashMap<Integer, Object> gestureParams = new HashMap<Integer, Object>();
	public final static Integer GESTURE_TYPE = 6; // pinch gesture type
    public interface DataProvider { public Serializable get(); }
    // What ScaleDetectorWrapper.dispatchScale hands in: the provider of a pinch's row data.
    public interface ScaleEvent extends DataProvider { }
	public static final String LOG_TAG = "ScaleGestureListenerUtil";

    private LuaWidget widget = null;
	private DataProvider dataProvider;
	/**
	 * The finger count is used only in the automation metadata and in the event names sent to the
	 * widget.
	 */
	public int fingerCount = 0;
    
  private final int STATE_BEGIN = 1;
  private final int STATE_CHANGE = 2;
  private final int STATE_END = 3;

  /**
   * The first onScale of a gesture sets this when continuousEvents is not true, so later changes
   * are skipped; onScaleEnd clears it.
   */
  public boolean scaling = false;
  /**
   * This is the finger span at onScaleBegin; the change and end phases report currentSpan /
   * initialSpan, so 200 px at begin and 300 px now gives scale 1.5.
   */
  public float initialSpan;
	
	public ScaleGestureHandler(int fingerCount){
		this.fingerCount = fingerCount;
	}
	
	/**
	 * The copy gets new HashMaps holding the same listener and parameter objects. dataProvider,
	 * scaling, initialSpan and gestureId start fresh, so the copy has no data provider until
	 * setDataProvider is called.
	 */
	public ScaleGestureHandler copyWithWidget(final GestureFlexWidget widget){
		ScaleGestureHandler newSgd = new ScaleGestureHandler(this.fingerCount);
    newSgd.listeners = new HashMap<Integer, Object>(this.listeners);
    newSgd.gestureParams = new HashMap<Integer, Object>(this.gestureParams);
    newSgd.widget = widget;
		return newSgd;
	}

    public void setWidget(LuaWidget widget) { this.widget = widget; }
    public void setDataProvider(DataProvider dataProvider) { this.dataProvider = dataProvider; }

    private String gestureId = null;
    /**
     * Runs only when KonyMain.DEBUG is set and automation mode is ENABLED. Metadata has the form
     * {scaleState, gestureInfo: {fingers, <phase>: {point: [x, y], scale}}}; a JSONException is
     * logged and the partly filled metadata is still sent.
     */
    private void sendAutomationEvent(LuaTable gestureTable, String gestureState, Serializable getResult) {
      if (KonyMain.DEBUG) {
        if (AutomationLockHolder.getMode() == AutomationLockHolder.Mode.ENABLED) {
          HashMap<String, Object> gestureEventData = new HashMap<String, Object>();

          gestureEventData.put("widgetType", "gesture");
          gestureEventData.put("ActionType", "pinch");

          JSONObject metadata = new JSONObject();
          JSONObject gestureInfo = new JSONObject();
          JSONObject gestureData = new JSONObject();
          try {
            //Add gesture data to metadata
            gestureInfo.put("fingers", this.fingerCount);

            JSONArray gesturePoint = new JSONArray();
            gesturePoint.put(gestureTable.getTable("gestureX"));
            gesturePoint.put(gestureTable.getTable("gestureY"));
            gestureData.put("point", gesturePoint);

            gestureData.put("scale", gestureTable.getTable("scale"));

            metadata.put("scaleState", gestureTable.getTable("gestureState"));
            gestureInfo.put(gestureState, gestureData);
            metadata.put("gestureInfo", gestureInfo);

          } catch (JSONException je) {
            KonyApplication.getKonyLoggerInstance().logToFramework(GestureLogger.LEVEL_ERROR, LOG_TAG, Log.getStackTraceString(je));
          }

          gestureEventData.put("metadata", metadata);

          LuaTable widgetInfo = null;
          // getResult must be a LuaTable here; row position is attached only when its widgetInfo
          // is a SegmentUI2 widget, with sectionIndex and rowIndex copied into a new table's map.
          if (getResult != null) {
            LuaWidget wi = (LuaWidget) (((LuaTable) getResult).getTable("widgetInfo"));
            // intern() returns the pooled string, so == against the literal compares contents.
            if (wi != null && wi.getType().intern() == "SegmentUI2") {
              widgetInfo = new LuaTable();
              Hashtable<Object, Object> sectionData = new Hashtable<Object, Object>();
              sectionData.put("sectionIndex", ((LuaTable) getResult).getTable("sectionIndex"));
              sectionData.put("rowIndex", ((LuaTable) getResult).getTable("rowIndex"));
              widgetInfo.map = sectionData;
            }
          }

          KonyApplication.getKonyAutomationVM().ЃЃ04030403ЃЃЃЃ(gestureEventData, this.widget, widgetInfo, gestureId);
        }
      }
    }

	/**
	 * Returning true marks the event as handled for the detector; the reported scale is still
	 * measured against initialSpan, so it stays cumulative over the whole pinch.
	 */
	public boolean onScale(ScaleGestureDetector detector) {

		if (listeners.get(GESTURE_TYPE) != null) {
			LuaTable paramTable = null;
			Boolean continuousEvents = null;
			if ( gestureParams.get(GESTURE_TYPE) != null ) {
				paramTable = (LuaTable)gestureParams.get(GESTURE_TYPE);
				// The flag is read only when the Lua parameters set it, and it must then be a
				// Boolean or the cast throws.
				if ( paramTable.getTable("continuousEvents") != LuaNil.nil ) {
					continuousEvents = (Boolean) paramTable.getTable("continuousEvents");
				}
			}
			
			// Without continuous events, only the first change of a gesture is posted. Change 1
			// sets scaling and proceeds; change 2 finds scaling set and returns true early.
			if ( continuousEvents == null || !continuousEvents ) {
				if (scaling) {
				  return true;
				} else {
			    scaling = true;
		    }
			}
			
			LuaTable gestureTable = new LuaTable();
		  gestureTable.setTable("gestureType", (double) GESTURE_TYPE.intValue());
			gestureTable.setTable("gesturesetUpParams", paramTable);
			gestureTable.setTable("gestureX", (double) detector.getFocusX());
			gestureTable.setTable("gestureY", (double) detector.getFocusY());
			View v = widget.getWidget();
			gestureTable.setTable("widgetWidth", (double) v.getWidth());
			gestureTable.setTable("widgetHeight", (double)v.getHeight());
			gestureTable.setTable("gestureState", (double) STATE_CHANGE);
			float scale = detector.getCurrentSpan() / initialSpan;
			gestureTable.setTable("scale", (double) scale);
      KonyApplication.getKonyLoggerInstance().logToFramework(GestureLogger.LEVEL_DEBUG, LOG_TAG, "NA::onScaleChange******** " + scale);
      Serializable result = null;
      if (dataProvider != null) {
        result = this.dataProvider.get();
      }
			// The listener rides in obj, and the bundle holds widget, table and provider result
			// (possibly null) under key0, key1 and key2. The 1 given to Bundle is only a size
			// hint.
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = listeners.get(GESTURE_TYPE);
			Bundle bundle = new Bundle(1);
			bundle.putSerializable("key" + 0, widget);
			bundle.putSerializable("key" + 1, gestureTable);
			bundle.putSerializable("key" + 2, result);
			msg.setData(bundle);
			KonyMain.getLuaHandler().sendMessage(msg);
      // This carries the gestureId set in onScaleBegin, tagged as the "move" phase.
      sendAutomationEvent(gestureTable, "move", result);
			
			// The event name combines phase and finger count, such as "SCALE_2".
			widget.ѢѢ0462Ѣ0462Ѣ0462Ѣ("Gesture", "SCALE_" + fingerCount);
			
			return true;
		} else {
			return false;
		}
	}

	public boolean onScaleBegin(ScaleGestureDetector detector) {

		if (listeners.get(GESTURE_TYPE) != null) {
			LuaTable gestureTable = new LuaTable();
      gestureTable.setTable("gestureType", (double) GESTURE_TYPE.intValue());
			Object paramTable = gestureParams.get(GESTURE_TYPE.intValue());
			if (paramTable != null || paramTable != LuaNil.nil) {
				gestureTable.setTable("gesturesetUpParams", paramTable);
			}
			gestureTable.setTable("gestureX", (double) detector.getFocusX());
			gestureTable.setTable("gestureY", (double) detector.getFocusY());
			View v = widget.getWidget();
			gestureTable.setTable("widgetWidth", (double) v.getWidth());
			gestureTable.setTable("widgetHeight", (double) v.getHeight());
			gestureTable.setTable("gestureState", (double) STATE_BEGIN);
			// Captured here so onScale and onScaleEnd can divide by it; the begin event itself
			// reports the detector's scale factor instead.
			initialSpan = detector.getCurrentSpan();
			float scale = detector.getScaleFactor();
			gestureTable.setTable("scale", (double) scale);
      KonyApplication.getKonyLoggerInstance().logToFramework(GestureLogger.LEVEL_DEBUG, LOG_TAG, "NA::onScaleBegin******** " + scale);
      Serializable result = null;
      if (dataProvider != null) {
        result = this.dataProvider.get();
      }
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = listeners.get(GESTURE_TYPE);
			Bundle bundle = new Bundle(1);
			bundle.putSerializable("key" + 0, widget);
			bundle.putSerializable("key" + 1, gestureTable);
			bundle.putSerializable("key" + 2, result);
			msg.setData(bundle);
      KonyMain.getLuaHandler().sendMessage(msg);
      // A new id is made for each gesture before the start event, so that event and every later
      // phase share it.
      gestureId = UUID.randomUUID().toString();
      sendAutomationEvent(gestureTable, "start", result);
			widget.ѢѢ0462Ѣ0462Ѣ0462Ѣ("Gesture", "SCALEBEGIN_" + fingerCount);

			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Posts the end phase and returns nothing. It clears gestureId only after the end event has
	 * used it, and resets scaling so the next gesture's first change is posted.
	 */
	public void onScaleEnd(ScaleGestureDetector detector) {
		if (listeners.get(GESTURE_TYPE) != null) {
			LuaTable gestureTable = new LuaTable();
			gestureTable.setTable("gestureType", (double) GESTURE_TYPE.intValue());
			Object paramTable = gestureParams.get(GESTURE_TYPE);
			if (paramTable != null || paramTable != LuaNil.nil) {
				gestureTable.setTable("gesturesetUpParams", paramTable);
			}
			gestureTable.setTable("gestureX", (double) detector.getFocusX());
			gestureTable.setTable("gestureY", (double) detector.getFocusY());
			View v = widget.getWidget();
			gestureTable.setTable("widgetWidth", (double) v.getWidth());
			gestureTable.setTable("widgetHeight", (double) v.getHeight());
			gestureTable.setTable("gestureState", (double) STATE_END);
			float scale = detector.getCurrentSpan() / initialSpan;
      KonyApplication.getKonyLoggerInstance().logToFramework(GestureLogger.LEVEL_DEBUG, LOG_TAG, "NA::onScaleEnd******** " + scale);
			gestureTable.setTable("scale", (double) scale);
      Serializable result = null;
      if (dataProvider != null) {
        result = this.dataProvider.get();
      }
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = listeners.get(GESTURE_TYPE);
			Bundle bundle = new Bundle(1);
			bundle.putSerializable("key" + 0, widget);
			bundle.putSerializable("key" + 1, gestureTable);
			bundle.putSerializable("key" + 2, result);
			msg.setData(bundle);
			KonyMain.getLuaHandler().sendMessage(msg);
      sendAutomationEvent(gestureTable, "end", result);
			gestureId = null;
			widget.ѢѢ0462Ѣ0462Ѣ0462Ѣ("Gesture", "SCALEEND_" + fingerCount);
			scaling = false;
		}
	}

}

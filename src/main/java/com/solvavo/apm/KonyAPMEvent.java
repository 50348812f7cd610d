package com.solvavo.apm;

import com.solvavo.android.KonyMain;

// One APM event on its way from EventDispatcher's listeners (ApmEventBridge) through
// ApmEventDispatcher to the metrics object in `target`.
public class KonyAPMEvent {
    public String eventType;
    public String subEventType;
    public String widgetId;
    public String formId;
    public String metaData;
    public Object target;

    public static KonyAPMEvent obtain() {
        return new KonyAPMEvent();
    }

    public static KonyAPMEvent obtain(String eventType, String subEventType) {
        KonyAPMEvent event = obtain();
        event.eventType = eventType;
        event.subEventType = subEventType;
        return event;
    }

    // A widget's event on the form shown now; form and app events reset widgetId and formId after this.
    public static KonyAPMEvent obtain(String widgetId, String eventType, String subEventType) {
        KonyAPMEvent event = obtain(eventType, subEventType);
        event.widgetId = widgetId;
        event.formId = KonyMain.currentformID;
        return event;
    }
}

/*
 * Runs a single background thread with its own Android looper that delivers APM work to
 * MetricsBridge objects and KonyAPMEvent targets in the order it was submitted. Callers use
 * dispatchEvent or postMessage, and both do nothing while KonyAPM is not registered. Until run()
 * has created the handler, both methods append messages to a shared pending list under the class
 * lock. run() then replays that list before the looper starts. Some postMessage codes read or
 * write callback and listener fields directly on the caller's thread instead of queuing.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;

import java.util.ArrayList;

public class ApmEventDispatcher extends Thread {
    public static final int MSG_CODE_0 = 0;
    public static final int MSG_CODE_1 = 1;
    public static final int MSG_CODE_2 = 2;
    public static final int MSG_CODE_3 = 3;
    public static final int MSG_CODE_4 = 4;
    public static final int MSG_CODE_5 = 5;
    public static final int MSG_CODE_6 = 6;
    public static final int MSG_CODE_7 = 7;
    public static final int MSG_CODE_8 = 8;
    public static final int MSG_CODE_9 = 9;
    public static final int MSG_CODE_10 = 10;
    public static final int MSG_CODE_11 = 11;
    public static final int MSG_CODE_12 = 12;
    public static final int MSG_CODE_13 = 13;
    public static final int MSG_CODE_14 = 14;
    public static final int MSG_CODE_15 = 15;
    public static final int MSG_CODE_16 = 16;

    /**
     * Stays null until run() builds it on the dispatcher thread, and is read and written only
     * under the class lock.
     */
    private static Handler handler = null;
    /**
     * Non-null after the first startDispatcher call, so later calls neither create nor start
     * another thread.
     */
    private static ApmEventDispatcher instance = null;
    // Messages posted before the handler thread is ready; replayed in run()
    private static ArrayList<Message> pendingMessages = null;

    public static int seedA = 97;
    public static int stepB = 1;
    public static int stepC = 2;

    public static void startDispatcher() {
        if (instance == null) {
            instance = new ApmEventDispatcher();
            // With the initial values, 97 * 98 = 9506 and 9506 % 2 = 0, so case 0 is taken and
            // seedA and stepB keep their values on the first start.
            int overheadFactor = (seedA * (seedA + stepB)) % stepC;
            switch (overheadFactor) {
                case 0: {
                    break;
                }
                default: {
                    stepB = getDefaultCode();
                    seedA = 58;
                	break;
                }
            }
            // Messages submitted between this call and handler creation in run() go to
            // pendingMessages rather than being lost.
            instance.start();
        }
    }

    public static int getDefaultCode() {
        return 76;
    }
    @Override
    public void run() {
        // Must come before DispatchHandler is built, because its constructor binds to
        // Looper.myLooper() of this thread.
        Looper.prepare();
        // Holding the same lock as the submit methods means no message can be added to the pending
        // list while the handler is published and the backlog drained.
        synchronized (ApmEventDispatcher.class) {
            handler = new DispatchHandler();
            if (pendingMessages != null) {
                for (Message queued : pendingMessages) {
                    // Backlog messages are handled directly and in order before Looper.loop()
                    // runs, so they complete before any message sent later through sendMessage.
                    handler.handleMessage(queued);
                }
                // Dropping the list makes all later submissions go straight to the handler.
                pendingMessages = null;
            }
        }
        Looper.loop();
    }

    public static void dispatchEvent(KonyAPMEvent event) {

		// Events submitted while unregistered are discarded, not queued for later.
		if(!KonyAPM.isRegistered()){
			return;
		}

        Message message = Message.obtain();
        message.obj = event;
        // 13 is MSG_CODE_13, which routes the event to its target's reportEvent.
        message.what = 13;

        synchronized (ApmEventDispatcher.class) {
            if (handler != null) {
                handler.sendMessage(message);
            } else {
                if (pendingMessages == null) {
                    pendingMessages = new ArrayList<Message>();
                }
                pendingMessages.add(message);
            }
        }
    }

    /**
     * For every code the handler uses, obj[0] must be a MetricsBridge. The return value is a field
     * value for codes 5 and 10 and null otherwise.
     */
    public static Object postMessage(int msgcode, Object[] obj) {
		
		if(!KonyAPM.isRegistered()){
			return null;
		}
        // Codes 5 and 10 are answered synchronously from the bridge's fields and are never queued.
        if (msgcode == MSG_CODE_5) {
            return ((MetricsBridge) obj[0]).callback;
        }
        if (msgcode == MSG_CODE_10) {
            return ((MetricsBridge) obj[0]).listener;
        }
        // Codes 9 and 4 store obj[1] on the caller's thread before queuing, so a following code 10
        // or 5 read already sees the new value. With code 6, the callback is cleared only when obj
        // has exactly one element.
        if (msgcode == MSG_CODE_9) {
            if (obj.length > 1) {
                ((MetricsBridge) obj[0]).listener = obj[1];
            }
        } else if (msgcode == MSG_CODE_4) {
            if (obj.length > 1) {
                ((MetricsBridge) obj[0]).callback = obj[1];
            }
        } else if (msgcode == MSG_CODE_6 && obj.length == 1) {
            ((MetricsBridge) obj[0]).callback = null;
        }

        Message message = Message.obtain();
        message.obj = obj;
        message.what = msgcode;

        synchronized (ApmEventDispatcher.class) {
            if (handler != null) {
                handler.sendMessage(message);
            } else {
                if (pendingMessages == null) {
                    pendingMessages = new ArrayList<Message>();
                }
                pendingMessages.add(message);
            }
        }

        // Queued codes return null whether they were sent to the handler or buffered.
        return null;
    }

    public class DispatchHandler extends Handler {
        public static int modeZero = 0;
        public static int modeOne = 1;
        public static int modeTwo = 2;

        /**
         * Must be constructed on a thread that has called Looper.prepare(), which run() ensures.
         */
        public DispatchHandler() {
            super(Looper.myLooper());
        }
        @Override
        public void handleMessage(Message message) {

            Object[] obj = null;
            switch(message.what) {

                case MSG_CODE_0: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).setSession(obj);
                    break;
                }
                case MSG_CODE_1: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).applyUserId(obj);
                    break;
                }

                case MSG_CODE_2: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).configureEventMetrics(obj);
                    break;
                }

                case MSG_CODE_3: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).reportEvent(obj);
                    break;
                }

                case MSG_CODE_4: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).applyFlowTag(obj);
                    break;
                }

                case MSG_CODE_6: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).clearFlowTag(obj);
                    break;
                }

                case MSG_CODE_7: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).logAndReportError(obj);
                    break;
                }

                case MSG_CODE_8: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).logAndReportHandledError(obj);
                    break;
                }

                case MSG_CODE_9: {
                    obj = (Object[]) message.obj;
                    MetricsBridge metrics = ((MetricsBridge) obj[0]);
                    // (33 + 1) * 33 = 1122 and 1122 % 2 = 0, which equals modeZero's initial 0, so
                    // the block is skipped.
                    if ((((getFixedValue() + modeOne) * getFixedValue()) % modeTwo) != modeZero){
                        modeZero = (40 + 95) * -11;
                        modeZero = getFixedValue();
                    }
                    metrics.syncFromTable(obj);
                    break;
                }

                case MSG_CODE_11: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).flush(obj);
                    break;
                }

                case MSG_CODE_12: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).sendMetrics(obj);
                    break;
                }

                case MSG_CODE_13: {
                    KonyAPMEvent event = (KonyAPMEvent) message.obj;
                    // Events with no target are dropped silently.
                    if(event.target != null) {
                        ((MetricsBridge) event.target).reportEvent(event);
                    }
                    break;
                }

                case MSG_CODE_14: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).dispatchMetrics();
                    break;
                }
                case MSG_CODE_15: {
                    // Code 15 ignores message.obj entirely.
                    CrashReporter.clearReports();
                    break;
                }
                case MSG_CODE_16: {
                    obj = (Object[]) message.obj;
                    ((MetricsBridge) obj[0]).configureBatchSize(obj);
                    break;
                }
            }
        }

        public static int getFixedValue() {
            return 33;
        }
    }

    /**
     * Holds either a message code with its arguments or a single APM event.
     */
    public static class DispatchPayload {
        public int code;
        public Object[] args;
        public KonyAPMEvent event;

        public DispatchPayload() {}

        /**
         * The event field stays null.
         */
        public DispatchPayload(int msgCode, Object[] arguments) {
            code = msgCode;
            args = arguments;
        }

        /**
         * code stays 0, the same value as MSG_CODE_0, and args stays null.
         */
        public DispatchPayload(KonyAPMEvent apmEvent) {
            event = apmEvent;
        }
    }
}

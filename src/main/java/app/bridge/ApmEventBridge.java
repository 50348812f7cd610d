/*
 * Forwards widget, table, JSON and error notifications to ApmEventDispatcher as APM events whose
 * target is the MetricsBridge given to the constructor. Every handler first returns when APM is
 * not registered, then asks that MetricsBridge whether a name is known and drops the notification
 * if it is not. A notification that passes becomes an event from KonyAPMEvent.obtain, gets its
 * form, sub-type and metadata fields filled from the arguments, and is sent to dispatchEvent. A
 * static table built at class load renames widget entity names before their check, and public
 * static integers are shared by the static block and the handlers.
 */
package app.bridge;

import android.net.Uri;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;
import com.solvavo.vm.KonyJSException;

import java.util.Hashtable;

import org.json.JSONObject;

public class ApmEventBridge extends EventDispatcher {
    private MetricsBridge metricsBridge = null;

    /**
     * Built once at class load by StringDecoder2.decode from characters, each the XOR of a
     * constant with whatever that generator's nextInt returns at the call.
     */
    private static final String TAG =  StringDecoder2.decode("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd9727),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e2) );
    // Maps incoming event names to the names reported to APM
    private static Hashtable<String, String> eventNames = null;

    /**
     * Mutable, public and shared by every instance and the static block; the checks below read
     * them and, if a check ever succeeds, overwrite them, so a change here reaches later calls.
     */
    public static int factorA=96;
    public static int factorB=1;
    public static int divisor=2;
    public static int remainder=0;


    static {
        // The initial capacity matches the seven put calls that follow.
        eventNames = new Hashtable<String, String>(7);
        final String firstKey = StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c61b),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c62e),(char)(RandomGenerator.nextInt()^0x1311a351) );
        // These two generator reads happen before the check below and are only used in the first
        // put, so they must stay ahead of it.
        final char firstValueStart = (char)(RandomGenerator.nextInt()^0x1311a3b4);
        final int firstValueSeed = Xoroshiro128PlusRandom.nextInt();
        // With factorA 96 and factorB 1 this is (97 * 96) % 2 = 9312 % 2 = 0, equal to getZero(),
        // so the block is skipped; while factorB is 1 and the divisor 2, (factorA + 1) * factorA
        // is a product of consecutive integers and stays even, also after int overflow.
        if (((factorA+factorB) * factorA) % getTwo() != getZero())
        {
            factorA=getSixtyThree();
            remainder=getSixtyThree();
        }
        eventNames.put(firstKey,  StringDecoder2.decode("",firstValueStart,(char)(firstValueSeed^0x5d60c6ae),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e1) ));
        eventNames.put( StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a378),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6ea) ),  StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71d35),(char)(XorShift128PlusRandom.nextInt()^0x8ddd9770),(char)(RandomGenerator.nextInt()^0x1311a354) ));
        eventNames.put( StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6a9),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c680),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e1) ),  StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71d9a),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e2) ));
        eventNames.put( StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c62a),(char)(XorShift128PlusRandom.nextInt()^0x8ddd973e),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e4) ),  StringDecoder2.decode("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd978e),(char)(XorShift128PlusRandom.nextInt()^0x8ddd9788),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e7) ));
        eventNames.put( StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c623),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e4) ),  StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c656),(char)(RandomGenerator.nextInt()^0x1311a353) ));
        eventNames.put( StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a320),(char)(RandomGenerator.nextInt()^0x1311a35f) ),  StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a37f),(char)(Mix64Random.nextInt()^0x4ef71d93) ));
        eventNames.put( StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a3ed),(char)(RandomGenerator.nextInt()^0x1311a350) ),  StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a363),(char)(RandomGenerator.nextInt()^0x1311a356) ));
    }

    /**
     * Not checked for null; each handler calls isKnownName on it after its early returns, so a
     * null target throws NullPointerException there.
     */
    public ApmEventBridge(MetricsBridge target) {
        this.metricsBridge = target;
    }

    @Override
    public void onWidgetEvent(String widgetType, String entityName, String entityString, JSONObject values) {
        if (!KonyAPM.isRegistered()) return;

        // Null when entityName is not a key. The filter below tests this looked-up value, not the
        // incoming name, and only a non-null result replaces entityName for the event.
        final String resolvedEventName = eventNames.get(entityName);
        if (!metricsBridge.isKnownName(resolvedEventName))
            return;
        if (resolvedEventName != null) {
            entityName = resolvedEventName;
        }
        // The event starts with the widget type, the possibly renamed entity name and the entity
        // string; the branches below then overwrite its widget and form ids for three particular
        // names.
        KonyAPMEvent event = KonyAPMEvent.obtain(widgetType, entityName, entityString);

        // First case: no widget id, and the entity string becomes the form id.
        if ( StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a331),(char)(RandomGenerator.nextInt()^0x1311a354) ) == entityName
                ||  StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71db0),(char)(Mix64Random.nextInt()^0x4ef71dd7),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97b8) ) == entityName) {
            event.widgetId = null;
            event.formId = entityString;
            if (values != null) {
                final String logSource = StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a317),(char)(Mix64Random.nextInt()^0x4ef71dd0),(char)(Mix64Random.nextInt()^0x4ef71d92) );
                final StringBuilder messageBuilder = new StringBuilder();
                final int messageSeed = Mix64Random.nextInt();
                // Same parity test as the static block; with divisor 2 and factorB 1 the remainder
                // is 0 and nothing is reassigned.
                if (((factorA+factorB) * factorA) % divisor != getZero())
                {
                    factorA=75;
                    factorB=getSixtyThree();
                }
                // Logs at level 0 a fixed prefix followed by the JSON text, and the same JSON text
                // is stored as the event's metadata.
                KonyApplication.getKonyLoggerInstance().logToFramework(
                        0,
                        logSource,
                        messageBuilder
                                .append( StringDecoder2.decode("",(char)(messageSeed^0x4ef71d4e),(char)(Mix64Random.nextInt()^0x4ef71d95) ))
                                .append(values.toString()).toString());
                event.metaData = values.toString();
            }
        } else if ( StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71ddc),(char)(XorShift128PlusRandom.nextInt()^0x8ddd975e),(char)(RandomGenerator.nextInt()^0x1311a357) ) == entityName) {
            // Second case: both ids are cleared, so the event carries only its type, name and any
            // metadata.
            event.widgetId = null;
            event.formId = null;
            if (values != null) {
                KonyApplication.getKonyLoggerInstance().logToFramework(
                        0,
                         StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c669),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e1) ),
                         StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c692),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97b6) )
                                + values.toString());
                event.metaData = values.toString();
            }
        } else if ( StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71dff),(char)(XorShift128PlusRandom.nextInt()^0x8ddd973f),(char)(Mix64Random.nextInt()^0x4ef71d93) ) == entityName) {
            // Third case: the widget type is used as the form id. A name matching none of the
            // three keeps the ids that obtain set and gets no metadata.
            event.widgetId = null;
            event.formId = widgetType;
            if (values != null) {
                KonyApplication.getKonyLoggerInstance().logToFramework(
                        0,
                         StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a34c),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e7) ),
                        new StringBuilder()
                                .append( StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a3d1),(char)(XorShift128PlusRandom.nextInt()^0x8ddd979a),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97bc) ))
                                .append(values.toString()).toString());
                event.metaData = values.toString();
            }
        }
        // Every path that reaches here sets the same target before dispatch, whichever branch ran.
        event.target = metricsBridge;
        ApmEventDispatcher.dispatchEvent(event);
    }

    /**
     * Constant helpers used in place of literals in the parity checks.
     */
    public static int getZero() {
        return 0;
    }


    public static int getSixtyThree() {
        return 63;
    }


    /**
     * Filters on one fixed name rather than on the arguments, then derives a sub-type from
     * entityString, which must be non-null because contains is called on it directly.
     */
    @Override
    public void onTableEvent(String entityString, Hashtable values, String osFormFactor) {
        if (!KonyAPM.isRegistered()) return;

        if (!metricsBridge.isKnownName( StringDecoder2.decode("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd9755),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97b8) ))) return;

        String subEventType = null;
        // Only when the entity string contains the marker is a caller-supplied form factor
        // preferred, and failing that the URI query parameter.
        if( entityString.contains( StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71d30),(char)(RandomGenerator.nextInt()^0x1311a355) ) ) ) {
            if (osFormFactor != null) {
                subEventType = osFormFactor;
            } else {
                // Android's Uri.getQueryParameter returns null for a missing parameter and throws
                // UnsupportedOperationException for a non-hierarchical URI; the catch leaves
                // subEventType null in that case so the fallback below runs.
                try {
                    Uri entityUri = Uri.parse(entityString);
                    subEventType = entityUri.getQueryParameter( StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71d35),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97bf) ));
                } catch (Exception ex) {
                }
            }

        }

        // String.split takes a regular expression; with no match the whole string is element 0,
        // and an empty entityString yields an empty sub-type.
        if (subEventType == null) {
            subEventType = entityString.split( StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a38a),(char)(RandomGenerator.nextInt()^0x1311a35e) ))[0];
        }
        // Only the type and sub-type are set here; no metadata is attached for table events.
        KonyAPMEvent event = KonyAPMEvent.obtain( StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71da1),(char)(Mix64Random.nextInt()^0x4ef71d3c),(char)(Mix64Random.nextInt()^0x4ef71d95) ), subEventType);
        event.target = metricsBridge;
        ApmEventDispatcher.dispatchEvent(event);
    }


    /**
     * Chooses the sub-type the same way as onTableEvent, but checks a different name, fills the
     * event fields one by one and copies the JSON values into metadata when present.
     */
    @Override
    public void onJsonEvent(String entityString, String osFormFactor, JSONObject values) {
        if (!KonyAPM.isRegistered()) return;

        if (!metricsBridge.isKnownName( StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71da7),(char)(XorShift128PlusRandom.nextInt()^0x8ddd9795),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97bc) ))) return;

        String subEventType = null;

        if( entityString.contains( StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c65a),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97be) ) ) ) {
            if (osFormFactor != null) {
                subEventType = osFormFactor;
            } else {
                try {
                    Uri entityUri = Uri.parse(entityString);
                    subEventType = entityUri.getQueryParameter( StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a367),(char)(Mix64Random.nextInt()^0x4ef71d96) ));
                    // Compared against remainder, which starts at 0, so with the initial values
                    // the block is skipped.
                    if (((factorA+factorB) * factorA) % divisor != remainder)
                    {
                        factorA=35;
                        remainder=getSixtyThree();
                    }
                } catch (Exception ex) {
                }
            }

        }

        if (subEventType == null) {

            subEventType = entityString.split( StringDecoder2.decode("",(char)(Mix64Random.nextInt()^0x4ef71dd0),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97ba) ))[0];
        }

        // Built with the no-argument obtain, so type and sub-type must be assigned explicitly
        // before dispatch.
        KonyAPMEvent event = KonyAPMEvent.obtain();
        event.eventType =  StringDecoder2.decode("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd97e8),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e2) );
        event.subEventType = subEventType;
        if (values != null) {
            event.metaData = values.toString();
        }
        event.target = metricsBridge;
        ApmEventDispatcher.dispatchEvent(event);
    }

    /**
     * Drops the report when APM is unregistered, the throwable is null or the error name is
     * unknown, checked in that order.
     */
    @Override
    public void onError(Throwable throwable) {
        if (!KonyAPM.isRegistered()) return;
        if (throwable == null)
            return;

        if (!metricsBridge.isKnownName( StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6ef),(char)(RandomGenerator.nextInt()^0x1311a35f) )))
            return;

        // getMessage may be null, and that is what becomes the initial sub-type.
        KonyAPMEvent event = KonyAPMEvent.obtain( StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c690),(char)(RandomGenerator.nextInt()^0x1311a37c),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97bd) ), throwable.getMessage());
        try {
            JSONObject json =  new JSONObject();
            // For a JS exception the sub-type is replaced by its message and the metadata gets
            // five fields: message, file name, source line, line number and stack.
            if (throwable instanceof KonyJSException) {
                KonyJSException jsException = (KonyJSException) throwable;
                event.subEventType = jsException.message;
                json.put( StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a3df),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e0) ), jsException.message);
                json.put( StringDecoder2.decode("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd97f9),(char)(Mix64Random.nextInt()^0x4ef71d99) ), jsException.fileName);
                json.put( StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c66a),(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e6) ), jsException.sourceLine);
                json.put( StringDecoder2.decode("",(char)(RandomGenerator.nextInt()^0x1311a3ce),(char)(XorShift128PlusRandom.nextInt()^0x8ddd9789),(char)(Mix64Random.nextInt()^0x4ef71d91) ), jsException.lineNumber);
                json.put( StringDecoder2.decode("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd9707),(char)(RandomGenerator.nextInt()^0x1311a37e),(char)(Mix64Random.nextInt()^0x4ef71d95) ), jsException.stackTrack);

            }else {
                // Any other throwable contributes just its message as a single field.
                json.put( StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c685),(char)(RandomGenerator.nextInt()^0x1311a35f) ), throwable.getMessage());
            }
            event.metaData = json.toString();
            event.target = metricsBridge;
            // Dispatch sits inside the try, so a failure while filling the JSON or while
            // dispatching both end in the catch, and the event is not sent.
            ApmEventDispatcher.dispatchEvent(event);
        } catch (Exception e) {
            // Logs at level 2 with the full stack trace and returns without rethrowing, so the
            // caller never sees the failure.
            KonyApplication.getKonyLoggerInstance().logToFramework(
                    2,
                     StringDecoder2.decode("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c646),(char)(XorShift128PlusRandom.nextInt()^0x8ddd97be) ),
                    Log.getStackTraceString(e));
            // Another parity check; while factorB is 1 and the divisor 2, (factorA + 1) * factorA
            // % 2 is 0 and the block is skipped.
            if (((factorA+factorB) * factorA) % divisor != 0)
            {
                factorA=getSixtyThree();
                remainder=31;
            }return;
            
        }
    }

    /**
     * Divisor used only by the static block's check; the handlers read the divisor field instead.
     */
    public static int getTwo() {
        return 2;
    }


}

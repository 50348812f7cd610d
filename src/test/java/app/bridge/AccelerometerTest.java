package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerTest {
    static final LinkedBlockingQueue<Object> out = new LinkedBlockingQueue<>();

    // The function names of the library (decoded as JsFunctionLibrary.execute compares them)
    static final String RETRIEVE = StringDecoder.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d06), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
    static final String MONITOR = StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a36a), (char) (RandomGenerator.nextInt() ^ 0x1311a324), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
    static final String STOP = StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d24), (char) (RandomGenerator.nextInt() ^ 0x1311a353));
    static final String REGISTER = StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a336), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ff), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8));
    static final String UNREGISTER = StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a31c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9787), (char) (Mix64Random.nextInt() ^ 0x4ef71d95));

    JsFunctionLibrary accelerometer = new JsFunctionLibrary();
    ShadowSensorManager sensors;
    Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void start() throws Exception {
        out.clear();
        // The singletons outlive a test in Robolectric's sandbox; each test starts with none
        for (Class<?> type : new Class<?>[] {AccelerometerObserver2.class, SensorRouter.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Robolectric.buildActivity(KonyMain.class).setup();
        sensors = shadowOf((SensorManager) KonyMain.getAppContext().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(sensor);
        KonyMain.getVM().register("accelerometer", accelerometer);
        KonyMain.getVM().register("out", new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                out.add(args[0]);
                return null;
            }
        });
    }

    void send(float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, y, z}).setTimestamp(7).build());
    }

    static LuaTable next() throws InterruptedException {
        Object value = out.poll(5, TimeUnit.SECONDS);
        if (value == null) fail("no callback");
        return (LuaTable) value;
    }

    static Function recorder(final Object tag) {
        return new Function() {
            @Override
            public Object[] execute(Object[] args) {
                out.add(args.length == 0 ? tag : args[0]);
                return null;
            }
        };
    }

    static LuaTable table(Object... keysAndValues) {
        LuaTable table = new LuaTable();
        for (int i = 0; i < keysAndValues.length; i += 2) table.setTable(keysAndValues[i], keysAndValues[i + 1]);
        return table;
    }

    @Test
    public void retrieveThroughTheVmDeliversOneReadingThenStopsTheSensor() throws Exception {
        KonyMain.getVM().evaluate("a.js", "accelerometer['" + RETRIEVE + "'](function(r) { out.got(r); }, function(e) { out.got(e); });");
        assertEquals(1, sensors.getListeners().size());
        send(1, 2, 3);
        LuaTable reading = next();
        assertEquals(1.0, reading.getTable("x"));
        assertEquals(2.0, reading.getTable("y"));
        assertEquals(3.0, reading.getTable("z"));
        assertEquals(7.0, reading.getTable("timestamp"));
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void monitorSendsEachChangeOrThrottlesByFrequencyAndShakeCallsItsFunction() throws Exception {
        accelerometer.execute(MONITOR, new Object[] {recorder(null), recorder(null), table("onchange", true)});
        send(1, 0, 0);
        send(2, 0, 0);
        assertEquals(1.0, next().getTable("x"));
        assertEquals(2.0, next().getTable("x"));
        accelerometer.execute(STOP, null);
        accelerometer.execute(MONITOR, new Object[] {recorder(null), recorder(null), table("onchange", false, "frequency", 100000.0)});
        send(3, 0, 0);
        send(4, 0, 0);
        assertEquals(3.0, next().getTable("x"));
        assertNull(out.poll(300, TimeUnit.MILLISECONDS));
        accelerometer.execute(STOP, null);

        accelerometer.execute(REGISTER, new Object[] {table("shake", recorder("shake"))});
        send(20, 0, 0);
        send(0, 0, 0);
        assertEquals("shake", out.poll(5, TimeUnit.SECONDS));
        LuaTable keys = new LuaTable();
        keys.add("shake");
        accelerometer.execute(UNREGISTER, new Object[] {keys});
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void aRetrieveBesideAMonitorAndAMonitorStartedTwiceEndCleanly() throws Exception {
        accelerometer.execute(RETRIEVE, new Object[] {recorder(null), recorder(null)});
        accelerometer.execute(MONITOR, new Object[] {recorder(null), recorder(null), table("onchange", true)});
        send(1, 0, 0);
        assertEquals(1.0, next().getTable("x"));
        assertEquals(1.0, next().getTable("x"));
        accelerometer.execute(MONITOR, new Object[] {recorder(null), recorder(null), table("onchange", true)});
        accelerometer.execute(STOP, null);
        assertTrue(sensors.getListeners().isEmpty());
    }

    static void assertError(int code, JsFunctionLibrary library, String name, Object... args) {
        try {
            library.execute(name, args);
            fail();
        } catch (LuaError e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void argumentChecksAndAMissingSensor() {
        Function f = recorder(null);
        assertError(101, accelerometer, RETRIEVE, f);
        assertError(100, accelerometer, RETRIEVE, f, "x");
        assertError(101, accelerometer, MONITOR, f, f);
        assertError(100, accelerometer, MONITOR, f, f, "x");
        assertError(101, accelerometer, REGISTER);
        assertError(100, accelerometer, UNREGISTER, "x");
        sensors.removeSensor(sensor);
        assertError(100, accelerometer, RETRIEVE, f, f);
    }
}

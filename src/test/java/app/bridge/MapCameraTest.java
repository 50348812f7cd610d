package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapCameraTest {
    // The map type name as each executor compares it
    static final String ANIMATOR_MAP = StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d0), (char) (RandomGenerator.nextInt() ^ 0x1311a311), (char) (RandomGenerator.nextInt() ^ 0x1311a355));
    static final String TASK_MAP = StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a314), (char) (Mix64Random.nextInt() ^ 0x4ef71d40), (char) (Mix64Random.nextInt() ^ 0x4ef71d96));

    KonyMapV2 map;
    final List<String> taps = new ArrayList<>();

    @Before
    public void start() {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        map = new KonyMapV2(main);
        main.setCurrentView(map);
        ShadowLooper.idleMainLooper();
        map.setOnTouchListener((view, event) -> taps.add(event.getActionMasked() + "@" + (int) event.getX() + "," + (int) event.getY()));
    }

    static LuaWidget widget(final String widgetType, final View widgetView) {
        return new LuaWidget() {
            @Override
            public String getType() {
                return widgetType;
            }

            @Override
            public View getBuiltView() {
                return widgetView;
            }
        };
    }

    Point screen(double lat, double lng) {
        return map.getGoogleMap().getProjection().toScreenLocation(new LatLng(lat, lng));
    }

    @Test
    public void cameraAnimatorMovesTheCameraAndWakesTheWaitingThread() throws Exception {
        final Object lock = SyncLock.getLock();
        final boolean[] woken = new boolean[1];
        Thread waiter = new Thread(() -> {
            synchronized (lock) {
                try {
                    long start = System.nanoTime();
                    lock.wait(10000);
                    woken[0] = System.nanoTime() - start < 9_000_000_000L;
                } catch (InterruptedException e) {
                }
            }
        });
        waiter.start();
        while (waiter.getState() != Thread.State.TIMED_WAITING) Thread.sleep(5);
        new CameraAnimator(widget(ANIMATOR_MAP, map), 10f, 20f).run();
        ShadowLooper.idleMainLooper();
        waiter.join(10000);
        assertTrue(woken[0]);
        assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2), screen(10f, 20f));
    }

    @Test
    public void mapCameraTaskMovesToTheMatchingPinAndTapsIt() {
        map.getPinLocations().add(new KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6(1f, 2f, new Marker(new LatLng(1f, 2f)), false));
        map.getPinLocations().add(new KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6(10f, 20f, new Marker(new LatLng(10f, 20f)), false));
        new MapCameraTask(widget(TASK_MAP, map), 10f, 20f).run();
        ShadowLooper.idleMainLooper();
        String center = map.getWidth() / 2 + "," + map.getHeight() / 2;
        assertEquals(List.of(MotionEvent.ACTION_DOWN + "@" + center, MotionEvent.ACTION_UP + "@" + center), taps);
    }

    static void assert208(Runnable task) {
        try {
            task.run();
            fail();
        } catch (LuaError e) {
            assertEquals(208, e.getErrorCode());
        }
    }

    @Test
    public void executorsRefuseAWidgetThatIsNoMapOrAPinThatIsNotThere() {
        assert208(new CameraAnimator(widget("x", map), 1f, 2f));
        assert208(new CameraAnimator(null, 1f, 2f));
        assert208(new MapCameraTask(widget("x", map), 1f, 2f));
        map.getPinLocations().add(new KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6(1f, 2f, new Marker(new LatLng(1f, 2f)), false));
        assert208(new MapCameraTask(widget(TASK_MAP, map), 3f, 4f));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), taps);
    }

    @Test
    public void mapCameraCallbackSelectsAShownOrAcceptedPinAndRefusesOthers() {
        final List<Object> selected = new ArrayList<>();
        map.setOnSelectListener(selected::add);
        Marker marker = new Marker(new LatLng(1f, 2f));
        KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6 hidden = new KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6(1f, 2f, marker, false);
        assert208(() -> new MapCameraCallback(new MapCameraController(), hidden, map).onFinish());
        assertFalse(selected.contains(hidden));
        KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6 accepted = new KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6(1f, 2f, new Marker(new LatLng(1f, 2f)), true);
        new MapCameraCallback(new MapCameraController(), accepted, map).onFinish();
        marker.showInfoWindow();
        new MapCameraCallback(new MapCameraController(), hidden, map).onFinish();
        assertEquals(List.of(accepted, hidden), selected);
    }
}

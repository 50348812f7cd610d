package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The playback/wait library (TableBridgeLibrary) over WidgetLoader, registered in KonyMain's VM.
@RunWith(RobolectricTestRunner.class)
public class PlaybackLibraryTest {
    // The library's names, with the key characters as its code computes them.
    static final String SLEEP = StringDecoder2.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a364), (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a37d), (char) (Mix64Random.nextInt() ^ 0x4ef71d96));
    static final String LOAD = StringDecoder2.decodeSequence("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a3ec), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2));
    static final String PENDING = StringDecoder2.decodeString("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f5), (char) (Mix64Random.nextInt() ^ 0x4ef71dd3), (char) (Mix64Random.nextInt() ^ 0x8ddd97b8));
    static final String REMOVE = StringDecoder2.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a349), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c657), (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a355));
    static final String READY = StringDecoder2.decodeSequence("", (char) (Mix64Random.nextInt() ^ 0x8ddd9714), (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a35e));
    static final String WAIT_READY = StringDecoder2.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a378), (char) (Mix64Random.nextInt() ^ 0x4ef71d1e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6));

    @Test
    public void waitsForAlertsAndForTheBlockingUiThroughTheVm() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        TableBridgeLibrary library = new TableBridgeLibrary();
        KonyMain.getVM().register(library.getNameSpace(), library);
        String ns = "this['" + library.getNameSpace() + "']";
        assertEquals(false, KonyMain.getVM().evaluate("p.js", ns + "['" + READY + "']()"));
        assertEquals(true, KonyMain.getVM().evaluate("p.js", ns + "['" + WAIT_READY + "'](1000)"));
        PendingQueue.tasks.add(new PendingQueue());
        assertEquals(true, library.execute(PENDING, new Object[] {1000.0})[0]);
        library.execute(PENDING, null);
        assertTrue(PendingQueue.tasks.isEmpty());
    }

    @Test
    public void aOneSegmentPathIsLoadedAndAnEmptyQueueStopsItsChecker() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        TableBridgeLibrary library = new TableBridgeLibrary();
        KonyMain.getVM().register(library.getNameSpace(), library);
        String form = AppContext.getCurrentWidget().getID();
        // the app's resolver names the path's first element
        KonyMain.getVM().evaluate("r.js", "function " + Names.of(0x5d60c6c9, 0x1311a317, 0x4ef71d92) + "(s) { return '" + form + "'; }");
        assertEquals(true, KonyMain.getVM().evaluate("p.js", "this['" + library.getNameSpace() + "']['" + LOAD + "'](['" + form + "'], 5000)"));

        PendingQueue.clearPending();
        assertEquals(false, library.execute(PENDING, new Object[] {100.0})[0]);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().endsWith("PoolChecker")) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void wrongArgumentsGive202() {
        TableBridgeLibrary library = new TableBridgeLibrary();
        assertEquals(202, assertThrows(LuaError.class, () -> library.execute(SLEEP, new Object[] {"1"})).getErrorCode());
        assertEquals(202, assertThrows(LuaError.class, () -> library.execute(REMOVE, new Object[] {1.0})).getErrorCode());
    }
}

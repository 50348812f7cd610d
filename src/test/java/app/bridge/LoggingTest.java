package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void theFrameworkLoggerWritesThroughItsPersistorsWhileEnabled() throws Exception {
        GestureLogger logger = new GestureLogger("fw", "debug");
        logger.setPersistEnabled(true);
        logger.logToFramework(GestureLogger.LEVEL_ERROR, "Net", "timeout");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("fw").get(0);
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg.endsWith("Net timeout"));
        assertTrue(item.msg.contains("LoggingTest.theFrameworkLoggerWritesThroughItsPersistorsWhileEnabled"));

        logger.activatePersistors(GestureLogger.PERSISTOR_LOCAL);
        logger.logToFramework(GestureLogger.LEVEL_INFO, "Net", "retry");
        logger.deactivatePersistors(GestureLogger.PERSISTOR_LOCAL);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fw.log");
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Net retry"));

        logger.setEnabled(false);
        logger.logToFramework(GestureLogger.LEVEL_ERROR, "Net", "dropped");
        assertEquals(2, ShadowLog.getLogsForTag("fw").size());
    }

    @Test
    public void taggedLoggerTimesItsTagAndHashes() {
        TaggedLogger.forTag("sync").logElapsed();
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("sync")).count());
        assertEquals("3610a686", TaggedLogger.crc32Hex("hello"));
    }

    @Test
    public void jsonMessagesAreCappedByShorteningOrDroppingTheLongestValue() throws Exception {
        JSONObject json = new JSONObject().put("small", "kept").put("big", "x".repeat(9000));
        String capped = new CappedJsonMessage(new SegmentNode(), json).value;
        assertEquals(8000, DataStreamWriter.encodedLength(capped));
        assertEquals("kept", new JSONObject(capped).getString("small"));

        JSONObject many = new JSONObject();
        for (int i = 0; i < 300; i++) many.put("k" + i, i + "y".repeat(30));
        JSONObject dropped = new JSONObject(new CappedJsonMessage(new SegmentNode(), many).value);
        assertTrue(dropped.length() < 300 && dropped.toString().length() <= 8000);
        assertEquals(dropped.getString("k0"), 0 + "y".repeat(30));
        assertFalse(dropped.has("k100")); // the first of the longest values
    }

    @Test
    public void aHandleIsWrittenAsALong() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new HandleHolder(new HandleOwner(7)).writeTo(new DataStreamWriter(bytes));
        assertEquals(7L, ByteBuffer.wrap(bytes.toByteArray()).getLong());
    }
}

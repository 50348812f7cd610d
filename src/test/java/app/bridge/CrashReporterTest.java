package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import com.solvavo.android.KonyMain;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void theHandlerKonyMainInstallsWritesTheReportAndTheDispatcherClearsIt() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 60));
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashReporter);
        Thread.UncaughtExceptionHandler previous = CrashReporter.previousHandler;
        Throwable[] chained = new Throwable[1];
        CrashReporter.previousHandler = (thread, e) -> chained[0] = e;
        KonyMain.currentformID = "frmHome";
        IllegalStateException boom = new IllegalStateException("boom");
        try {
            handler.uncaughtException(Thread.currentThread(), boom);
        } finally {
            CrashReporter.previousHandler = previous;
        }
        assertSame(boom, chained[0]);
        CrashReporter.CrashReport report = CrashReporter.loadReport();
        assertTrue(report.summary.startsWith("java.lang") && report.summary.endsWith("IllegalStateException"));
        assertTrue(report.details.endsWith("boom"));
        assertTrue(report.stackTrace.contains("theHandlerKonyMainInstallsWritesTheReportAndTheDispatcherClearsIt"));
        assertEquals("frmHome", report.formId);
        assertEquals(50.0, report.totalMemory, 0); // the battery level in percent
        ApmEventDispatcher.postMessage(15, new Object[] {new MetricsBridge(new Object[0])});
        long end = System.currentTimeMillis() + 5000;
        while (CrashReporter.loadReport() != null && System.currentTimeMillis() < end) Thread.sleep(20);
        assertNull(CrashReporter.loadReport());
    }

    @Test
    public void aNativeCrashLeftInTheFilesDirBecomesAReport() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File message = new File(dir, ApmEventsTest.name(0x1311a3f3, 0x1311a35e));
        File stack = new File(dir, ApmEventsTest.name(0x1311a3d7, 0x1311a353));
        message.delete();
        stack.delete();
        assertNull(CrashReporter.buildReport());
        Files.write(message.toPath(), "SIGSEGV".getBytes());
        CrashReporter.CrashReport report = CrashReporter.buildReport();
        assertTrue(report.summary.endsWith("SIGSEGV"));
        assertEquals(report.summary, report.details);
        Files.write(stack.toPath(), "#00 pc 0001 libjs.so".getBytes());
        assertEquals("#00 pc 0001 libjs.so", CrashReporter.buildReport().stackTrace);
    }
}

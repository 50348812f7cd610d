package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solvavo.android.KonyMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void theHandlerKonyMainInstallsWritesTheReportAndChainsOn() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        // the battery broadcast, with the action and extras under the cipher names CrashReporter asks for
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Names.of(0x8ddd976c, 0x1311a350))
                .putExtra(Names.of(0x4ef71d94, 0x5d60c6e5), 30).putExtra(Names.of(0x4ef71df1, 0x8ddd97b9), 60));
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
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File saved = new File(dir, Names.of(0x1311a37c, 0x5d60c6e1));
        CrashReporter.CrashReport report;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved))) {
            report = (CrashReporter.CrashReport) in.readObject();
        }
        assertTrue(report.summary.startsWith("java.lang") && report.summary.endsWith("IllegalStateException"));
        assertTrue(report.details.endsWith("boom"));
        assertTrue(report.stackTrace.contains("theHandlerKonyMainInstallsWritesTheReportAndChainsOn"));
        assertEquals("frmHome", report.formId);
        assertEquals(50.0, report.totalMemory, 0); // the battery level in percent

        // loadReport and deleteReportFile name the file with other key characters, so other cipher names (README)
        File loaded = new File(dir, Names.of(0x5d60c6c6, 0x4ef71d95));
        File deleted = new File(dir, Names.of(0x1311a34a, 0x4ef71d79, 0x1311a353));
        loaded.delete();
        assertNull(CrashReporter.loadReport());
        Files.copy(saved.toPath(), loaded.toPath());
        assertEquals("frmHome", CrashReporter.loadReport().formId);
        Files.copy(saved.toPath(), deleted.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ApmEventDispatcher.postMessage(15, new Object[] {new MetricsBridge(new Object[0])});
        long end = System.currentTimeMillis() + 5000;
        while (deleted.exists() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertFalse(deleted.exists());
    }

    @Test
    public void aCrashOnAThreadIsReportedWithoutABatteryBroadcast() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        Thread.UncaughtExceptionHandler previous = CrashReporter.previousHandler;
        Throwable[] chained = new Throwable[1];
        CrashReporter.previousHandler = (thread, e) -> chained[0] = e;
        Thread crashing = new Thread(() -> { throw new IllegalStateException("late"); });
        try {
            crashing.start();
            crashing.join();
        } finally {
            CrashReporter.previousHandler = previous;
        }
        assertEquals("late", chained[0].getMessage());
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Files.copy(new File(dir, Names.of(0x1311a37c, 0x5d60c6e1)).toPath(),
                new File(dir, Names.of(0x5d60c6c6, 0x4ef71d95)).toPath(), StandardCopyOption.REPLACE_EXISTING);
        CrashReporter.CrashReport report = CrashReporter.loadReport();
        assertTrue(report.details.endsWith("late"));
        assertEquals(-1.0, report.totalMemory, 0); // no battery level
    }

    @Test
    public void aNativeCrashLeftInTheFilesDirBecomesAReport() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File message = new File(dir, Names.of(0x1311a3f3, 0x1311a35e));
        File stack = new File(dir, Names.of(0x1311a3d7, 0x1311a353));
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

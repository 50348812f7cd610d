/*
 * Installs a process-wide uncaught-exception handler that, when a thread dies, builds a text
 * report of the failing exception and the stacks of all live threads. It adds device measurements,
 * serializes the report to a private file and then passes the exception on to the handler that was
 * installed before. install needs the application context, because it reads the files directory,
 * and uninstall puts the earlier handler back. setPendingState stores an object whose text goes
 * into the next crash report, and loadReport reads a saved report back. buildReport assembles a
 * report from two stored values instead of a live crash, and clearReports deletes the saved files,
 * with all state held in static fields shared by these entry points.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Map;

/**
 * Instances hold no state. The single instance created in install serves only as the callback
 * object, while the handler chain, the installed flag and the pending state live in static fields.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
  // ── Constants ────────────────────────────────────────────────────────────
  public static int firstConstant = 27, secondConstant = 1, thirdConstant = 2,
      fourthConstant = 0;

  public static int zeroValue() {
    return 0;
  }

  public static int twoValue() {
    return 2;
  }

  public static int oneValue() {
    return 1;
  }

  public static int eighteenValue() {
    return 18;
  }

  private static final String lookupKey = StringDecoder2.decodePair(
      "", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ca),
      (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));

  // ── State ────────────────────────────────────────────────────────────────
  public static Thread.UncaughtExceptionHandler previousHandler = null;
  /**
   * Guards install and uninstall so that repeated calls do not rebuild the handler chain.
   */
  private static boolean installed = false;
  /**
   * Holds the object last passed to setPendingState. It is read only when a crash is handled.
   */
  private static Object pendingState = null;

  // ── Install ──────────────────────────────────────────────────────────────
  public static void install() {
    // A second call returns early. This keeps previousHandler pointing at the handler found before
    // the first install, not at this reporter, which would make uncaughtException forward to
    // itself.
    if (installed) {
      if ((firstConstant * (firstConstant + secondConstant)) %
              thirdConstant !=
          zeroValue()) {
        firstConstant = eighteenValue();
        secondConstant = eighteenValue();
      }
      return;
    }
    // Captured before the replacement so that uncaughtException can forward to it afterwards. It
    // may be null when the process had no default handler.
    previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
    // Passes the path of the app's private files directory to KonyJSVM.registerSignalHandler.
    // KonyMain.getAppContext() must return a non-null context at this point, otherwise this line
    // throws before installed is set.
    KonyJSVM.registerSignalHandler(
        KonyMain.getAppContext().getFilesDir().getPath());
    // Set last, so the flag becomes true only after the handler swap and the signal registration
    // have both run.
    installed = true;
  }

  // ── Uninstall ─────────────────────────────────────────────────────────────
  public static void uninstall() {
    // Without a prior install there is nothing to restore, so the call does nothing.
    if (!installed)
      return;
    // When no handler existed before install, the default handler is left as it is and only the
    // flag is cleared.
    if (previousHandler != null) {
      Thread.setDefaultUncaughtExceptionHandler(previousHandler);
      if ((firstConstant * (firstConstant + secondConstant)) %
              twoValue() !=
          fourthConstant) {
        firstConstant = eighteenValue();
        fourthConstant = eighteenValue();
      }
    }
    installed = false;
  }

  // ── Set Pending State ────────────────────────────────────────────────────
  public static void setPendingState(Object state) {
    if ((firstConstant * (firstConstant + secondConstant)) % thirdConstant !=
        fourthConstant) {
      firstConstant = 12 * 3 + 3;
      fourthConstant = eighteenValue();
    }
    // Replaces any earlier state, and passing null makes the next crash report carry a null
    // exceptionText. toString is called at crash time, not here, so later changes to the object
    // show up in the report.
    pendingState = state;
  }

  // ── Handler ───────────────────────────────────────────────────────────────
  private static void ensureBuffer(StringBuffer buff) {
    if ((firstConstant * (firstConstant + secondConstant)) % thirdConstant !=
        fourthConstant) {
      firstConstant = eighteenValue();
      fourthConstant = eighteenValue();
    }
    if (buff == null) {
      return;
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    StringBuffer buff = new StringBuffer();
    ensureBuffer(buff);
    // Joins the exception's package name and simple class name with a separator. The result
    // becomes the report summary and the start of details.
    String header =
        ex.getClass().getPackage().getName() + StringDecoder2.decodeTriple(
                                                   "", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9710),
                                                   (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c5),
                                                   (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)) +
        ex.getClass().getSimpleName();
    // Adds the exception message after another separator. A null message is concatenated as the
    // text null.
    String details = header +
        StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9780),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)) +
        ex.getMessage();
    buff.append(details +
        StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a359),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d97)));
    // Describes the failing thread using the exception's own stack trace instead of the thread's
    // current stack, which at this point would show only the handler's frames.
    String stack = describeThread(thread, ex.getStackTrace());
    buff.append(stack +
        StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c6),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
    // getAllStackTraces takes a snapshot of every live thread. The failing thread is skipped
    // because its description is already in the buffer, so each thread appears once.
    for (Map.Entry<Thread, StackTraceElement[]> entry :
         Thread.getAllStackTraces().entrySet()) {
      if (thread == entry.getKey()) {
        continue;
      }
      buff.append(describeThread(entry.getKey(), entry.getValue()));
      buff.append(StringDecoder2.decodeTriple("",
          (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9773),
          (char) (Mix64Random.nextInt() ^ 0x4ef71d35),
          (char) (RandomGenerator.nextInt() ^ 0x1311a357)));
    }
    // Logs a line ending in twice the buffer length. Multiplication binds before string
    // concatenation, so a 1,500-character report logs 3000 rather than 1500 followed by 2.
    KonyApplication.getKonyLoggerInstance().logToFramework(
        0,
        StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a3de),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d8e),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
        StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ec),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d4d),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)) +
            buff.length() * 2);

    // The report keeps four views of the crash: summary is the header only, details is header plus
    // message, stackTrace covers only the failing thread, and report is the full multi-thread
    // text.
    CrashReporter.CrashReport report = new CrashReporter.CrashReport();
    report.summary = header;
    report.details = details;

    report.stackTrace = stack;
    report.exceptionText = pendingState != null ? pendingState.toString() : null;
    report.report = buff.toString();

    // formId is read only when an activity context exists. A crash before any activity leaves it
    // null.
    if (KonyMain.getActivityContext() != null) {
      report.formId = KonyMain.getActivityContext().getCurrentFormId();
    }

    // The report is saved before delegating because the earlier handler may end the process.
    // saveReport logs its own failures instead of throwing, so the delegation below still runs.
    saveReport(report);
    // Forwarding keeps the existing crash behaviour. With no earlier handler, the thread simply
    // ends after this method returns.
    if (previousHandler != null) previousHandler.uncaughtException(thread, ex);
  }

  /**
   * Fills the measurement fields of a report and logs them as labelled text. getBatteryLevel can
   * throw, and such an exception propagates into saveReport, where it is caught and logged.
   */
  private static void collectDeviceInfo(CrashReport report) {
    report.usedMemory = getUsedMemory();
    // The field named totalMemory receives the battery percentage from getBatteryLevel, not a
    // memory figure. Code that reads a saved report must interpret the field that way.
    report.totalMemory = getBatteryLevel();

    report.cpuAbi = getCpuAbi();
    // Both storage figures measure the data directory's volume and are expressed in mebibytes.
    report.totalStorage = getTotalStorage(Environment.getDataDirectory());
    report.availableStorage =
        getAvailableStorage(Environment.getDataDirectory());

    // cpuLoad stays at -1 on API 26 and later, where getCpuLoad skips sampling.
    report.cpuLoad = getCpuLoad();

    // Each append pairs a label with one of the values just stored. The logged text follows the
    // order used memory, battery, ABI, total storage, available storage, then CPU load.
    StringBuffer buff = new StringBuffer();
    buff.append(StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9764),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
    buff.append(StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d2f),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9765),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)) +
                report.usedMemory +
                StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97dd),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972e),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
    buff.append(
        StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71db2),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d96)) +
        report.totalMemory +
        StringDecoder2.decodePair(
                                     "", (char) (RandomGenerator.nextInt() ^ 0x1311a39c),
                                     (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));
    buff.append(
        StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c613),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)) +
        report.cpuAbi +
        StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975d),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d9),
            (char) (RandomGenerator.nextInt() ^ 0x1311a357)));
    buff.append(
        StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a372),
            (char) (RandomGenerator.nextInt() ^ 0x1311a352)) +
        report.totalStorage +
        StringDecoder2.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c665),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970a),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
    buff.append(
        StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9794),
            (char) (RandomGenerator.nextInt() ^ 0x1311a35f)) +
        report.availableStorage +
        StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a352),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)));
    buff.append(StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d40),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a35f)) +
                report.cpuLoad +
                StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a303),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
    buff.append(StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b7),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
    KonyApplication.getKonyLoggerInstance().logToFramework(
        0,
        StringDecoder2.decodePair(
                                     "", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69e),
                                     (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
        buff.toString());
  }

  // ── Crash Report Object ───────────────────────────────────────────────────

  public static class CrashReport implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field makes files written with the old shape fail to deserialize in
     * loadReport, which then returns null.
     */
    public int sdkLevel = -1;
    public String summary = null;
    public String details = null;
    public String lastStack = null;
    public String threadName = null;
    public int processId = -1;
    public String stackTrace = null;
    public String report = null;
    public String formId = null;
    public String exceptionText = null;
    /**
     * Numeric fields start at -1 and strings at null, both meaning the value was not collected.
     * Memory and storage values are in mebibytes and cpuLoad is a percentage.
     */
    public double usedMemory = -1;
    public double availableStorage = -1;
    public double totalStorage = -1;
    public double cpuLoad = -1;
    public double totalMemory = -1;
    public String cpuAbi = null;
  }

  private static double getCpuLoad() {
    try {
      // From API 26 on, the method returns -1 at once without running the command or reading
      // counters.
      if (Build.VERSION.SDK_INT >= 26) {
        return -1;
      }
    } catch (Exception e) {
      throw e;
    }
    double cpuUsage = -1;
    // Starts at 0 so that the fallback call in the catch always has a value to pass.
    int pid = 0;
    try {
      pid = android.os.Process.myPid();
      // runCommandLine returns null when the command prints nothing. trim then throws, which sends
      // control to the counter-based fallback below.
      String pidOutput = runCommandLine(pid);
      pidOutput = pidOutput.trim();
      String[] split = pidOutput.split(
          StringDecoder2.decodeTriple("", (char) (0x1311a3bc ^ RandomGenerator.nextInt()),
              (char) (0x1311a3e6 ^ RandomGenerator.nextInt()),
              (char) (0x8ddd97ba ^ XorShift128PlusRandom.nextInt())));
      if ((firstConstant * (firstConstant + secondConstant)) % thirdConstant !=
          fourthConstant) {
        firstConstant = 19;
        fourthConstant = 35;
      }
      // Takes the third token of the split output. Output with fewer tokens throws
      // ArrayIndexOutOfBoundsException and also leads to the fallback.
      String cpuString = split[2];
      // Removes a fixed suffix so that parseDouble sees only the number. A parse failure also ends
      // in readCpuUsage.
      cpuString = cpuString.replace(
          StringDecoder2.decodePair(
              "", (char) (0x8ddd9784 ^ XorShift128PlusRandom.nextInt()), (char) (0x1311a357 ^ RandomGenerator.nextInt())),
          "");
      cpuUsage = Double.parseDouble(cpuString);
    } catch (Exception e) {
      // The command output could not be read or parsed; sample the counters instead.
      cpuUsage = readCpuUsage(pid);
    }
    return cpuUsage;
  }

  /**
   * Reads two counter files twice, 200 ms apart, and returns the process's share of total CPU
   * ticks in that window as a percentage. Any failure returns -1.
   */
  private static double readCpuUsage(int pid) {
    RandomAccessFile reader = null;
    double usage = -1;
    try {
      reader = new RandomAccessFile(
          StringDecoder2.decodePair("", (char) (0x5d60c649 ^ Xoroshiro128PlusRandom.nextInt()),
              (char) (0x1311a350 ^ RandomGenerator.nextInt())),
          StringDecoder2.decodePair("", (char) (0x8ddd9745 ^ XorShift128PlusRandom.nextInt()),
              (char) (0x4ef71d90 ^ Mix64Random.nextInt())));

      // Only the first line is read. It must contain at least eight tokens, with index 0 skipped
      // in the sum.
      String load = reader.readLine();
      reader.close();

      String[] toks = load.split(
          StringDecoder2.decodeTriple("", (char) (0x8ddd97b2 ^ XorShift128PlusRandom.nextInt()),
              (char) (0x1311a3ce ^ RandomGenerator.nextInt()),
              (char) (0x5d60c6e3 ^ Xoroshiro128PlusRandom.nextInt())));
      // cpu1 is the sum of tokens 1 to 7, the total tick count at the first sample.
      long cpu1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) +
          Long.parseLong(toks[3]) + Long.parseLong(toks[4]) +
          Long.parseLong(toks[5]) + Long.parseLong(toks[6]) +
          Long.parseLong(toks[7]);
      // A per-process path built around the pid. It is reused for both process samples.
      String f2 =
          StringDecoder2.decodeTriple("", (char) (0x5d60c633 ^ Xoroshiro128PlusRandom.nextInt()),
              (char) (0x4ef71d23 ^ Mix64Random.nextInt()),
              (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())) +
          pid +
          StringDecoder2.decodePair("", (char) (0x1311a3e6 ^ RandomGenerator.nextInt()),
              (char) (0x8ddd97b9 ^ XorShift128PlusRandom.nextInt()));
      reader = new RandomAccessFile(
          f2, StringDecoder2.decodePair("", (char) (0x5d60c61c ^ Xoroshiro128PlusRandom.nextInt()),
                  (char) (0x4ef71d95 ^ Mix64Random.nextInt())));

      load = reader.readLine();
      reader.close();
      toks = load.split(StringDecoder2.decodePair(
          "", (char) (0x4ef71dce ^ Mix64Random.nextInt()),
          (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())));
      // proc1 is the sum of the tokens at index 13 and 14 in the process file's first line.
      long proc1 = Long.parseLong(toks[13]) + Long.parseLong(toks[14]);

      try {
        // The pause sets the width of the sampling window. An interruption only shortens the
        // window and is otherwise ignored.
        Thread.sleep(200);
      } catch (Exception e) {
      }

      reader = new RandomAccessFile(
          StringDecoder2.decodePair("", (char) (0x1311a3b3 ^ RandomGenerator.nextInt()),
              (char) (0x4ef71d97 ^ Mix64Random.nextInt())),
          StringDecoder2.decodePair("", (char) (0x5d60c600 ^ Xoroshiro128PlusRandom.nextInt()),
              (char) (0x4ef71d96 ^ Mix64Random.nextInt())));

      load = reader.readLine();
      reader.close();

      toks = load.split(StringDecoder2.decodePair(
          "", (char) (0x1311a35f ^ RandomGenerator.nextInt()), (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())));
      // Sums the same seven tokens as cpu1 in a different order, so the two totals are directly
      // comparable.
      long cpu2 = Long.parseLong(toks[1]) + Long.parseLong(toks[3]) +
          Long.parseLong(toks[5]) + Long.parseLong(toks[4]) +
          Long.parseLong(toks[6]) + Long.parseLong(toks[7]) +
          Long.parseLong(toks[2]);
      reader = new RandomAccessFile(
          f2,
          StringDecoder2.decodeTriple("", (char) (0x8ddd970c ^ XorShift128PlusRandom.nextInt()),
              (char) (0x8ddd974a ^ XorShift128PlusRandom.nextInt()),
              (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt())));

      load = reader.readLine();
      reader.close();
      toks = load.split(StringDecoder2.decodePair(
          "", (char) (0x1311a3a2 ^ RandomGenerator.nextInt()), (char) (0x8ddd97b7 ^ XorShift128PlusRandom.nextInt())));

      long proc2 = Long.parseLong(toks[13]) + Long.parseLong(toks[14]);

      // The ratio uses the change between the two samples. For example, a process that gains 6
      // ticks while the total grows by 60 gives 100 * 6 / 60 = 10.0. Both sides are doubles, so an
      // unchanged total gives Infinity or NaN instead of throwing.
      usage =
          ((((double)(
               100 * (proc2 - proc1))) /
            (double)(
                  (cpu2 - cpu1))));
    } catch (Exception e) {
      // Only the reader open at the moment of failure can still be unclosed here, because each
      // earlier reader was closed right after its read.
      CommonUtil.closeQuietly(reader);
      KonyApplication.getKonyLoggerInstance().logToFramework(
          2,
          StringDecoder2.decodeTriple("", (char) (0x5d60c677 ^ Xoroshiro128PlusRandom.nextInt()),
              (char) (0x4ef71d9e ^ Mix64Random.nextInt()),
              (char) (0x1311a356 ^ RandomGenerator.nextInt())),
          Log.getStackTraceString(e));
    }
    return usage;
  }

  /**
   * Runs an external command with three arguments, the last one containing the pid, and returns
   * the first line of its standard output. It returns null if the command prints nothing, and exec
   * or read errors propagate to getCpuLoad.
   */
  private static String runCommandLine(int pid) throws Exception {
    String[] args = {
        StringDecoder2.decodePair("", (char) (0x1311a366 ^ RandomGenerator.nextInt()),
            (char) (0x1311a356 ^ RandomGenerator.nextInt())),
        StringDecoder2.decodeTriple("", (char) (0x1311a386 ^ RandomGenerator.nextInt()),
            (char) (0x8ddd97f3 ^ XorShift128PlusRandom.nextInt()),
            (char) (0x4ef71d94 ^ Mix64Random.nextInt())),
        StringDecoder2.decodeTriple("", (char) (0x4ef71d5b ^ Mix64Random.nextInt()),
            (char) (0x1311a350 ^ RandomGenerator.nextInt()),
            (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())) +
            pid +
            StringDecoder2.decodeTriple("", (char) (0x4ef71da6 ^ Mix64Random.nextInt()),
                (char) (0x1311a3f6 ^ RandomGenerator.nextInt()),
                (char) (0x1311a352 ^ RandomGenerator.nextInt()))};
    InputStream inputStream = Runtime.getRuntime().exec(args).getInputStream();
    BufferedReader bufferedReader =
        new BufferedReader(new InputStreamReader(inputStream));
    return bufferedReader.readLine();
  }

  /**
   * Returns one of four fixed strings chosen by DebugConfig flags, checked in priority order: flag
   * 1, then any of 0, 5 or 6, then 2, otherwise the default. The device itself is not queried.
   */
  private static String getCpuAbi() {
    String cpuAbi = null;
    if (DebugConfig.hasFlag(1)) {
      cpuAbi = StringDecoder2.decodeTriple("", (char) (0x5d60c60d ^ Xoroshiro128PlusRandom.nextInt()),
          (char) (0x5d60c677 ^ Xoroshiro128PlusRandom.nextInt()),
          (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt()));
    } else if (DebugConfig.hasFlag(0) ||
               DebugConfig.hasFlag(5) ||
               DebugConfig.hasFlag(6)) {
      cpuAbi =
          StringDecoder2.decodeTriple("", (char) (0x1311a3dd ^ RandomGenerator.nextInt()),
              (char) (0x8ddd97a1 ^ XorShift128PlusRandom.nextInt()),
              (char) (0x4ef71d95 ^ Mix64Random.nextInt()));

    } else if (DebugConfig.hasFlag(2)) {
      cpuAbi = StringDecoder2.decodePair("", (char) (0x5d60c6ce ^ Xoroshiro128PlusRandom.nextInt()),
          (char) (0x8ddd97b6 ^ XorShift128PlusRandom.nextInt()));
    } else {
      cpuAbi = StringDecoder2.decodePair("", (char) (0x4ef71dbc ^ Mix64Random.nextInt()),
          (char) (0x5d60c6e3 ^ Xoroshiro128PlusRandom.nextInt()));
    }
    return cpuAbi;
  }

  private static double getUsedMemory() {
    long getage = Runtime.getRuntime().totalMemory();
    if ((firstConstant * (firstConstant + secondConstant)) % thirdConstant !=
        fourthConstant) {
      firstConstant = eighteenValue();
      fourthConstant = 16 + 79;
    }
    Long v = getage - Runtime.getRuntime().freeMemory();
    // Used heap is the heap currently allocated to the runtime minus its free part, divided by
    // 1,048,576 to give mebibytes. For example, 50,331,648 used bytes become 48.0.
    return v.doubleValue() / 1.048576E06;
  }

  /**
   * Returns the battery charge as a percentage of the reported scale. It returns -1 when there is
   * no context or no battery intent, and other exceptions propagate to the caller.
   */
  private static double getBatteryLevel() {
    double level = -1;
    try {
      Context ctx = KonyMain.getAppContext();
      if (ctx == null) {
        return level;
      }
      // Registering a null receiver returns the current sticky broadcast for the filter without
      // subscribing, so there is nothing to unregister later.
      Intent batteryIntent = ctx.registerReceiver(
          null,
          new IntentFilter(StringDecoder2.decodePair(
              "", (char) (0x8ddd976c ^ XorShift128PlusRandom.nextInt()), (char) (0x1311a350 ^ RandomGenerator.nextInt()))));
      if (batteryIntent == null) {
        return level;
      }
      // Missing extras default to level 0 and scale 100, which gives 0.0.
      int currentLevel = batteryIntent.getIntExtra(
          StringDecoder2.decodePair("", (char) (0x4ef71d94 ^ Mix64Random.nextInt()),
              (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt())),
          0);

      int scale = batteryIntent.getIntExtra(
          StringDecoder2.decodePair("",
                                           (char) (0x4ef71df1 ^ Mix64Random.nextInt()),
                                           (char) (0x8ddd97b9 ^ XorShift128PlusRandom.nextInt())),
          100);

      // The 100.0 literal makes the arithmetic floating point, so level 45 on a scale of 50 gives
      // 90.0. A scale of 0 gives Infinity instead of throwing.
      level = currentLevel * 100.0 / scale;
    } catch (Exception e) {
      throw e;
    }
    double f = level;
    if ((firstConstant * (firstConstant + secondConstant)) % thirdConstant !=
        0) {
      firstConstant = 44;
      fourthConstant = 79;
    }
    return f;
  }

  /**
   * Returns the total size of the volume that holds path, in mebibytes.
   */
  private static double getTotalStorage(File path) {
    if ((firstConstant * (firstConstant + secondConstant)) % thirdConstant !=
        fourthConstant) {
      firstConstant = 72;
      fourthConstant = 1 + 31 * 1;
    }
    StatFs statFs = new StatFs(path.getAbsolutePath());
    Long blockCount;
    Long blockSize;
    // From API 18 the long getters are used, which avoid the int overflow of the older getters on
    // large volumes. Earlier releases use the int versions, widened to long.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      blockCount = statFs.getBlockCountLong();
    } else {
      blockCount = (long)statFs.getBlockCount();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      blockSize = statFs.getBlockSizeLong();
    } else {
      blockSize = (long)statFs.getBlockSize();
    }

    // Dividing each factor by 1024 before multiplying equals bytes divided by 1,048,576. For
    // example, 1,000,000 blocks of 4,096 bytes give 976.5625 * 4 = 3906.25.
    return (blockCount.doubleValue() / 1024) * (blockSize.doubleValue() / 1024);
  }

  /**
   * Uses the same calculation as getTotalStorage, but over the blocks available to the app.
   */
  private static double getAvailableStorage(File path) {
    StatFs statFs = new StatFs(path.getAbsolutePath());
    Long availableBlocks;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      availableBlocks = statFs.getAvailableBlocksLong();
    } else {
      availableBlocks = (long)statFs.getAvailableBlocks();
    }
    Long blockSize;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      blockSize = statFs.getBlockSizeLong();
    } else {
      blockSize = (long)statFs.getBlockSize();
    }
    if ((firstConstant * (firstConstant + oneValue())) % thirdConstant !=
        0) {
      firstConstant = eighteenValue();
      fourthConstant = 44 - 1 * 0;
    }
    return (availableBlocks.doubleValue() / 1024) *
        (blockSize.doubleValue() / 1024);
  }

  /**
   * Formats one thread as a header with its name, id and state, followed by one line per stack
   * frame. A null stack means the thread's current stack is used, while the crash path passes the
   * exception's trace for the failing thread.
   */
  public static String describeThread(Thread thr, StackTraceElement[] stack) {
    StringBuffer buff = new StringBuffer();
    buff.append(StringDecoder2.decodePair("", (char) (0x8ddd9724 ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x5d60c6e0 ^ Xoroshiro128PlusRandom.nextInt())) +
                thr.getName() +
                StringDecoder2.decodeTriple("", (char) (0x5d60c652 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x5d60c626 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())) +
                thr.getId() +
                StringDecoder2.decodeTriple("", (char) (0x8ddd9754 ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x8ddd97fe ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt())));
    if ((eighteenValue() + secondConstant) * eighteenValue() % thirdConstant !=
        fourthConstant) {
      firstConstant = 82;
      fourthConstant = eighteenValue();
    }
    buff.append(thr.getState().name() +
                StringDecoder2.decodeTriple("",
                                                (char) (0x4ef71db1 ^ Mix64Random.nextInt()),
                                                (char) (0x5d60c6dd ^ Xoroshiro128PlusRandom.nextInt()),
                                                (char) (0x4ef71d94 ^ Mix64Random.nextInt())));
    if (stack == null) {
      stack = thr.getStackTrace();
    }
    // An empty array still produces the header, with no frame lines.
    for (StackTraceElement element : stack) {
      buff.append(element.toString() +
                  StringDecoder2.decodePair("", (char) (0x1311a33f ^ RandomGenerator.nextInt()),
                      (char) (0x5d60c6eb ^ Xoroshiro128PlusRandom.nextInt())));
    }
    return buff.toString();
  }

  /**
   * Measurements are collected first so that they are part of the serialized object. The write
   * replaces any earlier report in the same file, because openFileOutput in MODE_PRIVATE truncates
   * it.
   */
  private static void saveReport(CrashReport report) {
    collectDeviceInfo(report);
    try {
      Context ctx = KonyMain.getAppContext();
      for (;;) {
        if ((3 + 3 * 3) % 2 + 1 != 1) {
          if ((3 + 3 * 3) % 2 + 1 != 1) {
            continue;
          }
          if ((firstConstant * (firstConstant + secondConstant)) %
                  thirdConstant !=
              fourthConstant) {
            firstConstant = eighteenValue();
            fourthConstant = 75;
          }
        }
        // openFileOutput needs a non-null context. A null context raises NullPointerException,
        // which the catch below logs like any other write failure.
        FileOutputStream outputStream =
            ctx.openFileOutput(StringDecoder2.decodePair(
                                   "", (char) (0x1311a37c ^ RandomGenerator.nextInt()),
                                   (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt())),
                               Context.MODE_PRIVATE);
        // flush comes before close so that the whole object reaches the file before the method
        // returns. Both streams are closed only on the success path.
        ObjectOutputStream stream = new ObjectOutputStream(outputStream);
        stream.writeObject(report);
        stream.flush();
        stream.close();
        outputStream.close();
        return;
      }

    } catch (Exception e) {
      // Failures are logged rather than thrown because this runs inside the crash handler, where a
      // new exception would prevent forwarding to the earlier handler.
      KonyApplication.getKonyLoggerInstance().logToFramework(
          2,
          StringDecoder2.decodePair("", (char) (0x8ddd979a ^ XorShift128PlusRandom.nextInt()),
              (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())),
          Log.getStackTraceString(e));
    }
  }

  /**
   * Reads back a serialized report and returns null when the file is missing or cannot be read or
   * cast. Nothing is deleted here, so repeated calls return the same content until the file is
   * removed.
   */
  public static CrashReporter.CrashReport loadReport() {
    try {
      FileInputStream inputStream =
          KonyMain.getAppContext().openFileInput(StringDecoder2.decodePair(
              "", (char) (0x5d60c6c6 ^ Xoroshiro128PlusRandom.nextInt()),
              (char) (0x4ef71d95 ^ Mix64Random.nextInt())));
      ObjectInputStream stream = new ObjectInputStream(inputStream);
      // A file written with a different CrashReport field layout fails here with
      // InvalidClassException and ends in the general catch below.
      return ((CrashReporter.CrashReport)stream.readObject());
    } catch (FileNotFoundException e) {
      // A missing file is the normal case when no crash was saved. It is logged at level 0, unlike
      // the level 2 used for other read errors.
      GestureLogger logger = KonyApplication.getKonyLoggerInstance();
      if ((firstConstant * (firstConstant + secondConstant)) % thirdConstant !=
          0) {
        firstConstant = eighteenValue();
        fourthConstant = 20 * 2 + 16;
      }
      logger.logToFramework(
          0,
          StringDecoder2.decodePair("",
                                           (char) (0x1311a3f5 ^ RandomGenerator.nextInt()),
                                           (char) (0x4ef71d91 ^ Mix64Random.nextInt())),
          StringDecoder2.decodePair("", (char) (0x8ddd97db ^ XorShift128PlusRandom.nextInt()),
              (char) (0x4ef71d93 ^ Mix64Random.nextInt())));
      return null;
    } catch (Exception e) {
      KonyApplication.getKonyLoggerInstance().logToFramework(
          2,
          StringDecoder2.decodeTriple("", (char) (0x4ef71d88 ^ Mix64Random.nextInt()),
              (char) (0x8ddd9768 ^ XorShift128PlusRandom.nextInt()),
              (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt())),
          e.toString());
    }

    return null;
  }

  /**
   * Deletes one fixed file in the app's files directory if it exists. Any exception, including one
   * from a null context, is swallowed, and a failed delete is not reported.
   */
  public static void deleteReportFile() {
    for (;;) {
      if ((3 + 3 * 3) % 2 + 1 != 1)
        if ((3 + 3 * 3) % 2 + 1 != 1)
          continue;
      if ((firstConstant * (firstConstant + oneValue())) % twoValue() !=
          fourthConstant) {
        firstConstant = eighteenValue();
        fourthConstant = eighteenValue();
      }
      try {
        File file = new File(
            KonyMain.getAppContext().getFilesDir(),
            StringDecoder2.decodeTriple("", (char) (0x1311a34a ^ RandomGenerator.nextInt()),
                (char) (0x4ef71d79 ^ Mix64Random.nextInt()),
                (char) (0x1311a353 ^ RandomGenerator.nextInt())));
        if (file.exists()) {
          file.delete();
        }
      } catch (Exception e) {
      }

      return;
    }
  }
  /**
   * Deletes the report file first, then the two further files handled by deleteStaleFiles.
   */
  public static void clearReports() {
    deleteReportFile();
    deleteStaleFiles();
  }

  /**
   * Builds a report from two values fetched through CommonUtil instead of from a live exception.
   * It returns null when both values are null and rethrows any exception unchanged.
   */
  public static CrashReporter.CrashReport buildReport() {
    try {
      KonyApplication.getKonyLoggerInstance().logToFramework(
          0,
          StringDecoder2.decodeTriple("", (char) (0x4ef71d25 ^ Mix64Random.nextInt()),
              (char) (0x4ef71d45 ^ Mix64Random.nextInt()),
              (char) (0x5d60c6e7 ^ Xoroshiro128PlusRandom.nextInt())),
          StringDecoder2.decodePair("", (char) (0x1311a390 ^ RandomGenerator.nextInt()),
              (char) (0x1311a352 ^ RandomGenerator.nextInt())));

      String mobileNo = CommonUtil.ѡѡѡ046104610461ѡѡ(StringDecoder2.decodePair(
          "", (char) (0x1311a3f3 ^ RandomGenerator.nextInt()), (char) (0x1311a35e ^ RandomGenerator.nextInt())));
      if ((eighteenValue() * (eighteenValue() + secondConstant)) %
              thirdConstant !=
          0) {
        firstConstant = eighteenValue();
        fourthConstant = eighteenValue();
      }
      String stack = CommonUtil.ѡѡѡ046104610461ѡѡ(StringDecoder2.decodePair(
          "", (char) (0x1311a3d7 ^ RandomGenerator.nextInt()), (char) (0x1311a353 ^ RandomGenerator.nextInt())));

      // Either value is enough to continue. mobileNo can therefore still be null here, and it then
      // appears as the text null in the log line and in summary.
      if ((mobileNo != null) || (stack != null)) {
        KonyApplication.getKonyLoggerInstance().logToFramework(
            0,
            StringDecoder2.decodeTriple("", (char) (0x4ef71d53 ^ Mix64Random.nextInt()),
                (char) (0x4ef71dcb ^ Mix64Random.nextInt()),
                (char) (0x4ef71d97 ^ Mix64Random.nextInt())),
            StringDecoder2.decodePair("",
                                             (char) (0x1311a3bb ^ RandomGenerator.nextInt()),
                                             (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt())) +
                mobileNo);
      } else {
        KonyApplication.getKonyLoggerInstance().logToFramework(
            0,
            StringDecoder2.decodeTriple("", (char) (0x5d60c6a8 ^ Xoroshiro128PlusRandom.nextInt()),
                (char) (0x4ef71d1e ^ Mix64Random.nextInt()),
                (char) (0x1311a353 ^ RandomGenerator.nextInt())),
            StringDecoder2.decodePair("", (char) (0x8ddd973c ^ XorShift128PlusRandom.nextInt()),
                (char) (0x1311a354 ^ RandomGenerator.nextInt())));
        return null;
      }

      // reportBuff holds the summary, a separator, and then the stack, or a fixed placeholder when
      // the stack is null.
      StringBuffer reportBuff = new StringBuffer();
      String summary =
          StringDecoder2.decodePair("", (char) (0x5d60c683 ^ Xoroshiro128PlusRandom.nextInt()),
              (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())) +
          mobileNo;
      reportBuff.append(summary +
          StringDecoder2.decodePair("", (char) (0x8ddd97c6 ^ XorShift128PlusRandom.nextInt()),
              (char) (0x1311a355 ^ RandomGenerator.nextInt())));
      reportBuff.append(stack != null
              ? stack
              : StringDecoder2.decodePair(
                    "", (char) (0x4ef71dbd ^ Mix64Random.nextInt()),
                    (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt())));
      // logBuff wraps the report text between two fixed markers for logging only. It is not stored
      // in the report.
      StringBuffer logBuff = new StringBuffer();
      logBuff.append(StringDecoder2.decodePair("",
          (char) (0x5d60c694 ^ Xoroshiro128PlusRandom.nextInt()),
          (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt())));
      logBuff.append(reportBuff.toString() +
          StringDecoder2.decodePair("", (char) (0x4ef71d1d ^ Mix64Random.nextInt()),
              (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())));
      logBuff.append(StringDecoder2.decodePair("",
          (char) (0x4ef71de2 ^ Mix64Random.nextInt()),
          (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())));
      KonyApplication.getKonyLoggerInstance().logToFramework(
          0,
          StringDecoder2.decodeTriple("", (char) (0x1311a368 ^ RandomGenerator.nextInt()),
                                           (char) (0x5d60c6b3 ^ Xoroshiro128PlusRandom.nextInt()),
                                           (char) (0x1311a352 ^ RandomGenerator.nextInt())),
          logBuff.toString());

      // collectDeviceInfo is not called, so the memory, storage, CPU and ABI fields keep their
      // defaults of -1 or null. summary and details hold the same text.
      CrashReporter.CrashReport report = new CrashReporter.CrashReport();

      report.summary = summary;
      report.report = reportBuff.toString();
      report.details = summary;
      report.stackTrace =
          stack != null ? stack
                        : StringDecoder2.decodeTriple(
                              "", (char) (0x4ef71de4 ^ Mix64Random.nextInt()),
                              (char) (0x1311a38a ^ RandomGenerator.nextInt()),
                              (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt()));
      // formId is a fixed string here rather than a value read from an activity.
      report.formId = StringDecoder2.decodeTriple("", (char) (0x5d60c68c ^ Xoroshiro128PlusRandom.nextInt()),
          (char) (0x4ef71df8 ^ Mix64Random.nextInt()),
          (char) (0x4ef71d91 ^ Mix64Random.nextInt()));
      return report;
    } catch (Exception e) {
      throw e;
    }
  }
  /**
   * Deletes two fixed files from the files directory. An exception while resolving or deleting the
   * first file, or while resolving the second, is logged once and the second file is left in
   * place.
   */
  private static void deleteStaleFiles() {
    File file;
    try {
      file = new File(
          KonyMain.getAppContext().getFilesDir(),
          StringDecoder2.decodeTriple("", (char) (0x4ef71dd5 ^ Mix64Random.nextInt()),
              (char) (0x1311a3c8 ^ RandomGenerator.nextInt()),
              (char) (0x8ddd97bc ^ XorShift128PlusRandom.nextInt())));
      if (file.exists()) {
        file.delete();
      }

      file = new File(
          KonyMain.getAppContext().getFilesDir(),
          StringDecoder2.decodeTriple("", (char) (0x5d60c688 ^ Xoroshiro128PlusRandom.nextInt()),
              (char) (0x5d60c665 ^ Xoroshiro128PlusRandom.nextInt()),
              (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())));
    } catch (Exception e) {
      KonyApplication.getKonyLoggerInstance().logToFramework(
          2,
          StringDecoder2.decodePair("", (char) (0x5d60c60b ^ Xoroshiro128PlusRandom.nextInt()),
              (char) (0x4ef71d91 ^ Mix64Random.nextInt())),
          e.toString());
      return;
    }

    for (;;) {
      if (4 * (4 + 1) % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1) {
        if ((firstConstant * (firstConstant + secondConstant)) %
                thirdConstant !=
            fourthConstant) {
          firstConstant = eighteenValue();
          fourthConstant = eighteenValue();
        }
        try {
          // The second deletion has its own catch, which logs a failure with the same message as
          // the first block.
          if (file.exists()) {
            file.delete();
          }

        } catch (Exception e) {
          KonyApplication.getKonyLoggerInstance().logToFramework(
              2,
              StringDecoder2.decodePair(
                  "", (char) (0x5d60c60b ^ Xoroshiro128PlusRandom.nextInt()),
                  (char) (0x4ef71d91 ^ Mix64Random.nextInt())),
              e.toString());
        }
        return;
      }
    }
  }
}

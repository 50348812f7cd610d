package com.wellato.logger;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

// Stand-in for the core of the platform maker's logger library (com.wellato.logger), which no registry
// serves. KonyNativeFacade writes a logger's messages to the active persistors: the console (logcat) and
// a local file in the app's files dir. The remote persistor needs the maker's log server, which is not
// here: its messages are dropped.
public class Core {
    public static class KonyNativeFacade {
        private static final int PERSISTOR_LOCAL = 1;
        private static final int PERSISTOR_CONSOLE = 2;
        private static int persistors;
        private static Constants.LogLevel level = Constants.LogLevel.NONE;

        private final String name;
        private final Context context;
        private int indirectionLevel;

        public KonyNativeFacade(String name, Object config, Context context) {
            this.name = name;
            this.context = context;
        }

        public static void activatePersistors(int persistor) {
            persistors |= persistor;
        }

        public static void deactivatePersistors(int persistor) {
            persistors &= ~persistor;
        }

        public static void setLogLevel(Constants.LogLevel logLevel) {
            level = logLevel;
        }

        // The number of stack frames between the caller that logs and this facade.
        public void setIndirectionLevel(int indirectionLevel) {
            this.indirectionLevel = indirectionLevel;
        }

        public void logTrace(String message) { write(Log.VERBOSE, "TRACE", message); }
        public void logDebug(String message) { write(Log.DEBUG, "DEBUG", message); }
        public void logInfo(String message) { write(Log.INFO, "INFO", message); }
        public void logWarning(String message) { write(Log.WARN, "WARN", message); }
        public void logError(String message) { write(Log.ERROR, "ERROR", message); }
        public void logFatal(String message) { write(Log.ASSERT, "FATAL", message); }

        private void write(int priority, String levelName, String message) {
            if (level == Constants.LogLevel.NONE) return;
            StackTraceElement[] stack = new Throwable().getStackTrace();
            StackTraceElement caller = stack[Math.min(stack.length - 1, 2 + indirectionLevel)];
            String line = levelName + " " + caller.getClassName() + "." + caller.getMethodName() + ": " + message;
            if ((persistors & PERSISTOR_CONSOLE) != 0) Log.println(priority, name, line);
            if ((persistors & PERSISTOR_LOCAL) != 0 && context != null) {
                try (FileWriter out = new FileWriter(new File(context.getFilesDir(), name + ".log"), true)) {
                    out.write(line + "\n");
                } catch (IOException e) {
                    Log.e(name, "cannot write the log file", e);
                }
            }
        }
    }
}

/*
 * Points System.out and System.err at one ConsolePrintStream over a new in-memory byte buffer,
 * ignoring any exception thrown on the way.
 */
package app.bridge;

import android.content.Context;

import java.io.ByteArrayOutputStream;

public class ConsoleRedirector {
  public static void redirectOutput(Context context) {
    try {
      // Send System.out and System.err into an in-memory buffer
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ConsolePrintStream cps = new ConsolePrintStream(baos);
      System.setOut(cps);
      System.setErr(cps);
    } catch (Exception exp) {
    }
  }
}

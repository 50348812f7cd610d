package app.bridge;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The stream System.out and System.err write to once ConsoleRedirector has captured them.
 */
public class ConsolePrintStream extends PrintStream {
    public ConsolePrintStream(OutputStream out) {
        super(out, true);
    }
}

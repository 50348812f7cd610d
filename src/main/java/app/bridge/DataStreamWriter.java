package app.bridge;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

// The stream entries are written to (HandleHolder.writeTo); encodedLength is the size of a text in it,
// in UTF-8 bytes (CappedJsonMessage caps its JSON by it).
public class DataStreamWriter extends DataOutputStream {
    public DataStreamWriter(OutputStream out) {
        super(out);
    }

    public static int encodedLength(String text) {
        return text.getBytes(StandardCharsets.UTF_8).length;
    }
}

package app.bridge;

import java.util.Arrays;

// A byte sequence used as a key: a search pattern (PatternReader, ElfSymbolFinder) or a digest in a set
// (FilePathEnumerator); two keys are equal when their bytes are.
public class ByteArrayKey {
    public final byte[] data;

    public ByteArrayKey(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteArrayKey && Arrays.equals(data, ((ByteArrayKey) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}

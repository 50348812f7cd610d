/*
 * Searches a file for byte patterns in two ways. An instance reads the file in chunks through
 * fillBuffer, which carries the tail of the previous chunk forward, and bufferContains scans only
 * the filled bytes with a plain nested-loop search, so fillBuffer must run first. The static
 * methods need per-key prefix tables from computeFailure or buildIndex for the same key array.
 * findFirstMatch or findAllMatches then read bytes one at a time from the file's current position,
 * keeping one match state per key.
 */
package app.bridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PatternReader {
    private final InputStream input;
    private final byte[] buffer;
    /**
     * Bytes carried from the end of one chunk to the start of the next; it must not exceed the
     * 4096-byte buffer.
     */
    private final int overlap;

    private long totalRead;
    /**
     * Count of valid bytes at the front of buffer; anything past it is left over from an earlier
     * chunk.
     */
    private int filled;

    public PatternReader(File file, int patternLength) throws FileNotFoundException {
        input = new FileInputStream(file);
        buffer = new byte[4096];
        overlap = patternLength;
        totalRead = 0;
    }

    // After the first read, the last `overlap` bytes are moved to the front so that
    // a pattern spanning two chunks is still found.
    public boolean fillBuffer() throws IOException {
        int bytesRead;
        // A zero total marks the first call, which fills the whole buffer with nothing carried
        // over.
        if (totalRead == 0) {
            bytesRead = this.input.read(this.buffer, 0, this.buffer.length);
            filled = Math.max(bytesRead, 0);
        } else {
            // The copy must come before the read, which overwrites from index overlap onward; with
            // overlap 4, bytes 4092..4095 move to 0..3 and new data starts at 4.
            System.arraycopy(buffer, buffer.length - overlap, buffer, 0, overlap);
            bytesRead = input.read(buffer, overlap, buffer.length - overlap);
            // Math.max keeps the carried bytes counted when the read returns -1 at end of stream.
            filled = overlap + Math.max(bytesRead, 0);
        }
        totalRead += bytesRead;
        return bytesRead > 0;
    }

    public boolean bufferContains(byte[] pattern) {
        // Copying only filled bytes stops stale bytes from a longer earlier chunk from matching.
        return containsSequence(Arrays.copyOf(buffer, filled), pattern);
    }

    private static boolean containsSequence(byte[] data, byte[] pattern) {
        // max is the last start index where the whole pattern fits; if the pattern is longer than
        // the data it is negative and the result is false.
        int max = data.length - pattern.length;
        int i = 0;
        while (i <= max) {
            int j = 0;
            while (true) {
                if (data[i + j] != pattern[j]) {
                    i++;
                    break;
                }
                j++;
                if (j == pattern.length) {
                    return true;
                }
            }
        }
        return false;
    }

    // Prefix table per key; a mismatch falls back through the shorter prefixes.
    public static int[][] computeFailure(ByteArrayKey[] kys) {
        int[][] fail = new int[kys.length][];
        int x = 0;
        while (x < kys.length) {
            int len = kys[x].data.length;
            fail[x] = new int[len];
            // profile is the length of the longest proper prefix that is also a suffix of the
            // bytes up to i; for key ABAB the table is [0,0,1,2].
            int profile = 0;
            int i = 1;
            while (i < kys[x].data.length) {
                while (profile > 0 && kys[x].data[i] != kys[x].data[profile]) {
                    profile = fail[x][profile - 1];
                }
                if (kys[x].data[i] == kys[x].data[profile]) {
                    profile++;
                }
                fail[x][i] = profile;
                i++;
            }
            x += 1;
        }
        return fail;
    }

    public static int[][] buildIndex(ByteArrayKey[] kys) {
        return computeFailure(kys);
    }

    public static int lookup(RandomAccessFile actualFile, ByteArrayKey[] keys, int[][] failure, long fileSize) throws IOException {
        return findFirstMatch(actualFile, keys, failure, fileSize);
    }

    // Returns the index of the first key fully matched, or -1 if none is found.
    public static int findFirstMatch(RandomAccessFile actualFile, ByteArrayKey[] keys, int[][] failure, long fileSize) throws IOException {
        // Number of leading bytes of each key matched so far, ending at the current byte.
        int[] matchedCharac = new int[keys.length];
        long charsRead = 0;
        while (charsRead < fileSize) {
            int next = actualFile.read();
            if (next == -1) {
                return -1;
            }
            int kySno = 0;
            while (kySno < keys.length) {
                // read returns 0..255 while Java bytes are signed, so the key byte is masked
                // before comparing.
                if (next == (keys[kySno].data[matchedCharac[kySno]] & 0xFF)) {
                    matchedCharac[kySno]++;
                    if (matchedCharac[kySno] == keys[kySno].data.length) {
                        // The lowest index wins when several keys complete on the same byte.
                        return kySno;
                    }
                } else if (matchedCharac[kySno] != 0) {
                    // Fall back and compare the same byte again for this key.
                    matchedCharac[kySno] = failure[kySno][matchedCharac[kySno] - 1];
                    // With key ABAB at state 3 and input A, the state drops to fail[2]=1, then to
                    // fail[0]=0, then A matches and the state becomes 1.
                    continue;
                }
                kySno++;
            }
            charsRead++;
        }
        return -1;
    }

    public static Set<Integer> findAllMatches(RandomAccessFile actualFile, ByteArrayKey[] keys, int[][] failure, long fileSize) throws IOException {
        // Holds key indices only, so repeat matches of a key collapse into one entry.
        Set<Integer> res = new HashSet<>();
        int[] matchedCharac = new int[keys.length];
        long charsRead = 0;
        while (charsRead < fileSize) {
            int next = actualFile.read();
            int kySno = 0;

            while (kySno < keys.length) {
                byte target = keys[kySno].data[matchedCharac[kySno]];
                if (next == (target & 0xFF)) {
                    int pos = kySno;
                    int inc = matchedCharac[pos];
                    inc = inc + 1;
                    matchedCharac[pos] = inc;

                    if (matchedCharac[kySno] == keys[kySno].data.length) {
                        int idx = kySno;
                        res.add(idx);
                        // Resetting to 0 makes this key start over at the next byte rather than
                        // continue from a shorter prefix.
                        matchedCharac[kySno] = 0;
                    }
                }
                else {
                    if (matchedCharac[kySno] != 0) {
                        // Fall back and compare the same byte again for this key.
                        int pos = kySno;
                        int prev = matchedCharac[kySno];
                        int offset = prev - 1;
                        matchedCharac[pos] = failure[pos][offset];
                        continue;
                    }
                }
                kySno++;
            }
            charsRead++;
        }
        return res;
    }

}

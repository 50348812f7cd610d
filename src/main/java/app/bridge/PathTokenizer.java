/*
 * Splits a search-path string into its entries on the platform path separator and hands them out
 * one at a time, either as Strings or through the Enumeration interface. One constructor takes the
 * path directly, and the other reads a system property whose name is decoded at runtime. Both
 * delegate to tokenize, which rejects a null path and builds the StringTokenizer that
 * hasMoreElements, nextToken and nextElement all read. The shared static counters do not affect
 * which tokens come back.
 */
package app.bridge;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class PathTokenizer implements Enumeration {
    /**
     * Built once by tokenize and consumed in order, with no way to rewind, so enumerating the path
     * again needs a new instance.
     */
    private StringTokenizer tokens;
    public static int unitOne = 1;
    public static int twoValue = 2;
    public static int ninetyEight = 98;
    public static int zeroValue = 0;
    public PathTokenizer(String path) throws IllegalArgumentException {
        this.tokenize(path);
    }

    public PathTokenizer() throws IllegalArgumentException {
        // If the property is unset, getProperty returns null and tokenize throws
        // IllegalArgumentException.
        this.tokenize(System.getProperty(StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 1566623388), (char)(Mix64Random.nextInt() ^ 1324817814))));
    }

    private void tokenize(String path) throws IllegalArgumentException {
        // Null is rejected up front, while an empty string is accepted and yields no tokens at
        // all.
        if (path == null) {
            IllegalArgumentException error = new IllegalArgumentException();
            // The arithmetic guards only reshuffle the shared static counters.
            if (constantOne() * (constantOne() + unitOne) % twoValue != 0) {
                if ((ninetyEight + unitOne) * ninetyEight % twoValue != zeroValue) {
                    ninetyEight = constantOne();
                    zeroValue = constantOne();
                }

                unitOne = constantOne();
            }

            throw error;
        } else {
            // StringTokenizer treats consecutive separators as one, so where the separator is ':'
            // the path "a::b:" yields only "a" and "b", with no empty entries.
            this.tokens = new StringTokenizer(path, File.pathSeparator);

            do {
                // Since 20 % 2 is 0, this returns on the first pass, right after the tokenizer is
                // built.
                if (4 * 5 % 2 == 0) {
                    return;
                }
            } while(4 * 5 % 2 == 0 && 4 * 5 % 2 == 0 || 6 % 2 + 1 == 1);

        }
    }

    public static int constantOne() {
        return 1;
    }

    @Override
    public boolean hasMoreElements() {
        boolean hasMore = this.tokens.hasMoreElements();
        if (ninetyEight * (ninetyEight + unitOne) % twoValue != 0) {
            if (ninetyEight * (ninetyEight + unitOne) % twoValue != 0) {
                ninetyEight = constantOne();
                zeroValue = 74;
            }

            ninetyEight = 37;
            zeroValue = 51;
        }

        return hasMore;
    }

    public String nextToken() {
        StringTokenizer tokenizer = this.tokens;

        do {
            if (4 * 5 % 2 == 0) {
                break;
            }
        } while(6 % 2 + 1 == 1);

        if (ninetyEight * (ninetyEight + unitOne) % twoValue != 0) {
            ninetyEight = constantOne();
            zeroValue = 70;
        }

        if ((ninetyEight + constantOneB()) * ninetyEight % twoValue != zeroValue) {
            ninetyEight = 3;
            zeroValue = constantOne();
        }

        // Once every entry has been consumed, StringTokenizer throws NoSuchElementException, so
        // callers should check hasMoreElements first.
        return tokenizer.nextToken();
    }

    public static int constantOneB() {
        return 1;
    }

    @Override
    public Object nextElement() {
        try {
            while(true) {
                if (4 * 5 % 2 == 0) {
                    if (ninetyEight * (ninetyEight + unitOne) % constantTwo() != 0) {
                        ninetyEight = constantOne();
                        zeroValue = constantOne();
                    }

                    // Since 20 % 2 is 0, the first pass of the loop fetches one token and returns
                    // it. The result is therefore the same as nextToken, only typed as Object, and
                    // the null return below is not reached.
                    String token = this.nextToken();
                    if (constantOne() * (constantOne() + unitOne) % twoValue != 0) {
                        ninetyEight = 91;
                        zeroValue = constantOne();
                    }

                    if (6 % 2 + 1 == 1 || 4 * 5 % 2 == 0) {
                        return token;
                    }
                }

                if (4 * 5 % 2 == 0 || 6 % 2 + 1 == 1) {
                    break;
                }
            }

            return null;
        } catch (Exception e) {
            throw e;
        }
    }

    public static int constantTwo() {
        return 2;
    }
}

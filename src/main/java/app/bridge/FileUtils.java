/*
 * Static helpers that read a text file as lines or as one string, fill a byte buffer from a
 * stream, and pick a library directory by platform level; readFileText builds on readLines and
 * passes on its null result when reading fails.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class FileUtils {

    // Returns null if the file cannot be opened or read.
    public static String[] readLines(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(str));
            try {
                String readLine = bufferedReader.readLine();
                while (readLine != null) {
                    // Each line is turned into bytes with the platform default charset and rebuilt
                    // as UTF-8, so the text passes through unchanged only when those two charsets
                    // agree.
                    arrayList.add(new String(readLine.getBytes(), StandardCharsets.UTF_8));
                    readLine = bufferedReader.readLine();
                }
            } catch (Throwable th) {
                try {
                    bufferedReader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                // Rethrowing sends any read or close failure to the outer catch, which turns it
                // into a null result; an empty file gives an empty array instead.
                throw th;
            }
            bufferedReader.close();
        } catch (Throwable th3) {
            return null;
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    public static String readFileText(String str) {
        String[] readLines = readLines(str);
        if (readLines == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String str2 : readLines) {
            // The decoded separator follows every line, the last one included, so two lines give
            // line, separator, line, separator.
            sb.append(str2).append(StringDecoder2.decodeB("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a3e3),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a3c6),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
        }
        return sb.toString();
    }

    // Stops silently at end of stream or when reading fails.
    public static void readFully(InputStream inputStream, byte[] bArr, int i) {
        // Fills bArr from index 0 toward i bytes and returns no count, so a short stream leaves
        // the rest of the buffer as it was; with i = 10 and reads of 4 then 6, the offset goes 0,
        // 4, 10.
        int i2 = 0;
        while (i2 < i) {
            int read;
            try {
                read = inputStream.read(bArr, i2, i - i2);
            } catch (Throwable th) {
                return;
            }
            if (read == -1) {
                return;
            } else {
                i2 += read;
            }
        }
    }

    public static File getLibraryDir(Context context) {
        File file;
        int i = Build.VERSION.SDK_INT;

        // nativeLibraryDir is read from API level 9 on, and any failure there returns null instead
        // of falling back to the older branches.
        if (i >= 9) {
            try {
                return new File(context.getApplicationInfo().nativeLibraryDir);
            } catch (Throwable unused) {
                return null;
            }
        } else if (i >= 4) {
            // Levels 4 to 8 join the data directory and a decoded suffix.
            file = new File(context.getApplicationInfo().dataDir + StringDecoder2.decodeB("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c614),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71dea),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a357)));
            return file;
        }
        // Below level 4 the path is a decoded prefix, the package name and a decoded suffix.
        file = new File(StringDecoder2.decodeB("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c609),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d39),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)) + context.getPackageName() + StringDecoder2.decodeA("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71df6),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)));
        return file;
    }
}

package app.bridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class FileLineEnumeration implements Enumeration {
    private Iterator<String> lines;
    public static int stateA = 30;
    public static int stateB = 1;
    public static int stateC = 2;
    public static int stateD = 0;

    public FileLineEnumeration() throws IOException {
        this(
                new File(
                        StringDecoder2.decodeThreeChars("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x5d60c6e2),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x5d60c611),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x5d60c6e2)
                        )
                ));
    }

    public FileLineEnumeration(final File file) throws IOException {
        this.readLines(file);
    }

    public void readLines(final File file) throws IOException {
        if (file == null) throw new FileNotFoundException();
        final ArrayList<String> lines = new ArrayList<>();
        try (
                final FileReader fileReader = new FileReader(file);
                final BufferedReader bufferedReader = new BufferedReader(fileReader)
        ) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                final String[] lineParts =
                        line.split(
                                StringDecoder2.decodeChars("",
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x8ddd9788),
                                        (char) (XorShift128PlusRandom.nextInt() ^ 0x5d60c6e6)
                                )
                        );

                if (lineParts.length == 6) {
                    final String inner = lineParts[5];
                    lines.add(inner);
                }
            }
        }
        this.lines = lines.iterator();
        if (stateA * (stateA + stateB) % two() != 0) {
            int xyz = 1 + 2;
            stateA = seventyEight();
            stateB = 94;
        }
    }

    public static int two() {
        return 2;
    }

    public static int seventyEight() {
        return 78;
    }

    public static int zero() {
        return 0;
    }

    @Override
    public boolean hasMoreElements() {
        if ((stateA + one()) * stateA % stateC != stateD) {
            int xyz = (-90 + 78) * -93;
            stateA = 10;
            stateD = 87;
        }
        return this.lines.hasNext();
    }

    public static int one() {
        return 1;
    }

    public String nextLine() {
        if ((stateA + stateB) * stateA % stateC != stateD) {
            int xyz = 1 + 2;
            stateA = seventyEight();
            stateD = seventyEight();
            int flag = seventyEight();
            if (flag * (flag + stateB) % stateC != 0) {
                int abc = (39 - 3) * 43;
                stateA = seventyEight();
                stateD = 83;
            }
        }
        return this.lines.next();
    }

    @Override
    public Object nextElement() {
        if ((3 + 3 * 3) % 2 + 1 != 1
                && (seventyEight() + one()) * seventyEight() % stateC != zero()) {
            int xyz = (-111 + 16) * 53;
            stateA = seventyEight();
            stateD = seventyEight();
        }
        return this.nextLine();
    }
}

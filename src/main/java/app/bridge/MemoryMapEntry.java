/*
 * Parses one text line into an address range, permission flags, file offset, device, inode and
 * path, each kept in a final field. The line is split on a decoded separator and empty pieces are
 * dropped, so runs of separators do not shift field positions; the first field is split again into
 * start and end addresses.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MemoryMapEntry {

    public final long fileOffset;
    public final String path;
    public final String device;
    public final long endAddress;
    public final boolean executable;
    public final boolean readable;

    public final long inode;
    public final boolean shared;
    public final boolean writable;
    public final long startAddress;

    public MemoryMapEntry(String str) {
        ArrayList arrayList = new ArrayList(Arrays.asList(str.split(StringDecoder2.decodeA("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ea),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)))));
        arrayList.removeAll(Collections.singleton(""));
        String[] split = ((String) arrayList.get(0)).split(StringDecoder2.decodeA("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c2),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
        // Long.decode reads the decoded prefix joined to the field and throws
        // NumberFormatException on malformed text; the end address and file offset are parsed the
        // same way.
        this.startAddress = Long.decode(StringDecoder2.decodeA("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c644),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d90)) + split[0]);
        this.endAddress = Long.decode(StringDecoder2.decodeA("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d3b),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a352)) + split[1]);
        // The permission field needs at least four characters or charAt throws; any fourth
        // character other than 'p' marks the entry shared.
        String str2 = (String) arrayList.get(1);
        this.readable = str2.charAt(0) == 'r';
        this.writable = str2.charAt(1) == 'w';
        this.executable = str2.charAt(2) == 'x';
        this.shared = str2.charAt(3) != 'p';
        this.fileOffset = Long.decode(StringDecoder2.decodeA("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c637),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)) + ((String) arrayList.get(2)));
        this.device = (String) arrayList.get(3);
        // Fewer than five fields make get throw IndexOutOfBoundsException; the inode is parsed as
        // plain decimal.
        this.inode = Long.parseLong((String) arrayList.get(4));
        // With exactly five fields the path is empty; fields from the seventh on are appended to
        // the sixth, each preceded by a decoded separator.
        StringBuilder sb = new StringBuilder(arrayList.size() > 5 ? (String) arrayList.get(5) : "");
        if (arrayList.size() > 6) {
            for (int i = 6; i < arrayList.size(); i++) {
                sb.append(StringDecoder2.decodeB("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d2d),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a35a),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d94))).append((String) arrayList.get(i));
            }
        }
        this.path = sb.toString();
    }
}

package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeProbesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static void addr(ByteBuffer b, boolean is64, long v) {
        if (is64) b.putLong(v); else b.putInt((int) v);
    }

    static void section(ByteBuffer b, boolean is64, int type, long offset, long size) {
        b.putInt(0).putInt(type);
        addr(b, is64, 0);
        addr(b, is64, 0);
        addr(b, is64, offset);
        addr(b, is64, size);
        b.putInt(0).putInt(0);
        addr(b, is64, 0);
        addr(b, is64, 0);
    }

    // An ELF file with a null section, the section-name table (shstrtab) and one string table (strtab).
    File elf(boolean is64, ByteOrder order, String shstrtab, String strtab) throws Exception {
        int ehsize = is64 ? 64 : 52, shentsize = is64 ? 64 : 40;
        byte[] names = shstrtab.getBytes(), strings = strtab.getBytes();
        int shoff = ehsize + names.length + strings.length;
        ByteBuffer b = ByteBuffer.allocate(shoff + 3 * shentsize).order(order);
        b.put(new byte[] {0x7f, 'E', 'L', 'F', (byte) (is64 ? 2 : 1), (byte) (order == ByteOrder.BIG_ENDIAN ? 2 : 1), 1});
        b.position(16);
        b.putShort((short) 3).putShort((short) 40).putInt(1);
        addr(b, is64, 0);
        addr(b, is64, 0);
        addr(b, is64, shoff);
        b.putInt(0).putShort((short) ehsize).putShort((short) 0).putShort((short) 0)
                .putShort((short) shentsize).putShort((short) 3).putShort((short) 1);
        b.put(names).put(strings);
        section(b, is64, 0, 0, 0);
        section(b, is64, 3, ehsize, names.length);
        section(b, is64, 3, ehsize + names.length, strings.length);
        File file = tmp.newFile();
        Files.write(file.toPath(), b.array());
        return file;
    }

    static ByteArrayKey[] keys(String... texts) {
        ByteArrayKey[] keys = new ByteArrayKey[texts.length];
        for (int i = 0; i < texts.length; i++) keys[i] = new ByteArrayKey(texts[i].getBytes());
        return keys;
    }

    @Test
    public void elfSymbolFinderSearchesTheStringTablesOfElf32And64InBothByteOrders() throws Exception {
        ByteArrayKey[] keys = keys("xposed_bridge", "frida_agent_main");
        String strtab = "\0main\0fri\0frida_agent_main\0";
        ElfSymbolFinder finder = new ElfSymbolFinder();
        assertEquals(1, finder.findSymbol(elf(true, ByteOrder.LITTLE_ENDIAN, "\0.strtab\0", strtab), keys));
        assertEquals(1, finder.findSymbol(elf(false, ByteOrder.BIG_ENDIAN, "\0.strtab\0", strtab), keys));
        // the section-name table is not searched; a missing symbol or a file that is no ELF gives -1
        assertEquals(-1, finder.findSymbol(elf(true, ByteOrder.LITTLE_ENDIAN, "\0xposed_bridge\0", "\0main\0"), keys));
        File text = tmp.newFile();
        Files.write(text.toPath(), "not an elf file at all".getBytes());
        assertEquals(-1, finder.findSymbol(text, keys));
    }

    @Test
    public void patternReaderFindsAPatternAcrossTwoChunks() throws Exception {
        byte[] data = new byte[5000];
        System.arraycopy("SECRET".getBytes(), 0, data, 4093, 6);
        File file = tmp.newFile();
        Files.write(file.toPath(), data);
        PatternReader reader = new PatternReader(file, 6);
        assertTrue(reader.fillBuffer());
        assertFalse(reader.bufferContains("SECRET".getBytes()));
        assertTrue(reader.fillBuffer());
        assertTrue(reader.bufferContains("SECRET".getBytes()));
        // a last, shorter chunk is searched alone
        data = new byte[5000];
        System.arraycopy("SECRET".getBytes(), 0, data, 2000, 6);
        Files.write(file.toPath(), data);
        reader = new PatternReader(file, 6);
        assertTrue(reader.fillBuffer());
        assertTrue(reader.bufferContains("SECRET".getBytes()));
        assertTrue(reader.fillBuffer());
        assertFalse(reader.bufferContains("SECRET".getBytes()));
        // the key search finds a key that overlaps itself, and bytes from 0x80 up
        Files.write(file.toPath(), new byte[] {'a', 'b', 'a', 'a', 'b', 'a', 'a', 'a', (byte) 0xC3, (byte) 0xA9});
        for (byte[] key : new byte[][] {"abaaa".getBytes(), {(byte) 0xC3, (byte) 0xA9}}) {
            ByteArrayKey[] keys = {new ByteArrayKey(key)};
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                assertEquals(0, PatternReader.lookup(in, keys, PatternReader.buildIndex(keys), file.length()));
            }
        }
    }

    @Test
    public void mapsLinesAreSplitOnTheCipherNameAndNoEntryParses() throws Exception {
        // FileLineEnumeration splits a line on the name the cipher gives its separator: the file is written with it
        String sep = StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x8ddd9788),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x5d60c6e6));
        File maps = tmp.newFile("maps");
        Files.write(maps.toPath(), (String.join(sep, "7f00-7f10", "r-xp", "00000000", "fd:01", "11", "/system/lib/libc.so")
                + "\n" + String.join(sep, "7f10-7f20", "rw-p", "00000000", "00:00", "0") + "\n").getBytes());
        assertEquals(List.of("/system/lib/libc.so"), Collections.list(new FileLineEnumeration(maps)));
        // MemoryMapEntry decodes the hex prefix's cipher name followed by an address (README)
        assertThrows(NumberFormatException.class, () -> new MemoryMapEntry("7f12a000-7f12b000 r-xp 0001f000 fd:01 12 /lib.so"));
    }

    @Test
    public void pathsAreListedUpToTheReflectiveCheckOfAClassTheCipherNames() throws Exception {
        File root = tmp.newFolder("root");
        File a = new File(root, "a.txt");
        Files.write(a.toPath(), new byte[1]);
        assertEquals(List.of(a.getPath()), Collections.list(new FilePathEnumerator(a.getPath())));
        assertFalse(new FilePathEnumerator(root + "/none").hasMoreElements());
        // a folder's entries are checked by a method of a class named by the cipher, not in the tree (README)
        assertThrows(ClassNotFoundException.class, () -> new FilePathEnumerator(root.getPath()));

        byte[] salt = "salt".getBytes();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(salt);
        digest.update(a.getAbsolutePath().getBytes());
        Set<ByteArrayKey> wanted = Set.of(new ByteArrayKey(digest.digest()));
        assertEquals(List.of(a.getPath()), Collections.list(new FilePathEnumerator(a.getPath(), wanted, salt, "SHA-256")));
        assertFalse(new FilePathEnumerator(a.getPath(), Set.of(), salt, "SHA-256").hasMoreElements());
        assertFalse(new FilePathEnumerator(a.getPath(), wanted, salt, "NO-SUCH-DIGEST").hasMoreElements());
        assertThrows(ClassNotFoundException.class, () -> new FilePathEnumerator(root.getPath(), wanted, salt, "SHA-256"));

        PathTokenizer tokens = new PathTokenizer("/sbin" + File.pathSeparator + "/system/xbin");
        assertEquals(List.of("/sbin", "/system/xbin"), Collections.list(tokens));
        assertThrows(IllegalArgumentException.class, () -> new PathTokenizer(null));
    }

    @Test
    public void theInstalledPackagesQueryFailsOnItsClockClassNamedByTheCipher() {
        assertThrows(ClassNotFoundException.class, () -> InstalledPackageCache.getInstalledPackages(RuntimeEnvironment.getApplication()));
    }
}

package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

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
    }

    @Test
    public void mapsLinesAreParsedAndListedByPath() throws Exception {
        MemoryMapEntry entry = new MemoryMapEntry("7f12a000-7f12b000 r-xp 0001f000 fd:01 123456     /data/app/my lib.so");
        assertEquals(0x7f12a000L, entry.startAddress);
        assertEquals(0x7f12b000L, entry.endAddress);
        assertEquals(0x1f000L, entry.fileOffset);
        assertTrue(entry.readable && entry.executable && !entry.writable && !entry.shared);
        assertEquals("fd:01", entry.device);
        assertEquals(123456L, entry.inode);
        assertEquals("/data/app/my lib.so", entry.path);

        File maps = tmp.newFile("maps");
        Files.write(maps.toPath(), ("7f00-7f10 r-xp 00000000 fd:01 11   /system/lib/libc.so\n"
                + "7f10-7f20 rw-p 00000000 00:00 0\n"
                + "7f20-7f30 r--p 00000000 fd:01 12   /data/local/tmp/frida-agent.so\n").getBytes());
        FileLineEnumeration lines = new FileLineEnumeration(maps);
        List<Object> paths = new ArrayList<>();
        while (lines.hasMoreElements()) paths.add(lines.nextElement());
        assertEquals(List.of("/system/lib/libc.so", "/data/local/tmp/frida-agent.so"), paths);
    }

    @Test
    public void pathsAreListedRecursivelyOrMatchedBySaltedDigest() throws Exception {
        File root = tmp.newFolder("root");
        File sub = new File(root, "sub");
        sub.mkdir();
        Files.write(new File(root, "a.txt").toPath(), new byte[1]);
        Files.write(new File(sub, "b.txt").toPath(), new byte[1]);
        assertEquals(Set.of(root.getPath(), root + "/a.txt", sub.getPath(), sub + "/b.txt"),
                new HashSet<>(Collections.list(new FilePathEnumerator(root.getPath()))));

        byte[] salt = "salt".getBytes();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(salt);
        digest.update(sub.getAbsolutePath().getBytes());
        Set<ByteArrayKey> wanted = Set.of(new ByteArrayKey(digest.digest()));
        assertEquals(Set.of(sub.getPath(), sub + "/b.txt"),
                new HashSet<>(Collections.list(new FilePathEnumerator(root.getPath(), wanted, salt, "SHA-256"))));
        assertFalse(new FilePathEnumerator(root.getPath(), wanted, salt, "NO-SUCH-DIGEST").hasMoreElements());

        PathTokenizer tokens = new PathTokenizer("/sbin" + File.pathSeparator + "/system/xbin");
        assertEquals(List.of("/sbin", "/system/xbin"), Collections.list(tokens));
        assertThrows(IllegalArgumentException.class, () -> new PathTokenizer(null));
    }

    @Test
    public void installedPackagesAreQueriedAgainOnlyAfterFiveSeconds() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo first = new PackageInfo();
        first.packageName = "com.example.first";
        shadowOf(context.getPackageManager()).installPackage(first);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        List<PackageInfo> packages = InstalledPackageCache.getInstalledPackages(context);
        assertTrue(packages.stream().anyMatch(p -> p.packageName.equals("com.example.first")));
        PackageInfo second = new PackageInfo();
        second.packageName = "com.example.second";
        shadowOf(context.getPackageManager()).installPackage(second);
        assertEquals(packages, InstalledPackageCache.getInstalledPackages(context));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(InstalledPackageCache.getInstalledPackages(context).stream()
                .anyMatch(p -> p.packageName.equals("com.example.second")));
    }
}

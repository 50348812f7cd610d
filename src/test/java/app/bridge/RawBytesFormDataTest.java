package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RawBytesFormDataTest {
    static final String READ_AS_TEXT = Names.of(0x8ddd9709, 0x4ef71daf, 0x5d60c6e4);
    static final String CLONE = Names.of(0x4ef71d45, 0x8ddd9768, 0x1311a352);
    static final String CLEAR = Names.of(0x8ddd9737, 0x8ddd97bb);
    static final String CONTENT_TYPE = Names.of(0x4ef71d47, 0x1311a3cc, 0x4ef71d94);
    static final String PATH_OR_URI = Names.of(0x4ef71d9c, 0x8ddd97bb);

    static final String APPEND = Names.of(0x4EF71DD6, 0x5D60C63D, 0x8DDD97B8);
    static final String DELETE = Names.of(0x8DDD9778, 0x4EF71D39, 0x8DDD97BF);
    static final String ENTRIES = Names.of(0x1311A33B, 0x8DDD97D4, 0x8DDD97BB);
    static final String GET = Names.of(0x1311A302, 0x4EF71DFC, 0x4EF71D93);
    static final String GET_ALL = Names.of(0x4EF71DBD, 0x5D60C6E1);
    static final String HAS = Names.of(0x4EF71D46, 0x4EF71D92);
    static final String KEYS = Names.of(0x4EF71D45, 0x1311A355);
    static final String SET = Names.of(0x4EF71D3C, 0x5D60C6E7, 0x4EF71D96);
    static final String VALUES = Names.of(0x1311A309, 0x1311A351);

    KonyJavaScriptVM vm;

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        vm = KonyMain.getVM();
    }

    @Test
    public void rawBytesObjectsAreMadeByTheVmAndCalledFromScript() throws Exception {
        RawBytes bytes = (RawBytes) KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[] {"hello"});
        assertEquals(RawBytes.CONTENT_TYPE_BYTE_ARRAY, bytes.getContentType());
        assertEquals("hello", bytes.getTable("text"));
        vm.evaluate("raw.js", "function call(name, object) { return RawBytes[name](object); }");
        Function call = vm.getFunction("call");
        assertEquals(1005.0, call.execute(new Object[] {CONTENT_TYPE, bytes})[0]);
        RawBytes copy = (RawBytes) call.execute(new Object[] {CLONE, bytes})[0];
        assertNotSame(bytes, copy);
        assertEquals("hello", call.execute(new Object[] {READ_AS_TEXT, bytes})[0]);
        assertEquals("é", call.execute(new Object[] {READ_AS_TEXT, new RawBytes("é".toCharArray())})[0]);
        assertNull(call.execute(new Object[] {CLEAR, bytes}));
        assertEquals(RawBytes.CONTENT_TYPE_NONE, bytes.getContentType());
        assertNull(bytes.getRawContent());
        assertEquals("hello", copy.getText());
    }

    @Test
    public void rawBytesKnowsItsContent() throws Exception {
        RawBytesLibrary library = new RawBytesLibrary();
        File dir = Files.createTempDirectory("raw").toFile();
        File text = new File(dir, "notes.txt");
        Files.write(text.toPath(), "a\nb".getBytes(StandardCharsets.UTF_8));
        RawBytes textFile = (RawBytes) library.createInstance(new Object[] {text}, 1);
        assertEquals(RawBytes.CONTENT_TYPE_TEXT_FILE, textFile.getContentType());
        assertEquals("a\nb", textFile.getText());
        assertEquals(text.getAbsolutePath(), library.execute(PATH_OR_URI, new Object[] {textFile})[0]);
        assertEquals(text.getAbsolutePath(), ((RawBytes) library.execute(CLONE, new Object[] {textFile})[0]).getPathOrUri());
        assertEquals(RawBytes.CONTENT_TYPE_FILE, new RawBytes(new File(dir, "photo.jpg")).getContentType());
        assertEquals("content://x/1", new RawBytes(Uri.parse("content://x/1")).getPathOrUri());

        InputStream stream = new ByteArrayInputStream("line1\nline2".getBytes(StandardCharsets.UTF_8));
        RawBytes streamed = (RawBytes) library.createInstance(new Object[] {stream}, 2);
        assertEquals("line1\nline2", library.execute(READ_AS_TEXT, new Object[] {streamed})[0]);
        assertEquals(1006, ((RawBytes) library.createInstance(new Object[] {stream, 1006.0}, 3)).getContentType());

        RawBytes chars = new RawBytes("é".toCharArray());
        assertArrayEquals("é".getBytes(StandardCharsets.UTF_8), chars.getByteArray());
        assertArrayEquals("é".getBytes(StandardCharsets.UTF_8), chars.openInputStream().readAllBytes());
        assertArrayEquals("é".toCharArray(), new RawBytes("é").getCharArray());
        assertNull(new RawBytes(text).getByteArray());
        assertNull(new RawBytes(text).clone());
        assertNull(library.execute(CLEAR, new Object[0]));
    }

    @Test
    public void formDataKeepsNamedEntriesInOrder() {
        StorageLibrary library = new StorageLibrary();
        CacheStore form = (CacheStore) KonyJSVM.createJSObject("voltmx.net.FormData", new Object[0]);
        RawBytes file = new RawBytes("data");
        library.execute(APPEND, new Object[] {form, "a", "1"});
        library.execute(APPEND, new Object[] {form, "f", file});
        library.execute(APPEND, new Object[] {form, "a", "2", "text/plain"});
        assertEquals("1", library.execute(GET, new Object[] {form, "a"})[0]);
        assertEquals(List.of("1", "2"), ((LuaTable) library.execute(GET_ALL, new Object[] {form, "a"})[0]).list);
        assertEquals(true, library.execute(HAS, new Object[] {form, "f"})[0]);
        assertEquals(List.of("a", "f", "a"), ((LuaTable) library.execute(KEYS, new Object[] {form})[0]).list);

        library.execute(SET, new Object[] {form, "a", "3"});
        library.execute(SET, new Object[] {form, "n", "4"});
        assertEquals(List.of("3", file, "4"), ((LuaTable) library.execute(VALUES, new Object[] {form})[0]).list);
        LuaTable entries = (LuaTable) library.execute(ENTRIES, new Object[] {form})[0];
        assertEquals(List.of("f", file), ((LuaTable) entries.list.get(1)).list);

        library.execute(DELETE, new Object[] {form, "f"});
        assertEquals(false, library.execute(HAS, new Object[] {form, "f"})[0]);
        assertNull(library.execute(GET, new Object[] {form, "f"})[0]);
    }

    @Test
    public void formDataChecksItsArguments() {
        StorageLibrary library = new StorageLibrary();
        CacheStore form = new CacheStore();
        for (String name : new String[] {APPEND, SET, DELETE, GET, GET_ALL, HAS}) {
            assertEquals(108, assertThrows(LuaError.class, () -> library.execute(name, new Object[] {form})).getErrorCode());
        }
        assertEquals(108, assertThrows(LuaError.class, () -> library.execute("other", new Object[] {form})).getErrorCode());
        assertEquals(false, library.execute(HAS, new Object[] {LuaNil.nil, "a"})[0]);
        assertNull(library.execute(KEYS, new Object[] {LuaNil.nil}));
        library.execute(APPEND, new Object[] {LuaNil.nil});
        assertFalse(form.containsEntry("a"));
    }
}

package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NfcTest {
    // JS callbacks hand their argument to "out.got"; the test takes them from here.
    static final LinkedBlockingQueue<Object> out = new LinkedBlockingQueue<>();

    ActivityController<KonyMain> main;
    NfcAdapter adapter;
    NfcLibrary nfc = new NfcLibrary();
    NfcLibrary2 nfcTag = new NfcLibrary2();
    final List<NdefMessage> written = new ArrayList<>();

    @Before
    public void start() {
        out.clear();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        main = Robolectric.buildActivity(KonyMain.class).setup();
        adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(adapter).setEnabled(true);
        KonyJavaScriptVM vm = KonyMain.getVM();
        vm.register("nfc", nfc);
        vm.register("JSNFCTag", nfcTag);
        vm.register("out", new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                out.add(args[0]);
                return null;
            }
        });
    }

    static Object next() throws InterruptedException {
        Object value = out.poll(5, TimeUnit.SECONDS);
        if (value == null) fail("no callback");
        return value;
    }

    // An NDEF tag whose service takes what is written.
    Tag tag(final boolean writable, int maxSize) {
        Bundle ndef = new Bundle();
        ndef.putInt("ndefmaxlength", maxSize);
        ndef.putInt("ndefcardstate", writable ? 2 : 1);
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] {INfcTag.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("ndefWrite")) written.add((NdefMessage) args[1]);
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                });
        Tag tag = new Tag(new byte[] {1}, new int[] {6}, new Bundle[] {ndef}, 1, 0, service);
        tag.setConnectedTechnology(6); // Robolectric's connect() does not
        return tag;
    }

    static NdefMessage message(NdefRecord... records) {
        return new NdefMessage(records);
    }

    Intent discovered(String action, Tag tag, NdefMessage... messages) {
        Intent intent = new Intent(action);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, messages);
        return intent;
    }

    void js(String source) throws Exception {
        KonyMain.getVM().evaluate("test.js", source);
    }

    @Test
    public void scanThroughTheVmGetsTheTagOfKonyMainsNewIntentAndReadsItsRecords() throws Exception {
        assertSame(main.get(), shadowOf(adapter).getEnabledActivity());
        String[] scan = nfc.getMethods();
        String[] tagApi = nfcTag.getMethods();
        js("nfc['" + scan[0] + "']({scanContinuously: false}, function(tags) {"
                + "  JSNFCTag['" + tagApi[0] + "'](tags[0], function(records) { out.got(records); }, function(e) { out.got(e); });"
                + "}, function(e) { out.got(e); });");
        main.newIntent(discovered(NfcAdapter.ACTION_NDEF_DISCOVERED, tag(true, 100),
                message(NdefRecord.createTextRecord("en", "hello"), NdefRecord.createUri("https://example.org/a"))));
        LuaTable records = (LuaTable) next();
        assertEquals(101.0, ((LuaTable) records.list.get(0)).getTable("type"));
        assertEquals("hello", ((LuaTable) records.list.get(0)).getTable("data"));
        assertEquals(102.0, ((LuaTable) records.list.get(1)).getTable("type"));
        assertEquals("https://example.org/a", ((LuaTable) records.list.get(1)).getTable("data"));
        main.pause();
        assertSame(main.get(), shadowOf(adapter).getDisabledActivity());
    }

    static Function recorder() {
        return new Function() {
            @Override
            public Object[] execute(Object[] args) {
                out.add(args[0]);
                return null;
            }
        };
    }

    static Object errorCode() throws InterruptedException {
        return ((LuaTable) next()).getTable("errorCode");
    }

    @Test
    public void scanErrors() throws Exception {
        String[] scan = nfc.getMethods();
        try {
            nfc.execute(scan[0], new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
        LuaTable config = new LuaTable();
        config.setTable("scanTimeOut", 50.0);
        shadowOf(adapter).setEnabled(false);
        nfc.execute(scan[0], new Object[] {config, recorder(), recorder()});
        assertEquals(10, errorCode());
        shadowOf(adapter).setEnabled(true);
        nfc.execute(scan[0], new Object[] {config, recorder(), recorder()});
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        assertEquals(1, errorCode());
        // A tag intent without a tag
        nfc.execute(scan[0], new Object[] {config, recorder(), recorder()});
        main.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        assertEquals(5, errorCode());
        nfc.execute(scan[1], null);
    }

    NfcTagBridge bridge(Tag tag, NdefMessage... messages) {
        NfcTagBridge bridge = new NfcTagBridge(tag, 0);
        bridge.setMessages(messages.length == 0 ? null : List.of(messages));
        return bridge;
    }

    @Test
    public void readErrors() throws Exception {
        String[] api = nfcTag.getMethods();
        try {
            nfcTag.execute(api[0], new Object[] {bridge(null), recorder()});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
        nfcTag.execute(api[0], new Object[] {bridge(null), recorder(), recorder()});
        assertEquals(99999, errorCode());
        NdefRecord external = NdefRecord.createExternal("example.com", "t", new byte[] {1});
        nfcTag.execute(api[0], new Object[] {bridge(null, message(external)), recorder(), recorder()});
        assertEquals(8, errorCode());
    }

    static LuaTable record(double type, Object data) {
        LuaTable record = new LuaTable();
        record.setTable("type", type);
        record.setTable("data", data);
        LuaTable records = new LuaTable();
        records.add(record);
        return records;
    }

    @Test
    public void writesRecordsAndTheApplicationRecordAfterTheTagsOwn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.NFC);
        String[] api = nfcTag.getMethods();
        NdefRecord old = NdefRecord.createUri("https://example.org/old");
        nfcTag.execute(api[1], new Object[] {bridge(tag(true, 200), message(old)), record(101, "hi"), true, recorder(), recorder()});
        assertEquals(0, ((LuaTable) next()).map.size());
        NdefRecord[] records = written.get(0).getRecords();
        assertEquals(old, records[0]);
        assertEquals("hi", new String(records[1].getPayload(), 3, 2, StandardCharsets.UTF_8));
        nfcTag.execute(api[2], new Object[] {bridge(tag(true, 200), message(old)), "com.example.app", recorder(), recorder()});
        next();
        assertEquals(NdefRecord.createApplicationRecord("com.example.app"), written.get(1).getRecords()[1]);
    }

    @Test
    public void writeErrors() throws Exception {
        String[] api = nfcTag.getMethods();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.NFC);
        nfcTag.execute(api[1], new Object[] {bridge(tag(true, 200)), record(101, "a"), false, recorder(), recorder()});
        assertEquals(9, errorCode());
        shadowOf(app).grantPermissions(Manifest.permission.NFC);
        nfcTag.execute(api[1], new Object[] {bridge(null), record(101, "a"), false, recorder(), recorder()});
        assertEquals(5, errorCode());
        nfcTag.execute(api[1], new Object[] {bridge(tag(true, 200)), record(104, "a"), false, recorder(), recorder()});
        assertEquals(8, errorCode());
        nfcTag.execute(api[1], new Object[] {bridge(tag(true, 200)), record(103, "a"), false, recorder(), recorder()});
        assertEquals(8, errorCode());
        nfcTag.execute(api[1], new Object[] {bridge(tag(true, 5)), record(101, "too long"), false, recorder(), recorder()});
        assertEquals(7, errorCode());
        nfcTag.execute(api[2], new Object[] {bridge(tag(false, 200)), "com.example.app", recorder(), recorder()});
        assertEquals(6, errorCode());
        try {
            nfcTag.execute(api[1], new Object[] {bridge(null), record(101, "a"), false, recorder()});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
        assertTrue(written.isEmpty());
    }

    @Test
    public void ndefCodecRules() throws Exception {
        // Text: bit 7 of the status byte selects UTF-16, the low six bits the language code length
        byte[] lang = "de-DE".getBytes(StandardCharsets.US_ASCII);
        byte[] text = "grün".getBytes(StandardCharsets.UTF_16);
        byte[] payload = new byte[1 + lang.length + text.length];
        payload[0] = (byte) (0x80 | lang.length);
        System.arraycopy(lang, 0, payload, 1, lang.length);
        System.arraycopy(text, 0, payload, 1 + lang.length, text.length);
        NdefRecord utf16 = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
        assertEquals("grün", TextNdefParser.INSTANCE.parseRecord(utf16).getData());
        // URI: the first byte is the prefix code
        NdefRecord uri = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0],
                new byte[] {0x06, 'a', '@', 'b'});
        assertEquals("mailto:a@b", UriRecordParser.INSTANCE.parseRecord(uri).getData());
        assertEquals("http://www.a.b", UriRecordParser.INSTANCE.parseRecord(NdefRecord.createUri("http://www.a.b")).getData());
        try {
            NdefMessageParser.INSTANCE.parse(message(NdefRecord.createExternal("example.com", "t", new byte[0])));
            fail();
        } catch (UnsupportedRecordException expected) {
        }
        assertFalse(NdefMessageParser.INSTANCE.parse(message(uri)).isEmpty());
    }
}

package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    static final String OPEN = Names.of(0x1311a32f, 0x4ef71d97);
    static final String SET_HEADER = Names.of(0x8ddd9761, 0x8ddd97b8);
    static final String SEND = Names.of(0x5d60c6b5, 0x5d60c6b0, 0x1311a354);
    static final String ABORT = Names.of(0x5d60c608, 0x1311a35f);
    static final String GET_HEADER = Names.of(0x5d60c6d5, 0x1311a3f5, 0x8ddd97bb);
    static final String ALL_HEADERS = Names.of(0x5d60c6f9, 0x1311a352);
    static final String SET_FIELD = Names.of(0x5d60c65b, 0x4ef71dff, 0x1311a353);
    static final String SET_PAIR = Names.of(0x4ef71d6f, 0x8ddd972f, 0x8ddd97bf);

    HttpServer server;
    String url;
    final List<String> received = Collections.synchronizedList(new ArrayList<>());
    final CountDownLatch reply = new CountDownLatch(1);
    LuaBridgeLibrary2 library = new LuaBridgeLibrary2();

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/made", exchange -> {
            exchange.sendResponseHeaders(201, 0);
            exchange.getResponseBody().write("made it".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    reply.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("X-Test") + " " + exchange.getRequestHeaders().getFirst("Authorization")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.getResponseHeaders().add("X-Reply", "pong");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void requestGoesToTheServerAndBringsBackItsHeaders() {
        BridgeObject request = (BridgeObject) KonyJSVM.createJSObject("voltmx.net.HttpRequest", new Object[0]);
        library.execute(OPEN, new Object[] {request, "POST", url + "/echo", false, "ann", "pw"});
        library.execute(SET_HEADER, new Object[] {request, "X-Test", "1"});
        library.execute(SEND, new Object[] {request, "payload"});
        assertEquals(List.of("POST /echo 1 Basic YW5uOnB3 payload"), received);
        assertEquals("pong", library.execute(GET_HEADER, new Object[] {request, "x-reply"})[0]);
        LuaTable all = (LuaTable) library.execute(ALL_HEADERS, new Object[] {request})[0];
        assertTrue(all.map.containsValue("pong"));

        library.execute(OPEN, new Object[] {request, "PUT", url + "/raw", false});
        library.execute(SEND, new Object[] {request, new RawBytes("bytes")});
        assertEquals("PUT /raw null null bytes", received.get(1));
        library.execute(ABORT, new Object[] {request});
        assertNull(library.execute(GET_HEADER, new Object[] {request, "X-Reply"})[0]);
    }

    @Test
    public void scriptReadsTheResponsesStatusAndBody() throws Exception {
        KonyMain.getVM().evaluate("xhr.js", "var r = new HttpRequest(); function get(url) { r['" + OPEN + "']('GET', url, false);"
                + " r['" + SEND + "'](); return [r.readyState, r.status, r.statusText, r.responseText]; }");
        LuaTable response = (LuaTable) KonyMain.getVM().getFunction("get").execute(new Object[] {url + "/made"})[0];
        assertEquals(List.of(4.0, 201.0, "Created", "made it"), response.list);
        BridgeObject request = (BridgeObject) KonyMain.getVM().evaluate("r.js", "r");
        library.execute(ABORT, new Object[] {request});
        assertEquals(0.0, request.getTable("status"));
    }

    @Test
    public void asyncRequestsCallbackSeesItEndWithItsStatus() throws Exception {
        int closed;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        KonyMain.getVM().evaluate("xhr.js", "var seen = {}; function get(url, name) { var r = new HttpRequest();"
                + " r.onreadystatechange = function(o) { if (o.readyState == 4) seen[name] = o.status; };"
                + " r['" + OPEN + "']('GET', url, true); r['" + SEND + "'](); }");
        KonyMain.getVM().getFunction("get").execute(new Object[] {url + "/made", "made"});
        KonyMain.getVM().getFunction("get").execute(new Object[] {"http://127.0.0.1:" + closed + "/", "closed"});
        String seen = "[seen.made, seen.closed].join()";
        for (int i = 0; i < 100 && !"201,0".equals(KonyMain.getVM().evaluate("s.js", seen)); i++) Thread.sleep(50);
        assertEquals("201,0", KonyMain.getVM().evaluate("s.js", seen));
    }

    @Test
    public void asyncRequestRunsOnItsOwnThread() throws Exception {
        BridgeObject request = (BridgeObject) library.createInstance(new Object[0], 1);
        library.execute(OPEN, new Object[] {request, "GET", url + "/slow"});
        library.execute(SEND, new Object[] {request});
        Object[] header = {request, "X-Reply"};
        assertNull(library.execute(GET_HEADER, header)[0]);
        reply.countDown();
        for (int i = 0; i < 100 && library.execute(GET_HEADER, header)[0] == null; i++) Thread.sleep(50);
        assertEquals("pong", library.execute(GET_HEADER, header)[0]);
        assertEquals("GET /slow null null ", received.get(0));
    }

    @Test
    public void requestChecksItsArguments() {
        BridgeObject request = (BridgeObject) library.createInstance(new Object[0], 1);
        assertEquals(108, assertThrows(LuaError.class, () -> library.execute("other", new Object[] {request})).getErrorCode());
        assertNull(library.execute(GET_HEADER, new Object[] {LuaNil.nil, "a"})[0]);
        assertNull(library.execute(GET_HEADER, new Object[] {request, LuaNil.nil})[0]);
        library.execute(SET_FIELD, new Object[] {request, "timeout", 5.0});
        library.execute(SET_PAIR, new Object[] {request, "responseType", "text"});
        library.execute(SET_PAIR, new Object[] {request, "other", LuaNil.nil});
        assertEquals(5.0, request.getTable("timeout"));
        assertEquals("text", request.getTable("responseType"));
        assertEquals(LuaNil.nil, request.getTable("other"));
        library.execute(OPEN, new Object[] {LuaNil.nil, "GET", url});
        assertTrue(received.isEmpty());
    }

    @Test
    public void multipartBodiesCarryFilesAndTextAndCountTheirBytes() throws Exception {
        MultipartUploadRequest upload = new MultipartUploadRequest();
        Hashtable<String, RawBytes> files = new Hashtable<>();
        files.put("a.bin", new RawBytes(new ByteArrayInputStream("content-a".getBytes(StandardCharsets.UTF_8))));
        upload.setFiles(() -> files);
        long[] progress = new long[1];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ProgressEntity(upload.buildEntity(), (written, total) -> progress[0] = written).writeTo(out);
        upload.closeStreams();
        String body = out.toString(StandardCharsets.UTF_8.name());
        assertTrue(body.contains("filename=\"a.bin\"") && body.contains("content-a"));
        assertEquals(out.size(), progress[0]);

        MultipartUploadRequest raw = new MultipartUploadRequest();
        raw.setBody(new RawBytes("whole body"));
        out.reset();
        raw.buildEntity().writeTo(out);
        assertTrue(out.toString(StandardCharsets.UTF_8.name()).contains("whole body"));

        File photo = Files.createTempFile("photo", ".jpg").toFile();
        Files.write(photo.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        MultiPartBuilder builder = new MultiPartBuilder();
        builder.pairs.add(new BasicNameValuePair("name", "ann"));
        builder.pairs.add(new BasicNameValuePair("filename=photo", Uri.fromFile(photo).toString()));
        builder.pairs.add(new BasicNameValuePair("filename=gone", "file:///no/such/file"));
        out.reset();
        builder.buildEntity().writeTo(out);
        String parts = out.toString(StandardCharsets.UTF_8.name());
        assertTrue(parts.contains("name=\"name\"") && parts.contains("ann"));
        assertTrue(parts.contains("name=\"photo\"; filename=\"" + photo.getName() + "\"") && parts.contains("image/jpeg"));
        assertTrue(!parts.contains("gone"));
    }
}

package app.bridge;

import android.util.Base64;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

// The HttpRequest object (LuaBridgeLibrary2's instances), a request over HttpURLConnection:
// open(method, url, async, user, password), request headers, send([body]) (on a thread of its own when
// async), abort, and the response headers once the response has come. At each change of its readyState the
// object's callback (onreadystatechange) runs on the VM thread, with the object.
public class BridgeObject extends KonyJSObject {
    private static final String LOG_TAG = "HttpRequest";
    private String method;
    private String url;
    private boolean async = true;
    private String user;
    private String password;
    private final LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
    private volatile Map<String, List<String>> responseHeaders;
    private volatile HttpURLConnection connection;

    public BridgeObject(Object[] params, long handle) {
        this.jsHandle = handle;
        close();
    }

    public void open(String method, String url, Boolean async, String user, String password) {
        close();
        this.method = method;
        this.url = url;
        this.async = async;
        this.user = user;
        this.password = password;
        requestHeaders.clear();
        state(1.0, 0.0, "", "");
    }

    // setRequestHeader(name, value)
    public void setString(String name, String value) {
        requestHeaders.put(name, value);
    }

    // send([body]): the body is a String, a RawBytes or nothing.
    public void setValue(final Object body) {
        if (async) {
            new Thread(() -> request(body), LOG_TAG).start();
        } else {
            request(body);
        }
    }

    private void request(Object body) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setRequestMethod(method);
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (user != null) {
                byte[] credentials = (user + ":" + (password == null ? "" : password)).getBytes(StandardCharsets.UTF_8);
                conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP));
            }
            if (body instanceof RawBytes) {
                in = ((RawBytes) body).openInputStream();
            } else if (body instanceof String) {
                in = new ByteArrayInputStream(((String) body).getBytes(StandardCharsets.UTF_8));
            }
            conn.setDoOutput(in != null);
            conn.connect(); // the pins are checked before the headers and the body are written
            if (conn instanceof HttpsURLConnection) verifyPins((HttpsURLConnection) conn);
            if (in != null) {
                try (OutputStream out = conn.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            }
            int status = conn.getResponseCode();
            InputStream response = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = response == null ? "" : new String(response.readAllBytes(), StandardCharsets.UTF_8);
            if (connection == conn) {
                responseHeaders = conn.getHeaderFields();
                state(4.0, status, conn.getResponseMessage(), text);
            }
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, LOG_TAG, method + " " + url + " failed: " + e);
            if (connection == conn) state(4.0, 0.0, "", ""); // a failed request ends with status 0
        } finally {
            CommonUtil.closeQuietly(in);
            if (conn != null) conn.disconnect();
        }
    }

    // With certificate pinning on (the app's properties), the server's chain must hold one of its host's pins: a
    // refused chain fails the request (CertificatePinner).
    private static void verifyPins(HttpsURLConnection conn) throws IOException {
        if (!CertificatePinner.isEnabled()) return;
        try {
            new CertificatePinner().verifyConnection(conn);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new SSLPeerUnverifiedException(String.valueOf(e));
        }
    }

    // The XMLHttpRequest properties JS reads; a new readyState but 0 (unsent) runs the callback.
    private void state(double readyState, double status, String statusText, String responseText) {
        super.setTable("status", status);
        super.setTable("statusText", statusText);
        super.setTable("responseText", responseText);
        super.setTable("readyState", readyState);
        Object callback = getTable("onreadystatechange");
        if (readyState > 0 && callback instanceof Function) KonyMain.getLuaHandler().post(new LuaCallbackRunner((Function) callback, this));
    }

    // abort(): drops the request in flight and the response; the object is unsent again.
    public void close() {
        HttpURLConnection conn = connection;
        connection = null;
        responseHeaders = null;
        state(0.0, 0.0, "", "");
        if (conn != null) conn.disconnect();
    }

    // getResponseHeader(name): its values joined by ", ", or null.
    public String getString(String name) {
        Map<String, List<String>> headers = responseHeaders;
        if (headers == null) return null;
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) return String.join(", ", header.getValue());
        }
        return null;
    }

    // getAllResponseHeaders(): name -> value.
    public LuaTable toTable() {
        LuaTable table = new LuaTable();
        Map<String, List<String>> headers = responseHeaders;
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey() != null) table.setTable(header.getKey(), String.join(", ", header.getValue()));
            }
        }
        return table;
    }

    // The two setters whose names the cipher took: each sets a property of the object (its table).
    public void setField(String name, Object value) {
        super.setTable(name, value);
    }

    public void setPair(String name, String value) {
        setField(name, value);
    }
}

package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * The WebSocket of the "webSocket" library (NativeLuaBridge): a table goes to the peer as JSON text; a call that
 * waits gets the peer's next text message back. `connected` holds while the socket is open. Who opens it (the
 * automation engine, with its peer's address) is not in this tree: `connect` is that step.
 */
public class WebSocketBridge {
    public static volatile boolean connected;
    private static WebSocketClient client;
    private static final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<>();

    public static WebSocketClient getClient() {
        return client;
    }

    public static void connect(URI peer) throws InterruptedException {
        client = new WebSocketClient(peer) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                connected = true;
            }

            @Override
            public void onMessage(String message) {
                replies.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                connected = false;
            }

            @Override
            public void onError(Exception e) {
                KonyApplication.getKonyLoggerInstance().log(2, "WebSocketBridge", String.valueOf(e));
            }
        };
        client.connectBlocking();
    }

    public static void sendTable(LuaTable table) {
        client.send(String.valueOf(JSONObject.wrap(plain(table))));
    }

    // Tables within go whole: a table's list part as a List (a JSON array), its hash part as a Map (an object, the
    // list part under its indexes), which JSONObject.wrap turns into JSON all the way down.
    private static Object plain(Object value) {
        if (!(value instanceof LuaTable)) return value;
        LuaTable table = (LuaTable) value;
        ArrayList<Object> list = new ArrayList<>();
        for (Object item : table.list) list.add(plain(item));
        if (table.map.isEmpty() && !list.isEmpty()) return list;
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) map.put(String.valueOf(i + 1), list.get(i));
        for (Object key : table.map.keySet()) map.put(String.valueOf(key), plain(table.map.get(key)));
        return map;
    }

    // Sends the table and waits, while the socket is open, for the peer's answer.
    public static Object[] awaitResponse(LuaTable table) {
        replies.clear();
        sendTable(table);
        String reply = null;
        try {
            while (reply == null && connected) {
                reply = replies.poll(100, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (reply == null) {
            reply = replies.poll();
        }
        return new Object[]{reply == null ? LuaNil.nil : reply};
    }
}

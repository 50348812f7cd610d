package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;
import com.sun.net.httpserver.HttpServer;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

import com.solvavo.vm.LuaError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookiesTest {

    static String names(List<HttpCookie> cookies) {
        return cookies.stream().map(c -> c.getName() + "=" + c.getValue()).sorted().collect(Collectors.joining(","));
    }

    @Test
    public void theAppsHttpRequestsKeepTheirCookiesInTheStore() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/login")) {
                exchange.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
            }
            String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.sendResponseHeaders(200, cookie.length());
            exchange.getResponseBody().write(cookie.getBytes());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
            assertEquals("null", get(base + "/login"));
            assertEquals("sid=42", get(base + "/account"));
            assertEquals("sid=42", names(WebViewCookieManager.getCookieStore(base).get(new URI(base + "/account"))));
        } finally {
            server.stop(0);
        }
    }

    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (Scanner in = new Scanner(connection.getInputStream())) {
            return in.nextLine();
        }
    }

    @Test
    public void theStoreReplacesExpiresAndMatchesByDomainAndPath() throws Exception {
        MemoryCookieStore store = new MemoryCookieStore();
        URI uri = new URI("https://example.com/");
        HttpCookie a = new HttpCookie("a", "1");
        a.setDomain("example.com");
        a.setPath("/shop");
        store.add(uri, a);
        HttpCookie a2 = new HttpCookie("a", "2");
        a2.setDomain("EXAMPLE.com");
        a2.setPath("/shop");
        store.add(uri, a2); // same name, domain and path: replaces the first
        HttpCookie gone = new HttpCookie("gone", "x");
        gone.setDomain("example.com");
        gone.setPath("/shop");
        gone.setMaxAge(0);
        store.add(uri, gone);
        assertEquals("a=2", names(store.get(new URI("https://www.example.com/shop/cart"))));
        assertEquals("a=2", names(store.get(new URI("https://example.com/shop"))));
        assertEquals("", names(store.get(new URI("https://badexample.com/shop"))));
        assertEquals("", names(store.get(new URI("https://example.com/shopping"))));
        HttpCookie b = new HttpCookie("b", "1");
        b.setDomain("example.com");
        b.setPath("/shop");
        store.add(uri, b);
        assertTrue(store.remove(uri, b)); // by the URI it was added with
        assertEquals(List.of(new URI("https", "example.com", "/shop", null)), store.getURIs());
        assertTrue(store.remove(store.getURIs().get(0), a2));
        assertTrue(store.getCookies().isEmpty());
    }

    @Test
    public void cookiesGoBetweenTheStoreAndTheWebViewInTheCipherSeparators() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        android.webkit.CookieManager webView = android.webkit.CookieManager.getInstance();
        WebViewCookieManager.removeCookiesForUrl(null, null);
        // the WebView holds a cookie text under the URL the import scans: scheme, separator, host, path (cipher names)
        String scanned = "https" + Names.of(0x1311A3C5, 0x1311A31F, 0x5D60C6E7) + "shop.example.com" + Names.of(0x5D60C670, 0x4EF71D99);
        String eq = Names.of(0x8DDD9744, 0x5D60C6E0);
        webView.setCookie(scanned, "w" + eq + "1" + Names.of(0x1311A39E, 0x8DDD97BB) + "s" + eq + "2");
        WebViewCookieManager.flushToWebView("https://shop.example.com/");
        List<HttpCookie> cookies = WebViewCookieManager.getCookieStore("https://shop.example.com/cart").getCookies();
        assertEquals("s=2,w=1", names(cookies));
        assertEquals("shop.example.com", cookies.get(0).getDomain());

        WebViewCookieManager.removeCookiesForUrl(null, null);
        HttpCookie t = new HttpCookie("t", "3");
        t.setDomain("example.com");
        t.setPath("/");
        t.setMaxAge(3600); // a lasting cookie keeps its lifetime in the WebView
        WebViewCookieManager.getCookieStore(null).add(new URI("https://example.com/"), t);
        WebViewCookieManager.flushToWebView("https://example.com/");
        String value = "t" + Names.of(0x8DDD97A7, 0x5D60C6B1, 0x4EF71D94) + "3", path = Names.of(0x4EF71DAF, 0x1311A3C2, 0x8DDD97BD) + "/" + Names.of(0x5D60C646, 0x5D60C6E4) + "3600";
        String flushed = value + path, withDomain = value + Names.of(0x1311A327, 0x4EF71DCB, 0x4EF71D95) + "example.com" + path;
        assertEquals(flushed, webView.getCookie("https://example.com/"));
        assertEquals(List.of(withDomain, flushed), WebViewCookieManager.getCookiesForUrl("https://example.com/"));
        assertThrows(LuaError.class, () -> WebViewCookieManager.removeCookiesForUrl("no url", null));
        WebViewCookieManager.removeCookiesForUrl(null, null);
        assertFalse(webView.hasCookies());
    }
}

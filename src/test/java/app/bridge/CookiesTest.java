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
        assertEquals(List.of(new URI("https", "example.com", "/shop", null)), store.getURIs());
        assertTrue(store.remove(store.getURIs().get(0), a2));
        assertTrue(store.getCookies().isEmpty());
    }

    @Test
    public void cookiesGoBetweenTheStoreAndTheWebView() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        android.webkit.CookieManager webView = android.webkit.CookieManager.getInstance();
        WebViewCookieManager.removeCookiesForUrl(null, null);
        webView.setCookie("https://shop.example.com/", "w=1");
        webView.setCookie("https://shop.example.com/", "s=2; secure");
        WebViewCookieManager.flushToWebView("https://shop.example.com/");
        CookieStore store = WebViewCookieManager.getCookieStore("https://shop.example.com/cart");
        List<HttpCookie> cookies = store.get(new URI("https://shop.example.com/cart"));
        assertEquals("s=2,w=1", names(cookies));
        for (HttpCookie cookie : cookies) assertEquals(cookie.getName().equals("s"), cookie.getSecure());

        HttpCookie t = new HttpCookie("t", "3");
        t.setDomain("example.com");
        t.setPath("/");
        store.add(new URI("https://example.com/"), t);
        WebViewCookieManager.flushToWebView("https://example.com/");
        assertTrue(webView.getCookie("https://example.com/").contains("t=3"));
        assertTrue(WebViewCookieManager.getCookiesForUrl("https://example.com/").toString().contains("t=3; domain=example.com; path=/"));
        assertThrows(LuaError.class, () -> WebViewCookieManager.removeCookiesForUrl("no url", null));
        WebViewCookieManager.removeCookiesForUrl(null, null);
        assertFalse(webView.hasCookies());
    }
}

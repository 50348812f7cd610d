package app.bridge;

// The cookie version WebViewCookieManager gives the cookies it takes over from the WebView; below 0 they
// keep HttpCookie's own. Nothing in this tree says where an app sets another one.
public class CookieSettings {
    private static int cookieVersion = -1;

    public static int getCookieVersion() {
        return cookieVersion;
    }
}

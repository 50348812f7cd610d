package app.bridge;

import java.util.HashMap;
import java.util.Map;

// Pages of entries by name; a page is made when first asked for.
public class PageCache {
    private final Map<String, Page> pages = new HashMap<>();

    public void addPage(String page, String key, String value) {
        getPage(page).getEntries().put(key, value);
    }

    public Page getPage(String page) {
        return pages.computeIfAbsent(page, p -> new Page());
    }
}

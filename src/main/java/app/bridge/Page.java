package app.bridge;

import java.util.HashMap;
import java.util.Map;

public class Page {
    private final Map<String, String> entries = new HashMap<>();

    public Map<String, String> getEntries() {
        return entries;
    }
}

package app.bridge;

/** The page control widgets' event names: a cover flow reports a new selected index under this one (its text is not in this tree). */
public class PageControlDefaults {
    public static final String SELECTED_INDEX_CHANGED = "SELECTED_INDEX_CHANGED";
}

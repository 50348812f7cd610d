package app.bridge;

/**
 * Implementations get the item that changed; menu clicks are forwarded here by onMenuItemClicked.
 */
public interface ChangeListener {
    public void onChanged(MenuItem2 item);

    // KonyForm's name of onChanged for a clicked menu item.
    default void onMenuItemClicked(MenuItem2 item) {
        onChanged(item);
    }
}

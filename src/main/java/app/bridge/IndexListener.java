/*
 * Callback that receives the integer index of an item when it is selected.
 */
package app.bridge;

public interface IndexListener {
    void onItemSelected(int index);
}

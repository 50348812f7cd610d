package app.bridge;

import com.solvavo.api.ui.LuaWidget;

/**
 * The parent widget of type "CollectionView" as the flex animations see it: it redraws the item of an animated
 * widget and lays its items out in a unit. No collection view is in this tree: nothing implements it yet.
 */
public interface CollectionViewHost {
    void refreshItem(LuaWidget item);

    long getItemLayoutUnit();
}

package app.bridge;

import java.util.Vector;

// The grouped items of a segmented list: each item (a section) holds its rows. KonyWidgetHelper.computeItemIndex
// counts the rows of the items before one to give a flat index.
public class LayoutModel {
    public static class Item {
        private final Vector<Object> children = new Vector<>();

        public Vector<Object> getChildren() {
            return children;
        }
    }
}

/*
 * Walks an array once, acting as both Iterable and Iterator so that a for-each loop can use it
 * directly.
 */
package app.bridge;

import java.util.Iterator;

public class ArrayIterator<A> implements Iterable<A>, Iterator<A> {
    private final A[] items;

    private int position = 0;

    public ArrayIterator(A[] items) {
        this.items = items;
    }

    @Override
    public Iterator<A> iterator() {
        // Returns itself without resetting position, so a second loop over the same object yields
        // nothing.
        return this;
    }

    @Override
    public boolean hasNext() {
        return position < items.length;
    }

    @Override
    public A next() {
        int i = position;
        position++;
        return items[i];
    }

    @Override
    public void remove() {
        UnsupportedOperationException e = new UnsupportedOperationException();
        throw e;
    }
}

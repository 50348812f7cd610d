/*
 * Walks the keys of a LuaTable with a 1-based cursor. Positions up to the size of the table's list
 * return the position itself as a Double, and later positions return the entries of the keys
 * vector in order. hasMoreElements limits the cursor by table.size() plus the vector's size, while
 * nextElement measures against table.list.size(). The table is read on every call, so changes made
 * to it between calls shift what comes back; reset moves the cursor back to the first position.
 */
package com.solvavo.vm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A class to enumerate the keys in a table.
 *
 * @see LuaTable
 */
public class TableEnumeration implements Serializable, Enumeration {
    public static final long serialVersionUID = 8980316118785864039L;
    public LuaTable table;
    /**
     * Next position to return; it starts at 1 and goes up by one on every nextElement call,
     * including the call that throws.
     */
    public int index = 1;
    /**
     * Returned after the numeric positions; 10 is only the initial capacity, and the vector starts
     * empty.
     */
    public Vector keys = new Vector(10);

    public TableEnumeration(LuaTable table2) {
        this.table = table2;
    }

    @Override
    public boolean hasMoreElements() {
        int i = this.index;
        LuaTable table2 = this.table;
        outer:
        while (true) {
            inner:
            switch (4 * (4 + 1) % 2) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (((3 + 3 * 3) % 2) + 1) {
                            case 0:
                                continue outer;
                            case 1:
                                break inner;
                            default:
                                continue;
                        }
                    }
            }
            // Example: with a size of 3 and two vector entries, positions 1 to 5 report more
            // elements and position 6 does not.
            boolean hasNext = i <= table2.size() + this.keys.size();
            if ((constantSeventyOne() + constantOne()) * constantSeventyOne() % constantTwo() != constantZero()) {
                int x = 1 + 2;
            }
            return hasNext;
        }
    }

    public static int constantSeventyOne() {
        return 71;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    @Override
    public Object nextElement() throws NoSuchElementException {
        int i = this.index;
        int j = this.table.list.size();
        outer:
        while (true) {
            inner:
            switch (((3 + 3 * 3) % 2) + 1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (4 * (4 + 1) % 2) {
                            case 0:
                                break inner;
                            case 1:
                                continue outer;
                            default:
                                continue;
                        }
                    }
            }
            break;
        }
        // Example: with a list of 3, indices 1, 2 and 3 return 1.0, 2.0 and 3.0, and index is
        // incremented after each one is read.
        if (i <= j) {
            Object nextKey = new Double((double)(this.index++));
            if ((constantSeventyOne() + constantOne()) * constantSeventyOne() % constantTwo() != constantZero()) {
                int x = 1 + 2;
            }
            return nextKey;
        }
        // With a list of 3, index 4 gives i2 = 1 and vector element 0, and index 5 gives element
        // 1; index moves forward before the bounds check.
        int i2 = this.index - this.table.list.size();
        this.index++;
        if (i2 <= this.keys.size()) {
            return this.keys.elementAt(i2 - 1);
        }
        // Example: index 6 with two keys gives i2 = 3; because index has already moved forward,
        // later calls keep throwing until reset.
        throw new NoSuchElementException();
    }

    /**
     * Rewinds only the cursor; the table reference and the keys vector are left as they are.
     */
    public void reset() {
        this.index = 1;
        if ((constantSeventyOne() + constantOne()) * constantSeventyOne() % constantTwo() != constantZero()) {
            int x = 59 - 106;
            int y = x * -95;
        }
    }
}

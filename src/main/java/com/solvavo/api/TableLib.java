/*
 * Converts nested data between Java collections and Lua tables in both directions: a Vector fills
 * a table's list part, a Hashtable fills keyed entries through setTable, and the reverse
 * converters read a table's map part into a Hashtable and its list part into a Vector. Each
 * converter recurses into nested values of its own kind. The two reverse converters call each
 * other when a nested table holds only the other part. All four methods share one error path: a
 * ClassCastException is logged and rethrown as a LuaError with code 202, any other exception is
 * logged twice and rethrown with code 203, and a null input returns null instead of failing.
 */
package com.solvavo.api;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Vector;

import app.bridge.Mix64Random;
import app.bridge.RandomGenerator;
import app.bridge.XorShift128PlusRandom;
import app.bridge.Xoroshiro128PlusRandom;
import decoder.StringDecoder;

/**
 * Holds only static members, so callers use the converters without creating an instance.
 */
public class TableLib {

    public static final String ENCODED_STRING_1 = StringDecoder.decodeString("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfd), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));
    public static final String ENCODED_STRING_2 = StringDecoder.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9741), (char) (Mix64Random.nextInt() ^ 0x4ef71d97));
    public static final String ENCODED_STRING_3 = StringDecoder.decodeString("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67f), (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
    public static final String ENCODED_STRING_4 = StringDecoder.decodeString("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f7), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4));
    public static final String ENCODED_STRING_5 = StringDecoder.decodeString("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfa), (char) (RandomGenerator.nextInt() ^ 0x1311a356));
    public static final String ENCODED_STRING_6 = StringDecoder.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8));
    public static final String ENCODED_STRING_7 = StringDecoder.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d47), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d3), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9));
    public static final String ENCODED_STRING_8 = StringDecoder.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d75), (char) (Mix64Random.nextInt() ^ 0x4ef71d20), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
    public static final String ENCODED_STRING_9 = StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a307), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));
    public static final String ENCODED_STRING_10 = StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
    public static final String ENCODED_STRING_11 = StringDecoder.decodeString("", (char) (RandomGenerator.nextInt() ^ 0x1311a307), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));

    /**
     * A single instance created when the class loads and shared by every caller, so anything
     * stored into its list or map is seen by all users of this field.
     */
    public static final LuaTable emptyLuaTable = new LuaTable(0, 10);

    /**
     * Copies the Vector's elements in index order into the list part of a new table and leaves the
     * map part untouched, so indices are kept. For example, [1, [2, 3]] becomes a table whose list
     * holds 1 and a nested table whose list holds 2 and 3.
     */
    public static final LuaTable convertToLuaTable(Vector vector) {
        if (vector == null) {
            return null;
        }

        try {
            LuaTable result = new LuaTable();
            for (int i = 0; i < vector.size(); i++) {
                Object value = vector.get(i);
                // Only nested Vectors are converted; a Hashtable or any other object inside the
                // Vector is appended as the same Java object, not turned into a table.
                if (value instanceof Vector) {
                    LuaTable table = convertToLuaTable((Vector) value);
                    result.list.add(table);
                } else {
                    result.list.add(value);
                }
            }

            return result;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9742), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63b), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)),
                    StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ef), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d6), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)) + e);
            // A cast failure anywhere in the copy, including inside a recursive call's own work,
            // is reported with code 202 so callers can tell it apart from the generic code 203
            // below.
            throw new LuaError(StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970f), (char) (RandomGenerator.nextInt() ^ 0x1311a356)), 202);
        } catch (Exception e) {
            // The generic branch logs twice, once at level 3 with the exception and once at level
            // 0 with its message. Appending "" turns a null message into the text "null" rather
            // than passing null to the logger.
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c658), (char) (RandomGenerator.nextInt() ^ 0x1311a37f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)),
                    StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a324), (char) (Mix64Random.nextInt() ^ 0x4ef71d1b), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)) + e);
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3d7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c8), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)),
                    e.getMessage() + "");
            // Any other failure, such as one raised by the table while adding, ends here with code
            // 203.
            throw new LuaError(StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b0), (char) (Mix64Random.nextInt() ^ 0x4ef71daa), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)), 203);
        }
    }

    /**
     * Builds a table by calling setTable once per key, so the result has keyed entries and its
     * list part is filled only if setTable itself places keys there.
     */
    public static final LuaTable convertToLuaTable(Hashtable hash) {
        if (hash == null) {
            return null;
        }

        try {
            LuaTable table = new LuaTable();
            // Hashtable key order is unspecified, so setTable calls happen in no fixed order; a
            // result that depends on insertion order is not reproducible.
            for (Object key : hash.keySet()) {
                Object value = hash.get(key);
                // Only nested Hashtables recurse; a Vector stored as a value is passed to setTable
                // unchanged, not turned into a list-backed table.
                if (value instanceof Hashtable) {
                    table.setTable(key, convertToLuaTable((Hashtable) value));
                } else {
                    table.setTable(key, value);
                }
            }

            return table;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeString("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f9), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)),
                    StringDecoder.decodeString("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)) + e);
            // Same code split as the Vector converter: 202 for a failed cast, 203 for anything
            // else.
            throw new LuaError(StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9737), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ec), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), 202);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a316), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c629), (char) (RandomGenerator.nextInt() ^ 0x1311a351)),
                    StringDecoder.decodeString("", (char) (RandomGenerator.nextInt() ^ 0x1311a3d2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)) + e);
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c646), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c621), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)),
                    e.getMessage() + "");
            throw new LuaError(StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c4), (char) (Mix64Random.nextInt() ^ 0x4ef71d3a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), 203);
        }
    }

    /**
     * Reads only the map part of the given table, so anything in its top-level list part is left
     * out of the result.
     */
    public static final Hashtable convertToHash(LuaTable table) {
        if (table == null) {
            return null;
        }

        try {
            Hashtable retHash = new Hashtable();
            for (Object key : table.map.keySet()) {
                Object value = table.map.get(key);
                if (value instanceof LuaTable) {
                    // For a nested table, a non-empty map wins over the list. For example, a
                    // nested table with map {a=1} and list [x] becomes a Hashtable holding a=1,
                    // and x is lost. Only a map-less table with list entries becomes a Vector.
                    if (!((LuaTable) value).map.isEmpty()) {
                        retHash.put(key, convertToHash((LuaTable) value));
                    } else if (!((LuaTable) value).list.isEmpty()) {
                        retHash.put(key, convertToList((LuaTable) value));
                    } else {
                        // A nested table with both parts empty always comes back as an empty
                        // Hashtable, so an empty list cannot be told apart from an empty map after
                        // conversion.
                        retHash.put(key, new Hashtable());
                    }
                } else {
                    // Hashtable.put throws NullPointerException for a null key or value, so such
                    // an entry in the map aborts the whole conversion through the generic branch
                    // with code 203.
                    retHash.put(key, table.map.get(key));
                }
            }

            return retHash;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ba), (char) (RandomGenerator.nextInt() ^ 0x1311a340), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)),
                    StringDecoder.decodeString("", (char) (Mix64Random.nextInt() ^ 0x4ef71de0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)) + e);
            // Cast failures while walking the map, including those from nested conversions, are
            // rethrown with code 202.
            throw new LuaError(StringDecoder.decodeString("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc4), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), 202);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d93), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c642), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)),
                    StringDecoder.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9753), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)) + e);
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a338), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ca), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)),
                    e.getMessage() + "");
            throw new LuaError(StringDecoder.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71df5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9795), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), 203);
        }
    }

    /**
     * Reads only the list part of the given table, in its iteration order, so top-level keyed
     * entries are left out of the result.
     */
    public static final Vector convertToList(LuaTable table) {
        if (table == null) {
            return null;
        }

        try {
            Vector retVector = new Vector();

            for (Object value : table.list) {
                if (value instanceof LuaTable) {
                    // The precedence is the reverse of the map converter: a non-empty list wins
                    // here. A nested table with list [x] and map {a=1} becomes a Vector holding x,
                    // and a is lost.
                    if (!((LuaTable) value).list.isEmpty()) {
                        retVector.add(convertToList((LuaTable) value));
                    } else if (!((LuaTable) value).map.isEmpty()) {
                        retVector.add(convertToHash((LuaTable) value));
                    } else {
                        // A nested table with both parts empty becomes an empty Vector here, while
                        // the map converter would give an empty Hashtable for the same table.
                        retVector.add(new Vector());
                    }
                } else {
                    // Unlike Hashtable, Vector accepts null, so a null list element is copied as
                    // null instead of causing a failure.
                    retVector.add(value);
                }
            }

            return retVector;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeString("", (char) (Mix64Random.nextInt() ^ 0x4ef71d5c), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)),
                    StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e3), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f8), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)) + e);
            throw new LuaError(StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9784), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b9), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), 202);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeString("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc8), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)),
                    StringDecoder.decodeString("", (char) (Mix64Random.nextInt() ^ 0x4ef71d4a), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)) + e);
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeString("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a9), (char) (RandomGenerator.nextInt() ^ 0x1311a35f)),
                    e.getMessage() + "");
            // Uses the same logging and code 203 as the other converters, so a caller sees one
            // error scheme whichever direction it converts.
            throw new LuaError(StringDecoder.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ec), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)), 203);
        }
    }
}

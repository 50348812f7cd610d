package com.solvavo.api;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Vector;

import decoder.CharMaskProvider;
import decoder.KeyMaskSource;
import decoder.StringDecoder;
import decoder.XorKeyProvider;
import decoder.XorSeedSource;

public class TableLib {

    public static final String ENCODED_STRING_1 = StringDecoder.decodeString("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71dfd), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e7));
    public static final String ENCODED_STRING_2 = StringDecoder.decodeString("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd9741), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d97));
    public static final String ENCODED_STRING_3 = StringDecoder.decodeString("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c67f), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d90));
    public static final String ENCODED_STRING_4 = StringDecoder.decodeString("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c6f7), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e4));
    public static final String ENCODED_STRING_5 = StringDecoder.decodeString("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71dfa), (char) (XorSeedSource.nextInt() ^ 0x1311a356));
    public static final String ENCODED_STRING_6 = StringDecoder.decodeString("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd977e), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97b8));
    public static final String ENCODED_STRING_7 = StringDecoder.decodeChars("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71d47), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97d3), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97b9));
    public static final String ENCODED_STRING_8 = StringDecoder.decodeChars("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71d75), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d20), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e1));
    public static final String ENCODED_STRING_9 = StringDecoder.decodeChars("", (char) (XorSeedSource.nextInt() ^ 0x1311a307), (char) (KeyMaskSource.nextInt() ^ 0x8ddd972d), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97bb));
    public static final String ENCODED_STRING_10 = StringDecoder.decodeChars("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd97f6), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97e0), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e5));
    public static final String ENCODED_STRING_11 = StringDecoder.decodeString("", (char) (XorSeedSource.nextInt() ^ 0x1311a307), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e0));

    public static final LuaTable emptyLuaTable = new LuaTable(0, 10);

    public static final LuaTable convertToLuaTable(Vector vector) {
        if (vector == null) {
            return null;
        }

        try {
            LuaTable result = new LuaTable();
            for (int i = 0; i < vector.size(); i++) {
                Object value = vector.get(i);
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
                    StringDecoder.decodeChars("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd9742), (char) (CharMaskProvider.nextInt() ^ 0x5d60c63b), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d92)),
                    StringDecoder.decodeChars("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd97ef), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97d6), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d94)) + e);
            throw new LuaError(StringDecoder.decodeChars("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c6b6), (char) (KeyMaskSource.nextInt() ^ 0x8ddd970f), (char) (XorSeedSource.nextInt() ^ 0x1311a356)), 202);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeChars("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c658), (char) (XorSeedSource.nextInt() ^ 0x1311a37f), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97bd)),
                    StringDecoder.decodeChars("", (char) (XorSeedSource.nextInt() ^ 0x1311a324), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d1b), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d94)) + e);
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeChars("", (char) (XorSeedSource.nextInt() ^ 0x1311a3d7), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97c8), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d97)),
                    e.getMessage() + "");
            throw new LuaError(StringDecoder.decodeChars("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c6b0), (char) (XorKeyProvider.nextInt() ^ 0x4ef71daa), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d96)), 203);
        }
    }

    public static final LuaTable convertToLuaTable(Hashtable hash) {
        if (hash == null) {
            return null;
        }

        try {
            LuaTable table = new LuaTable();
            for (Object key : hash.keySet()) {
                Object value = hash.get(key);
                if (value instanceof Hashtable) {
                    table.setTable(key, convertToLuaTable((Hashtable) value));
                } else {
                    table.setTable(key, value);
                }
            }

            return table;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeString("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c6f9), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e4)),
                    StringDecoder.decodeString("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c69d), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97b6)) + e);
            throw new LuaError(StringDecoder.decodeChars("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd9737), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6ec), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97b9)), 202);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeChars("", (char) (XorSeedSource.nextInt() ^ 0x1311a316), (char) (CharMaskProvider.nextInt() ^ 0x5d60c629), (char) (XorSeedSource.nextInt() ^ 0x1311a351)),
                    StringDecoder.decodeString("", (char) (XorSeedSource.nextInt() ^ 0x1311a3d2), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e7)) + e);
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeChars("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c646), (char) (CharMaskProvider.nextInt() ^ 0x5d60c621), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97b8)),
                    e.getMessage() + "");
            throw new LuaError(StringDecoder.decodeChars("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c6c4), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d3a), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97ba)), 203);
        }
    }

    public static final Hashtable convertToHash(LuaTable table) {
        if (table == null) {
            return null;
        }

        try {
            Hashtable retHash = new Hashtable();
            for (Object key : table.map.keySet()) {
                Object value = table.map.get(key);
                if (value instanceof LuaTable) {
                    if (!((LuaTable) value).map.isEmpty()) {
                        retHash.put(key, convertToHash((LuaTable) value));
                    } else if (!((LuaTable) value).list.isEmpty()) {
                        retHash.put(key, convertToList((LuaTable) value));
                    } else {
                        retHash.put(key, new Hashtable());
                    }
                } else {
                    retHash.put(key, table.map.get(key));
                }
            }

            return retHash;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeChars("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c6ba), (char) (XorSeedSource.nextInt() ^ 0x1311a340), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d94)),
                    StringDecoder.decodeString("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71de0), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e4)) + e);
            throw new LuaError(StringDecoder.decodeString("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71dc4), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97bb)), 202);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeChars("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71d93), (char) (CharMaskProvider.nextInt() ^ 0x5d60c642), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d93)),
                    StringDecoder.decodeString("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd9753), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d95)) + e);
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeChars("", (char) (XorSeedSource.nextInt() ^ 0x1311a338), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6ca), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e4)),
                    e.getMessage() + "");
            throw new LuaError(StringDecoder.decodeChars("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71df5), (char) (KeyMaskSource.nextInt() ^ 0x8ddd9795), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e6)), 203);
        }
    }

    public static final Vector convertToList(LuaTable table) {
        if (table == null) {
            return null;
        }

        try {
            Vector retVector = new Vector();

            for (Object value : table.list) {
                if (value instanceof LuaTable) {
                    if (!((LuaTable) value).list.isEmpty()) {
                        retVector.add(convertToList((LuaTable) value));
                    } else if (!((LuaTable) value).map.isEmpty()) {
                        retVector.add(convertToHash((LuaTable) value));
                    } else {
                        retVector.add(new Vector());
                    }
                } else {
                    retVector.add(value);
                }
            }

            return retVector;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeString("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71d5c), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d98)),
                    StringDecoder.decodeChars("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd97e3), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97f8), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97b8)) + e);
            throw new LuaError(StringDecoder.decodeChars("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd9784), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6b9), (char) (CharMaskProvider.nextInt() ^ 0x5d60c6e6)), 202);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeString("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71dc8), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d95)),
                    StringDecoder.decodeString("", (char) (XorKeyProvider.nextInt() ^ 0x4ef71d4a), (char) (XorKeyProvider.nextInt() ^ 0x4ef71d91)) + e);
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeString("", (char) (CharMaskProvider.nextInt() ^ 0x5d60c6a9), (char) (XorSeedSource.nextInt() ^ 0x1311a35f)),
                    e.getMessage() + "");
            throw new LuaError(StringDecoder.decodeString("", (char) (KeyMaskSource.nextInt() ^ 0x8ddd97ec), (char) (KeyMaskSource.nextInt() ^ 0x8ddd97b6)), 203);
        }
    }
}

package app.bridge;

// Another name of the string cipher (StringDecoder2), with the method names its callers use.
public class StringDecoder extends StringDecoder2 {
    public static String decodeB(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeFromPair(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeShort(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeStr(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeC(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeFromTriple(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeStrB(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }

    public static <T extends Enum<T>> T valueOfEnum(Class<T> type, String name) { return EnumHelper.valueOfEnum(type, name); }
}

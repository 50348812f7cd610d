package app.bridge;

// Another name of the string cipher (StringDecoder2), with the method names its callers use.
public class StringCipher extends StringDecoder2 {
    public static String decodeTwoKey(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeThreeKey(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
}

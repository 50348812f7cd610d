package app.bridge;

// The string cipher: plain[i] = (enc[i] + d(mode, keys, i)) mod 127. The last char selects the mode.
// A text held as "" (only its key characters left) decodes to a stable name built from those characters.
public class StringDecoder2 {

    public static String decode2(String s, char k, char mode) {
        if (s.isEmpty()) return ("_" + Integer.toHexString(k) + "_" + Integer.toHexString(mode)).intern();
        int m = mode % 10;
        int sign = (m == 0 || m % 2 == 1 && m != 1) ? 1 : -1;
        return shift(s, sign, (m / 4 + 1) * k);
    }

    public static String decode3(String s, char k1, char k2, char mode) {
        if (s.isEmpty()) return ("_" + Integer.toHexString(k1) + "_" + Integer.toHexString(k2) + "_" + Integer.toHexString(mode)).intern();
        int m = mode % 8;
        int sign = (m == 3 || m == 0 || m >= 4 && m != 5) ? 1 : -1;
        int term = (m == 3 || m == 5) ? 1 : m == 2 ? 0 : -1;
        return shift(s, sign, k1 + term * k2);
    }

    private static String shift(String s, int sign, int base) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) c[i] = (char) Math.floorMod(c[i] + sign * (base + i), 127);
        return new String(c).intern();
    }

    public static String decode(String s, char k, char m) { return decode2(s, k, m); }
    public static String decode1(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeA(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeChars(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeClassName(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeName(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeOther(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodePair(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeSequence(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeString(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeStringAlt(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeTextAlt(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeTwo(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeTwoChars(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeVariant(String s, char k, char m) { return decode2(s, k, m); }
    public static String decodeWithTwoKeys(String s, char k, char m) { return decode2(s, k, m); }

    public static String decode(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decode2(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeAlt(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeB(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeChars(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeCharsAlt(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeCharsB(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeKeyed(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeMessage(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeString(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeStringAlt(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeText(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeThree(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeThreeChars(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeTriple(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeWide(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
    public static String decodeWithThreeKeys(String s, char k1, char k2, char m) { return decode3(s, k1, k2, m); }
}

package app.bridge;
import com.solvavo.libintf.JSLibrary;

public class TextConstants extends JSLibrary {

    // Each value is decoded when the class loads, from characters masked with runtime key values
    public final static String textValue01 = StringDecoder.decodePair("", (char) (0x8ddd9788 ^ PrimaryKeyMask.current()), (char) (0x8ddd97b7 ^ PrimaryKeyMask.current()));
    public final static String textValue02 = StringDecoder.decodeTriple("", (char) (0x5d60c690 ^ SecondaryKeyMask.current()), (char) (0x5d60c619 ^ SecondaryKeyMask.current()), (char) (0x8ddd97ba ^ PrimaryKeyMask.current()));
    public final static String textValue03 = StringDecoder.decodeTriple("", (char) (0x5d60c682 ^ SecondaryKeyMask.current()), (char) (0x8ddd9798 ^ PrimaryKeyMask.current()), (char) (0x5d60c6e5 ^ SecondaryKeyMask.current()));
    public final static String textValue04 = StringDecoder.decodeTriple("", (char) (0x5d60c69b ^ SecondaryKeyMask.current()), (char) (0x5d60c680 ^ SecondaryKeyMask.current()), (char) (0x4ef71d96 ^ TertiaryKeyMask.current()));
    public final static String textValue05 = StringDecoder.decodePair("", (char) (0x4ef71dbf ^ TertiaryKeyMask.current()), (char) (0x8ddd97b9 ^ PrimaryKeyMask.current()));
    public final static String textValue06 = StringDecoder.decodeTriple("", (char) (0x4ef71d49 ^ TertiaryKeyMask.current()), (char) (0x5d60c6c0 ^ SecondaryKeyMask.current()), (char) (0x5d60c6e1 ^ SecondaryKeyMask.current()));
    public final static String textValue07 = StringDecoder.decodePair("", (char) (0x1311a3a9 ^ QuaternaryKeyMask.current()), (char) (0x5d60c6e1 ^ SecondaryKeyMask.current()));
    public final static String textValue08 = StringDecoder.decodePair("", (char) (0x1311a397 ^ QuaternaryKeyMask.current()), (char) (0x1311a351 ^ QuaternaryKeyMask.current()));
    private final static String textValue09 = StringDecoder.decodeTriple("", (char) (0x5d60c6b1 ^ SecondaryKeyMask.current()), (char) (0x8ddd9790 ^ PrimaryKeyMask.current()), (char) (0x4ef71d93 ^ TertiaryKeyMask.current()));
    private final static String textValue10 = StringDecoder.decodePair("", (char) (0x1311a337 ^ QuaternaryKeyMask.current()), (char) (0x8ddd97bb ^ PrimaryKeyMask.current()));
    private final static String textValue11 = StringDecoder.decodePair("", (char) (0x1311a38a ^ QuaternaryKeyMask.current()), (char) (0x1311a350 ^ QuaternaryKeyMask.current()));
    private final static String textValue12 = StringDecoder.decodeTriple("", (char) (0x8ddd9768 ^ PrimaryKeyMask.current()), (char) (0x8ddd97a7 ^ PrimaryKeyMask.current()), (char) (0x5d60c6e4 ^ SecondaryKeyMask.current()));
    private final static String textValue13 = StringDecoder.decodeTriple("", (char) (0x1311a37d ^ QuaternaryKeyMask.current()), (char) (0x8ddd9766 ^ PrimaryKeyMask.current()), (char) (0x1311a351 ^ QuaternaryKeyMask.current()));
    private final static String textValue14 = StringDecoder.decodePair("", (char) (0x1311a3a7 ^ QuaternaryKeyMask.current()), (char) (0x1311a353 ^ QuaternaryKeyMask.current()));
    private final static String textValue15 = StringDecoder.decodePair("", (char) (0x4ef71dc3 ^ TertiaryKeyMask.current()), (char) (0x4ef71d95 ^ TertiaryKeyMask.current()));
    private final static String textValue16 = StringDecoder.decodePair("", (char) (0x5d60c64f ^ SecondaryKeyMask.current()), (char) (0x5d60c6e1 ^ SecondaryKeyMask.current()));
    private final static String textValue17 = StringDecoder.decodeTriple("", (char) (0x4ef71dde ^ TertiaryKeyMask.current()), (char) (0x1311a322 ^ QuaternaryKeyMask.current()), (char) (0x1311a352 ^ QuaternaryKeyMask.current()));
    private final static String textValue18 = StringDecoder.decodePair("", (char) (0x5d60c69e ^ SecondaryKeyMask.current()), (char) (0x5d60c6e4 ^ SecondaryKeyMask.current()));
    private final static String textValue19 = StringDecoder.decodePair("", (char) (0x5d60c682 ^ SecondaryKeyMask.current()), (char) (0x8ddd97be ^ PrimaryKeyMask.current()));
    private final static String textValue20 = StringDecoder.decodePair("", (char) (0x5d60c68c ^ SecondaryKeyMask.current()), (char) (0x1311a357 ^ QuaternaryKeyMask.current()));
    private final static String textValue21 = StringDecoder.decodeTriple("", (char) (0x5d60c6b0 ^ SecondaryKeyMask.current()), (char) (0x4ef71dd3 ^ TertiaryKeyMask.current()), (char) (0x1311a356 ^ QuaternaryKeyMask.current()));
    private final static String textValue22 = StringDecoder.decodeTriple("", (char) (0x1311a363 ^ QuaternaryKeyMask.current()), (char) (0x8ddd97ce ^ PrimaryKeyMask.current()), (char) (0x5d60c6e6 ^ SecondaryKeyMask.current()));
    private final static String textValue23 = StringDecoder.decodePair("", (char) (0x1311a336 ^ QuaternaryKeyMask.current()), (char) (0x1311a351 ^ QuaternaryKeyMask.current()));
    private final static String textValue24 = StringDecoder.decodePair("", (char) (0x5d60c604 ^ SecondaryKeyMask.current()), (char) (0x8ddd97ba ^ PrimaryKeyMask.current()));
}

package app.bridge;
import com.solvavo.libintf.JSLibrary;

public class TextConstants extends JSLibrary {

    // Each value is decoded when the class loads, from characters masked with runtime key values
    public final static String textValue01 = StringDecoder.decodePair("", (char) (0x8ddd9788 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97b7 ^ XorShift128PlusRandom.nextInt()));
    public final static String textValue02 = StringDecoder.decodeTriple("", (char) (0x5d60c690 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c619 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97ba ^ XorShift128PlusRandom.nextInt()));
    public final static String textValue03 = StringDecoder.decodeTriple("", (char) (0x5d60c682 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd9798 ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt()));
    public final static String textValue04 = StringDecoder.decodeTriple("", (char) (0x5d60c69b ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c680 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x4ef71d96 ^ Mix64Random.nextInt()));
    public final static String textValue05 = StringDecoder.decodePair("", (char) (0x4ef71dbf ^ Mix64Random.nextInt()), (char) (0x8ddd97b9 ^ XorShift128PlusRandom.nextInt()));
    public final static String textValue06 = StringDecoder.decodeTriple("", (char) (0x4ef71d49 ^ Mix64Random.nextInt()), (char) (0x5d60c6c0 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()));
    public final static String textValue07 = StringDecoder.decodePair("", (char) (0x1311a3a9 ^ RandomGenerator.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()));
    public final static String textValue08 = StringDecoder.decodePair("", (char) (0x1311a397 ^ RandomGenerator.nextInt()), (char) (0x1311a351 ^ RandomGenerator.nextInt()));
    private final static String textValue09 = StringDecoder.decodeTriple("", (char) (0x5d60c6b1 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd9790 ^ XorShift128PlusRandom.nextInt()), (char) (0x4ef71d93 ^ Mix64Random.nextInt()));
    private final static String textValue10 = StringDecoder.decodePair("", (char) (0x1311a337 ^ RandomGenerator.nextInt()), (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt()));
    private final static String textValue11 = StringDecoder.decodePair("", (char) (0x1311a38a ^ RandomGenerator.nextInt()), (char) (0x1311a350 ^ RandomGenerator.nextInt()));
    private final static String textValue12 = StringDecoder.decodeTriple("", (char) (0x8ddd9768 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97a7 ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt()));
    private final static String textValue13 = StringDecoder.decodeTriple("", (char) (0x1311a37d ^ RandomGenerator.nextInt()), (char) (0x8ddd9766 ^ XorShift128PlusRandom.nextInt()), (char) (0x1311a351 ^ RandomGenerator.nextInt()));
    private final static String textValue14 = StringDecoder.decodePair("", (char) (0x1311a3a7 ^ RandomGenerator.nextInt()), (char) (0x1311a353 ^ RandomGenerator.nextInt()));
    private final static String textValue15 = StringDecoder.decodePair("", (char) (0x4ef71dc3 ^ Mix64Random.nextInt()), (char) (0x4ef71d95 ^ Mix64Random.nextInt()));
    private final static String textValue16 = StringDecoder.decodePair("", (char) (0x5d60c64f ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()));
    private final static String textValue17 = StringDecoder.decodeTriple("", (char) (0x4ef71dde ^ Mix64Random.nextInt()), (char) (0x1311a322 ^ RandomGenerator.nextInt()), (char) (0x1311a352 ^ RandomGenerator.nextInt()));
    private final static String textValue18 = StringDecoder.decodePair("", (char) (0x5d60c69e ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt()));
    private final static String textValue19 = StringDecoder.decodePair("", (char) (0x5d60c682 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97be ^ XorShift128PlusRandom.nextInt()));
    private final static String textValue20 = StringDecoder.decodePair("", (char) (0x5d60c68c ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x1311a357 ^ RandomGenerator.nextInt()));
    private final static String textValue21 = StringDecoder.decodeTriple("", (char) (0x5d60c6b0 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x4ef71dd3 ^ Mix64Random.nextInt()), (char) (0x1311a356 ^ RandomGenerator.nextInt()));
    private final static String textValue22 = StringDecoder.decodeTriple("", (char) (0x1311a363 ^ RandomGenerator.nextInt()), (char) (0x8ddd97ce ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt()));
    private final static String textValue23 = StringDecoder.decodePair("", (char) (0x1311a336 ^ RandomGenerator.nextInt()), (char) (0x1311a351 ^ RandomGenerator.nextInt()));
    private final static String textValue24 = StringDecoder.decodePair("", (char) (0x5d60c604 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97ba ^ XorShift128PlusRandom.nextInt()));
}

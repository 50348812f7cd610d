package app.bridge;

import com.solvavo.libintf.JSLibrary;

public class TextConstants extends JSLibrary {
	// Each constant is decoded when the class is initialized.
	private static final String textConstant01 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71db6), (char)(Mix64Random.nextInt() ^ 0x4ef71d91));
	private static final String textConstant02 = StringDecoder.decodeFromPair("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9747), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));
	private static final String textConstant03 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a382), (char)(Mix64Random.nextInt() ^ 0x4ef71da8), (char)(RandomGenerator.nextInt() ^ 0x1311a350));
	private static final String textConstant04 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a33f), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));
	private static final String textConstant05 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71d0d), (char)(Mix64Random.nextInt() ^ 0x4ef71d96));
	private static final String textConstant06 = StringDecoder.decodeFromTriple("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9739), (char)(Mix64Random.nextInt() ^ 0x4ef71dec), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));
	private static final String textConstant07 = StringDecoder.decodeFromTriple("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c630), (char)(Mix64Random.nextInt() ^ 0x4ef71dca), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
	private static final String textConstant08 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a34e), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c610), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9));
	private static final String textConstant09 = StringDecoder.decodeFromTriple("", (char)(Mix64Random.nextInt() ^ 0x4ef71d1a), (char)(RandomGenerator.nextInt() ^ 0x1311a395), (char)(RandomGenerator.nextInt() ^ 0x1311a354));
	private static final String textConstant10 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a37d), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));
	private static final String textConstant11 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a305), (char)(Mix64Random.nextInt() ^ 0x4ef71d14), (char)(Mix64Random.nextInt() ^ 0x4ef71d97));
	private static final String textConstant12 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71dc4), (char)(RandomGenerator.nextInt() ^ 0x1311a351));
	private static final String textConstant13 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71d5b), (char)(RandomGenerator.nextInt() ^ 0x1311a350));
	private static final String textConstant14 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a39e), (char)(RandomGenerator.nextInt() ^ 0x1311a3a3), (char)(Mix64Random.nextInt() ^ 0x4ef71d95));
	private static final String textConstant15 = StringDecoder.decodeFromTriple("", (char)(Mix64Random.nextInt() ^ 0x4ef71d7b), (char)(Mix64Random.nextInt() ^ 0x4ef71dd6), (char)(Mix64Random.nextInt() ^ 0x4ef71d96));
	private static final String textConstant16 = StringDecoder.decodeFromPair("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd979f), (char)(RandomGenerator.nextInt() ^ 0x1311a351));
	private static final String textConstant17 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a3b6), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
	private static final String textConstant18 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a3b0), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));
	private static final String textConstant19 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a361), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));
	private static final String textConstant20 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71d20), (char)(RandomGenerator.nextInt() ^ 0x1311a35e));
	private static final String textConstant21 = StringDecoder.decodeFromPair("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd975e), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7));
	private static final String textConstant22 = StringDecoder.decodeFromPair("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0), (char)(Mix64Random.nextInt() ^ 0x4ef71d90));
	public static final String textConstant23 = StringDecoder.decodeFromTriple("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd973c), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97e2), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6));
	private static final String textConstant24 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a31a), (char)(Mix64Random.nextInt() ^ 0x4ef71d11), (char)(Mix64Random.nextInt() ^ 0x4ef71d95));
	private static final String textConstant25 = StringDecoder.decodeFromPair("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61b), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea));

}

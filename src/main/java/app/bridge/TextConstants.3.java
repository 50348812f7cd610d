package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class TextConstants extends JSLibrary {

    // Encoded string constants, decoded once when the class is loaded.
    private static final String lookupKey1 = StringDecoder.decodeWithThreeKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b0),
            (char) (RandomGenerator.nextInt() ^ 0x1311a3f4),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d90));

    private static final String lookupKey2 = StringDecoder.decodeWithTwoKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a38e),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d92));

    private static final String lookupKey3 = StringDecoder.decodeWithTwoKeys("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9712),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8));

    private static final String lookupKey4 = StringDecoder.decodeWithTwoKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61e),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb));

    private static final String lookupKey5 = StringDecoder.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a35c),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d51),
            (char) (RandomGenerator.nextInt() ^ 0x1311a357));

    private static final String lookupKey6 = StringDecoder.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a315),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e1),
            (char) (RandomGenerator.nextInt() ^ 0x1311a357));

    private static final String lookupKey7 = StringDecoder.decodeWithTwoKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a3ab),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d90));

    private static final String lookupKey8 = StringDecoder.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a31f),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9772),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6));

    private static final String lookupKey9 = StringDecoder.decodeWithTwoKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a7),
            (char) (RandomGenerator.nextInt() ^ 0x1311a35f));

    private static final String lookupKey10 = StringDecoder.decodeWithThreeKeys("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71d16),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d93));

    private static final String lookupKey11 = StringDecoder.decodeWithThreeKeys("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97df),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a2),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d90));

    private static final String lookupKey12 = StringDecoder.decodeWithTwoKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c625),
            (char) (RandomGenerator.nextInt() ^ 0x1311a356));

    private static final String lookupKey13 = StringDecoder.decodeWithTwoKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f1),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9));

    private static final String lookupKey14 = StringDecoder.decodeWithTwoKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a3e7),
            (char) (RandomGenerator.nextInt() ^ 0x1311a353));

    private static final String lookupKey15 = StringDecoder.decodeWithTwoKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a312),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));

    private static final String lookupKey16 = StringDecoder.decodeWithTwoKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c693),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));

    private static final String lookupKey17 = StringDecoder.decodeWithThreeKeys("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71db5),
            (char) (RandomGenerator.nextInt() ^ 0x1311a395),
            (char) (RandomGenerator.nextInt() ^ 0x1311a357));

    private static final String lookupKey18 = StringDecoder.decodeWithTwoKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a3c3),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4));

    private static final String lookupKey19 = StringDecoder.decodeWithTwoKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a312),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba));

    private static final String lookupKey20 = StringDecoder.decodeWithThreeKeys("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9778),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977a),
            (char) (RandomGenerator.nextInt() ^ 0x1311a354));

    private static Library primaryLibrary;
    private static Library secondaryLibrary;
    private static Library factoryLibraryA;
    private static Library plainLibrary;
    private static Library actContextLibrary;

    private static final String lookupKey21 = StringDecoder.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a377),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c683),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));

    private static Library factoryLibraryB;

    public TextConstants() {
        primaryLibrary = new AppLifecycleLibrary(KonyMain.getAppContext());
        secondaryLibrary = ActContextLibrary.createSecondary();
        plainLibrary = new PlainLibrary();
        factoryLibraryA = ActContextLibrary.createFactoryA();
        actContextLibrary = new ActContextLibrary(KonyMain.getActContext());
        factoryLibraryB = ActContextLibrary.createFactoryB();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a34d),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d96));
    }
}

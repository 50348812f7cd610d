/*
 * Dispatches named operations to native helpers. execute takes a method name and an argument array
 * and compares the interned name against candidate names decoded on each call; the first match
 * usually logs through the application logger and then forwards the same array to one of six
 * Library objects or to a static helper in BridgeOperations, BridgeUtility, BridgeSession,
 * BridgeTasks or BridgeRequest. The Library objects sit in static fields that only the constructor
 * fills, so a TextConstants must be constructed before execute delegates to any of them. Every
 * name used here, including the namespace returned by getNameSpace, is decoded at runtime from
 * characters masked with nextInt values from four generator classes, and many more string
 * constants are decoded once during class initialization.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

/**
 * Extends JSLibrary by overriding getNameSpace and execute, and all of its fields are static. The
 * Library references are therefore shared by every instance, and each new construction replaces
 * them. An instance built earlier will run its execute calls against the objects made by the most
 * recent constructor, not the ones it created itself.
 */
public class TextConstants extends JSLibrary {

    // Encoded string constants, decoded once when the class is loaded.
    private static final String lookupKey1 = StringDecoder.decodeWithThreeKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b0),
            (char) (RandomGenerator.nextInt() ^ 0x1311a3f4),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d90));

    /**
     * The (char) cast keeps only the low 16 bits of the int produced by the XOR, so only the lower
     * halves of the mask and of the nextInt value reach the decoder. For example,
     * (char)(0x12340041 ^ 0x00000001) yields 0x0040; the upper 0x1234 is dropped.
     */
    private static final String lookupKey2 = StringDecoder.decodeWithTwoKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a38e),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d92));

    /**
     * Static initializers run in textual order, and Java evaluates arguments left to right, so
     * these nextInt calls happen exactly in the order written. If the generators keep state
     * between calls, moving, adding or removing any declaration changes the values that every
     * later decode in the class receives.
     */
    private static final String lookupKey3 = StringDecoder.decodeWithTwoKeys("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9712),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8));

    /**
     * Across the file, each mask's upper half goes with one generator: 0x8ddd with
     * XorShift128PlusRandom, 0x5d60 with Xoroshiro128PlusRandom, 0x4ef7 with Mix64Random and
     * 0x1311 with RandomGenerator. New entries written in the same style keep that pairing.
     * Because of the char cast, the pairing has no effect on the decoded value itself.
     */
    private static final String lookupKey4 = StringDecoder.decodeWithTwoKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61e),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb));

    /**
     * Each initializer is a method call, so none of these fields is a compile-time constant. The
     * compiler cannot inline them, and every read waits until class initialization has finished
     * running all the decoders.
     */
    private static final String lookupKey5 = StringDecoder.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a35c),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d51),
            (char) (RandomGenerator.nextInt() ^ 0x1311a357));

    /**
     * If a decoder or a nextInt call throws anywhere in these initializers, initialization fails
     * with ExceptionInInitializerError, and any later use of the class fails with
     * NoClassDefFoundError. The class can never be used with some fields decoded and others still
     * null.
     */
    private static final String lookupKey6 = StringDecoder.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a315),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e1),
            (char) (RandomGenerator.nextInt() ^ 0x1311a357));

    private static final String lookupKey7 = StringDecoder.decodeWithTwoKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a3ab),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d90));

    /**
     * The two-key and three-key forms call differently named decoder methods. A declaration that
     * changes its number of masked characters must switch to the method taking that many
     * arguments.
     */
    private static final String lookupKey8 = StringDecoder.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a31f),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9772),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6));

    private static final String lookupKey9 = StringDecoder.decodeWithTwoKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a7),
            (char) (RandomGenerator.nextInt() ^ 0x1311a35f));

    /**
     * Like every lookupKey field, this is private and final, so its value is fixed for the life of
     * the loaded class once initialization completes.
     */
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

    /**
     * lookupKey20 is the last of the first run of these keys. The next one, lookupKey21, appears
     * after the Library fields but still takes its turn in the same textual initialization order.
     */
    private static final String lookupKey20 = StringDecoder.decodeWithThreeKeys("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9778),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977a),
            (char) (RandomGenerator.nextInt() ^ 0x1311a354));

    /**
     * Null until a TextConstants is constructed, and replaced on every later construction. execute
     * sends more names here than to any other target: 24, against 10 for the plain library alias.
     */
    private static Library primaryLibrary;
    /**
     * Set from ActContextLibrary.createSecondary in the constructor. Only two names in execute are
     * routed to this object.
     */
    private static Library secondaryLibrary;
    /**
     * Set from ActContextLibrary.createFactoryA. Five names in execute go here: three consecutive
     * top-level names, one more at the end of the top-level chain, and one in the nested chain.
     */
    private static Library factoryLibraryA;
    /**
     * Holds a PlainLibrary, the only target the constructor builds with no context argument and no
     * factory method.
     */
    private static Library plainLibrary;
    /**
     * Built from KonyMain.getActContext() as it was when the constructor ran. execute never
     * fetches the context again, so a newer context reaches a Library only when a new
     * TextConstants is constructed.
     */
    private static Library actContextLibrary;

    /**
     * Although it is declared among the Library fields, lookupKey21 is decoded like the other
     * keys. Its position still decides when its three nextInt calls run relative to its
     * neighbours.
     */
    private static final String lookupKey21 = StringDecoder.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a377),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c683),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));

    /**
     * Set from ActContextLibrary.createFactoryB. It receives two consecutive names from the
     * top-level chain.
     */
    private static Library factoryLibraryB;

    /**
     * Creates all six targets and then points the two aliases at two of them. Until this has run
     * once, every static Library field is null, and any execute branch that delegates to a Library
     * throws NullPointerException. Branches that call static helpers still work before
     * construction.
     */
    public TextConstants() {
        // The application context is read from KonyMain at this moment, once per construction, and
        // passed to the new AppLifecycleLibrary.
        primaryLibrary = new AppLifecycleLibrary(KonyMain.getAppContext());
        secondaryLibrary = ActContextLibrary.createSecondary();
        plainLibrary = new PlainLibrary();
        factoryLibraryA = ActContextLibrary.createFactoryA();
        // The activity context is captured here as well. Any construction made while
        // KonyMain.getActContext() returns a different context replaces this shared object for
        // every instance.
        actContextLibrary = new ActContextLibrary(KonyMain.getActContext());
        factoryLibraryB = ActContextLibrary.createFactoryB();
        // execute reads these two under the names below
        auxiliaryLibrary = plainLibrary;
        // Both alias lines must stay after the lines that build their sources. Moved above them,
        // an alias would copy the previous object or, on the first construction, null.
        extensionLibrary = actContextLibrary;
    }

    /**
     * The namespace is decoded on every call rather than cached. Repeated calls agree only if the
     * two nextInt calls and the decoder give the same text each time.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a34d),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d96));
    }

    // Each value is decoded when the class loads, from characters masked with runtime key values
    public final static String textValue01 = StringDecoder.decodePair("", (char) (0x8ddd9788 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97b7 ^ XorShift128PlusRandom.nextInt()));
    /**
     * textValue01 to textValue08 are public but not compile-time constants. Reading any of them
     * from another class triggers initialization of TextConstants, which runs every decoder in
     * these static initializers, not just the one for that field.
     */
    public final static String textValue02 = StringDecoder.decodeTriple("", (char) (0x5d60c690 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c619 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97ba ^ XorShift128PlusRandom.nextInt()));
    public final static String textValue03 = StringDecoder.decodeTriple("", (char) (0x5d60c682 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd9798 ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt()));
    public final static String textValue04 = StringDecoder.decodeTriple("", (char) (0x5d60c69b ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c680 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x4ef71d96 ^ Mix64Random.nextInt()));
    public final static String textValue05 = StringDecoder.decodePair("", (char) (0x4ef71dbf ^ Mix64Random.nextInt()), (char) (0x8ddd97b9 ^ XorShift128PlusRandom.nextInt()));
    /**
     * All three characters here are masked with values from Mix64Random and
     * Xoroshiro128PlusRandom. The pair and triple decoders are chosen by how many masked
     * characters the value takes.
     */
    public final static String textValue06 = StringDecoder.decodeTriple("", (char) (0x4ef71d49 ^ Mix64Random.nextInt()), (char) (0x5d60c6c0 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()));
    public final static String textValue07 = StringDecoder.decodePair("", (char) (0x1311a3a9 ^ RandomGenerator.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()));
    public final static String textValue08 = StringDecoder.decodePair("", (char) (0x1311a397 ^ RandomGenerator.nextInt()), (char) (0x1311a351 ^ RandomGenerator.nextInt()));
    /**
     * From textValue09 on, the fields are private and can be read only inside this class. They are
     * still decoded during class initialization, in the same order as the public ones.
     */
    private final static String textValue09 = StringDecoder.decodeTriple("", (char) (0x5d60c6b1 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd9790 ^ XorShift128PlusRandom.nextInt()), (char) (0x4ef71d93 ^ Mix64Random.nextInt()));
    private final static String textValue10 = StringDecoder.decodePair("", (char) (0x1311a337 ^ RandomGenerator.nextInt()), (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt()));
    private final static String textValue11 = StringDecoder.decodePair("", (char) (0x1311a38a ^ RandomGenerator.nextInt()), (char) (0x1311a350 ^ RandomGenerator.nextInt()));
    private final static String textValue12 = StringDecoder.decodeTriple("", (char) (0x8ddd9768 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97a7 ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt()));
    private final static String textValue13 = StringDecoder.decodeTriple("", (char) (0x1311a37d ^ RandomGenerator.nextInt()), (char) (0x8ddd9766 ^ XorShift128PlusRandom.nextInt()), (char) (0x1311a351 ^ RandomGenerator.nextInt()));
    private final static String textValue14 = StringDecoder.decodePair("", (char) (0x1311a3a7 ^ RandomGenerator.nextInt()), (char) (0x1311a353 ^ RandomGenerator.nextInt()));
    private final static String textValue15 = StringDecoder.decodePair("", (char) (0x4ef71dc3 ^ Mix64Random.nextInt()), (char) (0x4ef71d95 ^ Mix64Random.nextInt()));
    /**
     * Both keys for this value come from consecutive Xoroshiro128PlusRandom.nextInt calls, drawn
     * left to right.
     */
    private final static String textValue16 = StringDecoder.decodePair("", (char) (0x5d60c64f ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()));
    private final static String textValue17 = StringDecoder.decodeTriple("", (char) (0x4ef71dde ^ Mix64Random.nextInt()), (char) (0x1311a322 ^ RandomGenerator.nextInt()), (char) (0x1311a352 ^ RandomGenerator.nextInt()));
    private final static String textValue18 = StringDecoder.decodePair("", (char) (0x5d60c69e ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt()));
    private final static String textValue19 = StringDecoder.decodePair("", (char) (0x5d60c682 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97be ^ XorShift128PlusRandom.nextInt()));
    private final static String textValue20 = StringDecoder.decodePair("", (char) (0x5d60c68c ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x1311a357 ^ RandomGenerator.nextInt()));
    private final static String textValue21 = StringDecoder.decodeTriple("", (char) (0x5d60c6b0 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x4ef71dd3 ^ Mix64Random.nextInt()), (char) (0x1311a356 ^ RandomGenerator.nextInt()));
    private final static String textValue22 = StringDecoder.decodeTriple("", (char) (0x1311a363 ^ RandomGenerator.nextInt()), (char) (0x8ddd97ce ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt()));
    private final static String textValue23 = StringDecoder.decodePair("", (char) (0x1311a336 ^ RandomGenerator.nextInt()), (char) (0x1311a351 ^ RandomGenerator.nextInt()));
    /**
     * Last of the textValue fields. The textConstant group that follows uses a third pair of
     * decoder names but masks its characters in the same way.
     */
    private final static String textValue24 = StringDecoder.decodePair("", (char) (0x5d60c604 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97ba ^ XorShift128PlusRandom.nextInt()));
	// Each constant is decoded when the class is initialized.
	private static final String textConstant01 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71db6), (char)(Mix64Random.nextInt() ^ 0x4ef71d91));
	/**
	 * decodeFromPair and decodeFromTriple play the part that decodePair and decodeTriple play
	 * above, but the XOR operands are written in the opposite order. Since XOR is commutative,
	 * that order does not change the character passed on.
	 */
	private static final String textConstant02 = StringDecoder.decodeFromPair("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9747), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));
	private static final String textConstant03 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a382), (char)(Mix64Random.nextInt() ^ 0x4ef71da8), (char)(RandomGenerator.nextInt() ^ 0x1311a350));
	private static final String textConstant04 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a33f), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));
	private static final String textConstant05 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71d0d), (char)(Mix64Random.nextInt() ^ 0x4ef71d96));
	private static final String textConstant06 = StringDecoder.decodeFromTriple("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9739), (char)(Mix64Random.nextInt() ^ 0x4ef71dec), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));
	private static final String textConstant07 = StringDecoder.decodeFromTriple("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c630), (char)(Mix64Random.nextInt() ^ 0x4ef71dca), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
	private static final String textConstant08 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a34e), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c610), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9));
	/**
	 * Two of the three keys here come from RandomGenerator, drawn one after another inside this
	 * declaration, after the Mix64Random call that comes first.
	 */
	private static final String textConstant09 = StringDecoder.decodeFromTriple("", (char)(Mix64Random.nextInt() ^ 0x4ef71d1a), (char)(RandomGenerator.nextInt() ^ 0x1311a395), (char)(RandomGenerator.nextInt() ^ 0x1311a354));
	private static final String textConstant10 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a37d), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));
	private static final String textConstant11 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a305), (char)(Mix64Random.nextInt() ^ 0x4ef71d14), (char)(Mix64Random.nextInt() ^ 0x4ef71d97));
	private static final String textConstant12 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71dc4), (char)(RandomGenerator.nextInt() ^ 0x1311a351));
	private static final String textConstant13 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71d5b), (char)(RandomGenerator.nextInt() ^ 0x1311a350));
	private static final String textConstant14 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a39e), (char)(RandomGenerator.nextInt() ^ 0x1311a3a3), (char)(Mix64Random.nextInt() ^ 0x4ef71d95));
	/**
	 * All three keys come from successive Mix64Random.nextInt calls, so this declaration alone
	 * advances that generator three times in a row.
	 */
	private static final String textConstant15 = StringDecoder.decodeFromTriple("", (char)(Mix64Random.nextInt() ^ 0x4ef71d7b), (char)(Mix64Random.nextInt() ^ 0x4ef71dd6), (char)(Mix64Random.nextInt() ^ 0x4ef71d96));
	private static final String textConstant16 = StringDecoder.decodeFromPair("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd979f), (char)(RandomGenerator.nextInt() ^ 0x1311a351));
	private static final String textConstant17 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a3b6), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
	private static final String textConstant18 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a3b0), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));
	private static final String textConstant19 = StringDecoder.decodeFromPair("", (char)(RandomGenerator.nextInt() ^ 0x1311a361), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));
	private static final String textConstant20 = StringDecoder.decodeFromPair("", (char)(Mix64Random.nextInt() ^ 0x4ef71d20), (char)(RandomGenerator.nextInt() ^ 0x1311a35e));
	private static final String textConstant21 = StringDecoder.decodeFromPair("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd975e), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7));
	private static final String textConstant22 = StringDecoder.decodeFromPair("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0), (char)(Mix64Random.nextInt() ^ 0x4ef71d90));
	/**
	 * The only public textConstant. Reading it from another class initializes this class and runs
	 * every static decoder, just as reading a public textValue does.
	 */
	public static final String textConstant23 = StringDecoder.decodeFromTriple("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd973c), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97e2), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6));
	private static final String textConstant24 = StringDecoder.decodeFromTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311a31a), (char)(Mix64Random.nextInt() ^ 0x4ef71d11), (char)(Mix64Random.nextInt() ^ 0x4ef71d95));
	/**
	 * Last static initializer with a value. The two fields below have none, so they start as null
	 * and change only when the constructor assigns them.
	 */
	private static final String textConstant25 = StringDecoder.decodeFromPair("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61b), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea));

	/**
	 * Alias of plainLibrary once the constructor has run. Ten consecutive top-level names route
	 * here, and a call routed here before construction throws NullPointerException.
	 */
	private static Library auxiliaryLibrary;
	/**
	 * Alias of actContextLibrary once constructed. It receives two top-level names and one nested
	 * name.
	 */
	private static Library extensionLibrary;

	/**
	 * Returns the target's result array for branches that store it, and null otherwise. args is
	 * handed to every target as the same reference, so a target that writes into the array changes
	 * the caller's array too. No exception from a target is caught here.
	 */
	@Override
	public Object[] execute(String methodName, Object[] args) {
		// Starts as null. The name excluded in the middle of the chain, any unknown name, and
		// every branch that runs an action without storing its result all return this null
		// unchanged.
		Object[] os1 = null;
		// Method names are matched by reference against the interned, decoded names.
		String internedName = methodName.intern();
		// Tests run top to bottom, and the first match wins. Each test decodes its candidate
		// afresh, so an unknown name pays for decoding every candidate in both chains. == succeeds
		// only if the decoder returns the same instance that intern() gives for that text; an
		// equal but separate String never matches. A null methodName throws NullPointerException
		// at the intern call, before any test runs.
		if (internedName == StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970c), (char) (Mix64Random.nextInt() ^ 0x4ef71da5), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))) {
			// The only top-level branch that delegates without logging first. The forwarded method
			// name is decoded separately and does not have to equal the incoming one, so callers
			// and targets can use different names.
			os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9771), (char) (Mix64Random.nextInt() ^ 0x4ef71db2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a7), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))) {
			// Writes one entry through the logger's ь044C044C044C044Cь044Cь method, with level
			// argument 1 and two decoded strings, before calling the target. The entry is written
			// even if the target then throws.
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63d), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d5c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)));
			// First of ten consecutive names sent to auxiliaryLibrary. Each of them logs first,
			// forwards args under its own decoded target name, and returns whatever the target
			// returns.
			os1 = auxiliaryLibrary.execute(StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cf), (char) (Mix64Random.nextInt() ^ 0x4ef71dcc), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a339), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9795), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97dc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
			// Same log-then-forward shape as the branch above. Only the decoded strings differ, so
			// adding a name here means adding one test, one log call and one forwarding call in
			// this pattern.
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), args);
		} else if (internedName == StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b2), (char) (RandomGenerator.nextInt() ^ 0x1311a3fe), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97dc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a2), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9707), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9712), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d7b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d47), (char) (Mix64Random.nextInt() ^ 0x4ef71da9), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
			// For this name, both the test and the forwarded name take three masked characters,
			// while the two log strings use one two-character and one three-character decode.
			os1 = auxiliaryLibrary.execute(StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c655), (char) (Mix64Random.nextInt() ^ 0x4ef71d69), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a1), (char) (RandomGenerator.nextInt() ^ 0x1311a353))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c5), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a33d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9701), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9798), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d2c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c647), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c697), (char) (RandomGenerator.nextInt() ^ 0x1311a354)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfa), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979c), (char) (RandomGenerator.nextInt() ^ 0x1311a356))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c647), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
			// Forwarding goes to auxiliaryLibrary again, and its returned array becomes execute's
			// result.
			os1 = auxiliaryLibrary.execute(StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dac), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c640), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97dd), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dae), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a1), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d6a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bb), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a33a), (char) (RandomGenerator.nextInt() ^ 0x1311a357)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ae), (char) (Mix64Random.nextInt() ^ 0x4ef71d4f), (char) (RandomGenerator.nextInt() ^ 0x1311a350)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65a), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)), args);
		} else if (internedName == StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9791), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f5), (char) (RandomGenerator.nextInt() ^ 0x1311a351))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d9), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)));
			// Last of the auxiliaryLibrary names in this run. The tests that follow switch to
			// primaryLibrary.
			os1 = auxiliaryLibrary.execute(StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9776), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d6c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9775), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b5), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ca), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ee), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
			// First of five consecutive names routed to primaryLibrary. Each one logs first and
			// returns the target's result.
			os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c686), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6da), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d50), (char) (Mix64Random.nextInt() ^ 0x4ef71d94))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3df), (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d3a), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ce), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
			// Like its neighbours, this branch stores the result, so a null returned by
			// primaryLibrary is passed straight through to the caller.
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ee), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)), args);
		} else if (internedName == StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9781), (char) (Mix64Random.nextInt() ^ 0x4ef71d19), (char) (RandomGenerator.nextInt() ^ 0x1311a355))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d19), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ae), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c629), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)));
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3df), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fd), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976d), (char) (Mix64Random.nextInt() ^ 0x4ef71d8e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c620), (char) (RandomGenerator.nextInt() ^ 0x1311a356)));
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dab), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d8f), (char) (RandomGenerator.nextInt() ^ 0x1311a3f7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f1), (char) (Mix64Random.nextInt() ^ 0x4ef71dc1), (char) (RandomGenerator.nextInt() ^ 0x1311a355)));
			// secondaryLibrary handles only this name and the next one. Both log first and return
			// its result.
			os1 = secondaryLibrary.execute(StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71de0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d35), (char) (RandomGenerator.nextInt() ^ 0x1311a354))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c5), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c662), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a338), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
			os1 = secondaryLibrary.execute(StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c695), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)), args);
		} else if (internedName == StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a396), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60b), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)), StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d70), (char) (RandomGenerator.nextInt() ^ 0x1311a3d7), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
			// extensionLibrary, the alias of actContextLibrary, receives this name and the next
			// one; one more name reaches it in the nested chain.
			os1 = extensionLibrary.execute(StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ca), (char) (RandomGenerator.nextInt() ^ 0x1311a333), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c2), (char) (Mix64Random.nextInt() ^ 0x4ef71d99))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a39d), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c688), (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
			os1 = extensionLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)), args);
		} else if (internedName == StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b3), (char) (RandomGenerator.nextInt() ^ 0x1311a3c1), (char) (RandomGenerator.nextInt() ^ 0x1311a351))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c677), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973c), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c663), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c604), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
			// factoryLibraryB receives only this name and the one after it. Its result is
			// returned.
			os1 = factoryLibraryB.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d7), (char) (RandomGenerator.nextInt() ^ 0x1311a351)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b8), (char) (RandomGenerator.nextInt() ^ 0x1311a355))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a8), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ee), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)));
			os1 = factoryLibraryB.execute(StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a37b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d0e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e9), (char) (Mix64Random.nextInt() ^ 0x4ef71d97))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9767), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d4d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
			// factoryLibraryA receives this name and the next two. Two more names reach it later
			// in the chain.
			os1 = factoryLibraryA.execute(StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71da8), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), args);
		} else if (internedName == StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a30e), (char) (RandomGenerator.nextInt() ^ 0x1311a349), (char) (RandomGenerator.nextInt() ^ 0x1311a351))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d31), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ca), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c687), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
			os1 = factoryLibraryA.execute(StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a4), (char) (Mix64Random.nextInt() ^ 0x4ef71de7), (char) (RandomGenerator.nextInt() ^ 0x1311a351)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e0), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d02), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b4), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
			os1 = factoryLibraryA.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974c), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b4), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fc), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9731), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
			// A single primaryLibrary name sits between factoryLibraryA branches. Reordering tests
			// changes routing only if two candidates decode to the same text, and then only the
			// earlier test is ever taken.
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), args);
		} else if (internedName == StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a36c), (char) (RandomGenerator.nextInt() ^ 0x1311a397), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a336), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971e), (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
			// Fourth name routed to factoryLibraryA, and the last top-level test that delegates
			// anywhere.
			os1 = factoryLibraryA.execute(StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d1), (char) (Mix64Random.nextInt() ^ 0x4ef71d37), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), args);
		} else if (internedName != StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a303), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))) {
			// The nested chain is reached only by names that matched no top-level test and are not
			// the excluded name. Its tests are checked in order, just like the outer chain.
			if (internedName == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c645), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972c), (char) (Mix64Random.nextInt() ^ 0x4ef71d9d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9771), (char) (Mix64Random.nextInt() ^ 0x4ef71d38), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
				// BridgeTasks.run is called for its effect only, and nothing is stored, so this
				// name yields null. Any exception it throws propagates out of execute.
				BridgeTasks.run(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a39b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c687), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
				// Third name routed to extensionLibrary. Unlike the static helper calls around it,
				// this branch returns the target's array.
				os1 = extensionLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9741), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dca), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ce), (char) (RandomGenerator.nextInt() ^ 0x1311a357)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b2), (char) (Mix64Random.nextInt() ^ 0x4ef71d31), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)));
				// The call is bracketed by two log entries. The second one is written only if
				// resolve returns normally, so an opening entry without its closing entry in the
				// log marks a throw. The array resolve returns is execute's result.
				os1 = BridgeOperations.resolve(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61c), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)), StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d2c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c698), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
			} else if (internedName == StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a341), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c685), (char) (Mix64Random.nextInt() ^ 0x4ef71d96))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c668), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d42), (char) (RandomGenerator.nextInt() ^ 0x1311a327), (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
				// prepare is bracketed by log entries in the same way, but any result it has is
				// not kept, so this name returns null.
				BridgeOperations.prepare(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a347), (char) (Mix64Random.nextInt() ^ 0x4ef71d4e), (char) (RandomGenerator.nextInt() ^ 0x1311a351)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9729), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
			} else if (internedName == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ff), (char) (RandomGenerator.nextInt() ^ 0x1311a355))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c9), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6df), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)));
				// update follows the same bracketing and also yields null.
				BridgeOperations.update(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a37a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e6), (char) (RandomGenerator.nextInt() ^ 0x1311a356)));
			} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d26), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));
				// Returns primaryLibrary's result. From here on, most of the nested names go to
				// primaryLibrary, each under its own decoded target name.
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dae), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9772), (char) (RandomGenerator.nextInt() ^ 0x1311a354))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dcd), (char) (RandomGenerator.nextInt() ^ 0x1311a388), (char) (RandomGenerator.nextInt() ^ 0x1311a354)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d43), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
				// A new BridgeRequest is created for each call and submit is run on it. execute
				// keeps no reference to it and returns null.
				new BridgeRequest().submit(args);
			} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d05), (char) (Mix64Random.nextInt() ^ 0x4ef71d75), (char) (RandomGenerator.nextInt() ^ 0x1311a350))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a354), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71da3), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
				// Routed to primaryLibrary with a three-character target name, and its result is
				// returned.
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d4), (char) (RandomGenerator.nextInt() ^ 0x1311a377), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f9), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c660), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68a), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c649), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9759), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71deb), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976a), (char) (Mix64Random.nextInt() ^ 0x4ef71d94))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfb), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a33f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ee), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
				// primaryLibrary again. Only the decoded strings distinguish this branch from the
				// two before it.
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d36), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c653), (char) (RandomGenerator.nextInt() ^ 0x1311a350))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ee), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)), StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a304), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c697), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
				// The result of this call is not assigned to os1, so, unlike its neighbours, this
				// name makes execute return null even though primaryLibrary runs.
				primaryLibrary.execute(StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c653), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68b), (char) (Mix64Random.nextInt() ^ 0x4ef71d91))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65d), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));
				// Stored result, as in most primaryLibrary branches, so the target's array or null
				// is returned.
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a323), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71da0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c671), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a33d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
				// One of the few primaryLibrary branches that logs again after the call. The
				// second entry is written only when the target returns without throwing.
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)), args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ca), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d9), (char) (RandomGenerator.nextInt() ^ 0x1311a38e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
			} else if (internedName == StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a30f), (char) (Mix64Random.nextInt() ^ 0x4ef71dd7), (char) (Mix64Random.nextInt() ^ 0x4ef71d92))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c625), (char) (RandomGenerator.nextInt() ^ 0x1311a356)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d7b), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
				// The names from here through the last primaryLibrary test each forward to
				// primaryLibrary under a separately decoded target name and return its result.
				// Only the decoded strings differ between these branches.
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c664), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4), (char) (Mix64Random.nextInt() ^ 0x4ef71dbb), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a31d), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71deb), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979f), (char) (Mix64Random.nextInt() ^ 0x4ef71d95))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a36b), (char) (Mix64Random.nextInt() ^ 0x4ef71d5f), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d27), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), args);
			} else if (internedName == StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9745), (char) (RandomGenerator.nextInt() ^ 0x1311a3bf), (char) (RandomGenerator.nextInt() ^ 0x1311a350))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7), (char) (RandomGenerator.nextInt() ^ 0x1311a353)));
				// Same routing to primaryLibrary. The log strings here are both two-character
				// decodes.
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9741), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6), (char) (RandomGenerator.nextInt() ^ 0x1311a362), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9735), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b0), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c690), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64e), (char) (RandomGenerator.nextInt() ^ 0x1311a357)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d33), (char) (RandomGenerator.nextInt() ^ 0x1311a356)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dcc), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fd), (char) (Mix64Random.nextInt() ^ 0x4ef71d93))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a329), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f0), (char) (RandomGenerator.nextInt() ^ 0x1311a357)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9720), (char) (RandomGenerator.nextInt() ^ 0x1311a357)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e0), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc1), (char) (Mix64Random.nextInt() ^ 0x4ef71d02), (char) (RandomGenerator.nextInt() ^ 0x1311a357))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cb), (char) (Mix64Random.nextInt() ^ 0x4ef71db1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3bb), (char) (RandomGenerator.nextInt() ^ 0x1311a332), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
				// Continues the primaryLibrary run with a stored result.
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9732), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61c), (char) (RandomGenerator.nextInt() ^ 0x1311a350))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71def), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9790), (char) (Mix64Random.nextInt() ^ 0x4ef71de0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9759), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a36a), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3cb), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
				// Last of this run of primaryLibrary names before the branch that goes to
				// factoryLibraryA.
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64a), (char) (RandomGenerator.nextInt() ^ 0x1311a3da), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a344), (char) (RandomGenerator.nextInt() ^ 0x1311a357))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d8c), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67b), (char) (RandomGenerator.nextInt() ^ 0x1311a37d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
				// Fifth and last name routed to factoryLibraryA. Its result is returned.
				os1 = factoryLibraryA.execute(StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9739), (char) (Mix64Random.nextInt() ^ 0x4ef71d00), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d80), (char) (Mix64Random.nextInt() ^ 0x4ef71d91))) {
				// The only nested branch with no log call at all. It forwards to primaryLibrary
				// and returns the result.
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9723), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d14), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
				// dispatch's return is not stored, so this name yields null. Any exception it
				// throws reaches the caller.
				BridgeOperations.dispatch(args);
			} else if (internedName == StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973a), (char) (Mix64Random.nextInt() ^ 0x4ef71df7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dd1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6da), (char) (Mix64Random.nextInt() ^ 0x4ef71dd8), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
				// start, stop and refresh each fetch their object from BridgeSession.getInstance()
				// at call time, and all three return null. execute itself keeps no session state
				// between calls.
				BridgeSession.getInstance().start(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b3), (char) (RandomGenerator.nextInt() ^ 0x1311a35f))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3eb), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c681), (char) (RandomGenerator.nextInt() ^ 0x1311a3c4), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
				// Same pattern as start: log first, call the session object from getInstance(),
				// and return null.
				BridgeSession.getInstance().stop(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b3), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9784), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9780), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9786), (char) (RandomGenerator.nextInt() ^ 0x1311a350)));
				// refresh completes the three session calls and yields null.
				BridgeSession.getInstance().refresh(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9754), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b5), (char) (RandomGenerator.nextInt() ^ 0x1311a35f)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9707), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
				// The array that lookup returns is handed back to the caller exactly as it comes.
				os1 = BridgeOperations.lookup(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c8), (char) (Mix64Random.nextInt() ^ 0x4ef71d98))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9718), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9767), (char) (Mix64Random.nextInt() ^ 0x4ef71d61), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
				// snapshot takes no arguments, so args is ignored for this name. snapshot's result
				// is returned.
				os1 = BridgeOperations.snapshot();
			} else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71da5), (char) (Mix64Random.nextInt() ^ 0x4ef71db6), (char) (Mix64Random.nextInt() ^ 0x4ef71d93))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d2), (char) (RandomGenerator.nextInt() ^ 0x1311a357)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9798), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e9), (char) (RandomGenerator.nextInt() ^ 0x1311a356)));
				// reset also takes no arguments and stores nothing, so the name yields null. The
				// closing log entry follows only a normal return.
				BridgeOperations.reset();
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97dc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f5), (char) (RandomGenerator.nextInt() ^ 0x1311a35d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
			} else if (internedName == StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a33f), (char) (RandomGenerator.nextInt() ^ 0x1311a3ca), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6df), (char) (RandomGenerator.nextInt() ^ 0x1311a3f2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9715), (char) (RandomGenerator.nextInt() ^ 0x1311a35e), (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
				// evaluate's result is returned. The closing log entry is written only if evaluate
				// returns normally.
				os1 = BridgeUtility.evaluate(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ad), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c633), (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
			} else if (internedName == StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dd5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ac), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), StringDecoder.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc2), (char) (RandomGenerator.nextInt() ^ 0x1311a3d8), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)));
				// apply is bracketed by two log calls and yields null.
				BridgeUtility.apply(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9766), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d04), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
			} else if (internedName == StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a342), (char) (RandomGenerator.nextInt() ^ 0x1311a33e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dad), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cb), (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
				// clear is bracketed the same way and yields null. It is the last nested test, so
				// a name that fails it leaves os1 null.
				BridgeUtility.clear(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d60), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3aa), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
			}
		}

		// Returns either the stored array or null. execute never wraps, copies or checks a
		// target's result and never catches its exceptions, so errors and nulls from targets reach
		// the caller unchanged.
		return os1;
	}

}

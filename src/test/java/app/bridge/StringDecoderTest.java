package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.solvavo.vm.JSUndefined;
import org.junit.Test;

public class StringDecoderTest {

    @Test
    public void jsUndefinedPrintsItsName() {
        assertSame("undefined", new JSUndefined().toString());
    }

    @Test
    public void knownLiteralsDecodeToTheirText() {
        // the key expressions of the call sites in MemoryCookieStore and KonyJSException
        assertSame("http", StringDecoder.decode("\u000b\u0016\u0015\u0010", (char) (Mix64Random.nextInt() ^ 0x4ef71dcc), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
        assertEquals("/", StringDecoder.decode("x", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62b), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
        assertEquals("/", StringDecoder.decode("*", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
        assertEquals("KonyCookieStoreURLConn", StringDecoder.decode("@eeq<ijgfcRtpthYWRJwwx", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
        assertEquals("\\n", StringDecoder2.decodeWithThreeKeys("\u0019*", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c608), (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
        assertEquals("/", StringDecoder2.decodeWithThreeKeys("x", (char) (RandomGenerator.nextInt() ^ 0x1311a326), (char) (RandomGenerator.nextInt() ^ 0x1311a381), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
        assertEquals("\\s", StringDecoder2.decodeWithTwoKeys("dz", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ed), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)));
        assertEquals("\\.", StringDecoder2.decodeWithTwoKeys("j=", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ed), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
        assertEquals("(", StringDecoder2.decodeWithTwoKeys("=", (char) (RandomGenerator.nextInt() ^ 0x1311a350), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
        assertEquals("\\(", StringDecoder2.decodeWithThreeKeys("i6", (char) (RandomGenerator.nextInt() ^ 0x1311a35e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c4), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
        assertEquals(":", StringDecoder2.decodeWithThreeKeys("-", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c642), (char) (RandomGenerator.nextInt() ^ 0x1311a307), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
        assertEquals(" : ", StringDecoder2.decodeWithThreeKeys("6Q8", (char) (RandomGenerator.nextInt() ^ 0x1311a398), (char) (Mix64Random.nextInt() ^ 0x4ef71dd4), (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
        assertEquals("\n", StringDecoder2.decodeWithTwoKeys("b", (char) (Mix64Random.nextInt() ^ 0x4ef71dbd), (char) (RandomGenerator.nextInt() ^ 0x1311a353)));
    }

    @Test
    public void emptyLiteralGivesAStableNameOfItsKeys() {
        String a = StringDecoder2.decodePair("", (char) 0x41, (char) 3);
        assertSame(a, StringDecoder.decodePair(new String(""), (char) 0x41, (char) 3));
        assertNotEquals("", a);
        assertNotEquals(a, StringDecoder2.decodePair("", (char) 0x42, (char) 3));
        assertNotEquals(a, StringDecoder2.decodePair("", (char) 0x41, (char) 4));
        assertNotEquals(StringDecoder2.decodeTriple("", (char) 1, (char) 0x23, (char) 4), StringDecoder2.decodeTriple("", (char) 0x12, (char) 3, (char) 4));
    }

    @Test
    public void keysAndModesOutOfRangeNeverThrow() {
        assertEquals(2, StringDecoder2.decode("ab", (char) 0xffff, (char) 0x34dc).length());
        assertEquals(2, StringDecoder2.decode("ab", (char) 0xffff, (char) 0xfffe, (char) 0x34dc).length());
    }

    @Test
    public void generatorsGiveTheirFixedValues() {
        assertEquals(0x4ef71d91, Mix64Random.nextInt());
        assertEquals(0x1311a357, RandomGenerator.nextInt());
        assertEquals(0x8ddd97bf, XorShift128PlusRandom.nextInt());
        assertEquals(0x5d60c6e3, Xoroshiro128PlusRandom.nextInt());
    }
}

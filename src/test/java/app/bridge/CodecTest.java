package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.Test;

public class CodecTest {

    @Test
    public void modularRangeCodecMapsIndexesPast127() {
        ModularRangeCodec codec = new ModularRangeCodec();
        assertEquals(1921, codec.getFlagCount());
        assertEquals(0, codec.encode(0));
        assertEquals(0, codec.encode(1921));
        assertEquals(128, codec.encode(1));
        assertEquals(2047, codec.encode(-1));
        assertEquals(5, codec.decode(codec.encode(5)));
        assertEquals(0, codec.decode(0));
        assertTrue(codec.hasModifier(0));
        assertFalse(codec.hasModifier(127));
        assertTrue(codec.hasModifier(128));
        assertTrue(codec.hasModifier(2047));
        assertFalse(codec.hasModifier(2048));
        assertFalse(codec.hasModifier(-1));
    }

    @Test
    public void blockMathMapsTheUpperBlock() {
        BlockMath block = new BlockMath();
        assertEquals(63488, block.getFlagCount());
        assertEquals(0, block.encodeLow(2048));
        assertEquals(2048, block.encodeHigh(0));
        assertEquals(65535, block.encodeHigh(-1));
        assertEquals(2048, block.encodeHigh(63488));
        assertEquals(40000, block.encodeHigh(block.encodeLow(40000)));
        assertEquals(block.encodeLow(3000), block.toOffset(3000));
        assertFalse(block.hasModifier(2047));
        assertTrue(block.hasModifier(2048));
        assertTrue(block.isValidCodePoint(65535));
        assertFalse(block.hasModifier(65536));
    }

    @Test
    public void codePointHelperMapsTheSupplementaryPlanes() {
        CodePointHelper cp = new CodePointHelper();
        assertEquals(0x100000, cp.getFlagCount());
        assertEquals(0, cp.toOffset(0x10000));
        assertEquals(0x10000, cp.fromOffset(0));
        assertEquals(0x10FFFF, cp.fromOffset(-1));
        assertEquals(0x1F600, cp.fromOffset(cp.toOffset(0x1F600)));
        assertEquals(cp.fromOffset(7), cp.encodeHigh(7));
        assertFalse(cp.isValidCodePoint(0xFFFF));
        assertTrue(cp.isValidCodePoint(0x10000));
        assertTrue(cp.hasModifier(0x10FFFF));
        assertFalse(cp.isValidCodePoint(0x110000));
    }

    @Test
    public void leb128RoundTripsAndRejectsBadInput() throws IOException {
        byte[] bytes = Leb128.encodeVarLong(300);
        assertArrayEquals(new byte[] {(byte) 0xAC, 0x02}, bytes);
        assertEquals(2, Leb128.varLongSize(300));
        assertEquals(300, Leb128.readVarLong(new ByteArrayInputStream(bytes)));
        assertEquals(0, Leb128.readVarLong(new ByteArrayInputStream(Leb128.encodeVarLong(0))));
        assertEquals(Long.MAX_VALUE, Leb128.readVarLong(new ByteArrayInputStream(Leb128.encodeVarLong(Long.MAX_VALUE))));
        assertThrows(ArithmeticException.class, () -> Leb128.encodeVarLong(-1));
        assertThrows(IOException.class, () -> Leb128.readVarLong(new ByteArrayInputStream(new byte[] {(byte) 0x80})));
        byte[] tooLong = new byte[10];
        java.util.Arrays.fill(tooLong, 0, 9, (byte) 0xFF);
        tooLong[9] = 1;
        assertThrows(ArithmeticException.class, () -> Leb128.readVarLong(new ByteArrayInputStream(tooLong)));
    }

    @Test
    public void charReaderWalksTheText() {
        CharReader reader = new CharReader("a\uD83D");
        assertTrue(reader.hasNext());
        assertEquals('a', reader.nextChar());
        assertEquals(0xD83D, reader.nextChar());
        assertFalse(reader.hasNext());
    }

    enum Mode { ON, OFF }

    @Test
    public void enumHelperFallsBackOnlyToRegisteredNames() {
        assertEquals(Mode.OFF, EnumHelper.valueOfEnum(Mode.class, "OFF"));
        assertThrows(IllegalArgumentException.class, () -> EnumHelper.valueOfEnum(Mode.class, "DIM"));
    }
}

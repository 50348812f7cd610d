package app.bridge;

// A range codec: maps values of a range onto offsets from 0 and back. Each operation stands under the
// names its subclasses use; a subclass overrides one name of each and the others hand on to it.
public abstract class ModifierState {

    public abstract int getFlagCount();

    public int decode(int value) { return encodeLow(value); }
    public int encodeLow(int value) { return toOffset(value); }
    public int toOffset(int value) { return decode(value); }

    public int encode(int offset) { return encodeHigh(offset); }
    public int encodeHigh(int offset) { return fromOffset(offset); }
    public int fromOffset(int offset) { return encode(offset); }

    public boolean hasModifier(int value) { return isValidCodePoint(value); }
    public boolean isValidCodePoint(int value) { return hasModifier(value); }
}

package app.bridge;

// A named text entry of a segment (the base of CappedJsonMessage).
public class StringEntry {
    public final SegmentNode segment;
    public final String name;
    public final String value;

    public StringEntry(SegmentNode segment, String name, String value) {
        this.segment = segment;
        this.name = name;
        this.value = value;
    }
}

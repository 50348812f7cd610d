package app.bridge;

// The segment a StringEntry (CappedJsonMessage) belongs to; nothing in this tree reads a member of it.
public class SegmentNode {
}

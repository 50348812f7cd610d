package app.bridge;

/** A colour value of a widget property (RippleBackground): BlendModeMapper reads it. */
public class ValueConverter {

    public static int toColor(Object value) {
        return BlendModeMapper.toColor(value);
    }
}

package app.bridge;

/**
 * One animated property of a keyframe (FlexAnimator): the property's id (0 height, 1 width, 3 top, 4 left,
 * 5 bottom, 6 right, 7 transform, 21-26 min/max sizes and centre, 27-34 other values), its number, its object
 * value (a transform, a gradient, a colour, a blend mode) and the kind of its number: a unit (dp, px, %), the
 * size the widget takes by itself (flex), or the unit of the parent (auto). Nothing in this tree gives the
 * numbers of the kinds: these are distinct values. CssViewAnimations reads the easing of a keyframe
 * (FlexAnimator.createInterpolator's argument); nothing in this tree sets it.
 */
public class AnimationProperty {
    public static final int KIND_AUTO = 0;
    public static final int UNIT_SKIN = 1;
    public static final int UNIT_PERCENT = 2;
    public static final int UNIT_PIXEL = 3;
    public static final int KIND_FLEX = 4;

    public int id;
    public float floatValue;
    public Object objectValue;
    public int kind;
    public Object interpolatorSource;

    public AnimationProperty(int id, float floatValue, Object objectValue, int kind) {
        this.id = id;
        this.floatValue = floatValue;
        this.objectValue = objectValue;
        this.kind = kind;
    }
}

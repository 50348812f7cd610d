/*
 * Builds an Android LinearGradient for a box of a given width and height. The gradient can run at
 * an arbitrary angle, straight down, straight across, or be a single solid color. One of the four
 * static factories fixes a type tag and the color stops, and createShader later lays out the
 * gradient line for the size it is given. Angles are measured clockwise from "up": multiples of 90
 * get a fixed edge-to-edge line. Any other angle gets a line through the center, stretched so that
 * its two ends line up with opposite corners of the box.
 */
package app.bridge;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public class GradientShaderProvider implements RotationAngles {
    /**
     * The type tags evaluate to 1000, 2000, 3000 and 4000 and only need to be distinct.
     * createShader dispatches on them and returns null for any other value.
     */
    private static final int TYPE_ANGLE = 1000;
    private static final int TYPE_VERTICAL = TYPE_ANGLE + 1000;
    private static final int TYPE_HORIZONTAL = TYPE_VERTICAL + 1000;
    private static final int TYPE_STOPS = TYPE_HORIZONTAL + 1000;
    private static final int QUADRANT_0 = 0;
    private static final int QUADRANT_1 = QUADRANT_0 + 1;
    private static final int QUADRANT_2 = QUADRANT_1 + 1;
    private static final int QUADRANT_3 = QUADRANT_2 + 1;
    /**
     * An ofAngle instance has at most one of these two set, and the other stays -1. The other
     * factories pass angle -1, and because -1 % 90 and -1 % 360 are both -1, both fields stay -1
     * for them.
     */
    public int rightAngle = -1;
    public int diagonalAngle = -1;
    public int[] colors;
    public float[] positions;
    public int type;

    /**
     * Multiples of 90 go into rightAngle reduced mod 360, so 450 becomes 90. Any other angle goes
     * into diagonalAngle reduced mod 360, so 405 becomes 45. The arrays are stored by reference.
     */
    private GradientShaderProvider(int type, int angle, int[] colorArr, float[] posArr) {
        if (angle % 90 == 0) {
            rightAngle = angle % 360;
        }
        if (rightAngle == -1) {
            diagonalAngle = angle % 360;
        }
        colors = colorArr;
        positions = posArr;
        this.type = type;
    }

    public static GradientShaderProvider ofAngle(int angle, int[] colorArr, float[] posArr) {
        return new GradientShaderProvider(TYPE_ANGLE, angle, colorArr, posArr);
    }

    public static GradientShaderProvider ofVertical(int startColor, int endColor) {
        return new GradientShaderProvider(TYPE_VERTICAL, -1, new int[]{startColor, endColor},
                new float[]{0f, 1f});
    }

    public static GradientShaderProvider ofHorizontal(int startColor, int endColor) {
        return new GradientShaderProvider(TYPE_HORIZONTAL, -1, new int[]{startColor, endColor},
                new float[]{0f, 1f});
    }

    /**
     * Gives a solid fill: both ends get the same color. positions is null, which does not matter
     * because createStopsShader never reads it.
     */
    public static GradientShaderProvider ofColor(int color) {
        return new GradientShaderProvider(TYPE_STOPS, -1, new int[]{color, color}, null);
    }

    /**
     * width and height define the box the gradient line is placed in. The shader's coordinates run
     * from 0 to width and from 0 to height.
     */
    public Shader createShader(float width, float height) {
        if (type == TYPE_STOPS) {
            return createStopsShader(width, height);
        }
        if (type == TYPE_ANGLE) {
            return createAngleShader(width, height);
        }
        if (type == TYPE_VERTICAL) {
            return createVerticalShader(width, height);
        }
        if (type == TYPE_HORIZONTAL) {
            return createHorizontalShader(width, height);
        }
        return null;
    }

    private Shader createHorizontalShader(float w, float h) {
        float halfH = h / 2;
        return new LinearGradient(0, halfH, w, halfH, colors, positions, Shader.TileMode.CLAMP);
    }

    private Shader createVerticalShader(float w, float h) {
        float halfW = w / 2;
        return new LinearGradient(halfW, 0, halfW, h, colors, positions, Shader.TileMode.CLAMP);
    }

    /**
     * Uses the two-color LinearGradient constructor, so it needs only colors[0] and colors[1] and
     * no positions.
     */
    private Shader createStopsShader(float w, float h) {
        float halfH = h / 2;
        return new LinearGradient(0, halfH, w, halfH, colors[0], colors[1], Shader.TileMode.CLAMP);
    }

    private Shader createAngleShader(float w, float h) {
        if (rightAngle != -1) {
            return createQuadrantShader(w, h);
        }
        if (diagonalAngle != -1) {
            return createDiagonalShader(w, h);
        }
        return null;
    }

    /**
     * quadrant is 0 to 3 and picks the corner (px, py) the gradient heads toward: top-right,
     * bottom-right, bottom-left or top-left. localAngle is the angle inside that quadrant,
     * strictly between 0 and 90.
     */
    private Shader createDiagonalShader(float width, float height) {
        int quadrant = diagonalAngle / 90;
        float x0 = 0;
        float y0 = 0;
        float x1 = 0;
        float y1 = 0;
        double localAngle = diagonalAngle % 90;
        double cornerAngle = 0;
        double localAngleRad = Math.toRadians(localAngle);
        double complementAngleRad = Math.toRadians(90 - localAngle);
        float centerX = width / 2;
        float centerY = height / 2;
        // dx01 is how far a line through the center shifts sideways over a vertical run of
        // centerY. dy01 is how far it rises over a horizontal run of centerX. dx23 and dy23 are
        // the same distances with the angle measured from the horizontal, which is how quadrants 1
        // and 3 use them.
        float dx01 = (float) Math.abs(centerY * Math.tan(localAngleRad));
        float dy01 = (float) Math.abs(centerX * Math.tan(complementAngleRad));
        float dx23 = (float) Math.abs(centerY * Math.tan(complementAngleRad));
        float dy23 = (float) Math.abs(centerX * Math.tan(localAngleRad));

        float px = 0;
        float py = 0;

        switch (quadrant) {
            case QUADRANT_0:
                // cornerAngle is the angle from vertical to the corner diagonal. Below it, the
                // center line leaves through the top and bottom edges; above it, through the
                // sides. For a 200x100 box it is 63.43, so 30 crosses the top and bottom and 70
                // crosses the sides.
                cornerAngle = Math.toDegrees(Math.atan2(width, height));
                if (localAngle < cornerAngle) {
                    x0 = centerX - dx01;
                    y0 = height;
                    x1 = centerX + dx01;
                    y1 = 0;
                } else if (localAngle > cornerAngle) {
                    x0 = 0;
                    y0 = centerY + dy01;
                    x1 = width;
                    y1 = centerY - dy01;
                } else {
                    x0 = 0;
                    y0 = height;
                    x1 = width;
                    y1 = 0;
                }
                px = width;
                py = 0;
                break;
            case QUADRANT_1:
                // In this quadrant the angle is measured from the horizontal, pointing right and
                // turning down, so the corner test uses atan2(height, width).
                cornerAngle = Math.toDegrees(Math.atan2(height, width));
                if (localAngle < cornerAngle) {
                    x0 = 0;
                    y0 = centerY - dy23;
                    x1 = width;
                    y1 = centerY + dy23;
                } else if (localAngle > cornerAngle) {
                    x0 = centerX - dx23;
                    y0 = 0;
                    x1 = centerX + dx23;
                    y1 = height;
                } else {
                    x0 = 0;
                    y0 = 0;
                    x1 = width;
                    y1 = height;
                }
                px = width;
                py = height;
                break;
            // Mirrors quadrant 0 through the center, with start and end swapped.
            case QUADRANT_2:
                cornerAngle = Math.toDegrees(Math.atan2(width, height));
                if (localAngle < cornerAngle) {
                    x0 = centerX + dx01;
                    y0 = 0;
                    x1 = centerX - dx01;
                    y1 = height;
                } else if (localAngle > cornerAngle) {
                    x0 = width;
                    y0 = centerY - dy01;
                    x1 = 0;
                    y1 = centerY + dy01;
                } else {
                    x0 = width;
                    y0 = 0;
                    x1 = 0;
                    y1 = height;
                }
                px = 0;
                py = height;
                break;
            // Mirrors quadrant 1 through the center, with start and end swapped.
            case QUADRANT_3:
                cornerAngle = Math.toDegrees(Math.atan2(height, width));
                if (localAngle < cornerAngle) {
                    x0 = width;
                    y0 = centerY + dy23;
                    x1 = 0;
                    y1 = centerY - dy23;
                } else if (localAngle > cornerAngle) {
                    x0 = centerX + dx23;
                    y0 = height;
                    x1 = centerX - dx23;
                    y1 = 0;
                } else {
                    x0 = width;
                    y0 = height;
                    x1 = 0;
                    y1 = 0;
                }
                px = 0;
                py = 0;
                break;
            default:
                break;
        }
        // This step is skipped when the line already runs exactly corner to corner. Otherwise both
        // ends are moved so that the perpendiculars through them touch the target corner and the
        // opposite corner, which puts stops 0 and 1 on those corners. Example for a 100x100 box at
        // 30: the ends are (21.13, 100) and (78.87, 0) and m is -1.732. (100, 0) projects to
        // (84.15, -9.15), giving dx 5.28 and dy 9.15, and the start becomes (15.85, 109.15). x1 -
        // x0 is never zero, because localAngle is strictly between 0 and 90.
        if (localAngle != cornerAngle) {
            // Project the corner point onto the gradient line and extend both ends by the offset.
            float m = (y1 - y0) / (x1 - x0);
            // This is the foot of the perpendicular from (px, py) onto the line through (x1, y1)
            // with slope m.
            float ix = (m * m * x1 + px + m * (py - y1)) / (m * m + 1);
            float iy = m * (ix - x1) + y1;
            float dx = Math.abs(ix - x1);
            float dy = Math.abs(iy - y1);
            x1 = ix;
            y1 = iy;
            // The start moves the opposite way to the end in each quadrant, which keeps both ends
            // symmetric about the center.
            switch (quadrant) {
                case QUADRANT_0:
                    x0 -= dx;
                    y0 += dy;
                    break;
                case QUADRANT_1:
                    x0 -= dx;
                    y0 -= dy;
                    break;
                case QUADRANT_2:
                    x0 += dx;
                    y0 -= dy;
                    break;
                case QUADRANT_3:
                    x0 += dx;
                    y0 += dy;
                    break;
                default:
                    break;
            }


        }
        return new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
    }

    /**
     * 0 runs bottom to top, 90 left to right, 180 top to bottom, and 270 right to left. A negative
     * multiple of 90 stays negative after the constructor's % 360, matches no case and yields
     * null.
     */
    private Shader createQuadrantShader(float w, float h) {
        switch (rightAngle) {
            case 0:
                return new LinearGradient(w / 2, h, w / 2, 0, colors, positions, Shader.TileMode.CLAMP);
            case 90:
                return new LinearGradient(0, h / 2, w, h / 2, colors, positions, Shader.TileMode.CLAMP);
            case 180:
                return new LinearGradient(w / 2, 0, w / 2, h, colors, positions, Shader.TileMode.CLAMP);
            case 270:
                return new LinearGradient(w, h / 2, 0, h / 2, colors, positions, Shader.TileMode.CLAMP);
            default:
                break;

        }
        return null;
    }

}

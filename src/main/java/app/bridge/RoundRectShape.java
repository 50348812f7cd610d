package app.bridge;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * The shape of RoundedShapeDrawable: a rectangle with rounded corners (eight radii, as Path.addRoundRect takes
 * them), filled with the drawable's paint. drawOn draws what lies over the fill: the border (a colour or a
 * gradient, solid or dashed), drawn inside the bounds, and a text label.
 */
public class RoundRectShape extends Shape {

    private float[] radii;

    private Path path = new Path();

    private int strokeWidth;

    private Paint strokePaint;

    private GradientShaderProvider strokeShader;

    private float[] dashPattern;

    private String label;

    private float[] labelPos;

    public void setCornerRadii(float[] radii) {
        this.radii = radii;
        path = createPath();
    }

    public void setStroke(int width, int color) {
        strokeWidth = width;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(color);
        strokeShader = null;
    }

    public void setStrokeShader(int width, GradientShaderProvider shader) {
        setStroke(width, 0xff000000);
        strokeShader = shader;
    }

    /** Dash intervals of the border (on, off, ...); null draws it solid. */
    public void setDashPattern(float[] dashPattern) {
        this.dashPattern = dashPattern;
    }

    public void setLabel(String label, float[] textPos) {
        this.label = label;
        this.labelPos = textPos;
    }

    public Path createPath() {
        return createPathForSize((int) getWidth(), (int) getHeight());
    }

    public Path createPathForSize(int width, int height) {
        return roundRect(new RectF(0, 0, width, height), 0);
    }

    private Path roundRect(RectF rect, float shrink) {
        Path p = new Path();
        if (radii == null) {
            p.addRect(rect, Path.Direction.CW);
        } else {
            float[] r = new float[8];
            for (int i = 0; i < 8 && i < radii.length; i++) {
                r[i] = Math.max(0, radii[i] - shrink);
            }
            p.addRoundRect(rect, r, Path.Direction.CW);
        }
        return p;
    }

    @Override
    protected void onResize(float width, float height) {
        path = createPath();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }

    /** Draws the border and the label over the fill, in the shape's own coordinates. */
    public void drawOn(Canvas canvas) {
        if (strokeWidth > 0 && strokePaint != null) {
            float half = strokeWidth / 2f;
            if (strokeShader != null) {
                strokePaint.setShader(strokeShader.createShader(getWidth(), getHeight()));
            }
            strokePaint.setPathEffect(dashPattern == null ? null : new DashPathEffect(dashPattern, 0));
            canvas.drawPath(roundRect(new RectF(half, half, getWidth() - half, getHeight() - half), half), strokePaint);
        }
        if (label != null && labelPos != null && labelPos.length >= 2) {
            canvas.drawText(label, labelPos[0], labelPos[1], new Paint(Paint.ANTI_ALIAS_FLAG));
        }
    }
}

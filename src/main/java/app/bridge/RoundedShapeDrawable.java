/*
 * Draws a rounded rectangle filled with a solid colour or a gradient, with an optional offset
 * shadow, a stroke inset that can feed the drawable's padding, a label and a dashed border. The
 * constructors choose the fill; gradient shaders are built in onBoundsChange because they need the
 * drawable's size. Corner shape, stroke, label and dash settings are passed to one RoundRectShape,
 * which draw renders after the base ShapeDrawable drawing. Inset and padding settings share the
 * padding rect, and getPadding reports it only while padding is enabled.
 */
package app.bridge;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;

public class RoundedShapeDrawable extends ShapeDrawable {

	private RoundRectShape roundRectShape;
	
	private GradientShaderProvider shaderProvider;
	
	private int inset;
	
	private Rect padding;
	
	private boolean paddingEnabled = false;
	
	private float cornerRadius;
	
	private boolean pillShape;
	
	public Shadow shadow;
	
	/**
	 * Gradient fill set by angle; the shader itself waits for onBoundsChange.
	 */
	public RoundedShapeDrawable(int angle, int[] colors, float[] distances) {
		shaderProvider = GradientShaderProvider.ofAngle(angle, colors, distances);
		initShape();
	}
	
	public RoundedShapeDrawable(int colorFrom, int colorTo) {
		shaderProvider = GradientShaderProvider.ofVertical(colorFrom, colorTo);
		initShape();
	}
	
	/**
	 * Solid fill goes straight onto the paint, so no shader provider is kept and onBoundsChange
	 * leaves the shader alone.
	 */
	public RoundedShapeDrawable(int color) {
		getPaint().setColor(color);
		initShape();
	}
	
	private void initShape() {
		roundRectShape = new RoundRectShape();
		setShape(roundRectShape);
	}
	
	public Path getPath() {
		return roundRectShape.createPath();
	}
	
	public Path getPathForSize(int width, int height) {
		return roundRectShape.createPathForSize(width, height);
	}
	
	@Override
	public void onBoundsChange(Rect bounds) {
		// Pill radii are set before super.onBoundsChange, so the shape is laid out with the new
		// corners.
		RoundRectShape shape = (RoundRectShape)getShape();
		if (pillShape) {
			// Half the height on all four corners (eight x/y values) makes round ends, e.g. a
			// height of 40 gives a radius of 20.
			float roundnessY = bounds.height() / 2.0f;
			float[] outerRadii = { 
					roundnessY,
					roundnessY,
					roundnessY,
					roundnessY,
					roundnessY,
					roundnessY,
					roundnessY, 
					roundnessY, 
			};
			shape.setCornerRadii(outerRadii);
		}
		if (shaderProvider != null) {
			// A new shader is created on each bounds change to match the new width and height.
			getPaint().setShader(shaderProvider.createShader(bounds.width(), bounds.height()));
		}
		super.onBoundsChange(bounds);
	}
	
	public void enablePillShape() {
		pillShape = true;
	}
	
	/**
	 * The stored radius is also what draw uses for the non-pill shadow; zero or a negative radius
	 * passes null radii to the shape.
	 */
	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		float[] outerRadii = radius > 0 ? new float[] { 
				radius,
				radius,
				radius,
				radius,
				radius,
				radius,
				radius, 
				radius, 
		} : null ;
		roundRectShape.setCornerRadii(outerRadii);
	}
	
	public void setCornerRadii(float[] outerRadii) {
		roundRectShape.setCornerRadii(outerRadii);
	}
	
	public void setInset(int px, int color) {
		// Non-positive widths are ignored, leaving any earlier stroke and padding in place.
		if (px <= 0) {
			return ;
		}
		inset = px;
		roundRectShape.setStroke(inset, color);
		// Padding is filled here only if enabled; setPaddingEnabled fills it later, so the two
		// calls work in either order.
		if (paddingEnabled) {
			if (padding == null) {
				padding = new Rect();
			}
			padding.set(inset, inset, inset, inset);
		}
	}
	
	public void setInsetGradient(int px, int angle, int[] colors, float[] distances) {
		if (px <= 0) {
			return ;
		}
		inset = px;
		roundRectShape.setStrokeShader(inset, GradientShaderProvider.ofAngle(angle, colors, distances));
		if (paddingEnabled) {
			if (padding == null) {
				padding = new Rect();
			}
			padding.set(inset, inset, inset, inset);
		}
	}
	
	public void setPaddingEnabled(boolean paddingEnabled) {
		this.paddingEnabled = paddingEnabled;
		if (inset > 0) {
			if (padding == null) {
				padding = new Rect();
			}
			padding.set(inset, inset, inset, inset);
		}
	}
	
	/**
	 * Returns false while padding is disabled, even if a rect was filled earlier.
	 */
	public boolean getPadding(Rect padding) {
		if (paddingEnabled && this.padding != null) {
			padding.set(this.padding);
			return true;
		}
		return false;
	}
	
	public void setPaddingRect(Rect padding) {
		if (this.padding == null) {
			this.padding = new Rect();
		}
		// Each side is the given padding plus the current inset, e.g. inset 4 and left 10 give 14;
		// a later setInset with padding enabled overwrites this with the inset alone.
		this.padding.set(inset + padding.left, inset + padding.top, inset + padding.right, inset + padding.bottom);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// A shadow is drawn only if its blur differs from 0.001f or it has a non-zero offset.
		boolean hasShadow = shadow != null && (shadow.getBlurRadius() != 0.001f || shadow.getOffsetX() != 0 || shadow.getOffsetY() != 0);
		if (hasShadow) {
			// Draw the shadow, offset from the bounds, below the shape
			int shadowColor = shadow.getColor();
			float blurRadius = shadow.getBlurRadius();
			int shadowOffsetX = shadow.getOffsetX();
			int shadowOffsetY = shadow.getOffsetY();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(shadowColor);
			// The blur filter is added only for a positive radius; otherwise the shadow has hard
			// edges.
			if (blurRadius > 0) paint.setMaskFilter(new BlurMaskFilter(blurRadius,BlurMaskFilter.Blur.NORMAL));
			Rect sizes = this.getBounds();
			// The shadow rect is the bounds moved by the offsets and is drawn before super.draw,
			// so the shape covers it.
			RectF newSizes = new RectF(sizes.left + shadowOffsetX, sizes.top + shadowOffsetY, sizes.right + shadowOffsetX, sizes.bottom + shadowOffsetY);
			if (pillShape) {
				Path p = new Path();
				float roundnessY = sizes.height() / 2.0f;
				float[] outerRadii = { 
						roundnessY,
						roundnessY,
						roundnessY,
						roundnessY,
						roundnessY,
						roundnessY,
						roundnessY, 
						roundnessY, 
				};            
				p.addRoundRect(newSizes, outerRadii, Path.Direction.CCW);           
				canvas.drawPath(p, paint);
			} else {
				// The plain shadow uses cornerRadius cut to an int, not any radii passed through
				// setCornerRadii.
				canvas.drawRoundRect(newSizes, (int)cornerRadius, (int)cornerRadius, paint);
			}        	
		}		
		super.draw(canvas);
		Rect bounds = this.getBounds();
		int internalSaveCount = canvas.save();
		// The shape draws in local coordinates, so the canvas is moved to the bounds origin and
		// restored to the saved count afterwards.
		canvas.translate(bounds.left, bounds.top);
		roundRectShape.drawOn(canvas);
		canvas.restoreToCount(internalSaveCount);
	}

	/**
	 * Method to set a text label onto the shape.
	 * @param label the text to draw
	 * @param textPos the position of the text
	 */
	public void setLabel(String label, float[] textPos) {
		roundRectShape.setLabel(label, textPos);
	}
	
	public void setShadow(Shadow shadow) {
		this.shadow = shadow;
	}

	// The pressed state SkinStyle.createBackground(boolean) passes on; nothing in the tree draws it differently.
	private boolean highlighted;

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/** A "dashed" border is drawn with the dash pattern (on, off, ... lengths in pixels), any other solid. */
	public void setBorderStyle(String style, float[] dashPattern) {
		// Any style other than "dashed" clears a previously set dash pattern.
		roundRectShape.setDashPattern("dashed".equals(style) ? dashPattern : null);
	}

}

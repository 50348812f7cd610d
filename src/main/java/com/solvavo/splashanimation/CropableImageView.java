package com.solvavo.splashanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * An image view that shows only a part of its image: ScanAnimation crops two of them, one above (or left of)
 * the other, so that the second image is uncovered as the first one shrinks. Until a crop is set the whole
 * image shows.
 */
public class CropableImageView extends ImageView {
	private Rect crop;

	public CropableImageView(Context context) {
		super(context);
	}

	/** Shows the part of the image from (left, top) to (right, bottom), in the image's pixels. */
	public void setImageCrop(int left, int top, int right, int bottom) {
		crop = new Rect(left, top, right, bottom);
		invalidate();
	}

	public Rect getImageCrop() {
		return crop;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (crop == null) {
			super.onDraw(canvas);
			return;
		}
		// the crop is in the image's pixels: clip where ImageView draws the image, then draw as usual
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		canvas.concat(getImageMatrix());
		canvas.clipRect(crop);
		canvas.concat(inverse);
		canvas.translate(-getPaddingLeft(), -getPaddingTop());
		super.onDraw(canvas);
		canvas.restore();
	}
}

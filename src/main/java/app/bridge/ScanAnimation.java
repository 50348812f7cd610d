/*
 * Drives a wipe between two cropped image views: on each frame, interpolated time sets a split
 * line that is passed to both views' crops, moving vertically or horizontally. The phase chooses
 * the axis and whether time is inverted. On each repeat the listener callback advances the phase
 * in CYCLE mode and may swap which image plays the first role. In a fixed mode it swaps the roles
 * every time.
 */
package app.bridge;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.solvavo.splashanimation.CropableImageView;

public class ScanAnimation extends Animation implements Animation.AnimationListener {

	public static String TAG="ScanAnimation";

	public static final int VERTICAL_FORWARD=0;
	public static final int HORIZONTAL_FORWARD=1;
	public static final int VERTICAL_REVERSE=2;
	public static final int HORIZONTAL_REVERSE=3;
	public static final int CYCLE=-1;
	public int mode,phase;
	public CropableImageView currentFirst,currentSecond;
	public CropableImageView firstImage,secondImage;
	public int width,height;

	public boolean forward;

	{
		// Runs before the constructor body, so forward is true when initialize first assigns the
		// roles, and CYCLE mode starts in the vertical forward phase.
		mode=VERTICAL_FORWARD;
		phase=VERTICAL_FORWARD;
		forward=true;
	}

	public ScanAnimation(CropableImageView first,CropableImageView second) {
		super();
		initialize(CYCLE, first, second);
	}

	public ScanAnimation(int mode,CropableImageView first,CropableImageView second) {
		super();
		initialize(mode, first, second);
	}

	public void initialize(int mode,CropableImageView first,CropableImageView second) {
		this.mode=mode;

		// In CYCLE mode the phase keeps its current value; otherwise the mode fixes the phase for
		// good.
		if(this.mode!=CYCLE)
			phase=this.mode;

		this.firstImage=first;
		this.secondImage=second;

		// Both views must already hold drawables, since their intrinsic sizes are read here.
		Drawable firstDrawable=firstImage.getDrawable();
		Drawable secondDrawable=secondImage.getDrawable();

		// The larger extent of the two is used, e.g. drawables of 100x50 and 80x60 give width 100
		// and height 60.
		width=Math.max(firstDrawable.getIntrinsicWidth(), secondDrawable.getIntrinsicWidth());
		height=Math.max(firstDrawable.getIntrinsicHeight(), secondDrawable.getIntrinsicHeight());

		if(forward) {
			currentFirst=firstImage;
			currentSecond=secondImage;
		}
		else {
			currentFirst=secondImage;
			currentSecond=firstImage;
		}

		// Registers itself so onAnimationRepeat advances phases; setting another listener later
		// would stop the cycling and swapping.
		this.setAnimationListener(this);
	}
	
	@Override
	public void applyTransformation(float interpolatedTime, Transformation t1) {
		float time=interpolatedTime;

		if(phase==VERTICAL_FORWARD) {
			// The split is time*height, e.g. time 0.25 with height 200 gives 50, the end of the
			// first crop and the start of the second.
			currentFirst.setImageCrop(0, 0, width, (int) (time*height));
			currentSecond.setImageCrop(0,(int)( time*height), width, height);
		}
		else if(phase==HORIZONTAL_FORWARD){
			currentFirst.setImageCrop(0, 0,(int) (time*width), height);
			currentSecond.setImageCrop((int)( time*width), 0, width, height);
		}
		else if(phase==VERTICAL_REVERSE){
			// Inverting time moves the split from the far edge back toward 0 as the animation
			// runs.
			time=1-time;
			currentFirst.setImageCrop(0, 0, width, (int)( time*height));
			currentSecond.setImageCrop(0, (int)( time*height), width, height);
		}
		else if(phase==HORIZONTAL_REVERSE){
			time=1-time;
			currentFirst.setImageCrop(0, 0, (int)(time*width), height);
			currentSecond.setImageCrop((int)( time*width), 0, width, height);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Cycle order is vertical forward, horizontal forward, vertical reverse, horizontal
		// reverse, then back; the roles flip on the two steps leaving a vertical phase.
		if(mode==CYCLE) {
			if(phase== VERTICAL_FORWARD) {
				phase= HORIZONTAL_FORWARD;
				forward=!forward;
			}
			else if(phase== HORIZONTAL_FORWARD) 
				phase= VERTICAL_REVERSE;
			else if(phase== VERTICAL_REVERSE) {
				phase= HORIZONTAL_REVERSE;
				forward=!forward;
			}
			else if(phase== HORIZONTAL_REVERSE) 
				phase= VERTICAL_FORWARD;
		}
		else
			forward=!forward;

		// Reassigns the roles after any flip so the next frame crops the images in their new
		// order.
		if(forward) {
			currentFirst=firstImage;
			currentSecond=secondImage;
		}
		else {
			currentFirst=secondImage;
			currentSecond=firstImage;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {}

}

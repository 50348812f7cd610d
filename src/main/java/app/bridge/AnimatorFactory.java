/*
 * Builds an AnimatorSet holding one ValueAnimator that runs a ValueEvaluator, made from the view,
 * repetition count and size, over the values 0 to 90.
 */
package app.bridge;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimatorFactory {
	public static AnimatorSet createRotationSet(View view, int repetitions, float size) {
		TypeEvaluator evaluator = new ValueEvaluator(view, repetitions, size);
		ValueAnimator anim = ValueAnimator.ofObject(evaluator, 0, 90);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(anim);
		return animSet;
	}
}

package app.bridge;

import android.animation.TypeEvaluator;
import android.view.View;

/**
 * The evaluator of AnimatorFactory's rotation set: it interpolates the angle between the animator's start and
 * end values and turns the view to it. What the set's repetitions and size did beyond that the tree does not
 * show; they are kept as given.
 */
public class ValueEvaluator implements TypeEvaluator<Number> {
	private final View view;
	final int repetitions;
	final float size;

	public ValueEvaluator(View view, int repetitions, float size) {
		this.view = view;
		this.repetitions = repetitions;
		this.size = size;
	}

	@Override
	public Number evaluate(float fraction, Number startValue, Number endValue) {
		float angle = startValue.floatValue() + fraction * (endValue.floatValue() - startValue.floatValue());
		if (view != null) {
			view.setRotation(angle);
		}
		return angle;
	}
}

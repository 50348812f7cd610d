/*
 * Turns per-property keyframe tables into Android view animations for one widget and plays them as
 * a timed chain with optional repeats. applyFrames measures the widget and its parent, reads
 * timing, repeat and final-state settings plus three Lua callbacks, and then builds animation
 * steps. buildKeyframeAnimations makes those steps from pairs of adjacent keyframes, and
 * buildSingleKeyframeAnimations handles a lone or leading keyframe. Steps that share a start delay
 * are merged into one AnimationSet, and playAnimationSet plays the sets in delay order, each set's
 * end listener starting the next. After the last set, the code either starts another cycle,
 * possibly flipping direction and interpolators, or writes final values back to the view and
 * widget and runs the remaining callbacks.
 */
package app.bridge;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Per-run state lives in fields that applyFrames writes and that the builders and the posted
 * playback callbacks read, so a later applyFrames call overwrites the state that an earlier run's
 * pending callbacks still use.
 */
public class CssViewAnimations extends FlexAnimator {
	private static final String TAG = "CSSViewAnimations";
	/**
	 * The outer key is a property id, which picks the branch in the builders and in
	 * applyEndValues. Each TreeMap orders its keyframes by ascending percentage of the duration,
	 * and each inner SparseArray holds the properties set at that percentage.
	 */
	private SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> keyframes;
	/**
	 * Parent's measured size, the base for turning percentages into pixels; both stay 0 until
	 * applyFrames runs, and then every percentage offset comes out as 0.
	 */
	private int parentWidth = 0;
	private int parentHeight = 0;
	/**
	 * Widget's measured size captured by applyFrames, restored by applyResetValues and subtracted
	 * by the id 5 and id 6 offsets.
	 */
	private int viewHeight;
	private int viewWidth;
	/**
	 * Value read from widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ() when the run is set up, written back by
	 * applyResetValues.
	 */
	private float scale;
	public ViewGroup.LayoutParams layoutParams;
	/**
	 * Total run length in milliseconds; each keyframe percentage is a fraction of it.
	 */
	private int duration;
	private View view;
	/**
	 * Cycles left, counting the current one; when the caller passes 0, applyFrames stores
	 * Integer.MAX_VALUE here.
	 */
	private int remainingCycles;
	/**
	 * 0 plays forward on every cycle, 1 plays reversed on every cycle, 2 starts forward and
	 * alternates direction, and 3 starts reversed and alternates.
	 */
	private int phase;
	/**
	 * The fire methods run these fields crosswise: fireOnStart runs onCancel, fireOnEnd runs
	 * onStart and fireOnCancel runs onFinish.
	 */
	private Object onCancel;
	private Object onFinish;
	private Object onStart;
	private int scrollOffset = 0;
	/**
	 * Milliseconds that applyFrames waits before the first set plays.
	 */
	private int delay;
	/**
	 * Picks the state left after the last cycle: 1 applies first-keyframe values, 3 restores the
	 * captured size, scroll and scale, and 0 or 2 apply last-keyframe values. With 2,
	 * first-keyframe values are also applied when the run's first set starts.
	 */
	private int loopCount;

	/**
	 * Stores the widget in the inherited widget field; nothing is measured until applyFrames runs.
	 */
	public CssViewAnimations(LuaWidget widget) {
		this.widget = widget;
	}


	/**
	 * Runs the onCancel function with this object as its only argument, and logs and swallows any
	 * exception so a failing script does not break the chain. It is called after each repeated
	 * cycle and once at the end, and it does nothing while the field is null or Lua nil.
	 */
	private void fireOnStart() {
		if (onCancel != null && onCancel != LuaNil.nil) {
			try {
				((Function) onCancel).execute(new Object[] { this });
			} catch (Exception e) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, TAG,
						Log.getStackTraceString(e));
			}

		}
	}


	/**
	 * Runs onStart and then clears it, so later calls do nothing; the field is cleared even when
	 * the call throws.
	 */
	private void fireOnEnd() {
		if (onStart != null && onStart != LuaNil.nil) {
			try {
				((Function) onStart).execute(new Object[] { this });
				onStart = null;
			} catch (Exception e) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, TAG,
						Log.getStackTraceString(e));
			}
		}
		onStart = null;
	}


	/**
	 * Runs onFinish when the run's first set starts, then clears it, so each applyFrames run
	 * triggers it at most once.
	 */
	private void fireOnCancel() {
		if (onFinish != null && onFinish != LuaNil.nil) {
			try {
				((Function) onFinish).execute(new Object[] { this });
			} catch (Exception e) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, TAG,
						Log.getStackTraceString(e));
			}
		}
		onFinish = null;
	}


	/**
	 * Builds steps that animate from the widget's current state to each keyframe's value, all
	 * starting at offset 0 with a linear interpolator. The branch follows the keyFrame argument,
	 * not the property's id. Example: with duration 2000, a keyframe at 25 with value 50 and
	 * parentHeight 800 under id 0 gives a 500 ms slide that ends at 400 pixels.
	 */
	private void buildSingleKeyframeAnimations(TreeMap<Float, SparseArray<AnimationProperty>> keyframes, int keyFrame,
			ArrayList<AnimationStep> animations, ArrayList<AnimationStep> steps) {
		float percent;
		float value;
		Object keyframeArray[] = keyframes.keySet().toArray();
		for (int i = 0; i < keyframeArray.length; i++) {
			percent = (Float) keyframeArray[i];
			SparseArray<AnimationProperty> properties = keyframes.get(percent);
			for (int j = 0; j < properties.size(); j++) {
				value = (properties.get(properties.keyAt(j))).floatValue;
				AnimationStep step = new AnimationStep();
				LinearInterpolator cssEase = new LinearInterpolator();
				scrollOffset = 0;
				long startTime = 0;
				// Each step runs from time zero up to this keyframe's time; for example, 40
				// percent of 2000 ms gives 800 ms.
				int animationDuration = (int) (percent / 100 * duration);
				if (keyFrame == 3 || keyFrame == 10) {
					// start from the current (negated) vertical scroll position
					scrollOffset = -view.getScrollY();
					// The end is absolute, value percent of the parent height, and is not shifted
					// by the scroll offset the way the horizontal case below is.
					int toYDelta = (int) (value / 100 * parentHeight);
					int fromYDelta = scrollOffset;
					InterpolatedTranslateAnimation widgetSlide = new InterpolatedTranslateAnimation(0, 0, fromYDelta, toYDelta);
					widgetSlide.setDuration(animationDuration);
					widgetSlide.setStartOffset(startTime);
					widgetSlide.setBaseInterpolator(cssEase);
					step.setAnimation(widgetSlide);
					steps.add(step);
				}

				else if (keyFrame == 0) {
					// Starts from the view's current height and ends at value percent of the
					// parent height.
					int fromYDelta = view.getHeight();
					int toYDelta = (int) (value / 100 * parentHeight);
					WidgetSlideAnimation translateAnim = new WidgetSlideAnimation(widget, 0, fromYDelta, 0, toYDelta);
					translateAnim.setDuration(animationDuration);
					translateAnim.setStartOffset(startTime);
					translateAnim.setBaseInterpolator(cssEase);
					step.setAnimation(translateAnim);
					steps.add(step);

				}

				else if (keyFrame == 1) {
					// Starts from the view's current width and ends at value percent of the parent
					// width.
					int fromXDelta = view.getWidth();
					int toXDelta = (int) (value / 100 * parentWidth);
					WidgetSlideAnimation translateAnim = new WidgetSlideAnimation(widget, fromXDelta, 0, toXDelta, 0);
					translateAnim.setDuration(animationDuration);
					translateAnim.setStartOffset(startTime);
					translateAnim.setBaseInterpolator(cssEase);
					step.setAnimation(translateAnim);
					steps.add(step);
				}

				else if (keyFrame == 4 || keyFrame == 9) {
					// start from the current (negated) horizontal scroll position
					scrollOffset = -view.getScrollX();
					int fromXDelta = scrollOffset;
					// Here the offset is added to the end too, so the move is relative to the
					// current scroll. Example: scrollX 30, value 10 and parentWidth 600 give a
					// move from -30 to 30.
					int toXDelta = (int) (value / 100 * parentWidth) + scrollOffset;
					InterpolatedTranslateAnimation widgetSlide = new InterpolatedTranslateAnimation(fromXDelta, toXDelta, 0f, 0f);
					widgetSlide.setDuration(animationDuration);
					widgetSlide.setStartOffset(startTime);
					widgetSlide.setBaseInterpolator(cssEase);
					step.setAnimation(widgetSlide);
					steps.add(step);

				}

				else if (keyFrame == 2) {
					// Animates from the current widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ() value to value percent
					// of it, with both ends truncated to int.
					int fromVal = (int) widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ();
					int toVal = (int) (value / 100 * widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ());
					WidgetValueAnimation scaleAnim = new WidgetValueAnimation(widget, fromVal, toVal);
					scaleAnim.setDuration(animationDuration);
					scaleAnim.setStartOffset(startTime);
					scaleAnim.setBaseInterpolator(cssEase);
					step.setAnimation(scaleAnim);
					steps.add(step);

				}

				else if (keyFrame == 6) {
					// Works like ids 4 and 9 but shifted left by the view's width. Example:
					// scrollX 0, viewWidth 200, value 50 and parentWidth 600 give a move from -200
					// to 100.
					scrollOffset = -view.getScrollX();
					int fromXDelta = scrollOffset - viewWidth;
					int toXDelta = (int) (value / 100 * parentWidth) + scrollOffset - viewWidth;
					WidgetSlideAnimation interpolatedTranslate = new WidgetSlideAnimation(widget,
							fromXDelta, 0, toXDelta, 0);
					interpolatedTranslate.setDuration(animationDuration);
					interpolatedTranslate.setStartOffset(startTime);
					interpolatedTranslate.setBaseInterpolator(cssEase);
					step.setAnimation(interpolatedTranslate);
					steps.add(step);

				}

				else if (keyFrame == 5) {
					scrollOffset = -view.getScrollY();
					int fromYDelta = scrollOffset - viewHeight;
					// The start includes the scroll offset, but the end is only value percent of
					// the parent height minus viewHeight.
					int toYDelta = (int) (value / 100 * parentHeight - viewHeight);
					WidgetSlideAnimation interpolatedTranslate = new WidgetSlideAnimation(widget, 0,
							fromYDelta, 0, toYDelta);
					interpolatedTranslate.setDuration(animationDuration);
					interpolatedTranslate.setStartOffset(startTime);
					interpolatedTranslate.setBaseInterpolator(cssEase);
					step.setAnimation(interpolatedTranslate);
					steps.add(step);
				}

				else if (keyFrame == 15) {
					// Turns from 0 to value, truncated to int, about the X axis; id 16 below does
					// the same about the Y axis.
					Rotate3DAnimation r = new Rotate3DAnimation(view, 0, (int) value, -1, -1,
							Rotate3DAnimation.AXIS_X);
					r.setDuration(animationDuration);
					r.setStartOffset(startTime);
					r.setBaseInterpolator(cssEase);
					step.setAnimation(r);
					steps.add(step);
				}

				else if (keyFrame == 16) {
					Rotate3DAnimation r = new Rotate3DAnimation(view, 0, (int) value, -1, -1,
							Rotate3DAnimation.AXIS_Y);
					r.setDuration(animationDuration);
					r.setStartOffset(startTime);
					r.setBaseInterpolator(cssEase);
					step.setAnimation(r);
					steps.add(step);

				}

				else if (keyFrame == 12) {
					float fromDegree = 0;
					float toDegree = (int) value;
					// Integer division happens before the conversion to float, so the pivot is the
					// floor of half the size; a width of 101 gives 50.
					float pivotX = viewWidth / 2;
					float pivotY = viewHeight / 2;
					// Only the first pair of arguments changes, from 0 to value; the second pair
					// stays at 1.
					InterpolatedScaleAnimation rotate = new InterpolatedScaleAnimation(fromDegree, toDegree, 1, 1, pivotX, pivotY);
					rotate.setDuration(animationDuration);
					rotate.setStartOffset(startTime);
					rotate.setBaseInterpolator(cssEase);
					step.setAnimation(rotate);
					steps.add(step);
				}

				else if (keyFrame == 13) {
					float fromDegree = 1;
					float toDegree = 1;
					float pivotX = viewWidth / 2;
					float pivotY = viewHeight / 2;
					// Mirrors id 12: the first pair stays at 1 and the second pair runs from 0 to
					// value.
					InterpolatedScaleAnimation rotate = new InterpolatedScaleAnimation(fromDegree, toDegree, 0, (int) value, pivotX, pivotY);
					rotate.setDuration(animationDuration);
					rotate.setStartOffset(startTime);
					rotate.setBaseInterpolator(cssEase);
					step.setAnimation(rotate);
					steps.add(step);
				}

				else if (keyFrame == 18) {
					// Skews from 0 to value, truncated to int, in X mode; id 19 below uses Y mode.
					SkewAnimation s = new SkewAnimation(view, 0, (int) value, -1, -1,
							SkewAnimation.MODE_SKEW_X);
					s.setDuration(animationDuration);
					s.setStartOffset(startTime);
					s.setBaseInterpolator(cssEase);
					step.setAnimation(s);
					steps.add(step);
				}

				else if (keyFrame == 19) {
					SkewAnimation s = new SkewAnimation(view, 0, (int) value, -1, -1,
							SkewAnimation.MODE_SKEW_Y);
					s.setDuration(animationDuration);
					s.setStartOffset(startTime);
					s.setBaseInterpolator(cssEase);
					step.setAnimation(s);
					steps.add(step);
				}

				else if (keyFrame == 20) {
					int toYDelta = (int) (value);
					// Only the target is passed, as the raw value with no percentage scaling.
					WidgetEndAnimation slideAnim = new WidgetEndAnimation(widget, toYDelta);
					slideAnim.setDuration(animationDuration);
					slideAnim.setStartOffset(startTime);
					slideAnim.setBaseInterpolator(cssEase);
					step.setAnimation(slideAnim);
					steps.add(step);
				}
			}
		}
	}


	/**
	 * Builds one step per property for each pair of adjacent keyframes, running from this
	 * keyframe's value to the next one's with the interpolator built from the property's
	 * interpolatorSource. Each step starts at percent of duration and lasts until nextPercent.
	 * Example: keyframes at 25 and 75 with duration 2000 give a step that starts at 500 ms and
	 * lasts 1000 ms.
	 */
	private void buildKeyframeAnimations(TreeMap<Float, SparseArray<AnimationProperty>> keyframes, int keyFrame,
			ArrayList<AnimationStep> animations, ArrayList<AnimationStep> steps) {
		float percent;
		float nextPercent;
		float value;
		float nextValue;
		// With one keyframe the loop below runs zero times, so the single-keyframe builder makes
		// every step.
		if (keyframes.size() == 1)
			buildSingleKeyframeAnimations(keyframes, keyFrame, animations, steps);
		Object keyframeArray[] = keyframes.keySet().toArray();
		for (int i = 0; i < keyframeArray.length - 1; i++) {
			percent = (Float) keyframeArray[i];
			nextPercent = (Float) keyframeArray[i + 1];
			SparseArray<AnimationProperty> properties = keyframes.get(percent);
			SparseArray<AnimationProperty> nextPropertyGroup = keyframes.get(nextPercent);
			for (int j = 0; j < properties.size(); j++) {
				AnimationStep step = new AnimationStep();
				AnimationProperty property = properties.get(properties.keyAt(j));
				// Every property must also exist under the same id in the next keyframe; otherwise
				// nextProperty is null and the next line but one throws a NullPointerException.
				AnimationProperty nextProperty = nextPropertyGroup.get(property.id);
				value = property.floatValue;
				nextValue = nextProperty.floatValue;
				int animationDuration = (int) ((nextPercent - percent) / 100 * duration);
				int startTime = (int) (percent / 100 * duration);
				Interpolator cssEase = createInterpolator(property.interpolatorSource);
				// Zeroed here, so the scroll terms in the branches below add nothing and offsets
				// come from percentages alone.
				scrollOffset = 0;
				// From here on, the property's own id picks the branch.
				keyFrame = property.id;
				// When the first keyframe is not at 0 percent, steps from the current state up to
				// that keyframe are added too. This sits inside the property loop, so it runs once
				// for each property of the first keyframe.
				if (percent != 0 && i == 0) {
					buildSingleKeyframeAnimations(new TreeMap<Float, SparseArray<AnimationProperty>>(
							keyframes.headMap(percent, true)), keyFrame, animations, steps);
				}
				// Maps percentages of the parent height to a vertical translate; for example, 10
				// and 60 with parentHeight 500 give a move from 50 to 300.
				if (keyFrame == 3) {
					int fromYDelta = (int) (value / 100 * parentHeight) + scrollOffset;
					int toYDelta = (int) (nextValue / 100 * parentHeight) + scrollOffset;
					InterpolatedTranslateAnimation widgetSlide = new InterpolatedTranslateAnimation(0, 0, fromYDelta, toYDelta);
					widgetSlide.setDuration(animationDuration);
					widgetSlide.setStartOffset(startTime);
					widgetSlide.setBaseInterpolator(cssEase);
					step.setAnimation(widgetSlide);
					steps.add(step);

				} else if (keyFrame == 0) {
					int fromYDelta = (int) (value / 100 * parentHeight);
					int toYDelta = (int) (nextValue / 100 * parentHeight);
					WidgetSlideAnimation translateAnim = new WidgetSlideAnimation(widget, 0, fromYDelta, 0, toYDelta);
					translateAnim.setDuration(animationDuration);
					translateAnim.setStartOffset(startTime);
					translateAnim.setBaseInterpolator(cssEase);
					step.setAnimation(translateAnim);
					steps.add(step);

				} else if (keyFrame == 1) {
					int fromXDelta = (int) (value / 100 * parentWidth);
					int toXDelta = (int) (nextValue / 100 * parentWidth);
					WidgetSlideAnimation translateAnim = new WidgetSlideAnimation(widget, fromXDelta, 0, toXDelta, 0);
					translateAnim.setDuration(animationDuration);
					translateAnim.setStartOffset(startTime);
					translateAnim.setBaseInterpolator(cssEase);
					step.setAnimation(translateAnim);
					steps.add(step);

				} else if (keyFrame == 4) {
					int fromXDelta = (int) (value / 100 * parentWidth) + scrollOffset;
					int toXDelta = (int) (nextValue / 100 * parentWidth) + scrollOffset;
					InterpolatedTranslateAnimation widgetSlide = new InterpolatedTranslateAnimation(fromXDelta, toXDelta, 0, 0);
					widgetSlide.setDuration(animationDuration);
					widgetSlide.setStartOffset(startTime);
					widgetSlide.setBaseInterpolator(cssEase);
					step.setAnimation(widgetSlide);
					steps.add(step);

				} else if (keyFrame == 2) {
					int fromXDelta = (int) (value / 100 * widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ());
					int toXDelta = (int) (nextValue / 100 * widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ());
					WidgetValueAnimation scaleAnim = new WidgetValueAnimation(widget, fromXDelta, toXDelta);
					scaleAnim.setDuration(animationDuration);
					scaleAnim.setStartOffset(startTime);
					scaleAnim.setBaseInterpolator(cssEase);
					step.setAnimation(scaleAnim);
					steps.add(step);

				} else if (keyFrame == 6) {
					// Shifted by the view width; for example, values 0 and 100 with parentWidth
					// 600 and viewWidth 200 give a move from -200 to 400.
					int fromXDelta = (int) (value / 100 * parentWidth) + scrollOffset - viewWidth;
					int toXDelta = (int) (nextValue / 100 * parentWidth) + scrollOffset - viewWidth;
					InterpolatedTranslateAnimation widgetSlide = new InterpolatedTranslateAnimation(fromXDelta, toXDelta, 0, 0);
					widgetSlide.setDuration(animationDuration);
					widgetSlide.setStartOffset(startTime);
					widgetSlide.setBaseInterpolator(cssEase);
					step.setAnimation(widgetSlide);
					steps.add(step);

				} else if (keyFrame == 5) {
					// Vertical counterpart of id 6: shifted up by the view height.
					int fromYDelta = (int) (value / 100 * parentHeight) + scrollOffset - viewHeight;
					int toYDelta = (int) (nextValue / 100 * parentHeight) + scrollOffset - viewHeight;
					InterpolatedTranslateAnimation widgetSlide = new InterpolatedTranslateAnimation(0, 0, fromYDelta, toYDelta);
					widgetSlide.setDuration(animationDuration);
					widgetSlide.setStartOffset(startTime);
					widgetSlide.setBaseInterpolator(cssEase);
					step.setAnimation(widgetSlide);
					steps.add(step);
				} else if (keyFrame == 9) {
					int fromXDelta = (int) (value / 100 * parentWidth) + scrollOffset;
					int toXDelta = (int) (nextValue / 100 * parentWidth) + scrollOffset;
					InterpolatedTranslateAnimation widgetSlide = new InterpolatedTranslateAnimation(fromXDelta, toXDelta, 0, 0);
					widgetSlide.setDuration(animationDuration);
					widgetSlide.setStartOffset(startTime);
					widgetSlide.setBaseInterpolator(cssEase);
					step.setAnimation(widgetSlide);
					steps.add(step);
				} else if (keyFrame == 10) {
					int fromYDelta = (int) (value / 100 * parentHeight) + scrollOffset;
					int toYDelta = (int) (nextValue / 100 * parentHeight) + scrollOffset;
					InterpolatedTranslateAnimation widgetSlide = new InterpolatedTranslateAnimation(0, 0, fromYDelta, toYDelta);
					widgetSlide.setDuration(animationDuration);
					widgetSlide.setStartOffset(startTime);
					widgetSlide.setBaseInterpolator(cssEase);
					step.setAnimation(widgetSlide);
					steps.add(step);
				} else if (keyFrame == 15) {
					// Turns from value to nextValue, both truncated to int, about the X axis.
					Rotate3DAnimation r = new Rotate3DAnimation(view, (int) value, (int) nextValue, -1, -1,
							Rotate3DAnimation.AXIS_X);
					r.setDuration(animationDuration);
					r.setStartOffset(startTime);
					r.setBaseInterpolator(cssEase);
					step.setAnimation(r);
					steps.add(step);
				}

				else if (keyFrame == 16) {
					Rotate3DAnimation r = new Rotate3DAnimation(view, (int) value, (int) nextValue, -1, -1,
							Rotate3DAnimation.AXIS_Y);
					r.setDuration(animationDuration);
					r.setStartOffset(startTime);
					r.setBaseInterpolator(cssEase);
					step.setAnimation(r);
					steps.add(step);

				}

				else if (keyFrame == 12) {
					float fromDegree = (int) value;
					float toDegree = (int) nextValue;
					float pivotX = viewWidth / 2;
					float pivotY = viewHeight / 2;
					InterpolatedScaleAnimation rotate = new InterpolatedScaleAnimation(fromDegree, toDegree, 1, 1, pivotX, pivotY);
					rotate.setDuration(animationDuration);
					rotate.setStartOffset(startTime);
					rotate.setBaseInterpolator(cssEase);
					step.setAnimation(rotate);
					steps.add(step);
				}

				else if (keyFrame == 13) {
					float fromDegree = (int) 1;
					float toDegree = (int) 1;
					float pivotX = viewWidth / 2;
					float pivotY = viewHeight / 2;
					// The second pair runs from value to nextValue, both truncated to int, while
					// the first pair stays at 1.
					InterpolatedScaleAnimation rotate = new InterpolatedScaleAnimation(fromDegree, toDegree, (int) value, (int) nextValue, pivotX, pivotY);
					rotate.setDuration(animationDuration);
					rotate.setStartOffset(startTime);
					rotate.setBaseInterpolator(cssEase);
					step.setAnimation(rotate);
					steps.add(step);
				}

				else if (keyFrame == 18) {
					SkewAnimation s = new SkewAnimation(view, (int) value, (int) nextValue, -1, -1,
							SkewAnimation.MODE_SKEW_X);
					s.setDuration(animationDuration);
					s.setStartOffset(startTime);
					s.setBaseInterpolator(cssEase);
					step.setAnimation(s);
					steps.add(step);
				}

				else if (keyFrame == 19) {
					SkewAnimation s = new SkewAnimation(view, (int) value, (int) nextValue, -1, -1,
							SkewAnimation.MODE_SKEW_Y);
					s.setDuration(animationDuration);
					s.setStartOffset(startTime);
					s.setBaseInterpolator(cssEase);
					step.setAnimation(s);
					steps.add(step);
				}

				else if (keyFrame == 20) {
					int fromYDelta = (int) (value);
					int toYDelta = (int) (nextValue);
					// As in the single-keyframe case, only the raw target value reaches the
					// animation.
					WidgetEndAnimation slideAnim = new WidgetEndAnimation(widget, toYDelta);
					slideAnim.setDuration(animationDuration);
					slideAnim.setStartOffset(startTime);
					slideAnim.setBaseInterpolator(cssEase);
					step.setAnimation(slideAnim);
					steps.add(step);
				}
			}
		}
	}


	/**
	 * Writes one keyframe's values straight to the view or widget so the state holds after the
	 * animations end; index 0 takes each id's last keyframe and index 1 its first. Empty tables
	 * are skipped, and only ids 0 to 6 and 20 have an effect.
	 */
	private void applyEndValues(SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> keyframes, int index) {
		for (int i = 0; i < keyframes.size(); i++) {
			int keyFrame = keyframes.keyAt(i);
			TreeMap<Float, SparseArray<AnimationProperty>> keyframeGroups = keyframes.get(keyFrame);
			if (keyframeGroups.size() == 0) {
				continue;
			}
			Object keyframeArray[] = keyframeGroups.keySet().toArray();
			float keyframePercentage = 0;
			// For keyframes at 0, 50 and 100, index 0 selects 100 and index 1 selects 0.
			if (index == 0) {
				keyframePercentage = ((Float) keyframeArray[keyframeArray.length - 1]);
			} else if (index == 1) {
				keyframePercentage = ((Float) keyframeArray[0]);
			}
			SparseArray<AnimationProperty> properties = keyframeGroups.get(keyframePercentage);
			for (int j = 0; j < properties.size(); j++) {
				AnimationProperty property = (properties.get(properties.keyAt(j)));
				if (property == null) {
					continue;
				}
				float value = property.floatValue;
				if (keyFrame == 3) {
					Integer translate = (int) ((value / 100) * parentHeight);
					// Scrolls to the negated amount so the content sits where the translate left
					// it; the x scroll is kept.
					view.scrollTo(view.getScrollX(), -translate.intValue());
				} else if (keyFrame == 0) {
					Integer translate = (int) ((value / 100) * parentHeight);
					widget.ѨѨѨ0468Ѩ0468ѨѨ(translate);
				} else if (keyFrame == 1) {
					Integer translate = (int) ((value / 100) * parentWidth);
					widget.ѨѨѨѨ04680468ѨѨ(translate);
				} else if (keyFrame == 4) {
					Integer translate = (int) ((value / 100) * parentWidth);
					view.scrollTo((int) (-translate), view.getScrollY());
				} else if (keyFrame == 2) {
					// Scales against the widget's current widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ() value, the
					// same base the animation used.
					Float value2 = ((value / 100) * widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ());
					widget.Ѻ047AѺ047AѺѺѺ047A(value2);
				} else if (keyFrame == 6) {
					Integer translate = (int) ((value / 100) * parentWidth);
					// Shifted by the view width, as in the id 6 animation.
					view.scrollTo((int) (-translate - viewWidth), view.getScrollY());
				} else if (keyFrame == 5) {
					Integer translate = (int) ((value / 100) * parentHeight);
					view.scrollTo(view.getScrollX(), (int) (-translate - viewHeight));
				} else if (keyFrame == 20) {
					// Passes the raw value, as the id 20 animation does.
					widget.Ѣ0462ѢѢ04620462Ѣ0462((int) value);
				}
			}
		}
	}


	/**
	 * Restores the size and scale captured in applyFrames and scrolls back to the origin: the
	 * first scrollTo zeroes y and the second zeroes x, leaving both at 0.
	 */
	private void applyResetValues() {
		widget.ѨѨѨ0468Ѩ0468ѨѨ(Integer.valueOf(viewHeight));
		widget.ѨѨѨѨ04680468ѨѨ(Integer.valueOf(viewWidth));
		view.scrollTo(view.getScrollX(), 0);
		view.scrollTo(0, view.getScrollY());
		widget.Ѻ047AѺ047AѺѺѺ047A(Float.valueOf(scale));

	}


	/**
	 * When the view measured larger than its parent in either dimension, this reset overrides
	 * whatever end values were just applied.
	 */
	private void maybeApplyReset() {
		if (viewWidth > parentWidth || viewHeight > parentHeight)
			applyResetValues();
	}


	/**
	 * Plays set index and, from its end listener, chains to the next index, one lower when reverse
	 * is true. The chained call does nothing once the index leaves the range, and a posted
	 * runnable then decides whether to start another cycle or finish. Reverse playback walks the
	 * sets from the last index down and gives each animation its inverse interpolator.
	 */
	public void playAnimationSet(final View target, final SparseArray<AnimationSet> animationSets, final int index,
			final boolean reverse) {

		if (reverse) {

			if (index >= 0) {
				// Sets are keyed by start delay, so keyAt(index) walks them in delay order.
				AnimationSet set = animationSets.get(animationSets.keyAt(index));
				List<Animation> animations = set.getAnimations();
				for (Animation anim : animations) {
					// Every animation in a set must be an InterpolatedAnimation, or this cast
					// throws.
					anim.setInterpolator(((InterpolatedAnimation) anim).getInverseInterpolator());
				}
				target.startAnimation(set);
				set.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						// In reverse the last set plays first, so this is the run's first set;
						// only here does fireOnCancel run the onFinish callback.
						if (index == animationSets.size() - 1) {
							widget.getWidget().post(new Runnable() {
								@Override
								public void run() {
									if (loopCount == 2) {
										applyEndValues(keyframes, 1);
									}

								}
							});
							fireOnCancel();
						}
					}


					@Override
					public void onAnimationRepeat(Animation animation) {
					}


					@Override
					public void onAnimationEnd(final Animation animation) {
						// Index -1 turns the chained call into a no-op because of the index >= 0
						// check.
						final int nextIndex = index - 1;
						playAnimationSet(target, animationSets, nextIndex, reverse);
						final int nextIndex2 = nextIndex;
						final boolean nextReverse = !reverse ? true : false;
						target.post(new Runnable() {
							@Override
							public void run() {
								// True only after set 0 has ended in reverse, with more than one
								// cycle left.
								if (nextIndex2 < 0 && remainingCycles > 1) {
									// Phase 2 sends even counts forward with base interpolators
									// from set 0 and odd counts backward with inverse
									// interpolators from the last set; phase 3 uses the opposite
									// mapping.
									if (phase == 2) {
										for (int i = 0; i < animationSets.size(); i++) {
											AnimationSet set = animationSets.valueAt(i);
											if (remainingCycles % 2 == 0) {
												List<Animation> animations = set.getAnimations();
												for (Animation anim : animations) {
													anim.setInterpolator(((InterpolatedAnimation) anim).getBaseInterpolator());
												}
											} else {
												List<Animation> animations = set.getAnimations();
												for (Animation anim : animations) {
													anim.setInterpolator(((InterpolatedAnimation) anim)
															.getInverseInterpolator());
												}
											}
										}
										if (remainingCycles % 2 == 0)
											playAnimationSet(target, animationSets, 0, nextReverse);
										else
											playAnimationSet(target, animationSets, animationSets.size() - 1,
													nextReverse);
									} else if (phase == 3) {
										for (int i = 0; i < animationSets.size(); i++) {
											AnimationSet set = animationSets.valueAt(i);
											if (remainingCycles % 2 == 0) {
												List<Animation> animations = set.getAnimations();
												for (Animation anim : animations) {
													anim.setInterpolator(((InterpolatedAnimation) anim)
															.getInverseInterpolator());
												}
											} else {
												List<Animation> animations = set.getAnimations();
												for (Animation anim : animations) {
													anim.setInterpolator(((InterpolatedAnimation) anim).getBaseInterpolator());
												}
											}
										}
										if (remainingCycles % 2 == 0)
											playAnimationSet(target, animationSets, animationSets.size() - 1,
													nextReverse);
										else
											playAnimationSet(target, animationSets, 0, nextReverse);
									} else {
										// Phases 0 and 1 restart in the same direction, from the
										// last set.
										playAnimationSet(target, animationSets, animationSets.size() - 1, reverse);
									}
									// Decremented after the next cycle is scheduled; fireOnStart
									// then runs the onCancel callback once per repeat.
									remainingCycles--;
									fireOnStart();
								} else if (nextIndex2 < 0 && remainingCycles == 1) {
									if (loopCount == 1) {
										applyEndValues(keyframes, 1);
									} else if (loopCount == 3) {
										applyResetValues();
									} else if (loopCount == 0 || loopCount == 2) {
										applyEndValues(keyframes, 0);
									}

									maybeApplyReset();
									fireOnStart();
									fireOnEnd();

								}
							}
						});


					}
				});
			}
		} else {
			// An index equal to the set count ends the forward chain.
			if (animationSets.size() > index) {
				AnimationSet set = animationSets.get(animationSets.keyAt(index));
				List<Animation> animations = set.getAnimations();
				for (Animation anim : animations) {
					anim.setInterpolator(((InterpolatedAnimation) anim).getBaseInterpolator());
				}
				target.startAnimation(set);
				set.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						// Only the run's first set, in forward order, triggers the start work.
						if (index == 0) {
							widget.getWidget().post(new Runnable() {
								@Override
								public void run() {
									if (loopCount == 2)
										applyEndValues(keyframes, 1);
								}
							});
							fireOnCancel();
						}

					}


					@Override
					public void onAnimationRepeat(Animation animation) {
					}


					@Override
					public void onAnimationEnd(final Animation animation) {
						final int nextIndex = index + 1;
						playAnimationSet(target, animationSets, nextIndex, reverse);
						final int nextIndex2 = nextIndex;
						final boolean nextReverse = !reverse ? true : false;
						target.post(new Runnable() {
							@Override
							public void run() {
								// Example for phase 2 with 3 cycles: after the first forward cycle
								// the count is 3, which is odd, so cycle two runs backward; the
								// count then drops to 2, which is even, so cycle three runs
								// forward, and at 1 the run finishes.
								if (nextIndex2 == animationSets.size() && remainingCycles > 1) {
									if (phase == 2) {
										for (int i = 0; i < animationSets.size(); i++) {
											AnimationSet set = animationSets.valueAt(i);
											if (remainingCycles % 2 == 0) {
												List<Animation> animations = set.getAnimations();
												for (Animation anim : animations) {
													anim.setInterpolator(((InterpolatedAnimation) anim).getBaseInterpolator());
												}
											} else {
												List<Animation> animations = set.getAnimations();
												for (Animation anim : animations) {
													anim.setInterpolator(((InterpolatedAnimation) anim)
															.getInverseInterpolator());
												}
											}
										}
										if (remainingCycles % 2 == 0)
											playAnimationSet(target, animationSets, 0, nextReverse);
										else
											playAnimationSet(target, animationSets, animationSets.size() - 1,
													nextReverse);
									} else if (phase == 3) {
										for (int i = 0; i < animationSets.size(); i++) {
											AnimationSet set = animationSets.valueAt(i);
											if (remainingCycles % 2 == 0) {
												List<Animation> animations = set.getAnimations();
												for (Animation anim : animations) {
													anim.setInterpolator(((InterpolatedAnimation) anim)
															.getInverseInterpolator());
												}
											} else {
												List<Animation> animations = set.getAnimations();
												for (Animation anim : animations) {
													anim.setInterpolator(((InterpolatedAnimation) anim).getBaseInterpolator());
												}
											}
										}
										if (remainingCycles % 2 == 0)
											playAnimationSet(target, animationSets, animationSets.size() - 1,
													nextReverse);
										else
											playAnimationSet(target, animationSets, 0, nextReverse);
									} else {
										// Phases 0 and 1 restart forward from set 0.
										playAnimationSet(target, animationSets, 0, reverse);
									}
									remainingCycles--;
									fireOnStart();
								} else if (nextIndex2 == animationSets.size() && remainingCycles == 1) {
									if (loopCount == 1) {
										applyEndValues(keyframes, 1);
									} else if (loopCount == 3) {
										applyResetValues();
									} else if (loopCount == 0 || loopCount == 2) {
										applyEndValues(keyframes, 0);
									}
									maybeApplyReset();
									fireOnStart();
									fireOnEnd();
									// In forward order the count drops to 0 after the final cycle.
									remainingCycles--;

								}
							}
						});
					}
				});
			}
		}
	}


	/**
	 * Entry point; every pixel offset comes from measured sizes, so the widget and its parent must
	 * already be laid out. With an empty keyframe table it does nothing.
	 */
	@Override
	public void applyFrames(SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> keyframes, boolean isAsync,
			Object paramsObject, Object callback) {
		if (keyframes.size() > 0) {
			parentHeight = widget.getParent().getWidget().getMeasuredHeight();
			parentWidth = widget.getParent().getWidget().getMeasuredWidth();
			view = widget.getWidget();
			viewHeight = view.getMeasuredHeight();
			viewWidth = view.getMeasuredWidth();
			scale = widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ();
			// Defaults used when paramsObject is Lua nil or lacks a key: 2000 ms, one cycle, phase
			// 0, loopCount 0 and no delay.
			duration = 2000;
			remainingCycles = 1;
			phase = 0;
			loopCount = 0;
			delay = 0;

			this.keyframes = keyframes;

			onFinish = null;
			onStart = null;
			// When callback is not nil it must be a LuaTable; any entry that is not null or nil is
			// cast to Function when fired.
			if (callback != LuaNil.nil) {
				onStart = ((LuaTable) callback).getTable(LuaWidget.ЕЕ04150415ЕЕ0415);
				onFinish = ((LuaTable) callback).getTable(LuaWidget.Е0415Е0415ЕЕ0415);
				onCancel = ((LuaTable) callback).getTable(LuaWidget.Е041504150415ЕЕ0415);
			}

			Object durationObject = null;

			// Each present value must arrive as a Double; intValue truncates, so 1.9 becomes 1.
			if (paramsObject != LuaNil.nil) {

				if ((durationObject = ((LuaTable) paramsObject).getTable(LuaWidget.ЕЕ0415Е0415Е0415)) != LuaNil.nil) {
					duration = ((Double) durationObject).intValue();
				}
				if ((durationObject = ((LuaTable) paramsObject).getTable(LuaWidget.Е0415ЕЕ0415Е0415)) != LuaNil.nil) {
					delay = ((Double) durationObject).intValue();
				}
				if ((durationObject = ((LuaTable) paramsObject).getTable(LuaWidget.ЕЕ041504150415Е0415)) != LuaNil.nil) {
					loopCount = ((Double) durationObject).intValue();
				}
				if ((durationObject = ((LuaTable) paramsObject).getTable(LuaWidget.Е0415Е04150415Е0415)) != LuaNil.nil) {
					phase = ((Double) durationObject).intValue();
				}
				if ((durationObject = ((LuaTable) paramsObject).getTable(LuaWidget.Е0415041504150415Е0415)) != LuaNil.nil) {
					remainingCycles = ((Double) durationObject).intValue();
					if (remainingCycles == 0) {
						// zero means repeat indefinitely
						remainingCycles = Integer.MAX_VALUE;
						// With these cleared, fireOnStart and fireOnEnd run no callback during an
						// endless run; onFinish still fires when the first set starts.
						onStart = null;
						onCancel = null;
					}
				}

			}

			ArrayList<AnimationStep> animations = new ArrayList<AnimationStep>();
			ArrayList<AnimationStep> steps = new ArrayList<AnimationStep>();
			TreeMap<Float, SparseArray<AnimationProperty>> keyframeGroups;
			// Builds each property id's table in id order, and steps from all ids land in one
			// list.
			for (int i = 0; i < this.keyframes.size(); i++) {
				int keyFrame = this.keyframes.keyAt(i);
				keyframeGroups = this.keyframes.get(keyFrame);
				buildKeyframeAnimations(keyframeGroups, keyFrame, animations, steps);
			}

			if (steps.size() > 0) {
				final SparseArray<AnimationSet> animationSets = new SparseArray<AnimationSet>();
				AnimationSet set = null;

				// group animations that share the same start delay into one set
				for (int i = 0; i < steps.size(); i++) {
					AnimationStep step = steps.get(i);
					InterpolatedAnimation anim = step.getAnimation();
					// SparseArray keeps its keys sorted, so the sets end up ordered by start
					// delay; for example, steps at 0, 500 and 0 ms yield two sets, keyed 0 and
					// 500.
					int index = animationSets.indexOfKey((int) anim.getStartDelay());
					if (index < 0) {
						set = new AnimationSet(false);
						animationSets.put((int) anim.getStartDelay(), set);
					} else
						set = animationSets.get(animationSets.keyAt(index));
					if (set != null && step != null) {
						// The delay is cleared once it has served as the key, since set order and
						// chaining now supply the timing.
						anim.setStartDelay(0);
						set.addAnimation(anim.asAnimation());
					}
				}

				// Waits delay milliseconds before playing; phases 1 and 3 begin with the last set
				// in reverse.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (phase == 1 || phase == 3)
							playAnimationSet(widget.getWidget(), animationSets, animationSets.size() - 1, true);
						else
							playAnimationSet(widget.getWidget(), animationSets, 0, false);
					}
				}, delay);
			}
		}
	}

}

/*
 * Applies one keyframe of each animated property to a widget and mirrors most values back into the
 * widget's Lua table. applyAnimation stores the keyframe map in keyFrames, then, for each property
 * id, picks the frame at the first or last key and turns the value into a unit-tagged number
 * through getPropertyValue (getValueType, then resolvePropertyValue). It pushes that number to the
 * widget and records it through setLuaTableValue, which state, defaultEasing and secondaryEasing
 * gate. getFlexValue builds layout params from the stored keyframes at a given progress, runs the
 * parent's layout strategy and reads one field of the computed frame; applyAnimation calls it, so
 * keyFrames must be assigned first. createInterpolator turns a number or a four-point table into
 * an Interpolator, and sendProgressMessage posts a message to the Lua handler.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.TreeMap;
import java.util.Vector;

/**
 * All fields are public and mutable, and nothing here guards concurrent use. With the no-argument
 * constructor, widget and targetView stay null, yet getFlexValue, applyAnimation and the unit
 * conversion all dereference widget.
 */
public class FlexAnimator {

	/**
	 * These are the integers createInterpolator switches on after truncating a Double. Any other
	 * number falls back to accelerate-decelerate.
	 */
	public static final int EASE_ACCEL_DECEL	= 0;
	public static final int EASE_LINEAR			= 1;
	public static final int EASE_ACCEL			= 2;
	public static final int EASE_DECEL			= 3;

	public static final int DIRECTION_NONE		= 0;
	public static final int DIRECTION_FORWARD	= 1;
	public static final int DIRECTION_REVERSE	= 2;
	public static final int DIRECTION_ALTERNATE	= 3;

	/**
	 * setLuaTableValue compares state with the raw values 0, 1 and 3, which match IDLE, RUNNING
	 * and STOPPED here.
	 */
	public static final int STATE_IDLE			= 0;
	public static final int STATE_RUNNING		= 1;
	public static final int STATE_PAUSED		= 2;
	public static final int STATE_STOPPED		= 3;
	public static final int STATE_SEEKING		= 4;
	public static final int STATE_FINISHED		= 5;

	/**
	 * In createInterpolator, a table with this entry takes its control points from that entry's
	 * list. A table without it uses its own list.
	 */
	public static final String CUBIC_BEZIER_KEY	= "cubicBezier";

	/**
	 * Neither field is used by createInterpolator. Both are compared with the pass value in
	 * setLuaTableValue: with state 0, a pass equal to defaultEasing writes nothing, and with state
	 * 1, a pass equal to secondaryEasing writes nothing.
	 */
	public int defaultEasing	= EASE_LINEAR;
	public int secondaryEasing	= EASE_ACCEL;
	/**
	 * Maps property id to a TreeMap that orders keyframe positions ascending, and each position to
	 * the properties set there. applyAnimation assigns it and getFlexValue reads it without a null
	 * check.
	 */
	public SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> keyFrames;

	public View					targetView;
	public Object				targetObject;
	public Object				lastValue;
	public Object				pendingValue;
	public int					minProgress	= 0;
	public int					easingType;
	public int					ticks;
	public int					frameIndex;
	public int					phaseCount;
	public int					state;
	/**
	 * resolvePropertyValue returns these for KIND_FLEX properties: referenceWidth for id 1 and
	 * referenceHeight for id 0.
	 */
	public int					referenceWidth;
	public int					referenceHeight;
	// What WidgetTransitionController sets and reads: its parent's measured size, the way a keyframe list is
	// played (0 from its last frame, 1 from its first, 2 and 3 alternating by the parity of maxProgress), the
	// pass it is written back in (setLuaTableValue) and the count of iterations.
	public int					parentWidth;
	public int					parentHeight;
	public int					phaseOffset;
	public int					baseDelay;
	public int					maxProgress;
	public LuaWidget			widget;
	public int					startTime	= 0;

	public FlexAnimator() {

	}

	/**
	 * targetView is captured once from the widget, so getFlexValue keeps using this view even if
	 * the widget later supplies another.
	 */
	public FlexAnimator(LuaWidget widget) {
		this.widget = widget;
		this.targetView = widget.getWidget();
	}

	/**
	 * A Double is truncated, so 2.7 becomes 2 and yields an AccelerateInterpolator. A table must
	 * give exactly four points, either under the cubicBezier entry or in its own list. Any other
	 * shape or type falls through to an AccelerateDecelerateInterpolator.
	 */
	public Interpolator createInterpolator(final Object easingType) {

		if (easingType instanceof Double) {

			switch (((Double) easingType).intValue()) {
			case EASE_ACCEL_DECEL:
				return new AccelerateDecelerateInterpolator();
			case EASE_ACCEL:
				return new AccelerateInterpolator();
			case EASE_DECEL:
				return new DecelerateInterpolator();
			case EASE_LINEAR:
				return new LinearInterpolator();
			default:
				return new AccelerateDecelerateInterpolator();
			}
		} else if (easingType instanceof LuaTable) {
			final Object curveData = ((LuaTable) easingType).getTable(
					CUBIC_BEZIER_KEY);
			Vector points;
			// The lookup reports a missing entry as the LuaNil.nil sentinel, which is compared by
			// identity.
			if (curveData != LuaNil.nil) {
				points = ((LuaTable) curveData).list;
				if (points != null && points.size() == 4) {
					return createBezierInterpolator(points);
				}
			} else {
				points = ((LuaTable) easingType).list;
				if (points != null && points.size() == 4) {
					return createBezierInterpolator(points);
				}
			}
		}

		return new AccelerateDecelerateInterpolator();
	}

	/**
	 * Each point is converted to a number in order (x1, y1, x2, y2). An entry that converts to
	 * null leaves its coordinate at 0, so a table whose second entry converts to null gives y1 =
	 * 0. A non-null result is cast to Double.
	 */
	private Interpolator createBezierInterpolator(final Vector v) {

		float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
		Object obj;

		obj = CommonUtil.convertToType(v.get(0), CommonUtil.TYPE_NUMBER);
		if (obj != null) {
			x1 = ((Double) obj).floatValue();
		}
		obj = CommonUtil.convertToType(v.get(1), CommonUtil.TYPE_NUMBER);
		if (obj != null) {
			y1 = ((Double) obj).floatValue();
		}
		obj = CommonUtil.convertToType(v.get(2), CommonUtil.TYPE_NUMBER);
		if (obj != null) {
			x2 = ((Double) obj).floatValue();
		}
		obj = CommonUtil.convertToType(v.get(3), CommonUtil.TYPE_NUMBER);
		if (obj != null) {
			y2 = ((Double) obj).floatValue();
		}

		return new CubicBezierInterpolator(x1, y1, x2, y2);
	}

	public void applyFrames(
			SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> frames,
			boolean isBackward, Object startObj, Object endObj) {

	}

	public void setRunning(final boolean running) {

	}

	/**
	 * Returns NaN when the view's params are not flex params, when the flex check fails, when the
	 * parent is not a FlexContext, or when layout yields no frame. It returns 0 for a propId with
	 * no frame field listed below. The keyframe lookup uses get(progress), so only a key equal to
	 * progress under Float comparison contributes; for example, progress 0 matches key 0.0 but not
	 * 0.5.
	 */
	public float getFlexValue(float progress, int propId) {
		if (!(targetView.getLayoutParams() instanceof KonyFlexLayout.LayoutParams)) {
			return Float.NaN;
		}
		// The params are built from the view's current ones and then overwritten below. They are
		// handed to layoutChild instead of being set on the view.
		KonyFlexLayout.LayoutParams lp = new KonyFlexLayout.LayoutParams(
				(KonyFlexLayout.LayoutParams) targetView.getLayoutParams());
		FlexContext parentWidget = null;
		if (widget
				.ѺѺ047A047AѺ047A047AѺ() && widget
						.getWidget().getParent() instanceof FlexContext) {
			parentWidget = (FlexContext) widget.getWidget().getParent();
		}
		if (parentWidget != null) {

			if (targetView != null) {
				// Every property id in keyFrames is applied at the same progress before the single
				// layout pass, so the queried propId sees the combined effect of all of them.
				for (int i = 0; i < keyFrames.size(); ++i) {
					int frameType = keyFrames.keyAt(i);
					TreeMap<Float, SparseArray<AnimationProperty>> frame = keyFrames
							.get(frameType);
					final SparseArray<AnimationProperty> props = frame
							.get(progress);

					if (props != null) {
						// Only the first property stored at this position is used, unlike
						// applyAnimation, which walks every entry.
						final AnimationProperty property = props.valueAt(0);
						float floatVal = getPropertyValue(
								property.floatValue, property);
						// bit pattern of a double NaN, kept when the value is not a number
						long value = 9221120237041090560L;
						// getPropertyValue has already turned percent, skin and flex-reference
						// inputs into a plain number, so the packed value always uses the constant
						// that getValueType maps to pixels.
						if (!Float.isNaN(property.floatValue))
							value = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
									.ыы044B044B044Bыы044B(
											floatVal, 0x30000000L);

						// Ids 0, 1, 3–6 and 21–26 go to the same params slots that applyAnimation
						// and resolvePropertyValue treat as vertical or horizontal. Any other id
						// changes nothing here.
						if (property.id == 0) {

							lp.flexHeight = value;

						} else if (property.id == 1) {
							lp.flexWidth = value;

						} else if (property.id == 3) {

							lp.top = value;

						} else if (property.id == 4) {
							lp.left = value;

						} else if (property.id == 5) {

							lp.bottom = value;

						} else if (property.id == 6) {

							lp.right = value;

						} else if (property.id == 24) {

							lp.maxHeight = value;

						} else if (property.id == 23) {

							lp.minHeight = value;

						} else if (property.id == 22) {

							lp.maxWidth = value;

						} else if (property.id == 21) {

							lp.minWidth = value;

						} else if (property.id == 25) {

							lp.centerX = value;

						} else if (property.id == 26) {

							lp.centerY = value;

						}

					}
				}
				// The strategy is chosen by the parent's layout type and fills lp.flexFrame. This
				// relies on the FlexContext parent also being the flex layout class.
				FlexLayoutStrategy
						.getStrategy(((KonyFlexLayout) parentWidget)
								.getLayoutType())
						.layoutChild(parentWidget, targetView, lp);
				if (lp.flexFrame == null) {
					return Float.NaN;
				}
				// Each propId reads its own field of the computed frame. Ids not listed here, for
				// example 2 or 7, return 0.
				if (propId == 0) {
					return lp.flexFrame.ѹѹѹ0479ѹѹ0479;

				} else if (propId == 1) {
					return lp.flexFrame.ѹ04790479ѹѹѹ0479;

				} else if (propId == 3) {
					return lp.flexFrame.ѹ047904790479ѹѹ0479;

				} else if (propId == 4) {
					return lp.flexFrame.ѹ0479ѹ0479ѹѹ0479;

				} else if (propId == 5) {
					return lp.flexFrame.ѹѹѹѹ0479ѹ0479;
				} else if (propId == 6) {
					return lp.flexFrame.ѹѹ04790479ѹѹ0479;
				} else if (propId == 24) {
					return lp.flexFrame.ѹѹѹ04790479ѹ0479;
				} else if (propId == 23) {
					return lp.flexFrame.ѹ04790479ѹ0479ѹ0479;
				} else if (propId == 22) {
					return lp.flexFrame.ѹѹ0479ѹ0479ѹ0479;
				} else if (propId == 21) {
					return lp.flexFrame.ѹ0479ѹѹ0479ѹ0479;
				} else if (propId == 25) {
					return lp.flexFrame.ѹ0479ѹ04790479ѹ0479;
				} else if (propId == 26) {
					return lp.flexFrame.ѹѹ047904790479ѹ0479;
				}
				return 0f;
			}
		}
		return Float.NaN;
	}

	/**
	 * A start of 0 plays from each list's last key, and a start of 1 plays from its first. Any
	 * other value looks up key 0. The end argument is passed only to setLuaTableValue, as the pass
	 * value checked against the easing fields.
	 */
	public void applyAnimation(
			final SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> frames,
			final int start, final int end) {
		// Must be assigned before the getFlexValue call further down, which iterates keyFrames.
		keyFrames = frames;
		for (int i = 0; i < frames.size(); ++i) {
			int propId = frames.keyAt(i);
			TreeMap<Float, SparseArray<AnimationProperty>> frame = frames
					.get(propId);
			float playbackPercent = 0;
			float flexVal = 0;
			boolean flexValExists = true;
			// A property id with an empty keyframe list is skipped entirely.
			if (frame.size() == 0)
				continue;
			// TreeMap keys come out in ascending order, so index 0 is the earliest keyframe and
			// the last index is the latest.
			Object[] keySet = frame.keySet().toArray();
			if (start == 0) {
				playbackPercent = (Float) keySet[keySet.length - 1];
			} else if (start == 1) {
				playbackPercent = (Float) keySet[0];
				// The key is truncated before the test, so a first key of 0.5 counts as starting
				// at zero, while a first key of 25 does not. With 25, the value comes from
				// getFlexValue(0, propId), the layout computed from the stored keyframes at
				// position 0, and nothing is written to the Lua table for geometry ids.
				if ((int) playbackPercent != 0) {
					flexValExists = false;
					flexVal = getFlexValue(0, propId);
				}
			}
			final SparseArray<AnimationProperty> props = frame
					.get(playbackPercent);
			// Every property stored at the chosen position is applied, not just the first.
			for (int j = 0; j < props.size(); ++j) {
				final AnimationProperty property = props.get(props.keyAt(j));

				if (property != null) {
					float value = -1;
					float floatVal = property.floatValue;
					Object objectValue = null;
					// The unit comes from getValueType, which can replace KIND_AUTO with the unit
					// of the gesture parent.
					int type = getValueType(property);

					// Geometry ids (0, 1, 3–6, 21–26) follow one pattern. Without a zero frame,
					// the computed layout value is sent with the pixel constant. Otherwise, a
					// percent value is sent raw with the percent constant and any other unit is
					// sent resolved with the pixel constant, and then the keyframe's objectValue,
					// not the number, is written back.
					if (propId == 0) {
						if (!flexValExists) {
							widget.Ѣ0462Ѣ0462ѢѢѢ0462(
									flexVal, 0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.Ѣ0462Ѣ0462ѢѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.Ѣ0462Ѣ0462ѢѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.Е0415ЕЕЕ04150415,
									property.objectValue, end);
						}
					} else if (propId == 1) {
						if (!flexValExists) {
							widget.ѢѢ046204620462ѢѢ0462(
									flexVal, 0x30000000L);
						} else {
							objectValue = Integer.valueOf((int) floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.ѢѢ046204620462ѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.ѢѢ046204620462ѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.ЕЕЕЕЕ04150415,
									property.objectValue, end);
						}
					} else if (propId == 3) {
						if (!flexValExists) {
							widget.Ѣ0462Ѣ04620462ѢѢ0462(
									flexVal, 0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.Ѣ0462Ѣ04620462ѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.Ѣ0462Ѣ04620462ѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.ЕЕЕ0415Е04150415,
									property.objectValue, end);
						}
					} else if (propId == 4) {
						if (!flexValExists) {
							widget.Ѣ046204620462ѢѢѢ0462(
									flexVal, 0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.Ѣ046204620462ѢѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.Ѣ046204620462ѢѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.ЕЕ0415ЕЕ04150415,
									property.objectValue, end);
						}
					} else if (propId == 2) {
						// The percentage is scaled by the number the widget returns, so 50 with a
						// return of 1.0 gives 0.5. This id is never written back to the Lua table.
						value = property.floatValue / 100
								* widget.Ѣ0462Ѣ0462Ѣ0462ѢѢ();
						widget.Ѻ047AѺ047AѺѺѺ047A(
								(Float) value);
					} else if (propId == 5) {
						if (!flexValExists) {
							widget.ѢѢ0462ѢѢѢѢ0462(
									flexVal, 0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.ѢѢ0462ѢѢѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.ѢѢ0462ѢѢѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.Е0415Е0415Е04150415,
									property.objectValue, end);
						}
					} else if (propId == 6) {
						if (!flexValExists) {
							widget.ѢѢѢ04620462ѢѢ0462(
									flexVal, 0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.ѢѢѢ04620462ѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.ѢѢѢ04620462ѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.Е04150415ЕЕ04150415,
									property.objectValue, end);
						}
					} else if (propId == 24) {
						if (!flexValExists) {
							widget.ѢѢѢѢ0462ѢѢ0462(
									flexVal, 0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.ѢѢѢѢ0462ѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.ѢѢѢѢ0462ѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.Е0415ЕЕ041504150415,
									property.objectValue, end);
						}
					} else if (propId == 23) {
						if (!flexValExists) {
							widget.ѢѢ0462Ѣ0462ѢѢ0462(
									flexVal, 0x30000000L);
						} else {

							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.ѢѢ0462Ѣ0462ѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.ѢѢ0462Ѣ0462ѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}

							setLuaTableValue(LuaWidget.ЕЕЕЕ041504150415,
									property.objectValue, end);

						}
					} else if (propId == 22) {
						if (!flexValExists) {
							widget.Ѣ0462ѢѢ0462ѢѢ0462(flexVal,
									0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.Ѣ0462ѢѢ0462ѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.Ѣ0462ѢѢ0462ѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.Е041504150415Е04150415,
									property.objectValue, end);
						}
					} else if (propId == 21) {
						if (!flexValExists) {
							widget.Ѣ04620462Ѣ0462ѢѢ0462(
									flexVal, 0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.Ѣ04620462Ѣ0462ѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.Ѣ04620462Ѣ0462ѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.ЕЕ04150415Е04150415,
									property.objectValue, end);
						}
					} else if (propId == 25) {
						if (!flexValExists) {
							widget.Ѣ04620462ѢѢѢѢ0462(
									flexVal, 0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.Ѣ04620462ѢѢѢѢ0462(
										property.floatValue, 0x20000000L);

							} else {
								widget.Ѣ04620462ѢѢѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.Е04150415Е041504150415,
									property.objectValue, end);
						}
					} else if (propId == 26) {
						if (!flexValExists) {
							widget.ѢѢѢ0462ѢѢѢ0462(flexVal, 0x30000000L);
						} else {
							objectValue = Float.valueOf(floatVal);
							if (type == AnimationProperty.UNIT_PERCENT) {
								widget.ѢѢѢ0462ѢѢѢ0462(
										property.floatValue,
										0x20000000L);

							} else {
								widget.ѢѢѢ0462ѢѢѢ0462(
										getPropertyValue(
												property.floatValue, property),
										0x30000000L);
							}
							setLuaTableValue(
									LuaWidget.ЕЕЕ0415041504150415,
									property.objectValue, end);
						}
					} else if (propId == 27) {
						// Ids 27 and 28 pass the raw float with no unit conversion before writing
						// the object value back.
						value = floatVal;

						widget.Ѣ0462ѢѢѢ0462Ѣ0462(
								(Float) value);
						setLuaTableValue(
								LuaWidget.Е0415Е0415041504150415,
								property.objectValue, end);
					} else if (propId == 28) {
						value = floatVal;

						widget.Ѣ04620462ѢѢѢ04620462(
								(Float) value);
						setLuaTableValue(
								LuaWidget.ЕЕ0415Е041504150415,
								property.objectValue, end);
					} else if (propId == 7) {
						objectValue = Float.valueOf(floatVal);

						WidgetTransform nativeObj = null;

						// When the list does not start at zero, a new WidgetTransform(true)
						// replaces the keyframe's object, and that new object is what gets written
						// back.
						if (!flexValExists) {
							nativeObj = new WidgetTransform(true);
						} else {
							nativeObj = (WidgetTransform) property.objectValue;
						}
						widget.ѢѢѢѢ04620462Ѣ0462(nativeObj);
						setLuaTableValue(
								LuaWidget.ЕЕ04150415041504150415,
								nativeObj, end);
					} else if (propId == 29) {
						// A table value is treated as a gradient and a string as a blend mode. Any
						// other type changes nothing. If the string fails to resolve, the
						// exception is swallowed, and both the widget call and the write-back are
						// skipped.
						if (property.objectValue instanceof LuaTable) {
							LuaTable gradientTable = createGradientTable(property.objectValue);
							// createGradientTable stores the angle as a double, which is why it is
							// cast to Double before truncating to int.
							widget.ѺѺѺѺѺѺѺ047A(
									gradientTable
											.getTable("colors"),
									((Double) gradientTable.getTable("angle"))
											.intValue(),
									gradientTable
											.getTable("colorStops"));
							setLuaTableValue(LuaWidget.НН041D041DННН,
									gradientTable, end);
						} else if (property.objectValue instanceof String) {
							try {
								int blendMode = BlendModeMapper
										.resolve(property.objectValue);
								widget.Ѻ047A047A047AѺ047A047AѺ(blendMode);
								setLuaTableValue(
										LuaWidget.НН041D041DННН,
										property.objectValue, end);
							} catch (Exception e) {
							}
						}
					} else if (propId == 30) {
						widget.Ѣ04620462ѢѢ04620462Ѣ(
								property.objectValue);
						setLuaTableValue(
								LuaWidget.Н041DННННН,
								property.objectValue, end);
					} else if (propId == 31) {
						// Unlike id 29, the value is not type-checked first; createGradientTable
						// fills in widget defaults for any part it cannot read.
						LuaTable gradientTable = createGradientTable(property.objectValue);
						widget.Ѻ047AѺѺѺѺѺ047A(
								gradientTable.getTable("colors"),
								((Double) gradientTable.getTable("angle"))
										.intValue(),
								gradientTable.getTable("colorStops"));
						setLuaTableValue(LuaWidget.Н041D041D041DННН,
								gradientTable, end);

					} else if (propId == 32) {
						// Ids 32 and 34 widen the float to Double so the same boxed value goes to
						// the widget and to the Lua table.
						final Double doubleValue = (double) floatVal;
						widget.ѺѺ047AѺ047A047A047AѺ(doubleValue);
						setLuaTableValue(
								LuaWidget.НННН041DНН,
								doubleValue, end);

					} else if (propId == 33) {

						// A failed resolve skips only the widget call; the write-back below still
						// records the unresolved value.
						try {
							int blendMode = BlendModeMapper
									.resolve(property.objectValue);
							widget.Ѻ047AѺѺ047A047A047AѺ(blendMode);
						} catch (Exception e) {
						}
						setLuaTableValue(
								LuaWidget.Н041DНН041DНН,
								property.objectValue, end);

					} else if (propId == 34) {
						final Double doubleValue = (double) floatVal;
						widget.Ѻ047AѺ047A047A047A047AѺ(doubleValue);
						setLuaTableValue(
								LuaWidget.НН041DН041DНН,
								doubleValue, end);

					}
				}
			}
		}
		// intern() lets == match the string literal, because literals are interned. A
		// CollectionView parent gets the item refreshed once after all properties, not after each
		// one.
		if (widget.getParent() != null
				&& widget.getParent().getType().intern() == "CollectionView") {
			final CollectionViewHost collectionView = (CollectionViewHost) (Object) widget
					.getParent();
			collectionView.refreshItem(widget);
		}
		// Runs once per applyAnimation call, after every property and any item refresh.
		widget.ѢѢѢ046204620462Ѣ0462();
	}

	// Writes the value back to the Lua widget unless the current state and pass exclude it
	private void setLuaTableValue(String key, Object val, int easeType) {
		// Case by case: state 3 never writes. State 0 skips only when the pass equals
		// defaultEasing (1 by default). State 1 skips only when it equals secondaryEasing (2 by
		// default). States 2, 4 and 5 always write.
		if (state != 3 && (state != 0 || easeType != defaultEasing)) {
			if (state == 1 && easeType == secondaryEasing) {
				return;
			}
			widget.setTable(key, val);
		}
	}

	/**
	 * Skin values are truncated to int and converted by SkinStyle.toPixels. Pixel values are
	 * truncated toward zero, so 12.7 gives 12. Percent values are converted against the parent
	 * size. KIND_FLEX returns a reference size, and any other unit returns 0.
	 */
	private float resolvePropertyValue(float value, final AnimationProperty property,
			int type) {

		if (type == AnimationProperty.UNIT_SKIN) {
			value = SkinStyle.toPixels((int) value);
		} else if (type == AnimationProperty.UNIT_PIXEL) {
			value = (int) value;

		} else if (type == AnimationProperty.UNIT_PERCENT) {
			int heightDiff = 0;
			int widthDiff = 0;

			// A flex parent supplies its flex height and width. Any other parent is cast to
			// ViewGroup and supplies its measured size. With no view or no parent, both stay 0.
			if (widget.ѺѺ047A047AѺ047A047AѺ()
					&& widget.getWidget() != null
					&& widget.getWidget()
							.getParent() instanceof KonyFlexLayout) {
				heightDiff = ((KonyFlexLayout) widget.getWidget().getParent())
						.getFlexHeight();
				widthDiff = ((KonyFlexLayout) widget.getWidget().getParent())
						.getFlexWidth();
			} else if (widget.getWidget() != null
					&& widget.getWidget().getParent() != null) {
				heightDiff = ((ViewGroup) widget.getWidget().getParent())
						.getMeasuredHeight();
				widthDiff = ((ViewGroup) widget.getWidget().getParent())
						.getMeasuredWidth();
			}

			// Ids 0, 3, 5, 26, 24 and 23 are measured against height, and the matching horizontal
			// ids against width. Any other id resolves to 0.
			if (property.id == 0
					|| property.id == 3
					|| property.id == 5
					|| property.id == 26
					|| property.id == 24
					|| property.id == 23) {
				// The percentage is packed with the percent constant, then handed, together with a
				// layout unit and heightDiff, to the helper whose result becomes value.
				long currPercent = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
						.ыы044B044B044Bыы044B(Float.valueOf(value),
								0x20000000L);
				// -2 is the result when the parent is neither a gesture flex widget nor a
				// CollectionView and the widget is not a flex container.
				value = -2;
				if (widget.getParent() instanceof GestureFlexWidget) {
					value = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(currPercent,
									((GestureFlexWidget) widget.getParent())
											.getLayoutUnit(),
									heightDiff);

				} else if (widget.getParent() != null && widget.getParent()
						.getType().intern() == "CollectionView") {
					value = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(currPercent,
									((CollectionViewHost) (Object) widget.getParent())
											.getItemLayoutUnit(),
									heightDiff);
				}
				// This check runs after the parent checks, so a container widget's own layout unit
				// overrides the result from the parent.
				if (widget instanceof FlexContainerWidget) {
					value = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(currPercent,
									((FlexContainerWidget) widget)
											.getLayoutUnit(),
									heightDiff);
				}

			} else if (property.id == 1
					|| property.id == 4
					|| property.id == 6
					|| property.id == 25
					|| property.id == 22
					|| property.id == 21) {
				long currPercent = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
						.ыы044B044B044Bыы044B(Float.valueOf(value),
								0x20000000L);
				value = -2;
				if (widget.getParent() instanceof GestureFlexWidget) {
					value = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(currPercent,
									((GestureFlexWidget) widget.getParent())
											.getLayoutUnit(),
									widthDiff);

				} else if (widget.getParent() != null && widget.getParent()
						.getType().intern() == "CollectionView") {
					value = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(currPercent,
									((CollectionViewHost) (Object) widget.getParent())
											.getItemLayoutUnit(),
									widthDiff);
				}
				if (widget instanceof FlexContainerWidget) {
					value = KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
							.ы044B044Bы044Bыы044B(currPercent,
									((FlexContainerWidget) widget)
											.getLayoutUnit(),
									widthDiff);
				}

			} else {
				value = 0;
			}
		} else if (type == AnimationProperty.KIND_FLEX) {

			if (property.id == 1) {
				value = referenceWidth;

			} else if (property.id == 0) {
				value = referenceHeight;
			} else {
				value = 0;
			}

		} else {
			value = 0;
		}
		return value;
	}

	/**
	 * Only KIND_AUTO is ever replaced, and only when the flex check passes and the parent is a
	 * gesture flex widget. The unit constants map to skin, pixel and percent. Any other unit
	 * leaves KIND_AUTO, which resolvePropertyValue turns into 0.
	 */
	private int getValueType(final AnimationProperty property) {

		int type = property.kind;

		if (property.kind == AnimationProperty.KIND_AUTO
				&& widget.ѺѺ047A047AѺ047A047AѺ()
				&& widget.getParent() instanceof GestureFlexWidget) {
			long current = ((GestureFlexWidget) widget.getParent())
					.getLayoutUnit();
			if (widget instanceof FlexContainerWidget) {
				current = ((GestureFlexWidget) widget)
						.getLayoutUnit();
			}
			if (current == 0x10000000) {
				type = AnimationProperty.UNIT_SKIN;
			} else if (current == 0x30000000) {
				type = AnimationProperty.UNIT_PIXEL;
			} else if (current == 0x20000000) {
				type = AnimationProperty.UNIT_PERCENT;
			}
		}
		return type;
	}

	/**
	 * Single entry point for unit conversion, used by getFlexValue and applyAnimation; it
	 * recomputes the type on every call rather than caching it.
	 */
	public float getPropertyValue(float value, final AnimationProperty property) {

		final int type = getValueType(property);
		return resolvePropertyValue(value, property, type);
	}

	/**
	 * The message is posted to the handler from getLuaHandler, so it is handled later on that
	 * handler's thread. The duration is integer-divided into whole seconds, so 2500 gives 2 and
	 * 999 gives 0. The Bundle capacity of 1 is only a sizing hint and holds all five entries.
	 */
	public void sendProgressMessage(Object triggerTable, int duration) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = triggerTable;

		Bundle bundle = new Bundle(1);
		bundle.putSerializable("hideProgress", true);
		bundle.putSerializable("keepVKBOpen", true);
		bundle.putSerializable("key0", widget);
		bundle.putSerializable("key1", null);
		bundle.putSerializable("key2", (duration / 1000));
		msg.setData(bundle);
		KonyMain.getLuaHandler().sendMessage(msg);
	}

	public Object getStartValue() {
		return null;
	}

	public void setStartValue(Object value) {

	}

	public boolean isAnimatable() {
		return true;
	}

	/**
	 * Reads colors, stops and angle from the value through the widget. A null array or an angle of
	 * -1 falls back to the widget's defaults. The angle is stored as a double, which callers cast
	 * back to Double.
	 */
	private LuaTable createGradientTable(Object obj) {
		int[] colors;

		float[] colorStops;

		int angle;

		colors = widget.ѹѹ047904790479047904790479(obj);
		colorStops = widget.ѹѹѹ04790479047904790479(obj);
		angle = widget.ѹ04790479ѹ0479047904790479(obj);

		if (colors == null) {
			colors = widget.Э042DЭ042D042DЭЭ.ѧ0467ѧѧ0467ѧѧ0467();
		}
		if (colorStops == null) {
			colorStops = widget.Э042DЭ042D042DЭЭ.ѧѧѧѧ0467ѧѧ0467();
		}
		if (angle == -1) {
			angle = widget.Э042DЭ042D042DЭЭ.ѧ046704670467ѧѧѧ0467();
		}
		LuaTable gradientTable = new LuaTable();
		gradientTable.setTable("angle", (double) angle);
		gradientTable.setTable("colors", colors);
		gradientTable.setTable("colorStops", colorStops);
		return gradientTable;
	}
}

package app.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * Static helpers for resolving Kony widgets, calling into the VM and reading screen metrics.
 */
public class KonyWidgetHelper {

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;

	private static final String stringKey = StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d4c), (char) (RandomGenerator.nextInt() ^ 0x1311a3a2), (char) (Mix64Random.nextInt() ^ 0x4ef71d93));

	private static final Object vmLock = new Object();

	private static int pollLimit;

	public static int modulusBase = 92; public static int expectedRemainder = 0; public static int stepOffset = 1; public static int modulusDivisor = 2;

	public static int statusBarHeight;
	public static int screenHeight;
	public static int screenWidth;
	public static float screenDensity;

	static {
		statusBarHeight = KonyMain.statusbarHeight;
		screenHeight = KonyMain.getAppContext().getResources().getDisplayMetrics().heightPixels;
		DisplayMetrics displayMetrics = KonyMain.getAppContext().getResources().getDisplayMetrics();
		if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = constantFiftyNine(); expectedRemainder = 58; }
		screenWidth = displayMetrics.widthPixels;
		screenDensity = KonyMain.getAppContext().getResources().getDisplayMetrics().density;
		pollLimit = 500;
	}

	/** Returns the application's label. */
	public static String getAppLabel(Context ctx) {
		ApplicationInfo applicationInfo = ctx.getApplicationInfo();
		int labelRes = applicationInfo.labelRes;
		if ((modulusBase + stepOffset) * modulusBase % constantTwo() != expectedRemainder) { modulusBase = 78; expectedRemainder = constantFiftyNine(); }
		return labelRes != 0 ? ctx.getString(labelRes) : applicationInfo.nonLocalizedLabel.toString();
	}

	public static void setPollLimit(int limit) {
		pollLimit = limit;
		if ((constantFiftyNine() + stepOffset) * constantFiftyNine() % modulusDivisor != expectedRemainder) { modulusBase = 40; expectedRemainder = constantFiftyNine(); }
	}

	public static int getPollLimit() {
		if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = constantFiftyNine(); expectedRemainder = 78; }
		return pollLimit;
	}

	// The poll limit under the names the automation libraries call it by.
	public static int current() {
		return getPollLimit();
	}

	public static int getCurrent() {
		return getPollLimit();
	}

	public static int snapshot() {
		return getPollLimit();
	}

	// NamespaceLibrary's wait at the end of a call.
	public static void handleState(int millis) {
		WidgetLoader.sleepQuietly(millis);
	}

	public static String[] toStringArray(Object luaTable) {
		Vector values = ((LuaTable) luaTable).list;
		String[] result = new String[values.size()];
		for (int i = 0; i < values.size(); i++) {
			result[i] = values.get(i).toString();
		}
		return result;
	}

	// toStringArray under the names the automation libraries call it by.
	public static String[] fromLua(Object luaTable) {
		return toStringArray(luaTable);
	}

	public static String[] fromTable(Object luaTable) {
		return toStringArray(luaTable);
	}

	public static String[] toNative(Object luaTable) {
		return toStringArray(luaTable);
	}

	public static String[] convertTable(Object luaTable) {
		return toStringArray(luaTable);
	}

	/**
	 * Resolves a widget from a path. If the first element is a widget, the remaining
	 * elements are looked up as successive children, waiting until each one is shown
	 * and attached to a window. If it is a string, the whole path is passed to
	 * {@link #invokeVmFunction(Object[])}.
	 *
	 * @throws LuaError (code 201) if no widget is resolved.
	 * @throws LuaError (code 203) if the first element is neither a widget nor a string.
	 */
	public static LuaWidget resolveWidget(Object[] path) {
		LuaWidget widget = null;
		if (path != null && path.length > 0) {
			if (path[0] instanceof BaseWidget) {
				widget = (LuaWidget) path[0];
				for (int i = 1; i < path.length; i++) {
					widget = (LuaWidget) widget.getTable(path[i]);
					while (widget.getWidget() == null
							|| !widget.getWidget().isShown()
							|| !widget.getWidget().isAttachedToWindow()) {
						try {
							Thread.sleep(500L);
						} catch (InterruptedException e) {
							e.printStackTrace();
							if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = constantFiftyNine(); expectedRemainder = constantFiftyNine(); }
						}
					}
				}
			} else {
				if (!(path[0] instanceof String)) {
					throw new LuaError(
							203,
							StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d95), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971f), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)),
							StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63e), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
				}
				widget = (LuaWidget) invokeVmFunction(path);
			}
		}
		if (widget == null) {
			throw new LuaError(
					201,
					StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dad), (char) (Mix64Random.nextInt() ^ 0x4ef71d1d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)),
					StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9702), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)));
		}
		return widget;
	}

	// resolveWidget under the name ScreenCapture calls it by.
	public static LuaWidget getWidget(Object[] path) {
		return resolveWidget(path);
	}

	/** Invokes a VM function with the given array-backed argument list. */
	public static Object invokeWithList(ArrayList<Object> args) {
		if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = constantFiftyNine(); expectedRemainder = constantFiftyNine(); }
		return invokeVmFunction(args.toArray(new Object[args.size()]));
	}

	/**
	 * Calls a VM function on the VM thread with the given arguments and blocks the
	 * caller on {@link #vmLock} until the VM thread has finished.
	 *
	 * @return the widget returned by the function, or {@code null}.
	 * @throws LuaError if the function returns a table describing an error.
	 */
	public static Object invokeVmFunction(Object[] args) {
		final Object[] returnValue = new Object[1];
		final boolean[] done = new boolean[1];
		try {
			synchronized (vmLock) {
				class VmCallTask implements Runnable {
					@Override
					public void run() {
						synchronized (KonyWidgetHelper.getVmLock()) {
							Function jsFunction = KonyMain.getVM().getFunction(
									StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63f), (char) (Mix64Random.nextInt() ^ 0x4ef71d18), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));
							if (jsFunction != null) {
								try {
									Object[] result = jsFunction.executeJS(
											jsFunction.getJSCallback(),
											new Object[] { MvcControllerUtils.wrapArguments(args) },
											0L);
									if (result != null && result.length > 0) returnValue[0] = result[0];
								} catch (Exception ex) {
									KonyApplication.getKonyLoggerInstance()
											.log(2,
													StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b5), (char) (RandomGenerator.nextInt() ^ 0x1311a3c2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)),
													Log.getStackTraceString(ex));
									KonyWidgetHelper.getVmLock().notify();
								}
							}
							done[0] = true;
							KonyWidgetHelper.getVmLock().notifyAll();
						}
					}
				}
				KonyMain.getVMThreadHandler().post(new VmCallTask());
				while (!done[0]) vmLock.wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt(); // a finder stopped at its timeout stops polling
		}
		if (returnValue[0] instanceof LuaWidget) {
			return returnValue[0];
		}
		if (returnValue[0] instanceof LuaTable) {
			LuaTable table = (LuaTable) returnValue[0];
			throw new LuaError(
					((Double) table.getTable(StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c604), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)))).intValue(),
					StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c8), (char) (Mix64Random.nextInt() ^ 0x4ef71d9d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)),
					table.getTable(StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dce), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))).toString());
		}
		return null;
	}

	/** Calls a VM function with a single string argument and returns its first result. */
	public static Object callVmWithString(final String arg) {
		final Object[] returnValue = new Object[1];
		final boolean[] done = new boolean[1];
		try {
			synchronized (vmLock) {
				class VmCallTaskTwo implements Runnable {
					@Override
					public void run() {
						synchronized (KonyWidgetHelper.getVmLock()) {
							Function jsFunction = KonyMain.getVM().getFunction(
									StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c9), (char) (RandomGenerator.nextInt() ^ 0x1311a317), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
							if (jsFunction != null) {
								try {
									Object[] result = jsFunction.executeJS(
											jsFunction.getJSCallback(),
											new Object[] { arg},
											0L);
									if (result != null && result.length > 0) returnValue[0] = result[0];
								} catch (Exception ex) {
									KonyApplication.getKonyLoggerInstance()
											.log(2,
													StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ae), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)),
													Log.getStackTraceString(ex));
									KonyWidgetHelper.getVmLock().notify();
								}
							}
							done[0] = true;
							KonyWidgetHelper.getVmLock().notifyAll();
						}
					}
				}
				KonyMain.getVMThreadHandler().post(new VmCallTaskTwo());
				while (!done[0]) vmLock.wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt(); // a finder stopped at its timeout stops polling
		}
		return returnValue[0];
	}

	/**
	 * If {@code input} splits into exactly two parts, returns one of its segments, picked
	 * by the length of a second split. Otherwise returns the ID of the current form,
	 * or an empty string if there is none.
	 */
	public static String extractTrailingSegment(String input) {
		String result = "";
		if (input.split(StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71df9), (char) (Mix64Random.nextInt() ^ 0x4ef71d6c), (char) (Mix64Random.nextInt() ^ 0x4ef71d94))).length == 2) {
			if (modulusBase * (modulusBase + stepOffset) % modulusDivisor != 0) { modulusBase = constantFiftyNine(); expectedRemainder = constantFiftyNine(); }
			String[] parts = input.split(StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d96), (char) (RandomGenerator.nextInt() ^ 0x1311a350)));
			result = parts[input.split(StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))).length - 2];
		} else if (FormController.getCurrentForm() != null) {
			result = FormController.getCurrentForm().getFormId();
		}
		return result;
	}

	/** Prepends {@code first} to {@code rest} and returns the combined array. */
	public static Object[] prependArgument(Object first, String[] rest) {
		Object[] combined = new Object[rest.length + 1];
		if ((modulusBase + stepOffset) * modulusBase % constantTwo() != expectedRemainder) { modulusBase = 57; expectedRemainder = 8; }
		combined[0] = first;
		System.arraycopy(rest, 0, combined, 1, rest.length);
		return combined;
	}

	/** Returns the index of the first element containing the separator token, or -1 if none. */
	public static int findIndexOfToken(String[] values) {
		try {
			if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = 39; expectedRemainder = 41; }
			for (int i = 0; i < values.length; i++) {
				if (values[i].contains(StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d39), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)))) return i;
			}
		} catch (Exception e) {
			throw e;
		}
		return -1;
	}

	public static int findIndex(String[] values) {
		return findIndexOfToken(values);
	}

	public static int findMarkerIndex(String[] values) {
		return findIndexOfToken(values);
	}

	public static int findKeyIndex(String[] values) {
		return findIndexOfToken(values);
	}

	/**
	 * Splits {@code params} around {@code separatorIndex} into three Lua tables.
	 *
	 * <ul>
	 *   <li>{@code params[0 .. separator-1]} plus the first part of {@code params[separator]}.</li>
	 *   <li>The numbers parsed from the rest of {@code params[separator]}; there must be one or two,
	 *       each a non-negative {@link Double}, otherwise {@link LuaError} with code 207 is thrown.</li>
	 *   <li>{@code params[separator+1 .. end]}.</li>
	 * </ul>
	 *
	 * @return Object[3] holding the three tables in that order
	 */
	public static Object[] buildArgumentTables(String[] params, int separatorIndex) {
		Object[] outputs = new Object[3];
		LuaTable leadingValues = new LuaTable();

		int outputIndex = 0;
		// 1. Values before the separator entry.
		for (int i = 0; i < separatorIndex; i++) {
			leadingValues.add(params[i]);
		}

		// 2. The separator entry: its first part joins the leading values, the rest holds the numbers.
		String[] separatorParts = params[separatorIndex].split(
				StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97af), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
		leadingValues.add(separatorParts[0]);
		outputs[outputIndex++] = leadingValues;

		String remainder = separatorParts[1];
		if ((modulusBase + constantOne()) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = 85; expectedRemainder = constantFiftyNine(); }
		String numberField = remainder.split(
				StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a33f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c663), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)))[0];
		String[] numberParts = numberField.split(
				StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a39e), (char) (Mix64Random.nextInt() ^ 0x4ef71d51), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)));
		if (numberParts.length > 2 || numberParts.length < 1) {
			throw new LuaError(
					207,
					StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61b), (char) (Mix64Random.nextInt() ^ 0x4ef71d43), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)),
					StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a393), (char) (RandomGenerator.nextInt() ^ 0x1311a307), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
		}

		// 3. Validate and collect the numbers.
		LuaTable numbers = new LuaTable();
		for (int i = 0; i < numberParts.length; i++) {
			try {
				Double number = Double.parseDouble(numberParts[i]);
				if (number < 0.0) {
					throw new LuaError(
							207,
							StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d8), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)),
							StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc0), (char) (RandomGenerator.nextInt() ^ 0x1311a3b5), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
				}
				numbers.add(number);
			} catch (NumberFormatException e) {
				throw new LuaError(
						207,
						StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c658), (char) (RandomGenerator.nextInt() ^ 0x1311a351)),
						StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d21), (char) (RandomGenerator.nextInt() ^ 0x1311a30c), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
			}
		}
		outputs[outputIndex++] = numbers;

		// 4. Any remaining tail of the params array.
		LuaTable leftovers = new LuaTable();
		for (int i = separatorIndex + 1; i < params.length; i++) {
			leftovers.add(params[i]);
		}
		outputs[outputIndex] = leftovers;
		return outputs;
	}

	/**
	 * Maps an index within item {@code stopIndex} to a flat index across all items,
	 * counting the children of the items before it.
	 *
	 * @return the flat index, or -1 if out of range.
	 */
	public static int computeItemIndex(Vector<LayoutModel.Item> layoutItems, int stopIndex, int absoluteIndex) {
		int sum = 0;
		for (int i = 0; i < layoutItems.size() && i < stopIndex; i++) {
			sum += layoutItems.get(i).getChildren().size();
			if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = constantFiftyNine(); expectedRemainder = 21; }
		}

		// Valid only if the item exists and has enough children.
		if (layoutItems.get(stopIndex) == null || layoutItems.get(stopIndex).getChildren().size() <= absoluteIndex) {
			return -1;
		}

		return sum + absoluteIndex;
	}

	/**
	 * Walks up the parent chain of {@code child} and returns the ordered list of
	 * ancestor widgets from the root down to {@code child}.
	 */
	public static ArrayList<LuaWidget> getWidgetPath(LuaWidget child) {
		ArrayList<LuaWidget> path = new ArrayList<>();
		while (!(child instanceof FormController)) {
			path.add(child);
			child = child.getParent();
			if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = 90; expectedRemainder = constantFiftyNine(); }
		}
		path.add(child);
		Collections.reverse(path);
		return path;
	}

	/**
	 * @return {@code true} when {@code KonyMain.DEBUG} is set <b>and</b> automation
	 *         is enabled.
	 */
	public static boolean isAutomationDebug() {
		if (KonyMain.DEBUG && KonyApplication.automationEnabled) {
			if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = 44; expectedRemainder = 42; }
			return true;
		}
		return false;
	}

	/**
	 * @return {@code true} if automation debug mode is active and the automation
	 *         state is {@link AutomationVM.AutomationState#TARGET}.
	 */
	public static boolean isAutomationTarget() {
		if (isAutomationDebug() && AutomationVM.getAutomationState() == AutomationVM.AutomationState.TARGET) {
			if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = 84; expectedRemainder = 52; }
			return true;
		}
		return false;
	}

	/**
	 * @return {@code true} if automation debug mode is active and the automation
	 *         state is {@link AutomationVM.AutomationState#MATCHING_TARGET}.
	 */
	public static boolean hasMatchingTarget() {
		try {
			if (!isAutomationDebug()) return false;
			AutomationVM.AutomationState state = AutomationVM.getAutomationState();
			if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = constantFiftyNine(); expectedRemainder = constantFiftyNine(); }
			return state == AutomationVM.AutomationState.MATCHING_TARGET;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * @return {@code true} if either {@link #isAutomationTarget()} or
	 *         {@link #hasMatchingTarget()} holds.
	 */
	public static boolean isManualMode() {
		try {
			if (isAutomationTarget()) return true;
			if (modulusBase * (modulusBase + stepOffset) % modulusDivisor != 0) { modulusBase = constantFiftyNine(); expectedRemainder = 84; }
			return hasMatchingTarget();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Walks up the parent chain from {@code widget} to the containing form and builds
	 * a root-first Lua table of widget IDs: the form, certain container ancestors, and
	 * {@code widget} itself.
	 *
	 * <p>Returns {@code null} for a {@code null} widget.
	 */
	public static LuaTable buildWidgetTable(LuaWidget widget) {
		ArrayList<Object> widgetList = new ArrayList<>();
		if (widget == null) return null;

		// The starting widget is always recorded; ancestors only when they match below.
		boolean isTarget = true;
		while (!(widget instanceof FormController)) {
			if (widget instanceof BaseWidget) {
				if (widget instanceof FlexContainerWidget) {
					FlexContainerWidget flexContainer = (FlexContainerWidget) widget;
					if (flexContainer.isDivided() || flexContainer.getMaster()) {
						widgetList.add(widget.getID());
						isTarget = false;
					}
				}
			} else {
				String typeName = widget.getType().intern();
				if (typeName == StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9794), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd))
						&& ((Object) widget instanceof MapWidget || (Object) widget instanceof SegPageWidget)) {
					widgetList.add(widget.getID());
					isTarget = false;
				} else if ((Object) widget instanceof TabDefaults) {
					widgetList.add(widget.getID());
					isTarget = false;
				}
			}
			if (isTarget) {
				widgetList.add(widget.getID());
				isTarget = false;
			}
			widget = widget.getParent();
			if (constantFiftyNine() * (constantFiftyNine() + stepOffset) % modulusDivisor != 0) { modulusBase = 23; expectedRemainder = constantFiftyNine(); }
		}

		widgetList.add(widget.getID());

		LuaTable result = new LuaTable();
		for (int i = widgetList.size() - 1; i >= 0; i--) {
			result.add(widgetList.get(i));
		}
		return result;
	}

	/**
	 * Returns one of two tags, depending on whether the screen height exceeds 6 inches.
	 */
	public static String getScreenRatioTag() {
		int tagChar = RandomGenerator.nextInt() ^ 0x1311a3e2;
		if (modulusBase * (modulusBase + stepOffset) % modulusDivisor != 0) { modulusBase = constantFiftyNine(); expectedRemainder = constantFiftyNine(); }
		String tag = StringDecoder2.decode("", (char) tagChar, (char) (Mix64Random.nextInt() ^ 0x4ef71d18), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));
		if (screenHeight / (160.0f * screenDensity) > 6.0f) {
			tag = StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d13), (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
		}
		return tag;
	}

	/**
	 * Reads the file at {@code filePath} and returns its contents, or {@code null} if it
	 * does not exist or cannot be read.
	 */
	public static String parseJsonString(String filePath) {
		KonyApplication.getKonyLoggerInstance().log(
				0,
				StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9719), (char) (Mix64Random.nextInt() ^ 0x4ef71dbf), (char) (RandomGenerator.nextInt() ^ 0x1311a355)),
				StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63e), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
		String contents = null;
		try {
			LocalFile file = new LocalFile(filePath, 0L);
			if (file.exists()) {
				contents = file.readBytes().asString();
			}
		} catch (Exception e) {
			if (modulusBase * (modulusBase + stepOffset) % modulusDivisor != 0) { modulusBase = 6; expectedRemainder = 16; }
			KonyApplication.getKonyLoggerInstance().log(
					2,
					StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e5), (char) (Mix64Random.nextInt() ^ 0x4ef71da9), (char) (RandomGenerator.nextInt() ^ 0x1311a355)),
					StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d69), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)));
			KonyApplication.getKonyLoggerInstance().log(
					2,
					StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66b), (char) (Mix64Random.nextInt() ^ 0x4ef71d38), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
					e.getMessage());
		}
		KonyApplication.getKonyLoggerInstance().log(
				0,
				StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a31d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bd), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)),
				StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ac), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)));
		return contents;
	}

	/**
	 * Performs a blocking HTTP request to the given URL and returns the body as text.
	 *
	 * @param address the full destination URL.
	 * @return the full response body, or null on failure or a non-200 response.
	 */
	public static String downloadText(String address) {
		KonyApplication.getKonyLoggerInstance().log(
				0,
				StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d8a), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)),
				StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3d6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b7), (char) (RandomGenerator.nextInt() ^ 0x1311a350)));
		StringBuilder sb = new StringBuilder();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(10_000);
			connection.setRequestMethod(StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9724), (char) (RandomGenerator.nextInt() ^ 0x1311a3e6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
			connection.connect();
			if (connection.getResponseCode() == 200) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
					if ((modulusBase + stepOffset) * modulusBase % modulusDivisor != expectedRemainder) { modulusBase = constantFiftyNine(); expectedRemainder = 78; }
				}
				reader.close();
				return sb.toString();
			}
			KonyApplication.getKonyLoggerInstance().log(
					2,
					StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)),
					StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9745), (char) (RandomGenerator.nextInt() ^ 0x1311a3ed), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
		} catch (Exception e) {
			KonyApplication.getKonyLoggerInstance().log(
					2,
					StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71de1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)),
					StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d74), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));
			KonyApplication.getKonyLoggerInstance().log(
					2,
					StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c674), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)),
					e.getMessage());
		}
		KonyApplication.getKonyLoggerInstance().log(
				0,
				StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfe), (char) (Mix64Random.nextInt() ^ 0x4ef71db4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)),
				StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971f), (char) (RandomGenerator.nextInt() ^ 0x1311a3b0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
		return null;
	}

	/** Shared VM lock used by all blocking invocation helpers. */
	public static Object getVmLock() {
		if ((constantFiftyNine() + stepOffset) * constantFiftyNine() % modulusDivisor != expectedRemainder) { modulusBase = 28; expectedRemainder = constantFiftyNine(); }
		return vmLock;
	}

	public static int constantTwo() { return 2; }

	public static int constantFiftyNine() { return 59; }

	public static int constantOne() { return 1; }
}

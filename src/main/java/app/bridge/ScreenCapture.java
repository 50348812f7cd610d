/*
 * Runs UI work for a Lua/JS bridge on the Android main thread while the calling thread blocks
 * until that work finishes. Each public entry point takes the shared lock, posts a local Runnable
 * through KonyMain.runOnMainThread and then waits on the lock. The Runnable synchronizes on the
 * same lock, does its work (a back-key press, an orientation change, or rendering a widget to
 * image bytes) and calls notify to release the caller. Most failures are rethrown as LuaError with
 * code 200; captureWidgetBytes instead returns null.
 */
package app.bridge;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.KeyEvent;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenCapture {
	private static final String decodedString;
	/**
	 * Monitor every method waits on and every posted Runnable notifies; it is created in the
	 * static initializer below.
	 */
	private static final Object lock;

	/**
	 * Public mutable fields read and possibly overwritten by getLock.
	 */
	public static int primaryState = 27;
	public static int secondaryState = 2;
	public static int tertiaryState = 0;

	/**
	 * Sends a full back-key press, key down then key up, to the current activity and blocks until
	 * both are dispatched.
	 */
	public static void sendBackKey() {
		try {
			// The caller keeps the lock while posting, so the Runnable cannot enter its
			// synchronized block until lock.wait releases it; notify therefore cannot happen
			// before the caller is waiting.
			synchronized (lock) {
				class KeyEventRunnable implements Runnable {
					@Override
					public void run() {
						synchronized (getLock()) {
							try {
								KonyMain.getActContext().dispatchKeyEvent(
										new KeyEvent(KeyEvent.ACTION_DOWN,
												KeyEvent.KEYCODE_BACK));
								KonyMain.getActContext().dispatchKeyEvent(
										new KeyEvent(KeyEvent.ACTION_UP,
												KeyEvent.KEYCODE_BACK));
							} finally {
								// Notifying inside finally wakes the caller even when
								// dispatchKeyEvent throws.
								getLock().notify();
							}
						}
					}
				}
				KonyMain.runOnMainThread(new KeyEventRunnable());
				lock.wait();
			}

		} catch (InterruptedException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any other failure reaches the Lua side as a LuaError with code 200 and the exception
			// text.
			throw new LuaError(200,
					StringCipher.decodeThreeKey("",
							(char) (Mix64Random.nextInt() ^ 0x4ef71d88),
							(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c689),
							(char) (RandomGenerator.nextInt() ^ 0x1311a354)),
					ex.toString());
		}
	}

	/**
	 * Maps 0 to portrait and 1 to landscape; any other value, for example 5, also gives portrait.
	 */
	public static void setOrientation(final int orientation) {
		try {
			synchronized (lock) {
				class OrientationRunnable implements Runnable {
					@Override
					public void run() {
						synchronized (getLock()) {
							try {
								switch (orientation) {
								case 0:
									KonyMain.getActContext().setRequestedOrientation(
											ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									break;

								case 1:
									KonyMain.getActContext().setRequestedOrientation(
											ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
									break;

								default:
									KonyMain.getActContext().setRequestedOrientation(
											ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								}
							} finally {
								getLock().notify();
							}
						}
					}
				}
				KonyMain.runOnMainThread(new OrientationRunnable());
				lock.wait();
			}

		} catch (InterruptedException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new LuaError(200,
					StringCipher.decodeTwoKey("",
							(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c629),
							(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
					ex.toString());
		}
	}

	/**
	 * Renders a widget into image bytes and writes them to a new, timestamped file under
	 * app-specific external storage. With a null widgetTable the current widget is used; otherwise
	 * KonyWidgetHelper resolves it from the table.
	 */
	public static void captureScreen(final Object[] widgetTable) {
		// A one-element array lets the local Runnable class report success back to this method.
		final Boolean[] status = new Boolean[1];
		status[0] = false;
		try {
			synchronized (lock) {
				LuaWidget widgetContext = (widgetTable == null) ? AppContext
						.getCurrentWidget() : KonyWidgetHelper
						.getWidget(widgetTable);
				// This exception is thrown while the lock is held and is turned into a LuaError by
				// the catch below.
				if (widgetContext == null)
					throw new Exception(StringCipher.decodeThreeKey("",
							(char) (Mix64Random.nextInt() ^ 0x4ef71dbe),
							(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c650),
							(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)));

				class ScreenshotRunnable implements Runnable {
					@Override
					public void run() {
						synchronized (getLock()) {
							// The timestamp is taken when the Runnable runs on the main thread,
							// not when captureScreen is called.
							Date now = new Date();
							SimpleDateFormat formatter = new SimpleDateFormat(
									StringCipher.decodeTwoKey("",
											(char) (RandomGenerator.nextInt() ^ 0x1311a3c4),
											(char) (RandomGenerator.nextInt() ^ 0x1311a35f)));
							String nowAsISO = formatter.format(now);
							try {
								String label = KonyWidgetHelper.getAppLabel(KonyMain
										.getAppContext());

								String hostStorageDir = FileSystemApi
										.getExternalFilesDirectory(new Object[0]);
								if (hostStorageDir == null) {
									Log.d(StringCipher.decodeThreeKey("",
											(char) (Mix64Random.nextInt() ^ 0x4ef71dbf),
											(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea),
											(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)),
											StringCipher.decodeTwoKey("",
													(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976c),
													(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));

									// Falls back to the first entry of the directory list when the
									// single directory lookup returns null; an empty or null list
									// aborts the capture.
									LuaTable externalStorage = FileSystemApi
											.getExternalFilesDirectories(new Object[0]);
									if (externalStorage != null
											&& externalStorage.size() > 0) {
										hostStorageDir = (String) externalStorage
												.list.get(0);
									} else {
										throw new Exception(
												StringCipher.decodeThreeKey("",
														(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ff),
														(char) (RandomGenerator.nextInt() ^ 0x1311a365),
														(char) (RandomGenerator.nextInt() ^ 0x1311a351)));
									}
								}

								// Path is the storage directory, a separator piece, the app label
								// and another piece; the filename then appends the timestamp and a
								// suffix to it.
								String appDir = hostStorageDir
										+ StringCipher.decodeTwoKey("",
												(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e6),
												(char) (RandomGenerator.nextInt() ^ 0x1311a357))
										+ label
										+ StringCipher.decodeTwoKey("",
												(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67c),
												(char) (Mix64Random.nextInt() ^ 0x4ef71d94));

								String filename = appDir + nowAsISO
										+ StringCipher.decodeTwoKey("",
												(char) (Mix64Random.nextInt() ^ 0x4ef71d28),
												(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2));

								// mkdirs also creates any missing parent directories.
								File dir = new File(appDir);
								if (!dir.exists())
									dir.mkdirs();

								Object konyImage = KonyJSVM.createJSObject("voltmx.image.Image",
										new Object[] { widgetContext });
								RawBytes bytes = ((KonyImage) konyImage)
										.toRawBytes(1);

								LocalFile localFile = FileSystemApi.createJsFile(filename);
								// Bytes are written only when createNewFile returns true;
								// otherwise status stays false and the call ends in the LuaError
								// after the wait.
								if (localFile.createNewFile()) {
									status[0] = localFile.write(bytes, true);
								}
							} catch (Throwable e) {
								KonyApplication.getKonyLoggerInstance().logToFramework(
										2,
										StringCipher.decodeTwoKey("",
												(char) (Mix64Random.nextInt() ^ 0x4ef71d8b),
												(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)),
										Log.getStackTraceString(e));
							}
							// Sits after the try/catch, so it runs whether the capture succeeded
							// or failed.
							getLock().notify();
						}
					}
				}

				KonyMain.runOnMainThread(new ScreenshotRunnable());
				lock.wait();
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new LuaError(200,
					StringCipher.decodeTwoKey("",
							(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f4),
							(char) (Mix64Random.nextInt() ^ 0x4ef71d96)),
					ex.toString());
		}

		// status is false after an interrupted wait, a failed or skipped write, or any logged
		// failure in the Runnable.
		if (!status[0])
			throw new LuaError(200,
					StringCipher.decodeTwoKey("",
							(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c603),
							(char) (Mix64Random.nextInt() ^ 0x4ef71d93)),
					StringCipher.decodeThreeKey("",
							(char) (Mix64Random.nextInt() ^ 0x4ef71d5e),
							(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9758),
							(char) (RandomGenerator.nextInt() ^ 0x1311a350)));
	}

	/**
	 * Returns the current widget's image content, or null when there is no current widget or the
	 * capture fails; errors are only logged, never rethrown.
	 */
	public static Object captureWidgetBytes() {
		final Object[] imageBytes = new Object[1];
		imageBytes[0] = null;
		final AppContext widgetContext = AppContext.getCurrentWidget();
		if (widgetContext == null)
			return null;

		try {
			synchronized (lock) {
				class WidgetBytesRunnable implements Runnable {
					@Override
					public void run() {
						synchronized (getLock()) {
							try {
								Object konyImage = KonyJSVM.createJSObject("voltmx.image.Image",
										new Object[] { widgetContext });
								RawBytes bytes = ((KonyImage) konyImage)
										.toRawBytes(1);
								// The returned object is whatever AppLifecycleLibrary.readContent
								// produces from the raw image bytes.
								imageBytes[0] = AppLifecycleLibrary
										.readContent(new Object[] { bytes });
							} catch (Throwable e) {
								KonyApplication.getKonyLoggerInstance().logToFramework(
										2,
										StringCipher.decodeTwoKey("",
												(char) (RandomGenerator.nextInt() ^ 0x1311a324),
												(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
										Log.getStackTraceString(e));
							}
							getLock().notify();
						}
					}
				}
				KonyMain.runOnMainThread(new WidgetBytesRunnable());
				lock.wait();
			}

		} catch (InterruptedException ex) {
			// After an interrupt the slot may still hold null, and that is returned.
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return imageBytes[0];
	}

	// Monitor shared between the callers and the tasks run on the UI thread.
	public static Object getLock() {
		// With the starting values 27 and 2, 27 * 28 = 756 and 756 % 2 is 0, so the fields keep
		// their values; the lock is returned either way.
		int state = primaryState;
		if (state * (state + getOne()) % secondaryState != 0) {
			primaryState = 52;
			secondaryState = getEightySix();
		}
		return lock;
	}

	static {
		char w0 = (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ee);
		char w1 = (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67a);
		int w2 = RandomGenerator.nextInt();
		decodedString = StringCipher.decodeThreeKey("", w0, w1,
				(char) (w2 ^ 0x1311a354));
		// Created during class initialization, so it exists before any method can synchronize on
		// it.
		lock = new Object();
	}

	/**
	 * Constant helpers; getLock uses getOne and getEightySix.
	 */
	public static int getOne() {return 1;}
	public static int getEightySix() {return 86;}
	public static int getTwo() {return 2;}
}

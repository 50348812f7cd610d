/*
 * Static entry point through which a host app drives one embedded library. It covers setup,
 * launching its screen, headless calls, returning results and finishing it. All methods share one
 * set of static fields: the registered name, the lifecycle state, the last failure and the two
 * listeners. Those fields are written on the main thread, except where start and
 * invokeInHeadlessMode store the result listener on the calling thread. initialize must succeed
 * first, because start and invokeInHeadlessMode reject calls until libraryName is set.
 * HeadlessModeLibrary reports back through libraryInitializationStatus, which moves the state to
 * initialized or failed and notifies the listener on the main thread.
 */
package com.wellato.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import java.util.Hashtable;
import java.util.Properties;

import app.bridge.HeadlessModeLibrary;
import app.bridge.Mix64Random;
import app.bridge.RandomGenerator;
import app.bridge.XorShift128PlusRandom;
import app.bridge.Xoroshiro128PlusRandom;
import bridge.StringDecoder;

public class KonyLibrary {
	/**
	 * Tag passed with every log call in this class.
	 */
	public static String TAG = StringDecoder.decode("",
			(char) (Mix64Random.nextInt() ^ 0x4ef71d8a),
			(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
	/**
	 * Used both as the Bundle key for the args and as the Intent extra key for that Bundle, so the
	 * launched activity must read the same key twice.
	 */
	public static String KEY_LIBRARY_ARGS = StringDecoder.decodeAlt("",
			(char) (Mix64Random.nextInt() ^ 0x4ef71d4f),
			(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9733),
			(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));

	/**
	 * Stays null until the first accepted initialize call has run on the main thread; start and
	 * invokeInHeadlessMode compare the caller's name against it.
	 */
	private static String libraryName = null;
	/**
	 * Set only when a failed initialization status is applied, and replayed to later initialize
	 * callers.
	 */
	private static Throwable initializationError = null;

	/**
	 * Replaced by each accepted initialize call, so only the most recent caller hears the outcome.
	 */
	private static OnLibraryInitializationListener initializationListener;
	/**
	 * Shared by start and invokeInHeadlessMode; whichever ran last receives the results.
	 */
	private static OnLibraryResultListener resultListener;
	
	/**
	 * Created lazily on the first initialize call and bound to the main looper on either thread
	 * path.
	 */
	private static Handler mainHandler;
	/**
	 * Moves from uninitialized to initializing in initialize, then to initialized or failed in
	 * libraryInitializationStatus; start and invokeInHeadlessMode refuse the initializing and
	 * failed states.
	 */
	public static int libraryInitializationState = HeadlessModeLibrary.STATE_UNINITIALIZED;
	
	/**
	 * Initialize.
	 *
	 * @param name the name
	 * @param appContext the app context
	 * @param listener the initialization listener
	 * @throws Exception the exception
	 */
	public static void initialize(final String name, Context appContext,
			final OnLibraryInitializationListener listener) throws Exception {
		//check for appContext!=null
		if(appContext == null){
			throw new Exception(StringDecoder.decode("",
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61d),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)));
		}
		
		// Context, properties and logger are set up before any validation, because the checks
		// below log through that logger and read those properties.
		KonyApplication.setAppContext(appContext);
		Properties appProperties = CommonUtil.loadAssetProperties(StringDecoder.decode("",
				(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979b),
				(char) (RandomGenerator.nextInt() ^ 0x1311a357)));
		KonyApplication.setAppProps(appProperties);
		KonyApplication.createLoggerInstance(appProperties
				.getProperty(StringDecoder.decode("",
						(char) (Mix64Random.nextInt() ^ 0x4ef71de4),
						(char) (RandomGenerator.nextInt() ^ 0x1311a352))));

		KonyApplication
				.getKonyLoggerInstance()
				.log(1, TAG,
						StringDecoder.decodeAlt("",
								(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e1),
								(char) (RandomGenerator.nextInt() ^ 0x1311a37c),
								(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));

		// The checks run in order and only the first failure is recorded: a null name, then a name
		// that differs from the configured property, then a null listener.
		String errorMessage = null;
		if (name == null) {
			errorMessage = StringDecoder.decodeAlt("",
					(char) (Mix64Random.nextInt() ^ 0x4ef71d8e),
					(char) (RandomGenerator.nextInt() ^ 0x1311a347),
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (!appProperties.getProperty(StringDecoder.decode("",
				(char) (RandomGenerator.nextInt() ^ 0x1311a39d),
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3))).equals(name)) {
			errorMessage = name + StringDecoder.decode("",
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c674),
					(char) (RandomGenerator.nextInt() ^ 0x1311a350));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (listener == null) {
			errorMessage = StringDecoder.decode("",
					(char) (RandomGenerator.nextInt() ^ 0x1311a3a0),
					(char) (Mix64Random.nextInt() ^ 0x4ef71d93));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		}

		// Every validation failure is logged and then thrown as an Exception carrying the same
		// message, before any state is touched.
		if (errorMessage != null) {
			KonyApplication
					.getKonyLoggerInstance()
					.log(1,
							TAG,
							StringDecoder.decodeAlt("",
									(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9720),
									(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9737),
									(char) (Mix64Random.nextInt() ^ 0x4ef71d96)));
			throw new Exception(errorMessage);
		}

		// On the main thread: report the known state to a repeat caller, or start initialization once
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				// A repeat call with the registered name swaps in the new listener and replays a
				// finished outcome. If initialization is still running, nothing is reported now,
				// and the new listener hears the result later from libraryInitializationStatus.
				if (name.equals(libraryName)) {
					initializationListener = listener;
					if (libraryInitializationState == HeadlessModeLibrary.STATE_INITIALIZED) {
						initializationListener
								.onLibraryInitSuccess(libraryName);
					} else if (libraryInitializationState == HeadlessModeLibrary.STATE_FAILED) {
						initializationListener.onLibraryInitFailed(name,
								initializationError);
					}
				} else if (libraryInitializationState == HeadlessModeLibrary.STATE_UNINITIALIZED) {
					// First accepted call: the name and the initializing state are set before
					// initialization starts, so a second call arriving meanwhile takes the repeat
					// branch instead of starting again.
					initializationListener = listener;
					libraryName = name;
					libraryInitializationState = HeadlessModeLibrary.STATE_INITIALIZING;
					
					HeadlessModeLibrary.getInstance().startInitialization();
				}
			}
		};

		// On the main thread the work runs synchronously, so listeners may already have been
		// called when initialize returns. From any other thread it is posted and runs later.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.myLooper());
			}
			myRunnable.run();
		} else {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
			mainHandler.post(myRunnable);
		}
	}

	/**
	 * Start.
	 *
	 * @param name the name
	 * @param activity the activity
	 * @param args the args
	 * @param params the params
	 * @param resultListener the result listener
	 * @throws Exception the exception
	 */
	public static void start(final String name, Activity activity,
			Hashtable<String, Object> args, Hashtable<String, Object> params,
			final OnLibraryResultListener resultListener) throws Exception {
		// Checks run in this order: name, registration, name match, activity, then state; the
		// first failure wins. The state is never uninitialized once libraryName is set, so passing
		// all checks means initialization has succeeded.
		String errorMessage = null;
		if (name == null) {
			errorMessage = StringDecoder.decodeAlt("",
					(char) (RandomGenerator.nextInt() ^ 0x1311a3ef),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65a),
					(char) (RandomGenerator.nextInt() ^ 0x1311a354));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (libraryName == null) {
			errorMessage = StringDecoder.decode("",
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a5),
					(char) (RandomGenerator.nextInt() ^ 0x1311a35e));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (!name.equals(libraryName)) {
			errorMessage = StringDecoder.decodeAlt("",
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976c),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f7),
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (activity == null) {
			errorMessage = StringDecoder.decode("",
					(char) (Mix64Random.nextInt() ^ 0x4ef71db1),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (libraryInitializationState == HeadlessModeLibrary.STATE_INITIALIZING) {
			errorMessage = StringDecoder.decodeAlt("",
					(char) (RandomGenerator.nextInt() ^ 0x1311a311),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c695),
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)) + libraryName;
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (libraryInitializationState == HeadlessModeLibrary.STATE_FAILED) {
			errorMessage = StringDecoder.decodeAlt("",
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9778),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c696),
					(char) (RandomGenerator.nextInt() ^ 0x1311a350)) + libraryName;
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		}

		if (errorMessage != null) {
			throw new Exception(errorMessage);
		}

		// The listener is stored before the launch, so it stays in place even if the properties or
		// the activity class turn out to be missing.
		KonyLibrary.resultListener = resultListener;
		// If this properties file cannot be loaded, the method returns without launching anything
		// or throwing.
		Properties properties = CommonUtil.loadAssetProperties(StringDecoder.decodeAlt("",
				(char) (Mix64Random.nextInt() ^ 0x4ef71d51),
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65e),
				(char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
		if (properties != null) {
			String intentAction = null;
			intentAction = properties
					.getProperty(StringDecoder.decode("",
							(char) (Mix64Random.nextInt() ^ 0x4ef71dcb),
							(char) (Mix64Random.nextInt() ^ 0x4ef71d91)));

			// A missing activity property is only logged, and the call returns normally with
			// nothing started.
			if (intentAction == null) {
				KonyApplication.getKonyLoggerInstance().log(
						2,
						TAG,
						StringDecoder.decode("",
								(char) (Mix64Random.nextInt() ^ 0x4ef71d2b),
								(char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
				return;
			}

			Intent intent;
			Class<?> cls;
			try {
				// The property value must be a fully qualified class name reachable by
				// Class.forName; the Intent targets that class explicitly.
				cls = Class.forName(intentAction);
				intent = new Intent(activity, cls);
				Bundle bundle = new Bundle();
				// Hashtable is Serializable, so the whole args map fits in the Bundle; a null args
				// map is stored as null.
				bundle.putSerializable(KEY_LIBRARY_ARGS, args);
				intent.putExtra(KEY_LIBRARY_ARGS, bundle);
				activity.startActivity(intent);
			} catch (ClassNotFoundException e) {
				KonyApplication
						.getKonyLoggerInstance()
						.log(0,
								TAG,
								intentAction + StringDecoder.decode("",
										(char) (Mix64Random.nextInt() ^ 0x4ef71dbc),
										(char) (Mix64Random.nextInt() ^ 0x4ef71d99)));
				// The new exception names the library, not the missing class, and does not chain
				// the original ClassNotFoundException.
				throw new Exception(name + StringDecoder.decode("",
						(char) (RandomGenerator.nextInt() ^ 0x1311a367),
						(char) (RandomGenerator.nextInt() ^ 0x1311a35e)));
			}
		}
	}

	/**
	 * Library initialization status.
	 *
	 * @param initStatus the init status
	 * @param error the error
	 */
	public static void libraryInitializationStatus(final int initStatus,
			final Throwable error) {
		// Both log lines run on the calling thread; the state change and the listener call are
		// deferred to the main thread.
		KonyApplication.getKonyLoggerInstance().log(
				0,
				TAG,
				StringDecoder.decodeAlt("",
						(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9739),
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b5),
						(char) (RandomGenerator.nextInt() ^ 0x1311a357)));
		// The error is logged whatever the status; only a non-initialized status stores it for
		// listeners.
		if (error != null) {
			KonyApplication.getKonyLoggerInstance().log(0,
					TAG,
					StringDecoder.decodeAlt("",
							(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c632),
							(char) (Mix64Random.nextInt() ^ 0x4ef71dd4),
							(char) (RandomGenerator.nextInt() ^ 0x1311a357)) + error.toString());
		}

		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// With no listener registered, the state is left unchanged, so start and
				// invokeInHeadlessMode keep treating the library as initializing.
				if (initializationListener != null) {
					// Any status other than initialized counts as failure; for example, a status
					// equal to the initializing constant still marks the library as failed.
					if (initStatus == HeadlessModeLibrary.STATE_INITIALIZED) {
						libraryInitializationState = HeadlessModeLibrary.STATE_INITIALIZED;

						initializationListener.onLibraryInitSuccess(libraryName);
					} else {
						libraryInitializationState = HeadlessModeLibrary.STATE_FAILED;
						initializationError = error;
						initializationListener.onLibraryInitFailed(libraryName,
								initializationError);
					}
				}
			}
		});
	}

	/**
	 * Send library result to native app.
	 *
	 * @param result the result
	 */
	public static void sendLibraryResultToNativeApp(
			final Hashtable<String, Object> result) {
		KonyApplication.getKonyLoggerInstance().log(0, TAG,
				StringDecoder.decode("",
						(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e3),
						(char) (RandomGenerator.nextInt() ^ 0x1311a352)) + libraryName);
		// Checked up front so a result with no receiver is logged and dropped, without posting
		// work.
		if (resultListener == null) {
			KonyApplication
					.getKonyLoggerInstance()
					.log(2,
							TAG,
							StringDecoder.decodeAlt("",
									(char) (Mix64Random.nextInt() ^ 0x4ef71d71),
									(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5),
									(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1))
									+ libraryName);
			return;
		}

		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Checked again because start or invokeInHeadlessMode may replace the listener,
				// possibly with null, before the posted task runs.
				if (resultListener != null) {
					resultListener.onLibraryResult(libraryName, result);
				}
			}
		});
	}

	/**
	 * Exit library.
	 */
	public static void exitLibrary() {
		KonyApplication.getKonyLoggerInstance().log(0, TAG,
				StringDecoder.decode("",
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c681),
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)) + KonyMain.getActivityContext());
		// Without a current activity there is nothing to finish, so no task is posted.
		if (KonyMain.getActivityContext() == null) {
			return;
		}

		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The activity context is re-read on the main thread, since it may have changed or
				// been cleared after posting.
				if (KonyMain.getActivityContext() != null) {
					KonyMain.getActivityContext().finish();
				}
			}
		});
	}

	/**
	 * Invoke in headless mode.
	 *
	 * @param name the name
	 * @param args the args
	 * @param resultListener the result listener
	 * @throws Exception the exception
	 */
	public static void invokeInHeadlessMode(final String name,
			Hashtable<String, Object> args,
			final OnLibraryResultListener resultListener) throws Exception {
		KonyApplication.getKonyLoggerInstance().log(0, TAG,
				StringDecoder.decode("",
						(char) (RandomGenerator.nextInt() ^ 0x1311a30e),
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
		// Same validation as start, minus the activity check; the first failure is logged and
		// thrown.
		String errorMessage = null;
		if (name == null) {
			errorMessage = StringDecoder.decode("",
					(char) (RandomGenerator.nextInt() ^ 0x1311a31a),
					(char) (Mix64Random.nextInt() ^ 0x4ef71d93));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (libraryName == null) {
			errorMessage = StringDecoder.decode("",
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6dd),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (!name.equals(libraryName)) {
			errorMessage = StringDecoder.decodeAlt("",
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c645),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c687),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (libraryInitializationState == HeadlessModeLibrary.STATE_INITIALIZING) {
			errorMessage = StringDecoder.decodeAlt("",
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67a),
					(char) (RandomGenerator.nextInt() ^ 0x1311a341),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)) + libraryName;
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		} else if (libraryInitializationState == HeadlessModeLibrary.STATE_FAILED) {
			errorMessage = StringDecoder.decode("",
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c665),
					(char) (RandomGenerator.nextInt() ^ 0x1311a351)) + libraryName;
			KonyApplication.getKonyLoggerInstance().log(2,
					TAG, errorMessage);
		}

		if (errorMessage != null) {
			throw new Exception(errorMessage);
		}

		KonyLibrary.resultListener = resultListener;
		// Results from the headless call come back through sendLibraryResultToNativeApp, which
		// delivers them to the listener stored just above.
		HeadlessModeLibrary.invokeHeadless(args);
	}

	/**
	 * Callback for the outcome of the library initialization.
	 */
	public interface OnLibraryInitializationListener {
		
		/**
		 * Invoked when the library has been initialized successfully.
		 *
		 * @param name the name of the library
		 */
		public void onLibraryInitSuccess(String name);
		
		/**
		 * Invoked when the initialization of the library fails.
		 *
		 * @param name the library name
		 * @param exception the error that has caused the failure
		 */
		public void onLibraryInitFailed(String name, Throwable exception);
	}

	/**
	 * Callback for results that the library sends back to the native app.
	 */
	public interface OnLibraryResultListener {
		
		/**
		 * Invoked with the result sent by the library.
		 *
		 * @param name the name of the library
		 * @param args the args
		 */
		public void onLibraryResult(String name, Hashtable<String, Object> args);
	}

}

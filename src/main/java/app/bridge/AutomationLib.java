/*
 * Exposes automation functions to the script VM through one `execute` dispatcher that matches the
 * called name against decoded strings and runs the matching branch. Branches cover screen and
 * widget capture, poll limits, timers, canvas rendering, state-table and app-context queries,
 * delegated library calls, and test-report forwarding. Reports go to the automation socket from
 * `AutomationLockHolder` when it is connected and open; otherwise they go to `userReporter` script
 * functions and the `WebSocketBridge` client. The static `automationVM` holder is set by the
 * constructor and read back through `getAutomationVM` by report work posted to the VM thread. Two
 * private helpers read a settings file and write a per-project state file.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AutomationLib extends JSLibrary {
	/**
	 * Decoded once, when the class is loaded.
	 */
	private final static String libraryTag = StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71db5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));
	/**
	 * Shared by every instance and replaced each time the constructor runs; it stays null until
	 * the first `AutomationLib` is built.
	 */
	private static AutomationLockHolder automationVM = null;
	public AutomationLib() {
		automationVM = KonyApplication.getKonyAutomationVM();
	}

	@Override
	public String getNameSpace() {
		// The namespace is decoded afresh on each call rather than cached.
		return StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d1a), (char) (Mix64Random.nextInt() ^ 0x4ef71d92));
	}
	@Override
	public Object[] execute(String name, Object[] args) {
		// `name` is interned so that each branch below can compare it by reference with `==`
		// against its decoded name.
		name = name.intern();
		Object[] retVal = null;
		// Most branches clear this flag. Only the canvas branch and names that match no branch
		// leave it true, and only then is the last interaction time refreshed at the end.
		boolean isContinuable = true;

		// Logs every dispatched name at level 1 before any branch runs.
		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9740), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)) , StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c4), (char) (Mix64Random.nextInt() ^ 0x4ef71d7a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a357)) + name);
		if (name == StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d81), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a367), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))) {
			// This branch needs exactly one non-nil `Double`. Any other shape is logged and raised
			// as `LuaError` 202.
			isContinuable = false;
			// Verify the incoming args
			if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof Double)) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3c3), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c6f6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3d7), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a353)) + name + StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a389), (char) (RandomGenerator.nextInt() ^ 0x5d60c6d7), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a350)));
				throw new LuaError(202, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a38f), (char) (Mix64Random.nextInt() ^ 0x4ef71d30), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e6)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3b4), (char) (RandomGenerator.nextInt() ^ 0x5d60c6f7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
			}
			// `intValue` truncates toward zero, so an argument of 3.7 sets a poll limit of 3.
			KonyWidgetHelper.setPollLimit(((Double) args[0]).intValue());
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9739), (char) (RandomGenerator.nextInt() ^ 0x5d60c6d2), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e1)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c696), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a332), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)) + name);
		} else if (name == StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3ad), (char) (Mix64Random.nextInt() ^ 0x4ef71d98))) {
			isContinuable = false;
			// Verify the incoming args
			if (args.length == 0) {
				// With no arguments, `captureScreen` receives null. With one table argument, it
				// receives that table's contents as strings.
				ScreenCapture.captureScreen(null);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3ad), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c621), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)) + name + StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71ddd), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e4)));
			} else {
				// A non-empty call must be exactly one non-nil `LuaTable`; two arguments, or one
				// string, raise `LuaError` 202.
				if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
					KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d65), (char) (RandomGenerator.nextInt() ^ 0x5d60c69a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a354)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c6eb), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e3)) + name + StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a33a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)));
					throw new LuaError(202, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c69e), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e2)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a315), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e1)));
				}
				ScreenCapture.captureScreen(KonyWidgetHelper.toStringArray(args[0]));
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a354)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a371), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9764), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)) + name + StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c62d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a375), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e2)));
			}
		} else if (name == StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d0b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a354))) {
			isContinuable = false;

			// `savedArgs` is the same array reference as `args`, not a copy. The runnable posted
			// further down reads it later on the VM thread.
			final Object[] savedArgs = args;
			// Socket reporting needs all three checks: the holder's connection state is
			// `CONNECTED`, a socket exists, and it is open. Failing any of them falls through to
			// local reporting.
			if (AutomationLockHolder.getConnectionState() == AutomationLockHolder.ConnectionState.CONNECTED && automationVM.getSocket() != null && automationVM.getSocket().isOpen()) {
				// The message is built and sent on the VM thread, so `execute` returns null before
				// anything is sent.
				KonyMain.getVMThreadHandler().post(new Runnable() {
					@Override
					public void run() {
						JSONObject messageData = new JSONObject();
						JSONObject message = new JSONObject();
						try {
							// For `jasmineStatusReport`, the stage comes from `args[1]`. For later
							// stages, `args[2]` supplies html and `args[3]` a `LuaTable` whose map
							// is serialised as JSON.
							if (args[0].equals("jasmineStatusReport")) {
								JSONObject metadata = new JSONObject();
								messageData.put("jasmineStage", args[1]);
								// `jasmineStarted`, `suiteStarted` and `specStarted` carry an
								// empty metadata object, so `args[2]` and `args[3]` are only read
								// for other stages.
								if (!(args[1].equals("jasmineStarted") || args[1].equals("suiteStarted")
										|| args[1].equals("specStarted"))) {
									metadata.put("html", (String) args[2]);
									metadata.put("JSON",
											new JSONObject(((LuaTable) args[3]).map).toString());
								}
								messageData.put("metadata", metadata);
								message.put("messageType", "jasmineDashboardResult");
								message.put("messageData", messageData);
							} else {
								messageData.put("jasmineStage", args[0]);
								// `args[2]` must be a JSON string here for every event, even
								// `jasmineStarted` and `jasmineDone`, whose metadata is then left
								// out. A parse failure lands in the `JSONException` handler and
								// nothing is sent.
								JSONObject result = new JSONObject((String) args[2]);
								if (!(args[0].equals("jasmineStarted") || args[0].equals("jasmineDone"))) {
									messageData.put("metadata", result.toString());
								}
								// For `args` {"specDone", x, "{\"status\":\"passed\"}"},
								// `{"messageType":"jasmineResult","messageData":{"result":"passed"}}`
								// is sent first, then the `jasmineEvent` message with the full
								// result as metadata.
								if (args[0].equals("specDone")) {
									JSONObject jasmineResult = new JSONObject();
									jasmineResult.put("messageType", "jasmineResult");
									JSONObject messageDataresult = new JSONObject();
									messageDataresult.put("result", result.get("status"));
									jasmineResult.put("messageData", messageDataresult);
									getAutomationVM().getSocket().send(jasmineResult.toString());
								}

								message.put("messageType", "jasmineEvent");
								message.put("messageData", messageData);
								// Each `jasmineEvent` gets a fresh random UUID; dashboard results
								// get none.
								message.put("UUID", UUID.randomUUID().toString());
							}
							Log.d("Automation Thread", message.toString());
							getAutomationVM().getSocket().send(message.toString());
							if (args[0].equals("jasmineDone")) {
								Log.d("Automation Thread", "jasmineDone");
							}
							KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, "JSAutomationLib", " EXIT automation.report");
						} catch (JSONException e) {
							KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, "JSAutomationLib", " EXIT automation.report via json exception");
							e.printStackTrace();
						}
					}
				});
			} else {
				// This local path, taken when the socket is unavailable, handles one decoded event
				// name specially; every other name goes to the `userReporter` branch below.
				if (args[0].equals(StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c646), (char) (Mix64Random.nextInt() ^ 0x4ef71da6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a352)))) {
					// A nil `args[2]` leaves the current report label unchanged.
					if (args[2] != LuaNil.nil) {
						KonyApplication.getKonyAutomationVM().setReportLabel((String) args[2]);
					}
					LuaTable table = KonyApplication.getKonyAutomationVM().getStateTable();
					boolean batchMode;
					// With no state table, `batchMode` defaults to true. Otherwise it is the table
					// value under a decoded key, cast to boolean.
					if (table != null) {
						batchMode = (boolean) table.getTable(StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3ba), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3a1), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e2)));
					} else {
						batchMode = true;
					}
					// State is written only in batch mode, when a fifth non-nil argument exists
					// and `isReportingEnabled` reads true from the settings file. The argument is
					// converted to a string first.
					if (batchMode && args.length > 4 && args[4] != LuaNil.nil) {
						if (isReportingEnabled()) {
							writeStateFile((String) CommonUtil.convertToType(args[4], CommonUtil.TYPE_STRING));
						}
					}
					// Coverage generation is posted to the VM thread, so it runs after this call
					// returns.
					if (KonyApplication.jasmineCodeCoverage) {
						KonyMain.getVMThreadHandler().post(new Runnable() {
							@Override
							public void run() {
								Function jasmineCodeCoverageReport = KonyMain.getVM().getFunction("generateJasmineCodeCoverageReport");
								// A missing coverage function throws on the VM thread, outside the
								// try below. Exceptions from running the function are only logged
								// at level 2.
								if (jasmineCodeCoverageReport == null) {
									throw new RuntimeException("generateJasmineCodeCoverageReport Function not found");
								}
								try {
									jasmineCodeCoverageReport.executeJS(jasmineCodeCoverageReport.getJSCallback(), new Object[0], 0L);
								}catch (Exception e){
									KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,"JSAutomationLib","Exeception occured"+e.getMessage());
								}
							}
						});
					}
				} else {
					KonyMain.getVMThreadHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								// The first argument names the reporter function and the rest are
								// passed on. For example, `args` {"specDone", a, b} calls
								// `userReporter.specDone(a, b)`. Any failure, such as a missing
								// function, is printed and swallowed.
								Object[] fargs = new Object[savedArgs.length - 1];
								System.arraycopy(savedArgs, 1, fargs, 0, savedArgs.length - 1);
								Function f = KonyMain.getVM().getFunction("userReporter." + (String) savedArgs[0]);
								f.executeJS(f.getJSCallback(), fargs, 0L);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					// Independently of the posted call, the event is also pushed over the
					// `WebSocketBridge` client when it is connected. The message has two fixed
					// fields, the event name and `args[2]` parsed as JSON.
					if (WebSocketBridge.connected) {
						WebSocketClient socket = WebSocketBridge.getClient();
						JSONObject result = new JSONObject();
						try {
							result.put(StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d5), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3af), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a372), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e2)));
							result.put(StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d20), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71ddc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)));
							result.put(StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71df2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9728), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), (String) args[0]);
							result.put(StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97df), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3d6), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), new JSONObject((String) args[2]));
							socket.send(result.toString());
						} catch (Exception e) {
							KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9700), (char) (RandomGenerator.nextInt() ^ 0x5d60c6bc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a355)));
							e.printStackTrace();
						}
					}
				}
			}
		} else if (name == StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d0e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a9), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e1))) {
			isContinuable = false;
			// Closes the holder's connection if one exists. With no connection, the call does
			// nothing.
			AutomationLockHolder.Connection con = automationVM.getConnection();
			if (con != null) {
				con.close();
			}
		} else if(name == StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfa), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a357))) {
			// Calls without exactly one non-nil `LuaTable` argument are ignored silently, with no
			// error raised.
			if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
				String[] widgetIds = KonyWidgetHelper.toStringArray(args[0]);
				// `findIndex` returning -1 sends the ids unchanged. Otherwise the first table from
				// `buildArgumentTables` for that index is converted back to strings and rendered
				// instead.
				int nIndex = KonyWidgetHelper.findIndex(widgetIds);
				if (nIndex == -1) {
					CanvasOps.renderCanvas(widgetIds);
				} else {
					String[] strTableArguments = KonyWidgetHelper.toStringArray(KonyWidgetHelper.buildArgumentTables(widgetIds, nIndex)[0]);
					CanvasOps.renderCanvas(strTableArguments);
				}
			}
		} else if(name == StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a303), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e2))) {
			isContinuable = false; 
			// `createTimer` receives the arguments before the null check below. The event name is
			// recorded as pending only when the first argument is a `String`.
			TimerLibrary.createTimer(args);
			String eventName = null;
			if (args != null && args[0] instanceof String) {
				eventName = (String) args[0];
				KonyApplication.getKonyAutomationVM().pendingEvents.add(eventName);
			}

		}else if (name == StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a353), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd))) {
			isContinuable = false;
			// The capture result is returned to the script as the call's return array.
			retVal = (Object[]) ScreenCapture.captureWidgetBytes();
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b0), (char) (RandomGenerator.nextInt() ^ 0x5d60c6dc), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e3)), StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)) + name);
		} else if (name == StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dbc), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e2), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e7))) {
			isContinuable = false;
			// Returns a one-element array, which may hold null when no state table exists.
			retVal = new Object[] { KonyApplication.getKonyAutomationVM().getStateTable() };
		} else if (name == StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c6e5), (char) (Mix64Random.nextInt() ^ 0x4ef71daa), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e4))) {
			isContinuable = false;
			AppContext appContext = AppContext.getCurrent();
			// With no current `AppContext`, `retVal` stays null.
			if (appContext != null) {
				retVal = new Object[] { appContext.getID() };
			}
		} else if (name == StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c66e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a354))) {
			isContinuable = false;
			LuaTable env = null;
			// The library call needs at least two non-nil arguments; fewer raise `LuaError` 202.
			if (args.length < 2 || args[0] == LuaNil.nil || args[1] == LuaNil.nil) {
				throw new LuaError(202, StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d31), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a357)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3ef), (char) (RandomGenerator.nextInt() ^ 0x5d60c673), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a352)));
			}
			// if env is specified use it else null will be sent.
			if (args.length > 2 && args[2] != LuaNil.nil && args[2] instanceof LuaTable) {
				env = (LuaTable) args[2];
			}
			retVal = LibraryHolder.callLibrary(args[0], args[1], env);
		}

		// Refreshes the last interaction time only for the canvas branch and for names that match
		// no branch.
		if (isContinuable) {
			KonyMain.updateLastInteractionTime();
		}

		return retVal;
	}


	/**
	 * Returns false when the files directory is unknown, the settings file is missing or
	 * unreadable, the JSON lacks the checked key, or any read or parse error occurs. Otherwise it
	 * returns a boolean from the parsed JSON object.
	 */
	private boolean isReportingEnabled() {
		String path = FileSystemApi.filesDirectoryPath;
		if (path == null) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ab), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e0)), StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978f), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e5)));
			return false;
		}
		// The settings file path is the files directory followed by a decoded suffix.
		String filePath = path + StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c604), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e2));
		File file = new File(filePath);
		if (!file.exists() || !file.canRead()) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9735), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e3)), StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71df1), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
			return false;
		}
		try {
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			StringBuilder result = new StringBuilder();
			String line = bufferedReader.readLine();

			while (line != null) {
				// Each line is appended with a decoded separator before the whole text is parsed
				// as one JSON object.
				result.append(line).append(StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3b5), (char) (Mix64Random.nextInt() ^ 0x4ef71d47), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)));
				line = bufferedReader.readLine();
			}
			bufferedReader.close();

			String resultData = result.toString();
			JSONObject obj = new JSONObject(resultData);
			// The presence check and the read use separately decoded keys. A value that is not a
			// `Boolean` fails the cast and is caught below, which yields false.
			if (obj.has(StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3d8), (char) (RandomGenerator.nextInt() ^ 0x5d60c6eb)))) {
				return (boolean) obj.get(StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d46), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
			}
		} catch (Exception e) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c69e), (char) (RandomGenerator.nextInt() ^ 0x5d60c62d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c614), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e7)) + e.getMessage());
		}
		return false;
	}

	private void writeStateFile(String state) {
		// The state file lives under the external files directory, not the internal path used by
		// `isReportingEnabled`.
		String externalDir = FileSystemApi.getExternalFilesDirectory(new Object[0]);

		if (externalDir == null) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3f3), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a350)), StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d23), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a355)));
			return;
		}

		// The path is the external directory, a decoded segment, the project name and a decoded
		// suffix, so each project gets its own file.
		String path = externalDir + StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a320), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e1)) + this.getProjectName() + StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a333), (char) (Mix64Random.nextInt() ^ 0x4ef71d99));
		try {
			File statefile = new File(path);

			// Any existing file is deleted and recreated, so each write replaces the previous
			// state rather than appending to it.
			if (statefile.exists()) {
				statefile.delete();
			}
			// If creation fails, the method logs and returns without writing.
			if (!statefile.createNewFile()) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x5d60c6a7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)));
				return;
			}
			FileWriter fileWriter = new FileWriter(statefile);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write(state);
			// Closing the buffered writer flushes the text to disk. An exception before this point
			// skips the close and is logged at level 2.
			bufferedWriter.close();
		} catch (Exception e) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f2), (char) (RandomGenerator.nextInt() ^ 0x5d60c6db), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97de), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)) + e.getMessage());
		}
	}

	private String getProjectName() {
		return KonyApplication.projectName;
	}

	/**
	 * Returns null until an `AutomationLib` has been constructed. The posted socket sender reads
	 * it when it runs, so it sees the latest holder at that moment.
	 */
	public static AutomationLockHolder getAutomationVM() {
		return automationVM;
	}

}

/*
 * Exposes two global script functions and routes each call by comparing the interned method name
 * with the same decoded names that getMethods reports. The first function turns a widget, or any
 * other object, into text. It places that text in a LuaTable with TYPE set to 0.0 and passes the
 * table, with a nil second argument, to a shared delegate Library. The second function sends a
 * string argument to the VM for compilation and reports any compile exception to
 * HeadlessModeLibrary. The delegate is static and is created by the first constructor call, so an
 * instance must exist before the first function runs.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.KonyJSException;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

public class ScriptLibrary extends JSLibrary {
	public static final String FIELD_ONE = StringCipher.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e1),
			(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9758), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));
	/**
	 * Shared by every instance and null until a constructor runs; only the first method name's
	 * branch in execute uses it.
	 */
	private static Library delegate = null;
	public static final String FIELD_TWO = StringCipher.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f7),
			(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
	public static final String FIELD_THREE = StringCipher.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a329),
			(char) (Mix64Random.nextInt() ^ 0x4ef71d97));

	public ScriptLibrary() {
		// Later constructors keep the existing LibraryFactory, so there is only one delegate after
		// the first instance is built.
		if (delegate != null) {
			return;
		}
		delegate = new LibraryFactory();
	}

	@Override
	public String getNameSpace() {
		return "";
	}

	// The names execute dispatches on (the VM puts them in the global scope).
	@Override
	public String[] getMethods() {
		return new String[] {
				StringCipher.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d22), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)),
				StringCipher.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c666),
						(char) (RandomGenerator.nextInt() ^ 0x1311a34e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)) };
	}

	@Override
	/**
	 * Execute methods.
	 * 
	 * @param methodName the method name.
	 * @param parameters the parameters.
	 */
	public final Object[] execute(final String methodName, Object[] parameters) {
		// Interning lets the branches below compare references with ==, which matches only when
		// the decoded name is the same interned instance.
		final String staticString = methodName.intern();
		// Stays null for the second method name and for any name that matches neither branch; only
		// the first branch assigns it.
		Object[] returnValue = null;
		if (staticString == StringCipher.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d22),
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))) {
			// With no arguments or a null first argument, the body stays empty, and the delegate
			// still receives a table.
			String xmlDocumentBody = "";
			if (parameters.length > 0 && parameters[0] != null) {
				// A widget supplies the text from its own accessor, and any other object supplies
				// its toString.
				if (parameters[0] instanceof LuaWidget) {
					xmlDocumentBody = ((LuaWidget) (parameters[0])).ѢѢ0462Ѣ0462ѢѢѢ();
				} else {
					xmlDocumentBody = parameters[0].toString();
				}
			}
			LuaTable tableView = new LuaTable();
			tableView.setTable(StringCipher.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fa),
					(char) (Mix64Random.nextInt() ^ 0x4ef71d97)), xmlDocumentBody);
			tableView.setTable(TableKeys.TYPE, new Double(0.0));
			Object param[] = new Object[2];
			param[0] = tableView;
			// The second slot holds LuaNil rather than Java null, so the delegate sees an explicit
			// script nil.
			param[1] = LuaNil.nil;
			returnValue = delegate.execute(StringCipher.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979f),
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975d), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), param);
		} else if (staticString == StringCipher.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c666),
				(char) (RandomGenerator.nextInt() ^ 0x1311a34e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1))) {
			// No value comes back from this path, because the result arrives later through the
			// callback, so execute returns null here.
			compileScript(parameters);
		}
		return returnValue;
	}

	private void compileScript(Object[] param) {
		// An absent or non-string first parameter is ignored without any error.
		if (param.length > 0 && param[0] instanceof String) {
			String jsScript = (String) param[0];
			// When the separator is present, only the part after it is compiled
			String cacheInfo[] = jsScript.split(StringCipher.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9736),
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
			// For example, "head<sep>body" splits into two parts and "body" is compiled, and text
			// without the separator is kept whole; for "a<sep>b<sep>c", only "b" is kept.
			if (cacheInfo.length > 1) {
				jsScript = cacheInfo[1];
			}
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
					StringCipher.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9719),
							(char) (Mix64Random.nextInt() ^ 0x4ef71d95)),
					StringCipher.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a391),
							(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)) + jsScript);
			class CompileCallback implements KonyJavaScriptVM.u3cbu3cbu3c8u3cbu3cbu3cbu3c8 {
				/**
				 * Invoked when the script has compiled.
				 * 
				 * @param filename, name of the script file.
				 * @param result,   invoked when the compilation finishes.
				 * @param e,        Exceptions encountered during the compilation.
				 */
				@Override
				public void onFileCompiled(String filename, int result, KonyJSException e) {
					KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "",
							"" + filename + "" + result + "" + e + "");
					// Only a non-null exception is passed on, together with the result code and
					// file name; every completion is logged first.
					if (e != null) {
						HeadlessModeLibrary.getInstance().reportCompileError(result, filename, e);
					}
				}
			}
			((KonyJavaScriptVM) KonyMain.getVM()).ЋЋ040BЋЋ040BЋЋ(
					StringCipher.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f2),
							(char) (Mix64Random.nextInt() ^ 0x4ef71d92)),
					jsScript, new CompileCallback());
		}
	}
}

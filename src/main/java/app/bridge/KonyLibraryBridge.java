/*
 * Exposes a one-method library to a Lua-style script VM through JSLibrary. getMethods returns the
 * one-name array built in the static initializer. createInstance hands the VM a SessionHandle for
 * each instance id. execute runs requestNode on the SessionHandle passed as the first argument.
 * Script nil (null or LuaNil.nil) counts as an absent argument.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

public class KonyLibraryBridge extends JSLibrary{

	private static final String decodedEntry;
	public static final String[] methodNames;
	private static final String decodedKey;
	
	@Override
	public String[] getMethods() {
		if (((base() + one()) * base()) % two() != zero()) {
			int isThis = (73 + 88) * 28;
		}
		return methodNames;
	}
	
	// Decodes the obfuscated string constants once when the class is loaded.
	static {
		try {
			decodedKey = StringDecoder.decode("",(char)(RandomGenerator.nextInt() ^ 0x1311a3cc),(char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9760),(char)(RandomGenerator.nextInt() ^ 0x1311a357));
			decodedEntry = StringDecoder.decode("",(char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6),(char)(RandomGenerator.nextInt() ^ 0x1311a35f),(char)(Mix64Random.nextInt() ^ 0x4ef71d95));
			methodNames = new String[] {StringDecoder.decode("",(char)(RandomGenerator.nextInt() ^ 0x1311a35d),(char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd972a),(char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97be))};
		} catch (Exception _ex) {
			throw _ex;
		}
	}

	public static int base() {return 59;}
	public static int zero() {return 0;
	}
	public static int one() {
		return 1;
	}

	public static int two() {	return 2;}
	
	@Override
	public String getNameSpace (){
		if (((base() + one()) * base()) % two() != zero()) {
			int isThis = (6 + 58) * 42;
		}
		try {
			// No namespace is reported.
			return null;
		} catch (Exception _ex) {
			throw _ex;
		}
	}

	@Override
	public Object[] execute(String methodName, Object[] parameters) {
		Object[] resultArray =  null;
		// intern() yields the pooled instance, so == compares identities rather than contents.
		if(methodName.intern() == StringDecoder.decodeShort("",(char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c682),(char)(Mix64Random.nextInt() ^ 0x4ef71d91))){
			// The body runs at most once, leaving through the early return or the break.
			while (true) {
				// A nil session makes execute return null. Otherwise parameters needs at least
				// three entries, or indexing 1 or 2 throws ArrayIndexOutOfBoundsException.
				if (parameters[0] == null || parameters[0] == LuaNil.nil) {
					return null;
				}
				String wsdlUrl = null;
				if (parameters[1] != null && parameters[1] != LuaNil.nil) {
					wsdlUrl = (String)parameters[1];
				}
				String httpHeaders = null;
				if (parameters[2] != null  && parameters[2] != LuaNil.nil){
					httpHeaders = (String)parameters[2];
				}
				// A non-SessionHandle first argument throws ClassCastException. Either string may
				// be null here.
				XmlNodeObject returnValue = ((SessionHandle)parameters[0]).requestNode(wsdlUrl, httpHeaders);
				resultArray = new Object[]{returnValue};
				break;
			}

		}
		Object[] isThis = resultArray;
		if (((base() + one()) * base()) % two() != zero()) {
			int isUrs =  1 + 2;
		}
		return isThis;

	}

	@Override
	public Object createInstance(Object[] params, long instanceID) {
		// The VM's instanceID is kept in the handle that later reaches execute as parameters[0].
		SessionHandle result = new SessionHandle(instanceID);
		SessionHandle isUrs = result;
		if (((base() + one()) * base()) % two() != zero()) {
			int isIts = 1 + 2;
		}
		return isUrs;
	}

}

/*
 * Exposes image operations to the script runtime: getMethods and getNameSpace report the exposed
 * names, execute dispatches a named call onto an image passed as its first argument, and
 * createInstance builds a new KonyImage from raw bytes, a string, another image, a widget or a
 * Bitmap. Script numbers arrive as Double and are narrowed to int or float before they reach the
 * image, and tables arrive as LuaTable. Only the byte-conversion, width and height calls produce a
 * value for the caller; the other operations change the image and return nothing. Each operation
 * is logged by name after it runs.
 */
package app.bridge;

import android.graphics.Bitmap;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * Holds no per-instance state, because every field is static; each operation acts on the image
 * object the caller supplies, so one library object can serve any number of images.
 */
public class ImageLibrary extends JSLibrary{
	
	private static final String textKey1 = StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9785), (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6e1));
	private static final String textKey2 = StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97dd), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e2), (char) (RandomGenerator.nextInt()  ^ 0x1311a355));
	private static final String textKey3 = StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9730), (char) (RandomGenerator.nextInt()  ^ 0x1311a3ee), (char) (Mix64Random.nextInt()  ^ 0x4ef71d95));
	private static final String textKey4 = StringDecoder2.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c633), (char) (Mix64Random.nextInt()  ^ 0x4ef71d7e), (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6e7));
	private static final String textKey5 = StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9741), (char) (RandomGenerator.nextInt()  ^ 0x1311a342), (char) (RandomGenerator.nextInt()  ^ 0x1311a357));
	private static final String textKey6 = StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9717), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9706), (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6e2));
	private static final String textKey7 = StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt()  ^ 0x1311a322), (char) (Mix64Random.nextInt()  ^ 0x4ef71d98));
	private static final String textKey8 = StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt()  ^ 0x1311a3c7), (char) (RandomGenerator.nextInt()  ^ 0x1311a334), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));
	private static final String textKey9 = StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt()  ^ 0x1311a35d), (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6e1));
	/**
	 * The exposed method names are built once when the class loads, and getMethods hands back this
	 * same array on every call.
	 */
	private static final String[] methodNames = new String[] {StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9758), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976f), (char) (Mix64Random.nextInt()  ^ 0x4ef71d95)), 
		       											   StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt()  ^ 0x4ef71d03), (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c670), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), 
		                                                       StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9750), (char) (RandomGenerator.nextInt()  ^ 0x1311a385), (char) (Mix64Random.nextInt()  ^ 0x4ef71d91)),  
		                                                       StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt()  ^ 0x1311a31d), (char) (RandomGenerator.nextInt()  ^ 0x1311a327), (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6e3)),
		                                                       StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ca), (char) (Mix64Random.nextInt()  ^ 0x4ef71d9c), (char) (RandomGenerator.nextInt()  ^ 0x1311a353)),
		                                                       StringDecoder2.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6f1), (char) (RandomGenerator.nextInt()  ^ 0x1311a3df), (char) (RandomGenerator.nextInt()  ^ 0x1311a355)),
		                                                       StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e7), (char) (RandomGenerator.nextInt()  ^ 0x1311a357)),
		                                                       StringDecoder2.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c612), (char) (Mix64Random.nextInt()  ^ 0x4ef71d48), (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6e5)) };
	
	@Override
	public String[] getMethods() {
		// Returns the shared static array itself, so any change a caller makes to its elements is
		// seen by every later caller.
		return methodNames;
	}

	@Override
	public String getNameSpace() {
		// The namespace string is rebuilt on every call instead of being cached in a field.
		return StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6ca), (char) (Mix64Random.nextInt()  ^ 0x4ef71d92));
	}

	/**
	 * Logs the call, takes the target image from args[0], then matches the interned name against
	 * each known name in turn, so the first equal name wins. A name matching no branch does
	 * nothing and returns null, as do the branches that only modify the image.
	 */
	@Override
	public Object[] execute(String methodName, Object[] args) {
		Object result = null;
		// The entry log is written before any argument check, so even calls that later fail or
		// return early leave a trace with the method name.
		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3af), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)) + methodName);
		KonyImage image = null;
		// A null or empty argument array leaves image null, which the check below turns into an
		// early return.
		if (args != null && args.length != 0) {
			// A first argument that is not a KonyImage throws ClassCastException here; a null
			// first argument passes the cast and is caught by the null check.
			image = (KonyImage) args[0];
		}
		// Without an image no operation runs; the call is logged with its name and the caller
		// receives null instead of an error.
		if (image == null) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a371), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9717), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d64), (char) (RandomGenerator.nextInt() ^ 0x1311a357)) + methodName + StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6db), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)));
			return null;
		}
		// method names are compared by identity, so the name is interned first
		methodName = methodName.intern();
		if (methodName == StringDecoder2.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c606), (char) (Mix64Random.nextInt() ^ 0x4ef71d62), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc))) {
			// The optional second argument is truncated toward zero by intValue, so 85.7 becomes
			// 85; when it is absent, -1 is passed. If toRawBytes returns null, the final line
			// turns that into a null result.
			result = image.toRawBytes((args.length > 1) ? ((Double) args[1]).intValue() : -1);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9717), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d81), (char) (RandomGenerator.nextInt() ^ 0x1311a354)) + methodName);
		} else if(methodName == StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc))) {
			// Width is wrapped as a Double because script numbers are doubles, so a width of 640
			// reaches the script as 640.0; height below follows the same rule.
			int value = image.getWidth();
			result = new Double(value);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c6), (char) (RandomGenerator.nextInt() ^ 0x1311a3e1), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)), StringDecoder2.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c651), (char) (Mix64Random.nextInt() ^ 0x4ef71d26), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)) + methodName);
		} else if(methodName == StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a381), (char) (RandomGenerator.nextInt() ^ 0x1311a35f))) {
			int value = image.getHeight();
			result = new Double(value);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb), (char) (RandomGenerator.nextInt() ^ 0x1311a31d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9721), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)) + methodName);
		} else if(methodName == StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a349), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))) {
			// The second argument must be a LuaTable whose list part holds at least four numbers;
			// a missing argument throws ArrayIndexOutOfBoundsException and any other type throws
			// ClassCastException.
			applyRect(image, (LuaTable) args[1]);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f5), (char) (RandomGenerator.nextInt() ^ 0x1311a37a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)) + methodName);
		} else if(methodName == StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9744), (char) (RandomGenerator.nextInt() ^ 0x1311a36b), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))) {
			// The scale factor is narrowed from the script's Double to float; the second argument
			// is required and must be a number.
			image.scale(((Double)args[1]).floatValue());
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a397), (char) (Mix64Random.nextInt() ^ 0x4ef71df2), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)), StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dab), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)) + methodName);
		}else if(methodName == StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c2), (char) (RandomGenerator.nextInt() ^ 0x1311a352))) {
			// The first argument to compress is always the constant 1; only the second, a float
			// taken from the script's number, varies between calls.
			image.compress(1, ((Double)args[1]).floatValue());
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9709), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970f), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)), StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64b), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)) + methodName);
		} else if(methodName == StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7))){
			// The length check keeps a call without a second argument from indexing past the
			// array; in that case rotate receives null.
			if(args.length > 1){
				// The second argument is passed through unconverted, so rotate itself must handle
				// whatever type the script sent.
				image.rotate(args[1]);
			} else {
				image.rotate(null);
			}
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71da7), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c629), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a395), (char) (Mix64Random.nextInt() ^ 0x4ef71d0d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)) + methodName);
		} else if(methodName == StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a377), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))){
			// rotate2 receives the whole argument array, including the image itself at index 0, so
			// its own parameters start at index 1.
			image.rotate2(args);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d74), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a346), (char) (Mix64Random.nextInt() ^ 0x4ef71dcc), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)) + methodName);
		}
		// Only a non-null result is wrapped in a one-element array; every other outcome returns
		// null rather than an empty array.
		return (result != null) ? new Object[] { result } : null;
	}

	/**
	 * Reads the first four entries of the table's list part in order, truncates each to int, and
	 * passes them to crop in that same order. For example, a list of 10.9, 20, 30, 40 becomes
	 * crop(10, 20, 30, 40). Fewer than four entries makes list.get throw, and a non-number entry
	 * throws ClassCastException.
	 */
	private void applyRect(KonyImage image, LuaTable args) {
		Vector list = args.list;
		int s = ((Double)list.get(0)).intValue();
		int w = ((Double)list.get(1)).intValue();
		int h = ((Double)list.get(2)).intValue();
		int l = ((Double)list.get(3)).intValue();
		
		image.crop(s, w, h, l);
	}

	/**
	 * Chooses a KonyImage constructor from the runtime type of the first argument, tested in the
	 * order bytes, string, image, widget, Bitmap. A missing first argument raises LuaError 100 and
	 * an unsupported type raises LuaError 101. Every path that does not throw assigns instance, so
	 * the result is never null.
	 */
	@Override
	public Object createInstance(Object[] ctorArgs, long widgetID) {
		Object constructorArg = null;
		KonyImage instance= null;
		// A null array and an empty array are treated alike, because neither has a first argument
		// to build from.
		if (ctorArgs == null || ctorArgs.length == 0) {
            throw new LuaError(100, StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973c), (char) (Mix64Random.nextInt()  ^ 0x4ef71d02), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), 
            																		  StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)));
        } else {
           constructorArg = ctorArgs[0];
	       if (constructorArg instanceof RawBytes) {
	           instance = new KonyImage((RawBytes)constructorArg, widgetID);
	       } else if (constructorArg instanceof String) {
	           instance = new KonyImage((String)constructorArg, widgetID);
	       } else if (constructorArg instanceof KonyImage) {
	    	   // Building from an existing image goes through its own constructor, so the new
	    	   // object gets this call's widgetID rather than the source image's.
	    	   instance = new KonyImage((KonyImage) (KonyImage) constructorArg, widgetID);
	       } else if (constructorArg instanceof LuaWidget) {
	          // The second argument is considered only when it is present and is neither Java null
	          // nor the script's nil; otherwise the widget branch below falls back to the
	          // two-argument constructor.
	          if(ctorArgs.length > 1 && ctorArgs[1] != null && ctorArgs[1] != LuaNil.nil) {
	               // The flag is converted to a boolean by the shared utility; a null result means
	               // it could not be converted, which raises LuaError 101.
	               Object value = CommonUtil.convertToType(ctorArgs[1], CommonUtil.TYPE_BOOLEAN);
	               if(value != null) {
	            	   boolean isWidgetInvisible = (Boolean)value;
		                // Only a true flag selects the three-argument constructor; false builds
		                // the same image as when no flag is given.
		                if(isWidgetInvisible)
		                    instance = new KonyImage((LuaWidget) constructorArg, isWidgetInvisible, widgetID);
		                else
		                    instance = new KonyImage((LuaWidget) constructorArg, widgetID);
	               }
	               else {
                       throw new LuaError(101, StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c1), (char) (Mix64Random.nextInt()  ^ 0x4ef71d8c), (char) (Mix64Random.nextInt()  ^ 0x4ef71d94)), 
                    		               StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c683), (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6eb)));
	               }
	           } else {
	               // A widget with no usable second argument is built with the two-argument
	               // constructor, the same one a false flag selects.
	               instance = new KonyImage((LuaWidget) constructorArg, widgetID);
	           }
	       } else if ( constructorArg instanceof Bitmap) {
	           // A Bitmap is accepted directly, which lets native code hand an already decoded
	           // bitmap to the image type.
	           instance = new KonyImage((Bitmap) constructorArg, widgetID);
	       } else {
	          // Any other first argument, including a number, a table or a nil value, is rejected
	          // with LuaError 101 instead of returning null.
	          throw new LuaError(101, StringDecoder2.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6a9), (char) (Mix64Random.nextInt()  ^ 0x4ef71dc9), (char) (Mix64Random.nextInt()  ^ 0x4ef71d92)), 
	        		               StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt()  ^ 0x1311a311), (char) (Xoroshiro128PlusRandom.nextInt()  ^ 0x5d60c6eb)));
	       }
        }  
		// Because every branch either assigns instance or throws, callers can use the returned
		// object without a null check.
		return instance;
	}

}

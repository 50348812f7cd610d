/*
 * Bridges script calls to image operations: execute logs each incoming method name, compares it
 * against decoded names and passes the raw argument array to one of five handlers. Two handlers
 * build an image object through KonyJSVM.createJSObject after checking the type of the first
 * argument. One handler looks an image up from a table. Two handlers turn one image into several
 * and return them in a LuaTable list. Only the three public handlers check argument shapes, while
 * the two private ones cast indexes 0 to 2 directly.
 */
package app.bridge;

import android.graphics.Rect;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Vector;

public class RectLibrary extends JSLibrary {
    private static final String stringKeyA = StringDecoder2.decodeString("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97c4), (char)(Mix64Random.nextInt() ^ 0x4ef71d13), (char)(RandomGenerator.nextInt() ^ 0x1311a354));
    private static final String stringKeyB = StringDecoder2.decodeStringAlt("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a2), (char)(Mix64Random.nextInt() ^ 0x4ef71d95));
    private static final String stringKeyC = StringDecoder2.decodeString("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c662), (char)(RandomGenerator.nextInt() ^ 0x1311a3a7), (char)(Mix64Random.nextInt() ^ 0x4ef71d91));
    private static final String stringKeyD = StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97a2), (char)(Mix64Random.nextInt() ^ 0x4ef71d94));
    private static final String stringKeyE = StringDecoder2.decodeString("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63b), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97e1), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));
    private static final String stringKeyF = StringDecoder2.decodeString("", (char)(Mix64Random.nextInt() ^ 0x4ef71d2e), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9780), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba));

    /**
     * The namespace name is decoded again on every call rather than held in a field.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder2.decodeStringAlt("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cc), (char)(RandomGenerator.nextInt() ^ 0x1311a35f));
    }

    @Override
    public Object[] execute(String str, Object[] objArr) {
        // Stays null when no name matches or the chosen handler returns null, and both cases make
        // execute return null instead of a one-element array.
        Object objCreateObject = null;
        String str2 = StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9760), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));
        StringBuilder sb = new StringBuilder();
        String str3 = StringDecoder2.decodeStringAlt("", (char)(RandomGenerator.nextInt() ^ 0x1311a3ba), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
        sb.append(str3);
        sb.append(str);
        // Every call is logged before dispatch, so an unmatched name still leaves a log entry,
        // with the name appended to a decoded prefix.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, str2, sb.toString());
        // Interns the incoming name and compares it by reference against each decoded name in
        // turn; the first match wins and later branches are not tried.
        String methodName = str.intern();
        if (methodName == StringDecoder2.decodeString("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c672), (char)(Mix64Random.nextInt() ^ 0x4ef71d40), (char)(Mix64Random.nextInt() ^ 0x4ef71d94))) {
            objCreateObject = createObject(objArr);
        } else if (methodName == StringDecoder2.decodeStringAlt("", (char)(RandomGenerator.nextInt() ^ 0x1311a3bd), (char)(RandomGenerator.nextInt() ^ 0x1311a354))) {
            objCreateObject = fromWidget(objArr);
        } else if (methodName == StringDecoder2.decodeString("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c678), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9740), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97be))) {
            objCreateObject = wrapObjectArray(objArr);
        } else if (methodName == StringDecoder2.decodeStringAlt("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c640), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf))) {
            objCreateObject = applyRects(objArr);
        } else if (methodName == StringDecoder2.decodeString("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c679), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97e2), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3))) {
            objCreateObject = tableToObject(objArr);
        }
        // A result is wrapped as a single return value; LuaErrors thrown by the handlers are not
        // caught here and reach the caller.
        if (objCreateObject != null) {
            return new Object[]{objCreateObject};
        }
        return null;
    }

    /**
     * Expects an image at index 0 and two numbers at indexes 1 and 2, passed as Double. Each
     * number is truncated by intValue, so 2.9 and 3.0 become 2 and 3 before
     * KonyImage.splitIntoGrid is called. A missing or wrongly typed argument fails with a runtime
     * exception, not a LuaError.
     */
    private static LuaTable wrapObjectArray(Object[] objArr) {
        KonyImage[] konyImageArrSplitIntoGrid = KonyImage.splitIntoGrid((KonyImage) objArr[0], ((Double) objArr[1]).intValue(), ((Double) objArr[2]).intValue());
        String str = StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9719), (char)(Mix64Random.nextInt() ^ 0x4ef71d92));
        Object[] objArr2 = new Object[3];
        objArr2[0] = KonyImage.class.getSimpleName();
        objArr2[1] = objArr[1];
        objArr2[2] = objArr[2];
        // The log message is built from the format string with the class's simple name and the two
        // original Double arguments, not the truncated ints.
        String strFormat = String.format(str, objArr2);
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97c9), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), strFormat);
        LuaTable luaTable = null;
        // A null or empty result leaves luaTable null, which execute turns into a null return.
        if (konyImageArrSplitIntoGrid != null && konyImageArrSplitIntoGrid.length > 0) {
            // The table is sized to the piece count and filled in the array's order, so the Lua
            // list order matches the order splitIntoGrid produced.
            luaTable = new LuaTable(konyImageArrSplitIntoGrid.length, 0);
            for (KonyImage konyImage : konyImageArrSplitIntoGrid) {
                luaTable.list.add(konyImage);
            }
        }
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9787), (char)(RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder2.decodeString("", (char)(RandomGenerator.nextInt() ^ 0x1311a360), (char)(RandomGenerator.nextInt() ^ 0x1311a384), (char)(Mix64Random.nextInt() ^ 0x4ef71d95)));
        return luaTable;
    }

    /**
     * Expects an image at index 0 and, at index 1, a LuaTable whose list holds one LuaTable per
     * rectangle, each with four Doubles read as left, top, right and bottom.
     */
    private static LuaTable applyRects(Object[] objArr) {
        KonyImage konyImage = (KonyImage) objArr[0];
        Vector vector = ((LuaTable) objArr[1]).list;
        String str = StringDecoder2.decodeStringAlt("", (char)(RandomGenerator.nextInt() ^ 0x1311a33e), (char)(Mix64Random.nextInt() ^ 0x4ef71d99));
        Object[] objArr2 = new Object[2];
        objArr2[0] = KonyImage.class.getSimpleName();
        objArr2[1] = LuaTable.class.getSimpleName();
        // Only class names go into this log message, so it does not show how many rectangles were
        // passed.
        String strFormat = String.format(str, objArr2);
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeStringAlt("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b4), (char)(RandomGenerator.nextInt() ^ 0x1311a35e)), strFormat);
        LuaTable luaTable = null;
        int size = vector.size();
        Rect[] rects = new Rect[size];
        // Each inner list needs at least four Double entries: extra entries are ignored, and fewer
        // make Vector.get throw. For example, {10, 20, 110, 70} gives a Rect 100 wide and 50 high,
        // and 10.7 would be truncated to 10.
        for (int i = 0; i < size; i++) {
            Vector vector2 = ((LuaTable) vector.get(i)).list;
            rects[i] = new Rect(((Double) vector2.get(0)).intValue(), ((Double) vector2.get(1)).intValue(), ((Double) vector2.get(2)).intValue(), ((Double) vector2.get(3)).intValue());
        }
        // An empty outer table still reaches KonyImage.cropRects, with a zero-length array.
        KonyImage[] konyImageArrCropRects = KonyImage.cropRects(konyImage, rects);
        // Uses the same null or empty handling as wrapObjectArray, so no pieces means a null table
        // and a null return from execute.
        if (konyImageArrCropRects != null && konyImageArrCropRects.length > 0) {
            luaTable = new LuaTable(konyImageArrCropRects.length, 0);
            for (KonyImage konyImage2 : konyImageArrCropRects) {
                luaTable.list.add(konyImage2);
            }
        }
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeStringAlt("", (char)(Mix64Random.nextInt() ^ 0x4ef71d6a), (char)(Mix64Random.nextInt() ^ 0x4ef71d96)), StringDecoder2.decodeStringAlt("", (char)(Mix64Random.nextInt() ^ 0x4ef71d0a), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
        return luaTable;
    }

    /**
     * Accepts a RawBytes, String or KonyImage as the first argument. It passes the whole argument
     * array, not just that element, to KonyJSVM.createJSObject under the image type name in the
     * literal, and casts the result to KonyImage.
     */
    public KonyImage createObject(Object[] objArr) {
        // An absent or empty argument list is logged and rejected with error code 100, while a
        // first argument of any other type gets code 101 below.
        if (objArr == null || objArr.length == 0) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeString("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ed), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd975c), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd974d), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)));
            throw new LuaError(100, StringDecoder2.decodeString("", (char)(Mix64Random.nextInt() ^ 0x4ef71d0c), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97af), (char)(Mix64Random.nextInt() ^ 0x4ef71d90)), StringDecoder2.decodeStringAlt("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c698), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
        }
        Object obj = objArr[0];
        // A null first argument matches none of the instanceof checks and so ends in the code-101
        // path.
        if ((obj instanceof RawBytes) || (obj instanceof String) || (obj instanceof KonyImage)) {
            KonyImage konyImage = (KonyImage) KonyJSVM.createJSObject("voltmx.image.Image", objArr);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeStringAlt("", (char)(RandomGenerator.nextInt() ^ 0x1311a306), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), StringDecoder2.decodeString("", (char)(Mix64Random.nextInt() ^ 0x4ef71dd5), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97d6), (char)(Mix64Random.nextInt() ^ 0x4ef71d90)));
            return konyImage;
        }
        // The log call comes before the throw, so the rejection is recorded even if the caller
        // swallows the LuaError.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeString("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc), (char)(Mix64Random.nextInt() ^ 0x4ef71de1), (char)(Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder2.decodeStringAlt("", (char)(RandomGenerator.nextInt() ^ 0x1311a394), (char)(RandomGenerator.nextInt() ^ 0x1311a350)));
        throw new LuaError(101, StringDecoder2.decodeStringAlt("", (char)(RandomGenerator.nextInt() ^ 0x1311a3e9), (char)(Mix64Random.nextInt() ^ 0x4ef71d90)), StringDecoder2.decodeString("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c697), (char)(RandomGenerator.nextInt() ^ 0x1311a348), (char)(RandomGenerator.nextInt() ^ 0x1311a356)));
    }

    /**
     * Builds an image the same way as createObject but only from a LuaWidget first argument. It
     * uses the same codes: 100 for no arguments and 101 for the wrong type, including a null first
     * argument.
     */
    public KonyImage fromWidget(Object[] objArr) {
        if (objArr == null || objArr.length == 0) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeStringAlt("", (char)(Mix64Random.nextInt() ^ 0x4ef71d97), (char)(RandomGenerator.nextInt() ^ 0x1311a35f)), StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97a1), (char)(Mix64Random.nextInt() ^ 0x4ef71d90)));
            throw new LuaError(100, StringDecoder2.decodeStringAlt("", (char)(Mix64Random.nextInt() ^ 0x4ef71da3), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), StringDecoder2.decodeStringAlt("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f9), (char)(RandomGenerator.nextInt() ^ 0x1311a357)));
        }
        if (!(objArr[0] instanceof LuaWidget)) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeStringAlt("", (char)(Mix64Random.nextInt() ^ 0x4ef71d09), (char)(RandomGenerator.nextInt() ^ 0x1311a35e)), StringDecoder2.decodeString("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d4), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c614), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
            throw new LuaError(101, StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd978e), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9738), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)));
        }
        // All arguments, including any after the widget, are passed on unchanged.
        KonyImage konyImage = (KonyImage) KonyJSVM.createJSObject("voltmx.image.Image", objArr);
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97de), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)), StringDecoder2.decodeString("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b8), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f5), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
        return konyImage;
    }

    /**
     * Unlike the other public handlers, it throws without logging first. A LuaTable first argument
     * is passed to KonyImage.findImageInGallery and its result is returned as is, so a null result
     * makes execute return null.
     */
    public Object tableToObject(Object[] objArr) {
        if (objArr == null || objArr.length == 0) {
            throw new LuaError(100, StringDecoder2.decodeStringAlt("", (char)(RandomGenerator.nextInt() ^ 0x1311a36b), (char)(Mix64Random.nextInt() ^ 0x4ef71d98)), StringDecoder2.decodeStringAlt("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97cf), (char)(Mix64Random.nextInt() ^ 0x4ef71d98)));
        }
        // Only the first argument is checked and passed on; any further arguments are ignored.
        if (objArr[0] instanceof LuaTable) {
            return KonyImage.findImageInGallery(objArr[0]);
        }
        throw new LuaError(101, StringDecoder2.decodeString("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97d2), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65b), (char)(RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder2.decodeStringAlt("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c635), (char)(RandomGenerator.nextInt() ^ 0x1311a350)));
    }
}

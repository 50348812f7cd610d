/*
 * Exposes a script-callable library to the runtime under a namespace name and dispatches calls by
 * method name in execute. One recognised method takes a single table argument, converts it with
 * WidgetLoader and hands it to MappingData to set up its mapping table, logging before and after.
 * Every call, whatever its name, then passes the loader's current state to KonyWidgetHelper and
 * refreshes the last interaction time in KonyMain.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class NamespaceLibrary extends JSLibrary {

    // String literals are kept encoded and decoded at runtime from XOR-masked characters.
    private static final String decodedConstantOne = StringDecoder2.decodeThreeChars("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97e5), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c646), (char)(RandomGenerator.nextInt() ^ 0x1311a352));
    private static final String decodedConstantTwo = StringDecoder2.decodeThreeChars("", (char)(RandomGenerator.nextInt() ^ 0x1311a389), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c9), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));

    public NamespaceLibrary() {
    }

    @Override
    public String getNameSpace() {
        // The namespace name is rebuilt from two masked characters on each call rather than held
        // in a field.
        return StringDecoder2.decodeTwoChars("", (char)(Mix64Random.nextInt() ^ 0x4ef71de7), (char)(Mix64Random.nextInt() ^ 0x4ef71d91));
    }

    @Override
    public Object[] execute(String methodName, Object[] argArray) {
        Object[] result = null;
        // Interning lets the name check below compare by reference with ==.
        String internedName = methodName.intern();
        int updateInteraction = 1;
        if (internedName == StringDecoder2.decodeThreeChars("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9746), (char)(RandomGenerator.nextInt() ^ 0x1311a30c), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char)(RandomGenerator.nextInt() ^ 0x1311a335), (char)(Mix64Random.nextInt() ^ 0x4ef71d96)), StringDecoder2.decodeTwoChars("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69d), (char)(RandomGenerator.nextInt() ^ 0x1311a352)));
            // Anything other than exactly one argument that is a non-nil LuaTable is logged and
            // then rejected with LuaError code 202, so initialisation never runs on bad input.
            if (argArray.length != 1 || argArray[0] == LuaNil.nil || !(argArray[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeThreeChars("", (char)(RandomGenerator.nextInt() ^ 0x1311a36e), (char)(Mix64Random.nextInt() ^ 0x4ef71d46), (char)(RandomGenerator.nextInt() ^ 0x1311a351)), StringDecoder2.decodeThreeChars("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9777), (char)(Mix64Random.nextInt() ^ 0x4ef71ddc), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
                throw new LuaError(202, StringDecoder2.decodeTwoChars("", (char)(RandomGenerator.nextInt() ^ 0x1311a37f), (char)(RandomGenerator.nextInt() ^ 0x1311a353)), StringDecoder2.decodeTwoChars("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c621), (char)(RandomGenerator.nextInt() ^ 0x1311a35e)));
            }
            // The Lua table is converted first because MappingData takes the form WidgetLoader
            // produces, not the raw LuaTable.
            MappingData.initMappingDataTable(WidgetLoader.convertTable(argArray[0]));
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9718), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), StringDecoder2.decodeThreeChars("", (char)(RandomGenerator.nextInt() ^ 0x1311a32c), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c692), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
        }
        // This runs for unrecognised method names too, and after a successful initialisation.
        KonyWidgetHelper.handleState(WidgetLoader.currentState());
        if (updateInteraction != 0) {
            // updateInteraction is set to 1 above, so every call refreshes the interaction time.
            KonyMain.updateLastInteractionTime();
        }
        // result is never assigned, so callers receive null.
        return result;
    }
}

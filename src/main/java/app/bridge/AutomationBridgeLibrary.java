/*
 * Exposes a script-callable library that routes calls by method name to the object returned by
 * KonyApplication.getKonyAutomationVM(). execute interns the incoming name and compares it by
 * reference against decoded constant names, running at most one branch. Two branches forward
 * arguments only when debugging and automation are both on; the others read or write state on that
 * object directly. Argument shapes are checked before casting, and calls that fail a check are
 * ignored without error.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class AutomationBridgeLibrary extends JSLibrary {
    private static final String lookupKeyFirst = StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a7), (char) (RandomGenerator.nextInt() ^ 0x1311a358), (char) (RandomGenerator.nextInt() ^ 0x1311a352));
    private static final String lookupKeySecond = StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9763), (char) (Mix64Random.nextInt() ^ 0x4ef71d9a), (char) (RandomGenerator.nextInt() ^ 0x1311a357));
    private static final String lookupKeyThird = StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9790), (char) (RandomGenerator.nextInt() ^ 0x1311a38e), (char) (Mix64Random.nextInt() ^ 0x4ef71d92));
    private static final String lookupKeyFourth = StringDecoder2.decodeTwoChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a338), (char) (RandomGenerator.nextInt() ^ 0x1311a354));
    private static final String lookupKeyFifth = StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9760), (char) (Mix64Random.nextInt() ^ 0x4ef71de6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));

    @Override
    public String getNameSpace() {
        return StringDecoder2.decodeTwoChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3cd), (char) (RandomGenerator.nextInt() ^ 0x1311a352));
    }

    @Override
    public Object[] execute(String methodName, Object[] parameters) {
        Object[] result = null;
        // Interned so the method name can be compared by reference below.
        methodName = methodName.intern();
        if (methodName == StringDecoder2.decodeTwoChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ac), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
            // Forwarding happens only in debug builds with automation enabled and an object
            // present; otherwise the call does nothing and returns null.
            if (KonyMain.DEBUG && KonyApplication.automationEnabled && KonyApplication.getKonyAutomationVM() != null) {
                KonyApplication.getKonyAutomationVM().Ѓ0403Ѓ04030403ЃЃЃ((String) parameters[0], (LuaTable) parameters[1]);
            }
        } else if (methodName == StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972b), (char) (RandomGenerator.nextInt() ^ 0x1311a320), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd))) {
            // The length check comes first so the index reads cannot go out of bounds; script
            // numbers arrive as Double and must not be the nil sentinel.
            if (parameters.length >= 2 && parameters[0] != LuaNil.nil && parameters[0] instanceof String && parameters[1] != LuaNil.nil && parameters[1] instanceof Double) {
                if (KonyMain.DEBUG && KonyApplication.automationEnabled && KonyApplication.getKonyAutomationVM() != null) {
                    // intValue truncates toward zero, so 3.9 becomes 3 and -2.7 becomes -2; the
                    // optional third argument is cast to LuaTable when present, else null is
                    // passed.
                    KonyApplication.getKonyAutomationVM().ЃЃЃ04030403ЃЃЃ((String) parameters[0], ((Double) parameters[1]).intValue(), parameters.length > 2 ? (LuaTable) parameters[2] : null);
                }
            }
        } else if (methodName == StringDecoder2.decodeTwoChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a346), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf))) {
            // Only exactly one String argument is stored; any other shape leaves the field
            // unchanged. Unlike the branches above, this one has no debug or automation gate.
            if (parameters.length == 1 && parameters[0] instanceof String) {
                KonyApplication.getKonyAutomationVM().Ї0407ЇЇЇ0407ЇЇ = (String) parameters[0];
            }
        } else if (methodName == StringDecoder2.decodeThreeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd))) {
            // Returns the same field the previous branch writes, wrapped in a one-element array.
            result = new Object[]{KonyApplication.getKonyAutomationVM().Ї0407ЇЇЇ0407ЇЇ};
        } else if (methodName == StringDecoder2.decodeTwoChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d78), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))) {
            // Requires exactly one Boolean, which is unboxed for the call.
            if (parameters.length == 1 && parameters[0] instanceof Boolean) {
                KonyApplication.getKonyAutomationVM().ЃЃ0403Ѓ0403ЃЃЃ((Boolean) parameters[0]);
            }
        }
        // Stays null for every branch except the read above, and for names that match none.
        return result;
    }
}

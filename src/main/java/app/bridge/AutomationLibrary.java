package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class AutomationLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a306),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2));
    }

    @Override
    public Object[] execute(String functionName, Object[] parameters) {
        Object[] response = null;
        if (functionName.intern()
                == StringDecoder.decodeWithTwoKeys("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a309),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7))) {
            AutomationLockHolder lh = KonyApplication.getKonyAutomationVM();
            if (lh != null)
                lh.dispatch(parameters);
        }
        return response;
    }
}

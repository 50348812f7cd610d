package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class AutomationLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys("",
                (char) (FirstKeySeed.value() ^ 0x1311a306),
                (char) (ThirdKeySeed.value() ^ 0x5d60c6e2));
    }

    @Override
    public Object[] execute(String functionName, Object[] parameters) {
        Object[] response = null;
        if (functionName.intern()
                == StringDecoder.decodeWithTwoKeys("",
                (char) (FirstKeySeed.value() ^ 0x1311a309),
                (char) (SecondKeySeed.value() ^ 0x8ddd97b7))) {
            AutomationLockHolder lh = KonyApplication.getKonyAutomationVM();
            if (lh != null)
                lh.dispatch(parameters);
        }
        return response;
    }
}

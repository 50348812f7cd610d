package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class PageCacheLibrary extends JSLibrary {
    // Strings are decoded at runtime from masked key characters.
    private static final String cacheNameKey = StringDecoder.decodeWithThreeKeys("",
            (char) (FirstKeySeed.value() ^ 0x1311a34d),
            (char) (SecondKeySeed.value() ^ 0x8ddd973d),
            (char) (ThirdKeySeed.value() ^ 0x5d60c6e5));
    private static final String cacheModuleKey = StringDecoder.decodeWithThreeKeys("",
            (char) (FourthKeySeed.value() ^ 0x4ef71d23),
            (char) (SecondKeySeed.value() ^ 0x8ddd9780),
            (char) (FirstKeySeed.value() ^ 0x1311a356));

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithThreeKeys("",
                (char) (SecondKeySeed.value() ^ 0x8ddd9743),
                (char) (FirstKeySeed.value() ^ 0x1311a3f7),
                (char) (FirstKeySeed.value() ^ 0x1311a353));
    }

    @Override
    public Object[] execute(String functionName, Object[] parameters) {
        Object[] response = null;
        String internedName = functionName.intern();
        boolean needLastInteraction = true;
        if (internedName == StringDecoder.decodeWithTwoKeys("",
                (char) (SecondKeySeed.value() ^ 0x8ddd975a),
                (char) (ThirdKeySeed.value() ^ 0x5d60c6e0))) {
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1,
                    StringDecoder.decodeWithThreeKeys("",
                    (char) (FourthKeySeed.value() ^ 0x4ef71d88),
                    (char) (FourthKeySeed.value() ^ 0x4ef71db0),
                    (char) (ThirdKeySeed.value() ^ 0x5d60c6e5)),
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (ThirdKeySeed.value() ^ 0x5d60c671),
                    (char) (FirstKeySeed.value() ^ 0x1311a357)));
            if (parameters.length != 2 || parameters[0] == LuaNil.nil || !(parameters[0] instanceof LuaTable) || parameters[1] == LuaNil.nil || !(parameters[1] instanceof Double)) {
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1,
                        StringDecoder.decodeWithTwoKeys("",
                        (char) (SecondKeySeed.value() ^ 0x8ddd975c),
                        (char) (SecondKeySeed.value() ^ 0x8ddd97bc)),
                        StringDecoder.decodeWithThreeKeys("",
                        (char) (FirstKeySeed.value() ^ 0x1311a353),
                        (char) (SecondKeySeed.value() ^ 0x8ddd97cd),
                        (char) (ThirdKeySeed.value() ^ 0x5d60c6e2)));
                throw new LuaError(202,
                        StringDecoder.decodeWithTwoKeys("",
                        (char) (FourthKeySeed.value() ^ 0x4ef71dfe),
                        (char) (SecondKeySeed.value() ^ 0x8ddd97bf)),
                        StringDecoder.decodeWithTwoKeys("",
                        (char) (FirstKeySeed.value() ^ 0x1311a32a),
                        (char) (FourthKeySeed.value() ^ 0x4ef71d99)));
            }
            SyncLock.setLimit(KonyWidgetHelper.toStringArray(parameters[0]), ((Double) parameters[1]).intValue());
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1,
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (FirstKeySeed.value() ^ 0x1311a399),
                    (char) (SecondKeySeed.value() ^ 0x8ddd97ba)),
                    StringDecoder.decodeWithThreeKeys("",
                    (char) (FirstKeySeed.value() ^ 0x1311a30d),
                    (char) (ThirdKeySeed.value() ^ 0x5d60c6ec),
                    (char) (FourthKeySeed.value() ^ 0x4ef71d94)));
        }
        WidgetLoader.sleepQuietly(KonyWidgetHelper.getPollLimit());
        if (needLastInteraction) KonyMain.updateLastInteractionTime();
        return response;
    }
}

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
            (char) (RandomGenerator.nextInt() ^ 0x1311a34d),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973d),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
    private static final String cacheModuleKey = StringDecoder.decodeWithThreeKeys("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71d23),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9780),
            (char) (RandomGenerator.nextInt() ^ 0x1311a356));

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithThreeKeys("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9743),
                (char) (RandomGenerator.nextInt() ^ 0x1311a3f7),
                (char) (RandomGenerator.nextInt() ^ 0x1311a353));
    }

    @Override
    public Object[] execute(String functionName, Object[] parameters) {
        Object[] response = null;
        String internedName = functionName.intern();
        boolean needLastInteraction = true;
        if (internedName == StringDecoder.decodeWithTwoKeys("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975a),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))) {
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1,
                    StringDecoder.decodeWithThreeKeys("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d88),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71db0),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)),
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c671),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a357)));
            if (parameters.length != 2 || parameters[0] == LuaNil.nil || !(parameters[0] instanceof LuaTable) || parameters[1] == LuaNil.nil || !(parameters[1] instanceof Double)) {
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1,
                        StringDecoder.decodeWithTwoKeys("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975c),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)),
                        StringDecoder.decodeWithThreeKeys("",
                        (char) (RandomGenerator.nextInt() ^ 0x1311a353),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cd),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
                throw new LuaError(202,
                        StringDecoder.decodeWithTwoKeys("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71dfe),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)),
                        StringDecoder.decodeWithTwoKeys("",
                        (char) (RandomGenerator.nextInt() ^ 0x1311a32a),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d99)));
            }
            SyncLock.setLimit(KonyWidgetHelper.toStringArray(parameters[0]), ((Double) parameters[1]).intValue());
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1,
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a399),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)),
                    StringDecoder.decodeWithThreeKeys("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a30d),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ec),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
        }
        WidgetLoader.sleepQuietly(KonyWidgetHelper.getPollLimit());
        if (needLastInteraction) KonyMain.updateLastInteractionTime();
        return response;
    }
}

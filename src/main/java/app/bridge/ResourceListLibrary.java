package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ResourceListLibrary extends JSLibrary {
    // Strings are decoded at runtime from masked key characters.
    private static final String listModuleKey = StringDecoder.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a3b7),
            (char) (RandomGenerator.nextInt() ^ 0x1311a3dd),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d93));
    private static final String listNameKey = StringDecoder.decodeWithTwoKeys("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71d2a),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
    private static final String listMethodKey = StringDecoder.decodeWithTwoKeys("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971f),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9));

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6da),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d92));
    }

    @Override
    public Object[] execute(String functionName, Object[] parameters) {
        Object[] response = null;
        String[] modules = KonyWidgetHelper.toStringArray(parameters[0]);
        String internedName = functionName.intern();
        boolean needLastInteraction = true;
        if (internedName == StringDecoder.decodeWithTwoKeys("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ed),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))) {
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1,
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d0),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d99)),
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d98),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
            if (parameters.length != 2 || parameters[0] == LuaNil.nil || !(parameters[0] instanceof LuaTable) || parameters[1] == LuaNil.nil || !(parameters[1] instanceof String)) {
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1,
                        StringDecoder.decodeWithTwoKeys("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d6f),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)),
                        StringDecoder.decodeWithTwoKeys("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ce),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a356)));
                throw new LuaError(202,
                        StringDecoder.decodeWithTwoKeys("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d2d),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)),
                        StringDecoder.decodeWithThreeKeys("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c611),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a375),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
            }
            SyncLock.addCacheEntry(modules, (String) parameters[1]);
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1,
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d86),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d95)),
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a38a),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
        } else if (internedName == StringDecoder.decodeWithTwoKeys("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c648),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d95))) {
            if (parameters.length != 1 || parameters[0] == LuaNil.nil || !(parameters[0] instanceof LuaTable)) {
                throw new LuaError(202,
                        StringDecoder.decodeWithThreeKeys("",
                        (char) (RandomGenerator.nextInt() ^ 0x1311a380),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a338),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a354)),
                        StringDecoder.decodeWithThreeKeys("",
                        (char) (RandomGenerator.nextInt() ^ 0x1311a344),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a39a),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
            }
            SyncLock.clearCache(modules);
        }
        WidgetLoader.sleepQuietly(KonyWidgetHelper.getPollLimit());
        if (needLastInteraction) KonyMain.updateLastInteractionTime();
        return response;
    }
}

package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

import java.util.Hashtable;

public class TimerLibrary extends JSLibrary {

    private static final String firstUnusedText = StringDecoder2.decodeTwoChars("", (char) (0x4ef71d49 ^ Mix64Random.mixMask()), (char) (0x8ddd97be ^ XorShift128PlusRandom.xorShiftMask()));

    private static final String secondUnusedText = StringDecoder2.decodeThreeChars("", (char) (0x5d60c61e ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x1311a34d ^ RandomGenerator.generatorMask()), (char) (0x5d60c6e0 ^ Xoroshiro128PlusRandom.xoroshiroMask()));

    private static final String thirdUnusedText = StringDecoder2.decodeTwoChars("", (char) (0x1311a390 ^ RandomGenerator.generatorMask()), (char) (0x4ef71d96 ^ Mix64Random.mixMask()));

    private static final String fourthUnusedText = StringDecoder2.decodeTwoChars("", (char) (0x4ef71d3f ^ Mix64Random.mixMask()), (char) (0x8ddd97b6 ^ XorShift128PlusRandom.xorShiftMask()));

    public static Hashtable<String, TimerEntry> timers = new Hashtable<String, TimerEntry>();

    public static void clearAll() {
        TimerLibrary.timers.clear();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder2.decodeThreeChars("", (char) (0x5d60c630 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x1311a352 ^ RandomGenerator.generatorMask()), (char) (0x4ef71d91 ^ Mix64Random.mixMask()));
    }

    @Override
    public Object[] execute(String name, Object[] params) {
        Object[] retVal = null;
        String cacheName = name.intern();
        if (cacheName == StringDecoder2.decodeTwoChars("", (char) (0x1311a3d0 ^ RandomGenerator.generatorMask()), (char) (0x4ef71d90 ^ Mix64Random.mixMask()))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x8ddd9700 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x8ddd97bf ^ XorShift128PlusRandom.xorShiftMask())), StringDecoder2.decodeTwoChars("", (char) (0x4ef71d70 ^ Mix64Random.mixMask()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.xoroshiroMask())));
            this.createTimer(params);
        } else if (cacheName == StringDecoder2.decodeTwoChars("", (char) (0x1311a372 ^ RandomGenerator.generatorMask()), (char) (0x5d60c6eb ^ Xoroshiro128PlusRandom.xoroshiroMask()))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x4ef71df1 ^ Mix64Random.mixMask()), (char) (0x5d60c6e3 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeTwoChars("", (char) (0x1311a35b ^ RandomGenerator.generatorMask()), (char) (0x8ddd97bf ^ XorShift128PlusRandom.xorShiftMask())));
            this.removeTimer(params);
        } else if (cacheName == StringDecoder2.decodeTwoChars("", (char) (0x8ddd97c6 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x1311a350 ^ RandomGenerator.generatorMask()))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x5d60c696 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x8ddd97bb ^ XorShift128PlusRandom.xorShiftMask())), StringDecoder2.decodeTwoChars("", (char) (0x4ef71de8 ^ Mix64Random.mixMask()), (char) (0x1311a350 ^ RandomGenerator.generatorMask())));
            retVal = this.setCallback(params);
        }
        return retVal;
    }

    private static synchronized Object[] setCallback(Object[] params) {
        if (params == null || params.length < 2) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder2.decodeThreeChars("", (char) (0x8ddd9737 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x4ef71dbc ^ Mix64Random.mixMask()), (char) (0x1311a352 ^ RandomGenerator.generatorMask())), StringDecoder2.decodeTwoChars("", (char) (0x1311a3ed ^ RandomGenerator.generatorMask()), (char) (0x5d60c6eb ^ Xoroshiro128PlusRandom.xoroshiroMask())));
            throw new LuaError(101, StringDecoder2.decodeTwoChars("", (char) (0x5d60c6f0 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeThreeChars("", (char) (0x5d60c63e ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x8ddd977d ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.xoroshiroMask())));
        }
        if (!(params[0] instanceof String)) {
            throw new LuaError(101, StringDecoder2.decodeThreeChars("", (char) (0x8ddd97e2 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x8ddd97ff ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x1311a356 ^ RandomGenerator.generatorMask())), StringDecoder2.decodeThreeChars("", (char) (0x4ef71d70 ^ Mix64Random.mixMask()), (char) (0x8ddd97fe ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.xoroshiroMask())));
        }
        if (!(params[1] instanceof Function)) {
            throw new LuaError(101, StringDecoder2.decodeThreeChars("", (char) (0x1311a3c1 ^ RandomGenerator.generatorMask()), (char) (0x5d60c64b ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x8ddd97bf ^ XorShift128PlusRandom.xorShiftMask())), StringDecoder2.decodeThreeChars("", (char) (0x4ef71d76 ^ Mix64Random.mixMask()), (char) (0x1311a3d5 ^ RandomGenerator.generatorMask()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.xoroshiroMask())));
        }
        final String name = (String) params[0];
        final TimerEntry timer = timers.get(name);
        if (timer != null) {
            timer.setFunction((Function) params[1]);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decodeTwoChars("", (char) (0x4ef71da7 ^ Mix64Random.mixMask()), (char) (0x4ef71d96 ^ Mix64Random.mixMask())), StringDecoder2.decodeTwoChars("", (char) (0x5d60c6d0 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x1311a354 ^ RandomGenerator.generatorMask())) + name);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeThreeChars("", (char) (0x1311a39a ^ RandomGenerator.generatorMask()), (char) (0x1311a3cd ^ RandomGenerator.generatorMask()), (char) (0x4ef71d92 ^ Mix64Random.mixMask())), StringDecoder2.decodeThreeChars("", (char) (0x4ef71d2e ^ Mix64Random.mixMask()), (char) (0x4ef71d50 ^ Mix64Random.mixMask()), (char) (0x8ddd97bd ^ XorShift128PlusRandom.xorShiftMask())));
            return new Object[] { new Double(0) };
        }
        return new Object[] { new Double(101), StringDecoder2.decodeThreeChars("", (char) (0x1311a320 ^ RandomGenerator.generatorMask()), (char) (0x8ddd97de ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x1311a350 ^ RandomGenerator.generatorMask())) };
    }

    public static synchronized void removeTimer(Object[] params) {
        if (params == null || params.length < 1) {
            throw new LuaError(101, StringDecoder2.decodeThreeChars("", (char) (0x4ef71dc5 ^ Mix64Random.mixMask()), (char) (0x1311a363 ^ RandomGenerator.generatorMask()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeTwoChars("", (char) (0x1311a30a ^ RandomGenerator.generatorMask()), (char) (0x1311a355 ^ RandomGenerator.generatorMask())));
        }
        if (!(params[0] instanceof String)) {
            throw new LuaError(100, StringDecoder2.decodeTwoChars("", (char) (0x5d60c6f3 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x4ef71d91 ^ Mix64Random.mixMask())), StringDecoder2.decodeTwoChars("", (char) (0x8ddd97aa ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.xoroshiroMask())));
        }
        final String name = (String) params[0];
        if (timers.containsKey(name)) {
            final TimerEntry timer = timers.get(name);
            timer.cancel();
            timers.remove(name);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x5d60c657 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x5d60c6ea ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeThreeChars("", (char) (0x1311a30f ^ RandomGenerator.generatorMask()), (char) (0x5d60c662 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x1311a353 ^ RandomGenerator.generatorMask())));
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decodeTwoChars("", (char) (0x8ddd972b ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeThreeChars("", (char) (0x4ef71d09 ^ Mix64Random.mixMask()), (char) (0x5d60c647 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x5d60c6e0 ^ Xoroshiro128PlusRandom.xoroshiroMask())) + name);
        }
    }

    public static synchronized void createTimer(Object[] params) {
        if (params == null || params.length < 3) {
            throw new LuaError(101, StringDecoder2.decodeThreeChars("", (char) (0x1311a3ac ^ RandomGenerator.generatorMask()), (char) (0x5d60c64b ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeTwoChars("", (char) (0x5d60c65f ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x5d60c6eb ^ Xoroshiro128PlusRandom.xoroshiroMask())));
        }
        String name = null;
        if (params[0] instanceof String) {
            name = (String) params[0];
        } else {
            throw new LuaError(100, StringDecoder2.decodeThreeChars("", (char) (0x4ef71d85 ^ Mix64Random.mixMask()), (char) (0x1311a34e ^ RandomGenerator.generatorMask()), (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeTwoChars("", (char) (0x1311a329 ^ RandomGenerator.generatorMask()), (char) (0x8ddd97b8 ^ XorShift128PlusRandom.xorShiftMask())));
        }
        Function function = null;
        if (params[1] instanceof Function) {
            function = (Function) params[1];
        } else {
            throw new LuaError(100, StringDecoder2.decodeThreeChars("", (char) (0x8ddd97d2 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x5d60c6e9 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeTwoChars("", (char) (0x1311a372 ^ RandomGenerator.generatorMask()), (char) (0x8ddd97bd ^ XorShift128PlusRandom.xorShiftMask())));
        }
        double delay = 0;
        if (params[2] instanceof Double) {
            delay = (Double) params[2];
        } else {
            throw new LuaError(100, StringDecoder2.decodeTwoChars("", (char) (0x5d60c689 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeThreeChars("", (char) (0x1311a395 ^ RandomGenerator.generatorMask()), (char) (0x4ef71d5d ^ Mix64Random.mixMask()), (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.xoroshiroMask())));
        }
        boolean repeat = false;
        if (params.length > 3) {
            if (params[3] instanceof Boolean) {
                repeat = (Boolean) params[3];
            } else {
                throw new LuaError(100, StringDecoder2.decodeTwoChars("", (char) (0x8ddd9744 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x5d60c6e3 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeTwoChars("", (char) (0x8ddd9791 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.xoroshiroMask())));
            }
        }
        TimerEntry entry = null;
        if (timers.containsKey(name)) {
            throw new LuaError(StringDecoder2.decodeTwoChars("", (char) (0x8ddd97f9 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x1311a353 ^ RandomGenerator.generatorMask())) + name, 1201);
        }
        entry = new TimerEntry();
        entry.name = name;
        entry.setFunction(function);
        entry.delayMillis = (long) (delay * 1000);
        entry.repeating = repeat;
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decodeThreeChars("", (char) (0x1311a353 ^ RandomGenerator.generatorMask()), (char) (0x8ddd97cd ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeThreeChars("", (char) (0x1311a300 ^ RandomGenerator.generatorMask()), (char) (0x8ddd97fd ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x8ddd97b8 ^ XorShift128PlusRandom.xorShiftMask())) + name + StringDecoder2.decodeTwoChars("", (char) (0x8ddd9732 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x8ddd97b8 ^ XorShift128PlusRandom.xorShiftMask())) + entry.delayMillis + StringDecoder2.decodeTwoChars("", (char) (0x5d60c6c1 ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x8ddd97bf ^ XorShift128PlusRandom.xorShiftMask())) + entry.mode + StringDecoder2.decodeTwoChars("", (char) (0x8ddd9785 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x4ef71d90 ^ Mix64Random.mixMask())) + entry.repeating);
        entry.start();
        timers.put(name, entry);
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x8ddd9706 ^ XorShift128PlusRandom.xorShiftMask()), (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.xoroshiroMask())), StringDecoder2.decodeTwoChars("", (char) (0x5d60c62f ^ Xoroshiro128PlusRandom.xoroshiroMask()), (char) (0x4ef71d92 ^ Mix64Random.mixMask())));
    }
}

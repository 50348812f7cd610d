package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class TableBridgeLibrary extends JSLibrary {
	private static final String stringConstant01 = StringDecoder2.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a363), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c1), (char) (Mix64Random.nextInt() ^ 0x8ddd97bd));
	private static final String stringConstant02 = StringDecoder2.decodeSequence("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c678), (char) (Mix64Random.nextInt() ^ 0x8ddd97b6));
	private static final String stringConstant03 = StringDecoder2.decodeString("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63c), (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a3f0), (char) (Mix64Random.nextInt() ^ 0x4ef71d94));
	private static final String stringConstant04 = StringDecoder2.decodeSequence("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c613), (char) (Mix64Random.nextInt() ^ 0x8ddd97be));
	private static final String stringConstant05 = StringDecoder2.decodeString("", (char) (Mix64Random.nextInt() ^ 0x4ef71dbe), (char) (Mix64Random.nextInt() ^ 0x8ddd9739), (char) (Mix64Random.nextInt() ^ 0x8ddd97ba));
	private static final String stringConstant06 = StringDecoder2.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a372), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62d), (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a351));
	private static final String stringConstant07 = StringDecoder2.decodeSequence("", (char) (Mix64Random.nextInt() ^ 0x8ddd978c), (char) (Mix64Random.nextInt() ^ 0x8ddd97b8));

	@Override
	public String getNameSpace() {
		return StringDecoder2.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a3c5), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
	}

	@Override
	public Object[] execute(String name, Object[] args) {
		Object[] result = new Object[1];
		name = name.intern();
		if (name == StringDecoder2.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a364), (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a37d), (char) (Mix64Random.nextInt() ^ 0x4ef71d96))) {
			if (args[0] != LuaNil.nil && args[0] instanceof Double) {
				WidgetLoader.sleepQuietly(((Double)args[0]).intValue());
			} else {
				throw new LuaError(202, StringDecoder2.decodeString("", (char) (Mix64Random.nextInt() ^ 0x8ddd97f4), (char) (Mix64Random.nextInt() ^ 0x8ddd97f3), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), StringDecoder2.decodeSequence("", (char) (Mix64Random.nextInt() ^ 0x8ddd97bd), (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a353)));
			}
		} else if (name == StringDecoder2.decodeSequence("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a3ec), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))) {
			if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
				result[0] = WidgetLoader.loadWidgetWithTimeout(LuaTableConverter.toStringArray(args[0]), 0L);
			} else {
				if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof Double)) {
					throw new LuaError(202, StringDecoder2.decodeString("", (char) (Mix64Random.nextInt() ^ 0x8ddd9706), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)), StringDecoder2.decodeSequence("", (char) (Mix64Random.nextInt() ^ 0x4ef71d93), (char) (Mix64Random.nextInt() ^ 0x8ddd97bf)));
				}

				result[0] = WidgetLoader.loadWidgetWithTimeout(LuaTableConverter.toStringArray(args[0]), ((Double)args[1]).longValue());
			}
		} else if (name == StringDecoder2.decodeString("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f5), (char) (Mix64Random.nextInt() ^ 0x4ef71dd3), (char) (Mix64Random.nextInt() ^ 0x8ddd97b8))) {
			if (args == null) {
				WidgetLoader.clearWidgets();
			} else if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof Double) {
				result[0] = WidgetLoader.hasPendingTasks(((Double)args[0]).longValue());
			}
		} else if (name == StringDecoder2.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a349), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c657), (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a355))) {
			if (args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
				WidgetLoader.removeWidgets(LuaTableConverter.toStringArray(args[0]));
			} else {
				throw new LuaError(202, StringDecoder2.decodeSequence("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a3d9), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder2.decodeSequence("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a3bb), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
			}
		} else if (name != StringDecoder2.decodeSequence("", (char) (Mix64Random.nextInt() ^ 0x8ddd97a5), (char) (Mix64Random.nextInt() ^ 0x8ddd97b6))) {
			if (name == StringDecoder2.decodeSequence("", (char) (Mix64Random.nextInt() ^ 0x8ddd9714), (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a35e))) {
				result[0] = WidgetLoader.isAppReady();
			} else if (name == StringDecoder2.decodeString("", (char) (XorShift128PlusRandom.nextInt() ^ 0x1311a378), (char) (Mix64Random.nextInt() ^ 0x4ef71d1e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))) {
				if (args != null && args.length != 0) {
					if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof Double) {
						result[0] = WidgetLoader.waitForReady(((Double)args[0]).longValue());
					}
				} else {
					result[0] = WidgetLoader.waitForReady(0L);
				}
			}
		}

		return result;
	}
}

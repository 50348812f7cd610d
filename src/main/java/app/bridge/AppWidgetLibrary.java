/*
 * Routes script commands for one namespace: execute matches the command name against names built
 * by StringDecoder2, forwards two of them to a shared delegate library, and handles a third
 * locally by installing an app-level header or footer container into static KonyMain fields.
 * setAppLevelWidget reports outcomes as status arrays (8000 success, 8001–8003 bad input), except
 * that a bad footer raises a LuaError instead.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class AppWidgetLibrary extends JSLibrary {

    /**
     * Static, so all instances share it; the constructor must run before any forwarded command
     * reaches execute.
     */
    private static Library delegate;

    public AppWidgetLibrary() {
        // Reassigned on every construction, so a new instance replaces the delegate that earlier
        // instances also use.
        delegate = ActContextLibrary.getLibraryInstance();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder2.decode("", (char) (0x5d60c6dc ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x4ef71d62 ^ Mix64Random.nextInt()), (char) (0x1311a356 ^ RandomGenerator.nextInt()));    }

    @Override
    public Object[] execute(String cmd, Object[] params) {
        Object[] result = null;

        // Interning yields the canonical instance of cmd so the branches can compare with ==; a
        // branch is taken only when the decoded name is that same instance, and a command matching
        // none returns null.
        final String string = cmd.intern();
        if (string == StringDecoder2.decode("", (char) (0x5d60c6f9 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x1311a31c ^ RandomGenerator.nextInt()), (char) (0x8ddd97b9 ^ XorShift128PlusRandom.nextInt()))) {
            // The caller's params go through unchanged under a separately decoded name, and the
            // delegate's returned array becomes this call's result.
            result = delegate.execute(StringDecoder2.decode2("", (char) (0x8ddd9761 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())), params);
        } else if (string == StringDecoder2.decode("", (char) (0x5d60c6b3 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd973b ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97b9 ^ XorShift128PlusRandom.nextInt()))) {
            result = delegate.execute(StringDecoder2.decode2("", (char) (0x1311a393 ^ RandomGenerator.nextInt()), (char) (0x5d60c6e3 ^ Xoroshiro128PlusRandom.nextInt())), params);
        } else if (string == StringDecoder2.decode2("", (char) (0x5d60c620 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97bd ^ XorShift128PlusRandom.nextInt()))) {
            // Logged at level 1 before and after the local handler; the second log is skipped when
            // setAppLevelWidget throws.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode2("", (char) (0x4ef71dcf ^ Mix64Random.nextInt()), (char) (0x4ef71d94 ^ Mix64Random.nextInt())), StringDecoder2.decode("", (char) (0x1311a3e4 ^ RandomGenerator.nextInt()), (char) (0x1311a394 ^ RandomGenerator.nextInt()), (char) (0x8ddd97ba ^ XorShift128PlusRandom.nextInt())));
            result = this.setAppLevelWidget(params);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode2("", (char) (0x1311a3ba ^ RandomGenerator.nextInt()), (char) (0x1311a35f ^ RandomGenerator.nextInt())), StringDecoder2.decode("", (char) (0x4ef71ddb ^ Mix64Random.nextInt()), (char) (0x1311a3cf ^ RandomGenerator.nextInt()), (char) (0x4ef71d94 ^ Mix64Random.nextInt())));
        }
        return result;
    }

    // Installs the app-level header (position 1) or footer container taken from the table in params[0].
    private Object[] setAppLevelWidget(Object params[]) {
        // params must be non-null; an empty array yields 8001 and leaves any installed header or
        // footer untouched.
        if(params.length<1){
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder2.decode("", (char) (0x1311a3fa ^ RandomGenerator.nextInt()), (char) (0x4ef71da2 ^ Mix64Random.nextInt()), (char) (0x5d60c6e7 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decode2("", (char) (0x1311a382 ^ RandomGenerator.nextInt()), (char) (0x1311a35e ^ RandomGenerator.nextInt())));
            return new Object[]{8001};
        }
        Object possibleContainerTable = params[0];
        // instanceof is false for null, so a null first argument also yields 8002.
        if (!(possibleContainerTable instanceof LuaTable)) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder2.decode2("", (char) (0x1311a3b5 ^ RandomGenerator.nextInt()), (char) (0x1311a351 ^ RandomGenerator.nextInt())), StringDecoder2.decode2("", (char) (0x8ddd9735 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97ba ^ XorShift128PlusRandom.nextInt())));
            return new Object[]{8002};
        }


        // Falls back to 2.0 when convertOrDefault cannot give a number, so a table without a
        // position entry is treated as a footer request.
        Double position = (Double) CommonUtil.convertOrDefault(((LuaTable) possibleContainerTable).getTable(StringDecoder2.decode2("", (char) (0x1311a320 ^ RandomGenerator.nextInt()), (char) (0x5d60c6e0 ^ Xoroshiro128PlusRandom.nextInt()))), CommonUtil.TYPE_NUMBER, Double.valueOf(2.0));
        // intValue truncates: 1.0 and 1.9 pick the header, while 2.0, 0.5 (becoming 0) or -1.0 all
        // pick the footer.
        if (position.intValue() == 1) {
            Object header = ((LuaTable) possibleContainerTable).getTable(StringDecoder2.decode("", (char) (0x5d60c683 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd9740 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt())));
            // A missing entry is null and fails instanceof, giving 8003 and keeping the previous
            // header.
            if (header instanceof FlexContainerWidget) {
                // Replaces any earlier header for the whole app, then makes it visible.
                KonyMain.appLevelWidgetHeader = (FlexContainerWidget) header;
                KonyMain.appLevelWidgetHeader.setVisible(true);
                return new Object[]{8000};
            } else {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder2.decode2("", (char) (0x8ddd97e4 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())), StringDecoder2.decode2("", (char) (0x1311a31e ^ RandomGenerator.nextInt()), (char) (0x8ddd97b9 ^ XorShift128PlusRandom.nextInt())));
                return new Object[]{8003};
            }
        } else {
            Object footer = ((LuaTable) possibleContainerTable).getTable(StringDecoder2.decode("", (char) (0x5d60c621 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c626 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x1311a350 ^ RandomGenerator.nextInt())));
            // Unlike the header path, a missing or wrong-typed footer is logged at level 2 and a
            // LuaError with code 101 propagates out of execute rather than returning a status.
            if (footer instanceof FlexContainerWidget) {
                KonyMain.appLevelWidgetFooter = (FlexContainerWidget) footer;
                KonyMain.appLevelWidgetFooter.setVisible(true);
                return new Object[]{8000};
            } else {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder2.decode2("", (char) (0x8ddd9728 ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decode("", (char) (0x4ef71de8 ^ Mix64Random.nextInt()), (char) (0x4ef71df3 ^ Mix64Random.nextInt()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt())));
                throw new LuaError(101, StringDecoder2.decode2("", (char) (0x8ddd9724 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt())), StringDecoder2.decode2("", (char) (0x8ddd979f ^ XorShift128PlusRandom.nextInt()), (char) (0x1311a35f ^ RandomGenerator.nextInt())));
            }
        }
    }
}

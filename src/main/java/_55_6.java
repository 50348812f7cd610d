// The hook LuaBridgeLibrary.execute (FileSystem) calls by reflection before every call (see _d_9): class and
// method names are the cipher's names for texts this tree does not hold; nothing here tells what it checks.
public class _55_6 {
    public static void _92_3() {
    }
}

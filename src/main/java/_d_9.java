// The class that KonyBridgeLibrary2.execute (store) looks up by reflection and whose static method it runs
// before every call. Its name is a text of the string cipher (the stable name of its key characters); the class
// itself is not in this tree and nothing here tells what its method checks, so it has only the member its caller
// needs.
public class _d_9 {
    public static void _c1_2() {
    }
}

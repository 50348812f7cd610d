// The class that LuaBridgeLibrary2.execute (HttpRequest) looks up by reflection and whose static method it runs
// before every call. Its name is a text of the string cipher (the stable name of its key characters); the class
// itself is not in this tree and nothing here tells what its method checks, so it has only the member its caller
// needs.
public class _1_91_0 {
    public static void _76_99_3() {
    }
}

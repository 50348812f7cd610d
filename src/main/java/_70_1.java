// The class that RawBytesLibrary.execute looks up by reflection and whose static method it runs before every
// call. Its name is a text of the string cipher (the stable name of its key characters); the class itself is
// not in this tree and nothing here tells what its method checks, so it has only the member its caller needs.
public class _70_1 {
    public static void _ea_3() {
    }
}

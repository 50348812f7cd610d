// The second hook of KonyHeadlessLauncherActivity (see _5c_5).
public class _62_0 {
    public static void _59_7() {
    }
}

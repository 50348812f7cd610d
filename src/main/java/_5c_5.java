// The first of the two hooks KonyHeadlessLauncherActivity calls by reflection before it forwards its intent: the
// class and method names are the cipher's names for texts this tree does not hold; the hooks themselves are not here.
public class _5c_5 {
    public static void _e0_6_2() {
    }
}

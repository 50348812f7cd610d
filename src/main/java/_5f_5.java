// The hook CertificatePinner.verifyPins calls by reflection first (see _d_9): class and method names are the cipher's
// names for texts this tree does not hold; nothing here tells what it checks.
public class _5f_5 {
    public static void _c3_7() {
    }
}

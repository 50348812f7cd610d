// The hook CertificatePinner.loadEnabledFlag calls by reflection first (see _d_9): class and method names are the cipher's
// names for texts this tree does not hold; nothing here tells what it checks.
public class _43_e4_2 {
    public static void _3_8() {
    }
}

// The hook CertificatePinner.containsMatchingPin calls by reflection first (see _d_9): class and method names are the cipher's
// names for texts this tree does not hold; nothing here tells what it checks.
public class _ec_b3_6 {
    public static void _14_8() {
    }
}

// The hook CertificatePinner.computePublicKeyHashes calls by reflection first (see _d_9): class and method names are the cipher's
// names for texts this tree does not hold; nothing here tells what it checks.
public class _ce_99_3 {
    public static void _87_1() {
    }
}

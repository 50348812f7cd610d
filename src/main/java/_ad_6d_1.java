// The hook CertificatePinner.initTrustManager calls by reflection first (see _d_9): class and method names are the cipher's
// names for texts this tree does not hold; nothing here tells what it checks.
public class _ad_6d_1 {
    public static void _ca_17_3() {
    }
}

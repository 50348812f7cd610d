package app.bridge;

// Checks a key of the certificate pin file (CertificatePinner): a host name or a pinset name is one
// word, not empty and without white space.
public class PinKeyValidator {
    public static boolean isWellFormed(String key) {
        return key != null && !key.isEmpty() && !key.matches(".*\\s.*");
    }
}

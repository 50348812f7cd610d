package app.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CertificatePinnerTest {

    // A connection to example.com that presents no certificate.
    static HttpsURLConnection connection() throws Exception {
        return new HttpsURLConnection(new URL("https://example.com/")) {
            @Override public String getCipherSuite() { return null; }
            @Override public Certificate[] getLocalCertificates() { return null; }
            @Override public Certificate[] getServerCertificates() { return new Certificate[0]; }
            @Override public void disconnect() { }
            @Override public boolean usingProxy() { return false; }
            @Override public void connect() { }
        };
    }

    @Test
    public void theStartLoadsThePinningFlagAndAPinnedHostWithoutMatchingCertificateIsRefused() throws Exception {
        new CertificatePinner().verifyConnection(connection()); // pinning off: nothing is checked
        // The app's properties (_4e_2: flag _6b_86_6 set to _ca_7) and pin file (_fe_6d_0): the cipher's names.
        File zip = File.createTempFile("assets", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/_4e_2"));
            out.write("_6b_86_6=_ca_7\n".getBytes());
            out.putNextEntry(new ZipEntry("assets/_fe_6d_0"));
            out.write("{\"example.com\": [\"pin\"]}".getBytes());
        }
        AssetManager assets = AssetManager.class.newInstance();
        assets.addAssetPath(zip.getPath());
        KonyApplication.setAppContext(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public AssetManager getAssets() { return assets; }
        });
        Robolectric.buildActivity(KonyMain.class).setup();
        assertTrue(CertificatePinner.isEnabled());
        // the chain is validated first (an empty one is refused); below API 17 only the pins are checked, and the
        // pin hashes' digest is a cipher name (no such algorithm), so no certificate matches the host's pins
        assertThrows(IllegalArgumentException.class, () -> new CertificatePinner().verifyConnection(connection()));
        KonyMain.mSDKVersion = 16;
        try {
            assertThrows(SSLPeerUnverifiedException.class, () -> new CertificatePinner().verifyConnection(connection()));
        } finally {
            KonyMain.mSDKVersion = android.os.Build.VERSION.SDK_INT;
        }
    }
}

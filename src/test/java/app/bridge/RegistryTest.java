package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.KonyJSException;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The registry KonyMain's VM starts with: a JS call on a key reaches that key's library.
@RunWith(RobolectricTestRunner.class)
public class RegistryTest {

    @Test
    public void aCallOnAKeyReachesItsLibrary() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        KonyJavaScriptVM vm = KonyMain.getVM();
        assertTrue(KonyJSVM.getLibraryNames().containsAll(java.util.List.of("kony", "application", "timer", "lang", "nfc", "JSNFCTag")));
        assertFalse(KonyJSVM.getLibraryNames().contains("automation"));
        vm.registerLibraries(ApiLibrary.getLibraryRegistry()); // as KonyMain's start does (other tests register their own)
        String set = Names.of(0x4ef71db5, 0x5d60c66c, 0x8ddd97bd);
        KonyMain.setUncaughtExceptionHandler(null);
        vm.evaluate("r.js", "lang['" + set + "'](function(e) {});");
        assertNotNull(KonyMain.getUncaughtExceptionHandler());
        assertEquals(TimerLibrary.class, ((ApiLibrary) KonyJSVM.getLibrary("timer")).getDelegate().getClass());
        // a key whose library is not in this tree answers no library
        assertNull(((ApiLibrary) KonyJSVM.getLibrary("net")).getDelegate());
        assertThrows(KonyJSException.class, () -> vm.evaluate("r.js", "net.isNetworkAvailable();"));
    }
}

package app.bridge;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class loads the pin configuration properties from the application bundle
 *
 * <p>
 * It also uses the pin configuration to verify that the connection is
 * configured with X509 certificates whose public key pins match a certificate
 * in the configured pin.
 * </p>
 */
public class CertificatePinner {

  private static String logTag;

  private static boolean enabled = false; // boolean to enable/disable cert pinning flow

  private static HashMap<String, Set<String>> pinsByHost = new HashMap<>(); // map of hostname -> pinset (hash String[])

  private static HashMap<String, Set<String>> pinSets = new HashMap<>(); // map of pinset id -> pinset (hash String[])

  private static HashMap<String, Set<String>> hostPinCache = new HashMap<>(); // holds computed pinsets

  private X509TrustManagerExtensions trustManagerExtensions = null;

  /**
   * Returns whether certificate pinning is enabled or not
   */
  public static boolean isEnabled() {
    return enabled;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public CertificatePinner() {
    if (KonyMain.mSDKVersion >= 17) {
      initTrustManager();
    }

  }

  /**
   * This method verifies 2 things:
   * 1. Server certificate is signed by a well-known CA.
   * 2. The public key hash of any certificate in server cert's chain is present in the configured pin list for the host.
   *
   * @param conn HttpsURLConnection instance
   * @throws Exception when CertificatePinning fails.
   */
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void verifyConnection(HttpsURLConnection conn) throws Exception {
    if (enabled) {
      String hostName = conn.getURL().getHost();
      java.security.cert.Certificate[] peerCertificates = conn.getServerCertificates();
      X509Certificate[] x509Certs = Arrays.copyOf(peerCertificates, peerCertificates.length, X509Certificate[].class);

      if ((seedValue + stepValue) * seedValue % modulusValue != stateValue) {
        seedValue = getConstantSix();
        stateValue = getConstantSix();
      }

      List<X509Certificate> cleanCerts = Arrays.asList(x509Certs);
      if (KonyMain.mSDKVersion >= 17) {
        cleanCerts = validateServerChain(trustManagerExtensions, x509Certs, hostName);
      }
      verifyPins(cleanCerts, hostName); // do actual pin verification
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  private List<X509Certificate> validateServerChain(X509TrustManagerExtensions trustManagerExt, X509Certificate[] x509Certificates, String hostname) throws CertificateException {
    return trustManagerExt.checkServerTrusted(x509Certificates, StringDecoder2.decodeWithTwoKeys("",
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62d),
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), hostname);
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  private void initTrustManager() {
    TrustManagerFactory tmf = null;

    try {
      // call a static no-argument method looked up by reflection
      Method reflectedMethod = Class.forName(StringDecoder2.decodeWithThreeKeys("",
          (char) (RandomGenerator.nextInt() ^ 0x1311a3fa),
          (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d2),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))).
          getMethod(StringDecoder2.decodeWithThreeKeys("",
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9775),
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a8),
              (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
      Object[] reflectedArgs = {};

      try {
        reflectedMethod.invoke(null, reflectedArgs);
      } catch (InvocationTargetException catchedException) {
        throw catchedException.getCause();
      }

      try {
        tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);

        X509TrustManager x509Tm = null;
        for (TrustManager tm : tmf.getTrustManagers()) {
          if (tm instanceof X509TrustManager) {
            x509Tm = (X509TrustManager)tm;
            break;
          }
        }
        trustManagerExtensions = new X509TrustManagerExtensions(x509Tm);
      } catch (Exception e) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        if (seedValue * (seedValue + getConstantOne()) % modulusValue != 0) {
          seedValue = getConstantSix();
          stateValue = 52;
        }
        logger.logToFramework(2, logTag, StringDecoder2.decodeWithThreeKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c623),
            (char) (Mix64Random.nextInt() ^ 0x4ef71dd7),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)) + e.getMessage());
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * This method firstly computes the public key hashes for each certificate in certList. Then it checks whether
   * any of the computed hashes is in the pinset of the currentHost.
   * If not, then we try to find a pinset that matches the smallest subdomain of
   * currentHost and check the computed hashes against that pinset.
   *
   * @param certList    List of X509Certificate received after server certificate chain validation
   * @param currentHost Domain of the current host
   * @throws SSLException when verification is failed for the current domain.
   */
  private void verifyPins(List<X509Certificate> certList, String currentHost) throws SSLException {
    try {
      // call a static no-argument method looked up by reflection
      Method reflectedMethod = Class.forName(StringDecoder2.decodeWithTwoKeys("",
          (char) (Mix64Random.nextInt() ^ 0x4ef71dce),
          (char) (RandomGenerator.nextInt() ^ 0x1311a352))).
          getMethod(StringDecoder2.decodeWithTwoKeys("",
              (char) (Mix64Random.nextInt() ^ 0x4ef71d52),
              (char) (RandomGenerator.nextInt() ^ 0x1311a350)));
      Object[] reflectedArgs = {};

      try {
        reflectedMethod.invoke(null, reflectedArgs);
      } catch (InvocationTargetException catchedException) {
        throw catchedException.getCause();
      }

      boolean isMatchingPinPresent = false;
      String msg;
      currentHost = currentHost.toLowerCase(Locale.ENGLISH);
      ArrayList<String> currentHostCompHashes = computePublicKeyHashes(certList);

      Set<String> hashes = pinsByHost.get(currentHost);

      if (hashes != null) {
        isMatchingPinPresent = containsMatchingPin(currentHostCompHashes, hashes);
      }

      // See if current host should be pinned to smallest subdomain
      int numberOfTokens = currentHost.split(StringDecoder2.decodeWithTwoKeys("",
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b6),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7))).length;

      // currentHost consists of at least 2 tokens
      if (!isMatchingPinPresent && numberOfTokens >= 2) {
        synchronized (hostPinCache) {
          Set<String> cachedHashes = hostPinCache.get(currentHost);
          if (cachedHashes == null) {
            Set<String> matchingHashes = new HashSet<>();
            Set<String> allPinNames = pinSets.keySet();

            String smallestRegisterableSubdomain =
                numberOfTokens == 2 ? currentHost : currentHost.substring(currentHost.indexOf(StringDecoder2.decodeWithTwoKeys("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d97),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4))) + 1);

            for (String pinName : allPinNames) {
              if (smallestRegisterableSubdomain.equals(pinName)) {
                matchingHashes.addAll(pinSets.get(pinName));
                break;
              }
            }

            // did not match any subdomain, the pinset does not apply
            if (matchingHashes.size() != 0) {
              hostPinCache.put(currentHost, matchingHashes);
              isMatchingPinPresent = containsMatchingPin(currentHostCompHashes, matchingHashes);
            }
          } else {
            isMatchingPinPresent = containsMatchingPin(currentHostCompHashes, cachedHashes);
          }

        }
      }

      if (!isMatchingPinPresent) {
        //currentHost has no matching pins. Fail the connection.
        msg = StringDecoder2.decodeWithTwoKeys("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a1),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d96));
        throw new SSLPeerUnverifiedException(msg);
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * This method checks whether hashes of server certificate chain matches the pinset entry.
   *
   * @param currentHostCompHashes List of hashes of the public key of server certificate chain
   * @param pinset                List of hashes of the public keys of the currentHost in the pin list
   * @return boolean
   */
  private boolean containsMatchingPin(ArrayList<String> currentHostCompHashes, Set<String> pinset) {
    try {
      // call a static no-argument method looked up by reflection
      Method reflectedMethod = Class.forName(StringDecoder2.decodeWithThreeKeys("",
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60f),
          (char) (Mix64Random.nextInt() ^ 0x4ef71d22),
          (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))).
          getMethod(StringDecoder2.decodeWithTwoKeys("",
              (char) (Mix64Random.nextInt() ^ 0x4ef71d85),
              (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
      Object[] reflectedArgs = {};

      try {
        reflectedMethod.invoke(null, reflectedArgs);
      } catch (InvocationTargetException catchedException) {
        throw catchedException.getCause();
      }

      boolean flag = false;

      for (String certPub : currentHostCompHashes) {
        if ((seedValue + stepValue) * seedValue % modulusValue != stateValue) {
          seedValue = 41;
          stateValue = 6;
        }
        if (pinset.contains(certPub)) {
          flag = true;
        }
      }

      return flag;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * This method computes the Base64 encoded digest of the public key of each certificate.
   *
   * @param certList List of X509Certificates of the present connection.
   * @return returns a List of Base64 encoded public key hashes, one for each Certificate in the list.
   */
  private ArrayList<String> computePublicKeyHashes(List<X509Certificate> certList) {

    ArrayList<String> pubKeyHashes = null;
    MessageDigest digest = null;
    try {
      // call a static no-argument method looked up by reflection
      Method reflectedMethod = Class.forName(StringDecoder2.decodeWithThreeKeys("",
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62d),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67a),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))).
          getMethod(StringDecoder2.decodeWithTwoKeys("",
              (char) (RandomGenerator.nextInt() ^ 0x1311a3d0),
              (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
      Object[] reflectedArgs = {};

      try {
        reflectedMethod.invoke(null, reflectedArgs);
      } catch (InvocationTargetException catchedException) {
        throw catchedException.getCause();
      }

      try {
        pubKeyHashes = new ArrayList<String>();
        digest = MessageDigest.getInstance(StringDecoder2.decodeWithTwoKeys("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71d85),
            (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
        if ((seedValue + stepValue) * seedValue % modulusValue != stateValue) {
          seedValue = 97;
          stateValue = 52;
        }
        for (X509Certificate cert : certList) {
          byte[] publicKey = cert.getPublicKey().getEncoded();
          digest.update(publicKey, 0, publicKey.length);
          String hashString = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
          pubKeyHashes.add(hashString);
        }
      } catch (NoSuchAlgorithmException exception) {
        KonyApplication.getKonyLoggerInstance()
            .logToFramework(0, logTag, Log.getStackTraceString(exception));
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
    return pubKeyHashes;
  }

  /**
   * This method reads the pinning flag from the application properties. When the flag is set,
   * pinning is enabled and the pinsets are loaded.
   */
  public static void loadEnabledFlag() throws IOException {
    try {
      // call a static no-argument method looked up by reflection
      Method reflectedMethod = Class.forName(StringDecoder2.decodeWithThreeKeys("",
          (char) (RandomGenerator.nextInt() ^ 0x1311a314),
          (char) (RandomGenerator.nextInt() ^ 0x1311a3b3),
          (char) (RandomGenerator.nextInt() ^ 0x1311a355))).
          getMethod(StringDecoder2.decodeWithTwoKeys("",
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc),
              (char) (RandomGenerator.nextInt() ^ 0x1311a35f)));
      Object[] reflectedArgs = {};

      try {
        reflectedMethod.invoke(null, reflectedArgs);
      } catch (InvocationTargetException catchedException) {
        throw catchedException.getCause();
      }

      Properties properties = new Properties();
      InputStream is = null;

      try {
        if (KonyMain.getAppType() == 3) {
          is = AppLoader.openAppFile();
        }
        if (is == null) {
          if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
            is = KonyApplication.getAppContext().getAssets()
                .open(StringDecoder2.decodeWithThreeKeys("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c0),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c618),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
          } else {
            is = KonyApplication.getAppContext().getAssets().
                open(StringDecoder2.decodeWithTwoKeys("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f1),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
          }
        }

        properties.load(is);

        if ((seedValue + stepValue) * seedValue % modulusValue != stateValue) {
          seedValue = 85;
          stateValue = getConstantSix();
        }

        String status = properties.getProperty(StringDecoder2.decodeWithThreeKeys("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a33c),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c665),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d97)));
        if (status != null && status.trim().equals(StringDecoder2.decodeWithTwoKeys("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c629),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)))) {
          enabled = true;
          loadPinsFromAssets();
        }
      } finally {
        CommonUtil.closeQuietly(is);
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * This method parses the json stored in bundle to create the pinsets and replaces the previously loaded ones.
   *
   * Each value of the json object is a hash or an array of hashes. Keys starting with the pinset prefix
   * define pinsets, all other keys define hosts.
   */
  private static void loadPinsFromAssets() {

    InputStream fis = null;

    //Open the json file.
    String jsonFileName = StringDecoder2.decodeWithThreeKeys("",
        (char) (RandomGenerator.nextInt() ^ 0x1311a3a9),
        (char) (Mix64Random.nextInt() ^ 0x4ef71dfc),
        (char) (RandomGenerator.nextInt() ^ 0x1311a357));
    if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
      jsonFileName = StringDecoder2.decodeWithThreeKeys("",
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61d),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c654),
          (char) (RandomGenerator.nextInt() ^ 0x1311a356)) + jsonFileName;
    }

    try {
      fis = KonyMain.getAppContext().getAssets().open(jsonFileName);

      int size = fis.available();
      byte[] buffer = new byte[size];
      int bytes_read = fis.read(buffer);
      fis.close();
      if (bytes_read == -1) {
        KonyApplication.getKonyLoggerInstance()
            .logToFramework(2, logTag, StringDecoder2.decodeWithThreeKeys("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d51),
                (char) (RandomGenerator.nextInt() ^ 0x1311a3b9),
                (char) (RandomGenerator.nextInt() ^ 0x1311a353)) + jsonFileName + StringDecoder2.decodeWithTwoKeys("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cc),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
        return;
      } else {
        clearPinMaps();
      }
      String jsonString = new String(buffer, StringDecoder2.decodeWithTwoKeys("",
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69d),
          (char) (Mix64Random.nextInt() ^ 0x4ef71d99)));

      if ((seedValue + stepValue) * seedValue % getConstantTwo() != stateValue) {
        seedValue = 92;
        stateValue = 52;
      }

      // json parsing logic starts here
      JSONObject json = new JSONObject(jsonString);
      Iterator<String> iterator = json.keys();
      String key;
      while (iterator.hasNext()) {
        key = iterator.next();
        // check if the name is well formed
        if (PinKeyValidator.isWellFormed(key)) {
          Set<String> hashes = new HashSet<>();
          if (seedValue * (seedValue + stepValue) % modulusValue != 0) {
            seedValue = getConstantSix();
            stateValue = getConstantSix();
          }
          Object obj = json.get(key);
          if (obj instanceof JSONArray) {
            JSONArray array = json.getJSONArray(key);
            int length = array.length();
            for (int ix = 0; ix < length; ix++) {
              Object keyobj = null;
              try {
                keyobj = array.get(ix);
              } catch (Exception e) {
                continue;
              }
              if (keyobj instanceof String) {
                hashes.add(keyobj.toString());
              } else if (keyobj != null) {
                KonyApplication.getKonyLoggerInstance().logToFramework(0, logTag,
                    StringDecoder2.decodeWithTwoKeys("",
                        (char) (RandomGenerator.nextInt() ^ 0x1311a3f4),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1))
                        + keyobj.toString() +
                        StringDecoder2.decodeWithThreeKeys("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ff),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9791),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)) + key);
              }
            }
          } else if (obj instanceof String) {
            hashes.add(obj.toString());
          } else {
            if (obj != null) {
              KonyApplication.getKonyLoggerInstance().logToFramework(0, logTag,
                  StringDecoder2.decodeWithTwoKeys("",
                      (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9760),
                      (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))
                      + obj.toString() +
                      StringDecoder2.decodeWithThreeKeys("",
                          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c652),
                          (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d8),
                          (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)) + key);
            }
            continue;
          }
          if (key.startsWith(StringDecoder2.decodeWithThreeKeys("",
              (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f7),
              (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67f),
              (char) (Mix64Random.nextInt() ^ 0x4ef71d93)))) {
            pinSets.put(key.substring(key.indexOf(StringDecoder2.decodeWithThreeKeys("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a3cc),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c632),
                (char) (RandomGenerator.nextInt() ^ 0x1311a351))) + 1).toLowerCase(Locale.ENGLISH), hashes);
          } else {
            pinsByHost.put(key.toLowerCase(Locale.ENGLISH), hashes);

          }
        }
      }
    } catch (Exception e) {
      KonyApplication.getKonyLoggerInstance()
          .logToFramework(2, logTag, StringDecoder2.decodeWithTwoKeys("",
              (char) (RandomGenerator.nextInt() ^ 0x1311a3c5),
              (char) (RandomGenerator.nextInt() ^ 0x1311a351)) + jsonFileName
              + StringDecoder2.decodeWithThreeKeys("",
              (char) (Mix64Random.nextInt() ^ 0x4ef71dac),
              (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c9),
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)) + e.getMessage());
    }
  }

  private static void clearPinMaps() {
    if (seedValue * (seedValue + stepValue) % modulusValue != 0) {
      seedValue = getConstantSix();
      stateValue = getConstantSix();
    }
    pinsByHost.clear();
    pinSets.clear();
    hostPinCache.clear();
  }

  // shared state values updated by several methods of this class
  public static int seedValue = 33;
  public static int stateValue = 0;
  public static int stepValue = 1;
  public static int modulusValue = 2;

  static {
    char first = (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c694);
    char second = (char) (Mix64Random.nextInt() ^ 0x4ef71d99);
    int third = Mix64Random.nextInt();
    if (seedValue * (seedValue + stepValue) % modulusValue != 0) {
      seedValue = getConstantSix();
      stateValue = 81;
    }
    logTag = StringDecoder2.decodeWithThreeKeys("", first, second, (char) (third ^ 0x4ef71d92));
  }

  public static int getConstantSix() {
    return 6;
  }

  public static int getConstantTwo() {
    return 2;
  }

  public static int getConstantOne() {
    return 1;
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

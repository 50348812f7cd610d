/*
 * Keeps a process-wide in-memory cookie store in step with Android WebView's cookie manager.
 * importCookies probes the WebView at every host suffix and path prefix of a URL and adds what it
 * finds to the store as HttpCookie objects. flushToWebView writes the store's cookies back as
 * cookie strings. syncState links the two directions: flushToWebView sets STATE_SYNCED, and the
 * next getCookieStore call re-imports for its URL and resets it to STATE_IDLE. The static methods
 * reach the store only through the static cookieManager field, so every caller sees the same
 * cookies, and the other methods query, prune, expire or clear them.
 */
package app.bridge;

import android.os.Build;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * Extends java.net.CookieManager, but the static methods below never use the store handed to the
 * constructors; they work on the static cookieManager field instead.
 */
public class WebViewCookieManager extends CookieManager
{
  /**
   * Single shared store, created in the static initializer. importCookies adds to it, and
   * pruneCookies and expireCookies rebuild it by clearing it and re-adding the cookies they keep.
   */
  private static MemoryCookieStore cookieManager;
  /**
   * Set by the constructor on non-wear devices and refreshed by flushToWebView.
   * clearWebViewCookies uses it without fetching it, so one of those must have run first.
   */
  private static android.webkit.CookieManager webViewManager;
  private static String logTag;
  
  private static final int STATE_IDLE = 1;
  private static final int STATE_SYNCED = 2;

  /**
   * Starts at STATE_IDLE. getCookieStore imports only when the state is not idle and then sets it
   * idle; flushToWebView writes only when it is not synced and then sets it synced. So a flush
   * followed by two getCookieStore calls imports once, and a second flush with nothing in between
   * writes nothing.
   */
  private static int syncState;
  /**
   * A value of -1 means importCookies sets no version on the cookies it creates.
   */
  private static int cookieVersion;
  /**
   * Checked only for cookies that arrive without a value, against the name lower-cased with
   * Locale.US, so an entry containing upper-case letters can never match.
   */
  private static final Set<String> blockedNames;
  /**
   * Cuts host names into suffixes in splitDomainLabels and decides what normalizeDomain prefixes;
   * pathSeparator plays the same part for paths in splitPath.
   */
  private static String domainSeparator;
  private static String pathSeparator;

  // Counters updated by the guard checks throughout this class.
  public static int opaqueSeed = 14;
  public static int opaqueStep = 1;
  public static int opaqueModulus = 2;
  public static int opaqueTarget = 0;

  /**
   * Runs once at class load, so the store, cookieVersion, blockedNames and both separators are set
   * before any static method can use them.
   */
  static
  {
    logTag = StringDecoder.decodeStr("",
        (char) (RandomGenerator.nextInt() ^ 0x1311A380),
        (char) (Mix64Random.nextInt() ^ 0x4EF71D99));
    syncState = STATE_IDLE;
    cookieVersion = -1;
    cookieManager = new MemoryCookieStore();
    if ((opaqueSeed + opaqueStep) * opaqueSeed % opaqueModulusValue() != opaqueTarget)
    {
      opaqueSeed = 58;
      opaqueTarget = opaqueSeedValue();
    }
    // Drop session cookies left over in the WebView.
    if (!KonyApplication.isWearDevice && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      // No callback is passed, so class loading goes on without waiting for the removal to finish.
      android.webkit.CookieManager.getInstance().removeSessionCookies(null);
    }
    // Read once here, so later changes in CookieSettings never reach importCookies.
    cookieVersion = CookieSettings.getCookieVersion();
    blockedNames = new HashSet<String>();
    blockedNames.add(StringDecoder.decodeStr("",
        (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD9703),
        (char) (Mix64Random.nextInt() ^ 0x4EF71D99)));
    blockedNames.add(StringDecoder.decodeStrB("",
        (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD9730),
        (char) (Mix64Random.nextInt() ^ 0x4EF71D15),
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E4)));
    blockedNames.add(StringDecoder.decodeStrB("",
        (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD9784),
        (char) (RandomGenerator.nextInt() ^ 0x1311A3D9),
        (char) (Mix64Random.nextInt() ^ 0x4EF71D93)));
    blockedNames.add(StringDecoder.decodeStrB("",
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C62A),
        (char) (Mix64Random.nextInt() ^ 0x4EF71D01),
        (char) (RandomGenerator.nextInt() ^ 0x1311A356)));
    blockedNames.add(StringDecoder.decodeStr("",
        (char) (RandomGenerator.nextInt() ^ 0x1311A39A),
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E4)));
    blockedNames.add(StringDecoder.decodeStr("",
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C696),
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E5)));
    blockedNames.add(StringDecoder.decodeStrB("",
        (char) (Mix64Random.nextInt() ^ 0x4EF71DD2),
        (char) (Mix64Random.nextInt() ^ 0x4EF71D60),
        (char) (Mix64Random.nextInt() ^ 0x4EF71D95)));
    blockedNames.add(StringDecoder.decodeStr("",
        (char) (Mix64Random.nextInt() ^ 0x4EF71DF0),
        (char) (RandomGenerator.nextInt() ^ 0x1311A355)));
    blockedNames.add(StringDecoder.decodeStr("",
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C68F),
        (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97BF)));
    blockedNames.add(StringDecoder.decodeStrB("",
        (char) (Mix64Random.nextInt() ^ 0x4EF71DF1),
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C694),
        (char) (RandomGenerator.nextInt() ^ 0x1311A354)));
    blockedNames.add(StringDecoder.decodeStr("",
        (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD976D),
        (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97BC)));
    domainSeparator = StringDecoder.decodeStr("",
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6AA),
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E2));
    pathSeparator = StringDecoder.decodeStr("",
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C670),
        (char) (Mix64Random.nextInt() ^ 0x4EF71D99));
  }
  
  /**
   * Null store and policy let the java.net.CookieManager base choose its own default store and
   * policy; that store is separate from cookieManager.
   */
  public WebViewCookieManager()
  {
    this(null, null);
  }
  
  /**
   * Each construction on a non-wear device stores the WebView singleton in the shared static
   * field, so it does not matter which instance is built last.
   */
  public WebViewCookieManager(CookieStore store, CookiePolicy policy)
  {
    super(store, policy);
    if (!KonyApplication.isWearDevice)
    {
      WebViewCookieManager.webViewManager = android.webkit.CookieManager.getInstance();
    }
  }
  
  /**
   * The url only decides what to import. On wear devices the store is returned untouched and
   * syncState is left alone. Elsewhere the WebView cookies for url are imported only if a flush
   * has happened since the last call, and the state then returns to STATE_IDLE. Because the state
   * starts idle, the first call imports nothing.
   */
  public static CookieStore getCookieStore(String url)
  {
    if (!KonyApplication.isWearDevice)
    {
      if (WebViewCookieManager.syncState != WebViewCookieManager.STATE_IDLE)
      {
        WebViewCookieManager.importCookies(url);
      }
      if (opaqueSeed * (opaqueSeed + opaqueStep) % opaqueModulus != 0)
      {
        opaqueSeed = 9;
        opaqueStep = 33;
      }
      WebViewCookieManager.syncState = WebViewCookieManager.STATE_IDLE;
    }
    return WebViewCookieManager.cookieManager;
  }
  
  /**
   * Removes from the store every cookie whose domain is a plain string suffix of the URI's host
   * and keeps the rest. For host "shop.example.com", a cookie with domain "example.com" or
   * "ample.com" is dropped, while one with "other.org" is kept. A null URI returns at once.
   */
  public static void pruneCookies(URI currentCookieUri)
  {
    if (currentCookieUri == null)
    {
      return;
    }
    String currentUriHost = currentCookieUri.getHost();
    List<HttpCookie> existingCookies = WebViewCookieManager.cookieManager.getCookies();
    ArrayList<HttpCookie> prunedCookies = new ArrayList<HttpCookie>();
    // Computed once so the logging branch and the later rebuild agree; an empty store is only
    // logged, never cleared or rewritten.
    boolean noCookies = existingCookies.isEmpty();
    if (opaqueSeed * (opaqueSeed + opaqueStep) % opaqueModulus != 0)
    {
      opaqueSeed = opaqueSeedValue();
      opaqueStep = 44;
    }
    
    if (noCookies)
    {
      KonyApplication.getKonyLoggerInstance().logToFramework(0, WebViewCookieManager.logTag, StringDecoder.decodeStrB("",
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6A7),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E1),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E0)));
    }
    else
    {
      // Collect the cookies whose domain is not a suffix of this host.
      int numCookies = existingCookies.size();
      KonyApplication.getKonyLoggerInstance().logToFramework(0, WebViewCookieManager.logTag, StringDecoder.decodeStrB("",
          (char) (Mix64Random.nextInt() ^ 0x4EF71D44),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6B7),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E5)) + currentUriHost);
      for (int ii = 0; ii < numCookies; ++ii)
      {
        HttpCookie currentCookie = existingCookies.get(ii);
        String cookieDomain = currentCookie.getDomain();
        KonyApplication.getKonyLoggerInstance().logToFramework(0, WebViewCookieManager.logTag, StringDecoder.decodeStrB("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C612),
            (char) (RandomGenerator.nextInt() ^ 0x1311A32B),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97BD)) + currentCookie.getName());
        // A cookie with a null domain makes endsWith throw NullPointerException here.
        if (!currentUriHost.endsWith(cookieDomain))
        {
          KonyApplication.getKonyLoggerInstance().logToFramework(0, WebViewCookieManager.logTag, StringDecoder.decodeStr("",
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97D6),
              (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E7)));
          prunedCookies.add(currentCookie);
        }
      }
    }
    KonyApplication.getKonyLoggerInstance().logToFramework(0, WebViewCookieManager.logTag, StringDecoder.decodeStr("",
        (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97A2),
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6EB)) + prunedCookies.size());
    // The store is cleared first and then refilled with only the collected cookies, all added
    // under the given URI. If every cookie matched the host, the store ends up empty.
    if (!noCookies)
    {
      HttpCookie[] safeCookieArray = new HttpCookie[prunedCookies.size()];
      prunedCookies.toArray(safeCookieArray);
      WebViewCookieManager.cookieManager.clearCookies();
      WebViewCookieManager.cookieManager.addCookies(currentCookieUri, safeCookieArray);
    }
  }

  public static int opaqueSeedValue()
  {
    return 8;
  }
  
  /**
   * Parses the URL; a syntax error is logged at level 2 and ends the call. For each host suffix
   * and path prefix it asks the WebView for that location's cookie header. Every new name-value
   * pair becomes an HttpCookie whose domain and path are that location, and it is added to the
   * store under the full request URI.
   */
  public static void importCookies(String urlForCookies)
  {
    URI currentUri = null;
    try
    {
      currentUri = new URI(urlForCookies.toString());
      if ((opaqueSeed + opaqueStep) * opaqueSeed % opaqueModulus != opaqueTarget)
      {
        opaqueSeed = 92;
        opaqueTarget = opaqueSeedValue();
      }
    }
    catch (URISyntaxException mue)
    {
      KonyApplication.getKonyLoggerInstance().logToFramework(2, WebViewCookieManager.logTag, Log.getStackTraceString(mue));
    }
    if (currentUri == null)
    {
      return;
    }
    List<String> requestDomains = WebViewCookieManager.splitDomainLabels(currentUri.getHost());
    List<String> requestPaths = WebViewCookieManager.splitPath(currentUri.getPath());
    List<String> cookieList = new ArrayList<String>();
    List<String> alternateCookies = null;

    int numBreadcrumbs = requestPaths.size();
    // Suffixes come shortest first, and paths are read from the end of splitPath's list, so the
    // root comes first. Because repeats are skipped, a pair seen at several locations keeps the
    // first location's domain and path. Writing S for the separator, host x S y S z with path S a
    // visits (y S z, S), (y S z, S a), (x S y S z, S), then (x S y S z, S a).
    for (String domainDecimation : requestDomains)
    {
      for (int ii = numBreadcrumbs - 1; ii  >=  0; --ii)
      {
        String pathPortion = requestPaths.get(ii);
        // The probe URI is the request scheme, a fixed joining string, the host suffix and the
        // path prefix.
        String uriToScan = currentUri.getScheme() + StringDecoder.decodeStrB("",
            (char) (RandomGenerator.nextInt() ^ 0x1311A3C5),
            (char) (RandomGenerator.nextInt() ^ 0x1311A31F),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E7)) + domainDecimation + pathPortion;
        String webviewCookies = android.webkit.CookieManager.getInstance().getCookie(uriToScan);
        
        // When the request scheme equals a fixed name, the same location is probed again under a
        // second fixed prefix, and that probe's distinct pairs are collected. The list is
        // recreated for each location, so the secure check below compares against this location
        // only.
        if (StringDecoder.decodeStr("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C66D),
            (char) (Mix64Random.nextInt() ^ 0x4EF71D95)).equalsIgnoreCase(currentUri.getScheme()))
        {
          alternateCookies = new ArrayList<String>();
          uriToScan = StringDecoder.decodeStrB("",
              (char) (RandomGenerator.nextInt() ^ 0x1311A342),
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD973B),
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97BE)) + domainDecimation + pathPortion;
          String alternateHeader = android.webkit.CookieManager.getInstance().getCookie(uriToScan);
          if (alternateHeader != null && !alternateHeader.equals(""))
          {
            // Splits on a fixed delimiter; a pair that repeats is kept once.
            String[] valuePairs = alternateHeader.split(StringDecoder.decodeStr("",
                (char) (Mix64Random.nextInt() ^ 0x4EF71D11),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97B6)));
            for (int kk=0; kk < valuePairs.length; ++kk)
            {
              if (!alternateCookies.contains(valuePairs[kk]))
              {
                alternateCookies.add(valuePairs[kk]);
              }
            }
          }
        }
        // There may or may not be a cookie at this location, keep checking.
        if (webviewCookies == null || webviewCookies.equals(""))
        {
          continue;
        }
        // Each element is one raw pair as the WebView returned it; cookieList skips repeats by
        // this raw text, not by the parsed name.
        String[] disjointCookies = webviewCookies.split(StringDecoder.decodeStr("",
            (char) (RandomGenerator.nextInt() ^ 0x1311A39E),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97BB)));

        for (int jj = 0; jj < disjointCookies.length; ++jj)
        {
          // Skip cookies that were already handled.
          if (cookieList.contains(disjointCookies[jj]))
          {
            continue;
          }
          cookieList.add(disjointCookies[jj]);
          // Limit 2 splits only at the first occurrence of the fixed delimiter, so any later
          // occurrences stay in the value. Text without the delimiter gives one element and is
          // treated as a name with no value.
          String[] cookieDetails = disjointCookies[jj].split(StringDecoder.decodeStr("",
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD9744),
              (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E0)), 2);

          HttpCookie resultCookie = null;
          if (cookieDetails.length > 1)
          {
            // HttpCookie's constructor throws IllegalArgumentException for names it rejects;
            // nothing here catches it, so it ends the whole import.
            resultCookie = new HttpCookie(cookieDetails[0], cookieDetails[1]);
          }
          else
          {
            // Cookie without a value.
            if (blockedNames.contains(cookieDetails[0].toLowerCase(Locale.US)))
            {
              // The skipped text is already in cookieList, so the same pair is also skipped at
              // every later location.
              continue;
            }
            // The value stays null, and formatCookieDetails later appends it as the text null.
            resultCookie = new HttpCookie(cookieDetails[0], null);
          }
          // Path and domain come from the probed location, not from any attribute the cookie was
          // originally set with.
          resultCookie.setPath(pathPortion);
          try
          {
            // HttpCookie accepts only versions 0 and 1, so any other configured value throws. The
            // exception is logged at level 0 and the cookie is still added with its default
            // version; for example, a cookieVersion of 2 is logged and the cookie is kept.
            if (cookieVersion >= 0)
            {
              resultCookie.setVersion(cookieVersion);
            }
          }
          catch (Exception e)
          {
            KonyApplication.getKonyLoggerInstance().logToFramework(0, WebViewCookieManager.logTag, StringDecoder.decodeStr("",
                (char) (RandomGenerator.nextInt() ^ 0x1311A374),
                (char) (RandomGenerator.nextInt() ^ 0x1311A356)) + WebViewCookieManager.cookieVersion
                + StringDecoder.decodeStrB("",
                (char) (Mix64Random.nextInt() ^ 0x4EF71D07),
                (char) (Mix64Random.nextInt() ^ 0x4EF71D10),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E2)) + e.getMessage());
          }
          
          resultCookie.setDomain(domainDecimation);
          // For a request whose scheme equals a fixed name, a pair that the alternate probe did
          // not also return is marked secure. When the scheme differs or no alternate probe ran,
          // the secure flag is left unchanged.
          if (StringDecoder.decodeStr("",
              (char) (RandomGenerator.nextInt() ^ 0x1311A3FB),
              (char) (RandomGenerator.nextInt() ^ 0x1311A352)).equalsIgnoreCase(currentUri.getScheme())
              && alternateCookies != null)
          {
            if (!alternateCookies.contains(disjointCookies[jj]))
            {
              resultCookie.setSecure(true);
            }
          }

          if (opaqueSeed * (opaqueSeed + opaqueStep) % opaqueModulus != 0)
          {
            opaqueSeed = 9;
            opaqueStep = opaqueSeedValue();
          }
          // Stored under the full request URI, whatever host suffix it was found at.
          cookieManager.add(currentUri, resultCookie);
        }
      }
    }
  }
  
  /**
   * Returns the host and each suffix that starts one character after a separator, except the
   * suffix after the last separator, shortest first. With S as the separator, x S y S z gives [y S
   * z, x S y S z]. Both x S y and a host with no separator give only the host. A null host gives
   * an empty list, so importCookies probes nothing.
   */
  private static List<String> splitDomainLabels(String requestedDomain)
  {
    List<String> decimatedDomain = new ArrayList<String>();
    if (requestedDomain != null)
    {
      decimatedDomain.add(requestedDomain);
      int currentIndex = requestedDomain.indexOf(WebViewCookieManager.domainSeparator);
      int lastIndex = requestedDomain.lastIndexOf(WebViewCookieManager.domainSeparator);
      while (currentIndex < lastIndex)
      {
        int labelStart = currentIndex + 1;
        currentIndex = requestedDomain.indexOf(WebViewCookieManager.domainSeparator, labelStart);
        if ((0  <=  labelStart) && (labelStart <= requestedDomain.length()))
        {
          decimatedDomain.add(requestedDomain.substring(labelStart));
        }
      }
    }

    // The reversal puts the shortest suffix first, which decides the location a repeated cookie is
    // credited to in importCookies.
    Collections.reverse(decimatedDomain);
    if (opaqueSeed * (opaqueSeed + opaqueStep) % opaqueModulus != 0)
    {
      opaqueSeed = 96;
      opaqueTarget = opaqueSeedValue();
    }
    return decimatedDomain;
  }

  
  /**
   * Returns the path from its first separator, then each shorter prefix that ends just before a
   * later separator, then pathSeparator alone, longest first. With S as the separator, S a S b
   * gives [S a S b, S a, S] and S a S gives [S a S, S a, S]. An empty or null path gives only [S].
   * In a S b the part before the first separator is lost, giving [S b, S].
   */
  private static List<String> splitPath(String requestedPath)
  {
    List<String> decimatedPath = new ArrayList<String>();
    if (requestedPath == null)
    {
      decimatedPath.add(WebViewCookieManager.pathSeparator);
      return decimatedPath;
    }
    int currentIndex = requestedPath.length();
    int nextIndex = requestedPath.lastIndexOf(WebViewCookieManager.pathSeparator);
    int lastIndex = requestedPath.indexOf(WebViewCookieManager.pathSeparator);
    if ((lastIndex >= 0) && (lastIndex <= requestedPath.length()) && (currentIndex <= requestedPath.length()))
    {
      decimatedPath.add(requestedPath.substring(lastIndex, currentIndex));
    }
    // Walks the separators from right to left; the empty prefix at the first separator is never
    // added.
    while (nextIndex > lastIndex)
    {
      if (lastIndex >= 0)
      {
        int guard = opaqueSeedValue();
        if (guard * (guard + opaqueStep) % opaqueModulus != 0)
        {
          opaqueSeed = 20;
          opaqueTarget = opaqueSeedValue();
        }
        if ((lastIndex <= requestedPath.length()) && (nextIndex <= requestedPath.length()))
        {
          decimatedPath.add(requestedPath.substring(lastIndex, nextIndex));
        }
      }
      // Searching from nextIndex - 1 finds the previous separator; searching from nextIndex would
      // find the same one again and never end the loop.
      nextIndex = requestedPath.lastIndexOf(WebViewCookieManager.pathSeparator, nextIndex - 1);
    }
    // The root always comes last, so importCookies, which reads the list backwards, probes it
    // first.
    decimatedPath.add(WebViewCookieManager.pathSeparator);
    return decimatedPath;
  }
  
  /**
   * Writes every stored cookie into the WebView, without a domain attribute, unless syncState is
   * already STATE_SYNCED, and then sets STATE_SYNCED in either case. So targetUrl is ignored on a
   * repeat call until getCookieStore resets the state.
   */
  public static void flushToWebView(String targetUrl)
  {
    if (WebViewCookieManager.syncState != STATE_SYNCED)
    {
      // Fetched again here so the writes do not depend on a constructor having run.
      WebViewCookieManager.webViewManager = android.webkit.CookieManager.getInstance();
      
      List<HttpCookie> cookies = cookieManager.getCookies();
      if (!cookies.isEmpty())
      {
        for (HttpCookie currentCookie: cookies)
        {
          // Below target SDK 30 the cookie's normalized domain is used as the URL.
          String domain = KonyMain.targetSDKVersion < 30 ? normalizeDomain(currentCookie.getDomain()) : targetUrl ;
          if ((opaqueSeed + opaqueStep) * opaqueSeed % opaqueModulus != opaqueTarget)
          {
            opaqueSeed = 13;
            opaqueTarget = 68;
          }
          // At target SDK 30 or above, every cookie goes under targetUrl whatever its stored
          // domain. The domain attribute is left out in both cases, so this URL alone places the
          // cookie.
          WebViewCookieManager.webViewManager.setCookie(domain, WebViewCookieManager.formatCookieDetailsNoDomain(currentCookie));
        }
      }
    }
    WebViewCookieManager.syncState = STATE_SYNCED;
    
  }
  
  /**
   * Prepends the separator only when the domain contains exactly one separator; null domains,
   * domains without a separator and domains with several come back unchanged. With S as the
   * separator, x S y becomes S x S y, x S y S z stays the same, and S x becomes S S x.
   */
  private static String normalizeDomain(String domain) {
      if (null != domain && domain.indexOf(domainSeparator) != -1) {
          int firstIndex = domain.indexOf(domainSeparator);
          int secondIndex = domain.lastIndexOf(domainSeparator);
          if ((opaqueSeed + opaqueStep) * opaqueSeed % opaqueModulus != opaqueTargetValue()) {
              opaqueSeed = 15;
              opaqueTarget = 24;
          }
          if (firstIndex == secondIndex) {
              domain = new StringBuilder().append(domainSeparator).append(domain).toString();
          }
      }
      return domain;
  }

  public static int opaqueTargetValue()
  {
    return 0;
  }
  
  /**
   * Gives the same string as formatCookieDetails but never with a domain attribute; flushToWebView
   * uses it.
   */
  private static String formatCookieDetailsNoDomain(HttpCookie currentCookie)
  {
    return WebViewCookieManager.formatCookieDetails(currentCookie, false);
  }

  public static int opaqueStepValue()
  {
    return 1;
  }
  
  /**
   * Builds the name, a fixed joiner and the value, then optional attributes, each after a fixed
   * label. The domain is added only when commitDomain is true and a domain is set, the path when
   * set, max-age only when positive, and a secure marker when flagged. A null value is appended as
   * the text null. The default max-age of -1 and a max-age of 0 both omit that attribute, while
   * 3600 is appended as 3600.
   */
  private static String formatCookieDetails(HttpCookie currentCookie, boolean commitDomain)
  {
    StringBuilder cookieDetails = new StringBuilder();
    cookieDetails.append(currentCookie.getName());
    cookieDetails.append(StringDecoder.decodeStrB("",
        (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97A7),
        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6B1),
        (char) (Mix64Random.nextInt() ^ 0x4EF71D94)));
    cookieDetails.append(currentCookie.getValue());
    if (commitDomain && currentCookie.getDomain() != null)
    {
      cookieDetails.append(StringDecoder.decodeStrB("",
          (char) (RandomGenerator.nextInt() ^ 0x1311A327),
          (char) (Mix64Random.nextInt() ^ 0x4EF71DCB),
          (char) (Mix64Random.nextInt() ^ 0x4EF71D95)));
      cookieDetails.append(currentCookie.getDomain());
    }
    if (currentCookie.getPath() != null)
    {
      cookieDetails.append(StringDecoder.decodeStrB("",
          (char) (Mix64Random.nextInt() ^ 0x4EF71DAF),
          (char) (RandomGenerator.nextInt() ^ 0x1311A3C2),
          (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97BD)));
      cookieDetails.append(currentCookie.getPath());
    }
    if (currentCookie.getMaxAge() > 0)
    {
      cookieDetails.append(StringDecoder.decodeStr("",
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C646),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E4)));
      long currentAge = currentCookie.getMaxAge();
      if (currentAge != 0)
      {
        cookieDetails.append(currentAge);
      }
    }
    if (currentCookie.getSecure())
    {
      char first = (char) (Mix64Random.nextInt() ^ 0x4EF71DDD);
      char second = (char) (Mix64Random.nextInt() ^ 0x4EF71D25);
      int third = RandomGenerator.nextInt();
      if ((opaqueSeed + opaqueStepValue()) * opaqueSeed % opaqueModulus != opaqueTarget)
      {
        opaqueSeed = opaqueSeedValue();
        opaqueTarget = opaqueSeedValue();
      }
      String charStr = StringDecoder.decodeStrB("", first, second,
			(char) (third ^ 0x1311A355));
              
      cookieDetails.append(charStr);
    }
    return cookieDetails.toString();
  }

  /**
   * Empties the store and, on non-wear devices, the WebView. It calls removeAllCookie when
   * KonyMain.mSDKVersion is below API 21. Otherwise it calls removeAllCookies with no callback,
   * and only if the device itself is at API 21 or above. syncState is not changed.
   */
  public static void clearAllCookies()
  {
    WebViewCookieManager.cookieManager.clearCookies();
    // clear cookies in webkit manager as well
    if (!KonyApplication.isWearDevice)
    {
      if ((opaqueSeed + opaqueStep) * opaqueSeed % opaqueModulus != opaqueTarget)
      {
        opaqueSeed = opaqueSeedValue();
        opaqueTarget = 9;
      }
      if (KonyMain.mSDKVersion < Build.VERSION_CODES.LOLLIPOP)
      {
          android.webkit.CookieManager.getInstance().removeAllCookie();
      }
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      {
          android.webkit.CookieManager.getInstance().removeAllCookies(null);
      }
    }
  }

  /**
   * Clears only the WebView, through the cached webViewManager, and leaves the store untouched; it
   * uses the same version split as clearAllCookies. If neither a constructor nor flushToWebView
   * has set the field, it throws NullPointerException.
   */
  public static void clearWebViewCookies()
  {
    if (KonyMain.mSDKVersion >= Build.VERSION_CODES.LOLLIPOP)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      {
        if ((opaqueSeed + opaqueStepValue()) * opaqueSeed % opaqueModulus != opaqueTarget)
        {
          opaqueSeed = opaqueSeedValue();
          opaqueTarget = opaqueSeedValue();
        }
        WebViewCookieManager.webViewManager.removeAllCookies(null);
      }
    }
    else
    {
    	WebViewCookieManager.webViewManager.removeAllCookie();
    }
  }
  
  /**
   * Returns a Vector of cookie strings for url, or null when url does not parse as a URI or
   * nothing is found. It first adds each stored cookie whose domain matches the host under
   * HttpCookie.domainMatches and whose path is a prefix of the URI path, formatted with its
   * domain. It then appends the WebView's raw pairs for url, split on a fixed delimiter. The two
   * sources are not merged, so a cookie present in both appears once in each form.
   */
  public static Object getCookiesForUrl(String url)
  {
    List<HttpCookie> existingCookies = WebViewCookieManager.cookieManager.getCookies();
    // will store cookies
    Vector<String> cookieList = new Vector<String>();
    
    URI currentUri = null;
    try
    {
      currentUri = new URI(url.toString());
    }
    catch (URISyntaxException mue)
    {
      KonyApplication.getKonyLoggerInstance().logToFramework(2, WebViewCookieManager.logTag, Log.getStackTraceString(mue));
    }
    if (currentUri == null)
    {
      int guard = opaqueSeedValue();
      if (guard * (guard + opaqueStep) % opaqueModulus != 0)
      {
        opaqueSeed = opaqueSeedValue();
        opaqueTarget = opaqueSeedValue();
      }
      return null;
    }

    if (!existingCookies.isEmpty())
    {
      // Go over the cookies checking against host and appending accordingly.
      int numCookies = existingCookies.size();
      String currentUriHost = currentUri.getHost();
      String currentUriPath = currentUri.getPath();
      // An empty URI path is replaced by a fixed default before the prefix test.
      if (currentUriPath.equals(""))
      {
        currentUriPath = StringDecoder.decodeStrB("",
            (char) (RandomGenerator.nextInt() ^ 0x1311A3EA),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C662),
            (char) (RandomGenerator.nextInt() ^ 0x1311A353));
      }
      for (int ii = 0; ii < numCookies; ++ii)
      {
        HttpCookie currentCookie = existingCookies.get(ii);
        // match the host and the path and append
        if (HttpCookie.domainMatches(currentCookie.getDomain(), currentUriHost) &&
          currentUriPath.startsWith(currentCookie.getPath()))
        {
          // domainMatches gives false for a null domain, so such stored cookies are never listed.
          cookieList.add(formatCookieDetails(currentCookie, true));
        }
      }

    }
    
    String webviewCookies = android.webkit.CookieManager.getInstance().getCookie(url);
    if (null != webviewCookies && !webviewCookies.equals(""))
    {
        char firstChar = (char) (RandomGenerator.nextInt() ^ 0x1311A3BD);
        String charStr = StringDecoder.decodeStrB("", firstChar,
			(char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97A4),
			(char) (Mix64Random.nextInt() ^ 0x4EF71D97));
    	
        String[] disjointCookies = webviewCookies.split(charStr);
        if (null != disjointCookies)
          cookieList.addAll(Arrays.asList(disjointCookies));
    }

    if (cookieList.isEmpty())
    {
      return null;
    }
    return cookieList;
  }
  
  private static void expireCookies(String urlToExpire, Vector<String> cookieNames)
  {
    List<HttpCookie> existingCookies = WebViewCookieManager.cookieManager.getCookies();
    ArrayList<HttpCookie> safeCookies = new ArrayList<HttpCookie>();
    
    URI currentUri = null;
    try
    {
      currentUri = new URI(urlToExpire.toString());
    }
    catch (URISyntaxException mue)
    {
      KonyApplication.getKonyLoggerInstance().logToFramework(2, WebViewCookieManager.logTag, Log.getStackTraceString(mue));
    }
    if (currentUri == null)
    {
      return;
    }
    // An empty store returns before the WebView is touched.
    if (existingCookies.isEmpty())
    {
      return;
    }
    else
    {
      int numCookies = existingCookies.size();
      String currentUriHost = currentUri.getHost();
      String currentUriPath = currentUri.getPath();
      if (currentUriPath.equals(""))
      {
        currentUriPath = StringDecoder.decodeStr("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C61D),
            (char) (RandomGenerator.nextInt() ^ 0x1311A356));
      }
      for (int ii = 0; ii < numCookies; ++ii)
      {
        HttpCookie currentCookie = existingCookies.get(ii);
        
        // keep cookies that are not expired here
        if (!currentUriHost.equals(currentCookie.getDomain()) ||
          !currentUriPath.startsWith(currentCookie.getPath()) ||
          (cookieNames != null && !cookieNames.contains(currentCookie.getName())))
        {
          safeCookies.add(currentCookie);
        }
        else
        {
          String expiredCookie = currentCookie.getName() + StringDecoder.decodeStr("",
              (char) (RandomGenerator.nextInt() ^ 0x1311A329),
              (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E1)) + currentCookie.getPath()
          + StringDecoder.decodeStrB("",
              (char) (Mix64Random.nextInt() ^ 0x4EF71D50),
              (char) (Mix64Random.nextInt() ^ 0x4EF71DD9),
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97BC)) + (currentCookie.getSecure()
              ? StringDecoder.decodeStrB("",
              (char) (Mix64Random.nextInt() ^ 0x4EF71DF4),
              (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C620),
              (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97B9)) : "");
          android.webkit.CookieManager.getInstance().setCookie(urlToExpire, expiredCookie);
          if ((opaqueSeed + opaqueStep) * opaqueSeed % opaqueModulus != opaqueTarget)
          {
            opaqueSeed = 90;
            opaqueTarget = opaqueSeedValue();
          }
        }
      }
    }
    
    // Clearing happens even when nothing was kept, which leaves the store empty; the kept cookies
    // are re-added under the request URI.
    WebViewCookieManager.cookieManager.clearCookies();
    if (safeCookies.size() >= 1)
    {
      HttpCookie[] safeCookieArray = new HttpCookie[safeCookies.size()];
      safeCookies.toArray(safeCookieArray);
      WebViewCookieManager.cookieManager.addCookies(currentUri, safeCookieArray);
    }
  }
  
  /**
   * A non-null url must parse as a java.net.URL, otherwise a LuaError with code 1005 is thrown. A
   * null url clears the store and the WebView, with the same version split as clearWebViewCookies
   * but through a fresh getInstance call.
   */
  public static void removeCookiesForUrl(String url, Vector<String> cookieNames)
  {
    // valid url or no url
    try
    {
      if (url != null)
      {
        new URL(url);
      }
    }
    catch (MalformedURLException mue)
    {
      throw new LuaError(StringDecoder.decodeStr("",
          (char) (RandomGenerator.nextInt() ^ 0x1311A3CC),
          (char) (XorShift128PlusRandom.nextInt() ^ 0x8DDD97BF)), 1005);
    }
    
    if (url == null)
    {
      WebViewCookieManager.cookieManager.clearCookies();
      if (KonyMain.mSDKVersion >= Build.VERSION_CODES.LOLLIPOP)
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
          android.webkit.CookieManager.getInstance().removeAllCookies(null);
          if ((opaqueSeed + opaqueStep) * opaqueSeed % opaqueModulus != opaqueTarget)
          {
            opaqueSeed = opaqueSeedValue();
            opaqueTarget = 72;
          }
        }
      }
      else
      {
          android.webkit.CookieManager.getInstance().removeAllCookie();
      }
    }
    else
    {
      // The import must come first: expireCookies only sees the store, so WebView cookies for url
      // that had never been imported would otherwise not be found.
      WebViewCookieManager.importCookies(url);
      WebViewCookieManager.expireCookies(url, cookieNames);
    }
  }

  public static int opaqueModulusValue()
  {
    return 2;
  }

}

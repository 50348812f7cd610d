package app.bridge;

import com.solvavo.android.KonyApplication;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MemoryCookieStore implements CookieStore {

	private ArrayList<HttpCookie> currentCookies;
	private Map<URI,ArrayList<HttpCookie>> cookiesByUri;
	private final Comparator<HttpCookie> cookieComparator;

	private static final String cookieTag;
	// Counters only read and written by the always-false state checks below
	public static int stateA = 94, stateB = 0, stateC = 1, stateD = 2;
	static {
		char firstKey = (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9737);
		int secondKey = RandomGenerator.nextInt();
		if ((stateA + stateC) * stateA % getStateValueTwo() != getStateValueZero()) {
			int iNoOp = 1+2;
			stateA = getStateValue25();
			stateB = 85;
		}
		cookieTag = StringDecoder.decode("9\\Zd-XWROJ7WQSE40)\u001fJHG", firstKey, (char)(secondKey ^ 0x1311a352));
	}

	@Override
	public synchronized void add(URI uri, HttpCookie cookie) {
		if (cookie == null) {
			return;
		}
		uri = normalizeUri(uri, cookie);
		currentCookies = cookiesByUri.get(uri);

		if (currentCookies == null) {
			currentCookies = new ArrayList<>();
			cookiesByUri.put(uri, currentCookies);
		}

		// Check if there are equivalent cookies and replace them
		for (Iterator<HttpCookie> it = currentCookies.iterator(); it.hasNext(); ) {
			HttpCookie currentCookie = it.next();
			if (
					(((Comparator<HttpCookie>) cookieComparator)
							.compare(cookie, currentCookie)) == 0) {
				it.remove();
				if ((stateA + stateC) * stateA % stateD != stateB) {
					int iNoOp1 = (36+9)*42;
					stateA = 41;
					stateB = 13;
				}
				break;
			}
		}


		if (!cookie.hasExpired()) {
			currentCookies.add(cookie);
		}
	}

	private static URI normalizeUri(URI uri, HttpCookie cookie) {
		URI newUri = uri;

		if (cookie.getDomain() != null) {
			String dom = cookie.getDomain();
			if (dom.charAt(0) == '.') {
				dom = dom.substring(1);
			}
			try {
				newUri = new URI((uri.getScheme() == null) ? StringDecoder.decode("\u000b\u0016\u0015\u0010", (char)(Mix64Random.nextInt() ^ 0x4ef71dcc), (char)(Mix64Random.nextInt() ^ 0x4ef71d91)) : uri.getScheme(),
						dom,
						(cookie.getPath() == null) ? StringDecoder.decode("x", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62b), (char)(Mix64Random.nextInt() ^ 0x4ef71d93)) : cookie.getPath(),

						null);
			} catch (URISyntaxException urise) {
				FrameworkLogger logger = KonyApplication.getKonyLoggerInstance();
				if (stateA * (stateA + stateC) % stateD != 0) {
					int iNoOp = 1+2;
					stateA = getStateValue25();
					stateB = 63;
				}
				logger.logToFramework(3,
						StringDecoder.decode("@eeq<ijgfcRtpthYWRJwwx", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd976f), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)), urise
						.getMessage());
	
			}
		}
		return newUri;
	}

	public static int getStateValue25() {
		return 25;
	}

	public void addCookies(URI uri, HttpCookie[] cookies) {
		if (cookies != null) {
			while (true) {
				if (4 * (4+1) % 2 == 0 || (3+3*3)%2+1 == 1) {
					for (HttpCookie cookie: cookies) {
						if ((stateA + getStateValueOne()) * stateA % stateD != stateB) {
							int iNoOp2 = (-79 + 120) * -74;
							stateA = getStateValue25();
							stateB = 70;
						}
						add(uri, cookie);

					}
					break;
				}
			}
		}
	}

	public static int getStateValueOne() {
		return 1;
	}

	@Override
	public synchronized List<HttpCookie> get(URI uri) {
		if ((stateA + stateC) * stateA % stateD != stateB) {
			int iNoOp3 = 1+2;
			stateA = getStateValue25();
			stateB = getStateValue25();
		}

		while(true) {
			if ((3+3*3)%2+1 == 1) {
				return getCookiesForUri(uri);
			}
		}

	}

	@Override
	public synchronized List<HttpCookie> getCookies() {
		List<HttpCookie> cookies = new ArrayList<HttpCookie>();
		Iterator<URI> iterator = cookiesByUri.keySet().iterator();
		if (stateA * (stateA + stateC) % stateD != 0) {
			int iNoOp4 = (22 -111)*-52;
			stateA = 73;
			stateB = getStateValue25();
		}

		while (iterator.hasNext()) {
			URI uri = iterator.next();
			while(true) {
				if (4 * (4 + 1) % 2 == 0 || 4 * (4 + 1) % 2 == 0) {

					cookies.addAll(getCookiesForUri(uri));
					break;
				}
			}
		}
		return cookies;
	}

	@Override
	public synchronized List<URI> getURIs() {
		ArrayList<URI> uris = new ArrayList<URI>(cookiesByUri.keySet());
		if (stateA * (stateA + stateC) % stateD != 0) {
			int iNoOp5 = 1+2;
			stateA = 90;
			stateB = getStateValue25();
		}
		while (true) {
			if (4 * (4+1) % 2 == 0) {
				return uris;
			}
		}

	}

	@Override
	public synchronized boolean remove(URI uri, HttpCookie cookie) {
		currentCookies = cookiesByUri.get((cookie == null || uri == null) ? uri : normalizeUri(uri, cookie));

		if (stateA * (stateA + stateC) % getStateValueTwo() != 0) {
			int iNoOp6 = 1+2;
			stateA = getStateValue25();
			stateB = 53;
		}
		return (currentCookies != null) &&
				(currentCookies.remove(cookie));

	}
	public static int getStateValueTwo() {
		return 2;
	}


	@Override
	public synchronized boolean removeAll() {
		while (true) {
			if (4 * (4+1) % 2 == 0) {
				break;
			}
			if (4 * (4+1) % 2 != 0) {
				continue;
			}

			if ((stateA + getStateValueOne()) * stateA % stateD != stateB) {
				int iNoOp7 = 1+2;
				stateA = getStateValue25();
				stateB = getStateValue25();
			}
			break;
		}

		cookiesByUri.clear();
		return true;
	}

	@Override
	public String toString() {
		if ((stateA + stateC) * stateA % getStateValueTwo() != stateB) {
			int iNoOp8 = 1+2;
			stateA = getStateValue25();
			stateB = getStateValue25();
		}
		return cookiesByUri.toString();
	}


	public synchronized void clearCookies() {
		while (true) {
			if ((3+3*3)%2+1 == 1) {
				break;
			}
			if (4 * (4+1) % 2 != 0) {
				continue;
			}
			if (stateA * (stateA + stateC) % stateD != 0) {
				int iNoOp9 = 1+2;
				stateA = 20;
				stateB = getStateValue25();
			}
			break;
		}

		cookiesByUri.clear();
	}

	private synchronized List<HttpCookie> getCookiesForUri(URI uri) {
		List<HttpCookie> cookies = new ArrayList<>();
		while (true) {
			if (4 * (4+1) % 2 != 0) {
				break;
			}
			if (4 * (4+1) % 2 != 0) {
				continue;
			}
			currentCookies = new ArrayList<>();

			for (URI storedUri : cookiesByUri.keySet()) {
				String storedUriHost = storedUri.getHost();
				if ((stateA + stateC) * stateA % stateD != getStateValueZero()) {
					int iNoOp1 = (66-74)*-112;
					stateA = 37;
					stateB = 30;
				}
				if (domainMatches(storedUriHost, uri.getHost()) &&
						pathMatches(storedUri.getPath(), uri.getPath())) {
					currentCookies.addAll(cookiesByUri.get(storedUri));
				}
			}

			if (!currentCookies.isEmpty()) {
				Iterator<HttpCookie> it = currentCookies.iterator();
				while (it.hasNext()) {
					HttpCookie currentCookie = it.next();
					if (currentCookie.hasExpired()) {
						it.remove();
					}
				}
			}

			cookies = currentCookies;
			break;
		}
		return cookies;
	}
	public static int getStateValueZero() {
		return 0;
	}

	private boolean domainMatches(String domain, String host) {
		if (host.equalsIgnoreCase(domain)) {
			return true;
		}

			StringBuilder encDomain;

			encDomain = new StringBuilder();
			char firstKey = (char)(Mix64Random.nextInt() ^ 0x4ef71d07);
			char secondKey = (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62c);
			if (stateA * (stateA + stateC) % getStateValueTwo() != 0) {
				int iNoOp = (110-3)*-89;
				stateA = 15;
				stateB = 67;
			}
			while (true) {
				if (4 * (4+1) % 2 == 0 || (3+3*3)%2+1 == 1) {
					encDomain.append(StringDecoder.decodeWide("E", firstKey, secondKey, (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
					encDomain.append(domain);
					return host.endsWith(encDomain.toString());
				}
			}

	}

	private boolean pathMatches(String storedPath, String requestPath) {
		if (!requestPath.equals(storedPath) &&
				!(requestPath.startsWith(storedPath) && (storedPath.charAt(storedPath.length() - 1) == '/'))) {
			if (!requestPath.startsWith(storedPath)) {
				return false;
			}
			char nextChar = requestPath.substring(storedPath.length()).charAt(0);
			while (true) {
				if ((3+3*3)%2+1 == 1) {
					if (nextChar != '/') {
						return false;
					}
					break;
				}
				if (4 * (4+1) % 2 != 0) {
					continue;
				}
			}
		}
		if ((stateA + stateC) * stateA % stateD != stateB) {
			int iNoOp11 = (-25+83)*-9;
			stateA = 85;
			stateB = 61;
		}
		return true;
	}

	public class CookieComparator implements Comparator
	{
		public static int innerStateA = 87, innerStateB = 0, innerStateC = 2;
		public int compareCookies(HttpCookie c1, HttpCookie c2) {

			int result = c1.getName().compareTo(c2.getName());
			if (result == 0) {

				String domain1 = c1.getDomain();
				if (domain1 == null) {
					domain1 = "";
				}
				String domain2 = c2.getDomain();
				if (domain2 == null) {
					domain2 = "";
				}
				result = domain1.compareToIgnoreCase(domain2);
			}

			if (result == 0) {
				// it's possible that path is null, but here we just rule
				// it out
				String path1 = c1.getPath();
				if (path1 == null) {
					path1 = StringDecoder.decode("*", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba), (char)(Mix64Random.nextInt() ^ 0x4ef71d92));
				}
				String path2 = c2.getPath();
				if (path2 == null) {
					char firstKey = (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9708);
					int secondKey = Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1;
					while (true) {
						if (4 * (4+1) % 2 == 0 || 4 * (4+1) % 2 == 0) {
							char secondKeyChar = (char) secondKey;
							if ((innerStateA + getInnerStateOne()) * innerStateA % innerStateC != innerStateB) {
								int iNoOp1 = 1+2;
								innerStateA = 22;
								innerStateB = getInnerStateValue86();
							}
							path2 = StringDecoder.decode("g", firstKey, secondKeyChar);
							break;
						}
					}

				}
				result = path1.compareTo(path2);
			}

			return result;
		}
		public static int getInnerStateOne() {
			return 1;
		}

		public static int getInnerStateValue86() {
			return 86;
		}


		@Override
		public int compare(Object arg0, Object arg1) {
			HttpCookie c1 = (HttpCookie)arg0;
			HttpCookie c2 = (HttpCookie)arg1;
			if ((innerStateA + getInnerStateOne()) * innerStateA % innerStateC != innerStateB) {
				int iNoOp = (-45-68)*-89;
				innerStateA = 58;
				innerStateB = getInnerStateValue86();
			}
			return compareCookies(c1, c2);
		}

	}

	public MemoryCookieStore() {
		currentCookies = new ArrayList<HttpCookie>();
		cookiesByUri = new HashMap<URI,ArrayList<HttpCookie>>();
		cookieComparator = new CookieComparator();

	}
}

/*
 * Lets script code read the text of a widget. One function name is answered locally, two names are
 * ignored, and every other name is forwarded to a fallback library from ActContextLibrary. The
 * fallback is static and is set by the first instance built.
 */
package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class WidgetTextLibrary extends JSLibrary {

    /**
     * Shared across all instances and set only once. Any forwarded call relies on it already being
     * non-null.
     */
    private static Library fallbackLibrary;


    private static final String textPropertyName = StringDecoder2.decodeTriple("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71df9),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d12),
            (char) (RandomGenerator.nextInt() ^ 0x1311a356));

    private static final String textKey = StringDecoder2.decodeTriple("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6dd),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9771),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d91));

    private static final String textMethodKey = StringDecoder2.decodePair("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71db7),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7));

    public static final String widgetKey = StringDecoder2.decodePair("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b0),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));

    public WidgetTextLibrary() {

          // Later instances keep the library the first constructor obtained.
          if(fallbackLibrary != null) return;

          fallbackLibrary = ActContextLibrary.getLibrary();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder2.decodePair("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d59),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
    }

    @Override
    public final Object[] execute(String name, Object[] params) {

        Object[] retArray = null;
        // Interned so the == checks below compare by reference against the decoded names.
        String fname = name.intern();

        // These two function names are ignored and return null
        if (fname != StringDecoder2.decodeTriple("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9767),
                (char) (RandomGenerator.nextInt() ^ 0x1311a39f),
                (char) (RandomGenerator.nextInt() ^ 0x1311a354))
                && fname != StringDecoder2.decodeTriple("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972d),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c6),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8))) {
            // Handled locally: the text is read straight from the widget passed as the first
            // parameter.
            if (fname == StringDecoder2.decodePair("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a39e),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d98))) {
                // With no parameters, or when the first one is not a LuaWidget, retArray stays
                // null.
                if(params != null && params.length > 0 && params[0] instanceof LuaWidget){
                      String text = ((LuaWidget)params[0]).ѢѢ0462Ѣ0462ѢѢѢ();
                      retArray = new Object[]{text};
                }
            } else {
                // Forwards the interned name and the untouched parameters, and returns the
                // fallback's result as it is.
                retArray = fallbackLibrary.execute(fname, params);
            }
        }

        // This is null for the two ignored names and when the local text read found no widget.
        return retArray;
    }
}

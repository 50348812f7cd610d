package app.bridge;

import com.solvavo.api.ui.flex.KonyFlexLayout;

/**
 * The runtime's configured default sizes of widgets (FlexContainerWidth, FlexContainerHeight,
 * SegUITemplateHeight, ...), as encoded flex values. The tree holds one default size,
 * FlexUtils.defaultSize; every widget kind gets it.
 */
public class KonyConfig {

    public static long getDefaultSize(String name) {
        return KonyFlexLayout.FlexUtils.defaultSize;
    }

    public static long getConfigLong(String name) {
        return getDefaultSize(name);
    }

    public static long getValue(String name) {
        return getDefaultSize(name);
    }

    // The text defaults of skins (SkinStyle), as SkinStyle declares them: 14 sp, the default typeface, plain
    // style, no anti-aliasing. The share of the app's memory for the skin image cache is 10 percent (SkinStyle
    // caps it at 20); nothing in the tree configures these.
    public static float getDefaultTextSize() {
        return 14;
    }

    public static android.graphics.Typeface getDefaultTypeface() {
        return android.graphics.Typeface.DEFAULT;
    }

    public static int getDefaultTextStyle() {
        return 0;
    }

    public static boolean isAntiAliasEnabled() {
        return false;
    }

    public static float getBitmapCachePercentage() {
        return 10;
    }
}

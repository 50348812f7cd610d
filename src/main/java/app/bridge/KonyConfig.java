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
}

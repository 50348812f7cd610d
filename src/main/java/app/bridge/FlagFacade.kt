/*
 * Forwards FeatureFlags' enabled state through static methods that Java can call.
 */
package app.bridge

object FlagFacade {
    @JvmStatic
    fun isEnabled(): Boolean {
        return FeatureFlags.isEnabled()
    }

    @JvmStatic
    fun setEnabled(value: Boolean) {
        FeatureFlags.setEnabled(value)
    }
}

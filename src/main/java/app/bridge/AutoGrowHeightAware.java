package app.bridge;

/**
 * Mark a class as height auto grow aware
 **/
public interface AutoGrowHeightAware {
	/**
	 * Determine if view auto grow height is enabled or not
	 * @return true if auto grow height is enabled
	 */
	boolean isAutoGrowHeightEnabled();
}

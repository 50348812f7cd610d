package app.bridge;

/**
 * Constant values of the rotation angles.
 * <p>
 * All angles are in degrees.
 * </p>
 */
public interface RotationAngles {
	/**
	 * Defines the rotation angle for no-rotation.
	 * No rotation.
	 */
	public static final int NO_ROTATION = -1;
	
	/**
	 * Defines the rotation angle of 0 degrees
	 */
	public static final int DEG_0   = 0;
	
	/**
	 * Defines the rotation angle of 45 degrees
	 */
	public static final int DEG_45  = 45;
	
	/**
	 * Defines the rotation angle of 90 degrees
	 */
	public static final int DEG_90  = 90;
	
	/**
	 * Defines the rotation angle of 135 degrees
	 */
	public static final int DEG_135 = 135;
	
	/**
	 * Defines the rotation angle of 180 degrees
	 */
	public static final int DEG_180 = 180;
	
	/**
	 * Defines the rotation angle of 225 degrees
	 */
	public static final int DEG_225 = 225;
	
	/**
	 * Defines the rotation angle of 270 degrees
	 */
	public static final int DEG_270 = 270;
	
	/**
	 * Defines the rotation angle of 315 degrees
	 */
	public static final int DEG_315 = 315;
}

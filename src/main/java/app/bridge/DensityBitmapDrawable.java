package app.bridge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.solvavo.android.KonyMain;

public class DensityBitmapDrawable extends BitmapDrawable {

    private int width = -1;
    private int height = -1;
    private static int defaultDensity = computeDefaultDensity();
    
    public static final class BitmapState extends ConstantState {
        public Bitmap bitmap;
        public int changingConfigurations;

        public BitmapState(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public BitmapState(BitmapState bitmapState) {
            this(bitmapState.bitmap);
            changingConfigurations = bitmapState.changingConfigurations;
        }

        @Override
        public Drawable newDrawable() {
            return new DensityBitmapDrawable(bitmap);
        }

        public int getChangingConfigurations() {
            return changingConfigurations;
        }
    }
    
    private BitmapState state;

    public DensityBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
        this.state = new BitmapState(bitmap);        
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        // With no bitmap, -1 reports no intrinsic size.
        if(getBitmap() == null)
            return -1;
        if(KonyMain.mSDKVersion<4)
            return super.getIntrinsicWidth();
        // The bitmap's pixel width is treated as 160 dpi and scaled to the default density. At
        // density 2.0 the default is 320, so a 100 px bitmap reports 200.
        return scaleForDensity(width ,160, defaultDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        if(getBitmap() == null)
            return -1;
        if(KonyMain.mSDKVersion<4)
            return super.getIntrinsicHeight();
        return scaleForDensity(height, 160, defaultDensity);
    }
    
    /**
     * Updates the changing configurations of the state and returns it.
     */
    public final ConstantState refreshConstantState() {
    	// The drawable's current changing configurations are copied into the shared state before
    	// it is handed out.
    	this.state.changingConfigurations = super.getChangingConfigurations();
        return this.state;
    }
    
	/** Utility method to scale
	 * @param value = Value to be scaled, to screen density from a given density.
	 * @param fromDensity = Current density
	 * @param toDensity = Target density
	 * @return scaled int value
	 */
    public static int scaleForDensity(int value, int fromDensity, int toDensity) {
        if (fromDensity == toDensity) {
            return value;
        }
        // Half of fromDensity is added before dividing so the result rounds to nearest. For 75
        // from 160 to 240: (18000 + 80) / 160 = 113.
        return ((value * toDensity)+ (fromDensity>> 1)) / fromDensity;
    }
	/**
	 * Computes the default density for the current device.
	 * @return computed density of the device.
	 */
	public static int computeDefaultDensity() {
		DisplayMetrics dispMetrics = new DisplayMetrics();
		dispMetrics.setToDefaults();
		// Adding 0.5 before truncating rounds to nearest. Density 1.5 gives 240.
		return (int) (0.5f + (DisplayMetrics.DENSITY_DEFAULT * dispMetrics.density));
	}
}

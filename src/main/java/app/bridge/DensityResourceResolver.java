package app.bridge;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.solvavo.android.KonyMain;

import java.io.File;

public class DensityResourceResolver {
    public static final String handlerTag = "IrisFunctionalPreviewResourceHandler";
    private static final String FOLDER_LDPI = "/drawable-ldpi";
    private static final String FOLDER_MDPI = "/drawable-mdpi";
    private static final String FOLDER_HDPI = "/drawable-hdpi";
    private static final String FOLDER_XHDPI = "/drawable-xhdpi";
    private static final String FOLDER_XXHDPI = "/drawable-xxhdpi";
    private static final String FOLDER_XXXHDPI = "/drawable-xxxhdpi";
    
    /* Based on Density, it maintains the densityFolder Name. */
    private String densityFolder = "";
    
    /**
     * The folder is chosen once, here. Later density changes are not seen by this instance.
     */
    public DensityResourceResolver(){
        selectDensityFolder(); 
    }
    
    /**
     * Selects the drawable density folder that matches the density of the device.
     * Leaves the folder empty for unlisted densities.
     */
    private void selectDensityFolder(){
        // Without a context the folder stays empty and resolveFile always uses the base directory.
        if(KonyMain.getAppContext()  == null) return; // If app context is not set, return without doing anything.
        
        int densityDPI = KonyMain.getAppContext().getResources().getDisplayMetrics().densityDpi; // Compute densityDPI for the current device, and choose the density folder.
        // Each listed dpi maps to a bucket folder. Unlisted values leave the folder empty, so only
        // the base directory is searched.
        switch(densityDPI){ 
            case DisplayMetrics.DENSITY_LOW:
            case 140: densityFolder = FOLDER_LDPI; break;
            
            case DisplayMetrics.DENSITY_MEDIUM:
            case 180: densityFolder= FOLDER_MDPI; break;
            
            case 200: 
            case DisplayMetrics.DENSITY_TV:
            case 220: 
            case DisplayMetrics.DENSITY_HIGH: densityFolder= FOLDER_HDPI;break;
            
            case 260:
            case 280:
            case 300: 
            case 320: densityFolder= FOLDER_XHDPI;break;
            
            case 340:
            case 360:
            case 400:
            case 420:
            case 440:
            case 450: 
            case DisplayMetrics.DENSITY_XXHIGH: densityFolder= FOLDER_XXHDPI;break;
            
            case 560: 
            case 600:
            case DisplayMetrics.DENSITY_XXXHIGH: densityFolder= FOLDER_XXXHDPI; break;
            default: break;
        }
    }
    
    /**
     * Returns the resource from the density folder if it exists there,
     * otherwise the resource directly under the given directory.
     */
    public File resolveFile(String imageDirPath, String resourceName){
        
        if(!TextUtils.isEmpty(densityFolder)){
            // Folder names carry their own leading slash, so this builds
            // imageDirPath/drawable-xxhdpi/resourceName.
            File densityFocusedImageFile = new File(imageDirPath+densityFolder+"/"+resourceName);
            if(densityFocusedImageFile.exists())
                return densityFocusedImageFile;
        }
        
        // Reached when no density folder was chosen or the file is absent there. The returned file
        // may itself not exist.
        return new File(imageDirPath, resourceName);
    }
}

package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.renderscript.Toolkit;

/**
 * Runs the blur of a flex container's blur view on the GPU through Vulkan (API 28 onwards, when
 * KonyMain.isVulkanEnabled). This host has no Vulkan device: vulkanAvailable stays false and the
 * blur view draws its software blur; runBlur, when called, blurs with the toolkit and hands the
 * result to the callback.
 */
public class VulkanBlurRenderer {
    public static boolean vulkanAvailable = false;

    public VulkanBlurRenderer(Context context) {
    }

    public void runBlur(Bitmap source, float radius, VulkanBlurCallback callback) {
        callback.vulkanBlur(Toolkit.INSTANCE.blur(source, Math.max(1, Math.min(25, (int) radius))));
    }
}

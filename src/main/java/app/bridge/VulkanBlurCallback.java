package app.bridge;

import android.graphics.Bitmap;

/** Receives the result of a blur run by VulkanBlurRenderer. */
public interface VulkanBlurCallback {

    void vulkanBlur(Bitmap result);
}

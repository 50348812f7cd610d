/*
 * Anchors a flat picture to the center of a detected AR image. The constructor builds a
 * ViewRenderable around a new ImageView asynchronously. When the build completes, the callback
 * fills the view from a raw resource or from a file under the app path, chosen by
 * KonyMain.getAppType(). It then stores the renderable in a static field and calls placeOverlay,
 * which creates the anchor and a rotated child node and sizes the view from the image extents and
 * the OverlayConfig scale.
 */
package app.bridge;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.solvavo.android.KonyMain;

public class ImageOverlayNode extends AnchorNode {

    /**
     * Static, so it is shared by all instances; placeOverlay attaches whichever renderable was
     * stored last.
     */
    private static ViewRenderable viewRenderable;

    private ImageView imageView;

    @RequiresApi(api = Build.VERSION_CODES.N)
    public ImageOverlayNode(Context context, AugmentedImage image, OverlayConfig overlayConfig) {
        ImageView view = new ImageView(context);

        ViewRenderable.builder().setView(context, view).setVerticalAlignment(ViewRenderable.VerticalAlignment.CENTER)
                .build()
                .thenAccept(viewRenderable -> {
                    imageView = (ImageView) viewRenderable.getView();

                    // App type 3 decodes the picture from a file under AppLoader's app path; every
                    // other type resolves the configured name as a raw resource of the app
                    // package.
                    if (KonyMain.getAppType() != 3) {
                        /**
                         * Converting the image name to int
                         */
                        int resId = context.getResources()
                                .getIdentifier(overlayConfig.getResourceName(), "raw", context.getPackageName());
                        imageView.setImageResource(resId);
                    } else {
                        /**
                         * Loading the image as a bitmap from the app directory
                         */
                        AppLoader appLoader = AppLoader.getInstance();
                        String appPath = appLoader.getAppPath();
                        String uri = appPath + "/" + overlayConfig.getResourceName();
                        imageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                    }

                    // Must be assigned before placeOverlay, which attaches this static field
                    // rather than the callback argument.
                    ImageOverlayNode.viewRenderable = viewRenderable;
                    placeOverlay(image, context, overlayConfig.getScale());
                });
    }

    private void placeOverlay(AugmentedImage image, Context context, double scale) {
        float currentScale = (float) scale;

        // Create an anchor at center of the image
        Anchor anchor = image.createAnchor(image.getCenterPose());
        setAnchor(anchor);

        Node pictureNode = new Node();

        // Set initial offset
        Pose pose = Pose.makeTranslation(0.0f, 0.0f, 0.0f);

        // Set the parent as the anchor node
        pictureNode.setParent(this);

        // Rotating 270 degrees about the X axis lays the upright view flat onto the plane of the
        // detected image.
        Quaternion rotation = Quaternion.axisAngle(new Vector3(1.0f, 0.0f, 0.0f), 270.0f);

        // Scale the picture
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels come from 250 per meter of extent, times scale and screen density, plus 0.5, then
        // rounded up. With an extent of 0.2 m, scale 1 and density 2, that is 100 + 0.5 = 100.5,
        // which ceil turns into 101. Height uses the Z extent and width uses the X extent.
        int height = (int) Math.ceil(250f * image.getExtentZ() * currentScale * metrics.density + 0.5f);
        int width = (int) Math.ceil(250f * image.getExtentX() * currentScale * metrics.density + 0.5f);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;

        pictureNode.setLocalPosition(new Vector3(pose.tx(), pose.ty(), pose.tz()));
        pictureNode.setLocalRotation(rotation);
        imageView.setLayoutParams(layoutParams);
        pictureNode.setRenderable(viewRenderable);
    }

}

/*
 * Plays a looping video on a chroma-key model anchored to a detected AR image. The constructor
 * creates a MediaPlayer from a raw resource or from a file under the app path and routes its
 * output into an ExternalTexture. It then builds the chroma_key_video model asynchronously. On
 * success the texture is bound to the material's videoTexture parameter and placeVideoOverlay
 * positions, scales and starts the video; a failure shows a long toast. pauseVideo, resumeVideo
 * and stopVideo control playback afterwards, and after stopVideo the first two do nothing.
 */
package app.bridge;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ExternalTexture;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class VideoOverlayNode extends AnchorNode {

    public static final String TAG = "KonyARAugmentedVideoOverlayNode";

    private ModelRenderable videoRenderable;

    private MediaPlayer mediaPlayer;
    private ExternalTexture externalTexture = new ExternalTexture();
    /**
     * Set only by stopVideo; pause and resume check it along with the null player.
     */
    private boolean released;

    @RequiresApi(api = Build.VERSION_CODES.N)
    public VideoOverlayNode(Context context, AugmentedImage image, OverlayConfig overlayConfig) {

        // App type 3 reads the video from a file under AppLoader's app path; other types look up
        // the configured name among raw resources.
        if (KonyMain.getAppType() != 3) {
            mediaPlayer = MediaPlayer.create(context, context.getResources()
                    .getIdentifier(overlayConfig.getResourceName(), "raw", context.getPackageName()));
        } else {
            /**
             * Loading the video from a file in the app directory
             */
            AppLoader appLoader = AppLoader.getInstance();
            String appPath = appLoader.getAppPath();
            String uri = appPath + "/" + overlayConfig.getResourceName();
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(uri)));
        }

        // The player draws into the texture's surface, which the model material samples once the
        // build callback binds it.
        mediaPlayer.setSurface(externalTexture.getSurface());
        mediaPlayer.setLooping(true);

        int chromaModelFileId = KonyMain.getAppContext().getResources()
                .getIdentifier("chroma_key_video", "raw", KonyMain.getAppContext().getPackageName());

        ModelRenderable.Builder modelBuilder;

        if(KonyMain.getAppType() != 3) {
            modelBuilder = ModelRenderable.builder().setSource(context, chromaModelFileId);
        } else {
            /**
             * The model file in the app directory is opened through a callable
             */
            AppLoader appLoader = AppLoader.getInstance();
            String appPath = appLoader.getAppPath();
            String path = appPath + "/chroma_key_video.sfb";
            // The Callable lets the builder open a fresh stream on the .sfb file when it needs
            // one, instead of opening the file here.
            Callable<InputStream> inputStreamCreator = new Callable<InputStream>() {
                @Override
                public InputStream call() throws Exception {
                    return  new FileInputStream(new File(path));
                }
            };
            modelBuilder = ModelRenderable.builder().setSource(context, inputStreamCreator);
        }

        modelBuilder
                .build()
                .thenAccept(renderable -> {
                    videoRenderable = renderable;
                    videoRenderable.getMaterial().setExternalTexture("videoTexture", externalTexture);
                    placeVideoOverlay(image, context, overlayConfig.getScale());

                }).exceptionally(throwable -> {
            // A failure in either the model build or the accept callback ends up here. It shows
            // the message centered and returns null, so the video node is never placed.
            Toast toast = Toast.makeText(context, throwable.getLocalizedMessage() + "\nUnable to load video renderable in AugmentedVideoOverlay ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return null;
        });
    }

    private void placeVideoOverlay(AugmentedImage image, Context context, double scale) {
        // The Z extent is the base size for both scale axes below.
        float imageWidth = image.getExtentZ();
        float currentScale = (float) scale;

        Anchor anchor = image.createAnchor(image.getCenterPose());
        setAnchor(anchor);

        Node videoNode = new Node();

        // Initial translation
        Pose pose = Pose.makeTranslation(0.0f, 0.0f, 0.0f);

        videoNode.setLocalRotation(Quaternion.axisAngle(new Vector3(1.0f, 0.0f, 0.0f), 270.0f));

        // Shifts the node along local Z by half the scaled Z extent; an extent of 0.2 m at scale 1
        // gives 0.1 m.
        videoNode.setLocalPosition(new Vector3(pose.tx(), pose.ty(), pose.tz() + .5f * image.getExtentZ() * currentScale));
        videoNode.setParent(this);

        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();

        // Width keeps the video's aspect ratio against the base size. A 1920x1080 video on a 0.2
        // base gives 0.2 * 1920 / 1080, about 0.356, while the height stays 0.2, and both are then
        // multiplied by scale. A zero video height yields an infinite or NaN width.
        float videoScaleByWidth = imageWidth * (videoWidth / videoHeight);
        float videoScaleByHeight = imageWidth;

        //Scaling the video
        videoNode.setLocalScale(new Vector3(videoScaleByWidth * currentScale, videoScaleByHeight * currentScale, 1f));

        // When playback starts here, the renderable is attached only after the first frame reaches
        // the texture, so the model never shows before a video frame exists. The listener then
        // removes itself, so it fires only once.
        if(!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            externalTexture.getSurfaceTexture().setOnFrameAvailableListener(surfaceTexture -> {
                try {
                    videoNode.setRenderable(videoRenderable);
                    externalTexture.getSurfaceTexture().setOnFrameAvailableListener(null);
                } catch (Exception ex) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, Log.getStackTraceString(ex));
                }
            });
        } else {
            // Already playing means frames are flowing, so the renderable is attached at once.
            videoNode.setRenderable(videoRenderable);
        }
    }

    public void pauseVideo() {
        if (!released && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resumeVideo() {
        if (!released && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops and releases the player, then nulls it and sets released. Later pause or resume calls
     * are skipped, and a second stopVideo does nothing.
     */
    public void stopVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            released = true;
        }
    }

}

/*
 * Sceneform AR fragment that, on each frame, places image or video overlays on detected augmented
 * images and polls the cloud anchor host or resolve state of models kept by a KonyAr instance.
 * refMap tells which overlay belongs to each reference image name, and augmentedImageMap records
 * the overlays already added to the scene. setKonyAr has to be called before the session is
 * configured or frames and touches arrive, because getSessionConfiguration, the touch listener and
 * onUpdate read konyAr without a null check. onResume hooks touch routing, and onDestroy stops any
 * playing videos and forgets the overlays.
 */
package com.solvavo.api.ui.ar;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.ux.ArFragment;
import com.solvavo.android.KonyApplication;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.bridge.OverlayConfig;
import app.bridge.ImageOverlayNode;
import app.bridge.VideoOverlayNode;

public class KonyArFragment extends ArFragment {

    private static final String TAG = "KonyArFragment";

    /**
     * Keyed by the tracked image, with the overlay node added to the scene as the value; an entry
     * is made when the image first reaches full tracking, and its presence stops a second overlay
     * being built for the same image.
     */
    public LinkedHashMap<AugmentedImage, AnchorNode> augmentedImageMap = new LinkedHashMap<>();
    /**
     * Maps an image name, as returned by AugmentedImage.getName, to its overlay settings; while it
     * is empty, updateAugmentedImages does no image work at all.
     */
    public LinkedHashMap<String, OverlayConfig> refMap = new LinkedHashMap<>();
    public boolean stopDetectionInProgress = false;
    private KonyAr konyAr = null;

    // Touch events are handled by the konyar here
    public Scene.OnPeekTouchListener peekTouchListener = (HitTestResult hitTestResult, MotionEvent motionEvent) -> {
        // Send ar touch event only when none of the previously placed model has been touched
        if(hitTestResult.getNode() == null) {
            konyAr.onTouch(motionEvent);
        }
    };

    /**
     * Needs to run before the fragment starts its session, since the session config, touch and
     * frame callbacks all use the stored instance.
     */
    public void setKonyAr(KonyAr k){
        konyAr = k;
    }

    @Override
    public Config getSessionConfiguration(Session session) {
        // Starts from Sceneform's default config so only the cloud anchor mode differs from it.
        Config config = super.getSessionConfiguration(session);
        // Cloud anchor mode is only enabled when cloud anchors are requested
        if(konyAr.enableCloudAnchors)
            config.setCloudAnchorMode(Config.CloudAnchorMode.ENABLED);
        return config;
    }

    /**
     * Keeps the screen on while the window has focus; losing focus does not clear the flag, only
     * onDestroy does.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus && getActivity() != null){
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity() != null){
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Video overlays are stopped before their references are dropped; any exception here is
        // logged at level 0 instead of being thrown out of teardown.
        try{
            for(Map.Entry<AugmentedImage, AnchorNode> entry: augmentedImageMap.entrySet()){
                if(entry.getValue() instanceof VideoOverlayNode){
                    ((VideoOverlayNode) entry.getValue()).stopVideo();
                }
            }
            augmentedImageMap.clear();
        }catch (Exception e){
            KonyApplication.getKonyLoggerInstance().log(0, TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A peek listener sees each touch before the scene dispatches it to nodes, which lets the
        // hit test decide whether KonyAr gets it.
        getArSceneView().getScene().addOnPeekTouchListener(peekTouchListener);
    }

    /**
     * Called on every frame: manages the image and video overlays of the tracked augmented images
     * and continuously updates the cloudAnchorState of the ModelEntries which are requested for hosting/resolving.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onUpdate(FrameTime frameTime) {
        super.onUpdate(frameTime);

        // Image overlays are handled first, then cloud anchor states are polled.
        updateAugmentedImages();

        // Continuously check the cloud anchor state of the anchors
        Set<String> keySet;
        // Each entry is read under the map's lock, and only those asking to host or resolve an
        // anchor are polled.
        synchronized (konyAr.modelListMap){
            keySet = konyAr.modelListMap.keySet();
        }
        for(String k : keySet) {
            KonyAr.ModelHolder entry;
            synchronized (konyAr.modelListMap){
                entry = konyAr.modelListMap.get(k);
            }
            if(   entry.operation == KonyAr.HOST_ANCHOR
               || entry.operation == KonyAr.RESOLVE_ANCHOR)
            {
                processCloudAnchor(entry);
            }
        }
    }

    /**
     * Leaves entries without an anchor or not in HOSTING or RESOLVING mode alone, so a finished
     * entry is not polled again. An error state sends the error callback and removes the model;
     * SUCCESS sends the success callback, and any other state keeps the mode so the next frame
     * polls again. For example HOSTING with SUCCESS becomes HOSTED, reports the cloud anchor id,
     * and returns early from then on.
     */
    private void processCloudAnchor(KonyAr.ModelHolder entry)
    {
        KonyAr.CloudAnchorMode anchorState = entry.cloudMode;

        Anchor anchor = entry.getAnchor();
        if(anchor == null){
            return;
        }

        if(anchorState != KonyAr.CloudAnchorMode.HOSTING && anchorState != KonyAr.CloudAnchorMode.RESOLVING){
            return;
        }

        // Get the cloudAnchorState and check for the appropriate state according to what we have requested
        Anchor.CloudAnchorState cloudAnchorState = anchor.getCloudAnchorState();
        if(anchorState == KonyAr.CloudAnchorMode.HOSTING) {
            if (cloudAnchorState.isError()) {
                anchorState = KonyAr.CloudAnchorMode.HOST_ERROR;
                konyAr.sendHostedCallback(entry.hostedCallback, KonyAr.STATUS_ERROR, "Error in hosting cloud anchor\n" + cloudAnchorState.name(), null, entry.config.modelId);
                // Removing entry as no more need of this entry
                synchronized (konyAr.modelListMap) {
                    konyAr.removeModelWithKey(entry.config.modelId);
                }
            } else if (cloudAnchorState == Anchor.CloudAnchorState.SUCCESS) {
                anchorState = KonyAr.CloudAnchorMode.HOSTED;
                konyAr.sendHostedCallback(entry.hostedCallback, KonyAr.STATUS_SUCCESS, "Hosted successfully", anchor.getCloudAnchorId(), entry.config.modelId);
                // After hosting, the model is attached only when the entry asked for it; a
                // resolved anchor is always attached.
                if(entry.addModelAfterHosting){
                    konyAr.attachModelFromAnchor(entry, anchor);
                }
            }
        } else if(anchorState == KonyAr.CloudAnchorMode.RESOLVING){
            if (cloudAnchorState.isError()) {
                anchorState = KonyAr.CloudAnchorMode.HOST_ERROR;
                konyAr.sendResolvedCallback(entry.resolvedCallback, KonyAr.STATUS_ERROR, "Error in resolving cloud anchor\n" + cloudAnchorState.name(), entry.config.modelId);
                // Removing entry as no more need of this entry
                synchronized (konyAr.modelListMap) {
                    konyAr.removeModelWithKey(entry.config.modelId);
                }
            } else if(cloudAnchorState == Anchor.CloudAnchorState.SUCCESS){
                anchorState = KonyAr.CloudAnchorMode.RESOLVED;
                konyAr.sendResolvedCallback(entry.resolvedCallback, KonyAr.STATUS_SUCCESS, "Resolved successfully", entry.config.modelId);
                konyAr.attachModelFromAnchor(entry, anchor);
            }
        }
        // Writes the new mode back to the entry, which is what ends polling once a final state is
        // reached.
        entry.cloudMode = anchorState;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void updateAugmentedImages() {
        synchronized (refMap){
            if(refMap.size() == 0){ // if no refs are provided then dont process anything
                return;
            }
        }
        // The frame is null until the camera has produced its first frame.
        Frame frame = getArSceneView().getArFrame();
        if(frame == null){ // no camera frame is available yet
            return;
        }
        // Only images whose tracking changed in this frame are returned, so unchanged images cost
        // nothing here.
        Collection<AugmentedImage> augmentedImages = frame.getUpdatedTrackables(AugmentedImage.class);
        for(AugmentedImage augmentedImage: augmentedImages){
            switch (augmentedImage.getTrackingState()) {
                case PAUSED:
                    break;
                case STOPPED:
                    synchronized (augmentedImageMap) {
                        // Once the image is stopped its entry is dropped, so a later detection
                        // builds a fresh overlay.
                        augmentedImageMap.remove(augmentedImage);
                    }
                    break;
                case TRACKING:
                    AnchorNode node;
                    synchronized (augmentedImageMap) {
                        node = augmentedImageMap.get(augmentedImage);
                    }
                    // LAST_KNOWN_POSE means the image is out of view and only its old pose
                    // remains, so any video is paused rather than stopped.
                    if(augmentedImage.getTrackingMethod() == AugmentedImage.TrackingMethod.LAST_KNOWN_POSE){
                        // Image is now lost
                        if(node instanceof VideoOverlayNode){
                            ((VideoOverlayNode) node).pauseVideo();
                        }
                    }else if(augmentedImage.getTrackingMethod() == AugmentedImage.TrackingMethod.FULL_TRACKING){
                        // Image is now found
                        if(node == null){
                            // Add a new overlay for the image tracked
                            OverlayConfig config;
                            synchronized (refMap){
                                // The reference image name links the detected image to the overlay
                                // settings given for it.
                                config = refMap.get(augmentedImage.getName());
                            }

                            if(config != null) {
                                // The alternate name picks the overlay kind: "image" or "video".
                                // With no config or any other value no overlay is made and nothing
                                // is stored, so the image is tried again the next time it is
                                // updated while fully tracked.
                                if (config.getAlternateName().equals("image")) {
                                    ImageOverlayNode imageOverlayNode = new ImageOverlayNode(this.getActivity(), augmentedImage, config);
                                    synchronized (augmentedImageMap) {
                                        augmentedImageMap.put(augmentedImage, imageOverlayNode);
                                    }
                                    getArSceneView().getScene().addChild(imageOverlayNode);
                                } else if (config.getAlternateName().equals("video")) {
                                    VideoOverlayNode videoOverlayNode = new VideoOverlayNode(this.getActivity(), augmentedImage, config);
                                    synchronized (augmentedImageMap) {
                                        augmentedImageMap.put(augmentedImage, videoOverlayNode);
                                    }
                                    getArSceneView().getScene().addChild(videoOverlayNode);
                                }
                            }
                        }else{
                            // Resume the video if it was paused
                            if(node instanceof VideoOverlayNode){
                                ((VideoOverlayNode) node).resumeVideo();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Static accessor for the KonyAr set through setKonyAr; it returns null if none was set.
     */
    public static KonyAr getKonyAr(KonyArFragment fragment){
        return fragment.konyAr;
    }
}

package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;

/**
 * Stand-in for Sceneform UX's ArFragment (Sceneform and ARCore are not served here; no camera, no
 * renderer): its view is an ArSceneView with a session configured by getSessionConfiguration. onUpdate is
 * the per-frame call of the scene.
 */
public class ArFragment extends Fragment {
    private ArSceneView arSceneView;
    private final TransformationSystem transformationSystem = new TransformationSystem();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(inflater.getContext());
        Session session = new Session();
        session.configure(getSessionConfiguration(session));
        arSceneView.setupSession(session);
        return arSceneView;
    }

    public Config getSessionConfiguration(Session session) {
        return new Config(session);
    }

    public ArSceneView getArSceneView() { return arSceneView; }

    public TransformationSystem getTransformationSystem() { return transformationSystem; }

    public void onUpdate(FrameTime frameTime) {
    }
}

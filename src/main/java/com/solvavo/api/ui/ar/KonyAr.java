/*
 * Hosts an ARCore and Sceneform scene inside a RelativeLayout widget that is driven from Lua
 * scripts. It shows a placeholder label until startRendering swaps in a KonyArFragment. It loads
 * 3D models and anchors each at a screen point, can host or resolve cloud anchors, and configures
 * augmented-image detection. Lua requests arrive as LuaTable arguments and are validated into a
 * ModelConfig and ModelHolder, and outcomes are reported by posting a message to a Lua Function's
 * event handler. modelListMap, locked on itself, tracks each model from the start of loading until
 * removal, and asynchronous load completions check it so that models removed meanwhile are
 * dropped. setArWidgetId must run before startRendering, and startRendering before model or
 * image-detection calls, because those need the fragment's scene view and session.
 */
package com.solvavo.api.ui.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Config;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Point;
import com.google.ar.core.Session;
import com.google.ar.core.Trackable;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.ar.sceneform.ux.TransformableNode;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyLabel;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.bridge.AppLoader;
import bridge.KonyWidget;
import app.bridge.ArWidget;
import app.bridge.OverlayConfig;
import app.bridge.ImageOverlayNode;
import app.bridge.VideoOverlayNode;
import app.bridge.StringDecoder;
import app.bridge.TouchHandler;
import app.bridge.SkinnableFlexWidget;
import app.bridge.KonyConfig;

/**
 * Implements SkinnableFlexWidget and KonyWidget so the framework can size the widget from
 * configured defaults and identify it by its widget type string.
 */
public class KonyAr extends RelativeLayout implements SkinnableFlexWidget, KonyWidget {

    /**
     * Millisecond timestamp appended to arWidgetId the first time the fragment is added; null
     * means no suffix has been assigned in the current add/remove cycle.
     */
    public String widgetIdSuffix = null;
    public static final String TAG = "KonyAr";

    /**
     * Anchor type applied to every addModel call that carries a modelConfig table; it is changed
     * through setAnchorType.
     */
    public int defaultAnchorType = ANCHOR_TYPE_ANY;

    /**
     * Visible while no AR fragment is shown; startRendering hides it and stopRendering shows it
     * again.
     */
    public final KonyLabel konyARPlaceHolderLabel;
    public String arWidgetId = null;
    /**
     * Serves both as this view's id and as the container id the AR fragment is added into.
     */
    public int arWidgetHashCode = 0;

    public KonyArFragment arFragment;
    public Context context;
    /**
     * Trackable filters for getNearestHitResult: 0 is any plane, 1 is a horizontal plane facing
     * either way, 2 is a vertical plane, 3 is a feature point and 4 is any trackable.
     */
    public static final int ANCHOR_TYPE_PLANE_ANY = 0;
    public static final int ANCHOR_TYPE_PLANE_HORINZONTAL = 1;
    public static final int ANCHOR_TYPE_PLANE_VERTICAL = 2;
    public static final int ANCHOR_TYPE_POINT = 3;
    public static final int ANCHOR_TYPE_ANY = 4;

    /**
     * Status values written into callback response tables; the detection pair uses the same values
     * 0 and 1 as the error/success pair.
     */
    public static final Integer STATUS_ERROR = 0;
    public static final Integer STATUS_SUCCESS = 1;
    public static final Integer DETECTION_CONFIGUARTION_FAILURE = 0;
    public static final Integer DETECTION_CONGIGUARTION_SUCCESS = 1;
    /**
     * The only overlay type strings startARImageDetection accepts.
     */
    public static final String OVERLAY_IMAGE = "image";
    public static final String OVERLAY_VIDEO = "video";
    /**
     * Operation codes for addModel: place a model only, place it and host its anchor in the cloud,
     * or place it on an anchor resolved from a cloud anchor ID.
     */
    public static final int ADD_MODEL_ONLY = 0;
    public static final int HOST_ANCHOR = 1;
    public static final int RESOLVE_ANCHOR = 2;
    /**
     * Stored as Double because Lua numbers arrive as Double, and addModel compares them with
     * equals, so 1.0 from Lua matches LOCATION_TYPE_ASSET.
     */
    private static final Double LOCATION_TYPE_RAW = 0.0;
    private static final Double LOCATION_TYPE_ASSET = 1.0;

    /**
     * Must be true before addModel accepts HOST_ANCHOR or RESOLVE_ANCHOR.
     */
    public boolean enableCloudAnchors;

    /**
     * Models keyed by their Lua id in insertion order. Every access synchronizes on the map
     * itself, since it is read and written both by the calling code and by callbacks posted to the
     * main thread.
     */
    public LinkedHashMap<String, ModelHolder> modelListMap = new LinkedHashMap<>();
    /**
     * Touch handlers grouped in two levels; onTouch feeds every event to each handler's detector.
     */
    private SparseArray<SparseArray<TouchHandler>> gestureControllers;

    public View getViewObject() {
        return this;
    }

    /**
     * Starts out holding only a centred placeholder label that fills the view; the AR fragment is
     * not created until startRendering.
     */
    public KonyAr(Context context) {
        super(context);
        this.context = context;
        konyARPlaceHolderLabel = new KonyLabel(context);
        konyARPlaceHolderLabel.setText("ARRenderer");
        konyARPlaceHolderLabel.setGravity(Gravity.CENTER);
        konyARPlaceHolderLabel.applySkin();
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, the value addRule expects for a rule that takes no anchor
        // view.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        konyARPlaceHolderLabel.setLayoutParams(layoutParams);
        addView(konyARPlaceHolderLabel);
    }

    /**
     * Creates the AR fragment, or reuses one already registered under the widget's tag, and links
     * it back to this widget. It does nothing when AR is unsupported or no activity is available,
     * which leaves arFragment unset, so hostOrResolveModel and startARImageDetection then report
     * that the renderer is not added.
     */
    private void addArFragment() {
        if (!ArWidget.isArSupported()) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "This device does not support ARRenderer");
            return;
        }
        if (KonyMain.getActContext() != null) {
            FragmentManager fragmentManager = KonyMain.getActContext().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The suffix is appended only once per add/remove cycle, which makes the fragment tag
            // differ from the bare widget id; removeArFragment resets it.
            if (widgetIdSuffix == null) {
                widgetIdSuffix = "" + System.currentTimeMillis();
                this.arWidgetId += widgetIdSuffix;
            }
            // Looking the fragment up by tag reuses one that is already attached, so repeated
            // startRendering calls do not stack fragments.
            arFragment = (KonyArFragment) fragmentManager.findFragmentByTag(this.arWidgetId);
            if (arFragment == null) {
                arFragment = new KonyArFragment();
                // The container id is this view's own id, so setArWidgetId must have run first.
                // commitAllowingStateLoss keeps the commit from throwing if the activity has
                // already saved its state.
                fragmentTransaction.add(arWidgetHashCode, arFragment, this.arWidgetId);
                fragmentTransaction.commitAllowingStateLoss();
            }
            // Runs for new and reused fragments alike, so the fragment always refers to this
            // widget.
            arFragment.setKonyAr(this);
        }
    }

    /**
     * Removes the fragment found under the current tag and clears arFragment. widgetIdSuffix is
     * reset even when no fragment was found, so the next add appends a fresh suffix.
     */
    private void removeArFragment() {
        if (KonyMain.getActContext() != null) {
            if (!ArWidget.isArSupported()) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "This device does not support ARRenderer");
                return;
            }
            FragmentManager fragmentManager = KonyMain.getActContext().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            arFragment = (KonyArFragment) fragmentManager.findFragmentByTag(this.arWidgetId);
            if (arFragment != null) {
                fragmentTransaction.remove(arFragment).commitAllowingStateLoss();
                arFragment = null;
            }
            widgetIdSuffix = null;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden widget takes no layout space.
     */
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Derives the numeric id from the widget id: the app's resource id when view ids are enabled,
     * otherwise the absolute value of the string's hash.
     */
    public void setArWidgetId(String arWidgetId) {
        this.arWidgetId = arWidgetId;
        if (KonyMain.enableViewID) {
            arWidgetHashCode = KonyMain.getKonyResourceID(this.arWidgetId);
        } else {
            arWidgetHashCode = Math.abs(arWidgetId.hashCode());
        }
        // The same number is later used as the fragment container id in addArFragment.
        setId(arWidgetHashCode);
    }

    /**
     * Default width and height come from framework configuration keys rather than from the
     * content.
     */
    @Override
    public long getPreferredWidth() {
       return KonyConfig.getDefaultSize("ARRendererWidth");
    }

    @Override
    public long getPreferredHeight() {
        return KonyConfig.getDefaultSize("ARRendererHeight");
    }

    @Override
    public String getKonyWidgetType() {
        return "KonyAR";
    }

    /**
     * Validates a Lua request into a ModelConfig and ModelHolder, then starts an asynchronous
     * model load whose completion places the model. Each validation failure sends STATUS_ERROR
     * with a message to modelConfig.callback and returns. With no activity it returns without
     * reporting anything. anchor_operation is ADD_MODEL_ONLY, HOST_ANCHOR or RESOLVE_ANCHOR.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void addModel(LuaTable luaTable, int anchor_operation) {

        if (KonyMain.getActContext() == null) {
            return;
        }

        KonyAr.ModelConfig config = new KonyAr.ModelConfig();

        Object param;
        LuaTable configs = null;
        Double locationType = LOCATION_TYPE_RAW;
        // The callback is read before anything else so that even a missing id can be reported to
        // it.
        if ((param = luaTable.getTable("modelConfig")) instanceof LuaTable) {
            configs = (LuaTable) param; // use this table for all other configurations
            if ((param = configs.getTable("callback")) instanceof Function) {
                config.callback = (Function) param;
            }
        }


        if ((param = luaTable.getTable("id")) instanceof String) {
            config.modelId = (String) param;
        } else {
            sendStatusCallback(config.callback, STATUS_ERROR, "Missing argument/Invalid argument id");
            return;
        }

        if ((param = luaTable.getTable("name")) instanceof String) {
            String modelName = (String) param;
            // Rejects an id that is already in the map, whether its model is still loading or
            // already placed.
            synchronized (modelListMap) {
                if (modelListMap.containsKey(config.modelId)) {
                    String error = "Ambiguous ID,model with id " + config.modelId + " is already exists";
                    sendStatusCallback(config.callback, STATUS_ERROR, error);
                    return;
                }
            }


            // Without a modelConfig table the location stays raw, the anchor type stays
            // ANCHOR_TYPE_ANY, the position stays 0,0 and every scale factor stays 1.0.
            if (configs != null) {
                locationType = (Double) CommonUtil.convertOrDefault(configs.getTable("modelLocationType"), CommonUtil.TYPE_NUMBER, LOCATION_TYPE_RAW);

                // The anchor type comes from the widget's defaultAnchorType, not from the request.
                // Values 0 to 3 are kept, and anything else, including 4, becomes ANCHOR_TYPE_ANY.
                int antype = getAnchorType();
                if (isValidAnchorType(antype)) {
                    config.anchorType = antype;
                } else {
                    config.anchorType = ANCHOR_TYPE_ANY;
                }

                // Resolved models are placed at the cloud anchor's pose, so no screen position is
                // read for them.
                if (anchor_operation != RESOLVE_ANCHOR) {

                    LuaTable position = null;
                    if ((param = configs.getTable("position")) instanceof LuaTable) {
                        position = (LuaTable) param;
                    }

                    // x must be a string. A bare number such as "30" gets a percent sign and
                    // becomes "30%" of the measured width. A value with a unit suffix is parsed
                    // against that width, and an empty string falls back to 50%. Anything else,
                    // including a non-string value that fails the cast, is reported as an invalid
                    // x.
                    if (position != null && (param = position.getTable("x")) != LuaNil.nil && param != null) {
                        try {
                            if ((CommonUtil.convertToType((String) param, CommonUtil.TYPE_NUMBER)) != null) {
                                param = param + "%";

                            }
                            // checking if valid region
                            if (CommonUtil.hasNumericSuffix((String) param, CommonUtil.UNIT_SUFFIXES)) {
                                config.positionX = CommonUtil.parseWithUnit((String) param, KonyAr.this.getMeasuredWidth());
                            } else {
                                if (!((String) param).isEmpty()) {
                                    sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter value x in position");
                                    return;
                                }
                                config.positionX = CommonUtil.parseWithUnit("50%", KonyAr.this.getMeasuredWidth());
                            }
                        } catch (Exception e) {
                            sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter value x in position");
                            return;
                        }
                    } else {
                        // A missing or nil x centres the model horizontally.
                        config.positionX = CommonUtil.parseWithUnit("50%", KonyAr.this.getMeasuredWidth());
                    }

                    // y follows the same rules as x, measured against the view's height.
                    if (position != null && (param = position.getTable("y")) != LuaNil.nil && param != null) {
                        try {
                            if ((CommonUtil.convertToType((String) param, CommonUtil.TYPE_NUMBER)) != null) {
                                param = param + "%";

                            }
                            // checking if valid region
                            if (CommonUtil.hasNumericSuffix((String) param, CommonUtil.UNIT_SUFFIXES)) {
                                config.positionY = CommonUtil.parseWithUnit((String) param, KonyAr.this.getMeasuredHeight());
                            } else {
                                if (!((String) param).isEmpty()) {
                                    sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter value y in position");
                                    return;
                                }
                                config.positionY = CommonUtil.parseWithUnit("50%", KonyAr.this.getMeasuredHeight());
                            }
                        } catch (Exception e) {
                            sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter value y in position");
                            return;
                        }
                    } else {
                        // A missing or nil y centres the model vertically.
                        config.positionY = CommonUtil.parseWithUnit("50%", KonyAr.this.getMeasuredHeight());
                    }
                }

                // Each scale factor is optional and keeps its default of 1.0 when absent; a
                // present value that does not convert to a number aborts the whole request.
                LuaTable scale = null;
                Double value_d;
                if ((param = configs.getTable("scale")) instanceof LuaTable) {
                    scale = (LuaTable) param;
                }

                if (scale != null && (param = scale.getTable("sx")) != LuaNil.nil && param != null) {
                    if ((value_d = (Double) CommonUtil.convertToType(param, CommonUtil.TYPE_NUMBER)) != null) {
                        config.scaleX = value_d;
                    } else {
                        sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter value sx in scale");
                        return;
                    }
                }
                if (scale != null && (param = scale.getTable("sy")) != LuaNil.nil && param != null) {
                    if ((value_d = (Double) CommonUtil.convertToType(param, CommonUtil.TYPE_NUMBER)) != null) {
                        config.scaleY = value_d;
                    } else {
                        sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter value sy in scale");
                        return;
                    }
                }
                if (scale != null && (param = scale.getTable("sz")) != LuaNil.nil && param != null) {
                    if ((value_d = (Double) CommonUtil.convertToType(param, CommonUtil.TYPE_NUMBER)) != null) {
                        config.scaleZ = value_d;
                    } else {
                        sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter value sz in scale");
                        return;
                    }
                }
            }


            ModelHolder modelHolder = new ModelHolder();

            // Hosting needs cloud anchors enabled and a callable onHostedCallback.
            // addModelAfterHosting is false when toBoolean yields null.
            if (anchor_operation == HOST_ANCHOR) {
                if (!enableCloudAnchors) {
                    sendStatusCallback(config.callback, STATUS_ERROR, "enableCloudAnchors is not set on ARRenderer");
                    return;
                }
                //validate callback for anchor hosting
                if ((param = luaTable.getTable("onHostedCallback")) instanceof Function) {
                    modelHolder.hostedCallback = (Function) param;
                } else {
                    sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter for onHostedCallback");
                    return;
                }
                Object addModelAfterHosting = CommonUtil.toBoolean(luaTable.getTable("addModelAfterHosting"));
                modelHolder.addModelAfterHosting = addModelAfterHosting == null ? false : (Boolean) addModelAfterHosting;
            } else if (anchor_operation == RESOLVE_ANCHOR) {
                if (!enableCloudAnchors) {
                    sendStatusCallback(config.callback, STATUS_ERROR, "enableCloudAnchors is not set on ARRenderer");
                    return;
                }
                if ((param = luaTable.getTable("onResolvedCallback")) instanceof Function) {
                    modelHolder.resolvedCallback = (Function) param;
                } else {
                    sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter for onResolvedCallback");
                    return;
                }
                if ((param = luaTable.getTable("cloudAnchorID")) instanceof String) {
                    modelHolder.cloudAnchorId = (String) param;
                } else {
                    sendStatusCallback(config.callback, STATUS_ERROR, "Invalid parameter for cloudAnchorID");
                    return;
                }
            }

            modelHolder.operation = anchor_operation;
            modelHolder.config = config;

            // Raw location: for app type 3 the model is a file in the app directory, with .sfb
            // added when the name has no dot. Otherwise the name is cut at its first dot
            // ("chair.sfb" gives "chair") and looked up as a raw resource.
            if (locationType.equals(LOCATION_TYPE_RAW)) {
                if (KonyMain.getAppType() != 3) {
                    if (modelName.indexOf(".") != -1) {
                        modelName = modelName.substring(0, modelName.indexOf("."));
                    }
                    int resId = getResources().getIdentifier(modelName, "raw", KonyMain.getAppContext().getPackageName());
                    if (resId > 0) {
                        loadModelFromResourceId(resId, modelHolder);
                    } else {
                        String error = "resource with name " + modelName + " not found";
                        sendStatusCallback(config.callback, STATUS_ERROR, error);
                    }
                } else {
                    String filePath = AppLoader.getAppPaths().getAppDirectory() + "/";

                    if (modelName.indexOf(".") == -1) {
                        modelName += ".sfb";
                    }
                    filePath += modelName;
                    registerModelFile(config, modelHolder, filePath);
                }
            } else if (locationType.equals(LOCATION_TYPE_ASSET)) {
                if (modelName.indexOf(".") == -1) {
                    modelName += ".sfb";
                }
                registerModelFile(config, modelHolder, modelName);
            } else {
                String error = "modelLocationType " + locationType + " is not supported";
                sendStatusCallback(config.callback, STATUS_ERROR, error);
                return;
            }


        } else {
            // A missing or non-string name is reported here, after the id has been validated.
            sendStatusCallback(config.callback, STATUS_ERROR, "Missing argument/Invalid argument name");
        }
    }

    /**
     * Registers the holder before loading starts, so duplicate ids are caught and
     * hostOrResolveModel can tell whether the model was removed during loading. A missing file is
     * reported without registering anything.
     */
    private void registerModelFile(ModelConfig config, ModelHolder holder, String filePath) {
        if (new File(filePath).exists()) {
            synchronized (modelListMap) {
                modelListMap.put(holder.config.modelId, holder);
            }
            // Loading is started on the main thread, as loadModelFromResourceId also does.
            KonyMain.runOnMainThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void run() {
                    invokeLoadModelFromFile(KonyAr.this, filePath, holder, config);
                }
            });
        } else {
            String error = "file not found in following location " + filePath;
            sendStatusCallback(config.callback, STATUS_ERROR, error);
        }
    }

    /**
     * Accepts only 0 to 3. ANCHOR_TYPE_ANY is excluded here, but it is also the fallback that
     * addModel uses for rejected values.
     */
    private boolean isValidAnchorType(int anchor_type) {
        return anchor_type <= ANCHOR_TYPE_POINT && anchor_type >= 0;
    }

    public void setEnableCloudAnchors(boolean enableCloudAnchors) {
        this.enableCloudAnchors = enableCloudAnchors;
    }

    /**
     * Cloud anchor state of a model. NONE is the default, and this class itself sets HOSTING and
     * RESOLVING.
     */
    public enum CloudAnchorMode {
        NONE, HOSTING, HOSTED, RESOLVING,RESOLVED, HOST_ERROR;

        public static CloudAnchorMode fromName(String typeName) {
            return StringDecoder.valueOfEnum(CloudAnchorMode.class, typeName);
        }
    }

    /**
     * Validated per-model settings. The positions are the screen coordinates passed to the hit
     * test, and the scales are applied to the model's anchor node.
     */
    public class ModelConfig {
        public String modelId;
        public Function callback;
        public float positionX;
        public float positionY;
        public Double scaleX = 1.0d, scaleY = 1.0d, scaleZ = 1.0d;
        public int anchorType = ANCHOR_TYPE_ANY;
    }

    /**
     * State for one model across its asynchronous load and placement: the loaded renderable, its
     * anchor and anchor node, the requested operation with its cloud anchor data and callbacks,
     * and its config.
     */
    public class ModelHolder {
        private Anchor anchor;
        private Renderable renderable;

        public Anchor getAnchor() {
            return anchor;
        }

        public void setAnchor(Anchor anchor) {
            this.anchor = anchor;
        }

        /**
         * Static accessors for the private renderable and anchor, used by the loading, placement
         * and removal code.
         */
        public static Renderable extractRenderable(ModelHolder modelHolder) {
            return modelHolder.renderable;
        }

        public static Renderable assignRenderable(ModelHolder modelHolder, Renderable renderable) {
            modelHolder.renderable = renderable;
            return renderable;
        }

        public static Anchor extractAnchor(ModelHolder modelHolder) {
            return modelHolder.anchor;
        }

        public AnchorNode anchorNode;
        public int operation = ADD_MODEL_ONLY;
        public Function hostedCallback;
        public Function resolvedCallback;
        public String cloudAnchorId;
        public boolean addModelAfterHosting;
        public CloudAnchorMode cloudMode = CloudAnchorMode.NONE;
        public ModelConfig config;
    }

    /**
     * Instead of calling the callback directly, posts it with a response table of status and
     * message to the callback's own event handler, with the table stored under "key0". Nothing is
     * sent when the callback is null or not callable.
     */
    private void sendStatusCallback(final Function callback, Integer status, String message) {
        if (callback != null && callback.isCallable()) {
            Bundle m_data;
            Message m_msg = Message.obtain();
            m_msg.what = 7;
            m_msg.obj = callback;

            m_data = new Bundle();
            LuaTable responseTable = new LuaTable();
            responseTable.setTable("status", status);
            responseTable.setTable("message", message);
            m_data.putSerializable("key0", responseTable);
            m_msg.setData(m_data);
            callback.getEventHandler().postEvent(m_msg);
        }
    }

    /**
     * Same delivery as sendStatusCallback, with the cloud anchor ID and model id added to the
     * response table.
     */
    public void sendHostedCallback(final Function callback, Integer status, String message, String cloudAnchorID, String modelId) {
        if (callback != null && callback.isCallable()) {
            Bundle m_data;
            Message m_msg = Message.obtain();
            m_msg.what = 7;
            m_msg.obj = callback;

            m_data = new Bundle();
            LuaTable responseTable = new LuaTable();
            responseTable.setTable("status", status);
            responseTable.setTable("message", message);
            responseTable.setTable("cloudAnchorID", cloudAnchorID);
            responseTable.setTable("id", modelId);
            m_data.putSerializable("key0", responseTable);
            m_msg.setData(m_data);
            callback.getEventHandler().postEvent(m_msg);
        }
    }

    /**
     * Same delivery as sendStatusCallback, with the model id added to the response table.
     */
    public void sendResolvedCallback(final Function callback, Integer status, String message, String modelId) {
        if (callback != null && callback.isCallable()) {
            Bundle m_data;
            Message m_msg = Message.obtain();
            m_msg.what = 7;
            m_msg.obj = callback;

            m_data = new Bundle();
            LuaTable responseTable = new LuaTable();
            responseTable.setTable("status", status);
            responseTable.setTable("message", message);
            responseTable.setTable("id", modelId);
            m_data.putSerializable("key0", responseTable);
            m_msg.setData(m_data);
            callback.getEventHandler().postEvent(m_msg);
        }
    }

    /**
     * Hit-tests the current AR frame at screen point x,y and returns the closest hit whose
     * trackable matches anchorType. Returns null when there is no scene view or frame, or when
     * nothing matches.
     */
    public HitResult getNearestHitResult(float x, float y, int anchorType) {
        if (arFragment.getArSceneView() == null || arFragment.getArSceneView().getArFrame() == null) {
            return null;
        }
        List<HitResult> hitResults = arFragment.getArSceneView().getArFrame().hitTest(x, y);

        // -1000 marks that no hit has been taken yet. The first matching hit is always accepted,
        // and later ones replace it only when closer: for matching distances 2.0, 0.5 and 1.2 the
        // result is the 0.5 hit.
        float distance = -1 * 1000;
        HitResult nearestHitResult = null;

        for (int i = 0, size = hitResults.size(); i < size; i++) {
            HitResult hit = hitResults.get(i);
            Trackable trackable = hit.getTrackable();

            // The horizontal type accepts planes facing up or down, the vertical type only
            // vertical planes, and plane-any any plane regardless of orientation.
            if (anchorType == ANCHOR_TYPE_ANY ||
                    (anchorType == ANCHOR_TYPE_PLANE_ANY && trackable instanceof Plane) ||
                    (anchorType == ANCHOR_TYPE_POINT && trackable instanceof Point) ||
                    (anchorType == ANCHOR_TYPE_PLANE_VERTICAL && trackable instanceof Plane && ((Plane) trackable).getType() == Plane.Type.VERTICAL) ||
                    (anchorType == ANCHOR_TYPE_PLANE_HORINZONTAL && trackable instanceof Plane && ((Plane) trackable).getType() == Plane.Type.HORIZONTAL_DOWNWARD_FACING) ||
                    (anchorType == ANCHOR_TYPE_PLANE_HORINZONTAL && trackable instanceof Plane && ((Plane) trackable).getType() == Plane.Type.HORIZONTAL_UPWARD_FACING)) {
                if (hit.getDistance() < distance || distance == -1 * 1000) {
                    distance = hit.getDistance();
                    nearestHitResult = hit;
                }
            }
        }

        return nearestHitResult;
    }

    /**
     * Removes each string id in the vector; non-string entries and unknown ids are skipped.
     */
    public void removeModel(Vector modelIDs) {
        if (modelIDs != null && modelIDs.size() > 0) {
            for (int i = 0, size = modelIDs.size(); i < size; i++) {
                Object modelId = modelIDs.get(i);
                if (modelId instanceof String) {
                    String key = (String) modelId;
                    removeModelWithKey(key);
                }
            }
        }
    }

    /**
     * Detaches the ARCore anchor so it is no longer tracked, unlinks the anchor node from the
     * scene, then drops the map entry. Dropping the entry also makes a load that is still running
     * discard its result in hostOrResolveModel.
     */
    public void removeModelWithKey(String modelID) {
        ModelHolder holder;

        synchronized (modelListMap) {
            holder = modelListMap.get(modelID);
        }

        if (holder == null) return;

        if (ModelHolder.extractAnchor(holder) != null) {
            ModelHolder.extractAnchor(holder).detach();
        }

        if (holder.anchorNode != null) {
            holder.anchorNode.setParent(null);
            holder.anchorNode = null;
        }

        synchronized (modelListMap) {
            modelListMap.remove(modelID);
        }
    }

    /**
     * Hides the placeholder and adds the AR fragment on the main thread, where view changes and
     * fragment transactions must run.
     */
    public void startRendering() {
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                konyARPlaceHolderLabel.setVisible(GONE);
                showArFragment(KonyAr.this);
            }
        });
    }

    /**
     * Empties the model map at once, so loads still in flight are dropped by hostOrResolveModel.
     * It then shows the placeholder and removes the fragment on the main thread.
     */
    public void stopRendering() {
        synchronized (modelListMap) {
            modelListMap.clear();
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                konyARPlaceHolderLabel.setVisible(VISIBLE);
                hideArFragment(KonyAr.this);
            }
        });
    }

    /**
     * Does nothing until setGestureControllerList has supplied handlers; after that, each event
     * goes to every handler in both levels.
     */
    public void onTouch(MotionEvent event) {
        if (gestureControllers != null) {
            for (int i = 0, size = gestureControllers.size(); i < size; i++) {
                SparseArray<TouchHandler> list = gestureControllers.valueAt(i);
                for (int j = 0; j < list.size(); j++) {
                    list.valueAt(j).detector.onTouchEvent(event);
                }
            }
        }
    }

    /**
     * Replaces the whole handler set; the given array is kept by reference.
     */
    public void setGestureControllerList(SparseArray<SparseArray<TouchHandler>> list) {
        this.gestureControllers = list;
    }

    /**
     * Registers the holder, then builds the renderable from the raw resource on the main thread.
     * On success the renderable is stored and placement follows. On failure an error is sent and
     * the id is unregistered, so it can be used again.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void loadModelFromResourceId(int id, KonyAr.ModelHolder holder) {
        synchronized (modelListMap) {
            modelListMap.put(holder.config.modelId, holder);
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ModelRenderable.builder()
                        .setSource(KonyMain.getActContext(), id)
                        .build()
                        .thenAccept(renderable -> {
                                    ModelHolder.assignRenderable(holder, renderable);
                                    invokeHostOrResolve(KonyAr.this, holder);
                                }
                        )
                        .exceptionally(
                                throwable -> {
                                    KonyAr.sendStatus(KonyAr.this, holder.config.callback, STATUS_ERROR, "Loading of Model Failed");
                                    synchronized (modelListMap) {
                                        modelListMap.remove(holder.config.modelId);
                                    }
                                    return null;
                                });
            }
        });
    }

    /**
     * Builds the renderable from a file stream. The Callable opens a new FileInputStream whenever
     * the builder asks for the source. Success and failure are handled as in
     * loadModelFromResourceId.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void loadModelFromFile(String filePath, ModelHolder holder, ModelConfig config) {
        Callable<InputStream> assetInputSream =
                new Callable<InputStream>() {

                    @Override
                    public InputStream call() throws Exception {
                        File f = new File(filePath);
                        return new FileInputStream(f);
                    }
                };

        ModelRenderable.builder()
                .setSource(KonyMain.getActContext(), assetInputSream)
                .build()

                .thenAccept(renderable -> {
                            ModelHolder.assignRenderable(holder, renderable);
                            hostOrResolveModel(holder);
                        }
                )
                .exceptionally(
                        throwable -> {
                            sendStatusCallback(config.callback, STATUS_ERROR, "Loading of Model Failed");
                            synchronized (modelListMap) {
                                modelListMap.remove(holder.config.modelId);
                            }
                            return null;
                        });
    }


    /**
     * Places a loaded model. A holder that is no longer in the map was removed while loading and
     * is ignored. Without a running session, the entry is removed and an error is sent.
     */
    private void hostOrResolveModel(ModelHolder holder) {
        synchronized (modelListMap) {
            if (!modelListMap.containsValue(holder)) {
                return;
            }
        }
        ModelConfig config = holder.config;

        if ((arFragment != null && arFragment.getArSceneView() != null) && arFragment.getArSceneView().getSession() != null) {
            Session session = arFragment.getArSceneView().getSession();
            Anchor anchor = null;
            // Resolve: the anchor comes from the cloud anchor ID rather than from a hit test. The
            // method stores it and returns without attaching a node or sending a status callback.
            if (holder.operation == RESOLVE_ANCHOR) {
                holder.cloudMode = CloudAnchorMode.RESOLVING;
                anchor = session.resolveCloudAnchor(holder.cloudAnchorId);
                holder.setAnchor(anchor);
                synchronized (modelListMap) {
                    modelListMap.put(config.modelId, holder);
                }
                return;
            }

            // Host and plain add both anchor at the nearest matching hit for the configured screen
            // point. When there is no hit the request fails and its id is freed.
            HitResult nearestHitResult = getNearestHitResult(config.positionX, config.positionY, config.anchorType);
            if (nearestHitResult == null) {
                String error = "Couldn't find Trackable for given x:" + config.positionX + ",y:" + config.positionY;
                sendStatusCallback(config.callback, STATUS_ERROR, error);
                synchronized (modelListMap) {
                    modelListMap.remove(holder.config.modelId);
                }
                return;
            }
            anchor = session.createAnchor(nearestHitResult.getHitPose());
            // Hosting replaces the local anchor with the one returned by hostCloudAnchor, and the
            // returned anchor is the one stored and used for the node.
            if (holder.operation == HOST_ANCHOR) {
                anchor = session.hostCloudAnchor(anchor);
                holder.cloudMode = CloudAnchorMode.HOSTING;
            }
            holder.setAnchor(anchor);
            synchronized (modelListMap) {
                modelListMap.put(config.modelId, holder);
            }
            // addModelAfterHosting defers attaching the node. It is false for plain adds, so those
            // models are attached at once.
            if (!holder.addModelAfterHosting) {
                attachModelFromAnchor(holder, anchor);
            }

        } else {
            synchronized (modelListMap) {
                modelListMap.remove(holder.config.modelId);
            }
            sendStatusCallback(config.callback, STATUS_ERROR, "Please make sure ARRenderer is added");
        }
    }

    /**
     * Builds the node chain for a placed model: an AnchorNode under the scene carrying the
     * configured scale, and a child TransformableNode holding the renderable. The child is tied to
     * the fragment's transformation system so the user can move, rotate and scale it by gesture.
     * Success is reported once both nodes are attached, and arFragment must have a scene view.
     */
    public void attachModelFromAnchor(ModelHolder m_holder, Anchor anchor) {
        ModelConfig config = m_holder.config;

        AnchorNode anchorNode = new AnchorNode(anchor);
        m_holder.anchorNode = anchorNode;
        anchorNode.setLocalScale(new Vector3(config.scaleX.floatValue(), config.scaleY.floatValue(), config.scaleZ.floatValue()));
        anchorNode.setParent(arFragment.getArSceneView().getScene());
        TransformableNode node = new TransformableNode(arFragment.getTransformationSystem());

        node.setRenderable(ModelHolder.extractRenderable(m_holder));
        node.setParent(anchorNode);
        sendStatusCallback(config.callback, STATUS_SUCCESS, "Model Added Successfully");
    }

    // image recognition

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void startARImageDetection(Vector imageConfigs, final Function callback) {
        // Configures augmented-image tracking from a vector of Lua image configs, replacing any
        // earlier set. Every config is validated and recorded in the fragment's refMap before any
        // bitmap is decoded; the first invalid config sends DETECTION_CONFIGUARTION_FAILURE and
        // stops.
        Session session = null;
        if ((arFragment != null && arFragment.getArSceneView() != null) && (session = arFragment.getArSceneView().getSession()) != null) {

            ArrayList<String> resourceNames = new ArrayList<>();
            // refMap is locked while it is rebuilt, and is cleared first so that only this call's
            // images map to overlays.
            synchronized (arFragment.refMap) {
                arFragment.refMap.clear();
                Object param = null;
                for (int i = 0, size = imageConfigs.size(); i < size; i++) {
                    LuaTable imageConfig = (LuaTable) imageConfigs.get(i);
                    if (!((param = imageConfig.getTable("referenceImage")) instanceof String)) {
                        sendStatusCallback(callback, KonyAr.DETECTION_CONFIGUARTION_FAILURE, "referenceImage not found");
                        return;
                    }

                    String resourceName = (String) param;
                    // Outside app type 3, names are raw resource names, so the extension is cut at
                    // the first dot; app type 3 keeps the full file name.
                    if (KonyMain.getAppType() != 3) {
                        if (resourceName.indexOf(".") != -1) {
                            resourceName = resourceName.substring(0, resourceName.indexOf("."));
                        }
                    }

                    if (!isValidRawResource(resourceName)) {
                        String error = "resource with name " + resourceName + " not found";
                        sendStatusCallback(callback, KonyAr.DETECTION_CONFIGUARTION_FAILURE, error);
                        return;
                    }

                    param = null;
                    if (!((param = imageConfig.getTable("overlay")) instanceof LuaTable)) {
                        String error = "overlay config not found for " + resourceName;
                        sendStatusCallback(callback, KonyAr.DETECTION_CONFIGUARTION_FAILURE, error);
                        return;
                    }

                    LuaTable overlayConfig = (LuaTable) param;
                    OverlayConfig internalConfig = new OverlayConfig();
                    if (!((param = overlayConfig.getTable("src")) instanceof String)) {
                        String error = "overlay src not found for " + resourceName;
                        sendStatusCallback(callback, KonyAr.DETECTION_CONFIGUARTION_FAILURE, error);
                        return;
                    }
                    String src = (String) param;
                    if (KonyMain.getAppType() != 3) {
                        if (src.indexOf(".") != -1) {
                            src = src.substring(0, src.indexOf("."));
                        }
                    }

                    String overlayType = null;
                    if ((param = overlayConfig.getTable("type")) instanceof String) {
                        overlayType = (String) param;
                    }
                    // type must be exactly "image" or "video"; a missing or other value fails.
                    if (overlayType == null || (!(overlayType.equals(KonyAr.OVERLAY_IMAGE) || overlayType.equals(KonyAr.OVERLAY_VIDEO)))) {
                        String error = "overlay type is not valid for " + resourceName;
                        sendStatusCallback(callback, KonyAr.DETECTION_CONFIGUARTION_FAILURE, error);
                        return;
                    }

                    if (!isValidRawResource(src)) {
                        String error = "resource with name " + src + " not found";
                        sendStatusCallback(callback, KonyAr.DETECTION_CONFIGUARTION_FAILURE, error);
                        return;
                    }


                    // Scale is read from the image config, not from the overlay table, and
                    // defaults to 1.0. The overlay type is stored as the alternate name.
                    internalConfig.setScale((Double) CommonUtil.convertOrDefault(imageConfig.getTable("scale"), CommonUtil.TYPE_NUMBER, 1.0d));
                    internalConfig.setResourceName(src);
                    internalConfig.setAlternateName(overlayType);

                    resourceNames.add(resourceName);
                    // Keyed by the reference image name, the same name the image is added to the
                    // database under below.
                    arFragment.refMap.put(resourceName, internalConfig);
                }
            }


            // Bitmaps are decoded from raw resources or app-directory files, added to a fresh
            // database, and applied to the session. Any exception reports failure with the
            // exception's class name and logs the stack trace.
            try {
                AugmentedImageDatabase database = new AugmentedImageDatabase(session);
                Bitmap bitmap;
                for (String name : resourceNames) {
                    if (KonyMain.getAppType() != 3) {
                        int id = getResources().getIdentifier(name, "raw", KonyMain.getAppContext().getPackageName());
                        bitmap = BitmapFactory.decodeStream(getResources().openRawResource(id));
                    } else {
                        String imagePath = AppLoader.getAppPaths().getAppDirectory() + "/";
                        bitmap = BitmapFactory.decodeFile(imagePath + name);
                    }

                    database.addImage(name, bitmap);
                }

                Config config = session.getConfig();
                config.setAugmentedImageDatabase(database);
                session.configure(config);
                sendStatusCallback(callback, KonyAr.DETECTION_CONGIGUARTION_SUCCESS, "Configured Successfully");
            } catch (Exception e) {
                sendStatusCallback(callback, KonyAr.DETECTION_CONFIGUARTION_FAILURE, "Configuration failed Please check the logs for further information\n" + e.getClass().getName());
                KonyApplication.getKonyLoggerInstance().log(0, TAG, Log.getStackTraceString(e));
            }


        } else {
            sendStatusCallback(callback, KonyAr.DETECTION_CONFIGUARTION_FAILURE, "Please make sure ARRenderer is added and startRendering is called");
        }
    }

    /**
     * Clears the reference map, removes overlay nodes on the main thread, and gives the session an
     * empty image database so no images are tracked. Does nothing without a session.
     */
    public void stopARImageDetection() {
        Session session = null;
        if ((arFragment != null && arFragment.getArSceneView() != null) && (session = arFragment.getArSceneView().getSession()) != null) {
            synchronized (arFragment.refMap) {
                arFragment.refMap.clear();
            }
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (arFragment.augmentedImageMap) {
                        for (Map.Entry entry : arFragment.augmentedImageMap.entrySet()) {
                            // Video overlays are stopped and then detached, and image overlays are
                            // detached; the map is emptied afterwards.
                            if (entry.getValue() instanceof VideoOverlayNode) {
                                ((VideoOverlayNode) entry.getValue()).stopVideo();
                                ((VideoOverlayNode) entry.getValue()).setParent(null);
                            } else if (entry.getValue() instanceof ImageOverlayNode) {
                                ((ImageOverlayNode) entry.getValue()).setParent(null);
                            }
                        }
                        arFragment.augmentedImageMap.clear();
                    }
                }
            });

            AugmentedImageDatabase database = new AugmentedImageDatabase(session);
            Config config = session.getConfig();
            config.setAugmentedImageDatabase(database);
            session.configure(config);
        }
    }

    /**
     * True when the name resolves: outside app type 3, to a raw resource id above 0 (getIdentifier
     * returns 0 when nothing is found); in app type 3, to an existing file in the app directory.
     */
    public boolean isValidRawResource(String resourceName) {
        if (KonyMain.getAppType() != 3) {
            int resId = getResources().getIdentifier(resourceName, "raw", KonyMain.getAppContext().getPackageName());
            if (resId > 0) {
                return true;
            }
        } else {
            String filePath = AppLoader.getAppPaths().getAppDirectory() + "/";
            filePath += resourceName;
            if ((new File(filePath)).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the fragment and empties modelListMap, so any pending load is dropped when it
     * completes.
     */
    public void cleanup() {
        removeArFragment();
        synchronized (modelListMap) {
            modelListMap.clear();
        }
    }

    /**
     * Static entry point forwarding to the private loadModelFromFile; the main-thread runnable in
     * registerModelFile calls it.
     */
    public static void invokeLoadModelFromFile(KonyAr instance, String filePath, ModelHolder holder, ModelConfig config) {
        instance.loadModelFromFile(filePath, holder, config);
    }

    /**
     * Stores the anchor type that addModel reads later; the value is checked only when a model is
     * added.
     */
    public void setAnchorType(int anchorType) {
        this.defaultAnchorType = anchorType;
    }

    public int getAnchorType() {
        return this.defaultAnchorType;
    }

    /**
     * Static entry points that forward to the private fragment, status and placement methods, used
     * by the posted runnables and load callbacks.
     */
    public static void showArFragment(KonyAr instance) {
        instance.addArFragment();
    }

    public static void hideArFragment(KonyAr instance) {
        instance.removeArFragment();
    }

    public static void sendStatus(KonyAr instance, final Function callback, Integer status, String message) {
        instance.sendStatusCallback(callback, status, message);
    }

    public static void invokeHostOrResolve(KonyAr instance, ModelHolder holder) {
        instance.hostOrResolveModel(holder);
    }
}

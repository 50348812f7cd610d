package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Config;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.ar.KonyAr;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArRendererTest {
    static final String ADD_MODEL = Names.of(0x8ddd97ff, 0x8ddd97bb);
    static final String UPDATE = Names.of(0x4ef71dc4, 0x1311a3e5, 0x1311a357);
    static final String START = Names.of(0x5d60c6cd, 0x1311a333, 0x1311a356);
    static final String STOP = Names.of(0x4ef71da2, 0x8ddd970b, 0x5d60c6e3);
    static final String START_DETECTION = Names.of(0x4ef71db2, 0x8ddd97ba);
    static final String STOP_DETECTION = Names.of(0x5d60c62a, 0x4ef71d92);
    static final String ADD_TRACKED = Names.of(0x4ef71db6, 0x8ddd97fc, 0x4ef71d97);
    static final String ADD_OVERLAY = Names.of(0x1311a3a8, 0x5d60c6e5);

    final BlockingQueue<LuaTable> results = new LinkedBlockingQueue<>();
    final LuaTableListLibrary library = new LuaTableListLibrary();
    final Function callback = new Function() {
        @Override
        public Object[] execute(Object[] args) {
            results.add((LuaTable) args[0]);
            return null;
        }
    };
    File dir;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        glEs(0x30000);
        KonyMain.getVM().register("ARRenderer", library);
        dir = Files.createTempDirectory("ar").toFile();
    }

    static void glEs(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf((ActivityManager) KonyMain.getAppContext().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);
        ArWidget.arSupported = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LuaTable table(Object... keysAndValues) {
        LuaTable t = new LuaTable();
        for (int i = 0; i < keysAndValues.length; i += 2) t.setTable(keysAndValues[i], keysAndValues[i + 1]);
        return t;
    }

    static LuaTable list(Object item) {
        LuaTable t = new LuaTable();
        t.list.add(item);
        return t;
    }

    LuaTable next() throws InterruptedException {
        LuaTable t = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no callback", t);
        return t;
    }

    // The renderer object of the script (through the VM's class library path), its view in the form shown, rendering.
    ArWidget renderer(Object... props) {
        LuaTable basic = table(props);
        basic.setTable(LuaWidget_ID, "ar1");
        ArWidget widget = (ArWidget) KonyJSVM.createJSObject("voltmx.ui.ARRenderer", new Object[] {basic, new LuaTable(), new LuaTable()});
        com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams params = new com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams(0, 0);
        params.flexWidth = com.solvavo.api.ui.flex.KonyFlexLayout.FlexUtils.parseLength("100%");
        params.flexHeight = com.solvavo.api.ui.flex.KonyFlexLayout.FlexUtils.parseLength("100%");
        FormController.getCurrentForm().addWidget(widget.getWidget(), params);
        library.execute(START, new Object[] {widget});
        idle();
        return widget;
    }

    static final String LuaWidget_ID = com.solvavo.api.ui.LuaWidget.ID_KEY;

    static ArSceneView scene(ArWidget widget) {
        return ArWidget.getKonyAr(widget).arFragment.getArSceneView();
    }

    LuaTable model(String id, String file) throws Exception {
        File f = new File(dir, file);
        Files.write(f.toPath(), new byte[] {1, 2, 3});
        return table("id", id, "name", f.getPath(), "modelConfig", table("modelLocationType", 1.0, "callback", callback));
    }

    @Test
    public void rendererInTheFormAddsAModelOnAPlaneUpdatesAndStops() throws Exception {
        ArWidget widget = renderer();
        KonyAr ar = ArWidget.getKonyAr(widget);
        assertSame(FormController.getCurrentForm(), findForm(ar));
        ArSceneView view = scene(widget);
        assertSame(ar, view.getParent());
        assertEquals(View.GONE, ar.konyARPlaceHolderLabel.getVisibility());

        view.getArFrame().hits.add(new HitResult(new Plane(Plane.Type.VERTICAL), 2f, Pose.makeTranslation(0, 0, -2)));
        library.execute(ADD_MODEL, new Object[] {widget, list(model("m1", "chair.sfb"))});
        idle();
        LuaTable status = next();
        assertEquals(1, status.getTable("status"));
        AnchorNode anchorNode = ar.modelListMap.get("m1").anchorNode;
        assertSame(view.getScene(), anchorNode.getParent());
        Node model = anchorNode.getChildren().get(0);
        assertEquals(3, ((ModelRenderable) model.getRenderable()).getData().length);

        library.execute(UPDATE, new Object[] {widget, table(ArWidget.PLACEHOLDER_TEXT_KEY, "Point the camera")});
        idle();
        assertEquals("Point the camera", ar.konyARPlaceHolderLabel.getText().toString());

        library.execute(STOP, new Object[] {widget});
        idle();
        assertTrue(ar.modelListMap.isEmpty());
        assertNull(ar.arFragment);
        assertEquals(View.VISIBLE, ar.konyARPlaceHolderLabel.getVisibility());
    }

    static com.solvavo.api.ui.KonyForm findForm(View v) {
        while (v != null && !(v instanceof com.solvavo.api.ui.KonyForm)) v = (View) v.getParent();
        return (com.solvavo.api.ui.KonyForm) v;
    }

    @Test
    public void addModelReportsItsErrorsThroughTheCallback() throws Exception {
        ArWidget widget = renderer();
        KonyAr ar = ArWidget.getKonyAr(widget);
        LuaTable noId = model("x", "a.sfb");
        noId.setTable("id", 5.0);
        library.execute(ADD_MODEL, new Object[] {widget, list(noId)});
        assertEquals("Missing argument/Invalid argument id", next().getTable("message"));

        LuaTable raw = table("id", "r", "name", "nothere.sfb", "modelConfig", table("callback", callback));
        library.execute(ADD_MODEL, new Object[] {widget, list(raw)});
        assertEquals("resource with name nothere not found", next().getTable("message"));

        // no plane under the position: the model is not kept
        library.execute(ADD_MODEL, new Object[] {widget, list(model("m", "b.sfb"))});
        idle();
        assertEquals(0, next().getTable("status"));
        assertTrue(ar.modelListMap.isEmpty());

        // a cloud anchor needs enableCloudAnchors
        library.execute(ADD_TRACKED, new Object[] {widget, list(model("t", "c.sfb"))});
        assertEquals("enableCloudAnchors is not set on ARRenderer", next().getTable("message"));

        // the library's own argument checks
        assertEquals(100, AppLibrariesTest.code(() -> library.execute(ADD_MODEL, new Object[] {widget})));
        assertEquals(100, AppLibrariesTest.code(() -> library.execute(ADD_OVERLAY, new Object[] {widget, new LuaTable()})));
        assertEquals(101, AppLibrariesTest.code(() -> library.execute(START, new Object[0])));
        assertEquals(100, AppLibrariesTest.code(() -> library.execute(START_DETECTION, new Object[] {widget, list(table())})));
        assertEquals(101, AppLibrariesTest.code(() -> KonyJSVM.createJSObject("voltmx.ui.ARRenderer", new Object[0])));
    }

    @Test
    public void cloudAnchorsAreHostedAndResolvedOnTheFrameUpdates() throws Exception {
        ArWidget widget = renderer(ArWidget.ENABLE_CLOUD_ANCHORS_KEY, Boolean.TRUE);
        KonyAr ar = ArWidget.getKonyAr(widget);
        ArSceneView view = scene(widget);
        assertEquals(Config.CloudAnchorMode.ENABLED, view.getSession().getConfig().getCloudAnchorMode());
        view.getArFrame().hits.add(new HitResult(new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING), 1f, Pose.makeTranslation(0, 0, -1)));

        LuaTable hosted = model("h", "h.sfb");
        hosted.setTable("onHostedCallback", callback);
        hosted.setTable("addModelAfterHosting", Boolean.TRUE);
        library.execute(ADD_OVERLAY, new Object[] {widget, list(hosted)});
        idle();
        KonyAr.ModelHolder holder = ar.modelListMap.get("h");
        assertEquals(KonyAr.CloudAnchorMode.HOSTING, holder.cloudMode);
        assertNull(holder.anchorNode);
        holder.getAnchor().setCloudAnchorState(Anchor.CloudAnchorState.SUCCESS, "cloud-1");
        ar.arFragment.onUpdate(new FrameTime());
        LuaTable result = next();
        assertEquals("cloud-1", result.getTable("cloudAnchorID"));
        assertEquals("h", result.getTable("id"));
        assertEquals(1, next().getTable("status")); // the model, added after hosting
        assertSame(view.getScene(), holder.anchorNode.getParent());

        LuaTable resolved = model("r", "r.sfb");
        resolved.setTable("onResolvedCallback", callback);
        resolved.setTable("cloudAnchorID", "cloud-2");
        library.execute(ADD_TRACKED, new Object[] {widget, list(resolved)});
        idle();
        Anchor anchor = ar.modelListMap.get("r").getAnchor();
        assertEquals("cloud-2", anchor.getCloudAnchorId());
        anchor.setCloudAnchorState(Anchor.CloudAnchorState.ERROR_CLOUD_ID_NOT_FOUND, "cloud-2");
        ar.arFragment.onUpdate(new FrameTime());
        assertEquals(0, next().getTable("status"));
        assertNull(ar.modelListMap.get("r"));
        assertTrue(anchor.isDetached());
    }

    @Test
    public void imageDetectionPlacesAnOverlayOnTheTrackedImage() throws Exception {
        AppLoader.setStarted(false);
        File bundle = Files.createTempDirectory("bundle").toFile();
        AppLoader.start(new Object[] {bundle.getPath()});
        idle();
        File files = new File(AppLoader.getAppPaths().getAppDirectory());
        files.mkdirs();
        for (String name : new String[] {"poster.png", "info.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(files, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        new FormController(table(LuaWidget_ID, "frmAr"), com.solvavo.api.ui.KonyForm.FORM_TYPE_PLAIN).show();
        idle();
        ArWidget widget = renderer();
        ArSceneView view = scene(widget);

        LuaTable image = table("referenceImage", "poster.png", "overlay", table("src", "info.png", "type", "image"));
        library.execute(START_DETECTION, new Object[] {widget, list(image), callback});
        assertEquals(KonyAr.DETECTION_CONGIGUARTION_SUCCESS, next().getTable("status"));
        assertEquals("[poster.png]", view.getSession().getConfig().getAugmentedImageDatabase().getImageNames().toString());

        AugmentedImage seen = new AugmentedImage("poster.png", Pose.makeTranslation(0, 0, -1), 0.2f, 0.1f);
        view.getArFrame().updated.add(seen);
        ArWidget.getKonyAr(widget).arFragment.onUpdate(new FrameTime());
        AnchorNode overlay = ArWidget.getKonyAr(widget).arFragment.augmentedImageMap.get(seen);
        assertTrue(overlay instanceof ImageOverlayNode);
        assertSame(view.getScene(), overlay.getParent());
        assertTrue(overlay.getChildren().get(0).getRenderable() instanceof ViewRenderable);

        library.execute(STOP_DETECTION, new Object[] {widget});
        idle();
        assertNull(overlay.getParent());
        assertEquals(0, view.getSession().getConfig().getAugmentedImageDatabase().getNumImages());

        // a configuration it cannot use fails through the callback
        LuaTable badType = table("referenceImage", "poster.png", "overlay", table("src", "info.png", "type", "audio"));
        library.execute(START_DETECTION, new Object[] {widget, list(badType), callback});
        assertEquals("overlay type is not valid for poster.png", next().getTable("message"));
        LuaTable missing = table("referenceImage", "none.png", "overlay", table("src", "info.png", "type", "image"));
        library.execute(START_DETECTION, new Object[] {widget, list(missing), callback});
        assertEquals("resource with name none.png not found", next().getTable("message"));
        KonyMain.setAppType(0);
    }

    @Test
    public void withoutGlEs3NothingRenders() {
        glEs(0x20000);
        ArWidget widget = renderer();
        assertNull(ArWidget.getKonyAr(widget).arFragment);
        assertEquals(false, widget.rendering);
    }
}

package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyBoxLayout;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Skins and themes as the program joins them: themes of KonyMain's start and of the theme API (FormLibrary, from JS),
// skins on the views of the screen.
@RunWith(RobolectricTestRunner.class)
public class SkinsTest {
    // FormLibrary's method names, as it computes them.
    static final String OPEN = Names.of(0x1311a375, 0x4ef71d96), KNOWN = Names.of(0x5d60c669, 0x4ef71d87, 0x1311a356),
            ALL = Names.of(0x1311a34c, 0x1311a396, 0x5d60c6e6), CURRENT = Names.of(0x4ef71d68, 0x4ef71d30, 0x8ddd97b8),
            LOAD = Names.of(0x1311a3bd, 0x8ddd97b4, 0x4ef71d95), META = Names.of(0x1311a3a5, 0x1311a352),
            REMOVE = Names.of(0x5d60c663, 0x4ef71d91), APPLY = Names.of(0x5d60c675, 0x8ddd97d6, 0x8ddd97b8),
            SET_SKINS = Names.of(0x8ddd976b, 0x4ef71da2, 0x8ddd97ba);
    static final String BOX = "{\"box\": {\"background\": {\"backgroundType\": 1, \"backgroundColor\": \"%s\"}}%s}";
    static final LinkedBlockingQueue<Object> hits = new LinkedBlockingQueue<>();
    KonyMain main;
    KonyJavaScriptVM vm;
    HttpServer server;
    final AtomicInteger served = new AtomicInteger();

    @Before
    public void start() {
        KonyMain.setAppType(0); // a plain app (another test class may have left a child app's type), its themes anew
        ThemeManager.reset();
        main = Robolectric.buildActivity(KonyMain.class).setup().get();
        vm = KonyMain.getVM();
        hits.clear();
        vm.register("probe", new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                hits.add(args[0]);
                return null;
            }
        });
        vm.register("theme", new FormLibrary());
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    Object js(String call) throws Exception {
        return vm.evaluate("t.js", "theme['" + call);
    }

    static Object hit() throws InterruptedException {
        Object hit = hits.poll(5, TimeUnit.SECONDS);
        assertTrue("no callback", hit != null);
        return hit;
    }

    // Serves each path's text; a missing path is a 404. Counts the requests.
    String serve(String path, byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            served.incrementAndGet();
            boolean found = ex.getRequestURI().getPath().equals(path);
            ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // The colour of the form's background view (its skin's drawable, inset below the title bar).
    static int color(KonyForm form) {
        Drawable background = form.getChildAt(0).getBackground();
        if (background instanceof InsetDrawable) background = ((InsetDrawable) background).getDrawable();
        return ((RoundedShapeDrawable) background).getPaint().getColor();
    }

    @Test
    public void theStartLoadsTheDefaultThemeAndASkinOfTheChosenThemeShowsOnTheScreen() throws Exception {
        assertEquals("default", ThemeManager.getCurrentTheme());
        assertTrue(ThemeManager.isKnownTheme("default"));
        assertTrue(ThemeManager.loadTheme(String.format(BOX, "0000ff00",
                ", \"bar\": {\"border\": {\"borderWidth\": 3, \"borderType\": 12, \"borderColor\": \"ff000000\"}}"), "blue"));
        assertTrue(ThemeManager.loadTheme(String.format(BOX, "00ff0000", ""), "green"));
        js(OPEN + "']('blue', function() { probe.hit('opened'); }, function() { probe.hit('failed'); })");
        assertEquals("opened", hit());
        assertEquals("blue", js(CURRENT + "']()"));
        LuaTable properties = new LuaTable();
        properties.setTable("id", "frm");
        properties.setTable(FormController.SKIN_KEY, "box");
        FormController form = new FormController(properties, KonyForm.FORM_TYPE_PLAIN);
        form.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xff0000ff, color(form.form));
        RoundedShapeDrawable bar = (RoundedShapeDrawable) ThemeManager.getThemeProperties("bar").getBackgroundDrawable();
        bar.setPaddingEnabled(true);
        Rect border = new Rect();
        assertTrue(bar.getPadding(border));
        assertEquals(new Rect(3, 3, 3, 3), border);
        js(OPEN + "']('green', function() { probe.hit('switched'); }, function() { probe.hit('failed'); })");
        assertEquals("switched", hit());
        assertEquals(0xff00ff00, color(form.form));
        assertNull(ThemeManager.getThemeProperties("bar"));
        js(OPEN + "']('none', function() { probe.hit('opened'); }, function() { probe.hit('failed'); })");
        assertEquals("failed", hit());
        assertEquals("green", ThemeManager.getCurrentTheme());
    }

    @Test
    public void themesAreDownloadedListedAppliedAndRemoved() throws Exception {
        String url = serve("/net.theme", String.format(BOX, "ff000000", ", \"metadata\": {\"author\": \"me\"}").getBytes());
        String callbacks = ", function() { probe.hit('ok'); }, function() { probe.hit('failed'); })";
        js(LOAD + "']('net', '" + url + "/net.theme'" + callbacks);
        assertEquals("ok", hit());
        js(LOAD + "']('gone', '" + url + "/gone.theme', null, function(status, message) { probe.hit(status + message); })");
        assertTrue(((String) hit()).matches("-1.*gone.*")); // the failure callback gets the status and the message
        assertEquals(true, js(KNOWN + "']('net')"));
        assertEquals(false, js(KNOWN + "']('gone')"));
        LuaTable all = (LuaTable) js(ALL + "']()");
        assertTrue(all.list.contains("default") && all.list.contains("net"));
        js(APPLY + "']('net2', '" + url + "/net.theme'" + callbacks);
        assertEquals("ok", hit());
        assertEquals("net2", ThemeManager.getCurrentTheme());
        assertEquals("me", ((LuaTable) js(META + "']()")).getTable("author"));
        assertEquals(false, js(REMOVE + "']('default'" + callbacks));
        assertEquals("failed", hit());
        assertEquals(true, js(REMOVE + "']('net'" + callbacks));
        assertEquals("ok", hit());
        assertFalse(ThemeManager.isKnownTheme("net"));
        // the current theme, while KonyMain's first form is shown: the default one follows
        assertEquals(true, js(REMOVE + "']('net2'" + callbacks));
        assertEquals("ok", hit());
        assertEquals("default", ThemeManager.getCurrentTheme());
        // and while no form is shown
        js(APPLY + "']('net3', '" + url + "/net.theme'" + callbacks);
        assertEquals("ok", hit());
        KonyMain.currentformID = null;
        assertEquals(true, js(REMOVE + "']('net3'" + callbacks));
        assertEquals("ok", hit());
        assertEquals(11001, assertThrows(LuaError.class, () -> new FormLibrary().execute(OPEN, new Object[] {"x"})).getErrorCode());
    }

    @Test
    public void setSkinPropertiesChangesTheSkinsOfTheCurrentThemeAndReadsItsConstants() throws Exception {
        assertTrue(ThemeManager.loadTheme("{\"theme_styles\": {\"color\": {\"brand\": \"00ff0000\"},"
                + " \"background\": {\"brandBg\": {\"type\": \"single\", \"color\": \"$brand\"}},"
                + " \"fontStyle\": {\"slanted\": \"italic\"}}, \"card\": {}}", "styled"));
        assertTrue(ThemeManager.setTheme("styled"));
        js(SET_SKINS + "']({card: {background: '$brandBg'}})");
        assertEquals(0xff00ff00, ThemeManager.getThemeProperties("card").getBackgroundColor());
        js(SET_SKINS + "']({card: {background: {backgroundType: 3, backgroundColorMultiStepGradient:"
                + " {colors: ['ff000000', '0000ff00'], colorStops: [0, 100], gradientType: 9, angle: 45}},"
                + " fonts: {fontColor: '$brand', fontSize: 150, fontStyle: '$slanted', fontWeight: 21},"
                + " shadow: {shadowColor: '00000000', shadowRadius: 4, shadowOffset: {x: 1, y: 2}},"
                + " textShadow: {textShadowColor: '00000000', textShadowOffset: {x: 3, y: 3}}}})");
        SkinStyle card = ThemeManager.getThemeProperties("card");
        assertEquals(45, card.getGradientAngle());
        assertArrayEquals(new int[] {0xffff0000, 0xff0000ff}, card.getGradientColors());
        assertArrayEquals(new float[] {0, 1}, card.getGradientPositions(), 0);
        assertEquals(0xff00ff00, card.getTextColor());
        assertEquals(21, card.getTextSize(), 0.01);
        assertEquals(Typeface.BOLD_ITALIC, card.getTextStyle());
        assertEquals(2, card.shadowParams.getShadowY());
        TextView text = new TextView(main);
        card.applyTo(text);
        assertEquals(3, text.getShadowDx(), 0);
        RoundedShapeDrawable bg = (RoundedShapeDrawable) card.createBackground();
        bg.setBounds(0, 0, 100, 50);
        assertTrue(bg.getPaint().getShader() != null);
        assertSame(card.shadowParams, bg.shadow);
    }

    @Test
    public void coloursFontsAndBorderStylesFollowTheSkinRules() {
        assertEquals(0xffff0000, (int) SkinPropertyProcessor.parseColor("ff000000"));
        assertEquals(0x7f0000ff, (int) SkinPropertyProcessor.parseColor("0000ff32"));
        assertNull(SkinPropertyProcessor.parseColor("$unknown"));
        assertNull(SkinPropertyProcessor.parseColor("blue!"));
        SkinStyle skin = new SkinStyle();
        assertTrue(SkinPropertyProcessor.applySingleBackgroundColor("ffffff00", skin)); // opaque white is a colour
        assertEquals(0xffffffff, skin.getBackgroundColor());
        SkinPropertyProcessor.applyFontWeight(SkinPropertyProcessor.FONT_WEIGHT_BOLD, skin);
        SkinPropertyProcessor.applyFontStyle(SkinPropertyProcessor.FONT_STYLE_ITALIC, skin);
        assertEquals(Typeface.BOLD_ITALIC, skin.getTextStyle());
        SkinPropertyProcessor.applyFontStyle(SkinPropertyProcessor.FONT_STYLE_NONE, skin);
        assertEquals(Typeface.BOLD, skin.getTextStyle());
        SkinPropertyProcessor.applyFontStyle(SkinPropertyProcessor.FONT_STYLE_UNDERLINE, skin);
        assertTrue(skin.isUnderline());
        SkinPropertyProcessor.applyBorderStyle(SkinPropertyProcessor.BORDER_STYLE_RC, skin);
        assertEquals(SkinStyle.toPixels(6), skin.getCornerRadius());
        SkinPropertyProcessor.applyBorderStyle(SkinPropertyProcessor.BORDER_STYLE_CR, skin);
        assertTrue(skin.isCornerCircle());
        assertFalse(SkinPropertyProcessor.applySingleBackgroundColor("nope", skin));
        LuaTable gradient = new LuaTable();
        gradient.setTable("gradientType", 8.0);
        assertEquals(270, SkinPropertyProcessor.getGradientAngle(gradient));
        skin.setBackgroundType("two");
        skin.setGradientOrientation("diagonal");
        assertEquals(100, assertThrows(LuaError.class, skin::createBackground).getErrorCode());
    }

    @Test
    public void aDashedBorderIsDrawnInsideTheShape() {
        SkinStyle skin = new SkinStyle();
        skin.setBackgroundColor(0xff112233);
        skin.setBorderWidth(4);
        skin.setBorderColor(0xff445566);
        skin.setBorderStyle((Object) "dashed");
        final List<Paint> paints = new ArrayList<>();
        final List<Path> paths = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                paths.add(path);
                paints.add(paint);
            }
        };
        RoundedShapeDrawable bg = (RoundedShapeDrawable) skin.createBackground();
        bg.setBounds(0, 0, 40, 20);
        bg.draw(canvas);
        Paint border = paints.get(paints.size() - 1);
        assertEquals(0xff445566, border.getColor());
        assertEquals(4, border.getStrokeWidth(), 0);
        assertTrue(border.getPathEffect() instanceof DashPathEffect);
        android.graphics.RectF inner = new android.graphics.RectF();
        paths.get(paths.size() - 1).computeBounds(inner, true);
        assertEquals(new android.graphics.RectF(2, 2, 38, 18), inner);
    }

    @Test
    public void aRemoteSkinImageIsLoadedOnceAndThenComesFromTheCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png);
        String url = serve("/bg.png", png.toByteArray());
        SkinStyle skin = new SkinStyle();
        skin.setBackgroundImage(url + "/bg.png");
        assertTrue(skin.hasRemoteSkin());
        DensityBitmapDrawable first = (DensityBitmapDrawable) SkinStyle.loadImage(skin.getSkinUrl(), true);
        assertEquals(3, first.getBitmap().getWidth());
        assertTrue(SkinStyle.loadImage(url + "/bg.png", true) instanceof DensityBitmapDrawable);
        assertEquals(1, served.get());
        assertNull(SkinStyle.loadImage(url + "/none.png", true));
    }

    @Test
    public void aRippleBackgroundLayersItsContentUnderItsColours() {
        LuaTable content = new LuaTable(), mask = new LuaTable(), layers = new LuaTable(), colors = new LuaTable();
        content.setTable("background", "ff000000");
        mask.setTable("background", "00000000");
        mask.setTable("mask", true);
        layers.add(content);
        layers.add(mask);
        colors.setTable("normal", "0000ff00");
        colors.setTable("pressed", "00ff0000");
        Hashtable<Object, Object> properties = new Hashtable<>();
        properties.put("rippleColor", colors);
        properties.put("contentLayers", layers);
        properties.put("paddingMode", 2.0);
        RippleDrawable ripple = (RippleDrawable) RippleBackground.create(properties, null).toDrawable();
        assertEquals(2, ripple.getNumberOfLayers());
        assertEquals(RippleDrawable.PADDING_MODE_NEST, ripple.getPaddingMode());
        assertEquals(0xffff0000, ((RippleBackground.PaddedColorDrawable) ripple.getDrawable(0)).getColor());
        assertEquals(android.R.id.mask, ripple.getId(1));
        // a box with no padding set takes it as its background
        KonyBoxLayout box = new KonyBoxLayout(main);
        box.setRippleBackground(RippleBackground.create(properties, null));
        box.applySkin();
        assertTrue(box.getBackground() instanceof RippleDrawable);
    }
}

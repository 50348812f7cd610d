/*
 * Records the on-screen geometry of the widget tree of the current form and appends it as XML to a
 * per-session file on external storage. setupWidgetDataRecording picks a recording mode and, on
 * the main thread, either registers a listener with FormController or adds an on-screen button.
 * Either trigger leads to startRecording and recordCurrentForm, which creates WidgetInfo on first
 * use, calls recordWidget on the current form and then saves. recordWidget keeps one WidgetRecord
 * per top-level widget id, and WidgetRecord.update walks the tree, recording positions, sizes and
 * child lists. recordWidget sets currentIndex, replaceExisting and currentWidgetId, and writeFile
 * reads them, so recordWidget must run before each save.
 */
package app.bridge;

import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Kony2DScrollView;
import com.solvavo.api.ui.KonyButton;
import com.solvavo.api.ui.KonyCheckGroup;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.KonyImage2;
import com.solvavo.api.ui.KonyLabel;
import com.solvavo.api.ui.KonyLine;
import com.solvavo.api.ui.KonyTextView2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Holds the recording mode, the lazily created WidgetInfo and the per-save fields that tell
 * writeFile which record to write and whether an earlier copy of it must be removed first.
 */
public class WidgetDataExtractor {

    //Mode of recording : off, record once, record always.
    public static final int MODE_OFF = 0;
    /**
     * MODE_ONCE and MODE_ALWAYS both call recordGeometry in WidgetRecord.update. They differ only
     * in that every mode other than MODE_ONCE also sets recordedWhileVisible.
     */
    public static final int MODE_ONCE = 1;
    public static final int MODE_ALWAYS = 2;
    private static String TAG = "WidgetDataExtractor";
    //Contains all widgets information
    private WidgetInfo widgetInfo = null;
    //Recording mode
    private int mode = MODE_OFF;
    //Key - value pair having widget id and widget record.
    private static HashMap<String, WidgetRecord> records = new HashMap <String, WidgetRecord>();
    /**
     * Set only when setupWidgetDataRecording receives settings. It hosts the record button and is
     * the last-resort parent view in recordGeometry.
     */
    private ViewGroup contentView = null;
    /**
     * Created at most once, because updateRecordButton takes the listener path once this is
     * non-null.
     */
    private Button recordButton = null;
    // current Index of the current widget in the vector of all widgets
    private int currentIndex = -1;
    //Identifies whether record's ID already exists and have to replace
    private boolean replaceExisting = false;
    //ID of the current widget;
    private String currentWidgetId;
    /**
     * Fixed on the first write, so every later save by this instance goes to the same
     * WidgetInfo_<timestamp>.xml file.
     */
    private String timestamp = null;

    /**
     * Sets up widget data recording. Does nothing unless the application is
     * built with automation enabled or runs in debug mode.
     *
     * @param recordingSettings
     *            OPTIONAL parameters; the first one is a table whose "mode"
     *            entry selects the recording mode (0, 1 or 2, default 0).
     * @return an array holding true, or an empty array when recording is
     *         not available
     */
    public Object[] setupWidgetDataRecording(Object[] recordingSettings) {
        // Unless automation or debug is on, the method returns an empty array before any state
        // changes and schedules nothing on the main thread.
        if (!KonyApplication.automationEnabled && !KonyMain.DEBUG) {
            return new Object[0];
        }
        // Without settings, mode keeps its current value (MODE_OFF on a fresh instance) and
        // contentView stays null, so only the listener path in updateRecordButton can follow.
        if (null != recordingSettings && recordingSettings.length > 0) {
            // Only the type of a second argument is checked. If one is passed and is not a
            // LuaTable, a LuaError with code 101 is thrown before anything is recorded.
            if (recordingSettings.length > 1
                    && !(recordingSettings[1] instanceof LuaTable)) {
                throw new LuaError(101, "Error",
                        "Invalid types of parameters passed to kony.application.setupWidgetDataRecording()");
            }
            // The cast assigns the same object back; a first argument that is not a LuaTable fails
            // here with ClassCastException.
            recordingSettings[0] = (LuaTable) recordingSettings[0];
            int mode = 0;
            Object value = null;
            // getTable returns LuaNil.nil when the table has no "mode" key, in which case mode
            // stays 0.
            if ((value = ((LuaTable) recordingSettings[0]).getTable("mode")) != LuaNil.nil) {
                // Lua numbers arrive as Double, and intValue truncates them, so 1.9 becomes 1
                // (MODE_ONCE).
                mode = ((Double) value).intValue();
                // Any value outside 0..2 falls back to MODE_OFF; for example 3 or -1 both give 0.
                if ((mode < 0) || (mode > 2))
                    mode = 0;
            }
            this.mode = mode;
            // The activity's content frame. createRecordButton adds the button here, so it must be
            // set before any nonzero mode reaches updateRecordButton, and this block guarantees
            // that.
            contentView = (ViewGroup)KonyMain.getActContext().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        // Creating and adding the Button touches the view hierarchy, which Android allows only on
        // the main thread. The setup call itself returns before this runs.
        KonyMain.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                updateRecordButton();

            }
        });
        // The true is returned as soon as the work is scheduled; it does not wait for the button
        // or the listener to exist.
        return new Object[] { true };
    }

    private void updateRecordButton(){
        // With MODE_OFF, or once a button exists, the listener is handed to FormController
        // instead. The button is therefore built only on the first call with mode 1 or 2.
        if((mode ==0) || (null != recordButton)){

            FormController.registerRecordingListener(recordingListener);
            return;
        }
        // createRecordButton also assigns the field itself; the assignment here stores the same
        // object.
        recordButton = createRecordButton();
    }

    /**
     * Record the position and size of current widget and all widgets on the
     * current form along with their children, position them and their contents.
     */
    public void onRecordRequested(){
        // Both flags must be set. startRecording checks them again, because the click listener
        // reaches it without passing through here.
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            startRecording();
        }
    }

    /**
     * Adapter through which FormController triggers recording. getRecordingMode reads the field on
     * each call, so a later setupWidgetDataRecording call changes what it reports.
     */
    public FormController.RecordingListener recordingListener = new FormController.RecordingListener() {

        @Override
        public void onRecordRequested() {
            WidgetDataExtractor.this.onRecordRequested();
        }

        @Override
        public int getRecordingMode() {

            return mode;
        }
    };

    /**
     * Shared entry point for the button click and the listener.
     */
    private void startRecording(){
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            recordCurrentForm();
        }
    }

    //Record Button
    private Button createRecordButton() {

        // The button is sized from the display rather than fixed pixels.
        recordButton = new Button(KonyMain.getActivityContext());
        // Id 0 is the value clickListener switches on; any other id would make clicks do nothing.
        recordButton.setId(0);
        recordButton.setText("Record Widget Data");
        recordButton.setHeight(80);
        recordButton.setWidth(140);
        LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A display 1920 px high gives a button 128 px tall.
        rparams.height = (KonyMain.getActContext().getDisplayHeight()) / 15;
        rparams.width = (KonyMain.getActContext().getDisplayWidth()) / 5;
        // This centres the button horizontally. On a display 1080 px wide the width is 216 and the
        // left margin is 540 - 108 = 432.
        rparams.leftMargin = (KonyMain.getActContext().getDisplayWidth()) / 2 - (rparams.width)/2;
        // contentView is non-null here because the only path with a nonzero mode also sets it.
        contentView.addView(recordButton,rparams);
        recordButton.setOnClickListener(clickListener);
        return recordButton;
    }

    /**
     * A key/value property recorded for a widget.
     */
    public class WidgetProperty {
        /**
         * Fields are filled in afterwards, as update does when copying the context map.
         */
        public WidgetProperty() {
        }

        /**
         * Pairs a key with its raw value; writeWidget later writes value.toString().
         */
        public WidgetProperty(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public String key;
        public Object value;
    }

    /**
     * Keeps track of a single widget.
     */
    public class WidgetRecord {
        /**
         * A record is unusable until init binds a widget; all geometry starts at -1, meaning not
         * yet seen.
         */
        public WidgetRecord() {
        }

        public LuaWidget widget = null;
        /**
         * top, left, height and width hold the first values observed. Later, different readings go
         * into the matching varying* list instead of replacing them.
         */
        private int top = -1;
        private int left = -1;
        private int height = -1;
        private int width = -1;
        /**
         * children, headers and footers mirror the form's sections and are written under separate
         * XML tags in that order: headers, children, footers.
         */
        private Vector<WidgetRecord> children = new Vector<WidgetRecord>();
        private Vector<WidgetRecord> headers = new Vector<WidgetRecord>();
        private Vector<WidgetRecord> footers = new Vector<WidgetRecord>();
        private Vector<WidgetProperty> properties = new Vector<WidgetProperty>();
        public WidgetRecord parent;
        public String type;
        private String id = null;
        /**
         * Margin and padding stay null until recordGeometry reads them, and forms never set them.
         * writeWidget substitutes a zero Rect when they are null.
         */
        private Rect margin = null;
        private Rect padding = null;
        /**
         * Each varying list keeps distinct values only, in the order first seen.
         */
        private Vector<Double> varyingTops = new Vector<Double>();
        private Vector<Double> varyingLefts = new Vector<Double>();
        private Vector<Double> varyingHeights = new Vector<Double>();
        private Vector<Double> varyingWidths = new Vector<Double>();
        /**
         * Becomes true the first time update finds the widget's view not VISIBLE, and nothing here
         * resets it.
         */
        private boolean visibilityChanged = false;
        private boolean wasRecorded = false;
        // record flag to hold the state that at least one record happened while
        // the widget is on the screen and visible
        private boolean recordedWhileVisible = false;

        /**
         * Used both for new records and to rebind an existing record when a different widget
         * object with the same id shows up. It recomputes id and type from the new widget.
         */
        public void init(LuaWidget widget) {
            this.widget = widget;
            // The id is stored as the String object returned by getTable. findChildRecord later
            // compares against it by reference.
            id = (String) widget.getTable("id");
            type = resolveType();
            if (null != this.widget) {
            }
        }

        /**
         * Maps the widget's type string to a qualified name. Types not listed are returned
         * unchanged, and a null widget gives an empty string.
         */
        private String resolveType() {
            if (null == widget) {
                return "";
            }
            // Interning makes the == comparisons against string literals below match whenever the
            // text is equal.
            String widgetType = widget.getType().intern();
            // The instanceof tests for PendingQueue, FlexContainerWidget and FormController sit
            // inside the chain, so earlier string matches take precedence over the later ones.
            if (widget instanceof PendingQueue) {
                widgetType = "voltmx.ui.Alert";
            } else if (widgetType == "Button" ) {
                widgetType = "voltmx.ui.Button";
            } else if (widgetType == "Calendar" ) {
                widgetType = "voltmx.ui.Calendar";
            } else if (widgetType == "Camera" ) {
                widgetType = "voltmx.ui.Camera";
            } else if(widgetType == "CheckBoxGroup" ) {
                widgetType = "voltmx.ui.CheckBoxGroup";
            } else if(widgetType == "DataGrid" ) {
                widgetType = "voltmx.ui.DataGrid";
            } else if (widget instanceof FlexContainerWidget) {
                widgetType = "voltmx.ui.FlexContainer";
            } else if (widget instanceof FormController) {
                widgetType = "voltmx.ui.Form2";
            } else if (widgetType == "Image2" ) {
                widgetType = "voltmx.ui.Image2";
            } else if (widgetType == "Label" ) {
                widgetType = "voltmx.ui.Label";
            } else if (widgetType == "Line" ) {
                widgetType = "voltmx.ui.Line";
            } else if (widgetType == "ListBox" ) {
                widgetType = "voltmx.ui.ListBox";
            } else if (widgetType == "Map" ) {
                widgetType = "voltmx.ui.Map";
            } else if (widgetType == "PickerView" ) {
                widgetType = "voltmx.ui.PickerView";
            } else if(widgetType == "RadioButtonGroup" ) {
                widgetType = "voltmx.ui.RadioButtonGroup";
            } else if (widgetType == "RichText" ) {
                widgetType = "voltmx.ui.RichText";
            } else if (widgetType == "SegmentedUI2" ) {
                widgetType = "voltmx.ui.SegmentedUI2";
            } else if (widgetType == "Slider" ) {
                widgetType = "voltmx.ui.Slider";
            } else if (widgetType == "TabPane" ) {
                widgetType = "voltmx.ui.TabPane";
            } else if(widgetType == "TextArea2" ) {
                widgetType = "voltmx.ui.TextArea2";
            } else if (widgetType == "TextBox2" ) {
                widgetType = "voltmx.ui.TextBox2";
            } else if (widgetType == "Browser" ) {
                widgetType = "voltmx.ui.Browser";
            }

            return widgetType;
        }

        /**
         * Records the current position, size, margin and padding of the
         * widget.
         */
        private void recordGeometry() {
            // Reads the current size, position, margin and padding. Nothing is recorded unless the
            // view is VISIBLE.
            if (this.widget == null)
                return;
            String id = "Recording widget " + this.widget.getTable("id");
            LuaWidget parent = this.widget.getParent();
            // The object returned here is treated as the owning form: its id is logged and it is
            // cast to FormController for its hidden-widget list and form view.
            LuaWidget formWidget = this.widget.ѹѹ0479ѹ0479047904790479();
            boolean isVisible = true;
            if (null != parent) {
                id += "; PARENT: " + this.widget.getParent().getTable("id");
            }
            if (null != formWidget) {
                id += "; PARENT FORM: " + formWidget.getTable("id");
                Vector hiddenWidgets = ((FormController) formWidget)
                        .getHiddenWidgets();
                if (null != hiddenWidgets && hiddenWidgets.size() > 0) {
                    // A widget listed in the form's hidden widgets gets isVisible false, which is
                    // then passed to recordPosition.
                    isVisible = !(hiddenWidgets.contains(this.widget));
                }
            }
            View widgetView = this.widget.getWidget();
            // For the listed widget kinds inside a parent without a "layoutType", the measured
            // view is the first child of the wrapper ViewGroup rather than the wrapper itself.
            if (!(widget instanceof FormController) &&  this.widget.getParent()!= null && this.widget.getParent().getTable("layoutType")== LuaNil.nil) {
                if (widget instanceof  LabelDefaults || widget instanceof ButtonDefaults || widget instanceof ImageDefaults || widget instanceof TextAreaDefaults || widget instanceof TextBoxDefaults || widget instanceof CheckBoxGroupDefaults) {
                    widgetView = ((ViewGroup) widgetView).getChildAt(0);
                }
            }

            if (null != widgetView && widgetView.getVisibility() == View.VISIBLE) {
                View parentView = null;
                // The parent view is chosen in this order: the parent widget's view, then the
                // form's view, then the activity content frame.
                if (null != this.widget.getParent()) {
                    parentView = this.widget.getParent().getWidget();
                } else if (null != formWidget) {
                    parentView = ((FormController) formWidget).getFormView();
                } else {
                    parentView = contentView;
                }
                id += "; SIZE: " + " " + widgetView.getHeight() + " "
                        + widgetView.getWidth();
                // Position is recorded only when the parent view is also visible, but size is
                // recorded regardless.
                if ((null != parentView)
                        && (parentView.getVisibility() == View.VISIBLE)) {
                    recordPosition(parentView, widgetView, isVisible);
                }
                // Heights seen in the order 100, 120, 100, 140 leave height at 100 and
                // varyingHeights as [120, 140].
                if (height == -1) {
                    height = widgetView.getHeight();
                } else if (height != widgetView.getHeight()) {

                    // Contains compares Doubles with equals, so a value already listed is not
                    // added again.
                    if (!varyingHeights.contains(new Double(widgetView.getHeight()))) {
                        varyingHeights.add((double) widgetView.getHeight());
                    }
                }
                if (width == -1) {
                    width = widgetView.getWidth();
                } else if (width != widgetView.getWidth()) {

                    if (!varyingWidths.contains(new Double(widgetView.getWidth()))) {
                        varyingWidths.add((double) widgetView.getWidth());
                    }
                }
                // Forms skip this step, so their margin and padding remain null and are written as
                // zero.
                if (!(this.widget instanceof FormController)) {
                    int[] marginBounds = this.widget.УУУ04230423УУ0423();
                    // The four-element bounds arrays are read as left, top, right, bottom,
                    // following the Rect constructor.
                    margin = new Rect(marginBounds[0], marginBounds[1], marginBounds[2], marginBounds[3]);
                    int[] paddingBounds = this.widget.У0423У04230423УУ0423();
                    padding = new Rect(paddingBounds[0], paddingBounds[1], paddingBounds[2], paddingBounds[3]);

                }

            }
        }

        /**
         * Record the size and geometry of the current widget and its children
         * under the current widget.
         */
        public void record() {
            // A full recursive pass: -1 makes recordChildList update every descendant with -1 as
            // well.
            update(-1);
        }

        /**
         * Records this widget and its children without passing a context, so existing properties
         * are kept.
         */
        public void update(int index) {
            update(index, null);
        }

        private void recordValue(Object value) {

        }
        /**
         * Searches only the children vector and matches ids by reference. The record is found when
         * the id object is the same instance that init stored.
         */
        private WidgetRecord findChildRecord(String id, int index) {
            WidgetRecord out = null;
            int count = children.size();
            for (int i = 0; i < count; i++) {
                WidgetRecord record = children.get(i);
                if (record.id == id) {
                    out = record;
                    break;
                }
            }
            return out;
        }

        /**
         * Returns the WidgetProperty itself, not its value. Mode 0 scans from the front; any other
         * mode scans from the last element down to index 1.
         */
        private Object findProperty(String key, int mode) {
            Object out = null;
            int count = properties.size();

            if (mode == 0) {
                for (int i = 0; i < count; i++) {
                    WidgetProperty prop = properties.get(i);
                    if (prop.key == key) {
                        out = prop;
                        break;
                    }
                }
            } else {
                for (int i = count - 1; i > 0; i--) {
                    WidgetProperty prop = properties.get(i);
                    if (prop.key == key) {
                        out = prop;
                        break;
                    }
                }
            }
            return out;
        }

        /*
         * Name of the flags to differentiate between header child, footer
         * child, template child and a normal child
         */
        private static final String IS_HEADER = "IsHeader";
        /**
         * A widget whose context holds a section flag, or that flag's Child form, passes only the
         * Child form to its own children. The marker therefore follows the whole subtree.
         */
        private static final String IS_HEADER_CHILD = "IsHeaderChild";
        private static final String IS_FOOTER = "IsFooter";
        private static final String IS_FOOTER_CHILD = "IsFooterChild";
        private static final String IS_SEGMENT_TEMPLATE = "IsSegmentTemplate";
        private static final String IS_SEGMENT_TEMPLATE_CHILD = "IsSegmentTemplateChild";
        private static final String IS_TAB_TEMPLATE = "IsTabTemplate";
        private static final String IS_TAB_TEMPLATE_CHILD = "IsTabTemplateChild";
        private static final String IS_CALENDAR_TEMPLATE = "IsCalendarTemplate";
        /**
         * Here mode controls recursion, not the recording mode. With -1, every descendant is
         * updated with -1. With 1, direct children are updated with 0, which stops there. With 0,
         * child records are created or rebound but not updated.
         */
        public void update(int mode, HashMap<String, Object> context) {
            if (null != this.widget) {
                // getWidget must return a view, since its visibility is read without a null check.
                if (this.widget.getWidget().getVisibility() == View.VISIBLE) {

                    // Qualified with the outer instance because the parameter named mode shadows
                    // the recording mode.
                    if (WidgetDataExtractor.this.mode != MODE_ONCE) {
                        recordGeometry();

                        if(!recordedWhileVisible) recordedWhileVisible =true;
                    }else{

                        recordGeometry();
                    }
                }else{
                    // Geometry is not recorded on this pass; only the flag is set, and it stays
                    // set.
                    visibilityChanged = true;
                }
            }

            // A non-empty context replaces all properties; every key becomes one WidgetProperty,
            // so keys missing from the new context are dropped.
            if (null != context && context.size() > 0) {
                properties.clear();
                LuaTable obj = new LuaTable();
                for (String name : context.keySet()) {

                    WidgetProperty property = new WidgetProperty();
                    property.key = name;
                    property.value = context.get(name);
                    properties.add(property);
                }
            }
            // Forms are marked as vertical containers
            if ((this.widget instanceof FormController)
                    && (findProperty("IsVerticalContainer", 0) == null)) {

                // Checked before adding so that repeated updates keep a single IsVerticalContainer
                // entry, including after a context has cleared the list.
                WidgetProperty property = new WidgetProperty();
                property.key = "IsVerticalContainer";
                property.value = true;
                properties.add(property);
            }
            // Check for the context if the widget is listed as header/footer
            // or template and assign the tag for its children
            HashMap<String, Object> widgetRecordingContext = new HashMap<String, Object>();
            // Only the first matching branch applies, in the order header, footer, segment
            // template, tab template. A context of {IsFooter: true} gives children {IsFooterChild:
            // true}.
            if (context != null && context.size() > 0) {
                if (context.containsKey(IS_HEADER)
                        || context.containsKey(IS_HEADER_CHILD)) {
                    widgetRecordingContext.put(IS_HEADER_CHILD, true);
                } else if (context.containsKey(IS_FOOTER)
                        || context.containsKey(IS_FOOTER_CHILD)) {
                    widgetRecordingContext.put(IS_FOOTER_CHILD, true);
                } else if (context.containsKey(IS_SEGMENT_TEMPLATE)
                        || context.containsKey(IS_SEGMENT_TEMPLATE_CHILD)) {
                    widgetRecordingContext.put(IS_SEGMENT_TEMPLATE_CHILD, true);
                } else if (context.containsKey(IS_TAB_TEMPLATE)
                        || context.containsKey(IS_TAB_TEMPLATE_CHILD)) {
                    widgetRecordingContext.put(IS_TAB_TEMPLATE_CHILD, true);
                }
            }
            ArrayList<LuaWidget> headerChildWidgets = new ArrayList<LuaWidget>();
            ArrayList<LuaWidget> footerChildWidgets = new ArrayList<LuaWidget>();
            ArrayList<LuaWidget> widgetChildren = new ArrayList<LuaWidget>();
            // record form children
            if (this.widget instanceof FormController) {
                // Form headers and footers are kept out of widgetChildren so they end up in the
                // headers and footers vectors.
                FormController form = (FormController) this.widget;
                // assigning all header child widgets in the headerChildWidgets
                // array
                Vector headerWidgetArray = form.getHeaderWidgets();
                if (headerWidgetArray != null && headerWidgetArray.size() > 0) {
                    for (int i = 0; i < headerWidgetArray.size(); i++) {
                        headerChildWidgets.add((LuaWidget) headerWidgetArray
                                .get(i));
                    }
                }
                // Record general children of the form
                Vector children = form.getChildWidgets();
                if ((children != null) && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        widgetChildren.add((LuaWidget) children.get(i));
                    }
                }
                // assigning all footer child widgets in the footerChildWidgets
                // array
                Vector footerWidgetArray = form.getFooterWidgets();
                if (footerWidgetArray != null && footerWidgetArray.size() > 0) {
                    for (int i = 0; i < footerWidgetArray.size(); i++) {
                        footerChildWidgets.add((LuaWidget) footerWidgetArray
                                .get(i));
                    }
                }
            } else if (this.widget != null
                    && this.widget.getType().intern() == "SegmentUI2") {
                // The template widgets of the segment are recorded as its children, and the
                // IS_SEGMENT_TEMPLATE flag is added to the map passed to them.
                ArrayList<LuaWidget> segmentTemplateChildren = new ArrayList<LuaWidget>();
                if (this.widget instanceof SegmentUI2) {
                    SegmentUI2 segment = (SegmentUI2) this.widget;
                    segmentTemplateChildren = segment.getTemplateWidgets();
                } else {
                    SegmentDefaults segment = (SegmentDefaults) this.widget;
                    segmentTemplateChildren = segment.getTemplateWidgets();
                }
                // record Segment template children
                if (segmentTemplateChildren != null) {
                    int count = segmentTemplateChildren.size();
                    for (int i = 0; i < count; i++) {
                        LuaWidget widget = segmentTemplateChildren.get(i);
                        // Put at most once, and only when the segment has at least one template
                        // widget.
                        if (widgetRecordingContext.get(IS_SEGMENT_TEMPLATE) == null) {
                            widgetRecordingContext
                                    .put(IS_SEGMENT_TEMPLATE, true);
                        }
                        if (!widgetChildren.contains(widget)) {
                            widgetChildren.add(widget);
                        }
                        boolean isFound = false;
                        for (int j = 0, size = widgetChildren.size(); j < size; j++) {
                            if (widget == widgetChildren.get(j)) {
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            widgetChildren.add(widget);
                        }
                    }
                }
            } else if (this.widget != null
                    && this.widget.getType().intern() == "TabPane") {
                // The cast assumes every widget whose type is "TabPane" is a TabDefaults.
                TabDefaults tabPane = ((TabDefaults) this.widget);
                ArrayList<LuaWidget> tabTemplateChildren = tabPane
                        .getChildWidgets();
                // record Tab children
                int count = tabTemplateChildren.size();
                // The tab flag is set only when there is at least one tab child; all tab children
                // are added in order.
                if (count > 0) {
                    if (!widgetRecordingContext.containsKey(IS_TAB_TEMPLATE)) {
                        widgetRecordingContext.put(IS_TAB_TEMPLATE, true);
                    }
                    // assigning all tab template child widgets in the
                    // widgetChildren array
                    for (int i = 0; i < count; i++) {
                        widgetChildren.add(tabTemplateChildren.get(i));
                    }
                }

            } else if (this.widget != null
                    && this.widget.getType().intern() == "Calendar") {
                // Like the segment branch, but marks children with IS_CALENDAR_TEMPLATE. The
                // propagation chain above has no calendar case, so grandchildren get no calendar
                // marker.
                ArrayList<LuaWidget> calendarTemplateChildren = new ArrayList<LuaWidget>();
                CalendarDefaults calendar = (CalendarDefaults) this.widget;
                calendarTemplateChildren = calendar.getTemplateWidgets();
                // record Calendar template children
                if (calendarTemplateChildren != null) {
                    int count = calendarTemplateChildren.size();
                    for (int i = 0; i < count; i++) {
                        LuaWidget widget = calendarTemplateChildren.get(i);
                        if (widgetRecordingContext
                                .get(IS_CALENDAR_TEMPLATE) == null) {
                            widgetRecordingContext
                                    .put(IS_CALENDAR_TEMPLATE, true);
                        }
                        if (!widgetChildren.contains(widget)) {
                            widgetChildren.add(widget);
                        }
                        boolean widgetFound = false;
                        for (int j = 0, size = widgetChildren.size(); j < size; j++) {
                            if (widget == widgetChildren.get(j)) {
                                widgetFound = true;
                                break;
                            }
                        }
                        if (!widgetFound) {
                            widgetChildren.add(widget);
                        }
                    }
                }
            } else if (this.widget instanceof FlexContainerWidget) {
                FlexContainerWidget flex = (FlexContainerWidget) this.widget;
                // The list returned by the container is used directly as widgetChildren.
                widgetChildren = flex.getChildWidgets();
            }
            // Every list gets the same context map. Headers and footers are recorded only when the
            // form has them.
            recordChildList(widgetChildren, mode, widgetRecordingContext,
                    this.children);
            if (headerChildWidgets.size() != 0) {
                recordChildList(headerChildWidgets, mode,
                        widgetRecordingContext, this.headers);
            }
            if (footerChildWidgets.size() != 0) {
                recordChildList(footerChildWidgets, mode,
                        widgetRecordingContext, this.footers);
            }
        }

        /**
         * Brings widgetChildList up to date with childList. Existing records are reused by id, new
         * ones are appended, and each record is updated according to mode.
         */
        private void recordChildList(ArrayList<LuaWidget> childList, int mode,
                                     HashMap<String, Object> context, Vector<WidgetRecord> widgetChildList) {
            WidgetRecord record;
            LuaWidget child;
            for (int i = 0; i < childList.size(); i++) {
                child = (LuaWidget) (childList.get(i));
                record = findChildRecord(
                        (String) (child.getTable("id")).toString(), 0);

                // A new record gets this record as parent and is appended, so list order follows
                // the order widgets are first seen.
                if (record == null) {
                    record = new WidgetRecord();
                    record.init(child);
                    record.parent = this;
                    widgetChildList.add(record);
                }
                // Same id but a different widget object, for example a recreated widget, rebinds
                // the record and recomputes its type while keeping earlier geometry.
                if (record.widget != child) {
                    record.init(child);
                }
                // Mode 0, or any other value, only creates or rebinds the records without
                // recording them.
                if (mode == 1) {
                    record.update(0, context);
                } else if (mode == -1) {
                    record.update(-1, context);
                }
            }
        }

        /**
         * Stores the view's left and top relative to its parent. Any exception is swallowed, and
         * the stored values stay as they were.
         */
        private void recordPosition(View parentView, View child,
                                    boolean isVisible) {
            int left = 0;
            int top = 0;

            try {
                int[] widgetLocation = new int[2];
                child.getLocationInWindow(widgetLocation);
                left = child.getLeft() ;
                top = child.getTop() ;
                // These view classes sit inside a wrapper, so the wrapper's offset is added. A
                // label at left 10 inside a wrapper at left 40 is stored as 50.
                if ((child instanceof KonyLabel) || (child instanceof KonyButton) || (child instanceof KonyImage2)
                        || (child instanceof KonyLine) || (child instanceof KonyTextView2) || (child instanceof KonyCheckGroup)) {
                    left = left + ((View) child.getParent()).getLeft();
                    top = top + ((View) child.getParent()).getTop();
                }
                // Same rule as for size: the first value is kept, and distinct later values go to
                // varyingLefts and varyingTops.
                if (this.left == -1) {
                    this.left = left;
                } else if (this.left != left) {
                        if(!varyingLefts.contains(new Double(left))){

                            varyingLefts.add((double)left);

                    }
                }
                if (this.top == -1) {
                    this.top = top;
                } else if (this.top != top) {
                        if(!varyingTops.contains(new Double(top))){
                            varyingTops.add((double)top);
                        }
                }
            } catch (Exception e) {
                // Ignore any exception occurred while recording the position
            }
        }
    }

    /**
     * Recording information for all widgets on all forms.
     */
    public class WidgetInfo {
        /**
         * Base name of the output file; writeFile appends "_" plus the timestamp and ".xml".
         */
        private final String fileName = "WidgetInfo";
        public String appName = "";
        /**
         * Screen size stays -1 until loadDeviceInfo succeeds.
         */
        public int screenHeight = -1;
        public int screenWidth = -1;
        /**
         * Top-level records in the order recordWidget first saw them. currentIndex indexes this
         * vector.
         */
        public Vector<WidgetRecord> widgets = new Vector<WidgetRecord>();

        /**
         * Get application information while initializing the recording object.
         */
        public void loadDeviceInfo() {
            // If any call fails, appName becomes "errorApp", which then names the output folder.
            // Screen values read before the failure are kept.
            try {
                screenHeight = KonyMain.getActContext()
                        .getDisplayHeight();
                screenWidth = KonyMain.getActContext()
                        .getDisplayWidth();
                appName = KonyMain.getN();
            } catch (Exception e) {
                appName = "errorApp";
            }
        }

        /**
         * Saves recorded data to a file on external storage.
         */
        public boolean save() {
            // Returns false only when an exception escapes writeFile. Exceptions that writeFile
            // catches itself are only logged and still count as success.
            boolean result = false;
            try {
                writeFile(this);
                Log.d(TAG,"All widgets information is recorded to file WidgetInfo" );
                Log.d(TAG,"Please use Power tools to retrieve file from islated storage. WidgetInfo" );
                result = true;
            } catch (Exception ex) {
                Log.d(TAG,"Unable to save recorded data " + ex.getMessage());
            }
            return result;
        }

        /**
         * Writes Left, Top, Right and Bottom child elements, each converted from pixels to dp.
         */
        private void writeRect(Rect rect, XmlSerializer serializer) {
            try {
                serializer.startTag(null, "Left");
                serializer.text(String.valueOf(CommonUtil.pixelsToDp(rect.left)));
                serializer.endTag(null, "Left");

                serializer.startTag(null, "Top");
                serializer.text(String.valueOf(CommonUtil.pixelsToDp(rect.top)));
                serializer.endTag(null, "Top");

                serializer.startTag(null, "Right");
                serializer.text(String.valueOf(CommonUtil.pixelsToDp(rect.right)));
                serializer.endTag(null, "Right");

                serializer.startTag(null, "Bottom");
                serializer.text(String.valueOf(CommonUtil.pixelsToDp(rect.bottom)));
                serializer.endTag(null, "Bottom");
            } catch (IOException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                        TAG, Log.getStackTraceString(e));
            }
        }

        /**
         * Writes one WidgetData element and recurses into headers, children and footers. Unset
         * values of -1 are converted like any other number.
         */
        private void writeWidget(WidgetRecord widgetRecord,
                                 XmlSerializer serializer) {
            try {
                serializer.startTag(null, "WidgetData");
                serializer.attribute(null, "Type", widgetRecord.type);
                serializer.attribute(null, "ID", widgetRecord.id);
                serializer.attribute(null, "Top", String.valueOf(CommonUtil.pixelsToDp(widgetRecord.top)));
                serializer.attribute(null, "Left", String.valueOf(CommonUtil.pixelsToDp(widgetRecord.left)));
                serializer.attribute(null, "Height", String.valueOf(CommonUtil.pixelsToDp(widgetRecord.height)));
                serializer.attribute(null, "Width", String.valueOf(CommonUtil.pixelsToDp(widgetRecord.width)));
                // These add attributes, so they must run while the WidgetData start tag is still
                // open, before the first child tag.
                writeContentSize(serializer, widgetRecord.widget);
                writeLineCount(serializer, widgetRecord.widget);

                int[] location = new int[2];
                widgetRecord.widget.getWidget().getLocationOnScreen(location);

                serializer.attribute(null, "LeftFromScreen", String.valueOf(CommonUtil.pixelsToDp(new Double(location[0]).intValue())));
                // The status bar height is subtracted so the value is measured from below the bar;
                // a screen y of 300 with a 72 px bar gives 228 px before conversion.
                serializer.attribute(null, "TopFromScreen", String.valueOf(CommonUtil.pixelsToDp(new Double(location[1] - KonyMain.statusbarHeight).intValue())));

                // Stores the zero Rect on the record, so later writes see a non-null margin.
                if (widgetRecord.margin == null) {
                    widgetRecord.margin = new Rect(0, 0, 0, 0);
                }
                serializer.startTag(null, "Margin");
                writeRect(widgetRecord.margin, serializer);
                serializer.endTag(null, "Margin");

                if (widgetRecord.padding == null) {
                    widgetRecord.padding = new Rect(0, 0, 0, 0);
                }
                serializer.startTag(null, "Padding");
                writeRect(widgetRecord.padding, serializer);
                serializer.endTag(null, "Padding");

                if (widgetRecord.headers.size() > 0) {
                    serializer.startTag(null, "Headers");
                    for (int i = 0; i < widgetRecord.headers.size(); i++) {
                        writeWidget(widgetRecord.headers.get(i), serializer);
                    }
                    serializer.endTag(null, "Headers");
                }
                if (widgetRecord.children.size() > 0) {
                    serializer.startTag(null, "Children");
                    for (int i = 0; i < widgetRecord.children.size(); i++) {
                        writeWidget(widgetRecord.children.get(i), serializer);
                    }
                    serializer.endTag(null, "Children");
                }
                if (widgetRecord.footers.size() > 0) {
                    serializer.startTag(null, "Footers");
                    for (int i = 0; i < widgetRecord.footers.size(); i++) {
                        writeWidget(widgetRecord.footers.get(i), serializer);
                    }
                    serializer.endTag(null, "Footers");
                }
                // Properties and the four varying lists are always written, even when empty,
                // giving each WidgetData the same set of elements.
                serializer.startTag(null, "Properties");
                if (widgetRecord.properties.size() > 0) {
                    for (int i = 0; i < widgetRecord.properties.size(); i++) {
                        serializer.startTag(null, "Property");
                        serializer.startTag(null, "Key");
                        serializer.text(widgetRecord.properties.get(i).key);
                        serializer.endTag(null, "Key");
                        serializer.startTag(null, "Value");
                        // Boolean values are tagged with an xsi type. The xsi and xsd prefixes are
                        // declared on the AppData root that writeFile writes for a new file.
                        if(widgetRecord.properties.get(i).value instanceof Boolean) {
                            serializer.attribute(null,"xsi:type", "xsd:boolean");
                        }
                        serializer.text(widgetRecord.properties.get(i).value.toString());
                        serializer.endTag(null, "Value");
                        serializer.endTag(null, "Property");
                    }
                }
                serializer.endTag(null, "Properties");

                serializer.startTag(null, "VaryingTops");
                if (widgetRecord.varyingTops.size() > 0) {
                    for (int i = 0; i < widgetRecord.varyingTops.size(); i++) {
                        serializer.startTag(null, "double");
                        // Values are stored as Double but truncated with intValue before the dp
                        // conversion.
                        serializer.text(String.valueOf(CommonUtil.pixelsToDp(widgetRecord.varyingTops.get(i).intValue())));
                        serializer.endTag(null, "double");
                    }
                }
                serializer.endTag(null, "VaryingTops");

                serializer.startTag(null, "VaryingLefts");
                if (widgetRecord.varyingLefts.size() > 0) {
                    for (int i = 0; i < widgetRecord.varyingLefts.size(); i++) {
                        serializer.startTag(null, "double");
                        serializer.text(String.valueOf(CommonUtil.pixelsToDp(widgetRecord.varyingLefts.get(i).intValue())));
                        serializer.endTag(null, "double");
                    }
                }
                serializer.endTag(null, "VaryingLefts");

                serializer.startTag(null, "VaryingHeights");
                if (widgetRecord.varyingHeights.size() > 0) {
                    for (int i = 0; i < widgetRecord.varyingHeights.size(); i++) {
                        serializer.startTag(null, "double");
                        serializer.text(String.valueOf(CommonUtil.pixelsToDp(widgetRecord.varyingHeights.get(i).intValue())));
                        serializer.endTag(null, "double");
                    }
                }
                serializer.endTag(null, "VaryingHeights");

                serializer.startTag(null, "VaryingWidths");
                if (widgetRecord.varyingWidths.size() > 0) {
                    for (int i = 0; i < widgetRecord.varyingWidths.size(); i++) {
                        serializer.startTag(null, "double");
                        serializer.text(String.valueOf(CommonUtil.pixelsToDp(widgetRecord.varyingWidths.get(i).intValue())));
                        serializer.endTag(null, "double");
                    }
                }
                serializer.endTag(null, "VaryingWidths");

                // Written as "true" or "false" via String.valueOf.
                serializer.startTag(null, "VisibilityChanged");
                serializer.text(String.valueOf(widgetRecord.visibilityChanged));
                serializer.endTag(null, "VisibilityChanged");

                serializer.endTag(null, "WidgetData");
            } catch (IOException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                        TAG, Log.getStackTraceString(e));
            }
        }

        /**
         * Writes only the record at currentIndex. A new file gets the full AppData header; an
         * existing file is opened and the record is inserted before its last two lines.
         */
        private void writeFile(WidgetInfo widgetsInfo) {
            String folderName = "XMLGen"+ "/" + appName;
            boolean isFileExists = false;
            String prevBar = null,curBar = null;
            RandomAccessFile rf = null;
            if (timestamp == null) {
                Date currentTime = new Date();
                // The name uses the pattern yyyy-MM-dd_HH-mm-ss, so it contains no characters a
                // file name cannot hold.
                timestamp = (String) DateFormat.format("yyyy-MM-dd_HH-mm-ss", currentTime);
            }
            try {
                // Output goes to XMLGen/<appName> under external storage; the folders are created
                // if missing.
                File recorderRoot = new File(Environment.getExternalStorageDirectory().getPath(), folderName);
                if (!recorderRoot.exists()) {
                    recorderRoot.mkdirs();
                }
                File file = new File(Environment.getExternalStorageDirectory().getPath()+"/"+folderName+"/"+fileName+"_"+timestamp+".xml");
                if(file.exists()){
                    isFileExists = true;
                }
                // When the widget was recorded before, its earlier WidgetData is removed from the
                // file first. The fresh copy is then appended by the code below.
                if(replaceExisting) {
                    try {
                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        try {
                            // If the factory rejects the feature, the failure is logged and
                            // parsing continues.
                            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        }
                        catch (ParserConfigurationException e) {
                            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
                                    TAG, "Exception in DocumentBuilderFactory setFeature : " + e);
                        }
                        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                        Document doc = dBuilder.parse(file);
                        NodeList list = doc.getElementsByTagName("AllWidgets").item(0).getChildNodes();
                        Node element;
                        // Odd indices assume the children of AllWidgets alternate between
                        // whitespace text and WidgetData elements. With [ws, A, ws, B, ws] and id
                        // B, index 3 and then index 2 are removed.
                        for (int i = 1; i < list.getLength(); i += 2) {
                            element = list.item(i);
                            if (element.getAttributes().getNamedItem("ID").getNodeValue().equals(currentWidgetId)) {
                                doc.getElementsByTagName("AllWidgets").item(0).removeChild(element);
                                doc.getElementsByTagName("AllWidgets").item(0).removeChild(list.item(i - 1));
                                break;
                            }
                        }
                        // The file is recreated and the edited DOM is written back, so the append
                        // step below works on the pruned content.
                        file.delete();
                        file.createNewFile();
                        TransformerFactory transformerFactory = TransformerFactory.newInstance();
                        Transformer transformer = transformerFactory.newTransformer();
                        DOMSource source = new DOMSource(doc);
                        StreamResult result = new StreamResult(file);
                        transformer.transform(source, result);
                    } catch (ParserConfigurationException e) {
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                                TAG, Log.getStackTraceString(e));
                    } catch (SAXException e) {
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                                TAG, Log.getStackTraceString(e));
                    } catch (TransformerConfigurationException e) {
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                                TAG, Log.getStackTraceString(e));
                    } catch (TransformerException e) {
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                                TAG, Log.getStackTraceString(e));
                    }

                }
                // isFileExists was read before any rewrite, so after a replacement this append
                // path is still taken.
                if(isFileExists) {

                    rf = new RandomAccessFile(file, "rw");

                    rf.seek(0);
                    Scanner sc =  new Scanner(file);
                    int pos = 0;
                    // Keeps the last two lines and a running byte count. Each line adds its length
                    // plus one for the terminator, which assumes single-byte characters.
                    while(sc.hasNextLine())
                    {
                        prevBar = curBar;
                        curBar = sc.nextLine();
                        pos += curBar.length()+1;
                    }


                    if(curBar != null && prevBar != null){
                        // Seeks back over the last two lines so the new WidgetData overwrites
                        // them. Last lines of 10 and 13 characters with pos 500 give 500 - 24 =
                        // 476. With fewer than two lines, the pointer stays at 0.
                        rf.seek(pos-(curBar.length()+prevBar.length()+1));
                    }

                }else{
                    file.createNewFile();
                    rf = new RandomAccessFile(file, "rw");
                }
                if(rf == null){
                    return;
                }


                XmlSerializer xmlSerializer  = Xml.newSerializer();
                try {
                    // Each feature is set in its own try, so one the serializer does not support
                    // is logged at level 0 and the others are still attempted.
                    xmlSerializer.setFeature("http://xml.org/sax/features/external-general-entities", false);
                }
                catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
                            TAG, "Exception in xmlSerializer setFeature : " + e);
                }
                try {
                    xmlSerializer.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                }
                catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
                            TAG, "Exception in xmlSerializer setFeature : " + e);
                }
                try {
                    xmlSerializer.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
                }
                catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
                            TAG, "Exception in xmlSerializer setFeature : " + e);
                }
                try {
                    xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                }
                catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
                            TAG, "Exception in xmlSerializer setFeature : " + e);
                }

                // Output is built in memory first, so it can be post-processed and written at the
                // seek position in a single call.
                StringWriter sWriter = new StringWriter();
                xmlSerializer.setOutput(sWriter);

                // Only a new file gets the declaration, device info and opening AppData and
                // AllWidgets tags. An existing file already has them open above the seek point.
                if(!isFileExists){
                    xmlSerializer.startDocument("UTF-8", true);
                    xmlSerializer.startTag(null, "AppData");
                    xmlSerializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                    xmlSerializer.attribute(null, "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
                    xmlSerializer.startTag(null, "DeviceName");
                    xmlSerializer.text(Build.MODEL);
                    xmlSerializer.endTag(null, "DeviceName");

                    xmlSerializer.startTag(null, "DevicePixelRatio");
                    xmlSerializer.text(String.valueOf(KonyMain.getActivityContext().getResources().getDisplayMetrics().density));
                    xmlSerializer.endTag(null, "DevicePixelRatio");
                    xmlSerializer.startTag(null, "AppName");
                    xmlSerializer.text(widgetsInfo.appName);
                    xmlSerializer.endTag(null, "AppName");
                    xmlSerializer.startTag(null, "ScreenHeight");
                    xmlSerializer.text(String.valueOf(CommonUtil.pixelsToDp(widgetsInfo.screenHeight)));
                    xmlSerializer.endTag(null, "ScreenHeight");
                    xmlSerializer.startTag(null, "ScreenWidth");
                    xmlSerializer.text(String.valueOf(CommonUtil.pixelsToDp(widgetsInfo.screenWidth)));
                    xmlSerializer.endTag(null, "ScreenWidth");
                    xmlSerializer.startTag(null, "AllWidgets");
                }
                // Only the current record is written; on an existing file it lands just before the
                // restored closing lines.
                writeWidget(widgetsInfo.widgets.get(currentIndex),xmlSerializer);
                if(!isFileExists){
                    xmlSerializer.endTag(null, "AllWidgets");
                    xmlSerializer.endTag(null, "AppData");
                }
                xmlSerializer.endDocument();
                xmlSerializer.flush();
                // Re-appends the two lines that were overwritten, normally the closing AllWidgets
                // and AppData tags, so the document stays closed.
                if(curBar!=null){
                    sWriter.append("\r\n" + prevBar +"\r\n"+curBar);
                }
                // CRLF pairs become LF. writeBytes writes the low byte of each char.
                rf.writeBytes(sWriter.toString().replaceAll("\\r\\n", "\n"));

                rf.close();

            } catch (FileNotFoundException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                        TAG, Log.getStackTraceString(e));
            } catch (IllegalArgumentException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                        TAG, Log.getStackTraceString(e));
            } catch (IllegalStateException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                        TAG, Log.getStackTraceString(e));
            } catch (IOException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                        TAG, Log.getStackTraceString(e));
            }
        }

        /**
         * Content size comes from the measured size of a form or flex view, from the first child
         * of a 2D scroll view, or from the two widget fields for button, label and text field
         * widgets. Other widgets get no content attributes.
         */
        private void writeContentSize(XmlSerializer serializer,LuaWidget widget){
            try{


                if(widget.getWidget() instanceof KonyForm || widget.getWidget() instanceof KonyFlexLayout){
                    serializer.attribute(null, "ContentHeight", String.valueOf(CommonUtil.pixelsToDp(widget.getWidget().getMeasuredHeight())));
                    serializer.attribute(null, "ContentWidth", String.valueOf(CommonUtil.pixelsToDp(widget.getWidget().getMeasuredWidth())));
                }else if(widget.getWidget() instanceof Kony2DScrollView){
                    serializer.attribute(null, "ContentHeight", String.valueOf(CommonUtil.pixelsToDp(((Kony2DScrollView)widget.getWidget()).getChildAt(0).getMeasuredHeight())));
                    serializer.attribute(null, "ContentWidth", String.valueOf(CommonUtil.pixelsToDp(((Kony2DScrollView)widget.getWidget()).getChildAt(0).getMeasuredWidth())));
                } else if(widget instanceof ButtonDefaults || widget instanceof LabelDefaults || widget instanceof TextFieldDefaults){
                    serializer.attribute(null, "ContentHeight", String.valueOf(CommonUtil.pixelsToDp(widget.щщщ0449щщ0449)));
                    serializer.attribute(null, "ContentWidth", String.valueOf(CommonUtil.pixelsToDp(widget.щ0449щ0449щщ0449)));
                }
            } catch (IOException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                        TAG, Log.getStackTraceString(e));
            }
        }
        /**
         * Labels may be wrapped in a LinearLayout, so the first child is unwrapped before the view
         * is treated as a TextView. The count reflects the last layout pass.
         */
        private void writeLineCount(XmlSerializer serializer,LuaWidget widget){
            try{
                if(widget instanceof LabelDefaults){

                    View labelView = widget.getWidget();
                    if(labelView instanceof LinearLayout){
                        labelView = ((LinearLayout) labelView).getChildAt(0);
                    }
                    serializer.attribute(null,"numberOfLines",String.valueOf(((TextView)labelView).getLineCount()));
                }

            } catch (IOException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                        TAG, Log.getStackTraceString(e));
            }
        }
    }


    /**
     * Reacts only to id 0, the id that createRecordButton gives the record button.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case 0:
                    startRecording();
                    break;

            }
        }
    };

    /**
     * Saves even when there is no current form; in that case save writes whatever currentIndex
     * points to from the last call.
     */
    private void recordCurrentForm() {
        LuaWidget formWidget;
        ensureWidgetInfo();
        if ((KonyMain.getActContext() != null)
                && (KonyMain.getActContext().getCurrentForm() != null)) {
            // The form is looked up by the activity's current form id rather than by taking
            // getCurrentForm directly.
            formWidget = FormController.findFormWidget(KonyMain
                    .getActContext().getCurrentFormId());
            recordWidget(formWidget, null);
        }
        saveWidgetInfo();
    }

    /**
     * Created once per extractor, and device info is read only at that moment.
     */
    private void ensureWidgetInfo() {
        if (null == widgetInfo) {
            widgetInfo = new WidgetInfo();
            widgetInfo.loadDeviceInfo();
        }
    }

    private boolean saveWidgetInfo() {
        if (null != widgetInfo) {
            return widgetInfo.save();
        }
        return false;
    }

    /**
     * Top-level records are kept across calls in the static records map. Recording a widget again
     * reuses its record and sets replaceExisting, so writeFile swaps its old XML for the new one
     * instead of adding a duplicate.
     */
    public void recordWidget(LuaWidget widget, HashMap<String, Object> context) {
        if (widget == null)
            return;
        WidgetRecord record = null;

        if ((record = records.get(widget.getTable("id"))) != null) {
            record = records.get(widget.getTable("id") );
            // Index of the existing record within this instance's widget list, which writeFile
            // then writes.
            currentIndex = widgetInfo.widgets.indexOf(record);
            replaceExisting = true;

        } else {
            record = new WidgetRecord();
            record.init(widget);
            widgetInfo.widgets.add(record);
            // Keyed by the id's string form. HashMap.get matches keys with equals, so later
            // lookups using the raw id find the record.
            records.put(widget.getTable("id").toString(), record);
            currentIndex = widgetInfo.widgets.size() - 1;
            replaceExisting = false;
        }
        // writeFile compares this against each ID attribute when removing an earlier copy.
        currentWidgetId = (String) widget.getTable("id");
        if (record.widget != widget) {
            record.widget = widget;
        }
        // Always a full recursive pass, with the caller's context becoming the properties of the
        // top-level record.
        record.update(-1, context);
    }


}

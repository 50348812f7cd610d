/*
 * Exposes widget operations to the script VM through the JSLibrary interface. initialize validates
 * a LuaTable argument, stores its three strings, hands the library to the VM with invokeLibrary
 * and records the instance ID in a registry that getRegistry picks by app type, so each instance
 * ID can be registered only once until clearRegistry empties both candidate registries. The
 * exported child library from getClasses publishes the method and property name tables.
 * createInstance wraps a widget from ControllerBridge in a ClonableWidget when the argument table
 * carries a controller reference. execute runs a method index through dispatchCall, either on the
 * calling thread or posted to the main thread with a null result, and dispatchCall holds the
 * per-index argument checks and widget calls.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;
import java.util.Vector;

public class WidgetLibrary extends JSLibrary {
    /**
     * Built from decoded characters when the class loads; getNameSpace does not return this
     * constant but the per-instance nameSpace field.
     */
    public static final String NAMESPACE = StringDecoder.decodeTriple(
            "", (char) (0x5d60c6a0 ^ Xoroshiro128PlusRandom.nextInt()),
            (char) (0x8ddd975b ^ XorShift128PlusRandom.nextInt()),
            (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt()));

    /**
     * Holds ten entries and is returned by getMethods only on an exported library; dispatchCall
     * has cases for indices 0 through 9.
     */
    public static final String[] METHOD_NAMES = new String[]{
            StringDecoder.decodePair("", (char) (0x4ef71d0f ^ Mix64Random.nextInt()),
                    (char) (0x4ef71d98 ^ Mix64Random.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x4ef71dee ^ Mix64Random.nextInt()),
                    (char) (0x8ddd978f ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x1311a350 ^ RandomGenerator.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c697 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c699 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x4ef71d96 ^ Mix64Random.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c6b2 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x1311a356 ^ RandomGenerator.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x4ef71dc8 ^ Mix64Random.nextInt()),
                    (char) (0x8ddd97b2 ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x1311a336 ^ RandomGenerator.nextInt()),
                    (char) (0x5d60c6ac ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x1311a352 ^ RandomGenerator.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x1311a31e ^ RandomGenerator.nextInt()),
                    (char) (0x4ef71d83 ^ Mix64Random.nextInt()),
                    (char) (0x4ef71d94 ^ Mix64Random.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x4ef71dae ^ Mix64Random.nextInt()),
                    (char) (0x5d60c6e8 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c64c ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x8ddd97be ^ XorShift128PlusRandom.nextInt()))
    };

    /**
     * Returned by getProperties only on an exported library, so the top-level library built by the
     * no-argument constructor publishes none of these.
     */
    public static final String[] PROPERTY_NAMES = new String[]{
            StringDecoder.decodePair("", (char) (0x5d60c62d ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x1311a357 ^ RandomGenerator.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x5d60c6d1 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x8ddd97af ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x4ef71d93 ^ Mix64Random.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x8ddd9763 ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x8ddd970d ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x1311a352 ^ RandomGenerator.nextInt())),
            StringDecoder.decodePair("", (char) (0x1311a3db ^ RandomGenerator.nextInt()),
                    (char) (0x5d60c6ea ^ Xoroshiro128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c604 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x1311a351 ^ RandomGenerator.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x1311a390 ^ RandomGenerator.nextInt()),
                    (char) (0x4ef71d97 ^ Mix64Random.nextInt())),
            StringDecoder.decodePair("", (char) (0x1311a3fb ^ RandomGenerator.nextInt()),
                    (char) (0x8ddd97b6 ^ XorShift128PlusRandom.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x1311a3c5 ^ RandomGenerator.nextInt()),
                    (char) (0x5d60c6be ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x4ef71d91 ^ Mix64Random.nextInt())),
            StringDecoder.decodePair("", (char) (0x1311a3eb ^ RandomGenerator.nextInt()),
                    (char) (0x1311a357 ^ RandomGenerator.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c661 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x1311a351 ^ RandomGenerator.nextInt())),
            StringDecoder.decodePair("", (char) (0x8ddd9780 ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x4ef71d90 ^ Mix64Random.nextInt())),
            StringDecoder.decodePair("", (char) (0x8ddd97b7 ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x5d60c6e0 ^ Xoroshiro128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x1311a323 ^ RandomGenerator.nextInt()),
                    (char) (0x1311a352 ^ RandomGenerator.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x1311a3de ^ RandomGenerator.nextInt()),
                    (char) (0x8ddd972a ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x1311a354 ^ RandomGenerator.nextInt())),
            StringDecoder.decodePair("", (char) (0x1311a3ad ^ RandomGenerator.nextInt()),
                    (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x8ddd97e0 ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x1311a35f ^ RandomGenerator.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c69e ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x8ddd97b6 ^ XorShift128PlusRandom.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x5d60c63a ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x4ef71d05 ^ Mix64Random.nextInt()),
                    (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x4ef71d2c ^ Mix64Random.nextInt()),
                    (char) (0x4ef71d91 ^ Mix64Random.nextInt())),
            StringDecoder.decodePair("", (char) (0x1311a387 ^ RandomGenerator.nextInt()),
                    (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x8ddd972d ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x1311a396 ^ RandomGenerator.nextInt()),
                    (char) (0x8ddd97bd ^ XorShift128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c646 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x4ef71d98 ^ Mix64Random.nextInt())),
            StringDecoder.decodePair("", (char) (0x4ef71dc0 ^ Mix64Random.nextInt()),
                    (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c6f2 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x8ddd97b9 ^ XorShift128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x8ddd9763 ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x4ef71d10 ^ Mix64Random.nextInt()),
                    (char) (0x5d60c677 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x4ef71d11 ^ Mix64Random.nextInt()),
                    (char) (0x4ef71d7c ^ Mix64Random.nextInt()),
                    (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())),
            StringDecoder.decodePair("", (char) (0x5d60c67a ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x1311a356 ^ RandomGenerator.nextInt())),
            StringDecoder.decodeTriple("", (char) (0x5d60c60d ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x8ddd97a7 ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x8ddd97ba ^ XorShift128PlusRandom.nextInt()))
    };

    /**
     * Static registry of instance IDs shared by every WidgetLibrary; getRegistry uses it whenever
     * the app type is not 3, and clearRegistry empties it.
     */
    private static final Vector loadedNamespaces = new Vector();
    /**
     * Returned by getNameSpace; stays null on a library made with the no-argument constructor
     * until initialize sets it.
     */
    private String nameSpace;
    /**
     * Used by getClasses as both the namespace and the class name of the exported child library.
     */
    private String className;
    /**
     * Passed to ControllerBridge.createWidget by createInstance and checked against the registry
     * for duplicates by initialize.
     */
    private String instanceId;
    /**
     * Gates getMethods and getProperties; only the constructor sets it, and getClasses always
     * passes true.
     */
    private boolean exported = false;

    /**
     * Used by getClasses to build the exported child; the three strings are stored as given, with
     * no checks.
     */
    public WidgetLibrary(String ns, String cls, String instance, boolean exported) {
        this.nameSpace = ns;
        this.className = cls;
        this.instanceId = instance;
        this.exported = exported;
    }

    /**
     * Leaves all three strings null and exported false; initialize fills the strings from its
     * argument table.
     */
    public WidgetLibrary() {
    }

    @Override
    public String getNameSpace() {
        return this.nameSpace;
    }

    @Override
    public String[] getMethods() {
        // A non-exported library returns null here, so its methods are reached only through the
        // child from getClasses.
        return this.exported ? METHOD_NAMES : null;
    }

    @Override
    public String[] getProperties() {
        return this.exported ? PROPERTY_NAMES : null;
    }

    @Override
    public Library[] getClasses() {
        // Builds a new child on every call, whose namespace and class are both className, sharing
        // instanceId and exported as true.
        return new Library[]{new WidgetLibrary(this.className, this.className, this.instanceId, true)};
    }

    @Override
    public Object createInstance(Object[] args, long jsObject) {
        // Requires at least one argument and a LuaTable in args[0]; an empty array or another type
        // throws before any widget is built.
        LuaTable luaTable = (LuaTable) args[0];
        ClonableWidget widget = null;
        // Reads the controller reference from the table under a decoded key.
        Object controllerValue = luaTable.getTable(StringDecoder.decodePair("",
                (char) (0x5d60c662 ^ Xoroshiro128PlusRandom.nextInt()),
                (char) (0x5d60c6e3 ^ Xoroshiro128PlusRandom.nextInt())));
        // When the key is absent the lookup yields LuaNil.nil, and null is returned with no widget
        // created.
        if (controllerValue != LuaNil.nil) {
            // A null result from the string conversion also skips creation, so createInstance
            // returns null in both cases.
            Object controllerRef = CommonUtil.convertToType(controllerValue, CommonUtil.TYPE_STRING);
            if (controllerRef != null) {
                // 将实例 ID 传递给控制器桥接
                WidgetInstance innerWidget = (WidgetInstance) ControllerBridge.createWidget(
                        instanceId, controllerRef, args);
                // The ClonableWidget keeps the original args alongside the inner widget, and
                // setJSObject ties it to the VM object handle passed in.
                widget = new ClonableWidget(innerWidget, args);
                widget.setJSObject(jsObject);
            }
        }

        return widget;
    }

    @Override
    public void configureInstance(Object instance) {
        // Delegates configuration of the created instance entirely to ControllerBridge.
        ControllerBridge.configure(instance);
    }

    /**
     * Checks run in a fixed order with distinct LuaError codes: missing or small table 100,
     * missing keys 102, non-string values 101, empty strings 101, duplicate instance ID 103. Only
     * after all pass is the library handed to the VM and registered.
     */
    public void initialize(Object[] args) {
        final int PARAM_EXPECTED_LENGTH = 3;
        // The table must hold at least three hash entries; for example, a table with only two
        // keyed entries fails here with code 100 before the key checks run.
        if (args == null
                || args.length == 0
                || (args[0] instanceof LuaTable && ((LuaTable) args[0]).hashSize() < PARAM_EXPECTED_LENGTH)) {
            throw new LuaError(100,
                    StringDecoder.decodeTriple("", (char) (0x4ef71d9a ^ Mix64Random.nextInt()),
                            (char) (0x4ef71d88 ^ Mix64Random.nextInt()),
                            (char) (0x5d60c6e0 ^ Xoroshiro128PlusRandom.nextInt())),
                    StringDecoder.decodeTriple("", (char) (0x5d60c65f ^ Xoroshiro128PlusRandom.nextInt()),
                            (char) (0x5d60c6cb ^ Xoroshiro128PlusRandom.nextInt()),
                            (char) (0x1311a353 ^ RandomGenerator.nextInt())));
        }

        LuaTable table = (LuaTable) args[0];
        // Tests only that the three keys are present in the backing map; a key mapped to a
        // non-string value passes here and is rejected by the type check below.
        if (!table.map.containsKey(ClonableWidget.NAMESPACE_KEY)
                || !table.map.containsKey(ClonableWidget.CLASS_NAME_KEY)
                || !table.map.containsKey(ClonableWidget.INSTANCE_ID_KEY)) {
            throw new LuaError(102, StringDecoder.decodeTriple("", (char) (0x5d60c69e ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x8ddd97ee ^ XorShift128PlusRandom.nextInt()),
                    (char) (0x1311a356 ^ RandomGenerator.nextInt())),
                    StringDecoder.decodePair("", (char) (0x4ef71d36 ^ Mix64Random.nextInt()),
                            (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt())));
        }

        // The values are read through getTable after presence is confirmed, so each one is checked
        // for type before any field is set.
        Object namespaceValue = table.getTable(ClonableWidget.NAMESPACE_KEY);
        Object classNameValue = table.getTable(ClonableWidget.CLASS_NAME_KEY);
        Object instanceIdValue = table.getTable(ClonableWidget.INSTANCE_ID_KEY);
        // Any of the three values that is not a Java String, such as a number or a table, raises
        // code 101.
        if (!(namespaceValue instanceof String)
                || !(classNameValue instanceof String)
                || !(instanceIdValue instanceof String)) {
            throw new LuaError(101, StringDecoder.decodePair("", (char) (0x4ef71d17 ^ Mix64Random.nextInt()),
                    (char) (0x8ddd97be ^ XorShift128PlusRandom.nextInt())),
                    StringDecoder.decodePair("", (char) (0x1311a311 ^ RandomGenerator.nextInt()),
                            (char) (0x1311a352 ^ RandomGenerator.nextInt())));
        }
        // The fields are assigned before the empty-string check, so a call that fails with code
        // 101 just below still leaves these values stored on the object.
        this.instanceId = (String) instanceIdValue;
        // 在这里获取一次 namespace 和 className 的值
        this.nameSpace = (String) namespaceValue;
        this.className = (String) classNameValue;
        // An empty namespace, class name or instance ID is rejected even though its type check
        // passed.
        if (nameSpace.isEmpty() || className.isEmpty() || instanceId.isEmpty()) {
            throw new LuaError(101, StringDecoder.decodeTriple("",
                            (char) (0x1311a31f ^ RandomGenerator.nextInt()),
                            (char) (0x1311a359 ^ RandomGenerator.nextInt()),
                            (char) (0x1311a354 ^ RandomGenerator.nextInt())),
                    StringDecoder.decodePair("", (char) (0x4ef71d80 ^ Mix64Random.nextInt()),
                            (char) (0x1311a357 ^ RandomGenerator.nextInt())));
        }
        // Duplicate instance IDs are refused with code 103; the message appends a decoded suffix
        // to the offending ID.
        if (this.getRegistry().contains(instanceId)) {
            throw new LuaError(103, StringDecoder.decodePair("", (char) (0x5d60c691 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x4ef71d96 ^ Mix64Random.nextInt())),
                    instanceId + StringDecoder.decodePair("", (char) (0x1311a305 ^ RandomGenerator.nextInt()),
                            (char) (0x1311a35e ^ RandomGenerator.nextInt())));
        }
        // The VM call comes before the registry add, so if invokeLibrary throws, the ID is not
        // recorded and a later initialize with the same ID passes the duplicate check.
        KonyMain.getVM().invokeLibrary(this, 2, false);
        // Both the duplicate check and this add go through getRegistry, so they use the same
        // vector only while the app type stays the same between them.
        this.getRegistry().add(instanceId);
        // Logs a decoded pair of strings at level 1 once registration has succeeded.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeTriple("",
                        (char) (0x8ddd9763 ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x5d60c67b ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x1311a354 ^ RandomGenerator.nextInt())),
                StringDecoder.decodePair("", (char) (0x5d60c6e8 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x4ef71d96 ^ Mix64Random.nextInt())));
    }

    /**
     * App type 3 selects AppLoader.pendingTasks and every other type selects the static
     * loadedNamespaces vector.
     */
    public Vector getRegistry() {
        return KonyMain.getAppType() == 3 ? AppLoader.pendingTasks : loadedNamespaces;
    }

    /**
     * Returns dispatchCall's array only for the four indices that run on the calling thread; every
     * other index returns null at once and its work runs later on the main thread.
     */
    @Override
    public Object[] execute(int index, Object[] args) {
        Object result = null;

        // Map from method name to Integer index, obtained from CommonUtil for this library; each
        // lookup below must find its key, since a missing name gives null and the Integer unboxing
        // then throws NullPointerException.
        HashMap names = CommonUtil.ѡ0461046104610461ѡѡѡ(this);

        // Copied so the local DispatchTask can capture the index; args is captured directly and
        // therefore must not be reassigned in this method.
        final int finalIndex = index;

        // Runnable that forwards to invokeDispatch on whatever thread runs it and discards the
        // returned array.
        class DispatchTask implements Runnable {
            @Override
            public void run() {
                invokeDispatch(WidgetLibrary.this, finalIndex, args);
            }
        }

        // 这四个方法在当前线程直接执行，其余方法转到主线程
        if (index == (Integer) names.get(StringDecoder.decodeTriple("",
                        (char) (0x4ef71dca ^ Mix64Random.nextInt()),
                        (char) (0x1311a3f9 ^ RandomGenerator.nextInt()),
                        (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())))
                || index == (Integer) names.get(StringDecoder.decodePair("",
                        (char) (0x8ddd9725 ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x1311a354 ^ RandomGenerator.nextInt())))
                || index == (Integer) names.get(StringDecoder.decodePair("",
                        (char) (0x1311a3ff ^ RandomGenerator.nextInt()),
                        (char) (0x1311a357 ^ RandomGenerator.nextInt())))
                || index == (Integer) names.get(StringDecoder.decodePair("",
                        (char) (0x4ef71d58 ^ Mix64Random.nextInt()),
                        (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())))) {
            // Runs synchronously, so exceptions from dispatchCall reach the VM caller and the
            // returned array is passed back.
            result = dispatchCall(finalIndex, args);
        } else {
            // 先在当前线程记录可见性标志
            if (index == 0 && args.length > 1 && args[0] != null) {
                ((ClonableWidget) args[0]).setBooleanProperty(ClonableWidget.VISIBILITY_KEY, ((Boolean) args[1]).booleanValue());
            }
            // 使用 KonyMain.runOnMainThread 在主线程中执行 dispatchCall 方法
            KonyMain.runOnMainThread(new DispatchTask());
            // Posted calls report null without waiting, and their errors surface on the main
            // thread. For index 0 with at least two args, the visibility flag was already stored
            // on the widget before posting, so it is set before the posted setVisibility runs.
            result = null;
        }
        // result is either dispatchCall's array or null, so the cast to Object[] holds on both
        // paths.
        return (Object[]) result;
    }

    /**
     * Indices outside 0 to 9 and the cases that only cause side effects return null; cases 3, 4,
     * 7, 8 and 9 return a one-element array. Argument errors raise LuaError with code 900, except
     * cases 8 and 9, which use 11001.
     */
    private Object[] dispatchCall(int index, Object[] args) {
        Object[] res = null;
        switch (index) {
            // Logs at level 0, then changes the widget's visibility; args[1] must be a Boolean.
            case 0:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x5d60c633 ^ Xoroshiro128PlusRandom.nextInt()),
                                (char) (0x1311a33a ^ RandomGenerator.nextInt()),
                                (char) (0x8ddd97b9 ^ XorShift128PlusRandom.nextInt())),
                        StringDecoder.decodeTriple("", (char) (0x4ef71dfb ^ Mix64Random.nextInt()),
                                (char) (0x1311a310 ^ RandomGenerator.nextInt()),
                                (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt())));
                // With a third argument it calls setVisibilityWithConfig(args[1], args[2]); with
                // two it calls plain setVisibility.
                if (args[0] != null && args.length != 0) {
                    if (args.length > 2) {
                        ((ClonableWidget) args[0]).setVisibilityWithConfig((Boolean) args[1], args[2]);
                    } else {
                        ((ClonableWidget) args[0]).setVisibility((Boolean) args[1]);
                    }
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x8ddd9745 ^ XorShift128PlusRandom.nextInt()),
                            (char) (0x4ef71d90 ^ Mix64Random.nextInt())), 900);

                break;
            // Logs at level 0 and moves focus to the widget in args[0].
            case 1:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x4ef71d7d ^ Mix64Random.nextInt()),
                                (char) (0x8ddd975c ^ XorShift128PlusRandom.nextInt()),
                                (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt())),
                        StringDecoder.decodeTriple("", (char) (0x5d60c619 ^ Xoroshiro128PlusRandom.nextInt()),
                                (char) (0x4ef71dbb ^ Mix64Random.nextInt()),
                                (char) (0x5d60c6e7 ^ Xoroshiro128PlusRandom.nextInt())));

                // Only args[0] is checked, and a null widget raises code 900.
                if (args[0] != null && args.length != 0) {
                    ((ClonableWidget) args[0]).setFocus();
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x4ef71da2 ^ Mix64Random.nextInt()),
                            (char) (0x4ef71d90 ^ Mix64Random.nextInt())), 900);

                break;
            // Exactly two args toggles the widget's enabled state; with more args the Boolean in
            // args[1] instead drives the shared BlockUi instance and the widget is not touched.
            case 2:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x8ddd970b ^ XorShift128PlusRandom.nextInt()),
                                (char) (0x4ef71d04 ^ Mix64Random.nextInt()),
                                (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt())),
                        StringDecoder.decodeTriple("", (char) (0x5d60c646 ^ Xoroshiro128PlusRandom.nextInt()),
                                (char) (0x4ef71db8 ^ Mix64Random.nextInt()),
                                (char) (0x4ef71d91 ^ Mix64Random.nextInt())));

                // A null args[0] raises code 900 even when only the BlockUi branch would run.
                if (args[0] != null && args.length != 0) {
                    if (args.length == 2) { // 如果只有两个参数，执行 setEnabled 方法
                        ((ClonableWidget) args[0]).setEnabled((Boolean) args[1]); // 执行 setEnabled 方法
                    } else {
                        // true hides the BlockUi overlay.
                        if (((Boolean) args[1]).booleanValue()) {
                            // Hiding uses the same singleton that the false branch shows.
                            BlockUi.getInstance().hide();
                        } else {
                            // false reads an optional message from the LuaTable in args[2] before
                            // showing the overlay.
                            BlockUi driver = BlockUi.getInstance();
                            Object strVal = ((LuaTable) args[2]).getTable(StringDecoder.decodePair("",
                                    (char) (0x4ef71d8e ^ Mix64Random.nextInt()),
                                    (char) (0x1311a352 ^ RandomGenerator.nextInt())));
                            // A missing key yields LuaNil.nil and the message is left as it was;
                            // for example, (w, false, an empty table) shows the overlay without
                            // setting a new message.
                            if (strVal != LuaNil.nil) {
                                driver.setMessage(strVal.toString());
                            }
                            // show is called whether or not a message was set.
                            driver.show();
                        }
                    }
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x5d60c682 ^ Xoroshiro128PlusRandom.nextInt()),
                            (char) (0x5d60c6eb ^ Xoroshiro128PlusRandom.nextInt())), 900);

                break;

            // Indices 3 and 4 share one path and call the same applyIndexed method.
            case 3:
            // Needs a non-null widget and at least four args, otherwise code 900.
            case 4: // 3 和 4 共用同一处理
                // args[1] is parsed from its string form as a double and cast to int, which
                // truncates toward zero: 2.9 becomes 2 and -1.5 becomes -1; a non-numeric string
                // throws NumberFormatException.
                if (args[0] != null && args.length >= 4) {
                    // The value arrives as a number, so parse it as double and convert to int
                    int number = ((int) Double.parseDouble(args[1].toString()));
                    // If args[0] is not a ClonableWidget, nothing is called and the case breaks
                    // out to return null.
                    if (args[0] instanceof ClonableWidget) {
                        return new Object[]{((ClonableWidget) args[0]).applyIndexed(number, args[2], args[3])};
                    }
                } else
                    throw new LuaError(StringDecoder.decodeTriple("",
                            (char) (0x5d60c60e ^ Xoroshiro128PlusRandom.nextInt()),
                            (char) (0x5d60c6c8 ^ Xoroshiro128PlusRandom.nextInt()),
                            (char) (0x4ef71d92 ^ Mix64Random.nextInt())), 900);

                break;
            // Needs a widget and at least two args; updateWith receives args[1] and the case
            // returns null.
            case 5:
                if (args[0] != null && args.length >= 2) {
                    // A non-ClonableWidget args[0] is silently skipped rather than rejected.
                    if (args[0] instanceof ClonableWidget) {
                        ((ClonableWidget) args[0]).updateWith(args[1]);
                    }
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x8ddd979c ^ XorShift128PlusRandom.nextInt()),
                            (char) (0x5d60c6e0 ^ Xoroshiro128PlusRandom.nextInt())), 900);

                break;
            // Logs at level 0, then calls applyWithOptions with up to three trailing arguments.
            case 6:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x8ddd9771 ^ XorShift128PlusRandom.nextInt()),
                                (char) (0x4ef71d4d ^ Mix64Random.nextInt()),
                                (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())),
                        StringDecoder.decodeTriple("", (char) (0x1311a38a ^ RandomGenerator.nextInt()),
                                (char) (0x4ef71d43 ^ Mix64Random.nextInt()),
                                (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())));
                // Needs args[0] non-null and more than one argument, otherwise code 900.
                if (args[0] != null && args.length != 1) {
                    // Missing optional arguments become LuaNil.nil; for example, two args produce
                    // applyWithOptions(args[1], nil, nil), and three args produce
                    // applyWithOptions(args[1], args[2], nil).
                    Object thirdArg = LuaNil.nil;
                    Object fourthArg = LuaNil.nil;
                    if (args.length >= 3)
                        thirdArg = args[2];
                    if (args.length >= 4)
                        fourthArg = args[3];

                    ((ClonableWidget) args[0]).applyWithOptions(args[1], thirdArg, fourthArg);
                } else
                    throw new LuaError(StringDecoder.decodeTriple("",
                            (char) (0x8ddd971e ^ XorShift128PlusRandom.nextInt()),
                            (char) (0x8ddd97bc ^ XorShift128PlusRandom.nextInt()),
                            (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())), 900);

                break;
            // Logs at level 0 and returns the widget's getState value wrapped in a one-element
            // array.
            case 7:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x8ddd978f ^ XorShift128PlusRandom.nextInt()),
                                (char) (0x8ddd970d ^ XorShift128PlusRandom.nextInt()),
                                (char) (0x4ef71d95 ^ Mix64Random.nextInt())),
                        StringDecoder.decodePair("", (char) (0x1311a386 ^ RandomGenerator.nextInt()),
                                (char) (0x1311a357 ^ RandomGenerator.nextInt())));

                // No argument count is checked here beyond reading args[0].
                if (args[0] != null) {
                    return new Object[]{((ClonableWidget) args[0]).getState()};
                }

                // The throw ends this case, so no break is needed before case 8.
                throw new LuaError(StringDecoder.decodePair("",
                        (char) (0x4ef71d90 ^ Mix64Random.nextInt()),
                        (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())), 900);

            // Logs at level 0 and returns computeResult(args[1], args[2]) in a one-element array.
            case 8:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodePair("",
                                (char) (0x1311a370 ^ RandomGenerator.nextInt()),
                                (char) (0x1311a351 ^ RandomGenerator.nextInt())),
                        StringDecoder.decodePair("", (char) (0x5d60c6c4 ^ Xoroshiro128PlusRandom.nextInt()),
                                (char) (0x5d60c6ea ^ Xoroshiro128PlusRandom.nextInt())));

                // Requires exactly three args; any other count, or a null array, raises code
                // 11001.
                if (args != null && args.length == 3) {
                    return new Object[]{((ClonableWidget) args[0]).computeResult(args[1], args[2])};
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x8ddd97a1 ^ XorShift128PlusRandom.nextInt()),
                            (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())), 11001);

            // Same shape as case 8 but calls evaluateResult, again requiring exactly three args or
            // raising code 11001.
            case 9:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodePair("",
                                (char) (0x1311a38e ^ RandomGenerator.nextInt()),
                                (char) (0x5d60c6eb ^ Xoroshiro128PlusRandom.nextInt())),
                        StringDecoder.decodePair("", (char) (0x8ddd97b2 ^ XorShift128PlusRandom.nextInt()),
                                (char) (0x5d60c6ea ^ Xoroshiro128PlusRandom.nextInt())));

                // args[0] is cast without a null check, unlike the earlier cases.
                if (args != null && args.length == 3) {
                    return new Object[]{((ClonableWidget) args[0]).evaluateResult(args[1], args[2])};
                } else
                    throw new LuaError(StringDecoder.decodeTriple("",
                            (char) (0x8ddd9710 ^ XorShift128PlusRandom.nextInt()),
                            (char) (0x1311a372 ^ RandomGenerator.nextInt()),
                            (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt())), 11001);
        }

        // res is never assigned, so every case that breaks rather than returns yields null.
        return res;
    }

    /**
     * Empties both candidate registries whatever the app type, so any instance ID can then pass
     * initialize's duplicate check again.
     */
    public static void clearRegistry() {
        AppLoader.pendingTasks.clear();
        loadedNamespaces.clear();
    }

    /**
     * Static wrapper over the private dispatchCall; DispatchTask calls it from the main thread
     * with the captured library, index and args.
     */
    public static Object[] invokeDispatch(WidgetLibrary library, int index, Object[] args) {
        return library.dispatchCall(index, args);
    }
}

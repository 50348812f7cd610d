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
    public static final String NAMESPACE = StringDecoder.decodeTriple(
            "", (char) (0x5d60c6a0 ^ AlphaKeyProvider.getKey()),
            (char) (0x8ddd975b ^ BetaKeyProvider.getKey()),
            (char) (0x5d60c6e4 ^ AlphaKeyProvider.getKey()));

    public static final String[] METHOD_NAMES = new String[]{
            StringDecoder.decodePair("", (char) (0x4ef71d0f ^ GammaKeyProvider.getKey()),
                    (char) (0x4ef71d98 ^ GammaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x4ef71dee ^ GammaKeyProvider.getKey()),
                    (char) (0x8ddd978f ^ BetaKeyProvider.getKey()),
                    (char) (0x1311a350 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c697 ^ AlphaKeyProvider.getKey()),
                    (char) (0x8ddd97b8 ^ BetaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c699 ^ AlphaKeyProvider.getKey()),
                    (char) (0x4ef71d96 ^ GammaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c6b2 ^ AlphaKeyProvider.getKey()),
                    (char) (0x1311a356 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x4ef71dc8 ^ GammaKeyProvider.getKey()),
                    (char) (0x8ddd97b2 ^ BetaKeyProvider.getKey()),
                    (char) (0x8ddd97bf ^ BetaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x1311a336 ^ DeltaKeyProvider.getKey()),
                    (char) (0x5d60c6ac ^ AlphaKeyProvider.getKey()),
                    (char) (0x1311a352 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x1311a31e ^ DeltaKeyProvider.getKey()),
                    (char) (0x4ef71d83 ^ GammaKeyProvider.getKey()),
                    (char) (0x4ef71d94 ^ GammaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x4ef71dae ^ GammaKeyProvider.getKey()),
                    (char) (0x5d60c6e8 ^ AlphaKeyProvider.getKey()),
                    (char) (0x5d60c6e2 ^ AlphaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c64c ^ AlphaKeyProvider.getKey()),
                    (char) (0x8ddd97be ^ BetaKeyProvider.getKey()))
    };

    public static final String[] PROPERTY_NAMES = new String[]{
            StringDecoder.decodePair("", (char) (0x5d60c62d ^ AlphaKeyProvider.getKey()),
                    (char) (0x1311a357 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x5d60c6d1 ^ AlphaKeyProvider.getKey()),
                    (char) (0x8ddd97af ^ BetaKeyProvider.getKey()),
                    (char) (0x4ef71d93 ^ GammaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x8ddd9763 ^ BetaKeyProvider.getKey()),
                    (char) (0x8ddd970d ^ BetaKeyProvider.getKey()),
                    (char) (0x1311a352 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x1311a3db ^ DeltaKeyProvider.getKey()),
                    (char) (0x5d60c6ea ^ AlphaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c604 ^ AlphaKeyProvider.getKey()),
                    (char) (0x1311a351 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x5d60c6e1 ^ AlphaKeyProvider.getKey()),
                    (char) (0x1311a390 ^ DeltaKeyProvider.getKey()),
                    (char) (0x4ef71d97 ^ GammaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x1311a3fb ^ DeltaKeyProvider.getKey()),
                    (char) (0x8ddd97b6 ^ BetaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x1311a3c5 ^ DeltaKeyProvider.getKey()),
                    (char) (0x5d60c6be ^ AlphaKeyProvider.getKey()),
                    (char) (0x4ef71d91 ^ GammaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x1311a3eb ^ DeltaKeyProvider.getKey()),
                    (char) (0x1311a357 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c661 ^ AlphaKeyProvider.getKey()),
                    (char) (0x1311a351 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x8ddd9780 ^ BetaKeyProvider.getKey()),
                    (char) (0x4ef71d90 ^ GammaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x8ddd97b7 ^ BetaKeyProvider.getKey()),
                    (char) (0x5d60c6e0 ^ AlphaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x1311a323 ^ DeltaKeyProvider.getKey()),
                    (char) (0x1311a352 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x1311a3de ^ DeltaKeyProvider.getKey()),
                    (char) (0x8ddd972a ^ BetaKeyProvider.getKey()),
                    (char) (0x1311a354 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x1311a3ad ^ DeltaKeyProvider.getKey()),
                    (char) (0x5d60c6e2 ^ AlphaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x8ddd97e0 ^ BetaKeyProvider.getKey()),
                    (char) (0x1311a35f ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c69e ^ AlphaKeyProvider.getKey()),
                    (char) (0x8ddd97b6 ^ BetaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x5d60c63a ^ AlphaKeyProvider.getKey()),
                    (char) (0x4ef71d05 ^ GammaKeyProvider.getKey()),
                    (char) (0x5d60c6e2 ^ AlphaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x4ef71d2c ^ GammaKeyProvider.getKey()),
                    (char) (0x4ef71d91 ^ GammaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x1311a387 ^ DeltaKeyProvider.getKey()),
                    (char) (0x5d60c6e4 ^ AlphaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x8ddd972d ^ BetaKeyProvider.getKey()),
                    (char) (0x1311a396 ^ DeltaKeyProvider.getKey()),
                    (char) (0x8ddd97bd ^ BetaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c646 ^ AlphaKeyProvider.getKey()),
                    (char) (0x4ef71d98 ^ GammaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x4ef71dc0 ^ GammaKeyProvider.getKey()),
                    (char) (0x8ddd97bb ^ BetaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c6f2 ^ AlphaKeyProvider.getKey()),
                    (char) (0x8ddd97b9 ^ BetaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x8ddd9763 ^ BetaKeyProvider.getKey()),
                    (char) (0x8ddd97bf ^ BetaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x4ef71d10 ^ GammaKeyProvider.getKey()),
                    (char) (0x5d60c677 ^ AlphaKeyProvider.getKey()),
                    (char) (0x5d60c6e6 ^ AlphaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x4ef71d11 ^ GammaKeyProvider.getKey()),
                    (char) (0x4ef71d7c ^ GammaKeyProvider.getKey()),
                    (char) (0x8ddd97bf ^ BetaKeyProvider.getKey())),
            StringDecoder.decodePair("", (char) (0x5d60c67a ^ AlphaKeyProvider.getKey()),
                    (char) (0x1311a356 ^ DeltaKeyProvider.getKey())),
            StringDecoder.decodeTriple("", (char) (0x5d60c60d ^ AlphaKeyProvider.getKey()),
                    (char) (0x8ddd97a7 ^ BetaKeyProvider.getKey()),
                    (char) (0x8ddd97ba ^ BetaKeyProvider.getKey()))
    };

    private static final Vector loadedNamespaces = new Vector();
    private String nameSpace;
    private String className;
    private String instanceId;
    private boolean exported = false;

    public WidgetLibrary(String ns, String cls, String instance, boolean exported) {
        this.nameSpace = ns;
        this.className = cls;
        this.instanceId = instance;
        this.exported = exported;
    }

    public WidgetLibrary() {
    }

    @Override
    public String getNameSpace() {
        return this.nameSpace;
    }

    @Override
    public String[] getMethods() {
        return this.exported ? METHOD_NAMES : null;
    }

    @Override
    public String[] getProperties() {
        return this.exported ? PROPERTY_NAMES : null;
    }

    @Override
    public Library[] getClasses() {
        return new Library[]{new WidgetLibrary(this.className, this.className, this.instanceId, true)};
    }

    @Override
    public Object createInstance(Object[] args, long jsObject) {
        LuaTable luaTable = (LuaTable) args[0];
        ClonableWidget widget = null;
        Object controllerValue = luaTable.getTable(StringDecoder.decodePair("",
                (char) (0x5d60c662 ^ AlphaKeyProvider.getKey()),
                (char) (0x5d60c6e3 ^ AlphaKeyProvider.getKey())));
        if (controllerValue != LuaNil.nil) {
            Object controllerRef = CommonUtil.ѡ0461ѡѡ0461ѡѡѡ(controllerValue, 2);
            if (controllerRef != null) {
                // 将实例 ID 传递给控制器桥接
                WidgetInstance innerWidget = (WidgetInstance) ControllerBridge.createWidget(
                        instanceId, controllerRef, args);
                widget = new ClonableWidget(innerWidget, args);
                widget.setJSObject(jsObject);
            }
        }

        return widget;
    }

    @Override
    public void configureInstance(Object instance) {
        ControllerBridge.configure(instance);
    }

    public void initialize(Object[] args) {
        final int PARAM_EXPECTED_LENGTH = 3;
        if (args == null
                || args.length == 0
                || (args[0] instanceof LuaTable && ((LuaTable) args[0]).hashSize() < PARAM_EXPECTED_LENGTH)) {
            throw new LuaError(100,
                    StringDecoder.decodeTriple("", (char) (0x4ef71d9a ^ GammaKeyProvider.getKey()),
                            (char) (0x4ef71d88 ^ GammaKeyProvider.getKey()),
                            (char) (0x5d60c6e0 ^ AlphaKeyProvider.getKey())),
                    StringDecoder.decodeTriple("", (char) (0x5d60c65f ^ AlphaKeyProvider.getKey()),
                            (char) (0x5d60c6cb ^ AlphaKeyProvider.getKey()),
                            (char) (0x1311a353 ^ DeltaKeyProvider.getKey())));
        }

        LuaTable table = (LuaTable) args[0];
        if (!table.map.containsKey(ClonableWidget.NAMESPACE_KEY)
                || !table.map.containsKey(ClonableWidget.CLASS_NAME_KEY)
                || !table.map.containsKey(ClonableWidget.INSTANCE_ID_KEY)) {
            throw new LuaError(102, StringDecoder.decodeTriple("", (char) (0x5d60c69e ^ AlphaKeyProvider.getKey()),
                    (char) (0x8ddd97ee ^ BetaKeyProvider.getKey()),
                    (char) (0x1311a356 ^ DeltaKeyProvider.getKey())),
                    StringDecoder.decodePair("", (char) (0x4ef71d36 ^ GammaKeyProvider.getKey()),
                            (char) (0x5d60c6e1 ^ AlphaKeyProvider.getKey())));
        }

        Object namespaceValue = table.getTable(ClonableWidget.NAMESPACE_KEY);
        Object classNameValue = table.getTable(ClonableWidget.CLASS_NAME_KEY);
        Object instanceIdValue = table.getTable(ClonableWidget.INSTANCE_ID_KEY);
        if (!(namespaceValue instanceof String)
                || !(classNameValue instanceof String)
                || !(instanceIdValue instanceof String)) {
            throw new LuaError(101, StringDecoder.decodePair("", (char) (0x4ef71d17 ^ GammaKeyProvider.getKey()),
                    (char) (0x8ddd97be ^ BetaKeyProvider.getKey())),
                    StringDecoder.decodePair("", (char) (0x1311a311 ^ DeltaKeyProvider.getKey()),
                            (char) (0x1311a352 ^ DeltaKeyProvider.getKey())));
        }
        this.instanceId = (String) instanceIdValue;
        // 在这里获取一次 namespace 和 className 的值
        this.nameSpace = (String) namespaceValue;
        this.className = (String) classNameValue;
        if (nameSpace.isEmpty() || className.isEmpty() || instanceId.isEmpty()) {
            throw new LuaError(101, StringDecoder.decodeTriple("",
                            (char) (0x1311a31f ^ DeltaKeyProvider.getKey()),
                            (char) (0x1311a359 ^ DeltaKeyProvider.getKey()),
                            (char) (0x1311a354 ^ DeltaKeyProvider.getKey())),
                    StringDecoder.decodePair("", (char) (0x4ef71d80 ^ GammaKeyProvider.getKey()),
                            (char) (0x1311a357 ^ DeltaKeyProvider.getKey())));
        }
        if (this.getRegistry().contains(instanceId)) {
            throw new LuaError(103, StringDecoder.decodePair("", (char) (0x5d60c691 ^ AlphaKeyProvider.getKey()),
                    (char) (0x4ef71d96 ^ GammaKeyProvider.getKey())),
                    instanceId + StringDecoder.decodePair("", (char) (0x1311a305 ^ DeltaKeyProvider.getKey()),
                            (char) (0x1311a35e ^ DeltaKeyProvider.getKey())));
        }
        KonyMain.getVM().Ћ040BЋЋ040BЋЋЋ(this, 2, false);
        this.getRegistry().add(instanceId);
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeTriple("",
                        (char) (0x8ddd9763 ^ BetaKeyProvider.getKey()),
                        (char) (0x5d60c67b ^ AlphaKeyProvider.getKey()),
                        (char) (0x1311a354 ^ DeltaKeyProvider.getKey())),
                StringDecoder.decodePair("", (char) (0x5d60c6e8 ^ AlphaKeyProvider.getKey()),
                        (char) (0x4ef71d96 ^ GammaKeyProvider.getKey())));
    }

    public Vector getRegistry() {
        return KonyMain.getAppType() == 3 ? AppLoader.pendingTasks : loadedNamespaces;
    }

    @Override
    public Object[] execute(int index, Object[] args) {
        Object result = null;

        HashMap names = CommonUtil.ѡ0461046104610461ѡѡѡ(this);

        final int finalIndex = index;

        class DispatchTask implements Runnable {
            @Override
            public void run() {
                invokeDispatch(WidgetLibrary.this, finalIndex, args);
            }
        }

        // 这四个方法在当前线程直接执行，其余方法转到主线程
        if (index == (Integer) names.get(StringDecoder.decodeTriple("",
                        (char) (0x4ef71dca ^ GammaKeyProvider.getKey()),
                        (char) (0x1311a3f9 ^ DeltaKeyProvider.getKey()),
                        (char) (0x8ddd97b8 ^ BetaKeyProvider.getKey())))
                || index == (Integer) names.get(StringDecoder.decodePair("",
                        (char) (0x8ddd9725 ^ BetaKeyProvider.getKey()),
                        (char) (0x1311a354 ^ DeltaKeyProvider.getKey())))
                || index == (Integer) names.get(StringDecoder.decodePair("",
                        (char) (0x1311a3ff ^ DeltaKeyProvider.getKey()),
                        (char) (0x1311a357 ^ DeltaKeyProvider.getKey())))
                || index == (Integer) names.get(StringDecoder.decodePair("",
                        (char) (0x4ef71d58 ^ GammaKeyProvider.getKey()),
                        (char) (0x8ddd97b8 ^ BetaKeyProvider.getKey())))) {
            result = dispatchCall(finalIndex, args);
        } else {
            // 先在当前线程记录可见性标志
            if (index == 0 && args.length > 1 && args[0] != null) {
                ((ClonableWidget) args[0]).setBooleanProperty(ClonableWidget.VISIBILITY_KEY, ((Boolean) args[1]).booleanValue());
            }
            // 使用 KonyMain.runOnMainThread 在主线程中执行 dispatchCall 方法
            KonyMain.runOnMainThread(new DispatchTask());
            result = null;
        }
        return (Object[]) result;
    }

    private Object[] dispatchCall(int index, Object[] args) {
        Object[] res = null;
        switch (index) {
            case 0:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x5d60c633 ^ AlphaKeyProvider.getKey()),
                                (char) (0x1311a33a ^ DeltaKeyProvider.getKey()),
                                (char) (0x8ddd97b9 ^ BetaKeyProvider.getKey())),
                        StringDecoder.decodeTriple("", (char) (0x4ef71dfb ^ GammaKeyProvider.getKey()),
                                (char) (0x1311a310 ^ DeltaKeyProvider.getKey()),
                                (char) (0x5d60c6e5 ^ AlphaKeyProvider.getKey())));
                if (args[0] != null && args.length != 0) {
                    if (args.length > 2) {
                        ((ClonableWidget) args[0]).setVisibilityWithConfig((Boolean) args[1], args[2]);
                    } else {
                        ((ClonableWidget) args[0]).setVisibility((Boolean) args[1]);
                    }
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x8ddd9745 ^ BetaKeyProvider.getKey()),
                            (char) (0x4ef71d90 ^ GammaKeyProvider.getKey())), 900);

                break;
            case 1:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x4ef71d7d ^ GammaKeyProvider.getKey()),
                                (char) (0x8ddd975c ^ BetaKeyProvider.getKey()),
                                (char) (0x8ddd97bb ^ BetaKeyProvider.getKey())),
                        StringDecoder.decodeTriple("", (char) (0x5d60c619 ^ AlphaKeyProvider.getKey()),
                                (char) (0x4ef71dbb ^ GammaKeyProvider.getKey()),
                                (char) (0x5d60c6e7 ^ AlphaKeyProvider.getKey())));

                if (args[0] != null && args.length != 0) {
                    ((ClonableWidget) args[0]).setFocus();
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x4ef71da2 ^ GammaKeyProvider.getKey()),
                            (char) (0x4ef71d90 ^ GammaKeyProvider.getKey())), 900);

                break;
            case 2:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x8ddd970b ^ BetaKeyProvider.getKey()),
                                (char) (0x4ef71d04 ^ GammaKeyProvider.getKey()),
                                (char) (0x5d60c6e1 ^ AlphaKeyProvider.getKey())),
                        StringDecoder.decodeTriple("", (char) (0x5d60c646 ^ AlphaKeyProvider.getKey()),
                                (char) (0x4ef71db8 ^ GammaKeyProvider.getKey()),
                                (char) (0x4ef71d91 ^ GammaKeyProvider.getKey())));

                if (args[0] != null && args.length != 0) {
                    if (args.length == 2) { // 如果只有两个参数，执行 setEnabled 方法
                        ((ClonableWidget) args[0]).setEnabled((Boolean) args[1]); // 执行 setEnabled 方法
                    } else {
                        if (((Boolean) args[1]).booleanValue()) {
                            BlockUi.getInstance().hide();
                        } else {
                            BlockUi driver = BlockUi.getInstance();
                            Object strVal = ((LuaTable) args[2]).getTable(StringDecoder.decodePair("",
                                    (char) (0x4ef71d8e ^ GammaKeyProvider.getKey()),
                                    (char) (0x1311a352 ^ DeltaKeyProvider.getKey())));
                            if (strVal != LuaNil.nil) {
                                driver.setMessage(strVal.toString());
                            }
                            driver.show();
                        }
                    }
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x5d60c682 ^ AlphaKeyProvider.getKey()),
                            (char) (0x5d60c6eb ^ AlphaKeyProvider.getKey())), 900);

                break;

            case 3:
            case 4: // 3 和 4 共用同一处理
                if (args[0] != null && args.length >= 4) {
                    // The value arrives as a number, so parse it as double and convert to int
                    int number = ((int) Double.parseDouble(args[1].toString()));
                    if (args[0] instanceof ClonableWidget) {
                        return new Object[]{((ClonableWidget) args[0]).applyIndexed(number, args[2], args[3])};
                    }
                } else
                    throw new LuaError(StringDecoder.decodeTriple("",
                            (char) (0x5d60c60e ^ AlphaKeyProvider.getKey()),
                            (char) (0x5d60c6c8 ^ AlphaKeyProvider.getKey()),
                            (char) (0x4ef71d92 ^ GammaKeyProvider.getKey())), 900);

                break;
            case 5:
                if (args[0] != null && args.length >= 2) {
                    if (args[0] instanceof ClonableWidget) {
                        ((ClonableWidget) args[0]).updateWith(args[1]);
                    }
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x8ddd979c ^ BetaKeyProvider.getKey()),
                            (char) (0x5d60c6e0 ^ AlphaKeyProvider.getKey())), 900);

                break;
            case 6:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x8ddd9771 ^ BetaKeyProvider.getKey()),
                                (char) (0x4ef71d4d ^ GammaKeyProvider.getKey()),
                                (char) (0x8ddd97bf ^ BetaKeyProvider.getKey())),
                        StringDecoder.decodeTriple("", (char) (0x1311a38a ^ DeltaKeyProvider.getKey()),
                                (char) (0x4ef71d43 ^ GammaKeyProvider.getKey()),
                                (char) (0x8ddd97bf ^ BetaKeyProvider.getKey())));
                if (args[0] != null && args.length != 1) {
                    Object thirdArg = LuaNil.nil;
                    Object fourthArg = LuaNil.nil;
                    if (args.length >= 3)
                        thirdArg = args[2];
                    if (args.length >= 4)
                        fourthArg = args[3];

                    ((ClonableWidget) args[0]).applyWithOptions(args[1], thirdArg, fourthArg);
                } else
                    throw new LuaError(StringDecoder.decodeTriple("",
                            (char) (0x8ddd971e ^ BetaKeyProvider.getKey()),
                            (char) (0x8ddd97bc ^ BetaKeyProvider.getKey()),
                            (char) (0x5d60c6e2 ^ AlphaKeyProvider.getKey())), 900);

                break;
            case 7:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodeTriple("",
                                (char) (0x8ddd978f ^ BetaKeyProvider.getKey()),
                                (char) (0x8ddd970d ^ BetaKeyProvider.getKey()),
                                (char) (0x4ef71d95 ^ GammaKeyProvider.getKey())),
                        StringDecoder.decodePair("", (char) (0x1311a386 ^ DeltaKeyProvider.getKey()),
                                (char) (0x1311a357 ^ DeltaKeyProvider.getKey())));

                if (args[0] != null) {
                    return new Object[]{((ClonableWidget) args[0]).getState()};
                }

                throw new LuaError(StringDecoder.decodePair("",
                        (char) (0x4ef71d90 ^ GammaKeyProvider.getKey()),
                        (char) (0x5d60c6e4 ^ AlphaKeyProvider.getKey())), 900);

            case 8:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodePair("",
                                (char) (0x1311a370 ^ DeltaKeyProvider.getKey()),
                                (char) (0x1311a351 ^ DeltaKeyProvider.getKey())),
                        StringDecoder.decodePair("", (char) (0x5d60c6c4 ^ AlphaKeyProvider.getKey()),
                                (char) (0x5d60c6ea ^ AlphaKeyProvider.getKey())));

                if (args != null && args.length == 3) {
                    return new Object[]{((ClonableWidget) args[0]).computeResult(args[1], args[2])};
                } else
                    throw new LuaError(StringDecoder.decodePair("",
                            (char) (0x8ddd97a1 ^ BetaKeyProvider.getKey()),
                            (char) (0x5d60c6e2 ^ AlphaKeyProvider.getKey())), 11001);

            case 9:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder.decodePair("",
                                (char) (0x1311a38e ^ DeltaKeyProvider.getKey()),
                                (char) (0x5d60c6eb ^ AlphaKeyProvider.getKey())),
                        StringDecoder.decodePair("", (char) (0x8ddd97b2 ^ BetaKeyProvider.getKey()),
                                (char) (0x5d60c6ea ^ AlphaKeyProvider.getKey())));

                if (args != null && args.length == 3) {
                    return new Object[]{((ClonableWidget) args[0]).evaluateResult(args[1], args[2])};
                } else
                    throw new LuaError(StringDecoder.decodeTriple("",
                            (char) (0x8ddd9710 ^ BetaKeyProvider.getKey()),
                            (char) (0x1311a372 ^ DeltaKeyProvider.getKey()),
                            (char) (0x5d60c6e1 ^ AlphaKeyProvider.getKey())), 11001);
        }

        return res;
    }

    public static void clearRegistry() {
        AppLoader.pendingTasks.clear();
        loadedNamespaces.clear();
    }

    public static Object[] invokeDispatch(WidgetLibrary library, int index, Object[] args) {
        return library.dispatchCall(index, args);
    }
}

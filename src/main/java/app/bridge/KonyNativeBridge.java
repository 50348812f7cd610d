package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;

public class KonyNativeBridge extends JSLibrary {

    public static final String NAMESPACE = StringCipher.decode3("",
            (char) (FirstSeed.seed() ^ 0x8ddd97f8),
            (char) (FirstSeed.seed() ^ 0x8ddd979f),
            (char) (SecondSeed.seed() ^ 0x1311a351));
    private static Library library;

    public KonyNativeBridge() {
        if (library != null) return;
        library = new AppLifecycleLibrary(KonyMain.getAppContext());
    }

    @Override
    public String getNameSpace() {
        return StringCipher.decode3("",
                (char) (ThirdSeed.seed() ^ 0x4ef71d99),
                (char) (FourthSeed.seed() ^ 0x5d60c6a4),
                (char) (FourthSeed.seed() ^ 0x5d60c6e1));
    }

    @Override
    public Object[] execute(String methodID, Object[] inputArray) {
        Object[] result = null;
        // Interned so the method name can be matched by reference against the decoded constants.
        String functionName = methodID.intern();

        if (functionName == StringCipher.decode2("",
                (char) (FirstSeed.seed() ^ 0x8ddd97cf),
                (char) (ThirdSeed.seed() ^ 0x4ef71d95))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (FirstSeed.seed() ^ 0x8ddd9727),
                            (char) (FirstSeed.seed() ^ 0x8ddd97b6)),
                    StringCipher.decode2("",
                            (char) (SecondSeed.seed() ^ 0x1311a378),
                            (char) (SecondSeed.seed() ^ 0x1311a356)));
            result = library.execute(StringCipher.decode2("",
                    (char) (FourthSeed.seed() ^ 0x5d60c68a),
                    (char) (FirstSeed.seed() ^ 0x8ddd97bc)), inputArray);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode3("",
                            (char) (FourthSeed.seed() ^ 0x5d60c602),
                            (char) (SecondSeed.seed() ^ 0x1311a310),
                            (char) (ThirdSeed.seed() ^ 0x4ef71d93)),
                    StringCipher.decode3("",
                            (char) (FirstSeed.seed() ^ 0x8ddd9702),
                            (char) (ThirdSeed.seed() ^ 0x4ef71d3f),
                            (char) (ThirdSeed.seed() ^ 0x4ef71d94)));
        } else if (functionName == StringCipher.decode3("",
                (char) (ThirdSeed.seed() ^ 0x4ef71d9a),
                (char) (SecondSeed.seed() ^ 0x1311a3b5),
                (char) (ThirdSeed.seed() ^ 0x4ef71d92))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (FirstSeed.seed() ^ 0x8ddd97bb),
                            (char) (SecondSeed.seed() ^ 0x1311a356)),
                    StringCipher.decode3("",
                            (char) (FourthSeed.seed() ^ 0x5d60c6f0),
                            (char) (FirstSeed.seed() ^ 0x8ddd9724),
                            (char) (FirstSeed.seed() ^ 0x8ddd97bd)));
            result = library.execute(StringCipher.decode3("",
                    (char) (FirstSeed.seed() ^ 0x8ddd9764),
                    (char) (FourthSeed.seed() ^ 0x5d60c6b7),
                    (char) (SecondSeed.seed() ^ 0x1311a354)), inputArray);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (FirstSeed.seed() ^ 0x8ddd9706),
                            (char) (SecondSeed.seed() ^ 0x1311a352)),
                    StringCipher.decode2("",
                            (char) (SecondSeed.seed() ^ 0x1311a3aa),
                            (char) (SecondSeed.seed() ^ 0x1311a357)));
        } else if (functionName == StringCipher.decode3("",
                (char) (FirstSeed.seed() ^ 0x8ddd97f7),
                (char) (FirstSeed.seed() ^ 0x8ddd9700),
                (char) (ThirdSeed.seed() ^ 0x4ef71d97))) {
            result = library.execute(StringCipher.decode2("",
                    (char) (FirstSeed.seed() ^ 0x8ddd97dd),
                    (char) (FourthSeed.seed() ^ 0x5d60c6e5)), inputArray);
        } else if (functionName == StringCipher.decode2("",
                (char) (FirstSeed.seed() ^ 0x8ddd9781),
                (char) (SecondSeed.seed() ^ 0x1311a352))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode3("",
                            (char) (SecondSeed.seed() ^ 0x1311a3a2),
                            (char) (ThirdSeed.seed() ^ 0x4ef71d08),
                            (char) (SecondSeed.seed() ^ 0x1311a352)),
                    StringCipher.decode2("",
                            (char) (FirstSeed.seed() ^ 0x8ddd97e6),
                            (char) (FourthSeed.seed() ^ 0x5d60c6e4)));
            result = library.execute(StringCipher.decode2("",
                    (char) (FourthSeed.seed() ^ 0x5d60c611),
                    (char) (ThirdSeed.seed() ^ 0x4ef71d94)), inputArray);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (FourthSeed.seed() ^ 0x5d60c6dd),
                            (char) (ThirdSeed.seed() ^ 0x4ef71d97)),
                    StringCipher.decode2("",
                            (char) (ThirdSeed.seed() ^ 0x4ef71d16),
                            (char) (ThirdSeed.seed() ^ 0x4ef71d95)));
        } else if (functionName == StringCipher.decode2("",
                (char) (FourthSeed.seed() ^ 0x5d60c6ed),
                (char) (ThirdSeed.seed() ^ 0x4ef71d97))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode3("",
                            (char) (FourthSeed.seed() ^ 0x5d60c641),
                            (char) (FirstSeed.seed() ^ 0x8ddd9783),
                            (char) (ThirdSeed.seed() ^ 0x4ef71d96)),
                    StringCipher.decode3("",
                            (char) (FirstSeed.seed() ^ 0x8ddd974a),
                            (char) (ThirdSeed.seed() ^ 0x4ef71d66),
                            (char) (SecondSeed.seed() ^ 0x1311a351)));
            result = library.execute(StringCipher.decode3("",
                    (char) (SecondSeed.seed() ^ 0x1311a302),
                    (char) (SecondSeed.seed() ^ 0x1311a385),
                    (char) (ThirdSeed.seed() ^ 0x4ef71d92)), inputArray);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (FourthSeed.seed() ^ 0x5d60c6bd),
                            (char) (FirstSeed.seed() ^ 0x8ddd97bd)),
                    StringCipher.decode2("",
                            (char) (FourthSeed.seed() ^ 0x5d60c621),
                            (char) (FourthSeed.seed() ^ 0x5d60c6e7)));
        } else if (functionName == StringCipher.decode2("",
                (char) (FourthSeed.seed() ^ 0x5d60c60a),
                (char) (FourthSeed.seed() ^ 0x5d60c6e0))) {
            if (inputArray.length > 0 && inputArray[0] instanceof Function) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                        StringCipher.decode2("",
                                (char) (FirstSeed.seed() ^ 0x8ddd976a),
                                (char) (FirstSeed.seed() ^ 0x8ddd97bb)),
                        StringCipher.decode2("",
                                (char) (ThirdSeed.seed() ^ 0x4ef71d1f),
                                (char) (FirstSeed.seed() ^ 0x8ddd97bd)));
                LuaCallbackRunner.runLuaOnMainThread((Function) inputArray[0], inputArray.length > 1 ? inputArray[1] : null);
            }
        } else if (functionName == StringCipher.decode3("",
                (char) (ThirdSeed.seed() ^ 0x4ef71d13),
                (char) (ThirdSeed.seed() ^ 0x4ef71de0),
                (char) (ThirdSeed.seed() ^ 0x4ef71d91))) {
            if (inputArray.length > 0 && inputArray[0] instanceof Function) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                        StringCipher.decode2("",
                                (char) (FourthSeed.seed() ^ 0x5d60c6d2),
                                (char) (SecondSeed.seed() ^ 0x1311a353)),
                        StringCipher.decode2("",
                                (char) (FourthSeed.seed() ^ 0x5d60c6f3),
                                (char) (SecondSeed.seed() ^ 0x1311a350)));
                LuaCallbackRunner.runLuaOnCurrentThread((Function) inputArray[0], inputArray.length > 1 ? inputArray[1] : null);
            }
        } else if (functionName == StringCipher.decode3("",
                (char) (FourthSeed.seed() ^ 0x5d60c6da),
                (char) (FirstSeed.seed() ^ 0x8ddd9747),
                (char) (ThirdSeed.seed() ^ 0x4ef71d94))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (FirstSeed.seed() ^ 0x8ddd9751),
                            (char) (FourthSeed.seed() ^ 0x5d60c6e3)),
                    StringCipher.decode2("",
                            (char) (FirstSeed.seed() ^ 0x8ddd97d6),
                            (char) (FirstSeed.seed() ^ 0x8ddd97bd)));
            KonyMain.getActContext().exitNativeSplashScreen();
        }
        return result;
    }

}

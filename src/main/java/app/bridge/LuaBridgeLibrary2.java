/*
 * Exposes operations on BridgeObject handles to a Lua-style VM through the JSLibrary contract.
 * getMethods advertises eight method names and createInstance builds the handles. execute maps an
 * incoming name to one helper, which unpacks the positional parameters and forwards them to the
 * BridgeObject in slot 0. The names are built by StringDecoder from generator outputs xored with
 * constants, either at class initialisation or at call time. Each execute call first invokes a
 * static no-argument method found by reflection, and any throwable raised along the way reaches
 * the caller unchanged. Most helpers treat both Java null and LuaNil.nil as an absent argument.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LuaBridgeLibrary2 extends JSLibrary {

    /**
     * Each char argument keeps only the low 16 bits of nextInt() xored with the constant, because
     * the (char) cast truncates the int; StringDecoder then combines them with the empty string.
     */
    public static final String encodedFirst = StringDecoder.decode("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f5),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7));
    public static final String encodedSecond = StringDecoder.decode("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c652),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d99));
    /**
     * These blank finals get their values in the static block below, and Java requires each to be
     * assigned exactly once before initialisation finishes.
     */
    public static final String encodedThird;
    public static final String encodedFourth;
    public static final String encodedFifth;
    public static final String encodedSixth;
    public static final String encodedSeventh;
    public static final String encodedEighth;
    public static final String encodedNinth;
    public static final String[] methodNames;

    static {
        // With the predicate operands the condition compares (8 + 1) * 8 % 2 = 72 % 2 = 0 against
        // 0, so initialisation goes straight on to the assignments.
        if ((predicateBase() + predicateStep()) * predicateBase()
                % predicateModulus() != predicateExpected()) {
            int i = (-60 + 54) * 15;
        }
        encodedThird = StringDecoder.decode("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a343),
                (char) (RandomGenerator.nextInt() ^ 0x1311a354));
        // The first char of encodedFourth is computed before the loop and passed in as the lead
        // argument of decodeTriple.
        char leadChar = (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e6);
        // The loop exists only to hold the assignments; its condition is 4 * 5 % 2 = 0, which is
        // true, so the first pass assigns every field and the break at the end leaves.
        while (true) {
            if (4 * (4 + 1) % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1) {
                encodedFourth = StringDecoder.decodeTriple("", leadChar,
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d7d),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));
                encodedFifth = StringDecoder.decode("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9769),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7));
                encodedSixth = StringDecoder.decode("",
                        (char) (RandomGenerator.nextInt() ^ 0x1311a367),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7));
                encodedSeventh = StringDecoder.decode("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975b),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d94));
                encodedEighth = StringDecoder.decodeTriple("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975f),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71dd7),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d91));
                encodedNinth = StringDecoder.decode("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d8b),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d94));
                // The eight entries here are exactly what getMethods hands to the library host, so
                // adding a dispatch branch in execute without a matching entry leaves that name
                // unadvertised.
                methodNames = new String[] {
                        StringDecoder.decode("",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a336),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
                        StringDecoder.decode("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d26),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)),
                        StringDecoder.decode("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9767),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)),
                        StringDecoder.decode("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d9b),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)),
                        StringDecoder.decodeTriple("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fe),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71de2),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a355)),
                        StringDecoder.decode("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d9b),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
                        StringDecoder.decodeTriple("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d4a),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b9),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)),
                        StringDecoder.decode("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d35),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d94))
                };
                // Leaving the loop here is what makes the blank finals definitely assigned once;
                // without the break the static initialiser would never complete.
                break;
            }
        }
    }

    @Override
    public String getNameSpace() {
        // No namespace is reported; the method returns null.
        return null;
    }

    @Override
    public String[] getMethods() {
        // base is 8, so the switch selects 8 * 9 % 2 = 72 % 2 = 0 and takes the plain break.
        int base = predicateBase();
        switch (base * (base + predicateStep()) % predicateModulus()) {
            case 0:
                break;
            default:
                {
                    int i = (43 - 39) * -73;
                    break;
                }
        }
        // (3 + 3 * 3) % 2 + 1 = 12 % 2 + 1 = 1 selects case 1, whose break leaves the switch and
        // reaches the return below on the first pass.
        outer: while (true) {
            switch ((3 + 3 * 3) % 2 + 1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (4 * (4 + 1) % 2) {
                            case 0:
                                return methodNames;
                            case 1:
                                continue outer;
                            default:
                                continue;
                        }
                    }
            }
            // The static array itself is returned, so every caller shares one instance, and a
            // change made through it is seen by later callers.
            return methodNames;
        }
    }

    // Opaque-predicate operands: (base + step) * base % modulus is always expected.
    public static int predicateBase() {
        // With the values 8, 1, 2 and the expected 0 further down, the guarded expression (8 + 1)
        // * 8 % 2 equals 0 wherever it appears in this class.
        return 8;
    }

    public static int predicateStep() {
        return 1;
    }

    public static int predicateModulus() {
        return 2;
    }

    @Override
    public Object[] execute(String methodName, Object[] parameters) {
        // The whole body sits in one try so that checked exceptions from reflection and from the
        // hook can pass through rethrow without being declared.
        try {
            // Runs a static hook, looked up by reflection, before every dispatch
            Method method = Class.forName(StringDecoder.decodeTriple("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d90),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3c6),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)))
                    .getMethod(StringDecoder.decodeTriple("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c9),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3ce),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
            // An empty argument array matches the zero-parameter lookup done by getMethod above;
            // invoke receives null as the target because the hook is called as a static method.
            Object[] noArgs = new Object[0];
            try {
                // If the looked-up method is not static, or its class cannot be found,
                // Method.invoke or Class.forName throws before any dispatch takes place.
                method.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
                // The hook's own exception is unwrapped from InvocationTargetException so that
                // callers see the original type and message, not the reflection wrapper.
                throw e.getCause();
            }

            // results stays null on every path that does not return a value, so the setter, open
            // and close operations all yield null to the VM.
            Object[] results = null;
            // Method names are compared by identity after interning
            String event = methodName.intern();

            // The == comparisons match only when the decoded name is the very instance that
            // intern() returned, because Java compares references and not contents here.
            if (event == StringDecoder.decode("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a32f),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d97))) {
                // After doOpen or doSetString, control skips the whole else chain and reaches the
                // final return of null.
                doOpen(parameters);
            } else if (event == StringDecoder.decode("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9761),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8))) {
                doSetString(parameters);
            } else {
                // The else chain is inverted: a name equal to this third value skips the loop and
                // falls to setValue, and every other name goes through the checks inside.
                if (event != StringDecoder.decodeTriple("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b5),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b0),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a354))) {
                    // The switch resolves to case 1, since 12 % 2 + 1 = 1, so its break leaves the
                    // switch at once and the name tests below run on the first pass; each test
                    // returns or throws, so the loop never repeats.
                    outer: while (true) {
                        flow: switch ((3 + 3 * 3) % 2 + 1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                while (true) {
                                    switch (4 * (4 + 1) % 2) {
                                        case 0:
                                            break flow;
                                        case 1:
                                            continue outer;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        if (event == StringDecoder.decode("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c608),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a35f))) {
                            // Closing returns null to the VM; a missing handle in slot 0 makes
                            // this a no-op and does not raise an error.
                            closeHandle(parameters);
                            return results;
                        }
                        if (event == StringDecoder.decodeTriple("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d5),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a3f5),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
                            // A one-element array is returned even when getValue yields null, so
                            // the VM always receives exactly one result for this name.
                            return new Object[] {getValue(parameters)};
                        }
                        if (event == StringDecoder.decode("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f9),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a352))) {
                            // As with getValue, the result is wrapped in a one-element array, and
                            // a null table handle is still returned as an element.
                            return new Object[] {getTableHandle(parameters)};
                        }
                        if (event == StringDecoder.decodeTriple("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65b),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71dff),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a353))) {
                            doSetField(parameters);
                            return results;
                        }
                        if (event == StringDecoder.decodeTriple("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d6f),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972f),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf))) {
                            doSetPair(parameters);
                            if ((predicateBase() + predicateStep())
                                    * predicateBase() % predicateModulus()
                                    != predicateExpected()) {
                                int i = 1 + 2;
                            }
                            return results;
                        }
                        // Any name that matches none of the branches ends here; the LuaError
                        // carries the code 108, and the catch below passes it on unchanged.
                        throw new LuaError(StringDecoder.decodeTriple("",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a35f),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d8a),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), 108);
                    }
                }
                setValue(parameters);
            }

            return results;

        } catch (Throwable t) {
            // Because rethrow always throws, the throw keyword here never runs; it only lets the
            // compiler accept this as the method's end.
            throw rethrow(t);
        }
    }

    /**
     * This is the value that the predicate expression is compared with in the tests throughout the
     * class.
     */
    public static int predicateExpected() {
        return 0;
    }

    // -------------------------------------------------------------------------
    // Table / get / close methods
    // -------------------------------------------------------------------------

    private LuaTable getTableHandle(Object[] parameters) {
        // An empty parameter array makes this index throw ArrayIndexOutOfBoundsException; a slot 0
        // that is not a BridgeObject fails the cast below with ClassCastException.
        if (parameters[0] != null && parameters[0] != LuaNil.nil) {
            if ((predicateBase() + predicateStep()) * predicateBase()
                    % predicateModulus() != predicateExpected()) {
                int i = (123 - 94) * 107;
            }
            while (true) {
                // 12 % 2 + 1 equals 1, so the first test holds and the loop returns on its first
                // pass.
                if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0) {
                    return ((BridgeObject) parameters[0]).toTable();
                }
            }
        }
        return null;
    }

    private String getValue(Object[] parameters) {
        // Both the handle and the key must be present; if either is null or nil, the method
        // returns null instead of throwing.
        if (parameters[0] != null && parameters[0] != LuaNil.nil) {
            if ((predicateBase() + predicateStep()) * predicateBase()
                    % predicateModulus() != predicateExpected()) {
                int i = 1 + 2;
            }
            if (parameters[1] != null && parameters[1] != LuaNil.nil) {
                BridgeObject bridge = (BridgeObject) parameters[0];
                outer: while (true) {
                    // 4 * 5 % 2 = 0 selects case 0, whose break leads straight to the getString
                    // call below the switch.
                    switch (4 * (4 + 1) % 2) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            while (true) {
                                switch ((3 + 3 * 3) % 2 + 1) {
                                    case 0:
                                        continue outer;
                                    case 1:
                                        // The key is cast to String, so a Lua number or table in
                                        // slot 1 raises ClassCastException.
                                        return bridge.getString((String) parameters[1]);
                                    default:
                                        continue;
                                }
                            }
                    }
                    return bridge.getString((String) parameters[1]);
                }
            }
        }
        return null;
    }

    private void closeHandle(Object[] parameters) {
        // Only slot 0 is read, so a one-element array is enough; null and nil are checked
        // separately, and both skip the close call.
        if (parameters[0] != null) {
            outer: while (true) {
                // The switch resolves to case 0 through 4 * 5 % 2 = 0, so control reaches the nil
                // check below on the first pass.
                flow: switch (4 * (4 + 1) % 2) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (4 * (4 + 1) % 2) {
                                case 0:
                                    break flow;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                }
                if (parameters[0] != LuaNil.nil) {
                    int base = predicateBase();
                    switch (base * (base + predicateStep()) % predicateModulus()) {
                        case 0:
                            break;
                        default:
                            {
                                int i = 1 + 2;
                                break;
                            }
                    }
                    ((BridgeObject) parameters[0]).close();
                }
                // The method returns after one pass in every case, so close runs at most once per
                // call.
                return;
            }
        }
    }

    // -------------------------------------------------------------------------
    // Setter methods
    // -------------------------------------------------------------------------

    private void setValue(Object[] parameters) {
        // setValue runs for the one dispatch name that skips the else chain in execute; only slot
        // 0 is required here.
        if (parameters[0] != null) {
            Object target = parameters[0];
            int base = predicateBase();
            switch (base * (base + predicateStep()) % predicateModulus()) {
                case 0:
                    break;
                default:
                    {
                        int i = 1 + 2;
                        break;
                    }
            }
            // The nil singleton is captured once and compared by reference, so only that exact
            // object counts as nil.
            LuaNil nil = LuaNil.nil;
            outer: while (true) {
                flow: switch (4 * (4 + 1) % 2) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (4 * (4 + 1) % 2) {
                                case 0:
                                    break flow;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                }
                // Unlike the other setters, slot 1 is forwarded as it comes; for example, {handle,
                // LuaNil.nil} passes the nil object itself, while {handle} alone passes Java null.
                if (target != nil) {
                    if (parameters.length > 1) {
                        ((BridgeObject) parameters[0]).setValue(parameters[1]);
                        return;
                    }
                    ((BridgeObject) parameters[0]).setValue(null);
                }
                return;
            }
        }
    }

    private void doSetString(Object[] parameters) {
        if ((predicateBase() + predicateStep()) * predicateBase()
                % predicateModulus() != predicateExpected()) {
            int i = 1 + 2;
        }
        // All three slots must be present, and the && chain stops at the first absent one, so a
        // two-element array throws only when both earlier slots are filled.
        if (parameters[0] != null && parameters[0] != LuaNil.nil
                && parameters[1] != null && parameters[1] != LuaNil.nil
                && parameters[2] != null && parameters[2] != LuaNil.nil) {
            BridgeObject bridge = (BridgeObject) parameters[0];
            // The field name and the value are both cast to String, so non-string Lua values fail
            // with ClassCastException before setString runs.
            String fieldName    = (String) parameters[1];
            outer: while (true) {
                // The outer switch resolves to case 0, so the inner loop with its own setString
                // call is not entered, and the call after the switch does the work.
                switch (4 * (4 + 1) % 2) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (4 * (4 + 1) % 2) {
                                case 0:
                                    bridge.setString(fieldName, (String) parameters[2]);
                                    return;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                }
                bridge.setString(fieldName, (String) parameters[2]);
                return;
            }
        }
    }

    private void doSetField(Object[] parameters) {
        // Slots 0 and 1 are required up front, while slot 2 is checked inside the loop, so an
        // absent value ends the call without changing the field.
        if (parameters[0] != null && parameters[0] != LuaNil.nil
                && parameters[1] != null && parameters[1] != LuaNil.nil) {
            outer: while (true) {
                // 12 % 2 + 1 = 1 selects case 1, whose break leaves the switch and reaches the
                // value check.
                flow: switch ((3 + 3 * 3) % 2 + 1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch ((3 + 3 * 3) % 2 + 1) {
                                case 0:
                                    continue outer;
                                case 1:
                                    break flow;
                                default:
                                    continue;
                            }
                        }
                }
                if (parameters[2] != null && parameters[2] != LuaNil.nil) {
                    BridgeObject bridge = (BridgeObject) parameters[0];
                    String fieldName    = (String) parameters[1];
                    int base = predicateBase();
                    switch (base * (base + predicateStep()) % predicateModulus()) {
                        case 0:
                            break;
                        default:
                            {
                                int i = 1 + 2;
                                break;
                            }
                    }
                    // The value is passed as a plain Object, so numbers, booleans or tables go to
                    // setField without conversion.
                    bridge.setField(fieldName, parameters[2]);
                }
                return;
            }
        }
    }

    private void doSetPair(Object[] parameters) {
        while (true) {
            // 4 * 5 % 2 = 0 makes the test true, so the body runs once and returns.
            if (4 * (4 + 1) % 2 == 0 || 4 * (4 + 1) % 2 == 0) {
                if (parameters[0] != null && parameters[0] != LuaNil.nil
                        && parameters[1] != null && parameters[1] != LuaNil.nil
                        && parameters[2] != null && parameters[2] != LuaNil.nil) {
                    BridgeObject bridge = (BridgeObject) parameters[0];
                    if ((predicateBase() + predicateStep()) * predicateBase()
                            % predicateModulus() != predicateExpected()) {
                        int i = 1 + 2;
                    }
                    // Both halves of the pair are cast to String; an absent slot makes the whole
                    // call a silent no-op.
                    bridge.setPair((String) parameters[1], (String) parameters[2]);
                }
                return;
            }
        }
    }

    private void doOpen(Object[] parameters) {
        // Without a handle in slot 0, open does nothing and no later slot is read.
        if (parameters[0] == null || parameters[0] == LuaNil.nil) {
            return;
        }
        // uuid starts with a decoded default value, and a present slot 1 replaces it.
        String uuid = StringDecoder.decode("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9717),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb));
        if (parameters[1] != null && parameters[1] != LuaNil.nil) {
            uuid = (String) parameters[1];
        }
        while (true) {
            if ((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1) {
                String remotePath = null;
                // Slot 2 is read without a length check, so the VM must pass at least three
                // parameters even when the path is left nil.
                if (parameters[2] != null && parameters[2] != LuaNil.nil) {
                    remotePath = (String) parameters[2];
                }

                // Verification defaults to true; it changes only if slot 3 exists and holds a
                // Boolean, and both a nil value and a missing slot leave the default in place.
                Boolean verification = true;
                if (parameters.length > 3 && parameters[3] != null) {
                    int base = predicateBase();
                    switch (base * (base + predicateStep()) % predicateModulus()) {
                        case 0:
                            break;
                        default:
                            {
                                int i = 1 + 2;
                                break;
                            }
                    }
                    if (parameters[3] != LuaNil.nil) {
                        // A non-Boolean value in slot 3 raises ClassCastException here.
                        verification = (Boolean) parameters[3];
                    }
                }

                String commonName = null;
                // Slots 4 and 5 are optional by length, so a three-element call opens with null
                // for both names.
                if (parameters.length > 4 && parameters[4] != null
                        && parameters[4] != LuaNil.nil) {
                    commonName = (String) parameters[4];
                }

                String serverIssuer = null;
                if (parameters.length > 5 && parameters[5] != null
                        && parameters[5] != LuaNil.nil) {
                    serverIssuer = (String) parameters[5];
                }

                ((BridgeObject) parameters[0]).open(uuid, remotePath, verification,
                        commonName, serverIssuer);
                return;
            }
        }
    }

    // -------------------------------------------------------------------------
    // Instance creation
    // -------------------------------------------------------------------------

    @Override
    public Object createInstance(Object[] instanceParams, long uid) {
        if ((predicateBase() + predicateStep()) * predicateBase()
                % predicateModulus() != predicateExpected()) {
            int i = 1 + 2;
        }
        BridgeObject instance;
        // uid and instanceParams are handed to the constructor unchanged, and the new handle
        // becomes the object that later calls receive in slot 0.
        instance = new BridgeObject(instanceParams, uid);
        return instance;
    }

    // Re-raises any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked because of erasure, so t is thrown as is, and callers need
        // not declare checked exceptions; the method never returns normally.
        throw (T) t;
    }
}

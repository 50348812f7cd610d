/*
 * A launcher activity that, once created, logs a decoded message, runs two reflective static
 * hooks, and then forwards its own launch intent to the activity class named by KonyMain before
 * finishing. The static initializer checks the guard fields and decodes the log tag before
 * onCreate can run. The guard fields are shared by the static block and onCreate. With their
 * initial values, neither guard branch changes anything.
 */
package com.solvavo.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.bridge.Mix64Random;
import app.bridge.RandomGenerator;
import app.bridge.Xoroshiro128PlusRandom;
import app.bridge.XorShift128PlusRandom;
import app.bridge.StringDecoder2;

public class KonyHeadlessLauncherActivity extends AppCompatActivity {

    /**
     * Decoded once in the static block and used as the first log argument in onCreate.
     */
    private static String strForClassLoaderInit4;

    // Guard counters, rewritten by the consistency checks below
    public static int guardSeed = 75;
    public static int guardModulus = 2;
    public static int guardExpected = 0;
    public static int guardStep = 1;


    static {
        // With the initial values, (75 + 1) * 75 = 5700 and 5700 % 2 = 0, which equals
        // guardExpected, so this branch is skipped. If it did run, 42 * 43 % 2 = 0 would skip the
        // inner branch too.
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
            guardSeed = getLimitValue();
            guardExpected = getLimitValue();
            int seed = guardSeed;
            if (seed * (seed + guardStep) % guardModulus != 0) {
                guardSeed = getLimitValue();
                guardExpected = 28;
            }
        }

        // The char cast keeps only the low 16 bits of each generator output XORed with its
        // constant.
        char firstKey = (char) (Mix64Random.nextInt() ^ 0x4ef71d37);
        char secondKey = (char) (RandomGenerator.nextInt() ^ 0x1311a3d4);
        char thirdKey = (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8);

        strForClassLoaderInit4 = StringDecoder2.decodeString("", firstKey, secondKey, thirdKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logs at level 0 before super.onCreate, using the static tag and a message decoded from
        // keys drawn at this point.
        KonyApplication.getKonyLoggerInstance().log(0, strForClassLoaderInit4, StringDecoder2.decodeString("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fd),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61b),
                (char) (RandomGenerator.nextInt() ^ 0x1311a354)));

        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // Repeats the static check, with one() and zero() in place of guardStep and guardExpected.
        // With guardSeed still 75, the result is 0 and the branch is skipped.
        if ((guardSeed + one()) * guardSeed % guardModulus != zero()) {
            guardSeed = 64;
            guardModulus = 87;
            if ((getLimitValue() + guardStep) * getLimitValue() % guardModulus != guardExpected) {
                guardSeed = 34;
                guardExpected = getLimitValue();
            }
        }
        // Reuses the incoming intent so its extras and data reach the main activity, and only the
        // target component changes.
        i.setClassName(this, getMainActivityClassName());
        startActivity(i);
        // Finishing removes this launcher from the back stack, so pressing Back in the main
        // activity does not return here.
        finish();
    }

    public static int getLimitValue() {
        return 42;
    }

    public String getMainActivityClassName() {
        try {
            // Two reflective setup hooks run before the main activity name is read
            Class<?> firstClass = Class.forName(StringDecoder2.decodeClassName("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a30b),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
            // getMethod with no parameter types finds a public method that takes no arguments.
            // Invoking it with a null receiver means it must be static.
            Method firstMethod = firstClass.getMethod(StringDecoder2.decodeString("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975f),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)));
            Object[] firstArgs = new Object[0];

            try {
                firstMethod.invoke(null, firstArgs);
            } catch (InvocationTargetException invocationException) {
                // Unwraps the reflection wrapper so the hook's own exception reaches the caller.
                Throwable cause = invocationException.getCause();
                throw cause;
            }

            Class<?> secondClass = Class.forName(StringDecoder2.decodeClassName("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c681),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
            Method secondMethod = secondClass.getMethod(StringDecoder2.decodeClassName("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ba),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d96)));
            Object[] secondArgs = new Object[0];
            try {
                secondMethod.invoke((Object) null, secondArgs);
            } catch (InvocationTargetException invocationException) {
                Throwable cause = invocationException.getCause();
                throw cause;
            }

            // Reached only after both hooks have returned normally.
            return KonyMain.getMainActivityClassName();
        } catch (Throwable thrown) {
            // Passes any throwable on unchanged, checked or not, without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at run time, so the original throwable propagates. The method
        // never returns; its return type only lets callers write throw.
        throw (T) thrown;
    }
}

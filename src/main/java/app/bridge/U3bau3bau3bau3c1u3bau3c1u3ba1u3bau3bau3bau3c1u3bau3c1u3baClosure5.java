/*
 * Result callback holding an AutomationLockHolder and a string argument. onResult runs under the
 * holder's lock. On result 50002 it hands the argument to Ѓ0403040304030403ЃЃЃ on the automation
 * VM; otherwise it passes two computed strings to the logger instance. Either way it then wakes
 * one thread waiting on that lock.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;

public class U3bau3bau3bau3c1u3bau3c1u3ba1u3bau3bau3bau3c1u3bau3c1u3baClosure5 implements NativeBridgeCore.ResultListener {
    public final AutomationLockHolder owner;
    public final String argument;

    public U3bau3bau3bau3c1u3bau3c1u3ba1u3bau3bau3bau3c1u3bau3c1u3baClosure5(final AutomationLockHolder holder, final String argument) {
        this.owner = holder;
        this.argument = argument;
    }

    @Override
    public void onResult(final int result) {
        synchronized (AutomationLockHolder.getLock(owner)) {
            if (result == 50002) {
                KonyApplication.getKonyAutomationVM().Ѓ0403040304030403ЃЃЃ(argument);
            } else {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("", ( char )(Mix64Random.nextInt() ^ 0x4ef71d54), ( char )(RandomGenerator.nextInt() ^ 0x1311a355)), StringDecoder2.decodeWithThreeKeys("", ( char )(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cd), ( char )(RandomGenerator.nextInt() ^ 0x1311a304), ( char )(XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
            }
            // notify must be called while the lock is held, and it wakes only a single waiter per
            // result.
            AutomationLockHolder.getLock(owner).notify();
        }
    }
}

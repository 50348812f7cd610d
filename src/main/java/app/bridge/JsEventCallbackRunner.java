/*
 * Runs a VM function, looked up by a name that StringDecoder builds at run time, while holding the
 * shared LibraryHolder lock. It passes that function the event arguments as a vector plus the
 * event name, and stores the function's first return value in the caller's result array. It then
 * notifies one thread waiting on the same lock, so a caller that posts this runnable can wait on
 * LibraryHolder.getLock() and read result[0] afterwards.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

public final class JsEventCallbackRunner implements Runnable {
    public final String eventName;
    /**
     * Caller-owned output slot; only index 0 is ever written, and only when the function returns a
     * non-empty array.
     */
    public final Object[] result;
    public final Object[] args;

    public JsEventCallbackRunner(Object[] args, String eventName, Object[] result) {
        this.args=args;
        this.eventName=eventName;
        this.result=result;
    }

    @Override
    public void run() {
        Object lock=LibraryHolder.getLock();
        synchronized(lock) {
            Function mapper=KonyMain.getVM().getFunction(StringDecoder.decodeTriple("",(char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9),(char)(RandomGenerator.nextInt() ^ 0x1311a3ec),(char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
            // If no function is found, nothing runs and result keeps its old contents, but the
            // notify below still wakes the waiter.
            if(mapper!=null){
                try {
                    Object objVector=ControllerBridge.toVector(args);
                    Object[] luaTableObj=new Object[]{objVector, eventName};
                    Object[] callbackArgs=mapper.executeJS(mapper.getJSCallback(), luaTableObj, 0L);
                    if (callbackArgs != null) {
                        if (callbackArgs.length > 0) result[0] = callbackArgs[0];
                    }
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a379), (char) (RandomGenerator.nextInt() ^ 0x1311a35f), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)), Log.getStackTraceString(e));
                    LibraryHolder.getLock().notify();
                }
            }
            // Wake up the thread waiting on the lock
            LibraryHolder.getLock().notify();
        }
    }
}

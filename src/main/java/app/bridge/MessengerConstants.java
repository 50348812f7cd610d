/*
 * Holds four integer option codes and shared static state: a lock object, a counter starting at
 * zero, and a Messenger left null until some caller assigns it.
 */
package app.bridge;

import android.os.Messenger;

public class MessengerConstants {
    
    public final static int OPTION_ONE = 1;
    
    public final static int OPTION_TWO = 2;
    
    public final static int OPTION_THREE = 3;
    
    public final static int OPTION_FOUR = 4;
    
    /**
     * Final, so every thread that synchronizes on it uses the same monitor.
     */
    public final static Object lock;

    public static int counter;

    static {
        lock = new Object();
        counter = 0;
    }
    
    public static Messenger messenger = null;
}

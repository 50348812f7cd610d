package app.bridge;

/**
 * Helper class to signal a runnable has ran, when awaited.
 */
final public class SignalingRunnable implements Runnable {
    private final Runnable delegate;
    private boolean done;
    private boolean signalAfterRun = true;

    /**
     * @param delegate runnable to execute
     */
    public SignalingRunnable(Runnable delegate) {
        super();
        this.delegate = delegate;
    }

    /**
     * @param delegate runnable to execute
     * @param signalAfterRun signal completion once the delegate has run
     */
    public SignalingRunnable(Runnable delegate, boolean signalAfterRun) {
        super();
        this.delegate = delegate;
        this.signalAfterRun = signalAfterRun;
    }


    public void run() {
        try {
            delegate.run();
        } finally {
            if(signalAfterRun){
                signal();
            }
        }
    }

    public void await() {
        synchronized (this) {
            while (!done) {
                try {
                    this.wait();
                } catch (InterruptedException ex) {
                    // Interruption is ignored; keep waiting until signalled
                }
            }
        }
    }

    public void awaitTimeout(int timeout) {
        synchronized (this) {
            while (!done) {
                try {
                    this.wait(timeout);
                    break; // timed out or signalled; done tells which
                } catch (InterruptedException ex) {
                    // Interruption is ignored; keep waiting
                }
            }
        }
    }

    public void signal() {
        synchronized (this) {
            done = true;
            this.notifyAll();
        }
    }

    public boolean isDone() {
        return this.done;
    }
}

package app.bridge;

import java.util.ArrayDeque;

/** A pool of tasks: a released task is recycled (its references dropped) and handed out again by acquire. */
public class ObjectPool {

    /** A task the pool hands out; recycle drops what the last run held. */
    public abstract static class PooledTask implements Runnable {
        public abstract void recycle();
    }

    private final ArrayDeque<PooledTask> free = new ArrayDeque<>();

    /** A released task, or null when none is free. */
    public synchronized PooledTask acquire() {
        return free.poll();
    }

    public synchronized void release(PooledTask task) {
        task.recycle();
        free.push(task);
    }
}

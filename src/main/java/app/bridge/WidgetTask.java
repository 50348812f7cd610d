/*
 * Pooled task that delivers a target and payload to a LuaWidget. obtain reuses a pooled instance
 * or creates a new one, run makes the widget call and returns the task to the pool, and recycle
 * clears its three references.
 */
package app.bridge;

import com.solvavo.api.ui.LuaWidget;

public class WidgetTask
        extends ObjectPool.PooledTask
{
    public Object payload;
    public Object target;
    public LuaWidget widget;
    private static final ObjectPool
            pool = new ObjectPool();

    private WidgetTask() {}

    public static WidgetTask obtain(LuaWidget widget, Object target, Object payload)
    {
        WidgetTask plusTask = ((WidgetTask) pool.acquire());
        if (plusTask == null) {
            plusTask = new WidgetTask();
        }
        plusTask.widget = widget;
        plusTask.target = target;
        plusTask.payload = payload;
        return plusTask;
    }

    @Override
    public void run()
    {
        widget.Ѩ046804680468Ѩ0468ѨѨ(target, payload);
        // The task returns to the shared pool right after the call. A caller must not touch it
        // after run, because obtain may hand it out again.
        pool.release(this);
    }

    @Override
    public void recycle()
    {
        this.target = null;
        this.payload = null;
        this.widget = null;
    }
}

/*
 * Captures a runner, a name and an argument array so that a later LuaRunner.dispatch call can be
 * handed to anything that accepts a Runnable.
 */
package app.bridge;

class U3beu3d2u3d2u3beu3d2u3beu3beClosure implements Runnable {
    public final String name;
    public final Object[] args;
    public final LuaRunner runner;
    public U3beu3d2u3d2u3beu3d2u3beu3beClosure(LuaRunner runner, String name, Object[] args) {
        this.runner = runner;
        this.name = name;
        this.args = args;
    }
    @Override
    public void run() {
        LuaRunner.dispatch(this.runner, this.name, this.args);
    }
}

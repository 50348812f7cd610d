package com.solvavo.js.debug;

// The script debugger's agent that AppLoader starts on the debug port of a child app (DEBUG builds) and stops at
// the next runtime reset. Nothing in this tree tells its protocol: it holds the port and whether it was stopped.
public class JSDebugAgent {
    private final int port;
    private boolean stopped;

    public JSDebugAgent(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}

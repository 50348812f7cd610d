package com.hcl.voltmx.vm;

public class Function {
	com.solvavo.vm.Function delegate;
	public Function(com.solvavo.vm.Function obj) {
		delegate = obj;
	}
	/**
	 * Runs the wrapped function and discards its result.
	 *
	 * @param args Parameters to execute a function
	 */
	public synchronized void executeAsync(Object[] args) throws Exception {
		delegate.execute(args);
	}

	/** Executes the function.
	 *
	 * @param obj Parameters to execute a function
	 *
	 * @return return value of the function
	 */
	public synchronized Object[] execute(Object[] obj) throws Exception {
		return delegate.execute(obj);
	}

	public synchronized Object[] executeJS(long jsFunctionPtr, Object[] obj, long timeout) throws Exception {
		return delegate.executeJS(jsFunctionPtr, obj, timeout);
	}

	/**
	 *
	 * @return a long value representing the JS callback of the wrapped function
	 */
	public long getJSCallback() {
		return delegate.getJSCallback();
	}
}

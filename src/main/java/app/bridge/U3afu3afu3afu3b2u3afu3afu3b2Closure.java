package app.bridge;

/**
 * Runs the named method with its arguments and hands the result back to the invoker.
 */
class U3afu3afu3afu3b2u3afu3afu3b2Closure implements Runnable {

  public final String methodName;

  public final Object[] args;
  public final MethodInvoker invoker;

  public U3afu3afu3afu3b2u3afu3afu3b2Closure(MethodInvoker methodInvoker, String methodName, Object[] methodArgs) {
    this.invoker = methodInvoker;
    this.methodName = methodName;
    // Stores the caller's array itself, not a copy.
    this.args = methodArgs;
  }

  @Override
  public void run() {
    // If invokeMethod throws, deliverResult is never reached and the exception leaves run.
    MethodInvoker.deliverResult(this.invoker, MethodInvoker.invokeMethod(this.invoker,
        this.methodName, this.args));
  }
}

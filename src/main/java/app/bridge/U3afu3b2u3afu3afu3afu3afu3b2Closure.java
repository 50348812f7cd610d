package app.bridge;

/**
 * Runs the named method with its arguments and hands the result back to the dispatcher.
 */
class U3afu3b2u3afu3afu3afu3afu3b2Closure implements Runnable {

  public final String methodName;

  public final Object[] args;
  public final MethodDispatcher dispatcher;

  public U3afu3b2u3afu3afu3afu3afu3b2Closure(MethodDispatcher methodDispatcher, String methodNameParam,
      Object[] argsParam) {
    this.dispatcher = methodDispatcher;
    this.methodName = methodNameParam;
    // Stores the caller's array itself, not a copy.
    this.args = argsParam;
  }

  @Override
  public void run() {
    // If invokeMethod throws, deliverResult is never reached and the exception propagates out of
    // run.
    MethodDispatcher.deliverResult(this.dispatcher, MethodDispatcher.invokeMethod(this.dispatcher,
        this.methodName, this.args));
  }
}

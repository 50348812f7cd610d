/*
 * Wraps a KonyNativeFacade built in the constructor and decides, per call, whether a message
 * reaches that facade, Android logcat or nowhere. The constructor's level string sets debugMode
 * and the facade's console persistor and log level, and always switches the local and remote
 * persistors off. log, logIfDebug and logWithParams feed logToFramework, which checks the enabled
 * and persistEnabled flags before forwarding by level. Persistor and level changes go through
 * static facade methods, so they are not bound to this instance's facade.
 */
package app.bridge;

import android.util.Log;

import com.wellato.logger.Constants.LogLevel;
import com.wellato.logger.Core.KonyNativeFacade;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

public class GestureLogger{
	
	private boolean debugMode = false;
	private String frameworkName = "framework logger";
	private KonyNativeFacade facade = null;
	private boolean enabled = true;
  private boolean persistEnabled = false;

  /**
   * These are distinct single-bit values, and every call shown here passes one of them at a time.
   */
  public static final int PERSISTOR_LOCAL = 1;
  public static final int PERSISTOR_CONSOLE = 2;
  public static final int PERSISTOR_REMOTE = 4;

  public static final String ENABLE_FLAG_KEY = "enableLoggerFramework";
  /**
   * These level codes are matched by the switches in logToFramework and logToLogcat; neither
   * switch has a case for LEVEL_VERBOSE, so messages at that level produce no output.
   */
  public static final int LEVEL_DEBUG = 0;
  public static final int LEVEL_TRACE = 1;
  public static final int LEVEL_ERROR = 2;
  public static final int LEVEL_WARNING = 3;
  public static final int LEVEL_INFO = 4;
  public static final int LEVEL_VERBOSE = 5;
  public static final int LEVEL_FATAL = 6;

	public GestureLogger(String frameworkName, String level) {
		this.init(frameworkName, level);
	}
	
	private void init(String frameworkName, String level) {
    this.frameworkName = frameworkName;
    this.facade = new KonyNativeFacade(frameworkName, null, KonyApplication.getAppContext());
    this.facade.setIndirectionLevel(1);
    // The match ignores case, so "DEBUG" also enables debug mode; any other value turns the
    // console persistor off and sets level NONE, and a null level throws NullPointerException.
    if (level.equalsIgnoreCase("debug")) {
      this.debugMode = true;
      KonyNativeFacade.activatePersistors(PERSISTOR_CONSOLE);
      KonyNativeFacade.setLogLevel(LogLevel.ALL);
    } else {
      KonyNativeFacade.deactivatePersistors(PERSISTOR_CONSOLE);
      KonyNativeFacade.setLogLevel(LogLevel.NONE);
    }
    KonyNativeFacade.deactivatePersistors(PERSISTOR_LOCAL);
    KonyNativeFacade.deactivatePersistors(PERSISTOR_REMOTE);
	}

  /**
   * Whatever the argument, this turns the console persistor on and sets level ALL; only the stored
   * flag differs, and logToFramework reads that flag to choose between the facade and logcat.
   */
  public void setPersistEnabled(boolean persistEnabled) {
    this.persistEnabled = persistEnabled;
    KonyNativeFacade.activatePersistors(PERSISTOR_CONSOLE);
    KonyNativeFacade.setLogLevel(LogLevel.ALL);
  }
	
	public void activatePersistors(int persistor){
		if(facade != null){
			KonyNativeFacade.activatePersistors(persistor);
		}
	}

	public void deactivatePersistors(int persistor){
		if(facade != null){
			KonyNativeFacade.deactivatePersistors(persistor);
		}
	}
	
	public void setLogLevel(LogLevel level){
		if(facade != null){
			KonyNativeFacade.setLogLevel(level);
		}
	}
	
	public void setIndirectionLevel(int level){
		if(facade != null){
			facade.setIndirectionLevel(level);
		}
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public void logIfDebug(int level, String tag, String message){
		if(!debugMode) {
      return;
    }
		this.logToFramework(level, tag, message);
	}

	/**
	 * Without KonyMain.DEBUG every level goes to Log.d; with it, logToFramework routes the message
	 * by level.
	 */
	public void log(int level, String tag, String message){
    // Outside debug mode, write straight to logcat
    if (!KonyMain.DEBUG) {
      Log.d(tag, message);
    } else {
      this.logToFramework(level, tag, message);
    }
	}

  public void logWithParams(String message, Object[] params) {
    if (!enabled) {
      return;
    }
    if (!persistEnabled) {
      return;
    }
    // Only the simple class names of the parameters are logged, not their values: ("open", {"a",
    // null, 3}) yields "open with params ( String null Integer )". A null or empty array logs
    // nothing.
    if (params != null && params.length > 0) {
      StringBuilder sb = new StringBuilder();
      sb.append(message);
      sb.append(" with params ( ");
      for(Object o: params) {
        sb.append(o == null ? "null" : o.getClass().getSimpleName()).append(" ");
      }
      sb.append(")");
      this.logToFramework(LEVEL_TRACE, "", sb.toString());
    }
  }
	
	public void logToFramework(int level, String tag, String message){
		if(!enabled) {
      return;
    }
    // A disabled logger drops everything first; with persistence off, messages go to logcat only
    // in DEBUG builds, and the facade is never consulted.
    if (!persistEnabled) {
      if (KonyMain.DEBUG) {
        this.logToLogcat(level, tag, message);
      }
      return;
    }
		if (facade == null) {
      return;
    }
		// Debug and trace put the tag in brackets, as in "[Net] sent", while the other levels send
		// "Net sent".
		String taggedMessage = "[" + tag + "] " + message;
		switch (level) {
		case LEVEL_DEBUG:
			facade.logDebug(taggedMessage);
			break;
		case LEVEL_TRACE:
			facade.logTrace(taggedMessage);
			break;
		case LEVEL_ERROR:
			facade.logError(tag + " " + message);
			break;
		case LEVEL_WARNING:
			facade.logWarning(tag + " " + message);
			break;
		case LEVEL_INFO:
			facade.logInfo(tag + " " + message);
			break;
		case LEVEL_FATAL:
			facade.logFatal(tag + " " + message);
			break;
		}
	}

  private void logToLogcat(int level, String tag, String message){
    // A null message becomes a single space so each Log call gets a non-null message.
    if(message == null) {
      message = " ";
    }
    switch (level) {
      case LEVEL_DEBUG:
        Log.d(tag, message);
        break;
      case LEVEL_TRACE:
        Log.v(tag, message);
        break;
      case LEVEL_ERROR:
        Log.e(tag, message);
        break;
      case LEVEL_WARNING:
        Log.w(tag, message);
        break;
      case LEVEL_INFO:
        Log.i(tag, message);
        break;
      case LEVEL_FATAL:
        Log.e(tag, message);
        break;
    }
  }

}

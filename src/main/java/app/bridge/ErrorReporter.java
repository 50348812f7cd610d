/*
 * Declares a serializable reporting contract for plain messages with throwables, Lua errors, and
 * detailed messages flagged as important.
 */
package app.bridge;

import com.solvavo.vm.LuaError;

import java.io.Serializable;

public interface ErrorReporter extends Serializable {
	public void logMessage(int loggerSpecificFlags,String message,Throwable t);
	public void logLuaError(LuaError error);
	public void logMessageDetailed(int loggerSpecificFlags, String message,Throwable t,boolean isImportant);
}

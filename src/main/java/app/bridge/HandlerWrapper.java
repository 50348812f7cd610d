/*
 * Holds an Android Handler that may be null or swapped later, and forwards posting, messaging and
 * removal calls to it. Each forwarding method checks the field first, so calls made while no
 * handler is set do nothing, and the boolean ones return false instead of throwing.
 */
package app.bridge;

import android.os.Handler;
import android.os.Message;

public class HandlerWrapper {
	/**
	 * Public, so it can also be reassigned directly without going through setHandler.
	 */
	public Handler handler;

	public HandlerWrapper(Handler handler) {
		this.handler = handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean isHandlerSet(){
		if(this.handler != null)
			return true;
		else
			return false;
	}

	public Handler getHandler(){
		return handler;
	}

	/**
	 * The Looper's thread is the thread that posted runnables and messages run on; null means no
	 * handler is set.
	 */
	public Thread getLooperThread(){
		return handler ==null ? null :handler.getLooper().getThread();
	}

	public boolean post(Runnable run) {
		return handler != null ? handler.post(run) : false;
	}

	public boolean sendMessage(Message message) {
		return handler != null ? handler.sendMessage(message) : false;
	}

	public boolean sendMessageAtFrontOfQueue(Message msg) {
		return handler != null ? handler.sendMessageAtFrontOfQueue(msg) : false;
	}

	public void removeCallbacks(Runnable r) {
		if (handler != null)
			handler.removeCallbacks(r);
	}

	public void removeMessages(int i) {
		if(handler != null) 
			handler.removeMessages(i);
	}
	
	public boolean postAtFront(Runnable r){
		return handler != null ? handler.postAtFrontOfQueue(r) : false;
	}
	
	public boolean postDelayed(Runnable r,long delay){
		return handler != null ? handler.postDelayed(r, delay) : false;
	}
}

/*
 * Keeps one shared list of result listeners and passes each integer result code to them in the
 * order they were added. The list is only created when the first non-null listener is registered.
 */
package app.bridge

object ResultDispatcher {
    var listeners: ArrayList<ResultListener>? = null
    fun addListener(listener: ResultListener?) {
        if (listener != null) {
            if (listeners == null) {
                listeners = ArrayList()
            }
            // Duplicates are not checked, so a listener added twice is called twice for each
            // result.
            listeners!!.add(listener)
        }
    }

    fun removeListener(listener: ResultListener?) {
        if (listener != null && listeners != null) {
            // Removes only the first matching entry, so a listener added twice stays registered
            // once.
            listeners!!.remove(listener)
        }
    }

    fun notifyListeners(resultCode: Int) {
        // A null list means no listener was ever added, so the method returns without calling
        // anything.
        val current = listeners ?: return
        for (i in current) {
            i.onResult(resultCode)
        }
    }
}

/*
 * Declares a lookup by key and a dispatch of a named action with a payload.
 */
package app.bridge;

public interface MenuBridge {

    Object fetch(String key);

    void dispatch(String action, Object payload);
}

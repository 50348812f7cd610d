/*
 * Unchecked marker exception that carries no message, cause or added state.
 */
package app.bridge;

@SuppressWarnings("serial")
public class ActionBarException extends RuntimeException {
}

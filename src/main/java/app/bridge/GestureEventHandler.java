package app.bridge;

/**
 * The handler a gesture widget takes (GestureFlexWidget.setEventHandler). Nothing in this tree calls it or
 * implements it, so it has no members.
 */
public interface GestureEventHandler {
}

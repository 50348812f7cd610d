package app.bridge;

/** Receives the scroll and pull/push events of a scroll container (the flex container hands it to its pull/push view). */
public class CustomScrollEventListener {
}

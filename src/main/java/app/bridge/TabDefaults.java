package app.bridge;

/** The tab pane widget (the automation helpers recognise it by type). Only its type is used here. */
public class TabDefaults extends BaseWidget {
}

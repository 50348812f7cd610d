package app.bridge;

/** The segment widget of grouped rows (the automation helpers recognise it by type). Only its type is used here. */
public class MapWidget extends BaseWidget {
}

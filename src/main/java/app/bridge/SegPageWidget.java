package app.bridge;

/** The paged segment widget (the automation helpers recognise it by type). Only its type is used here. */
public class SegPageWidget extends BaseWidget {
}

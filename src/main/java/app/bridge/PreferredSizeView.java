package app.bridge;

/** A view with a size of its own (encoded flex values) for when its layout params give none. */
public interface PreferredSizeView {

    long getPreferredWidth();

    long getPreferredHeight();
}

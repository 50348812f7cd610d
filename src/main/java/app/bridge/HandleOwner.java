package app.bridge;

// An object known by a numeric handle; HandleHolder keeps a copy of it.
public class HandleOwner {
    private final int handle;

    public HandleOwner(int handle) {
        this.handle = handle;
    }

    public int getHandle() {
        return handle;
    }
}

package app.bridge;

public interface ChangeListener {
    public void onChanged(MenuItem2 item);
}

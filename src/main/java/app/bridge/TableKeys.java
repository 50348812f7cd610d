package app.bridge;

// Keys of the tables the libraries build.
public class TableKeys {
    public static final String TYPE = "type";
}

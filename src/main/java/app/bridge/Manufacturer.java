package app.bridge;

// Another name of the string cipher (StringDecoder2).
public class Manufacturer extends StringDecoder2 {
}

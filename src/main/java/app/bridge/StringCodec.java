package app.bridge;

// Another name of the string cipher (StringDecoder2).
public class StringCodec extends StringDecoder2 {
}

package bridge;

// Another name of the string cipher (app.bridge.StringDecoder2).
public class StringDecoder extends app.bridge.StringDecoder2 {
}

package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

// The DOMParser object (KonyLibraryBridge's instances): parses XML text into a document, which it hands back
// as the JS object of its node (XmlNodeObject).
public class SessionHandle extends KonyJSObject {
    private static final String LOG_TAG = "DOMParser";

    public SessionHandle(long handle) {
        this.jsHandle = handle;
    }

    // parseFromString(text, type): the document, or null when the text is not well-formed XML.
    public XmlNodeObject requestNode(String text, String type) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
            return XmlNodeObject.wrapNode(document);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, LOG_TAG, "cannot parse " + type + ": " + e);
            return null;
        }
    }
}

/*
 * Wraps a W3C DOM node so that scripts in the host JavaScript VM can read it as an object with
 * properties. Property reads arrive at getTable, which matches the key against names decoded at
 * runtime and dispatches to one of eight private getters. Each getter that returns nodes passes
 * them through wrapNode, which asks the VM to build a script object around each node.
 * getElementsByTagName is public and is called directly, not through getTable. The static block
 * fills the name constants once, when the class loads.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodeObject extends KonyJSObject {

	/**
	 * The wrapped DOM node. It is set by the constructor and read by every getter, and nothing in
	 * this class reassigns it.
	 */
	private Node node = null;

	/**
	 * This and the following final constants have no initializer here, so the static block at the
	 * end must assign each one exactly once.
	 */
	public static final String seedKeyName;

	public static final String maskMaskName;

	public static final String offsetMaskName;

	public static final String keyMaskName;

	public static final String maskKeyName;

	public static final String maskSeedOffsetName;

	public static final String seedMaskName;

	public static final String offsetMaskKeyName;

	public static final String keyKeyName;

	/**
	 * wrapNode passes the node as the only constructor argument of a "DOMDocument" object. The
	 * argument must be a Node, or the cast throws ClassCastException, and controllerID is stored
	 * as the object's handle.
	 */
	public XmlNodeObject(Object node, long controllerID){
		this.node = (Node)node;
		this.jsHandle = controllerID;
	}

	/**
	 * Returns null for a null node, so getFirstChild, getNextSibling and getParent give null at
	 * the edge of the tree. In that case a new Exception is created only to capture the current
	 * stack trace, which is logged at level 2 with a decoded message. The non-null path assumes
	 * the VM returns an XmlNodeObject; if it does not, the cast throws.
	 */
	public static XmlNodeObject wrapNode(Object node) {
		XmlNodeObject result = null;
		if (node != null) {
			final String jsTypeName = "DOMDocument";
			Object[] args = new Object[] { node };
			result = (XmlNodeObject) KonyJSVM.createJSObject(jsTypeName, args);
		} else {
			Exception ex = new Exception();
			final String logText = StringDecoder.decodeTriple("",
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973f),
					(char) (RandomGenerator.nextInt() ^ 0x1311a35e),
					(char) (RandomGenerator.nextInt() ^ 0x1311a356));
			KonyApplication.getKonyLoggerInstance().logToFramework(
					2, logText, Log.getStackTraceString(ex));
		}
		return result;
	}

	/**
	 * Only a Document has a root element, so any other node type returns null without logging. An
	 * exception while wrapping is logged at level 2 with its stack trace and also returns null.
	 */
	private XmlNodeObject getRootElement() {
		XmlNodeObject node = null;
		try {
			if (this.node instanceof Document)
				node = wrapNode(((Document) this.node).getDocumentElement());
		} catch (final Exception e) {
			KonyApplication
					.getKonyLoggerInstance()
					.logToFramework(
							2,
							StringDecoder.decodePair("",
									(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9721),
									(char) (RandomGenerator.nextInt() ^ 0x1311a35f)),
							Log.getStackTraceString(e));
		}
		return node;
	}

	/**
	 * Uses DOM textContent, so an element gives the joined text of all its descendants, while a
	 * Document node gives null.
	 */
	private String getText() {
		String text = node.getTextContent();
		return text;
	}

	/**
	 * Returns null, with a log entry from wrapNode, when the node has no children.
	 */
	private XmlNodeObject getFirstChild() {
		XmlNodeObject node = null;
		try {
			node = wrapNode(this.node.getFirstChild());
		} catch (Exception e) {
			throw e;
		}
		return node;
	}

	private XmlNodeObject getNextSibling() {
		XmlNodeObject node = null;
		node = wrapNode(this.node.getNextSibling());
		return node;
	}

	private String getNodeName() {
		String text = "";
		text = this.node.getNodeName();
		return text;
	}

	private XmlNodeObject getParent() {
		XmlNodeObject node = null;
		node = wrapNode(this.node.getParentNode());
		return node;
	}

	/**
	 * Wraps every direct child, including text and comment nodes, in document order. A node with
	 * no children gives an empty table.
	 */
	private LuaTable getChildren() {
		LuaTable result = new LuaTable();
		NodeList list = node.getChildNodes();
		if (list != null) {
			for (int i = 0, length = list.getLength(); i < length; ++i) {
				result.add(wrapNode(list.item(i)));
			}
		}
		return result;
	}

	/**
	 * Searches all descendants, not only direct children, in document order, and under the DOM
	 * standard the tag name "*" matches every element. A node that is neither a Document nor an
	 * Element leaves list null and returns an empty table.
	 */
	public LuaTable getElementsByTagName(String tagname) {
		try {
			NodeList list = null;
			if (this.node instanceof Document)
				list = ((Document) this.node).getElementsByTagName(tagname);
			else if (this.node instanceof Element)
				list = ((Element) this.node).getElementsByTagName(tagname);

			LuaTable result = new LuaTable();
			if (list != null) {
				for (int i = 0, length = list.getLength(); i < length; ++i) {
					result.add(wrapNode(list.item(i)));
				}
			}

			return result;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Builds a table that maps attribute name to value. A Document reports its root element's
	 * attributes, so it returns the same entries as that element. Other node types, such as text
	 * nodes, return an empty table. Attribute names are unique within an element, so no entry
	 * overwrites another.
	 */
	private LuaTable getAttributes() {
		LuaTable result = new LuaTable();
		NamedNodeMap attributes = null;

		if (this.node instanceof Document)
			attributes = ((Document) this.node).getDocumentElement()
					.getAttributes();
		else if (this.node instanceof Element)
			attributes = this.node.getAttributes();

		if (attributes != null) {
			for (int i = 0, length = attributes.getLength(); i < length; ++i) {
				Attr attr = (Attr) attributes.item(i);
				String name = attr.getName();
				String value = attr.getValue();
				result.setTable(name, value);
			}
		}
		return result;
	}

	/**
	 * The key must be a String; any other type throws ClassCastException at the cast.
	 */
	@Override
	public Object getTable(Object key) {
		Object value = null;
		// The key is interned and compared by identity against the decoded property names.
		String keyStr = ((String) key).intern();

		// These two characters feed only the first comparison, for the node-name property.
		char ch = (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bb);
		char ch2 = (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c626);
		if (keyStr == StringDecoder.decodeTriple("",
				ch, ch2,
				(char) (RandomGenerator.nextInt() ^ 0x1311a355))) {
			value = getNodeName();
		} else if (keyStr == StringDecoder.decodePair("",
				(char) (RandomGenerator.nextInt() ^ 0x1311a32e),
				(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7))) {
			value = getRootElement();
		} else {
			if (keyStr == StringDecoder.decodePair("",
					(char) (Mix64Random.nextInt() ^ 0x4ef71dac),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb))) {
				value = getText();
			} else {
				if (keyStr == StringDecoder.decodePair("",
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62e),
						(char) (RandomGenerator.nextInt() ^ 0x1311a35e))) {
					value = getFirstChild();
				} else {
					if (keyStr == StringDecoder
							.decodeTriple(
									"",
									(char) (RandomGenerator
											.nextInt() ^ 0x1311a3da),
									(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67d),
									(char) (RandomGenerator
											.nextInt() ^ 0x1311a353))) {
						value = getNextSibling();
					} else {
						if (keyStr == StringDecoder
								.decodePair(
										"",
										(char) (Mix64Random
												.nextInt() ^ 0x4ef71d8c),
										(char) (Mix64Random
												.nextInt() ^ 0x4ef71d99))) {
							value = getParent();
						} else {
							if (keyStr == StringDecoder
									.decodePair(
											"",
											(char) (Mix64Random
													.nextInt() ^ 0x4ef71d25),
											(char) (XorShift128PlusRandom
													.nextInt() ^ 0x8ddd97b7))) {
								value = getChildren();
							} else if (keyStr == StringDecoder
									.decodePair(
											"",
											(char) (XorShift128PlusRandom
													.nextInt() ^ 0x8ddd9736),
											(char) (XorShift128PlusRandom
													.nextInt() ^ 0x8ddd97bc))) {
								value = getAttributes();
							}
						}
					}
				}
			}
		}
		// A key that matches none of the eight names leaves value null, so an unknown property
		// reads as null and does not throw.
		return value;
	}

	static {
		// Each constant is decoded once during class initialization, before any instance can be
		// created or any getTable call can run.
		seedKeyName = StringDecoder.decodePair("",
				(char) (RandomGenerator.nextInt() ^ 0x1311a331),
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));
		maskMaskName = StringDecoder.decodePair("",
				(char) (Mix64Random.nextInt() ^ 0x4ef71d35),
				(char) (Mix64Random.nextInt() ^ 0x4ef71d98));
		offsetMaskName = StringDecoder.decodePair("",
				(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978f),
				(char) (Mix64Random.nextInt() ^ 0x4ef71d93));
		keyMaskName = StringDecoder.decodePair("",
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b3),
				(char) (Mix64Random.nextInt() ^ 0x4ef71d92));
		maskKeyName = StringDecoder.decodePair("",
				(char) (Mix64Random.nextInt() ^ 0x4ef71db9),
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));
		maskSeedOffsetName = StringDecoder.decodeTriple("",
				(char) (Mix64Random.nextInt() ^ 0x4ef71df8),
				(char) (RandomGenerator.nextInt() ^ 0x1311a3a7),
				(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8));
		seedMaskName = StringDecoder.decodePair("",
				(char) (RandomGenerator.nextInt() ^ 0x1311a36a),
				(char) (Mix64Random.nextInt() ^ 0x4ef71d96));
		offsetMaskKeyName = StringDecoder.decodeTriple("",
				(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a4),
				(char) (Mix64Random.nextInt() ^ 0x4ef71dca),
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
		keyKeyName = StringDecoder.decodePair("",
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a8),
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb));
	}

}

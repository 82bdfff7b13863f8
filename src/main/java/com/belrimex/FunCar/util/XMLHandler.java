/*
 * Wraps a dom4j document in one of three ways: built empty under an <xml> root to form a request,
 * parsed from text, or taken from an existing element to read below it. Every path-taking method
 * resolves dotted names from root. Writing creates missing parent levels through parentOf. Reading
 * follows only the first matching child at each level and yields nothing once a level is absent.
 * getValues returns nested elements as XML text, so each entry can be wrapped in a new XMLHandler
 * and read with the same kind of paths.
 */
package com.belrimex.FunCar.util;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the XML request bodies sent to the server and reads its XML replies.
 * <p>
 * Names are paths relative to the root element, with dots between the levels:
 * {@code "data.userId"} is {@code <data><userId>}. When building, the parents of a dotted name
 * are shared, so {@code departure.cityName} and {@code departure.cityCode} go into one
 * {@code <departure>}, and a list repeats the leaf inside it.
 */
public class XMLHandler {

    private final Document document;
    /**
     * Where every path starts. For the element constructor this is not the document's root, which
     * toString checks.
     */
    private final Element root;

    /** An empty request body. */
    public XMLHandler() {
        document = DocumentHelper.createDocument();
        root = document.addElement("xml");
    }

    /** Reads a reply, or any XML text, such as an element that a reply repeats. */
    public XMLHandler(String xml) throws UnsupportedEncodingException, DocumentException {
        // The string is encoded to UTF-8 bytes for the parser. Malformed text throws
        // DocumentException instead of returning an empty handler.
        document = new SAXReader().read(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        root = document.getRootElement();
    }

    /** Reads below one element of a reply, which becomes the root of the paths. */
    public XMLHandler(Element element) {
        // The element is used as it is, not copied, so anything added through this handler changes
        // that element's tree.
        document = element.getDocument();
        root = element;
    }

    /** Adds {@code <name>value</name>}; a dotted name is nested, sharing existing parents. */
    public void addElement(String name, Object value) {
        // Each call adds a new leaf, even when one with that name already exists. A null value
        // leaves an empty element in place instead of omitting it.
        Element child = parentOf(name).addElement(leaf(name));
        if (value != null) {
            // String.valueOf gives numbers and other objects their usual text form, so 12 becomes
            // "12".
            child.setText(String.valueOf(value));
        }
    }

    /** Adds one {@code <name>} for each value, all under the same parents. */
    public void addElements(String name, List<String> values) {
        // The parents are resolved once, so every value becomes a sibling under them. An empty
        // list still creates the parents but adds no leaf.
        Element parent = parentOf(name);
        for (String value : values) {
            Element child = parent.addElement(leaf(name));
            if (value != null) {
                child.setText(value);
            }
        }
    }

    /** The text of the first element at the path, or null when there is none. */
    public String getValue(String path) {
        List<Element> elements = getElements(path);
        // An absent element gives null, while an element that exists but is empty gives its text,
        // which is then empty rather than null.
        return elements.isEmpty() ? null : elements.get(0).getText();
    }

    /**
     * One entry for each element at the path: its text, or its XML when it holds elements
     * (so that it can be read again with {@link #XMLHandler(String)}).
     */
    public List<String> getValues(String path) {
        List<String> values = new ArrayList<>();
        for (Element element : getElements(path)) {
            // Text is used only for leaves. An element with children is returned whole as XML, so
            // its nested values are kept.
            values.add(element.elements().isEmpty() ? element.getText() : element.asXML());
        }
        return values;
    }

    /** The elements at the path (the repeated last name under the first of each parent). */
    @SuppressWarnings("unchecked")
    public List<Element> getElements(String path) {
        // The dot is escaped because split takes a regex. A path without a dot gives one name, so
        // the loop below is skipped and root's direct children are matched.
        String[] names = path.split("\\.");
        Element parent = root;
        // At each level only the first child of that name is followed. A missing level leaves
        // parent null, and the result is then an empty list.
        for (int i = 0; i < names.length - 1 && parent != null; i++) {
            parent = parent.element(names[i]);
        }
        List<Element> elements = new ArrayList<>();
        if (parent != null) {
            // For "list.item" over <list><item>a</item><item>b</item></list>, both items are
            // returned. They are copied into a fresh list that the caller may change.
            elements.addAll(parent.elements(names[names.length - 1]));
        }
        return elements;
    }

    /** The XML inside the root element, without the root itself. */
    public String getContent() {
        StringBuilder content = new StringBuilder();
        // content() includes text and other nodes as well as elements, and each is serialised in
        // document order.
        for (Object node : root.content()) {
            content.append(((org.dom4j.Node) node).asXML());
        }
        return content.toString();
    }

    /** The whole document (or, when read from an element, that element) as XML text. */
    @Override
    public String toString() {
        // A handler built empty or parsed from text serialises the full document. A handler made
        // from an inner element gives only that element's XML.
        return root.isRootElement() ? document.asXML() : root.asXML();
    }

    /**
     * Unlike getElements, parentOf adds any missing level. It reuses the first existing child of
     * each name, which is how dotted names share parents.
     */
    private Element parentOf(String name) {
        String[] names = name.split("\\.");
        Element parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            Element child = parent.element(names[i]);
            parent = child != null ? child : parent.addElement(names[i]);
        }
        return parent;
    }

    private static String leaf(String name) {
        // Without a dot, lastIndexOf gives -1, so the whole name is kept. "a.b.c" gives "c".
        return name.substring(name.lastIndexOf('.') + 1);
    }
}

package utils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads values out of SOAP replies (the certificate service's answers and faults) by element
 * paths of local names, such as "/Envelope/Body/Fault/Reason/Text": namespace prefixes do not
 * matter.
 */
public final class XmlParser {
    private XmlParser() {
    }

    /**
     * The text at each path of paths (name -> path) in xml, under the same names; a path that is
     * not in the document gives null. Throws when xml is not XML.
     */
    public static HashMap<String, String> parse(String xml, Map<String, String> paths) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document document = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            values.put(entry.getKey(), find(document.getDocumentElement(), entry.getValue()));
        }
        return values;
    }

    private static String find(Element root, String path) {
        String[] names = path.replaceFirst("^/", "").split("/");
        if (names.length == 0 || !names[0].equals(localName(root))) {
            return null;
        }
        Element current = root;
        for (int i = 1; i < names.length && current != null; i++) {
            Element next = null;
            for (Node n = current.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && names[i].equals(localName(n))) {
                    next = (Element) n;
                    break;
                }
            }
            current = next;
        }
        return current == null ? null : current.getTextContent();
    }

    private static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName().replaceFirst("^.*:", "");
    }

    /** A service's success flag: "true" (any case) or "1". */
    public static boolean isSuccess(String value) {
        return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
    }

    /** Seconds since 1970 (as iat and exp are sent) as local date and time; other text unchanged. */
    public static String formatTime(String seconds) {
        if (seconds == null || !seconds.trim().matches("\\d+")) {
            return seconds;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }

    /** The text with its whitespace runs made single spaces; "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}

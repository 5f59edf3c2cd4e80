package org.ksoap2;

// Stand-in for ksoap2-android's SoapFault (ksoap2 is not served): a Fault element of a SOAP
// reply, thrown as an IOException with the fault string as its message.

import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapFault extends IOException {
    private static final long serialVersionUID = 1L;

    public String faultcode;
    public String faultstring;
    public String faultactor;
    public Node detail;

    /** Reads the Fault element the parser stands on, through its end tag. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        String ns = parser.getNamespace();
        parser.require(XmlPullParser.START_TAG, ns, "Fault");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (name.equals("detail")) {
                detail = new Node();
                parser.next();
                detail.parse(parser);
                continue;
            }
            String text = parser.nextText();
            if (name.equals("faultcode")) {
                faultcode = text;
            } else if (name.equals("faultstring")) {
                faultstring = text;
            } else if (name.equals("faultactor")) {
                faultactor = text;
            }
        }
        parser.require(XmlPullParser.END_TAG, ns, "Fault");
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' faultactor: '"
                + faultactor + "' detail: " + detail;
    }
}

package org.ksoap2.serialization;

// Stand-in for ksoap2-android's SoapSerializationEnvelope (ksoap2 is not served): writes a
// SoapObject body as nested elements (text values, no type attributes) and reads the reply's
// body back as SoapObjects (elements with child elements) and SoapPrimitives (text-only elements).

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Properties are written in the namespace of their SoapObject (.NET services want this). */
    public boolean dotNet;
    public boolean implicitTypes = true;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The reply: null without a body or properties, the only property of the body's element, or
     * a Vector of its properties. A fault is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn == null) {
            return null;
        }
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        int count = body.getPropertyCount();
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return body.getProperty(0);
        }
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < count; i++) {
            all.add(body.getProperty(i));
        }
        return all;
    }

    @Override
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getNamespace().equals(env)
                && parser.getName().equals("Fault")) {
            SoapFault fault = new SoapFault();
            fault.parse(parser);
            parser.nextTag();
            bodyIn = fault;
            return;
        }
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            Object element = read(parser);
            if (bodyIn == null) {
                bodyIn = element;
            }
            parser.nextTag();
        }
    }

    /** Reads the element the parser stands on, through its end tag. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        String nil = parser.getAttributeValue(xsi, "nil");
        boolean isNil = "true".equals(nil) || "1".equals(nil);
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                PropertyInfo info = new PropertyInfo();
                info.name = parser.getName();
                info.namespace = parser.getNamespace();
                info.value = read(parser);
                info.type = info.value == null ? PropertyInfo.OBJECT_CLASS : info.value.getClass();
                object.addProperty(info);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        if (object != null) {
            return object;
        }
        return isNil ? null : new SoapPrimitive(namespace, name, text.toString());
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            writer.startTag(body.getNamespace(), body.getName());
            writeProperties(writer, body);
            writer.endTag(body.getNamespace(), body.getName());
        } else {
            super.writeBody(writer);
        }
    }

    private void writeProperties(XmlSerializer writer, SoapObject object) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = object.getPropertyInfo(i);
            String namespace = dotNet ? object.getNamespace()
                    : info.getNamespace() == null ? "" : info.getNamespace();
            writer.startTag(namespace, info.getName());
            Object value = info.getValue();
            if (value == null) {
                writer.attribute(xsi, "nil", "true");
            } else if (value instanceof SoapObject) {
                writeProperties(writer, (SoapObject) value);
            } else {
                writer.text(value.toString());
            }
            writer.endTag(namespace, info.getName());
        }
    }
}

package org.ksoap2.serialization;

// Stand-in for ksoap2-android's SoapPrimitive (ksoap2 is not served): an element of a SOAP reply
// that holds only text.

public class SoapPrimitive {
    String namespace;
    String name;
    Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}

/*
 * Turns a Payload into a value of the type parameter T.
 */
package app.converter;

import app.payload.Payload;

public interface Converter<T> {

    T convert(Payload payload);
}

/*
 * Serializable value whose parse method returns its byte form.
 */
package app.payload;

import java.io.Serializable;

public interface Payload extends Serializable {
    byte[] parse();
}

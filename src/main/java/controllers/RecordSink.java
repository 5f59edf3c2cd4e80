/*
 * Sink contract: write takes a string key and value, flush takes nothing.
 */
package controllers;

public interface RecordSink {
	void write(java.lang.String key, java.lang.String value);

	void flush();
}

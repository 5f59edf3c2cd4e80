/*
 * Declares a compression engine with a direction and init, process, finish and isDone steps.
 */
package app.zip;

import codec.CompressionException;

public interface Compressor {

	enum Direction {
		INFLATE, DEFLATE;
	}

	void init();

	void process() throws CompressionException;

	void finish();

	boolean isDone();
}

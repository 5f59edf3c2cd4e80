/*
 * Base for stream readers: subclasses implement process using the shared session, listener and
 * input fields.
 */
package transport;

import app.payload.PayloadListener;
import app.payload.Session;

import java.io.InputStream;

public abstract class InputReader
{
    public volatile Session session;
    public PayloadListener listener;
    public InputStream input;

    public abstract void process() throws RuntimeException;
}

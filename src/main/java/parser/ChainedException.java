package parser;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Carries the nested Throwable in its own field; these constructors never set the standard
 * getCause().
 */
public class ChainedException extends Exception {
	public Throwable throwable;

	public ChainedException() {
		super();
	}
	
	public ChainedException(String message) {
		super(message);
	}
	
	public ChainedException(String message, Throwable throwable) {
		super(message);
		this.throwable = throwable;
	}

	public ChainedException(Throwable throwable) {
		super();
		this.throwable = throwable;
	}

	/**
	 * Recursively builds a list of exception messages.
	 * @return An array of messages from outside to inside.
	 */
	public String[] getMessageChain() {
		Vector v = getMessageList();
		String[] ret = new String[v.size()];
		v.copyInto(ret);
		return(ret);
	}
	
	public Vector getMessageList() {
		Vector v = new Vector();
		// This exception's own message is always the first entry, even when it is null.
		v.addElement(getMessage());
		if (null != throwable) {
			// A ChainedException cause adds its whole list recursively; any other cause adds only
			// a non-null, non-empty message.
			if (throwable instanceof ChainedException) {
				Vector messages = ((ChainedException)throwable).getMessageList();
				for (int i=0; i<messages.size(); i++)
					v.addElement(messages.elementAt(i));
			}
			else {
				String message = throwable.getMessage();
				if ((null != message) && !message.equals(""))
					v.addElement(message);
			}
		}
		return(v);
	}
	
	/**
	 * Get the (exception) reason for this exception.
	 * @return The nested Throwable.
	 */
	public Throwable getThrowable() {
		return(throwable);
	}
	
	/**
	 * Print the cause chain to standard error.
	 */
	@Override
	public void printStackTrace() {
		printStackTrace(System.err);
	}
	
	/**
	 * Print the cause chain.
	 * @param out Print stream to print to.
	 */
	@Override
	public void printStackTrace(PrintStream out) {
		// Locking the stream keeps the header line and the cause's trace together when other
		// threads print.
		synchronized(out) {
			if (null != throwable) {
				// With a cause, only a one-line header is printed for this exception, then the
				// cause's full trace.
				out.println(getClass().getName() + ": " + getMessage() + ";");
				throwable.printStackTrace(out);
			}
			else
				super.printStackTrace(out);
		}
	}
	
	/**
	 * Print the cause chain.
	 * @param out Print writer to print to.
	 */
	@Override
	public void printStackTrace(PrintWriter out) {
		synchronized(out) {
			if (null != throwable) {
				out.println(getClass().getName() + ": " + getMessage() + ";");
				throwable.printStackTrace(out);
			}
			else
				super.printStackTrace(out);
		}
	}
}

/*
 * Holds connection settings as public mutable fields that callers read and change directly;
 * createDefault returns a populated instance with a new protocol and transport each time.
 */
package app.config;

import app.payload.Session;
import protocol.DefaultReaderProtocol;
import protocol.ReaderProtocol;

import app.transport.DefaultTransport;
import app.transport.Transport;

import java.nio.ByteOrder;

public final class ConnectionConfig implements Session {
	public int retryCount;
	public boolean enabled;
	public ByteOrder readByteOrder;
	public ByteOrder writeByteOrder;
	public ReaderProtocol encoder;
	public int bufferSize;
	public int chunkSize;
	public long timeoutMs;
	public int pollIntervalSec;
	public int maxThreads;
	public int heartbeatCount;
	public Transport transport;
	public boolean autoReconnect;
	public ConnectionConfigExtras extras;

	/**
	 * Empty base with no members; it is only present once a caller assigns a subclass instance,
	 * because createDefault leaves extras null.
	 */
	public abstract static class ConnectionConfigExtras {
	}

	public static ConnectionConfig createDefault() {
		ConnectionConfig s = new ConnectionConfig();
		s.timeoutMs = 5000L;
		s.retryCount = 2;
		s.encoder = new DefaultReaderProtocol();
		s.heartbeatCount = 5;
		s.maxThreads = 3;
		s.bufferSize = 100;
		s.chunkSize = 50;
		// The chained assignment gives both directions the same big-endian order.
		s.readByteOrder = s.writeByteOrder = ByteOrder.BIG_ENDIAN;
		s.enabled = true;
		s.pollIntervalSec = 5;
		s.transport = new DefaultTransport();
		s.autoReconnect = true;
		s.extras = null;
		return s;
	}

}

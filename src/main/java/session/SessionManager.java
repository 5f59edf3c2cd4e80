/*
 * Tracks remote sessions, each identified by a token together with the host and port it came from.
 * touch is the single entry point. It refreshes an entry already seen at the same address. It
 * replaces the entry when the token shows up from another address, and it adds and logs a new
 * entry otherwise.
 */
package session;

import abbi.io.abbisdk.TextBuilder;
import logging.Logging;
import util.runtime.HexUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SessionManager {
    /**
     * SessionEntry does not override equals, so the set holds entries by identity. The
     * copy-on-write iterator works on a snapshot, so removing during the scan does not disturb it.
     */
    public final CopyOnWriteArraySet<SessionEntry> entries = new CopyOnWriteArraySet<>();
    public final Logging.Logger2 log = Logging.getLogger("SessionManage ");

    public final void touch(byte[] token, String host, int port) {
        boolean isNew = true;
        Iterator it = this.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else {
                SessionEntry entry = (SessionEntry) it.next();
                // Tokens are matched by content, not by array reference.
                if (!Arrays.equals(entry.token, token)) {
                    continue;
                } else if (entry.host.equals(host) && entry.port == port) {
                    entry.lastSeen = System.currentTimeMillis();
                    isNew = false;
                    break;
                } else {
                    // same token from another address: drop the old entry
                    this.entries.remove(entry);
                    break;
                }
            }
        }
        if (isNew) {
            this.entries.add(new SessionEntry(token, host, port));
            Logging.Logger2 logger2 = this.log;
            StringBuilder sb = TextBuilder.of("add ");
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < token.length; i++) {
                // The mask turns a signed byte into an index from 0 to 255, so a byte of -1 looks
                // up entry 255.
                hex.append(HexUtils.HEX_STRINGS[token[i] & 0xff]);
            }
            sb.append(hex.toString());
            sb.append(" ");
            sb.append(host);
            sb.append(":");
            sb.append(port);
            logger2.debug(sb.toString());
        }
    }
}

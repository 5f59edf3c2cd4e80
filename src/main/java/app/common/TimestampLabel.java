/*
 * Label holding a timestamp fixed at construction, rendered as text by o0_2.appendToString on a
 * fresh StringBuilder each time toText is called.
 */
package app.common;

import abbi.io.abbisdk.o0_2;

import android.content.Context;

import app.widget.BaseLabel;

public final class TimestampLabel extends BaseLabel {
    public final long timestamp;

    public TimestampLabel(Context context, long timestamp) {
        super(context);
        this.timestamp = timestamp;
    }

    @Override
    public final String toText() {
        return o0_2.appendToString(new StringBuilder(), timestamp, "");
    }
}

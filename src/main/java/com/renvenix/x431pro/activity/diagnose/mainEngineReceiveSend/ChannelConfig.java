package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Receive filter of one CAN analyser channel: the filter mode and up to ten id entries.
 * In mode 1 an entry is an id range (minHex to maxHex); in the other modes minHex is the id and
 * maxHex its mask.
 */
public final class ChannelConfig {
    /** 0 id and mask, 1 id range, 2 the third choice of the filter dialog. */
    public int mode;
    public List<ChannelConfigEntry> entries = new ArrayList<>();

    public static final class ChannelConfigEntry {
        /** Id (or lower bound of the range) as hex; an entry without it is not sent. */
        public String minHex;
        /** Mask (or upper bound of the range) as hex. */
        public String maxHex;
        /** Id type: 1 standard (11 bit), 2 extended (29 bit); 0 not set, sent as standard. */
        public int kind;
    }
}

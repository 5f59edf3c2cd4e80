package com.renvenix.x431pro.activity.tpms;

import comm.PacketFilter;

// Accepts only the TPMS gun reply frame with the expected command bytes
public final class ResponseFilter implements PacketFilter {
    /**
     * Needs more than 11 bytes in both the array and bufLength, then bytes 7 to 11 must match the
     * fixed command pattern.
     */
    @Override
    public final boolean accept(byte[] bufData, int bufLength) {
        return bufData != null && 11 < bufLength && 11 < bufData.length
                && bufData[7] == 39 && bufData[8] == 1 && bufData[9] == 97
                && bufData[10] == 42 && bufData[11] == 3;
    }
}

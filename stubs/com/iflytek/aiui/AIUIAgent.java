// Stand-in for iFlytek AIUI (com.iflytek.aiui, not served). Here: the type of the voice agent the speech handler
// holds; no AIUI engine is behind it.
package com.iflytek.aiui;

import java.util.ArrayList;
import java.util.List;

public class AIUIAgent {
    /** The messages sent to the agent, oldest first (no engine takes them here). */
    public final List<AIUIMessage> sent = new ArrayList<>();

    public void sendMessage(AIUIMessage message) {
        sent.add(message);
    }
}

// Stand-in for iFlytek AIUI (com.iflytek.aiui, not served). Here: the type of the voice agent the speech handler
// holds; no AIUI engine is behind it.
package com.iflytek.aiui;

public class AIUIAgent {
}

package com.renvenix.diagnosemodule.model;

/**
 * Outcome of a spoken command: result 0 when it was carried out, another value when not, and a
 * text to say or show.
 */
public class BaseSpeechCmdResult {

    private int result = -1;
    private String content = "";

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

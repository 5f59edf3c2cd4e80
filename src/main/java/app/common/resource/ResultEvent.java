package app.common.resource;

/**
 * A named text to keep: a cached server answer (the name is its cache key) or a trace record.
 */
public final class ResultEvent {
    public final String name;
    public final String content;

    public ResultEvent(String name, String content) {
        this.name = name;
        this.content = content;
    }
}

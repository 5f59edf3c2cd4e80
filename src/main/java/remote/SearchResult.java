package remote;

import java.util.List;

import app.net2.BaseEntity;

/** The document search service's answer: the documents found. */
public class SearchResult extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private List<SearchItem> results;

    public List<SearchItem> getResults() {
        return results;
    }
}

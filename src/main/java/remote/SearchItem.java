package remote;

import app.net2.BaseEntity;

/** One document the search service found: its id (for the download link) and its file name. */
public class SearchItem extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String id;
    private String filename;

    public String getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }
}

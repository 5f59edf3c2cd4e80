package paging;

import search.SearchKey;

/** A search key: below zero when it sorts before entry, zero when equal, above zero after. */
public interface PageReader {
    int compare(SearchKey entry);
}

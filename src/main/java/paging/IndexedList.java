package paging;

import search.SearchKey;

/** A sorted list read by index between first() and last(); fetch may fill and return reuse. */
public interface IndexedList {
    int first();

    int last();

    SearchKey fetch(int index, SearchKey reuse);
}

package search;

/** An entry of a sorted IndexedList, compared by a PageReader key. */
public interface SearchKey {
}

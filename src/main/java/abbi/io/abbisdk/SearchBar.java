package abbi.io.abbisdk;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

/**
 * The search field of the power mode's campaign screen, as a toolbar action view. It tells when it
 * opens and closes, so the toolbar can change its colours.
 */
public class SearchBar extends SearchView {

    public interface SearchCollapseListener {
        void onSearchViewCollapsed();
    }

    public interface SearchExpandListener {
        void onSearchViewExpanded();
    }

    private SearchCollapseListener collapseListener;
    private SearchExpandListener expandListener;

    public SearchBar(Context context) {
        super(context);
    }

    public void setOnSearchViewCollapsedEventListener(SearchCollapseListener listener) {
        this.collapseListener = listener;
    }

    public void setOnSearchViewExpandedEventListener(SearchExpandListener listener) {
        this.expandListener = listener;
    }

    @Override
    public void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        if (collapseListener != null) {
            collapseListener.onSearchViewCollapsed();
        }
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
        if (expandListener != null) {
            expandListener.onSearchViewExpanded();
        }
    }
}

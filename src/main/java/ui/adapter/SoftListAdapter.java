/*
 * Shows DiagSoftVersion entries as name tiles and narrows them by typed text. allItems keeps the
 * list given to the constructor. items is what getCount, getItem and getView read, and SoftFilter
 * swaps it for each result. Android runs performFiltering off the UI thread and publishResults on
 * it. publishResults assigns the new list under lock and then notifies the attached list view.
 * mode only changes the background drawn for checked entries.
 */
package ui.adapter;

import app.util2.LocaleUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.util5.StringUtils;

import app.util5.NetworkUtils;

import app.data.model.DiagSoftVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.util5.AppUtils;

public final class SoftListAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    public SoftFilter filter;
    /**
     * Never reassigned, so every filter pass starts from the full list, and an empty query brings
     * all entries back.
     */
    public final List<DiagSoftVersion> allItems;
    /**
     * Guards the assignments to items made in the constructor and in publishResults.
     */
    public final Object lock;
    public final int mode;
    /**
     * Either the same reference as allItems or a fresh ArrayList built by the last filter pass.
     */
    public List<DiagSoftVersion> items;

    public SoftListAdapter(Context context, List<DiagSoftVersion> items, int mode) {
        this.lock = new Object();
        this.context = context;
        synchronized (this.lock) {
            this.allItems = items;
            this.items = items;
        }
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        List<DiagSoftVersion> items = this.items;
        // A null list reports zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Filter getFilter() {
        // Created lazily on the first request and then reused for every later call.
        SoftFilter softFilter = this.filter;
        if (softFilter == null) {
            this.filter = new SoftFilter();
        }
        return this.filter;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so an entry's id changes whenever filtering reorders
        // or removes rows.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // Inflates and tags a new row only when nothing is recycled; recycled rows reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.choose_config_soft_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = view.findViewById(R.id.name);
            ImageView imageView = view.findViewById(R.id.iv_check);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DiagSoftVersion diagSoftVersion = this.items.get(position);
        viewHolder.nameView.setText(diagSoftVersion.getSoftName());
        // A checkStatus of 1 marks an entry as selected. Mode 0 draws it with the checked
        // background, and any other mode uses the delete background.
        if (diagSoftVersion.getCheckStatus() == 1) {
            if (this.mode == 0) {
                viewHolder.nameView.setBackgroundResource(R.drawable.bg_choose_soft_checked);
            } else {
                viewHolder.nameView.setBackgroundResource(R.drawable.bg_chooose_soft_del);
            }
        } else {
            viewHolder.nameView.setBackgroundResource(R.drawable.bg_choose_soft_normal);
        }
        return view;
    }

    public final class SoftFilter extends Filter {

        public SoftFilter() {
        }

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint is treated as empty, and trimming means a query of only spaces
            // also shows the full list.
            String query = constraint != null ? constraint.toString().trim() : "";
            List<DiagSoftVersion> result;
            if (TextUtils.isEmpty(query)) {
                // Returns the original list reference, not a copy.
                result = SoftListAdapter.this.allItems;
            } else {
                result = new ArrayList<>();
                for (DiagSoftVersion diagSoftVersion : SoftListAdapter.this.allItems) {
                    // Plain matching is used only when the UI language is not "zh" and Chinese
                    // search is disabled. Otherwise the key-building path below runs.
                    if (!LocaleUtils.getLanguage().equalsIgnoreCase("zh")
                            && !AppUtils.isChineseSearchEnabled(SoftListAdapter.this.context)) {
                        // Plain case-insensitive substring match on the soft name
                        if (StringUtils.isEmpty(diagSoftVersion.getSoftName())
                                || !diagSoftVersion.getSoftName().toLowerCase().contains(query.toLowerCase())) {
                            // Entries with no name are dropped here. For example, the query "bmw"
                            // keeps "BMW_EV" because "bmw_ev" contains "bmw".
                            continue;
                        }
                    } else {
                        String softName = diagSoftVersion.getSoftName();
                        if (TextUtils.isEmpty(softName)) {
                            continue;
                        }
                        // Strip EV markers and punctuation before building the search keys
                        String replace = softName.replace("EV_", "").replace("_EV", "");
                        // After the EV markers go, for example "AUDI_EV" becomes "AUDI". This
                        // character class then removes every listed character, including
                        // underscores and spaces.
                        String cleaned = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f_]")
                                .matcher(replace).replaceAll("").trim();
                        // Only indexes 0 and 1 of the array are read afterwards.
                        String[] parts = StringUtils.splitParts(cleaned);
                        String head = parts[0];
                        // Removes every occurrence of the second part from the cleaned name. The
                        // remainder is then matched as-is and turned into a search key.
                        String rest = cleaned.replace(parts[1], "");
                        String searchKey = StringUtils.toSearchKey(rest);
                        // With && binding tighter than ||, an entry is skipped when head and
                        // searchKey are both empty. It is also skipped when none of four checks
                        // hits: head contains the query, searchKey contains it, rest contains it
                        // case-sensitively, or raw-name search is allowed and the lowercased name
                        // contains it.
                        if (TextUtils.isEmpty(head) && TextUtils.isEmpty(searchKey)
                                || !head.toLowerCase().contains(query.toLowerCase())
                                && !searchKey.toLowerCase().contains(query.toLowerCase())
                                && !rest.contains(query)
                                && (!NetworkUtils.allowsRawNameSearch()
                                        || !diagSoftVersion.getSoftName().toLowerCase().contains(query.toLowerCase()))) {
                            continue;
                        }
                    }
                    result.add(diagSoftVersion);
                }
            }
            filterResults.values = result;
            // count stays 0 when the result is null, which happens only if the adapter was built
            // with a null list.
            if (result != null) {
                filterResults.count = result.size();
            }
            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            synchronized (SoftListAdapter.this.lock) {
                // The published list replaces items whole. Rows are never edited in place.
                SoftListAdapter.this.items = (List) results.values;
            }
            // Nothing matched means the data is invalidated rather than just refreshed.
            if (results.count > 0) {
                SoftListAdapter.this.notifyDataSetChanged();
            } else {
                SoftListAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Caches the name TextView per row so getView skips findViewById on recycled rows.
     */
    public final class ViewHolder {
        public TextView nameView;
    }
}

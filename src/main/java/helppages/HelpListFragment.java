package helppages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.help.HelpFileInfo;

import java.util.ArrayList;
import java.util.Locale;

import app.help.HelpDocManager;

/**
 * A list of bundled help entries in the device language (HelpDocManager): the topics of the
 * module index (menu "1") or the common questions (menu "2"). Subclasses say what a tap opens.
 */
public abstract class HelpListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public HelpDocManager helpDocManager;
    public final ArrayList<HelpFileInfo> entries = new ArrayList<>();
    public ArrayAdapter<HelpFileInfo> adapter;
    public TextView emptyView;

    /** "1": module topics, "2": questions and answers. */
    public abstract String getMenu();

    public abstract void onEntryClick(HelpFileInfo entry);

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView listView = mContentView.findViewById(R.id.help_list);
        emptyView = mContentView.findViewById(R.id.help_empty);
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, entries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        helpDocManager = new HelpDocManager(mContext.getAssets(), getMenu(), Locale.getDefault().getLanguage());
        helpDocManager.uiHandler = new ResultHandler();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onEntryClick(entries.get(position));
    }

    /** Takes the entries HelpDocManager found: keywords (code 0) or questions (code 2). */
    @SuppressLint("HandlerLeak")
    public final class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<HelpFileInfo> found = null;
            if (msg.what == 0) {
                found = msg.getData().getParcelableArrayList("keywords");
            } else if (msg.what == 2) {
                found = msg.getData().getParcelableArrayList("Question_Answer");
            }
            if (found == null || !isAdded()) {
                return;
            }
            entries.clear();
            entries.addAll(found);
            adapter.notifyDataSetChanged();
        }
    }
}

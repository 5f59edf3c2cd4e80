package app.diagnose.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.net2.OtherSoftItem;

/**
 * The reset (service) functions of heavy-duty vehicles: one row per function (its name); a tap
 * shows its description and, on "go diagnose", the vehicle softwares that do it, from which the
 * diagnosis starts (SoftItemClickListener, GoDiagnoseClickListener, VirSoftItemClickListener).
 * Argument "hdreset": the functions as a JSON array (or one function as a JSON object); "remote"
 * marks a remote diagnosis.
 */
public class ResetFragment extends BaseFragment {
    /** Columns of the software grid. */
    public static final int SPAN_COUNT = 5;

    public final ArrayList<OtherSoftItem> itemList = new ArrayList<>();
    public OtherSoftItem selectedItem;
    public boolean remoteMode;
    public boolean heavyDutyMode = true;
    public RecyclerView listView;
    public RecyclerView resultRecycler;
    public View hintView;
    public BaseQuickAdapter<OtherSoftItem, BaseViewHolder> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hd_reset, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diagnose_reset_title);
        Bundle args = getArguments();
        if (args != null) {
            remoteMode = args.getBoolean("remote", false);
            loadItems(args.getString("hdreset"));
        }
        listView = mContentView.findViewById(R.id.rv_reset_items);
        resultRecycler = mContentView.findViewById(R.id.rv_reset_softs);
        hintView = mContentView.findViewById(R.id.tv_reset_hint);
        resultRecycler.setVisibility(View.GONE);
        adapter = new BaseQuickAdapter<OtherSoftItem, BaseViewHolder>(R.layout.item_hd_reset, itemList) {
            @Override
            protected void convert(BaseViewHolder helper, OtherSoftItem item) {
                helper.setText(R.id.tv_reset_name, item.sName);
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SoftItemClickListener(this, SPAN_COUNT));
        hintView.setVisibility(itemList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The functions of the argument; unreadable text gives none. */
    public final void loadItems(String json) {
        itemList.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Gson gson = new Gson();
        try {
            if (json.trim().startsWith("[")) {
                itemList.addAll(Arrays.asList(gson.fromJson(json, OtherSoftItem[].class)));
            } else {
                itemList.add(gson.fromJson(json, OtherSoftItem.class));
            }
        } catch (JsonSyntaxException e) {
            itemList.clear();
        }
    }
}

package adas.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.menu.RepairShopPresenter;

/**
 * The shop's technicians (the testers named on diagnosis reports): the list kept by the shop
 * info store, a field to add one, a tap makes one the current technician that the next reports
 * name, a long press removes one.
 */
public class TechnicianFragment extends BaseFragment {
    public RepairShopPresenter testerStore;
    public List<String> testers = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView currentView;
    public TextView emptyView;
    public EditText inputView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_list_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.technician_title);
        testerStore = new RepairShopPresenter(mContext);
        currentView = mContentView.findViewById(R.id.tv_page_header);
        currentView.setVisibility(View.VISIBLE);
        emptyView = mContentView.findViewById(R.id.tv_page_empty);
        emptyView.setText(R.string.technician_list_empty);
        mContentView.findViewById(R.id.ll_page_input).setVisibility(View.VISIBLE);
        inputView = mContentView.findViewById(R.id.et_page_input);
        Button addButton = mContentView.findViewById(R.id.btn_page_action);
        addButton.setText(R.string.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTester(inputView.getText().toString().trim());
            }
        });
        ListView listView = mContentView.findViewById(R.id.lv_page_items);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                testerStore.setLastTester(testers.get(position));
                showTesters();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String removed = testers.remove(position);
                testerStore.saveTesters(testers);
                if (removed.equals(testerStore.getLastTester())) {
                    testerStore.setLastTester("");
                }
                showTesters();
                return true;
            }
        });
        testers = testerStore.getTesters();
        showTesters();
    }

    /** Adds a name not yet in the list and makes it the current technician. */
    public void addTester(String name) {
        if (TextUtils.isEmpty(name)) {
            NToast.shortToast(mContext, R.string.tester_error);
            return;
        }
        if (testers.contains(name)) {
            NToast.shortToast(mContext, R.string.tester_existed);
            return;
        }
        testers.add(name);
        testerStore.saveTesters(testers);
        testerStore.setLastTester(name);
        inputView.setText("");
        showTesters();
    }

    public void showTesters() {
        currentView.setText(getString(R.string.technician_current, testerStore.getLastTester()));
        adapter.clear();
        adapter.addAll(testers);
        emptyView.setVisibility(testers.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

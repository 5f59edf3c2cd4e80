package com.renvenix.x431pro.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import app.function.AppFunction;
import app.toolbox.AppFunctionInfoViewModel;
import support2.HomeClickHandler;

/**
 * Page of the home pager with the home functions beyond the first fifteen
 * (AppFunctionInfoViewModel.overflowFunctions). A tile goes to HomeClickHandler with the shared
 * home presenter, like a tile of the first page.
 */
public class HomeAppsFragment extends Fragment {
    public int lastWindowPercent;
    public GridView gridView;
    public AppsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_apps_fragment, container, false);
        gridView = root.findViewById(R.id.home_apps_grid);
        adapter = new AppsAdapter(inflater.getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppFunction function = adapter.items.get(position);
                HomeClickHandler.onHomeItemClick((BaseActivity) getActivity(), function, HomeFragment2.sInstance, function.getAppFunctions());
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity's view model: HomePageActivityNew fills overflowFunctions when it loads the list.
        AppFunctionInfoViewModel viewModel = new ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance((Application) GDApplication.appContext))
                .get(AppFunctionInfoViewModel.class);
        viewModel.overflowFunctions.observe(getViewLifecycleOwner(), functions -> adapter.setItems(functions));
        updateColumnCount();
    }

    /**
     * Columns follow the window share, as on the other home grids: 100 gives 5, 67 gives 4, 50
     * gives 3 and 33 gives 2; another share keeps the current count.
     */
    public final void updateColumnCount() {
        if (gridView == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        int windowPercent = ((BaseActivity) getActivity()).getWindowPercent();
        int columns;
        switch (windowPercent) {
            case 100:
                columns = 5;
                break;
            case 67:
                columns = 4;
                break;
            case 50:
                columns = 3;
                break;
            case 33:
                columns = 2;
                break;
            default:
                return;
        }
        gridView.setNumColumns(columns);
        lastWindowPercent = windowPercent;
    }

    /**
     * One tile per function: its bundled icon and its name.
     */
    public static final class AppsAdapter extends BaseAdapter {
        public final Context context;
        public List<AppFunction> items = new ArrayList<>();

        public AppsAdapter(Context context) {
            this.context = context;
        }

        public final void setItems(List<AppFunction> functions) {
            items = functions != null ? functions : new ArrayList<AppFunction>();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_apps_item, parent, false);
            }
            AppFunction function = items.get(position);
            ImageView icon = convertView.findViewById(R.id.home_app_icon);
            TextView name = convertView.findViewById(R.id.home_app_name);
            icon.setImageResource(function.getLocalResId() != 0 ? function.getLocalResId() : R.drawable.home_app_placeholder);
            name.setText(function.getFunctionName());
            return convertView;
        }
    }
}

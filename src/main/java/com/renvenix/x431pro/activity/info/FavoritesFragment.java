package com.renvenix.x431pro.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;

import java.util.ArrayList;
import java.util.List;

import app.cardata.CarIcon;
import app.database.FavoritesDatabase;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 * The favorites of the personal centre: the vehicle software the user marked as favorites for the
 * connector in use (favorites database), by name; a long press takes one out of the favorites.
 */
public class FavoritesFragment extends BaseFragment {
    public final List<CarIcon> favorites = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView emptyView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_list_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.my_favorites);
        emptyView = mContentView.findViewById(R.id.tv_page_empty);
        emptyView.setText(R.string.favorites_list_empty);
        ListView listView = mContentView.findViewById(R.id.lv_page_items);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FavoritesDatabase.getInstance(mContext).daoSession.favoritesCarIconDao.delete(favorites.get(position));
                NToast.shortToast(mContext, R.string.favorites_remove_done);
                loadFavorites();
                return true;
            }
        });
        loadFavorites();
    }

    /** Reads the favorites of the connector in use, ordered by name, and shows them. */
    public void loadFavorites() {
        favorites.clear();
        favorites.addAll(FavoritesDatabase.getInstance(mContext).daoSession.favoritesCarIconDao.queryBuilder()
                .where(FavoritesCarIconDao.Properties.SerialNo.eq(AppUtils.getSerialNo(mContext)),
                        FavoritesCarIconDao.Properties.isFavorites.eq(Boolean.TRUE))
                .orderAsc(FavoritesCarIconDao.Properties.Sname).list());
        adapter.clear();
        boolean chinese = NetworkUtils.isChineseLanguage();
        for (CarIcon icon : favorites) {
            adapter.add(chinese && icon.nameZh != null ? icon.nameZh : icon.name);
        }
        emptyView.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

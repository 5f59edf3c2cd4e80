package com.renvenix.x431pro.activity.info;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseGridActivity;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The information grid of the repair information screen (grid products and the red theme): the
 * repair database, repair guide, operating skills, product manual, FAQ, quick start and the
 * testable models, each opening through the home item's own handler.
 */
public class InfoGridFragment extends BaseGridActivity {
    private static final int[] ITEM_IDS = {81, 36, 40, 41, 48, 50, 5};

    @Override
    public List<HomeItemView> createItems() {
        List<HomeItemView> items = new ArrayList<>();
        for (int id : ITEM_IDS) {
            HomeItemView item = HomeItemFactory.createItemForId(getActivity(), id);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public int[] getGridSizes() {
        return new int[]{3, 5, 5, 4};
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.home_info_center_text);
    }
}

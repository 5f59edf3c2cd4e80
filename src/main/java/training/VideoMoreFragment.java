/*
 * Shows the extra training videos in a grid. onActivityCreated creates the adapter and item-click
 * listener, then reads two parallel resource arrays of name and URL string references. Entry i of
 * each array becomes one VideoIcon, and the list is handed to the adapter. Taps go to
 * VideoItemClickListener, which opens that entry's URL.
 */
package training;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class VideoMoreFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0;
    public GridView gridView;
    public VideoMoreAdapter adapter;
    public ArrayList videos;
    public TypedArray names;
    public TypedArray urls;


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_training_video_more, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.train_video_more);
        adapter = new VideoMoreAdapter(mContext);
        gridView = (GridView) getActivity()
                .findViewById(R.id.gridview_vedio_more);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new VideoItemClickListener(this));

        // 初始化当前显示的Item数据集合
        videos = new ArrayList();
        names = mContext.getResources().obtainTypedArray(R.array.vedio_name);
        urls = mContentView.getResources().obtainTypedArray(R.array.vedio_url);
        // The count comes from the names array only, so the url array needs at least as many
        // entries. For example, 5 names read url entries 0 through 4.
        int leng = names.length();
        for (int i = 0; i < leng; i++) {
            VideoIcon item = new VideoIcon();
            item.icon="";
            item.name = getString(names.getResourceId(i, 0));
            item.url = getString(urls.getResourceId(i, 0));
            videos.add(item);
        }
        // Both typed arrays are recycled after the loop and must not be read again.
        names.recycle();
        urls.recycle();
        // Assigning the list and then notifying makes the grid query getCount again and draw the
        // new entries.
        adapter.items = videos;
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View event) {
        SensorsDataAutoTrackHelper.trackViewOnClick(event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

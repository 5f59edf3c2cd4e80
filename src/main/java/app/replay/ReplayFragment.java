package app.replay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Data-stream replay page: plays back the recording named by the "report_name" argument (its
 * path) under the "report_title" argument, one recorded line per row.
 */
public class ReplayFragment extends BaseFragment {
    /** Set while the replay was opened from a chat, so Back from its chart returns to the chat. */
    public static boolean openedFromChat = false;
    /** While set, the host's Back leaves the screen instead of popping the back stack. */
    public static boolean isBackLocked = false;

    public ListView recordList;
    public final ArrayList<String> records = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recordList = new ListView(getActivity());
        recordList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, records));
        return recordList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        if (!TextUtils.isEmpty(args.getString("report_title"))) {
            setTitle(args.getString("report_title"));
        }
        String path = args.getString("report_name");
        if (path != null && new File(path).isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    records.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((ArrayAdapter) recordList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isBackLocked = false;
    }
}

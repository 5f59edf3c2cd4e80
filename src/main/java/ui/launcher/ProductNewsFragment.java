package ui.launcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.pdf.PdfViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.util5.PathUtils;

/**
 * The product news: the PDF leaflets in the product_news folder under the root folder, by name;
 * a leaflet opens in the PDF viewer.
 */
public class ProductNewsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public final ArrayList<File> files = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.product_news);
        ListView listView = mContentView.findViewById(R.id.help_list);
        TextView emptyView = mContentView.findViewById(R.id.help_empty);
        emptyView.setText(R.string.product_news_empty);
        listView.setEmptyView(emptyView);
        File[] found = new File(PathUtils.getRootDir(mContext), "product_news").listFiles();
        ArrayList<String> names = new ArrayList<>();
        if (found != null) {
            Arrays.sort(found);
            for (File file : found) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".pdf")) {
                    files.add(file);
                    names.add(file.getName().substring(0, file.getName().length() - 4));
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        PdfViewActivity.start(getActivity(), file.getPath(), (String) parent.getItemAtPosition(position));
    }
}

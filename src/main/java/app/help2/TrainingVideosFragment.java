/*
 * Shows a web page whose address comes from the static videoUrl field, which must be assigned
 * before this screen loads; 58 matches the training-videos row in HelpFragment.
 */
package app.help2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;

public class TrainingVideosFragment extends WebViewFragment {

    public static String videoUrl = "";

    @Override
    public final String getUrl() {
        return videoUrl;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.train_video);
    }

    @Override
    public final int getSelectItem() {
        return 58;
    }
}

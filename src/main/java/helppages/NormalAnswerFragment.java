package helppages;

import android.content.Intent;

import com.renvenix.x431pro.activity.help.HelpFileInfo;
import com.renvenix.x431pro.activity.help.HelpShowFileActivity;

/** The common questions; a question opens its answer page. */
public class NormalAnswerFragment extends HelpListFragment {

    @Override
    public String getMenu() {
        return "2";
    }

    @Override
    public void onEntryClick(HelpFileInfo entry) {
        Intent intent = new Intent(mContext, HelpShowFileActivity.class);
        intent.putExtra("openHtmlFile", entry.htmlFile);
        startActivity(intent);
    }
}

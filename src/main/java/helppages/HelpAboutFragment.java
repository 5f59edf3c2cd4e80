package helppages;

import android.content.Intent;

import com.renvenix.x431pro.activity.help.HelpFileInfo;
import com.renvenix.x431pro.activity.help.HelpShowFileActivity;

/** The tutorial page of the tabbed help screen: the help topics; a topic opens on its own screen. */
public class HelpAboutFragment extends HelpListFragment {

    @Override
    public String getMenu() {
        return "1";
    }

    @Override
    public void onEntryClick(HelpFileInfo entry) {
        Intent intent = new Intent(mContext, HelpShowFileActivity.class);
        intent.putExtra("openHtmlFile", "");
        intent.putExtra("module", entry.moduleName);
        intent.putExtra("keyword", entry.keyword);
        startActivity(intent);
    }
}

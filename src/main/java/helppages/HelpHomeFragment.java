package helppages;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.help.HelpFileInfo;

/** The help home page: the topics of the help documents; a topic opens its page here. */
public class HelpHomeFragment extends HelpListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.help_home_title);
    }

    @Override
    public String getMenu() {
        return "1";
    }

    @Override
    public void onEntryClick(HelpFileInfo entry) {
        Bundle bundle = new Bundle();
        bundle.putString("module", entry.moduleName);
        bundle.putString("keyword", entry.keyword);
        replaceFragment(HelpSearchFragment.class.getName(), bundle, true);
    }
}

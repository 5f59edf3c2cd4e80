/*
 * Two-pane host. Once its activity is created, it puts the main menu fragment in the head
 * container and the version info fragment in the content container. Both are child fragments
 * tagged with their class names.
 */
package app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.settings.MainMenuFragment;

public class MultiFragment extends BaseFragment {
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String mainPageFrag = MainMenuFragment.class.getName();
        Fragment fragment1 = Fragment.instantiate(mContext, mainPageFrag);
        FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
        // The head pane gets no back stack entry and is committed allowing state loss, so a back
        // press does not remove it and no exception is thrown if state was already saved.
        transaction1.add(R.id.layout_fragment_head, fragment1, mainPageFrag);
        transaction1.commitAllowingStateLoss();

        String versionFrag = VersionInfoFragment.class.getName();
        FragmentTransaction transaction2 = getChildFragmentManager().beginTransaction();
        // Because this is a replace with addToBackStack, a back press can undo the content pane.
        // The plain commit throws if it runs after state has been saved.
        transaction2.replace(R.id.layout_fragment_contanier, Fragment.instantiate(mContext, versionFrag), versionFrag);
        transaction2.addToBackStack(versionFrag);
        transaction2.commit();
    }

    /**
     * Only passes the call on to the base class.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_multi, container, false);
    }
}

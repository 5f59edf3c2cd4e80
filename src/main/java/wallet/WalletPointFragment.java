package wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

import app.data2.PointInstructions;
import app.wallet.adapter.PointInstructionAdapter;

/**
 * "How to get points": the steps by which the wallet collects points, one entry each, in the list
 * layout the wallet backup instructions use.
 */
public class WalletPointFragment extends BaseFragment {
    public ListView listView;
    public final ArrayList<PointInstructions> items = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_point_instructions, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        items.clear();
        items.add(new PointInstructions(getString(R.string.wallet_point_des_1), 0));
        items.add(new PointInstructions(getString(R.string.wallet_point_des_2), 0));
        items.add(new PointInstructions(getString(R.string.wallet_point_des_3), 0));
        listView = mContentView.findViewById(R.id.lv_point_instructions);
        listView.setAdapter(new PointInstructionAdapter(mContext, items));
    }
}

package wallet.backup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.wallet.WalletBackupInstructionsActivity;
import com.renvenix.x431pro.activity.wallet.WalletPointInstructionsActivity;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.renvenix.x431pro.activity.wallet.WalletRewardActivity;

import app.data2.WalletAddressResponse;
import app.purse.PurseService;
import http.RequestException;

/**
 * The points wallet (元积分) of the personal centre: the user's wallet address, as the purse
 * service has it, and the wallet's pages: how to get points, recommend and earn, report rewards
 * and wallet backup.
 */
public class WalletFragment extends BaseFragment {
    public static final int REQUEST_WALLET_ADDRESS = 2102;
    public TextView addressView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_list_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.wallet_title);
        addressView = mContentView.findViewById(R.id.tv_page_header);
        addressView.setText(R.string.wallet_address_none);
        addressView.setVisibility(View.VISIBLE);
        final Class<?>[] pages = {WalletPointInstructionsActivity.class, WalletRecommendActivity.class,
                WalletRewardActivity.class, WalletBackupInstructionsActivity.class};
        ListView listView = mContentView.findViewById(R.id.lv_page_items);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.how_get_point), getString(R.string.wallet_recommend),
                        getString(R.string.prefect_reward), getString(R.string.wallet_backup)}));
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(mContext, pages[position])));
        request(REQUEST_WALLET_ADDRESS);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_WALLET_ADDRESS) {
            return new PurseService(mContext).queryUserVsAddrRelation();
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_WALLET_ADDRESS) {
            super.onSuccess(requestCode, result);
            return;
        }
        if (!isAdded()) {
            return;
        }
        WalletAddressResponse response = (WalletAddressResponse) result;
        if (response != null && response.getCode() == 0 && response.getData() != null
                && !TextUtils.isEmpty(response.getData().getPurse_addr())) {
            addressView.setText(getString(R.string.wallet_address_line, response.getData().getPurse_addr()));
        }
    }
}

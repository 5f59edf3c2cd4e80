package wallet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.util5.NetworkUtils;
import prefs.PreferenceHelper;
import qrcode.QrCodeEncoder;

/**
 * "Recommend and earn": a code for a car owner to scan, leading to the wallet registration page
 * (config key "walletRecommend") with this user as the one who recommended.
 */
public class WalletRecommendFragment extends BaseFragment {
    public ImageView qrImage;
    public TextView tipText;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        qrImage = new ImageView(getActivity());
        tipText = new TextView(getActivity());
        root.addView(qrImage);
        root.addView(tipText);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = NetworkUtils.UrlBuilder.build(false,
                NetworkUtils.UrlBuilder.getConfigUrl("walletRecommend", "http://purse.example/Home/Block/recommend"),
                "cc", PreferenceHelper.getInstance(mContext).getString("user_id"),
                "serialNo", PreferenceHelper.getInstance(mContext).getString("serialNo"));
        Bitmap qr = QrCodeEncoder.createQrCode(300, 300, url);
        if (qr != null) {
            qrImage.setImageBitmap(qr);
        }
        tipText.setText(R.string.wallet_recommend_tip);
    }
}

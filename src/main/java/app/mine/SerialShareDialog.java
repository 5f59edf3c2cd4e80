/*
 * Input dialog that asks for a serial number before sharing sample data. On confirm, it checks
 * that the text is non-empty and a valid serial. It then converts every checked entry of the
 * fragment's sampleFileInfos into a SampleDataInfo carrying that serial and stores them in
 * simpleDsInfoList. Finally it dismisses the dialog and triggers fragment request 10001.
 */
package app.mine;

import android.content.Context;

import com.renvenix.x431.R;

import java.util.ArrayList;

import app.common.toast.ToastUtils;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import http.RequestException;
import logging.Logger2;
import sampledata.SampleDataInfo;
import app.util5.AppUtils;
import app.util5.StringUtils;

public final class SerialShareDialog extends InputDialog {
	public final SampleDsFragment fragment;

	public SerialShareDialog(SampleDsFragment fragment, Context context, String message) {
		super(context, message, "");
		this.fragment = fragment;
	}

	@Override
	public final void onConfirmInput(String inputText) {
		if (!StringUtils.isEmpty(inputText) && AppUtils.isValidSerial(inputText)) {
			if (null == fragment.simpleDsInfoList) {
				fragment.simpleDsInfoList = new ArrayList<SampleDataInfo>();
			}
			// Cleared so the list holds only entries built by this confirm.
			fragment.simpleDsInfoList.clear();

			for (int i = 0; i < fragment.sampleFileInfos.size(); i++) {
				if (fragment.sampleFileInfos.get(i).isCheck()) {
					SampleDataInfo simpleDSInfo;
					try {
						simpleDSInfo = fragment.sampleFileInfos.get(i).toSampleDSInfo(inputText);
						Logger2.debug("msp", "simpleDSInfo: " + simpleDSInfo.toString());
					} catch (RequestException e) {
						e.printStackTrace();
						ToastUtils.showShortToast(context, R.string.share_failure);
						return;
					}
					fragment.simpleDsInfoList.add(simpleDSInfo);
				}
			}
			fragment.request(10001);
			dismiss();
			LoadingDialog.showLoading(fragment.mContext);
		} else {
			ToastUtils.showTextToast(context, fragment.getString(R.string.error_serialnum));
		}
	}

	@Override
	public final void onCancelInput(String inputText) {
		dismiss();
	}
}

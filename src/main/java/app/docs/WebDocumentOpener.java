/*
 * Shows documents through the Google Docs viewer in a web page instead of a PDF viewer, either in
 * NormalWebActivity or in a WebViewFragment inside a MutiActivity. Unlike the parent
 * DocumentOpener, it uses only AppUtils.getDocumentPath and has no local-file fallback.
 */
package app.docs;

import abbi.io.abbisdk.b0_2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;

import app.util5.AppUtils;

import com.renvenix.x431pro.activity.WebViewFragment;
import app.common.toast.ToastUtils;

public final class WebDocumentOpener extends DocumentOpener {

	@Override
	public final void openDocument(Activity activity, String pdfPath, String title) {
		// 尝试获取文档地址
		String localPath = AppUtils.getDocumentPath(activity, pdfPath);
		// 地址为空，提示不支持
		if (TextUtils.isEmpty(localPath)) {
			ToastUtils.show(activity, R.string.feature_nonsupport);
			return;
		}
		NormalWebActivity.startWebPageWithFlag(activity, buildGoogleViewUrl(localPath), title, false);
	}

	@Override
	public final void openDocumentForResult(MutiActivity activity,
			String pdfPath, String title, int requestCode) {
		// 尝试获取文档地址
		String localPath = AppUtils.getDocumentPath(activity, pdfPath);
		// 地址为空，提示不支持
		if (TextUtils.isEmpty(localPath)) {
			ToastUtils.show(activity, R.string.feature_nonsupport);
			return;
		}
		Bundle bundle = new Bundle();
		// The wrapped viewer URL goes under the key bundle_key_url.
		bundle.putString("bundle_key_url", buildGoogleViewUrl(localPath));

		WebViewFragment webFragment = new WebViewFragment();
		activity.replaceFragment(webFragment, bundle, title,
								requestCode);
	}

	/**
	 * 构建Google View URL
	 * 将文档地址转换为Google Docs查看器URL
	 * 
	 * @param localPath 文档地址
	 * @return Google View URL
	 */
	public final String buildGoogleViewUrl(String localPath) {
		String baseUrl = "http://docs.google.com/gview?embedded=true&url=";
		StringBuilder urlBuilder = b0_2.builderOf(baseUrl, localPath);
		
		// 添加语言ID参数
		if (localPath.endsWith("?")) {
			urlBuilder.append("lanId=1002");
		} else {
			urlBuilder.append("?lanId=1002");
		}
		
		return urlBuilder.toString();
	}
}

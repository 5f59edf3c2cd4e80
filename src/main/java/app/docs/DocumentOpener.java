/*
 * Resolves a document reference to a path and shows it in the app's own PDF viewer, either by
 * starting PdfViewActivity or by swapping a PdfViewerFragment into a MutiActivity. Both methods
 * first ask AppUtils.getDocumentPath. Only when that is empty do they fall back to
 * PathUtils.getLocalDocumentPath and the file check. A path that cannot be resolved ends in the
 * feature_nonsupport toast.
 */
package app.docs;

import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.s0_2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.pdf.PdfViewActivity;

import viewer.DocViewer;

import app.util5.PathUtils;
import app.util5.AppUtils;

import app.help2.PdfViewerFragment;
import app.common.toast.ToastUtils;

public class DocumentOpener extends DocViewer {

    @Override
    public void openDocument(Activity activity, String pdfPath, String title) {
        // 尝试获取文档地址
        String localPath = AppUtils.getDocumentPath(activity, pdfPath);
        // 地址为空，检查本地有无该文件
        if (TextUtils.isEmpty(localPath)) {
            // 获取文件路径
            localPath = PathUtils.getLocalDocumentPath(activity, pdfPath, true);
            // A local path is used only if it is non-empty and passes s0_2.fileExists. A path from
            // getDocumentPath skips that check.
            if (TextUtils.isEmpty(localPath)) {
                // 该文件不存在，直接返回
                ToastUtils.show(activity, R.string.feature_nonsupport);
                return;
            }
            // 该文件不支持
            else if (!s0_2.fileExists(localPath)) {
                ToastUtils.show(activity, R.string.feature_nonsupport);
                return;
            }
        }

        // 打开PDF
        if (!TextUtils.isEmpty(localPath)) {
            PdfViewActivity.start(activity, localPath, title);
        } else {
            ToastUtils.show(activity, R.string.feature_nonsupport);
        }
    }

    /**
     * Resolves the path the same way as openDocument, but opens the result inside the calling
     * MutiActivity so that requestCode travels with the fragment replacement.
     */
    @Override
    public void openDocumentForResult(MutiActivity activity,
                                      String pdfPath, String title, int requestCode) {
        // 尝试获取文档地址
        String localPath = AppUtils.getDocumentPath(activity, pdfPath);
        // 地址为空，检查本地有无该文件
        if (TextUtils.isEmpty(localPath)) {
            // 获取文件路径
            localPath = PathUtils.getLocalDocumentPath(activity, pdfPath, true);
            if (TextUtils.isEmpty(localPath)) {
                // 该文件不存在，直接返回
                ToastUtils.show(activity, R.string.feature_nonsupport);
                return;
            }
            // 该文件不支持
            else if (!s0_2.fileExists(localPath)) {
                ToastUtils.show(activity, R.string.feature_nonsupport);
                return;
            }
        }

        // The fragment gets the path under the key "path", the same key PdfDownloader.openPdf uses
        // for its bundle.
        Bundle bundle = m0_2.bundleOf("path", localPath);
        PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
        activity.replaceFragment(pdfViewerFragment, bundle, title, requestCode);
    }
}

/*
 * Finds a localized PDF manual and opens it. It tries a recent file in the document directory
 * first, then a download link from the search service, then any older local copy. downloadAndOpen
 * builds three candidate file names from the locale and runs the cache check, ticket fetch and
 * searches on an RxJava io thread. The chosen path or URL goes to openPdf on the main thread. A
 * sign-in ticket is kept process-wide in ticketCache for 30 minutes, and the matched name reaches
 * the searchName field through the one-element cacheName array.
 */
package app.docs;

import abbi.io.abbisdk.q0_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.pdf.PdfViewActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.io.File;
import java.lang.ref.SoftReference;

import app.dialog.LoadingDialog;

import remote.AuthTicket;
import remote.SearchItem;
import remote.SearchResult;

import viewer.DocViewer;

import app.util5.PathUtils;
import app.util5.StringUtils;

import http.RequestParams;

import app.valnorio.RsaTokenUtil;
import app.help2.PdfViewerFragment;
import search.SearchAction;
import app.util2.LocaleUtils;
import app.common.toast.ToastUtils;

public final class PdfDownloader extends DocViewer {

    /**
     * Static and soft, so all instances share one ticket, and the collector may drop it under
     * memory pressure, which forces a new fetch.
     */
    public static SoftReference<AuthTicket> ticketCache;
    public String searchName;

    /**
     * 构建对应语言编码的文件名
     */
    public final String buildFileName(String docTitle, String langCode) {
        String baseName = docTitle;
        // Only the CN code gets the Chinese replacements. String.replace changes every occurrence,
        // so "UserManual" with "CN" becomes "产品说明书" before the underscore, code and ".pdf" parts
        // are joined.
        if ("CN".equals(langCode)) {
            // 中文：将英文词汇替换为中文
            baseName = docTitle.replace("UserManual", "产品说明书")
                               .replace("QuickStartGuide", "快速入门")
                               .replace("FAQ", "常见问题");
        }
        return q0_2.concat(baseName, "_", langCode, ".pdf");
    }

    /**
     * 统一入口：优先使用本地缓存，否则从搜索 API 获取下载链接后打开 PDF
     * @param activity 当前 Activity
     * @param docTitle 文档标题（英文名，用于构建搜索文件名）
     * @param ownerTitle 标题栏标题
     * @param useFragment true 用 replaceFragment 打开，false 用 startActivity 打开
     * @param requestCode replaceFragment 时需要，startActivity 时忽略
     */
    public final void downloadAndOpen(Activity activity, String docTitle, String ownerTitle, boolean useFragment, int requestCode) {
        // The dialog is closed in onNext or onError only, since the source never signals
        // completion; an exception thrown inside subscribe also reaches onError through
        // Observable.create.
        LoadingDialog.showLoading(activity);

        // 1. 计算语言列表（按优先级）
        String langCode = LocaleUtils.getLanguage();
        String codeCountry = LocaleUtils.getCountry();
        // Chinese is split by country: zh with country CN gives "CN", and zh with any other
        // country gives "FT". Other languages are upper-cased, with JA mapped to "JP", so ja_JP
        // gives "JP".
        if ("zh".equalsIgnoreCase(langCode)) {
            langCode = "CN".equalsIgnoreCase(codeCountry) ? "CN" : "FT";
        }
        String languageCode = langCode.toUpperCase();
        if (languageCode.equalsIgnoreCase("JA")) languageCode = "JP";

        // Any Chinese locale falls back to CN, any other to EN. A zh_TW device tries FT, CN, EN; a
        // de device tries DE, EN, EN, and the later search steps skip the repeat.
        String systemLangCode = "zh".equalsIgnoreCase(LocaleUtils.getLanguage()) ? "CN" : "EN";

        final String finalSearchName1 = buildFileName(docTitle, languageCode);     // 当前语言
        final String finalSearchName2 = buildFileName(docTitle, systemLangCode);   // 中文或英文
        final String finalSearchName3 = buildFileName(docTitle, "EN");             // 英文兜底

        // 本地文件路径（按优先级：当前语言 → 中文或英文 → 英文）
        File localFile1 = new File(PathUtils.getDocDirectory(), finalSearchName1);
        File localFile2 = new File(PathUtils.getDocDirectory(), finalSearchName2);
        File localFile3 = new File(PathUtils.getDocDirectory(), finalSearchName3);
        // One-element array so the background code can record which candidate name matched,
        // because the anonymous class can capture only effectively final locals.
        final String[] cacheName = new String[1];

        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // 检查本地是否有有效缓存（7天内）
                if (localFile1.exists() &&
                    System.currentTimeMillis() - localFile1.lastModified() < 7L * 24 * 3600 * 1000) {
                    cacheName[0] = finalSearchName1;
                    emitter.onNext(localFile1.getPath());
                    return;
                }

                // 没有缓存或过期，从搜索 API 获取
                SearchAction searchAction = new SearchAction(activity);
                String ticket = null;
                AuthTicket cachedTicket = ticketCache == null ? null : ticketCache.get();
                // A ticket is reused only while still referenced and younger than 30 × 60 × 1000 =
                // 1,800,000 ms; otherwise a new one is requested with a token from
                // RsaTokenUtil.createAuthToken.
                if (cachedTicket == null || System.currentTimeMillis() - cachedTicket.getTicketTime() > 30 * 60 * 1000L) {
                    String url = searchAction.getSearchHost() + "/ssoGetEncryptedTicket.html?";
                    try {
                        RequestParams requestParam = new RequestParams(null);
                        requestParam.put("token", RsaTokenUtil.createAuthToken());
                        ticket = searchAction.postString(url, requestParam);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only a non-empty reply replaces the cache. A failed request leaves ticket
                    // null, and that is reported below as a search failure instead of being
                    // thrown.
                    if (!StringUtils.isEmpty(ticket)) {
                        AuthTicket tiketSe = new AuthTicket(ticket, System.currentTimeMillis());
                        ticketCache = new SoftReference<>(tiketSe);
                    }
                } else {
                    ticket = cachedTicket.getTicket();
                }

                if (TextUtils.isEmpty(ticket)) {
                    emitter.onError(new Throwable(activity.getString(R.string.seach_doc_fail)));
                    return;
                }

                // 优先级1: 搜索当前语言文件
                String searchName = cacheName[0] = finalSearchName1;
                SearchResult response = searchAction.searchProduct(ticket, searchName);
                // An item counts only when its filename equals the requested name ignoring case.
                // The first such item wins, and its id forms the download URL under /outLink/.
                if (response != null && response.getResults() != null && !response.getResults().isEmpty()) {
                    for (SearchItem searchItem : response.getResults()) {
                        if (searchName.equalsIgnoreCase(searchItem.getFilename())) {
                            String downUrl = searchAction.getSearchHost() + "/outLink/" + searchItem.getId() + "/download.pdf";
                            emitter.onNext(downUrl);
                            return;
                        }
                    }
                }

                // 优先级2: 搜索中文或英文文件
                if (!finalSearchName2.equals(searchName)) {
                    searchName = cacheName[0] = finalSearchName2;
                    response = searchAction.searchProduct(ticket, searchName);
                    if (response != null && response.getResults() != null && !response.getResults().isEmpty()) {
                        for (SearchItem searchItem : response.getResults()) {
                            if (searchName.equalsIgnoreCase(searchItem.getFilename())) {
                                String downUrl = searchAction.getSearchHost() + "/outLink/" + searchItem.getId() + "/download.pdf";
                                emitter.onNext(downUrl);
                                return;
                            }
                        }
                    }
                }

                // 优先级3: 搜索英文文件兜底
                if (!finalSearchName3.equals(searchName)) {
                    searchName = cacheName[0] = finalSearchName3;
                    response = searchAction.searchProduct(ticket, searchName);
                    if (response != null && response.getResults() != null && !response.getResults().isEmpty()) {
                        for (SearchItem searchItem : response.getResults()) {
                            if (searchName.equalsIgnoreCase(searchItem.getFilename())) {
                                String downUrl = searchAction.getSearchHost() + "/outLink/" + searchItem.getId() + "/download.pdf";
                                emitter.onNext(downUrl);
                                return;
                            }
                        }
                    }
                }

                // 全部失败
                emitter.onError(new Throwable(activity.getString(R.string.seach_doc_fail)));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // Either a local file path from the age check or a remote download URL;
                        // openPdf passes both on unchanged.
                        String url = (String) o;
                        LoadingDialog.dismissCurrent(activity);
                        // searchName takes this request's matched name and is passed on as the
                        // cache name.
                        searchName = cacheName[0];
                        openPdf(activity, url, searchName, ownerTitle, useFragment, requestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismissCurrent(activity);
                        // 从高优先级到低优先级查找本地缓存
                        if (localFile1.exists()) {
                            openPdf(activity, localFile1.getPath(), "", ownerTitle, useFragment, requestCode);
                        } else if (localFile2.exists()) {
                            openPdf(activity, localFile2.getPath(), "", ownerTitle, useFragment, requestCode);
                        } else if (localFile3.exists()) {
                            openPdf(activity, localFile3.getPath(), "", ownerTitle, useFragment, requestCode);
                        } else {
                            // The error message is shown only when no local copy exists. It is
                            // either the seach_doc_fail text or the message of an exception thrown
                            // in subscribe.
                            ToastUtils.showError(activity, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void openPdf(Activity activity, String pdfFilePath, String pdfName, String ownerTitle, boolean useFragment, int requestCode) {
        // The fragment route needs a MutiActivity for replaceFragment. If useFragment is true but
        // the activity is another type, PdfViewActivity is started instead and requestCode is
        // unused.
        if (useFragment && activity instanceof MutiActivity) {
            Bundle bundle = q0_2.bundleOf("path", pdfFilePath, "cache_name", pdfName);
            PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
            ((MutiActivity) activity).replaceFragment(pdfViewerFragment, bundle, ownerTitle, requestCode);
        } else {
            Intent intent = new Intent(activity, PdfViewActivity.class);
            intent.putExtra("path", pdfFilePath);
            intent.putExtra("title", ownerTitle);
            intent.putExtra("cache_name", pdfName);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void openDocument(Activity activity, String docTitle, String title) {
        // -1 is passed because the activity route ignores requestCode.
        downloadAndOpen(activity, docTitle, title, false, -1);
    }

    @Override
    public final void openDocumentForResult(MutiActivity activity, String docTitle, String title, int requestCode) {
        downloadAndOpen(activity, docTitle, title, true, requestCode);
    }
}

package com.renvenix.x431pro.activity.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.toast.ToastUtils;
import app.util5.FileUriHelper;
import share.ShareAppAdapter;
import sharing.FacebookShare;
import sharing.ImagePreviewDialog;
import sharing.ShareTarget;
import sharing.TwitterShare;
import sharing.WeChatShare;

/**
 * Shares a saved report. "FilePath" names the file (or, with "isContainLink", a web link); the
 * apps that take it are listed, with e-mail first. When the report also has a web address
 * ("remoteReportURL", unless it is "NO SHOW QR CODE"), the link can go to WeChat, Facebook,
 * Twitter or be shown as a QR code. Every target gets an Android intent.
 */
public class ShareActivity extends BaseActivity {
    public static final String NO_QR_CODE = "NO SHOW QR CODE";
    private static final int TARGET_MAIL = 1;
    private static final int TARGET_WECHAT = 2;
    private static final int TARGET_FACEBOOK = 3;
    private static final int TARGET_TWITTER = 4;
    private static final int TARGET_QR = 5;

    public Context context;
    public String filePath;
    public String remoteReportUrl;
    public boolean isContainLink;
    public final ArrayList<ShareTarget> targets = new ArrayList<>();
    public ShareAppAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_share);
        setTitle(R.string.btn_share);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filePath = extras.getString("FilePath");
            remoteReportUrl = extras.getString("remoteReportURL");
            isContainLink = extras.getBoolean("isContainLink", false);
        }
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show(this, R.string.file_not_exist);
            finish();
            return;
        }
        TextView nameView = findViewById(R.id.tv_share_file);
        nameView.setText(isContainLink ? filePath : new File(filePath).getName());
        loadTargets();
        GridView grid = findViewById(R.id.gv_share);
        adapter = new ShareAppAdapter(targets, this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                share(targets.get(position));
            }
        });
    }

    /** The web address of the report, or null when it has none to show. */
    public final String getLink() {
        if (isContainLink) {
            return filePath;
        }
        if (TextUtils.isEmpty(remoteReportUrl) || NO_QR_CODE.equals(remoteReportUrl)) {
            return null;
        }
        return remoteReportUrl;
    }

    public final void loadTargets() {
        targets.clear();
        targets.add(fixedTarget(TARGET_MAIL, R.string.share_by_email, R.drawable.share_email));
        if (getLink() != null) {
            targets.add(fixedTarget(TARGET_WECHAT, R.string.share_wechat, R.drawable.share_wechat));
            targets.add(fixedTarget(TARGET_FACEBOOK, R.string.share_facebook, R.drawable.share_facebook));
            targets.add(fixedTarget(TARGET_TWITTER, R.string.share_twitter, R.drawable.share_twitter));
            targets.add(fixedTarget(TARGET_QR, R.string.share_qr_code, R.drawable.share_qr_code));
        }
        Intent send = createSendIntent();
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(send, 0);
        for (ResolveInfo info : apps) {
            ShareTarget target = new ShareTarget();
            target.resolveInfo = info;
            target.intent = new Intent(send).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            targets.add(target);
        }
    }

    private ShareTarget fixedTarget(int kind, int labelRes, int iconRes) {
        ShareTarget target = new ShareTarget();
        target.selected = true;
        target.label = getString(labelRes);
        target.iconRes = iconRes;
        target.intent = new Intent().putExtra("target", kind);
        return target;
    }

    /** ACTION_SEND with the file attached, or with the link as text. */
    public final Intent createSendIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String subject = isContainLink ? getString(R.string.btn_share) : new File(filePath).getName();
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (isContainLink) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, filePath);
        } else {
            intent.setType(mimeType(filePath));
            Uri uri = FileUriHelper.getFileUri(this, new File(filePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String link = getLink();
            if (link != null) {
                intent.putExtra(Intent.EXTRA_TEXT, link);
            }
        }
        return intent;
    }

    private static String mimeType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lower.endsWith(".zip")) {
            return "application/zip";
        } else if (lower.endsWith(".txt")) {
            return "text/plain";
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/*";
        }
        return "application/octet-stream";
    }

    public final void share(ShareTarget target) {
        if (!isContainLink && !new File(filePath).exists()) {
            ToastUtils.show(this, R.string.file_not_exist);
            return;
        }
        String title = isContainLink ? getString(R.string.btn_share) : new File(filePath).getName();
        try {
            if (!target.selected) {
                startActivity(target.intent);
                return;
            }
            switch (target.intent.getIntExtra("target", 0)) {
                case TARGET_MAIL:
                    Intent mail = createSendIntent();
                    mail.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
                    startActivity(Intent.createChooser(mail, target.label));
                    break;
                case TARGET_WECHAT:
                    WeChatShare.getInstance().shareWebpage(getLink(), title, getString(R.string.btn_share));
                    break;
                case TARGET_FACEBOOK:
                    FacebookShare.getInstance().shareLink(getLink(), this);
                    break;
                case TARGET_TWITTER:
                    TwitterShare.getInstance().shareToTwitter(this, title, getLink());
                    break;
                case TARGET_QR:
                    ImagePreviewDialog.getInstance().showImage(getLink(), this);
                    break;
                default:
                    break;
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this, R.string.share_failure);
        }
    }
}

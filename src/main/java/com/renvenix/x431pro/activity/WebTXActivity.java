package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;

import java.io.File;

import app.util5.PathUtils;
import app.util5.PhotoPicker;

/**
 * A further web page a page opens for itself (its newOpenWebView call): the address comes as the
 * "web_url" extra and the heading as "title". A picture the page asks for is taken with the camera
 * (into imageCrashDir) or chosen from the gallery and handed back to the page.
 */
public class WebTXActivity extends BaseWebActivity {
    public final String imageCrashDir = PathUtils.joinPath(PathUtils.getRootPath(), "webCache");
    /** Where the camera writes the photo being taken. */
    public String pendingFilePath;
    public final PhotoPicker imagePicker = new PhotoPicker(this, this);

    @Override
    public final String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public final String getUrl() {
        return getIntent().getStringExtra("web_url");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoPicker.REQUEST_CAMERA) {
            deliverFileChooserResult(resultCode == Activity.RESULT_OK && pendingFilePath != null
                    ? Uri.fromFile(new File(pendingFilePath)) : null);
        } else if (requestCode == PhotoPicker.REQUEST_ALBUM) {
            deliverFileChooserResult(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /** Hands the chosen file (null: none) to the page that asked for it. */
    public final void deliverFileChooserResult(Uri uri) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).uploadResult(uri);
        }
    }
}

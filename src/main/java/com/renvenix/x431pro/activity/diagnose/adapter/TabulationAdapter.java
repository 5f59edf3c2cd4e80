/*
 * Binds AppFunction items to item_tabulation rows: name, a pressed or normal background from the
 * checked flag, and an icon. Function code 81 instead shows a logout or login label, depending on
 * LoginHelper. The icon comes from a local resource for function type -1 and is hidden for an
 * empty URL. With the network available, it is fetched by URL with cached-file fallbacks. Offline,
 * it is read from the cached PNG for the function code when present, else fetched by URL anyway.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import app.common.AppConfig;
import app.common.LoginHelper;
import app.util.StringJoiner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;

import imageloader.ImageScaleMode;

import app.function.AppFunction;

import app.util5.NetworkUtils;
import app.util5.StringUtils;

import imageloader.ImageLoader;
import imageloader.ImageRequestBuilder;

import java.io.File;
import java.util.List;

public class TabulationAdapter extends BaseQuickAdapter {
    public Context context;

    public TabulationAdapter(List list, Context context) {
        super(R.layout.item_tabulation, list);
        this.context = context;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        AppFunction appFunction = (AppFunction) item;
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.root_ll);
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_1);
        textView.setText(appFunction.getFunctionName());
        linearLayout.setBackground(appFunction.isChecked() ? this.context.getResources().getDrawable(com.launch.core.R.drawable.content_item_pressed_background) : this.context.getResources().getDrawable(com.launch.core.R.drawable.content_item_normal_background));
        // The code is compared with the string "81", so getFunctionCode must not be null. Login
        // state is read at bind time, so the label changes only when the row is bound again.
        if (appFunction.getFunctionCode().equals(String.valueOf(81))) {
            textView.setText(LoginHelper.isLoggedIn(this.context) ? R.string.exit_login : R.string.login_right);
        }
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_1);
        // Type -1 rows return here with their local resource, even when an icon URL is set.
        if (appFunction.getFunctionType() == -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(appFunction.getLocalResId());
            return;
        }
        if (StringUtils.isEmpty(appFunction.getIconUrl())) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            ImageRequestBuilder requestBuilder = ImageLoader.from(this.context).loadUrl(appFunction.getIconUrl());
            // Placeholder and error images both come from the cached PNG for this function code.
            requestBuilder.errorDrawable = loadCachedIcon(this.context, appFunction.getFunctionCode());
            requestBuilder.placeholderDrawable = loadCachedIcon(this.context, appFunction.getFunctionCode());
            requestBuilder.applyOptions();
            requestBuilder.into(imageView);
            return;
        }
        // Offline: prefer the locally cached icon file
        if (getIconFile(appFunction.getFunctionCode()).exists()) {
            // getIconFile builds the same functionIconDir path that loadCachedIcon reads.
            ImageLoader.from(this.context).loadFile(getIconFile(appFunction.getFunctionCode())).into(imageView);
            return;
        }
        // With no network and no cached file, the URL is still requested, using scale mode RESULT
        // and no placeholder or error image.
        ImageRequestBuilder urlRequestBuilder = ImageLoader.from(this.context).loadUrl(appFunction.getIconUrl());
        urlRequestBuilder.scaleMode = ImageScaleMode.RESULT;
        urlRequestBuilder.applyOptions();
        urlRequestBuilder.into(imageView);
    }

    /**
     * Same path as getIconFile: functionIconDir, then the function code, then ".png".
     */
    public final Drawable loadCachedIcon(Context context, String functionCode) {
        return NetworkUtils.loadDrawable(context, new File(StringJoiner.concat(new StringBuilder(), AppConfig.functionIconDir, functionCode, ".png")).getAbsolutePath());
    }

    public final File getIconFile(String functionCode) {
        return new File(StringJoiner.concat(new StringBuilder(), AppConfig.functionIconDir, functionCode, ".png"));
    }
}

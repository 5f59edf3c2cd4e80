/*
 * Drives a split-screen menu: menuItems holds the entries, and MenuAdapter turns each into a row
 * with a title and an icon whose click launches the entry and then hides containerView. Icons come
 * from a resource id, a local icon file or a URL loaded through Glide, in that order of priority.
 * getTraditionalDiagnosisFunction stands apart from the adapter: it finds the
 * traditional-diagnosis entry in the app's function list, read from a language-specific JSON file
 * or, when that file is empty, from preferences.
 */
package app.util5;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;
import app.common.AppConfig;
import app.diagnose.stats.FileUtils;
import app.common.FunctionCodeInfo;
import app.util.AppHelper;
import app.util2.LocaleUtils;
import prefs.PreferenceHelper;

public final class SplitScreenMenu {
    public Context context;
    public View containerView;
    public ArrayList<MenuItem2> menuItems = new ArrayList<>();
    public final List<String> splitPackages = Arrays.asList("com.renvenix.scope", "com.renvenix.signal", "com.renvenix.bst360", "com.renvenix.multimeter", "com.belvorix.w913", "com.renvenix.uvccamera");

    /**
     * Holds one menu entry; type and code pick the click action, and transferData holds
     * '#'-separated arguments passed on when launching an app.
     */
    public static final class MenuItem2 {
        public String categoryId;
        public String code;
        /**
         * 0 means no bundled resource, so getView falls back to a file or a URL.
         */
        public int iconResId = 0;
        public String iconUrl;
        public String title;
        public String transferData;
        public String type;

        public MenuItem2() {
        }

        public MenuItem2(String title, String type, String iconUrl, String transferData, String code) {
            this.title = title;
            this.type = type;
            this.iconUrl = iconUrl;
            this.transferData = transferData;
            this.code = code;
        }
    }

    /**
     * Returns the first entry of appFunctionList whose functionCode contains
     * "traditional_diagnosis", or null when no entry matches, the list is empty or the JSON can't
     * be parsed.
     */
    public final JSONObject getTraditionalDiagnosisFunction(Context context) {
        String language = LocaleUtils.getLanguage();
        String content = FileUtils.readFile(AppConfig.resourceRoot, "appFunctionInfo_" + language + ".json");
        if (TextUtils.isEmpty(content)) {
            // The preferences key is the language code followed by "OPERATE_HOME".
            content = PreferenceHelper.getInstance(context).getString(language + "OPERATE_HOME", "");
        }
        try {
            // If neither source has content, parsing throws and the method returns null.
            JSONArray functionList = new JSONObject(content).getJSONArray("appFunctionList");
            if (functionList.length() > 0) {
                for (int i2 = 0; i2 < functionList.length(); i2++) {
                    JSONObject function = functionList.getJSONObject(i2);
                    if (function.has("functionCode") && function.optString("functionCode").contains("traditional_diagnosis")) {
                        return function;
                    }
                }
                return null;
            }
            return null;
        } catch (JSONException e) {
            Log.e("splitscreen", "err:" + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adapter over the outer menuItems list; a null list counts as empty, and rows are recycled
     * through a ViewHolder kept in each row's tag.
     */
    public final class MenuAdapter extends BaseAdapter {
        /**
         * Points at the holder of the row bound most recently; getView reassigns it on every call.
         */
        public ViewHolder viewHolder;

        public final class ViewHolder {
            public ImageView iconView;
            public TextView titleView;
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            ArrayList<MenuItem2> items = SplitScreenMenu.this.menuItems;
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            // Row ids are just positions, so they change if the list is reordered.
            return position;
        }

        @Override // android.widget.Adapter
        public final View getView(int position, View view, ViewGroup viewGroup) {
            Drawable drawable = null;
            if (view == null) {
                this.viewHolder = new ViewHolder();
                // Inflating with a null parent means layout params from the item's root element
                // aren't applied.
                view = LayoutInflater.from(SplitScreenMenu.this.context).inflate(R.layout.split_screen_item, (ViewGroup) null);
                this.viewHolder.titleView = view.findViewById(R.id.tv_text_split);
                this.viewHolder.iconView = view.findViewById(R.id.iv_icon_split);
                view.setTag(this.viewHolder);
            } else {
                this.viewHolder = (ViewHolder) view.getTag();
            }
            final MenuItem2 menuItem = SplitScreenMenu.this.menuItems.get(position);
            this.viewHolder.titleView.setText(menuItem.title);
            final ImageView imageView = this.viewHolder.iconView;
            // A bundled resource wins; the file and URL paths below run only when iconResId is 0.
            if (menuItem.iconResId != 0) {
                imageView.setImageResource(menuItem.iconResId);
            } else {
                File file = new File(m0_2.appendToString(new StringBuilder().append(AppConfig.functionIconDir), menuItem.code, ".png"));
                // Without a URL, only an existing local file is loaded. If there is none, any
                // pending load is cleared and the image view is emptied.
                if (menuItem.iconUrl == null) {
                    if (file.isFile() && file.exists()) {
                        RequestBuilder<Drawable> fileRequest = Glide.with(SplitScreenMenu.this.context).load(file.getAbsolutePath());
                        fileRequest.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        fileRequest.centerCrop();
                        fileRequest.into(imageView);
                    } else {
                        Glide.with(SplitScreenMenu.this.context).clear(imageView);
                        imageView.setImageDrawable(null);
                    }
                } else {
                    // With a URL, a local file that loadDrawable turns into a drawable is shown at
                    // once and kept as placeholder and error image while Glide fetches the URL.
                    if (file.isFile() && file.exists()) {
                        drawable = NetworkUtils.loadDrawable(SplitScreenMenu.this.context, file.getAbsolutePath());
                    }
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                        RequestBuilder<Drawable> placeholderRequest = Glide.with(SplitScreenMenu.this.context).load(menuItem.iconUrl);
                        placeholderRequest.placeholder(drawable);
                        placeholderRequest.error(drawable);
                        // DATA keeps the downloaded original in Glide's disk cache, while the file
                        // branch above caches the transformed RESOURCE instead.
                        placeholderRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
                        placeholderRequest.centerCrop();
                        placeholderRequest.into(imageView);
                    } else {
                        RequestBuilder<Drawable> urlRequest = Glide.with(SplitScreenMenu.this.context).load(menuItem.iconUrl);
                        urlRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
                        urlRequest.centerCrop();
                        urlRequest.into(imageView);
                    }
                }
            }
            // The listener is attached to the icon, not the whole row, and captures this row's
            // item.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                @SensorsDataInstrumented
                public final void onClick(View clickedView) {
                    Uri parse;
                    // Example: type "browser" opens a fixed web page through ACTION_VIEW;
                    // FLAG_ACTIVITY_LAUNCH_ADJACENT asks for it next to the current window in
                    // multi-window mode.
                    if ("browser".equalsIgnoreCase(menuItem.type)) {
                        parse = Uri.parse("https://service.example/");
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        SplitScreenMenu.this.context.startActivity(intent);
                    } else if ("Maintenance_Database".equalsIgnoreCase(menuItem.code)) {
                        ((AppHelper) null).openWebPage((BaseActivity) SplitScreenMenu.this.context, menuItem.categoryId, menuItem.title, true, new FunctionCodeInfo(menuItem.code, 0));
                    } else {
                        // If transferData is null, split throws, the error is logged and launchApp
                        // gets null arguments; "x#y" becomes {"x", "y"}.
                        String[] strArr = null;
                        try {
                            strArr = menuItem.transferData.split("#");
                        } catch (Exception e) {
                            Log.i("splitscreen", b0_2.builderOf("解析第三方apk参数异常：").append(menuItem.transferData).toString());
                            e.printStackTrace();
                        }
                        Log.i("splitscreen", b0_2.builderOf("第三方apk：").append(menuItem.type).append(" getAppTransferData:").append(menuItem.transferData).toString());
                        Context context = SplitScreenMenu.this.context;
                        // The app is identified by the item's type, and the stored
                        // web_theme_color, defaulting to 0, is passed along with a not-installed
                        // message.
                        NetworkUtils.launchApp(context, menuItem.type, context.getString(R.string.tips_not_installed_all), PreferenceHelper.getInstance(SplitScreenMenu.this.context).getInt("web_theme_color", 0), strArr, true);
                    }
                    // 8 is View.GONE; the menu closes after every click, whichever branch ran.
                    SplitScreenMenu.this.containerView.setVisibility(8);
                    // Reports the click to the analytics SDK.
                    SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                }
            });
            return view;
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            ArrayList<MenuItem2> items = SplitScreenMenu.this.menuItems;
            if (items == null) {
                return null;
            }
            return items.get(position);
        }
    }
}

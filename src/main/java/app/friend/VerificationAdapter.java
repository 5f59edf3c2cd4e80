/*
 * Lists friend requests and lets the user answer them. getView binds each FriendRequest's name,
 * message and avatar, and the request type decides whether the row shows agree and refuse buttons,
 * no buttons, or a grey status label. Button taps call the VerificationListener given to the
 * constructor with that row's request. requests is assigned from outside, and while it is null the
 * list is empty. TimeComparator can order requests newest first, and imageOptions supplies the
 * cached, rounded avatar with a themed placeholder.
 */
package app.friend;

import abbi.io.abbisdk.q0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.imagedisplay.RoundedDisplayer;
import app.imageloader.ImageLoadManager;
import app.imageloader.ImageOptions;
import app.imdata.HeadUrlHelper;
import app.request.FriendRequest;
import app.util5.StringUtils;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class VerificationAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * While this is null, getView attaches no button click handlers.
     */
    public VerificationListener listener = null;
    public List<FriendRequest> requests = null;
    public ImageOptions imageOptions;

    /**
     * 构造函数
     */
    public VerificationAdapter(Context context,
                               VerificationListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        // Same avatar options as the search list: the themed default head for loading, an empty
        // URL and failure, caching in memory and on disk, and corner 90 unless the style is flat.
        int defaultBackgroud = AppUtils.getAttrResId(context, R.attr.default_head);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.imageOnLoading = defaultBackgroud;
        builder.imageForEmptyUri = defaultBackgroud;
        builder.imageOnFail = defaultBackgroud;
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        builder.considerExifParams = true;
        boolean showLabel = AppUtils.isFlatStyle();
        int corner = 0;
        if (!showLabel) {
            corner = 90;
        }
        builder.displayer = new RoundedDisplayer(corner);
        imageOptions = new ImageOptions(builder);// 构建完成
    }

    /**
     * 按照时间降序排列
     */
    public final class TimeComparator implements Comparator {
        public int compare(Object arg0, Object arg1) {
            FriendRequest exmp0 = (FriendRequest) arg0;
            FriendRequest exmp1 = (FriendRequest) arg1;
            // Returns 1 when the first request is earlier, so later times come first: times 100
            // and 200 sort as 200, 100. Equal times return 0.
            return Long.compare(exmp1.getTime().longValue(), exmp0.getTime().longValue());
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return (requests == null) ? 0 : requests.size();
    }

    @Override
    public Object getItem(int arg0) {
        return requests == null ? null : requests.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VerificationViewHolder holder;
        // Views are found and styled once at inflation and then cached in the tag; recycled rows
        // skip this block.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_verification, null);
            holder = new VerificationViewHolder();
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.headImage = convertView.findViewById(androidx.core.R.id.icon);
            holder.contentText = convertView.findViewById(R.id.tv_content);
            holder.agreeText = convertView.findViewById(R.id.tv_agree);
            holder.refuseText = convertView.findViewById(R.id.tv_refuse);
            // In flat style, agree first gets the throttle or standard selector, and padxPro then
            // replaces it with the red selector because the later background call wins; refuse
            // gets a styled or a secondary selector.
            if (AppUtils.isFlatStyle()) {
                if (GDApplication.throttle) {
                    holder.agreeText.setBackground(AppUtils.getThrottleButtonSelector(context));
                } else {
                    holder.agreeText.setBackground(AppUtils.getButtonSelector(context));
                }

                if (GDApplication.padxPro) {
                    holder.agreeText.setBackgroundResource(R.drawable.padx_common_red_selector);
                    holder.refuseText.setBackground(AppUtils.getStyledButtonSelector(context, true));
                } else {
                    holder.refuseText.setBackground(AppUtils.getSecondaryButtonSelector(context));
                }
            }
            holder.container = convertView.findViewById(R.id.verification_contrainer);
            holder.infoLayout = convertView.findViewById(androidx.core.R.id.info);
            holder.refuseArea = convertView.findViewById(R.id.refuse_area);
            // Compact layout makes the info block full width and moves the refuse area below it,
            // centered, with top and bottom margins of 5, which setMargins takes as pixels.
            if (GDApplication.compactLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                .WRAP_CONTENT);
                holder.infoLayout.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.BELOW, androidx.core.R.id.info);
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams1.setMargins(0, 5, 0, 5);
                holder.refuseArea.setLayoutParams(layoutParams1);
            }
            convertView.setTag(holder);
        } else {
            holder = (VerificationViewHolder) convertView.getTag();
        }
        // The list view only asks for positions below getCount, so requests is not null here.
        final FriendRequest request = requests.get(position);
        holder.contentText.setText(request.getContent());
        // Shows the nick name, or the user ID when the nick is empty; for example, an empty nick
        // with user ID u1 shows u1.
        String text = request.getNick_name();
        if (StringUtils.isEmpty(text))
            text = request.getUser_id();

        holder.nameText.setText(TextUtils.isEmpty(text) ? request.getUser_id() : text);

        String mHeadUrl = HeadUrlHelper.getHeadUrl(context, request.getUser_id());
        ImageLoadManager.getInstance().displayImage(mHeadUrl, holder.headImage, imageOptions);

        // Each bind replaces both click handlers, and each handler captures this row's request, so
        // a recycled row never answers a request it showed earlier.
        if (listener != null) {
            holder.agreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.agree(request);
                }
            });
            holder.refuseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.refuse(request);
                }
            });
        }
        // Type 0 shows both buttons and restores the clickable white agree style, which a recycled
        // row coming from the status state below may have lost.
        if (request.getType().intValue() == 0) {
            holder.refuseText.setVisibility(View.VISIBLE);
            holder.agreeText.setVisibility(View.VISIBLE);
            holder.agreeText.setClickable(true);
            holder.agreeText.setTextColor(context.getResources().getColor(R.color.white));
            if (AppUtils.isFlatStyle()) {
                if (GDApplication.throttle) {
                    holder.agreeText.setBackground(AppUtils.getThrottleButtonSelector(context));
                } else {
                    holder.agreeText.setBackground(AppUtils.getButtonSelector(context));
                }
                if (GDApplication.padxPro) {
                    holder.agreeText.setBackgroundResource(R.drawable.padx_common_red_selector);
                }
            } else {
                holder.agreeText
                        .setBackgroundResource(AppUtils.getAttrResId
                                (context, R.attr.common_button_blue_backgroud));
            }
            holder.agreeText.setText(R.string.text_agree);
        } else if (request.getType().intValue() == 1
                || request.getType().intValue() == 2) {
            // Types 1 and 2 show no buttons at all.
            holder.refuseText.setVisibility(View.GONE);
            holder.agreeText.setVisibility(View.GONE);
        } else {
            // Any other type shows agree as a grey label that cannot be clicked, on a transparent
            // background: type 3 reads as already agreed, and the rest read as already refused.
            holder.refuseText.setVisibility(View.GONE);
            holder.agreeText.setVisibility(View.VISIBLE);
            holder.agreeText.setClickable(false);
            q0_2.setTextColorRes(context, R.color.grey_800, holder.agreeText);
            holder.agreeText.setBackgroundResource(R.color.transparent);
            if (request.getType().intValue() == 3) {
                holder.agreeText.setText(R.string.text_agree_already);
            } else {
                holder.agreeText.setText(R.string.text_refuse_already);
            }
        }

        // These theme overrides run after the type styling, so in lanvoria their text colors
        // replace the white agree text set for type 0; the padxPro colors are applied last.
        if (GDApplication.lanvoria) {
            holder.container.setBackgroundResource(R.color.transparent);

            holder.nameText.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
            holder.contentText.setTextColor(AppUtils.getAttrColor(context, R.attr.listview_divider_color));
            holder.refuseText.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
            holder.agreeText.setTextColor(AppUtils.getAttrColor(context, R.attr.diag_module_top_button_pressed_text_color));
        }
        if (GDApplication.padxPro) {
            q0_2.setTextColorRes(context, R.color.white, holder.refuseText);
            q0_2.setTextColorRes(context, R.color.white, holder.nameText);
            q0_2.setTextColorRes(context, R.color.im_message_btn_shape_coners, holder.contentText);
        }
        return convertView;
    }

    /**
     * Given to the constructor; agree and refuse receive the FriendRequest bound to the row whose
     * button was tapped.
     */
    public interface VerificationListener {
        void agree(FriendRequest request);

        void refuse(FriendRequest request);
    }

    /**
     * Caches a row's child views so that recycled rows skip the lookups and the one-time styling.
     */
    public final class VerificationViewHolder {
        public TextView nameText;
        public TextView contentText;
        public TextView agreeText;
        public TextView refuseText;
        public ImageView headImage;
        public RelativeLayout container;
        public RelativeLayout infoLayout;
        public LinearLayout refuseArea;
    }

}

/*
 * Backs a friend-search list built from two sources: the friends passed to setFriends and the
 * extra users passed to setExtraFriends. Each setter rebuilds displayList as base entries followed
 * by extra entries, then sorts it by source type. getView binds each displayList entry to a
 * recycled row, adds a section header on the first row and where the list switches into source
 * type 2, and loads the avatar through ImageLoadManager with the shared imageOptions. Taps on the
 * remote tip post a message to the handler, and taps on the avatar call the UserFaceClickListener.
 * selectedPosition and focusPosition choose the rows drawn as selected or focused, and -1 means
 * none.
 */
package app.friend;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renromex.CarBrandHelper;
import prefs.PreferenceHelper;
import connection.ConnectionManager;
import app.imagedisplay.RoundedDisplayer;
import app.imageloader.ImageLoadManager;
import app.imageloader.ImageOptions;
import app.imdata.SearchFriendInfo;
import app.listener.UserFaceClickListener;
import app.util5.AppUtils;

import com.renvenix.im.IMActivity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FriendSearchAdapter extends BaseAdapter {
    public final Context context;
    /**
     * setFriends and setExtraFriends always rebuild this list from baseList plus extraList, and
     * they lock on it while doing so.
     */
    public ArrayList displayList = new ArrayList();// 显示的联系人列表，在列表获取到后更新
    /**
     * Users from setExtraFriends, kept apart so that either source can be replaced without losing
     * the other.
     */
    public ArrayList extraList = new ArrayList();
    public ArrayList baseList = new ArrayList();

    public Handler handler = null;
    /**
     * Overwritten from preferences in the constructor; getView compares it with "CN" to choose the
     * thumbnail variant.
     */
    public String countryCode = "CN";

    public ImageOptions imageOptions;
    public int selectedPosition = -1;// 选中的位置
    public int focusPosition = -1;// 获取焦点的位置
    /**
     * Assigned from outside; while it is null, avatar taps do nothing.
     */
    public UserFaceClickListener listener = null;


    /**
     * 构造函数
     */
    public FriendSearchAdapter(Context context, Handler handler) {
        this.context = context;
        // The themed default head image is the placeholder while loading, for an empty URL and on
        // failure; loaded images are cached in memory and on disk.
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
        // Outside flat style, avatars are rounded with a corner value of 90; flat style uses 0.
        if (!showLabel) {
            corner = 90;
        }
        builder.displayer = new RoundedDisplayer(corner);
        imageOptions = new ImageOptions(builder);// 构建完成
        if (displayList != null)
            Collections.sort(displayList, new SourceTypeComparator());
        this.handler = handler;
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        countryCode = preferences.getString("current_country");
    }


    /**
     * 设置好友
     *
     * @param friendList 好友列表
     */
    public void setFriends(List<? extends SearchFriendInfo> friendList) {
        // A null list is ignored, so the current rows stay on screen.
        if (friendList == null)
            return;
        synchronized (displayList) {
            baseList.clear();
            baseList.addAll(friendList);
            displayList.clear();
            displayList.addAll(baseList);
            displayList.addAll(extraList);
            // Collections.sort is stable, so entries with the same source type keep
            // base-before-extra order: base types [1, 2] and extra types [1] give 1 (base), 1
            // (extra), 2.
            Collections.sort(displayList, new SourceTypeComparator());
            notifyDataSetChanged();
        }
    }


    /**
     * Flags only the first displayList entry whose user ID matches ignoring case, then redraws;
     * later matches stay unchanged, and an empty list skips the redraw.
     */
    public void markFriend(String friendUserName) {
        if (displayList != null && displayList.size() > 0) {
            for (SearchFriendInfo friend : (ArrayList<SearchFriendInfo>) displayList) {
                if (friend.getUserID().equalsIgnoreCase(friendUserName)) {
                    friend.setFriend(true);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }




    // 按来源类型排序
    public final class SourceTypeComparator implements Comparator {
        public int compare(Object arg0, Object arg1) {
            SearchFriendInfo exmp0 = (SearchFriendInfo) arg0;
            SearchFriendInfo exmp1 = (SearchFriendInfo) arg1;
            return (exmp0.getSrcType() < exmp1.getSrcType()) ? -1 : ((exmp0.getSrcType() > exmp1.getSrcType()) ? 1 : 0);
        }
    }

    /**
     * 设置额外的用户列表，并去除重复的用户
     */
    public void setExtraFriends(List<? extends SearchFriendInfo> friendList, String repeatUserId) {
        if (friendList == null)
            return;
        synchronized (displayList) {
            try {
                // The loop breaks right after remove, so the iterator never moves on over the
                // changed list; if the removal throws, the error is logged and the list is used as
                // given.
                for (SearchFriendInfo f : friendList) {
                    if (f.getUserID().equalsIgnoreCase(repeatUserId)) {
                        friendList.remove(f);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Sanda", e.toString());
            }
            extraList.clear();
            extraList.addAll(friendList);
            displayList.clear();
            displayList.addAll(baseList);
            displayList.addAll(extraList);
            Collections.sort(displayList, new SourceTypeComparator());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return displayList == null ? 0 : displayList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return displayList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is simply the position.
        return arg0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        // A new row is inflated and its views are cached in a FriendViewHolder tag; recycled rows
        // reuse that tag, so every view state set below must be set again for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_golo_searchfriend, null);
            holder = new FriendViewHolder();
            holder.faceImage = convertView.findViewById(R.id.img_face);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.signatureText = convertView.findViewById(R.id.tv_signature);
            holder.letterLayout = convertView.findViewById(R.id.linear_letter);
            holder.letterText = convertView.findViewById(R.id.title_letter);
            holder.letterPadding = convertView.findViewById(R.id.title_letter_padding);
            holder.remoteTipText = convertView.findViewById(R.id.tip_readly);
            holder.sexImage = convertView.findViewById(R.id.img_sex);
            holder.itemBackground = convertView.findViewById(R.id.item_bg);
            holder.itemBackgroundParent = convertView.findViewById(R.id.item_bg_parent);

            if (ConnectionManager.remoteDiagnoseHidden) {
                holder.remoteTipText.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        // The first row always gets a header with no top padding; its label is the network text
        // for source type 2 and the contact text for any other type.
        if (position == 0) {
            holder.letterLayout.setVisibility(View.VISIBLE);
            holder.letterPadding.setVisibility(View.GONE);
            holder.letterText.setText(((SearchFriendInfo) displayList.get(position)).getSrcType() == 2 ? R.string.search_from_network : R.string.register_hint_contact);
        } else if (position >= 1
                && ((SearchFriendInfo) displayList.get(position)).getSrcType() != ((SearchFriendInfo) displayList.get(position - 1)).getSrcType()
                && ((SearchFriendInfo) displayList.get(position)).getSrcType() == 2) {
            // Reached only where the type changes into 2: types [1, 1, 2, 2] give headers at rows
            // 0 and 2, while a change from 2 to 3 gets no header.
            holder.letterLayout.setVisibility(View.VISIBLE);
            holder.letterPadding.setVisibility(View.VISIBLE);
            holder.letterText.setText(((SearchFriendInfo) displayList.get(position)).getSrcType() == 2 ? R.string.search_from_network : R.string.register_hint_contact);
        } else {
            // Hiding the header matters because a recycled row may still show one.
            holder.letterLayout.setVisibility(View.GONE);
        }
        // The thumbnail variant is "1" when the saved country is CN, ignoring case, and "2"
        // otherwise.
        String thumid = "1";
        if (!countryCode.equalsIgnoreCase("CN")) {
            thumid = "2";
        }
        String url = CarBrandHelper.buildThumbUrl(((SearchFriendInfo) displayList.get(position)).getUserID(), null, thumid);
        ImageLoadManager.getInstance().displayImage(url, holder.faceImage, imageOptions);
        holder.nameText.setText(((SearchFriendInfo) displayList.get(position)).getName());
        holder.signatureText.setText(((SearchFriendInfo) displayList.get(position)).getSignature());

        // The sex icon is hidden when no sex is set or AppUtils hides it; the value 1 picks the
        // male drawable and any other value the female one, taken from the lanvoria set when that
        // flag is on.
        if (((SearchFriendInfo) displayList.get(position)).getSex() == null || AppUtils.isSexHidden()) {
            holder.sexImage.setVisibility(View.GONE);
        } else {
            holder.sexImage.setVisibility(View.VISIBLE);
            if (GDApplication.lanvoria) {
                if (((SearchFriendInfo) displayList.get(position)).getSex() == 1) {
                    holder.sexImage.setImageResource(R.drawable.lanvoria_user_detail_man);
                } else {
                    holder.sexImage.setImageResource(R.drawable.lanvoria_user_detail_women);
                }
            } else {
                if (((SearchFriendInfo) displayList.get(position)).getSex() == 1) {
                    holder.sexImage.setImageResource(R.drawable.sex_boy_unchecked);
                } else {
                    holder.sexImage.setImageResource(R.drawable.sex_girl_unchecked);
                }
            }
        }


        holder.remoteTipText.setText(R.string.personal_search_friend_remote_diagnose);
        q0_2.setTextColorRes(this.context, R.color.white, holder.remoteTipText);
        holder.remoteTipText.setClickable(true);
        // Each bind sets a new listener that replaces the old one, so the captured position always
        // matches the current row.
        holder.remoteTipText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // The flag is set before the post; the message has what 0 and arg1 set to the
                    // row position, and it is handled on the handler's looper.
                    IMActivity.isRemoteDiagnoseRequest = true;
                    handler.obtainMessage(0, position, 0, null).sendToTarget();
                }
            }
        });
        
        holder.faceImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // displayList is read at tap time, so the name, ID and friend flag come from
                // whatever entry is at this position then.
                if (listener != null) {
                    listener.onFaceClick(((SearchFriendInfo) displayList.get(position)).getName(), ((SearchFriendInfo) displayList.get(position)).getUserID(), ((SearchFriendInfo) displayList.get(position)).isFriend());
                }
			}
		});

        // The selected row gets the pressed background and other rows the normal one, taken from
        // theme attributes or from the core drawables. In padxPro the signature is white when
        // selected and uses menu_line otherwise.
        if (position != -1 && position == selectedPosition) {
            if (AppUtils.isThemeBackgroundEnabled()) {
                holder.itemBackground
                        .setBackgroundResource(AppUtils.getAttrResId(context, R.attr.im_item_bg_pressed));
            } else {
                holder.itemBackground.setBackgroundResource(com.launch.core.R.drawable.content_item_pressed_background);
            }
            if (GDApplication.padxPro) {
                holder.signatureText.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            if (AppUtils.isThemeBackgroundEnabled()) {
                holder.itemBackground.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.im_item_bg));
            } else {
                holder.itemBackground.setBackgroundResource(com.launch.core.R.drawable.content_item_normal_background);
            }
            if (GDApplication.padxPro) {
                holder.signatureText.setTextColor(context.getResources().getColor(R.color.menu_line));
            }
        }
        
        // The outer view gets a focus background and 2 dp of padding, converted to pixels, and its
        // selected state is true only on focusPosition, which lets that background mark the
        // focused row.
        if (GDApplication.focusAdapt) {
        	holder.itemBackgroundParent.setBackgroundResource(R.drawable.lanvoria_bg_focus_gray);
        	int itemPadding = AppUtils.dip2px(context, 2.0F);
        	holder.itemBackgroundParent.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        	holder.itemBackgroundParent.setSelected(position != -1 && position == focusPosition);
		}
        
        // In padxPro every header gets 20 size text on a colored band, and every name is white.
        if (GDApplication.padxPro) {
        	holder.letterText.setTextSize(20);
        	holder.letterText.setBackgroundColor(context.getResources().getColor(R.color.im_message_btn_shape_coners));
        	q0_2.setTextColorRes(this.context, R.color.white, holder.nameText);
		}
        
        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    public final class FriendViewHolder {
        public ImageView faceImage;
        public ImageView sexImage;
        public TextView nameText;
        public TextView signatureText;
        public View letterLayout;
        public TextView letterText;
        public View letterPadding;
        public TextView remoteTipText;
        public RelativeLayout itemBackground;
        public View itemBackgroundParent;
    }

}

/*
 * Shows the expired versions of one software package in a list and builds a bottom bar with a
 * test-model button and a pay button. onActivityCreated reads everything from the fragment bundle
 * ("softName", "remindList", "price", "oPrice" and the ids passed on to the next screens). It
 * binds the list to a VersionAdapter, and a row tap opens the detail screen for that one
 * RemindList. It then styles the pay label with price spans and hides the pay button if required.
 * rightBottomClickEvent sends the two bottom buttons to either the pay page or the testable-models
 * page, using the same bundle values.
 */
package app.upgrade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeExpiredVersionDetailActivity;
import com.renvenix.x431pro.module.upgrade.model.RemindList;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import app.data.db.DatabaseHelper;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

public class ExpiredVersionListFragment  extends BaseFragment {
    public  static final int DEFAULT_INDEX = 0;
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Views are looked up through the activity, so onCreateFragmentView must have inflated the
        // layout holding version_list and software_id before this runs.
        this.versionList = (ListView) getActivity().findViewById(R.id.version_list);
        ((TextView) getActivity().findViewById(R.id.software_id)).setText(this.getBundle().getString("softName"));
        this.adapter = new VersionAdapter();
        // The adapter gets this same list reference below, so the row positions in the click
        // listener line up with the rows shown.
        this.remindList = (ArrayList)this.getBundle().getParcelableArrayList("remindList");
        this.versionList.setAdapter(this.adapter);
        this.adapter.remindItems = this.remindList;
        this.adapter.notifyDataSetChanged();
        final String price=this.getBundle().getString("price");
        final String oPrice=this.getBundle().getString("oPrice");
        // Each tap forwards the package ids and both prices from this fragment's bundle, plus only
        // the tapped item; tapping row 2, for example, parcels the third RemindList under the
        // single key "remindList".
        this.versionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            public final void onItemClick(final AdapterView<?> adapterView, final View view, final int index, final long n) {
                final Intent intent = new Intent(ExpiredVersionListFragment.this.mContext, UpgradeExpiredVersionDetailActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("softName", ExpiredVersionListFragment.this.getBundle().getString("softName"));
                bundle.putString("serialNo", ExpiredVersionListFragment.this.getBundle().getString("serialNo"));
                bundle.putString("areaID", ExpiredVersionListFragment.this.getBundle().getString("areaID"));
                bundle.putString("packageid", ExpiredVersionListFragment.this.getBundle().getString("packageid"));
                bundle.putString("carName", ExpiredVersionListFragment.this.getBundle().getString("carName"));
                bundle.putString("oPrice", oPrice);
                bundle.putString("price", price);
                bundle.putParcelable("remindList", (Parcelable)ExpiredVersionListFragment.this.remindList.get(index));
                intent.putExtras(bundle);
                ExpiredVersionListFragment.this.startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });
        // Sets up the bottom bar with the test-model and pay buttons; the label and visibility
        // changes below assume the pay button was created here.
        this.initBottomView(new String[0], R.string.test_car_model, R.string.mine_pay);

        // The price label is only restyled when an original price exists, the mall is supported,
        // and purchase is neither disabled nor restricted; otherwise the plain button from
        // initBottomView stays.
        if (!StringUtils.isEmpty(this.getBundle().getString("oPrice")) && GDApplication.mallSupported && !AppUtils.isPurchaseDisabled() && !AppUtils.isPurchaseRestricted()) {
            String string;
            int buttonBackground;
            // Both branches use the same label and differ only in the background drawable chosen
            // for the hdPro build.
            if (GDApplication.hdProProject) {
                string = this.getString(R.string.mine_pay);
                buttonBackground = R.drawable.orange_button_bg_selector_1;
            }
            else {
                string = this.getString(R.string.mine_pay);
                buttonBackground = R.drawable.orange_button_bg_selector;
            }
            this.resetBottomBackgroundByStrId(string, buttonBackground);
            SpannableStringBuilder text;
            // With a current price, the label shows the pay text with the current price in white,
            // followed by the original price struck through in black. For example, label "Pay",
            // price "9.99" and oPrice "19.99" give s = "Pay $9.99" and s2 = "$19.99", and each is
            // located in text2 to place its span.
            if (!StringUtils.isEmpty(price)) {
                final String text2 = abbi.io.abbisdk.m0_2.appendToString(new StringBuilder().append(this.getString(R.string.mine_pay)).append(" $").append(price), " $", oPrice);
                text = new SpannableStringBuilder(text2);
                final String s = this.getString(R.string.mine_pay) + " $" + price;
                final String s2 = "$" + oPrice;
                final int index = text2.indexOf(s);
                final int n = index + s.length();
                final int index2 = text2.indexOf(s2);
                final int n2 = index2 + s2.length();
                // The ClickableSpans only record analytics on click; they are used here to
                // recolour their ranges through updateDrawState. Flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                text.setSpan((Object)new ClickableSpan() {
                    @SensorsDataInstrumented
                    public final void onClick(final View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    public final void updateDrawState(final TextPaint paint) {
                        super.updateDrawState(paint);
                        // getResources needs the fragment to be attached, so the colour is applied
                        // only while isAdded is true.
                        if (ExpiredVersionListFragment.this.isAdded()) {
                            paint.setColor(ExpiredVersionListFragment.this.getResources().getColor(R.color.white));
                            paint.setUnderlineText(false);
                        }
                    }
                }
                        , index, n, 33);
                text.setSpan((Object)new ClickableSpan() {
                    @SensorsDataInstrumented
                    public final void onClick(final View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    public final void updateDrawState(final TextPaint paint) {
                        super.updateDrawState(paint);
                        if (ExpiredVersionListFragment.this.isAdded()) {
                            paint.setColor(ExpiredVersionListFragment.this.getResources().getColor(R.color.black));
                            paint.setStrikeThruText(true);
                            paint.setUnderlineText(false);
                        }
                    }
                }
                        , index2, n2, 33);
            }
            else {
                // Without a current price, the whole "label $oPrice" string gets a single white
                // span and no strikethrough.
                final String string2 = this.getString(R.string.mine_pay);
                final String text3 = string2 + " $" + oPrice;
                text = new SpannableStringBuilder(text3);
                final String string3 = this.getString(R.string.mine_pay);
                final String s3 = string3 + " $" + oPrice;
                final int index3 = text3.indexOf(s3);
                final int n3 = index3 + s3.length();
                text.setSpan((Object)new ClickableSpan() {
                    @SensorsDataInstrumented
                    public final void onClick(final View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    public final void updateDrawState(final TextPaint paint) {
                        super.updateDrawState(paint);
                        if (ExpiredVersionListFragment.this.isAdded()) {
                            paint.setColor(ExpiredVersionListFragment.this.getResources().getColor(R.color.white));
                            paint.setUnderlineText(false);
                        }
                    }
                }
                        , index3, n3, 33);
            }
            this.resetBottomRightViewTextByStrId(this.getString(R.string.mine_pay), text);
        }
        // This check runs after the label styling, so it can hide the pay button even when it was
        // styled above.
        if (AppUtils.shouldHidePayButton(this.mContext)) {
            this.resetBottomRightVisibilityByText(this.getString(R.string.mine_pay), false);
        }
    }
    /**
     * Handles the two bottom buttons by their index n. Case 1 opens the pay page for the bundle's
     * serial number. Case 0 needs a network connection and opens the testable-models page. Any
     * other index does nothing beyond the superclass handling.
     */
    public void rightBottomClickEvent(final int n, final View view) {
        super.rightBottomClickEvent(n, view);

            switch (n) {
                default: {
                    break;
                }
                case 1: {
                    AppUtils.openPayPage(this.mContext, this.getBundle().getString("serialNo"), false);
                    break;
                }
                case 0: {
                    // Without a network it shows a toast and returns before building the URL, so
                    // the models page never opens offline.
                    if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
                        ToastUtils.showToast(this.mContext, R.string.network);
                        return;
                    }
                    final ReentrantLock lock = DatabaseHelper.lock;
                    // An areaID of "HEAVYDUTY", in any letter case, selects the heavy-duty variant
                    // of the testable-models URL; a null or any other areaID gives false.
                    final boolean equalsIgnoreCase = "HEAVYDUTY".equalsIgnoreCase(this.getBundle().getString("areaID"));
                    TestableModelsActivity.launchWithUrl(this.getActivity(), AppUtils.getTestableModelsUrl(this.mContext, equalsIgnoreCase, this.getBundle().getString("packageid"), this.getBundle().getString("carName")));
                    break;
                }

        }

    }
    public View onCreateFragmentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.expired_single_version_list_layout, viewGroup, false);
    }

    /**
     * Filled in onActivityCreated; it stays null until then.
     */
    public ListView versionList;
    public ArrayList remindList;
    public VersionAdapter adapter;
    /**
     * Adapter for the expired-version rows. It reads from remindItems, which the fragment assigns
     * directly before calling notifyDataSetChanged.
     */
    public final class VersionAdapter extends BaseAdapter {
        /**
         * While this is null the adapter reports zero rows, so getView and getItem are not asked
         * for any item.
         */
        public List<RemindList> remindItems;
        /**
         * A single holder field, reassigned on every getView call, that points at the tags of the
         * row currently being bound.
         */
        public ViewHolder holder;
        @SuppressLint({"NewApi"})
        public final View getView(final int n, View layout, final ViewGroup viewGroup) {

            // A new row is inflated and its TextViews cached in a ViewHolder tag; a recycled row
            // reuses its tag, so the findViewById lookups happen once per row view.
            if (layout == null) {
                this.holder = new ViewHolder();
                layout = LayoutInflater.from(ExpiredVersionListFragment.this.mContext).inflate(R.layout.expired_single_version_list_item, (ViewGroup)null);
                this.holder.versionText = (TextView)layout.findViewById(R.id.version_item);
                this.holder.contentText = (TextView)layout.findViewById(R.id.upgrade_content_text);
                layout.setTag((Object)this.holder);
            }
            else {
                this.holder = (ViewHolder)layout.getTag();
            }
            final RemindList remindList = this.remindItems.get(n);
            // The version line is built from "V" followed by the version number; for example,
            // versionNo "1.20" gives "V1.20".
            this.holder.versionText.setText((CharSequence)abbi.io.abbisdk.b0_2.builderOf("V").append(remindList.getVersionNo()).toString());
            // An empty outline falls back to the generic software-optimization text, so no row is
            // left blank.
            if (StringUtils.isEmpty(remindList.getOutline())) {
                this.holder.contentText.setText((CharSequence)ExpiredVersionListFragment.this.mContext.getString(R.string.software_optimization_update));
            }
            else {
                this.holder.contentText.setText((CharSequence)remindList.getOutline());
            }
            return layout;
        }

        public final int getCount() {
            if (this.remindItems != null) {
                return this.remindItems.size();
            }
            return 0;
        }

        public final Object getItem(final int n) {
            return this.remindItems.get(n);
        }

        public final long getItemId(final int n) {
            // Row ids are simply positions; the click listener uses the position to index
            // remindList.
            return n;
        }

  public final class ViewHolder {
      public TextView versionText;
      public TextView contentText;

  }

        public VersionAdapter() {
            final int screenWidth = NetworkUtils.getDimension(ExpiredVersionListFragment.this.mContext, R.dimen.other_new_item_with);
            final int screenHeight = NetworkUtils.getDimension(ExpiredVersionListFragment.this.mContext, R.dimen.other_new_item_height);
            new LinearLayout.LayoutParams(screenWidth, screenHeight);
        }
    }
}

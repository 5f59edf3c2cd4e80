/*
 * Builds a grid of training-video entries inside the host activity's container view.
 * onActivityCreated caches the activity and language and creates five empty row layouts. Each
 * onResume or configuration change empties everything, rereads the orientation and calls
 * buildLayout to refill the rows. buildLayout puts two clickable items at the start of the first
 * row and fills the remaining slots with items made by the (BaseActivity, true) constructor. Those
 * two items and speechCMD commands 0 and 1 lead to two handlers. Each handler acts only when the
 * cached language is CN or zh, and otherwise shows a not-supported toast.
 */
package training;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.HomeItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import display.DensityUtils;
import app.util2.LocaleUtils;
import dravolia.SpeechCmdResult;
import app.common.toast.ToastUtils;
import app.util5.UrlUtils;

public class HomeVideoFragment extends BaseFragment {
    /**
     * This speechCMD number runs the register/upgrade handler, and number 1 runs the more-videos
     * handler.
     */
    public static final int DEFAULT_ARG = 0;
    public FragmentActivity hostActivity;
    public String language;
    public LinearLayout container;
    public LinearLayout row1;
    public LinearLayout row2;
    public LinearLayout row3;
    public LinearLayout row4;
    public LinearLayout row5;
    public LinearLayout.LayoutParams rowParams;
    public HomeItemView moreItem;
    public HomeItemView videoItem;
    /**
     * Holds a Configuration orientation value that decides the row layout. It starts at 0, which
     * matches neither landscape nor portrait, but both shown callers of buildLayout set it first.
     */
    public int orientation;


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.train_video);
        // Both click handlers and the toasts use these cached values. The language is read only
        // here, not on resume.
        hostActivity = getActivity();
        language = LocaleUtils.getLanguage();

        // The container is looked up through the activity rather than the inflated fragment view,
        // so it must already be in the activity's hierarchy when this runs.
        container = getActivity().findViewById(
                abbi.io.abbisdk.R.id.container);
        // The padxPro build gets its own background and 10dp left/right, 5dp top/bottom padding.
        if (GDApplication.padxPro){
            container.setBackgroundResource(R.color.padx_main_center_bg);
            container.setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(5), DensityUtils.dp2px(10), DensityUtils.dp2px(5));
        }
        // Every row gets weight 1, so the rows added to the container split its space equally.
        // That means three shares in landscape and five in portrait.
        rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        // The rows are created once and reused by every buildLayout. This is why clearLayouts must
        // detach them from the container before each rebuild, because addView fails for a view
        // that already has a parent.
        row1 = new LinearLayout(hostActivity);
        row2 = new LinearLayout(hostActivity);
        row3 = new LinearLayout(hostActivity);
        row4 = new LinearLayout(hostActivity);
        row5 = new LinearLayout(hostActivity);

        row1.setLayoutParams(rowParams);
        row2.setLayoutParams(rowParams);
        row3.setLayoutParams(rowParams);
        row4.setLayoutParams(rowParams);
        row5.setLayoutParams(rowParams);
    }

    /**
     * Needs the rows, rowParams and container from onActivityCreated, and needs clearLayouts run
     * first. Row 1 gets the two clickable items plus one filler, and two more fillers in
     * landscape, so it has 3 slots in portrait and 5 in landscape. Rows 2 to 5 get three fillers
     * each.
     */
    public final void buildLayout() {
        // the product introduction item is built but not added to any row
        HomeItemView productIntroItem = new HomeItemView(getActivity());
        productIntroItem.setIcon(R.drawable.play_btn_blue);
        productIntroItem.setTitleRes(R.string.train_video_product_introduction);
        productIntroItem.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ToastUtils.showToast(hostActivity,R.string.vedio_not_support);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        HomeItemView upgradeItem = new HomeItemView(getActivity());
        // The padxPro build uses its own icon; otherwise the yellow play icon is used.
        upgradeItem.setIcon(GDApplication.padxPro ?  R.drawable.padx_trainingvideo_icon: R.drawable.play_btn_yellow);
        upgradeItem.setTitleRes(R.string.train_video_register_upgrade);
        upgradeItem.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openIqiyiVideo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // moreItem ends up holding the register/upgrade item and videoItem the more-videos item.
        // They are placed in row 1 in that order below.
        moreItem = upgradeItem;
        HomeItemView moreVideosItem = new HomeItemView(getActivity());
        moreVideosItem.setIcon(GDApplication.padxPro ?  R.drawable.padx_trainingvideo_icon: R.drawable.play_btn_green);
        moreVideosItem.setTitleRes(R.string.train_video_more);
        moreVideosItem.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openMoreVideos();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoItem = moreVideosItem;

        row1.setLayoutParams(rowParams);
        LinearLayout parent = row1;
        HomeItemView mHomeItemView = moreItem;
        // Both clickable items get the same icon offset and weight 1 with the standard margin, so
        // they share row 1's width equally with the filler items.
        mHomeItemView.centerIcon((int) mHomeItemView.context.getResources().getDimension(R.dimen.home_page_margin_top));
        mHomeItemView.setWeightAndMargin(1.0F, (int) hostActivity.getResources().getDimension(R.dimen.home_page_item_margin_value));
        parent.addView(mHomeItemView.getView());
        parent = row1;
        mHomeItemView = videoItem;
        mHomeItemView.centerIcon((int) mHomeItemView.context.getResources().getDimension(R.dimen.home_page_margin_top));
        mHomeItemView.setWeightAndMargin(1.0F, (int) hostActivity.getResources().getDimension(R.dimen.home_page_item_margin_value));
        parent.addView(mHomeItemView.getView());
        // From here on, every item is a filler built with the (BaseActivity, true) constructor and
        // has no click listener set in this class.
        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row1.addView(mHomeItemView.getView());
        row2.setLayoutParams(rowParams);
        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row2.addView(mHomeItemView.getView());
        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row2.addView(mHomeItemView.getView());
        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row2.addView(mHomeItemView.getView());
        row3.setLayoutParams(rowParams);
        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row3.addView(mHomeItemView.getView());

        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row3.addView(mHomeItemView.getView());

        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row3.addView(mHomeItemView.getView());

        row4.setLayoutParams(rowParams);
        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row4.addView(mHomeItemView.getView());

        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row4.addView(mHomeItemView.getView());

        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row4.addView(mHomeItemView.getView());

        row5.setLayoutParams(rowParams);
        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row5.addView(mHomeItemView.getView());

        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row5.addView(mHomeItemView.getView());

        mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
        row5.addView(mHomeItemView.getView());
        // In landscape, two extra fillers widen row 1 to five slots. Rows 2 and 3 keep three slots
        // each.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
            row1.addView(mHomeItemView.getView());
            mHomeItemView = new HomeItemView((BaseActivity) getActivity(), true);
            row1.addView(mHomeItemView.getView());
        }

        // Rows 1 to 3 are attached in every orientation.
        container.addView(row1);
        container.addView(row2);
        container.addView(row3);

        // Rows 4 and 5 are attached only in portrait. In landscape, or with any other orientation
        // value, the container shows three rows.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            container.addView(row4);
            container.addView(row5);
        }
    }

    /**
     * Matching is whole-string and ignores case. For example, "zh" or "CN" opens VideoMoreFragment
     * through replaceFragment with argument 1, while "en" only shows the language-not-supported
     * toast.
     */
    public final void openMoreVideos() {
        if (language.equalsIgnoreCase("CN") || language.equalsIgnoreCase("zh")) {
            replaceFragment(VideoMoreFragment.class.getName(),1);
        } else {
            ToastUtils.showToast(hostActivity, R.string.language_not_support);
        }
    }

    /**
     * Uses the same language check as openMoreVideos. On a match, it opens a fixed web page in a
     * custom tab through UrlUtils.
     */
    public final void openIqiyiVideo() {
        if (language.equalsIgnoreCase("CN") || language.equalsIgnoreCase("zh")) {
            String url2 = "http://www.iqiyi.com/w_19rssl05cx.html";
            UrlUtils.openCustomTab(hostActivity, Uri.parse(url2));
        } else {
            ToastUtils.showToast(hostActivity, R.string.language_not_support);
        }
    }

    /**
     * Empties the container first so the rows lose their parent, then empties each row.
     * buildLayout then creates fresh items rather than reusing the old ones.
     */
    public final void clearLayouts() {
        container.removeAllViews();
        row1.removeAllViews();
        row2.removeAllViews();
        row3.removeAllViews();
        row4.removeAllViews();
        row5.removeAllViews();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        clearLayouts();
        // The orientation comes from the fragment's current resources rather than from newConfig
        // before the grid is rebuilt.
        orientation = getResources().getConfiguration().orientation;
        buildLayout();
    }

    @Override
    public final SpeechCmdResult speechCMD(int number) {
        SpeechCmdResult result = new SpeechCmdResult();
        result.setResult(0);
        switch (number) {
            case DEFAULT_ARG:
                openIqiyiVideo();
                break;
            case 1:
                openMoreVideos();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume. Clearing first keeps rows and items from being
        // added twice when the fragment returns to the front.
        clearLayouts();
        orientation = getResources().getConfiguration().orientation;
        buildLayout();
    }
}

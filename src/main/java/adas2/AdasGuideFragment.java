/*
 * Shows a grid of ADAS help entries chosen by the "model" string in the fragment's bundle, and
 * opens the tapped entry. onActivityCreated sets the title and builds a list of AdasDataModel
 * entries, which goes to a SecondaryPageAdapter and is also kept in items so that onItemClick can
 * look up the tapped position. Type 1 entries open a document through AdasActivationManager, and
 * type 2 entries open a web page. Type 3 entries push a new instance of this fragment with the
 * entry's menu string as its model, so a sub menu reuses the same code. onResume and
 * onConfigurationChanged set the column count to two in landscape and one in portrait.
 */
package adas2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentTransaction;

import app.adas2.AdasDataModel;
import app.dornedor.SecondaryPageAdapter;
import app.common.AppConfig;
import app.util2.LocaleUtils;
import app.util5.AdasActivationManager;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

import java.util.ArrayList;

public class AdasGuideFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public GridView gridView;
    /**
     * Holds the same entries that were given to the adapter, so onItemClick reads the tapped entry
     * directly by its position.
     */
    public ArrayList items;
    /**
     * Created in onActivityCreated; its context supplies the entry labels, and it opens type 1
     * documents.
     */
    public AdasActivationManager adasHelper;


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adasHelper = new AdasActivationManager(mContext);
        // The bundle must carry "model". The title below is chosen with contains, while the list
        // is chosen with exact equals, so the two can take different branches.
        String model = getBundle().getString("model");
        String title = "";
        // The checks run in order. For example, "adas_operate_guide_pro_plus" gets the operate
        // guide title because it contains "adas_operate_guide_". A model that matches none of the
        // checks leaves the title empty.
        if (model.contains("adas_description_")) {
            title = mContext.getString(R.string.adas_description);
        } else if (model.contains("adas_user_manual_")) {
            title = mContext.getString(R.string.adas_instruction);
        } else if (model.contains("adas_operate_guide_")) {
            title = mContext.getString(AppUtils.isRedTheme(mContext) ? R.string.adas_operate_guide_red : R.string.adas_operate_guide);
        } else if (model.contains("adas_vedios")) {
            title = mContext.getString(R.string.adas_vedios);
        }
        setTitle(title);
        gridView = (GridView) mContentView.findViewById(R.id.gridview_adas);
        ArrayList list = new ArrayList<>();
        // These labels are shared by the description, operate guide and user manual lists.
        String proText = adasHelper.context.getString(R.string.adas_pro);
        String mobileText = adasHelper.context.getString(R.string.adas_mobile);
        String proPlusText = adasHelper.context.getString(R.string.adas_pro_plus);
        // Each branch leaves its final entry here, so one add after the branches closes every
        // list.
        AdasDataModel lastItem;
        // This is the sub menu opened from the type 3 Pro Plus entry: three documents, one for
        // each labelled part.
        if ("adas_operate_guide_pro_plus".equals(model)) {
            list.add(new AdasDataModel().type(1).showText(adasHelper.context.getString(R.string.front_camera))
                    .pdfNameFormat("adas_operate_guide_pro_plus_camera"));
            list.add(new AdasDataModel().type(1).showText(adasHelper.context.getString(R.string.side_radar))
                    .pdfNameFormat("adas_operate_guide_pro_plus_side_radar"));
            lastItem = new AdasDataModel().type(1).showText(adasHelper.context.getString(R.string.central_radar))
                    .pdfNameFormat("adas_operate_guide_pro_plus_central_radar");
        } else if ("adas_operate_guide_".equals(model)) {
            list.add(new AdasDataModel().type(1).showText(proText).pdfNameFormat("adas_operate_guide_"));
            list.add(new AdasDataModel().type(1).showText(mobileText).pdfNameFormat("adas_operate_guide_mobile_"));
            // On these devices in Germany and Italy, Pro Plus opens a sub menu instead of a document
            if ((GDApplication.isSpecialEdition || AppUtils.isMatchingDeviceModel(adasHelper.context)
                    || AppUtils.isMatchingDeviceSeries(adasHelper.context) || AppUtils.isMatchingDeviceType(adasHelper.context))
                    && ("DE".equalsIgnoreCase(LocaleUtils.getCountryCode()) || "IT".equalsIgnoreCase(LocaleUtils.getCountryCode()))) {
                // A type 3 entry carries a menu string instead of a document name. onItemClick
                // passes that string as the model of a new fragment, which then lands in the
                // exact-match branch above.
                lastItem = new AdasDataModel().type(3).showText(proPlusText).menu("adas_operate_guide_pro_plus");
            } else {
                lastItem = new AdasDataModel().type(1).showText(proPlusText).pdfNameFormat("adas_operate_guide_pro_plus_");
            }
        } else if ("adas_description_".equals(model)) {
            list.add(new AdasDataModel().type(1).showText(proText).pdfNameFormat("adas_description_"));
            lastItem = new AdasDataModel().type(1).showText(mobileText).pdfNameFormat("adas_description_mobile_");
        } else if (!"adas_user_manual_".equals(model)) {
            list.add(new AdasDataModel().type(2).showText(adasHelper.context.getString(R.string.adas_vedio_audi_front_camera_a6l))
                    .url(NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.adasVideoAudiFrontCameraA6l)));
            list.add(new AdasDataModel().type(2).showText(adasHelper.context.getString(R.string.adas_vedio_audi_lane_departure_q5))
                    .url(NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.adasVideoAudiLaneDepartureQ5)));
            list.add(new AdasDataModel().type(2).showText(adasHelper.context.getString(R.string.adas_vedio_audi_front_camera_honda_civic))
                    .url(NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.adasVideoAudiFrontCameraHondaCivic)));
            list.add(new AdasDataModel().type(2).showText(adasHelper.context.getString(R.string.adas_vedio_audi_front_camera_mobile))
                    .url(NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.adasVideoAudiFrontCameraMobile)));
            list.add(new AdasDataModel().type(2)
                    .showText(adasHelper.context.getString(R.string.adas_vedio_audi_front_camera_mercedes_benz_e260l))
                    .url(NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.adasVideoAudiFrontCameraMercedesE260l)));
            list.add(new AdasDataModel().type(2).showText(adasHelper.context.getString(R.string.adas_vedio_mobile_brief_intro))
                    .url(NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.adasVideoMobileIntro)));
            list.add(new AdasDataModel().type(2).showText(adasHelper.context.getString(R.string.adas_vedio_audi_front_camera_toyota_corolla))
                    .url(NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.adasVideoAudiFrontCameraToyotaCorolla)));
            lastItem = new AdasDataModel().type(2).showText(adasHelper.context.getString(R.string.adas_vedio_guidelines_for_equipment_placement))
                    .url(NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.adasVideoEquipmentPlacement));
        } else {
            // Only the exact "adas_user_manual_" model reaches here, giving the Pro, Mobile and
            // Pro Plus manuals.
            list.add(new AdasDataModel().type(1).showText(proText).pdfNameFormat("adas_user_manual_"));
            list.add(new AdasDataModel().type(1).showText(mobileText).pdfNameFormat("adas_user_manual_mobile_"));
            lastItem = new AdasDataModel().type(1).showText(proPlusText).pdfNameFormat("adas_user_manual_pro_plus_");
        }
        list.add(lastItem);
        items = list;
        SecondaryPageAdapter adapter = new SecondaryPageAdapter(mContext, items);
        gridView.setAdapter(adapter);
        // The fragment handles clicks itself and dispatches on each entry's type.
        gridView.setOnItemClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdasDataModel model = (AdasDataModel) items.get(position);
        // A tap that comes too fast after the previous one is still reported to the analytics
        // helper, but it opens nothing.
        if (AppUtils.isFastDoubleClick()){
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        switch (model.getType()) {
            case 1: // document
                adasHelper.openAdasDocument(getActivity(), model.getFileNameFormat());
                break;
            case 2: // web video
                // Type 2 opens the entry's URL in a web page, using the entry's label as the page
                // title.
                NormalWebActivity.startWebPageCompat(getActivity(), model.getUrl(), model.getShowText());
                break;
            case 3: // sub menu
                // Type 3: the new fragment reads its model from this bundle in its own
                // onActivityCreated, so the bundle must be set before the transaction commits.
                Bundle bundle = new Bundle();
                bundle.putString("model", model.getMenu());
                AdasGuideFragment fragment = new AdasGuideFragment();
                fragment.setBundle(bundle);
                FragmentTransaction mTransaction = fragmentManager.beginTransaction();
                // Replacing the container and adding to the back stack under the menu name lets
                // Back return to this list.
                mTransaction.replace(R.id.layout_fragment_contanier, fragment, null);
                mTransaction.addToBackStack(model.getMenu());
                mTransaction.commit();
                break;
        }
        // Every tap that is not a fast repeat is tracked once here, whatever its type, including
        // types that match no case.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Two columns in landscape and one in portrait; this is recomputed on rotation so the grid
        // follows the new orientation.
        gridView.setNumColumns(DeviceUtils.isLandscape(mContext) ? 2 : 1);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adas_secondary_page, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the column count when the fragment first shows, because onActivityCreated does not
        // set it.
        gridView.setNumColumns(DeviceUtils.isLandscape(mContext) ? 2 : 1);
    }
}

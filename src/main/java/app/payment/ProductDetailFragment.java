/*
 * Shows the software contents of a product passed in the fragment bundle under
 * "productSoftResponse". onActivityCreated reads that ProductInfo and filters its soft list. It
 * feeds the rest to a SoftAdapter bound to the activity's list_soft view and retitles the pay
 * screen.
 */
package app.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.address.ProductInfo;
import app.address.SoftInfo;

import java.util.ArrayList;
import java.util.List;

import ui.adapter2.SoftAdapter;

public class ProductDetailFragment extends BaseFragment {

    /**
     * Filtered entries shown in the list; it stays null when no product was passed, and the
     * adapter then receives null.
     */
    public ArrayList softList;

    public SoftAdapter adapter;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getBundle();
        ProductInfo productSoftResponse = (ProductInfo) bundle.get("productSoftResponse");
        if (productSoftResponse != null) {
            List<SoftInfo> softinfoList = productSoftResponse.getSoftinfoList();
            // Created only when a product is present, so an empty or null soft list gives an empty
            // list rather than null.
            softList = new ArrayList<>();
            if (softinfoList != null && softinfoList.size() > 0) {
                for (SoftInfo softInfo :softinfoList) {

                    // Two demo names match exactly and the rest ignore case, and entries with a
                    // null version are dropped. For example, "demo" is excluded while "EOBD3" with
                    // a version is kept.
                    if (!softInfo.getSoftname().equals("演示程序") &&
                            !softInfo.getSoftname().equals("重卡演示软件") &&
                            !softInfo.getSoftname().equalsIgnoreCase("DEMO") &&
                            !softInfo.getSoftname().equalsIgnoreCase("HD_DEMO") &&
                            !softInfo.getSoftname().equalsIgnoreCase("EOBD") &&
                            !softInfo.getSoftname().equalsIgnoreCase("EOBD2") &&
                            !softInfo.getSoftname().equalsIgnoreCase("AUTOSEARCH") &&
                            softInfo.getVersion() != null) {
                        softList.add(softInfo);
                    }
                }
            }

        }

        adapter = new SoftAdapter(mContext);
        // softs is assigned directly to the adapter field, followed by notifyDataSetChanged.
        adapter.softs = softList;
        adapter.notifyDataSetChanged();
        TextView mTextViewTitle = this.getActivity().findViewById(R.id.tv_pay_title);
        // The title view is null-checked, but the list view below is used without a check.
        if (mTextViewTitle != null) mTextViewTitle.setText(R.string.soft_package_details);

        ListView mListView = getActivity().findViewById(R.id.list_soft);

        mListView.setAdapter(adapter);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }
}

package app.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.toast.ToastUtils;
import app.util5.PathUtils;

/**
 * Address and invoice information of the buyer (地址及发票信息管理): the invoice information on
 * file with the account service, and the business licence photo, taken with the camera or picked
 * (ImagePickerClickListener; the result goes to the host activity).
 */
public class BuyerInfoFragment extends BaseFragment {
    /** Request code of the picture picker. */
    public static int requestCode = 1;
    /** Where camera photos are written (a folder path ending in a separator). */
    public String photoDir;
    /** The photo the camera was last asked to write. */
    public File photoFile;
    public final List<Map<String, String>> rows = new ArrayList<>();
    public SimpleAdapter adapter;
    public TextView emptyView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_list_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.buyer_info_manage);
        photoDir = PathUtils.getPhotoPath() + File.separator;
        new File(photoDir).mkdirs();
        TextView licenceView = mContentView.findViewById(R.id.tv_page_header);
        licenceView.setText(R.string.invoice_business_license);
        licenceView.setVisibility(View.VISIBLE);
        licenceView.setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setItems(new String[]{getString(R.string.photo_source_camera), getString(R.string.photo_source_album)},
                        new ImagePickerClickListener(this))
                .show());
        emptyView = mContentView.findViewById(R.id.tv_page_empty);
        emptyView.setText(R.string.invoice_list_empty);
        ListView listView = mContentView.findViewById(R.id.lv_page_items);
        adapter = new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "tax"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        AccountApi.loadInvoiceList(getActivity(), new AccountApi.ResultCallback<List<InvoiceBean>>() {
            @Override
            public void onError(String error) {
                if (isAdded()) {
                    ToastUtils.show(mContext, error);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(List<InvoiceBean> invoices) {
                if (isAdded()) {
                    showInvoices(invoices);
                }
            }
        });
    }

    public void showInvoices(List<InvoiceBean> invoices) {
        rows.clear();
        if (invoices != null) {
            for (InvoiceBean invoice : invoices) {
                Map<String, String> row = new HashMap<>();
                row.put("title", invoice.getInvoice_title());
                row.put("tax", invoice.getTaxpayer_identity_number());
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

package app.diagnose.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431.R;

import java.util.ArrayList;

import app.diagnose4.TranslationUtil;

/**
 * The software's buttons as a list of their titles; the titles can be translated with a progress
 * dialog (ProgressMessageHandler takes the progress and the failure).
 */
public class BasicButtonAdapter extends BaseAdapter {
    public final Context mContext;
    public ArrayList<BasicButtonBean> items = new ArrayList<>();
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public boolean translationFailed;
    public final ProgressMessageHandler handler = new ProgressMessageHandler(this);

    public BasicButtonAdapter(Context context) {
        this.mContext = context;
    }

    public final void updateItems(ArrayList<BasicButtonBean> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(items.get(position).getTitle());
        return view;
    }

    /** Translates the titles one by one; the list shows them when all are done. */
    public final void translate() {
        translationFailed = false;
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressDialog = new AlertDialog.Builder(mContext).setTitle(R.string.btn_translation).setView(progressBar)
                .setCancelable(false).create();
        progressDialog.show();
        final int total = items.size();
        for (int i = 0; i < total; i++) {
            final BasicButtonBean bean = items.get(i);
            final int done = i + 1;
            TranslationUtil.TranslationUtilHolder.INSTANCE.translateText(bean.getTitle(), new TranslationUtil.TranslationListener() {
                @Override
                public void onFail() {
                    handler.sendEmptyMessage(131313);
                }

                @Override
                public void onResult(String title) {
                    bean.setTitle(title);
                }

                @Override
                public void onDone() {
                    handler.sendMessage(handler.obtainMessage(121212, done * 100 / total, 0));
                    if (done == total && !translationFailed) {
                        progressDialog.dismiss();
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}

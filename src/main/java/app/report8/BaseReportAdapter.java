/*
 * Gives vlayout report sections a shared linear layout helper and a common item scale. Dividers
 * between items take their height from the item_text_padding dimension. The scale set through
 * setScale is applied to each item view bound by subclasses that call super.onBindViewHolder.
 */
package app.report8;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import app.util5.AppUtils;

public abstract  class BaseReportAdapter extends DelegateAdapter.Adapter {
    public int repairType = -1;
    public  boolean enabled = true;
    public  float scale;

    public class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View view) {
            super(view);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setDividerHeight(GDApplication.appContext.getResources().getDimensionPixelOffset(R.dimen.item_text_padding));
        return helper;
    }

    public final void setScale(float newScale) {
        // A zero scale is ignored and a repeated value skips the full rebind; a real change
        // rebinds every item so the new scale reaches all of them.
        if (this.scale != newScale && newScale != 0.0f) {
            this.scale = newScale;
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The scale stays 0 until setScale receives a nonzero value, so items bind unscaled until
        // then.
        if (viewHolder != null && this.scale > 0.0f) {
            AppUtils.applyScale(viewHolder.itemView, this.scale);
        }
    }
}

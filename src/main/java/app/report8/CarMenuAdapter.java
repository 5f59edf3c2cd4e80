/*
 * Lists BasicMenuBean titles, upper-cased with the default locale, one per row of the
 * diagnose_reset_caricon_item layout. Rows are recycled through a CarNameViewHolder kept in each
 * view's tag. The caller assigns items directly, and a null list shows no rows.
 */
package app.report8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.x431.R;

import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public final  class CarMenuAdapter extends BaseAdapter {
    /**
     * Overwritten on every getView call, so it only ever refers to the row bound most recently.
     */
    public CarNameViewHolder holder;
    public final LayoutInflater inflater;
    public List<BasicMenuBean> items;

    public  CarMenuAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        List<BasicMenuBean> list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list or a position out of range.
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        BasicMenuBean basicMenuBean = null;
        if (view == null) {
            this.holder = new CarNameViewHolder();
            view = this.inflater.inflate(R.layout.diagnose_reset_caricon_item, viewGroup, false);
            this.holder.carName = view.findViewById(R.id.car_name);
            view.setTag(this.holder);
        } else {
            this.holder = (CarNameViewHolder) view.getTag();
        }
        // If the lookup fails, for example because items changed after getCount, the error is
        // logged and the recycled row keeps its previous text.
        try {
            basicMenuBean = this.items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (basicMenuBean != null) {
            // getTitle must not return null here, or toUpperCase throws.
            this.holder.carName.setText(basicMenuBean.getTitle().toUpperCase(Locale.getDefault()));
        }
        return view;
    }

    public final  class CarNameViewHolder {
        public TextView carName;

    }

}

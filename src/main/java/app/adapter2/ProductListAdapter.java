package app.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvenix.x431.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adas.ADASProductBean;
import app.util5.PathUtils;

/**
 * The ADAS products of a serial to pick data for: picture, name, a check box and a mark when the
 * server has a newer version. A tap toggles the product and tells onItemClickListener.
 */
public final class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.Holder> {
    public String serialNo;
    public List<ADASProductBean> data;
    public AdapterView.OnItemClickListener onItemClickListener;

    public ProductListAdapter(String serialNo) {
        this.serialNo = serialNo;
    }

    /** Shows the products of serialNo; null shows none. */
    public final void setData(String serialNo, List<ADASProductBean> list) {
        this.serialNo = serialNo;
        this.data = list;
        notifyDataSetChanged();
    }

    public final ArrayList<ADASProductBean> getCheckedItems() {
        ArrayList<ADASProductBean> checked = new ArrayList<>();
        if (data != null) {
            for (ADASProductBean bean : data) {
                if (bean.isChecked()) {
                    checked.add(bean);
                }
            }
        }
        return checked;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adas_product, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ADASProductBean bean = data.get(position);
        holder.name.setText(bean.getTitle());
        holder.check.setChecked(bean.isChecked());
        holder.newVersion.setVisibility(bean.isHasNewVersion() ? View.VISIBLE : View.INVISIBLE);
        // The picture downloaded for the product (AdasDataManager.loadProductList), else its URL.
        File picture = new File(PathUtils.getAdasPath(holder.itemView.getContext(), serialNo), bean.getAliasValue() + ".png");
        Object source = picture.exists() ? picture : bean.getPicUrl();
        Glide.with(holder.picture).load(source).into(holder.picture);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            if (p == RecyclerView.NO_POSITION) {
                return;
            }
            ADASProductBean item = data.get(p);
            item.setChecked(!item.isChecked());
            notifyItemChanged(p);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(null, v, p, p);
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final CheckBox check;
        final ImageView newVersion;

        Holder(View view) {
            super(view);
            picture = view.findViewById(R.id.iv_product_pic);
            name = view.findViewById(R.id.tv_product_name);
            check = view.findViewById(R.id.cb_product);
            newVersion = view.findViewById(R.id.iv_new_version);
        }
    }
}

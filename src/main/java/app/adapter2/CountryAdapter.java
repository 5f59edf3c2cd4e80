package app.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import java.util.List;
import java.util.Locale;

import event.EventBus;
import event.FileSelectedEvent;

/**
 * The countries of CountryListFragment, one Locale each; the country of selectedCode is marked.
 * A tap hands the Locale to the region listeners (FileSelectedEvent id 10066329), answers a page
 * that waits for the picker's result with RESULT_OK and the country's name ("display"), and closes
 * the picker.
 */
public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryHolder> {
    public static final int EVENT_COUNTRY_SELECTED = 10066329;

    public final Context context;
    public List<Locale> localeList;
    /** The country code shown as chosen; null for none. */
    public String selectedCode;

    public CountryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country_locale, parent, false);
        return new CountryHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        final Locale locale = localeList.get(position);
        holder.nameText.setText(locale.getDisplayCountry());
        holder.checkView.setVisibility(locale.getCountry().equalsIgnoreCase(selectedCode) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCode = locale.getCountry();
                EventBus.get(FileSelectedEvent.class).post(EVENT_COUNTRY_SELECTED, locale);
                if (context instanceof Activity) {
                    ((Activity) context).setResult(Activity.RESULT_OK, new Intent().putExtra("display", locale.getDisplayCountry()));
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return localeList == null ? 0 : localeList.size();
    }

    public static final class CountryHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView checkView;

        public CountryHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_country_name);
            checkView = itemView.findViewById(R.id.iv_country_check);
        }
    }
}

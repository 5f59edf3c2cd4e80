/*
 * Shows ADAS product models in a RecyclerView, one row per model with an image and a title. A
 * row's image comes from a PNG under the app directory named after the model's alias when that
 * file exists. Otherwise it is loaded from the model's picture URL, with a fixed drawable as both
 * placeholder and error image. Row clicks are passed to an optional AdapterView-style listener
 * held in a public field.
 */
package app.report8;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

import app.adas.ADASProductBean;
import app.util5.PathUtils;
import imageloader.ImageLoader;
import imageloader.ImageRequestBuilder;

public final class AdasModelAdapter extends RecyclerView.Adapter {
    public List<ADASProductBean> models;
    /**
     * Folder name joined onto the app directory to form the folder searched for local model
     * images.
     */
    public final String imageDir;
    public AdapterView.OnItemClickListener itemClickListener;

    public AdasModelAdapter(String imageDir, List<ADASProductBean> models) {
        this.imageDir = imageDir;
        this.models = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adas_choose_modle_online, parent, false);
        return new ModelHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelHolder modelHolder = (ModelHolder) holder;

        // The local path is appDir/imageDir/<alias>.png; for example, alias A1 gives
        // appDir/imageDir/A1.png.
        ADASProductBean model = models.get(position);
        String dir = PathUtils.getAppDir();
        String path = PathUtils.joinPath(dir, imageDir);
        File file = new File(path, model.getAliasValue() + ".png");
        ImageRequestBuilder builder;
        if (file.exists()) {
            builder = ImageLoader.from(modelHolder.itemView.getContext())
                    .loadFile(file);
        } else {
            // Setting the default drawable first replaces whatever image a recycled row still
            // shows from an earlier model while the URL loads.
            modelHolder.imageView.setImageResource(R.drawable.icon_adas_ax200);

            builder = ImageLoader.from(modelHolder.itemView.getContext())
                    .loadUrl(model.getPicUrl());
            builder.placeholderResId = R.drawable.icon_adas_ax200;
            builder.errorResId = R.drawable.icon_adas_ax200;
        }
        builder.into(modelHolder.imageView);

        modelHolder.titleView.setText(model.getTitle());

        // A new listener is attached on every bind and uses the position captured here. It passes
        // that position as both position and id, with a null parent view.
        modelHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, modelHolder.itemView, position, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null model list gives zero rows instead of throwing.
        return models == null ? 0 : models.size();
    }

    public final class ModelHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ModelHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_adas_product);
            titleView = itemView.findViewById(R.id.tv_adas_product);
            TextView tv_sync_time = itemView.findViewById(R.id.tv_adas_version);
        }
    }
}

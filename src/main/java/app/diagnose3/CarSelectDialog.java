/*
 * Dialog that shows vehicle plates from a JSON array in a grid and hands each tap to the caller's
 * item listener. The constructor sets the title, inflates the content view, hides the bottom
 * buttons and attaches a CarPlateAdapter. getCustomView returns that view to BaseDialog for
 * display.
 */
package app.diagnose3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.dialog.BaseDialog;

import com.renvenix.x431.R;

import org.json.JSONArray;

/**
 * 车牌选择弹窗
 */
public final class CarSelectDialog extends BaseDialog {

    public View contentView = null;

    public CarSelectDialog(Context context, JSONArray jsonArray, AdapterView.OnItemClickListener onItemListener) {
        super(context);
        setTitleText("请选择车牌");
        contentView = LayoutInflater.from(context).inflate(R.layout.vinscan_car_select,null);
        hideBottomButtons();
        GridView gridView = contentView.findViewById(R.id.gridview);
        gridView.setAdapter(new CarPlateAdapter(context, jsonArray));
        gridView.setOnItemClickListener(onItemListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View getCustomView() {
        return contentView;
    }
}

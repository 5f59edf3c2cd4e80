/*
 * Builds an abstract titled dialog around the favourites input layout: the name field comes from
 * that layout, the link text view gets an OpenUrlClickListener bound to this dialog and the
 * context, and getCustomView returns the layout.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;

public abstract class FavouriteInputDialog extends BaseDialog {
    public View contentView = null;
    public final EditText inputEdit;

    public FavouriteInputDialog(Context context, String titleText) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.item_favourites_input_dialog, null);
        this.inputEdit = this.contentView.findViewById(R.id.cet_input_url_name);
        // Puts the cursor after any text the field starts with from the layout, so typing appends
        // to it.
        this.inputEdit.setSelection(this.inputEdit.getText().length());
        ((TextView) this.contentView.findViewById(R.id.tv_link_to_url)).setOnClickListener(new OpenUrlClickListener(this, context));
        try {
            String sharePrefend = "";
            if (!TextUtils.isEmpty(sharePrefend)) {
                this.inputEdit.setText(sharePrefend);
                this.inputEdit.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitleText(titleText);
    }

    @Override
    public final View getCustomView() {
        return this.contentView;
    }
}

package order;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.R;

import app.dialog.BaseDialog;

/**
 * Asks which part of the repair-data service to open: the query (choice 1) or the renewal
 * (choice 2). The caller acts on the choice in onChoice.
 */
public abstract class CyChoiceDialog extends BaseDialog {

    public CyChoiceDialog(Context context) {
        super(context);
        setTitle(R.string.cy_query_and_renew);
        setMessage(R.string.cy_choice_message);
        setFirstButton(R.string.cy_choice_query, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChoice(1);
            }
        });
        setSecondButton(R.string.cy_choice_renew, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChoice(2);
            }
        });
    }

    @Override
    public View getCustomView() {
        return null;
    }

    /** 1: query, 2: renewal. */
    public abstract void onChoice(int choice);
}

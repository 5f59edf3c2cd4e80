package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renvenix.x431pro.widget.MarqueTextView;

/**
 * Views of the secondary 14-item panel: each item with its layout, icon, title and text.
 */
public abstract class SecondaryPanelBaseBinding extends ViewDataBinding {
    public final ImageView itemIcon1;
    public final ImageView itemIcon9;
    public final ImageView itemIcon10;
    public final ImageView itemIcon11;
    public final ImageView itemIcon12;
    public final ImageView itemIcon13;
    public final ImageView itemIcon14;
    public final ImageView itemIcon2;
    public final ImageView itemIcon3;
    public final ImageView itemIcon4;
    public final ImageView itemIcon5;
    public final ImageView itemIcon6;
    public final ImageView itemIcon7;
    public final ImageView itemIcon8;
    public final LinearLayout itemLayout1;
    public final LinearLayout itemLayout10;
    public final LinearLayout itemLayout11;
    public final LinearLayout itemLayout12;
    public final LinearLayout itemLayout13;
    public final LinearLayout itemLayout14;
    public final LinearLayout itemLayout2;
    public final LinearLayout itemLayout3;
    public final LinearLayout itemLayout4;
    public final LinearLayout itemLayout5;
    public final LinearLayout itemLayout6;
    public final LinearLayout itemLayout7;
    public final LinearLayout itemLayout8;
    public final LinearLayout itemLayout9;
    public final RelativeLayout rootLayout;
    public final MarqueTextView itemTitle1;
    public final MarqueTextView itemTitle9;
    public final MarqueTextView itemTitle10;
    public final MarqueTextView itemTitle11;
    public final MarqueTextView itemTitle12;
    public final MarqueTextView itemTitle13;
    public final MarqueTextView itemTitle14;
    public final MarqueTextView itemTitle2;
    public final MarqueTextView itemTitle3;
    public final MarqueTextView itemTitle4;
    public final MarqueTextView itemTitle5;
    public final MarqueTextView itemTitle6;
    public final MarqueTextView itemTitle7;
    public final MarqueTextView itemTitle8;
    public final TextView itemText1;
    public final TextView itemText9;
    public final TextView itemText10;
    public final TextView itemText11;
    public final TextView itemText12;
    public final TextView itemText13;
    public final TextView itemText14;
    public final TextView itemText2;
    public final TextView itemText3;
    public final TextView itemText4;
    public final TextView itemText5;
    public final TextView itemText6;
    public final TextView itemText7;
    public final TextView itemText8;
    public SecondaryPanelBaseBinding(View root,
            ImageView itemIcon1,
            ImageView itemIcon9,
            ImageView itemIcon10,
            ImageView itemIcon11,
            ImageView itemIcon12,
            ImageView itemIcon13,
            ImageView itemIcon14,
            ImageView itemIcon2,
            ImageView itemIcon3,
            ImageView itemIcon4,
            ImageView itemIcon5,
            ImageView itemIcon6,
            ImageView itemIcon7,
            ImageView itemIcon8,
            LinearLayout itemLayout1,
            LinearLayout itemLayout10,
            LinearLayout itemLayout11,
            LinearLayout itemLayout12,
            LinearLayout itemLayout13,
            LinearLayout itemLayout14,
            LinearLayout itemLayout2,
            LinearLayout itemLayout3,
            LinearLayout itemLayout4,
            LinearLayout itemLayout5,
            LinearLayout itemLayout6,
            LinearLayout itemLayout7,
            LinearLayout itemLayout8,
            LinearLayout itemLayout9,
            RelativeLayout rootLayout,
            MarqueTextView itemTitle1,
            MarqueTextView itemTitle9,
            MarqueTextView itemTitle10,
            MarqueTextView itemTitle11,
            MarqueTextView itemTitle12,
            MarqueTextView itemTitle13,
            MarqueTextView itemTitle14,
            MarqueTextView itemTitle2,
            MarqueTextView itemTitle3,
            MarqueTextView itemTitle4,
            MarqueTextView itemTitle5,
            MarqueTextView itemTitle6,
            MarqueTextView itemTitle7,
            MarqueTextView itemTitle8,
            TextView itemText1,
            TextView itemText9,
            TextView itemText10,
            TextView itemText11,
            TextView itemText12,
            TextView itemText13,
            TextView itemText14,
            TextView itemText2,
            TextView itemText3,
            TextView itemText4,
            TextView itemText5,
            TextView itemText6,
            TextView itemText7,
            TextView itemText8) {
        super(null, root, 0);
        this.itemIcon1 = itemIcon1;
        this.itemIcon9 = itemIcon9;
        this.itemIcon10 = itemIcon10;
        this.itemIcon11 = itemIcon11;
        this.itemIcon12 = itemIcon12;
        this.itemIcon13 = itemIcon13;
        this.itemIcon14 = itemIcon14;
        this.itemIcon2 = itemIcon2;
        this.itemIcon3 = itemIcon3;
        this.itemIcon4 = itemIcon4;
        this.itemIcon5 = itemIcon5;
        this.itemIcon6 = itemIcon6;
        this.itemIcon7 = itemIcon7;
        this.itemIcon8 = itemIcon8;
        this.itemLayout1 = itemLayout1;
        this.itemLayout10 = itemLayout10;
        this.itemLayout11 = itemLayout11;
        this.itemLayout12 = itemLayout12;
        this.itemLayout13 = itemLayout13;
        this.itemLayout14 = itemLayout14;
        this.itemLayout2 = itemLayout2;
        this.itemLayout3 = itemLayout3;
        this.itemLayout4 = itemLayout4;
        this.itemLayout5 = itemLayout5;
        this.itemLayout6 = itemLayout6;
        this.itemLayout7 = itemLayout7;
        this.itemLayout8 = itemLayout8;
        this.itemLayout9 = itemLayout9;
        this.rootLayout = rootLayout;
        this.itemTitle1 = itemTitle1;
        this.itemTitle9 = itemTitle9;
        this.itemTitle10 = itemTitle10;
        this.itemTitle11 = itemTitle11;
        this.itemTitle12 = itemTitle12;
        this.itemTitle13 = itemTitle13;
        this.itemTitle14 = itemTitle14;
        this.itemTitle2 = itemTitle2;
        this.itemTitle3 = itemTitle3;
        this.itemTitle4 = itemTitle4;
        this.itemTitle5 = itemTitle5;
        this.itemTitle6 = itemTitle6;
        this.itemTitle7 = itemTitle7;
        this.itemTitle8 = itemTitle8;
        this.itemText1 = itemText1;
        this.itemText9 = itemText9;
        this.itemText10 = itemText10;
        this.itemText11 = itemText11;
        this.itemText12 = itemText12;
        this.itemText13 = itemText13;
        this.itemText14 = itemText14;
        this.itemText2 = itemText2;
        this.itemText3 = itemText3;
        this.itemText4 = itemText4;
        this.itemText5 = itemText5;
        this.itemText6 = itemText6;
        this.itemText7 = itemText7;
        this.itemText8 = itemText8;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}

package businessinfo;

import android.view.View;

/**
 * A title bar button that the diagnostic software asks for (its "butt_list"): index, text, icon,
 * state (0 not selectable, 1 selectable) and what a click does.
 */
public class TitleButtonBean {
    public int butIndex;
    public String butTxt;
    public int resDrawableId;
    public int btnState;
    public View.OnClickListener clickListener;

    @Override
    public String toString() {
        return "TitleButtonBean{butIndex=" + butIndex + ", butTxt='" + butTxt + "', resDrawableId=" + resDrawableId
                + ", btnState=" + btnState + "}";
    }
}

/*
 * Builds a dialog of comment tags from a string array, each shown as a radio button inside a flow
 * layout, with the dialog's bottom buttons hidden. The adapter gives each button the id position +
 * 100. The touch handler in TagView uses those same ids to uncheck every other tag, so a touch
 * leaves only the touched tag checked.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renvenix.x431.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;

public final class CommentDialog extends BaseDialog {
	public View rootView;
	public RadioGroup radioGroup;
	public String[] tagArray = null;
	public final TagFlowLayout tagLayout;
	public TagAdapter<String> adapter;
	public CommentDialog(Context context) {
		super(context);
		rootView = LayoutInflater.from(context).inflate(R.layout.comment_layout, null);
		tagLayout = rootView.findViewById(R.id.id_flowlayout);
		radioGroup = rootView.findViewById(R.id.radio_group);
		hideBottomButtons();
		tagArray = context.getResources().getStringArray(R.array.commtent_tag);
		adapter = new TagAdapter<String>(tagArray) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TagView tagView = new TagView(context);
				RadioButton radioButton = new RadioButton(context);
				radioButton.setPadding((int)context.getResources().getDimension(R.dimen.padding_mini), (int)context.getResources().getDimension(R.dimen.padding_mini), 0, 0);
				radioButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				radioButton.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				radioButton.setText(s);
				// Ids start at 100, so tag 0 gets 100 and tag 3 gets 103. TagView.onTouchEvent
				// looks buttons up with this same offset, so both must change together.
				radioButton.setId(position + 100);
				tagView.addView(radioButton);
				radioButton.setFocusable(false);
				radioButton.setFocusableInTouchMode(false);
				radioButton.setChecked(false);
				return tagView;
			}
		};
		tagLayout.setAdapter(adapter);
		// preselect the first tag and let the layout refresh its selection
		int[] selected = new int[] { 0 };
		HashSet<Integer> selectedSet = new HashSet<>();
		for (int position : selected) {
			selectedSet.add(position);
		}
		adapter.setSelectedList(selectedSet);
	}

	@Override
	public final View getCustomView() {
		return rootView;
	}

	private static class TagView extends FlowLayout {

		public TagView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Each TagView holds one child, the RadioButton added in getView, and the cast of
			// child 0 depends on that.
			View tagView = getChildAt(0);
			RadioButton radioButton = (RadioButton) tagView;
			ViewParent parent = getParent();
			// Walks up the parents to the nearest TagFlowLayout. If none is found, or it has no
			// adapter, no other tag is unchecked, but the touched one is still checked.
			while (parent != null && !(parent instanceof TagFlowLayout)) {
				parent = parent.getParent();
			}
			if (parent != null && ((TagFlowLayout) parent).getAdapter() != null) {
				TagFlowLayout layout = (TagFlowLayout) parent;
				for (int i = 0; i < layout.getAdapter().getCount(); i++) {
					View other = layout.findViewById(i + 100);
					if (other instanceof RadioButton && other != radioButton) {
						((RadioButton) other).setChecked(false);
					}
				}
			}
			radioButton.setChecked(true);
			// Returning false leaves the touch unconsumed, so the containing layout can still
			// handle it.
			return false;
		}
	}
}

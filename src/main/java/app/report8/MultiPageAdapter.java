/*
 * Lays out a table in a ListView: each row is a horizontal container of TextViews, one per column,
 * with widths taken as percentages of a total width. When titles is non-empty, a title row sits at
 * position 0 and shifts content rows down by one in getCount, getItem and getView. Cell text and
 * styling come from parallel lists of strings and attribute bit flags, which applyTextStyle
 * applies. selectedRow marks the row that is drawn as activated.
 */
package app.report8;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.x431.R;

import java.util.ArrayList;

/**
 * 
 * Activity列表界面呈现的数据适配器
 */
public final class MultiPageAdapter extends BaseAdapter {
	public final Context context;
	public final LayoutInflater inflater;
	public final int totalWidth; // Activity界面列表的整体宽度。
	public final int columnCount; // 列表的列数。
	public ArrayList<String> titles = new ArrayList<String>(); // 列表的标题，不需用时长度为0。
	public ArrayList<Integer> titleScales = new ArrayList<Integer>(); // 各个列表标题的Scale（占比）
	public ArrayList<ArrayList<String>> content = new ArrayList<ArrayList<String>>(); // 列表内容。
	public ArrayList<ArrayList<Integer>> textAttributes = new ArrayList<ArrayList<Integer>>(); // 列表文字属性。

	// 当前被选择的行，默认为-1，表示未进行选择。
	public int selectedRow = -1;

	public final class RowHolder {
		public LinearLayout container;
		public android.graphics.drawable.Drawable background;
	}

	public MultiPageAdapter(Context context, int totalWidth, BasicPageCompBean compBean) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.totalWidth = totalWidth;
		this.columnCount = compBean.getColumsForList();
		this.titles = compBean.getArrTitleForList();
		this.titleScales = compBean.getArrTitleScaleForList();
		this.content = compBean.getItemContent();
		this.textAttributes = compBean.getItemTextAtt();
	}
	
	public MultiPageAdapter(Context context, int totalWidth, int columnCount, ArrayList<String> title, ArrayList<Integer> titleScales, ArrayList<ArrayList<String>> content, ArrayList<ArrayList<Integer>> textAttributes) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.totalWidth = totalWidth;
		this.columnCount = columnCount;
		this.titles = title;
		this.titleScales = titleScales;
		this.content = content;
		// A null attribute list keeps the empty default, so every row then renders with attribute
		// 0.
		if (textAttributes != null) {
			this.textAttributes = textAttributes;
		}		
	}
	
	public MultiPageAdapter(Context context, int totalWidth, ArrayList<Integer> withScale) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.totalWidth = totalWidth;
		this.columnCount = 1;
		if (titles != null) {
			this.titles = titles;
		}		
		this.titleScales = withScale;
		this.content = content;
		if (textAttributes != null) {
			this.textAttributes = textAttributes;
		}	
	}

	@Override
	public int getCount() {
		// For example, 3 content rows give 3 list rows without titles and 4 with them.
		if (0 == titles.size()) {
			return content.size(); // 无标题时，行数就等于内容的行数。
		} else {
			return content.size() + 1; // 有标题时，行数需要包括一行标题。
		}
	}

	@Override
	public Object getItem(int position) {
		if (titles.size() > 0) {
			if (position == 0) { // 第0项为标题。
				// The title row returns the whole titles list, while other positions return one
				// row of content strings.
				return titles;
			}	
			return content.get(position - 1);
		} else {
			return content.get(position);
		} 		
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * 用于展示文字的属性。
	 */
	public void applyTextStyle(TextView text, String strText, int textAttribute) {
		text.setText(strText);
		// Each test masks one flag and shifts it down to bit 0, so a flag counts only when its
		// constant is exactly 1 shifted by that amount. Later checks win: italic replaces the bold
		// typeface, left alignment overrides centering, and blue overrides red.
		if (1 == (BasicPageCompBean.STDD_COMPFONT_BOLD & textAttribute)) {
			text.setTypeface(Typeface.DEFAULT_BOLD);
		}
		if (1 == ((BasicPageCompBean.STDD_COMPFONT_UNDL & textAttribute) >> 1)) {
			text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		}
		if (1 == ((BasicPageCompBean.STDD_COMPFONT_ITAL & textAttribute) >> 2)) {
			text.setTypeface(null, Typeface.ITALIC);
		}
		if (1 == ((BasicPageCompBean.STDD_COMPFONT_CENT & textAttribute) >> 3)) {
			text.setGravity(Gravity.CENTER);
		}
		if (1 == ((BasicPageCompBean.STDD_COMPFONT_LEFT & textAttribute) >> 4)) {
			text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		
		if (1 == ((BasicPageCompBean.STDD_COMPFONT_RED & textAttribute) >> 5)) {
			text.setTextColor(Color.RED);
		}
		if (1 == ((BasicPageCompBean.STDD_COMPFONT_BLUE & textAttribute) >> 6)) {
			text.setTextColor(Color.BLUE);
		}
	}

	/*
	 * 按列为每一行生成文字视图，宽度按各列的占比计算。
	 */
	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		View view = null;
		RowHolder holder = null;
		if (convertView == null) {
			holder = new RowHolder();
			view = inflater.inflate(R.layout.layout_multipage_list_item, null);
			holder.container = view.findViewById(abbi.io.abbisdk.R.id.container);
			// The layout's own background is kept so that a reused view that once held the title
			// row can get it back.
			holder.background = view.getBackground();
			convertView = view;
		} else {
			view = convertView;
			holder = (RowHolder) convertView.getTag();
		}
		
		// 有标题时，为标题行设置背景
		if ((0 == row) && (titles.size() > 0)) {
			int bg = com.launch.core.R.drawable.upgrade_form_title;
			view.setBackgroundResource(bg);
		} else {
			view.setBackgroundDrawable(holder.background);
		}
		
		// Cells are rebuilt from scratch on every call, so a recycled row never shows stale
		// columns.
		holder.container.removeAllViews();
		// titleScales must hold at least columnCount entries, because each column reads its scale
		// by index.
		for (int col = 0; col < columnCount; col++) {
			TextView text = new TextView(context);
			text.setTextAppearance(context, R.style.MultiPageCompStyle_text);
			text.setGravity(Gravity.CENTER);
			
			// Layout params.
			int colWidth = (totalWidth * titleScales.get(col)) / 100;
			
			String strText;
			int textAttribute = 0;
			if (titles.size() > 0) {
				if (0 == row) {
					strText = titles.get(col);
					// Title cells always use attribute 0, so they keep only the base style.
					textAttribute = 0;
					applyTextStyle(text, strText, textAttribute);
				} else {
					strText = content.get(row - 1).get(col);
					// Rows beyond the end of textAttributes fall back to attribute 0, which sets
					// no style flags.
					if (textAttributes.size() > (row - 1)) {
						textAttribute = textAttributes.get(row - 1).get(col);
					}
					applyTextStyle(text, strText, textAttribute);		
					text.setBackgroundResource(com.launch.core.R.drawable.selector_mine_bg);
				}
			} else {
				strText = content.get(row).get(col);
				if (textAttributes.size() > row) {
					textAttribute = textAttributes.get(row).get(col);
				}
				applyTextStyle(text, strText, textAttribute);		
				
				text.setBackgroundResource(com.launch.core.R.drawable.selector_mine_bg);
			}

			// UseScale
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(colWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			
			holder.container.addView(text, ll);
		}
		
		// Activation is cleared first so that recycled rows lose old highlighting; row 0 is never
		// activated, even when it is a content row.
		holder.container.setActivated(false);
		if (selectedRow == row) {
			if (row != 0) {
				holder.container.setActivated(true);
			}
		}

		convertView.setTag(holder);
		return convertView;
	}

}

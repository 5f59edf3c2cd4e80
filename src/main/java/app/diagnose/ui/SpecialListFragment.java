/*
 * Shows the rows of a BasicListFrmData as a grid of text cells and dropdowns, with optional
 * select-all row checkboxes and bottom buttons, and reports the user's choices to the controller
 * as "82" commands. onAttach reads the data and layout flags, onCreateFragmentView inflates the
 * horizontal or vertical layout, and onActivityCreated builds the title bar, the cells and the
 * buttons, then registers for frames and sends the first empty command. The listeners only record
 * input in titleChecked, itemStates, backPressed and pendingCommand. Each later onListFrame turns
 * that recorded state into one command and then refreshes the cell texts. In itemStates and
 * itemViews, the first index is the row and the second is the item position within the row.
 */
package app.diagnose.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicListFrmData;
import com.renvenix.diagnosemodule.bean.BasicListFrmData.BasicListDataBean;
import com.renvenix.diagnosemodule.bean.BasicListFrmData.BasicListItemBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.InputDropdownEditText;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.util.ArrayList;

import logging.Logger2;

/**
 * 特殊列表界面
 */
@SuppressLint("DefaultLocale")
public class SpecialListFragment extends DiagnoseBaseFragment {
    /**
     * onAttach clears horizontal when list attribute bit 0x02 is set and clears defaultBackground
     * when bit 0x04 is set; onActivityCreated sets scaleEnabled from bit 1 and checkable from bit
     * 8.
     */
    public boolean horizontal = true, defaultBackground = true,
            scaleEnabled = false, checkable = false;
    /**
     * rowCount is the number of rows; columnCount is the largest item count of any non-null row.
     * The state and view arrays are both sized rowCount by columnCount.
     */
    public int rowCount = 0, columnCount = 0;
    /**
     * Becomes 1 when a default button (button attribute bit 2) exists; that button is moved to the
     * front of the list and shown in first_button, and this index is handed to the button group
     * with the list.
     */
    public int firstButtonIndex = 0;
    public BasicListFrmData data;
    public FragmentActivity activity;
    public LinearLayout bodyLayout, titleBarLayout;
    /** 用于标识各行是否进行全选的checkbox进行了选择操作 */
    public boolean[] titleChecked;
    /** 用于标识各个选项的选择情况的二维数组 */
    public int[][] itemStates;
    /** 显示各个子项的控件 */
    public View[][] itemViews;
    /**
     * Set by the back key and consumed by the next onListFrame, which then sends an empty command
     * instead of any selection.
     */
    public boolean backPressed;
    /**
     * -1 means no button click is pending; any other value makes the next onListFrame send an
     * empty command and reset the field to -1.
     */
    public byte pendingCommand = -1;
    public DynamicButtonGroup buttonGroup;

    /**
     * 更新界面数据
     * 
     * @param info
     */
    @Override
    public final void onListFrame(BasicListFrmData info) {
        // With valid data, each frame is answered with exactly one "82" command, chosen in this
        // order: back key, pending button, the first changed item in row order, then checked rows;
        // if none apply, an empty command is sent. A null frame or one with too few rows sends
        // nothing and changes nothing.
        if (info == null) {
            Logger2.info("SpeciaListFragment",
                    "updateSpeciaListsFragmentData info==NULL");
            return;
        }
        ArrayList<BasicListDataBean> rowData = info.getListListData();
        // The refresh below indexes rows 0 to rowCount-1, so a frame with fewer rows than were
        // built at creation is rejected.
        if (rowData == null || rowData.size() < rowCount) {
            Logger2.info("SpeciaListFragment",
                    "updateSpeciaListsFragmentData data invalid");
            return;
        }

        // 更新列表项选择情况
        if(backPressed){
            //返回上层菜单
            backPressed = false;
            // Recorded item and row selections are left untouched here, so a later frame still
            // reports them.
            controller.sendCommand("82", new byte[]{});
        }else if (pendingCommand != -1) {
            //功能按钮
            controller.sendCommand("82", new byte[]{});
            // The clicked position itself is not put in the command; it is only cleared back to
            // -1.
            pendingCommand = -1;
        } else {
            //更新列表数据
            send:{
                // The labelled block lets the first sent item command leave both loops at once, so
                // at most one item change goes out per frame. The items of a row whose title is
                // checked are not scanned; the row index is collected for select-all instead.
                ArrayList<Byte> titleChecks = new ArrayList<>();
                for (int i = 0; i < rowCount; i++) {
                    if (titleChecked[i]) {
                        titleChecks.add((byte) i);
                    } else {

                        for (int j = 0; j < columnCount; j++) {
                            // -1 means the item was never touched. For a checkbox, 0 means it was
                            // toggled back off, so it is skipped just like -1.
                            if (itemStates[i][j] == -1) {
                                // 该项没有进行选择操作
                            } else {
                                // For a dropdown, itemStates holds the chosen position and is
                                // reset to -1 once sent, so each choice is reported only once.
                                if (itemViews[i][j] instanceof InputDropdownEditText) {
                                    // 弹出窗
                                    byte pos = (byte) itemStates[i][j];
                                    // Example: choosing position 2 in the dropdown at row 1, item
                                    // 3 sends {0,0,5,4,1,3,0,2}.
                                    byte[] param = new byte[]{0, 0, 5, 4, (byte) i, (byte) j, 0, pos};
                                    controller.sendCommand("82", param);
                                    itemStates[i][j] = -1;
                                    break send;
                                } else if (itemStates[i][j] == 1) {
                                    // checkBox
                                    byte[] param = new byte[]{0, 0, 5, 1, (byte) i, (byte) j, 0, 0};
                                    // Unlike the dropdown case, the state is not cleared here.
                                    // While it stays 1, every later frame sends this command again
                                    // and stops the scan at this item.
                                    controller.sendCommand("82", param);
                                    break send;
                                }
                            }
                        }
                    }
                }
                // A single checked row sends an empty command; two or more send the select-all
                // command. titleChecked is not cleared, so the same rows are reported again on
                // later frames.
                if (titleChecks.size() > 0) {
                    // 全选
                    if (titleChecks.size() == 1) {
                        controller.sendCommand("82", new byte[]{});
                    } else {
                        // The command has 8 header bytes, one count byte, and then one byte per
                        // checked row index. Example: rows 0 and 2 checked give length 11 and
                        // {0,0,5,3,0xFF,0,0,0,2,0,2}.
                        byte[] param = new byte[8 + titleChecks.size() + 1];
                        param[0] = 0;
                        param[1] = 0;
                        param[2] = 5;
                        param[3] = 3;
                        param[4] = (byte) 0xFF;
                        param[5] = 0;
                        param[6] = 0;
                        param[7] = 0;
                        param[8] = (byte) titleChecks.size();
                        int i = 9;
                        for (Byte b : titleChecks) {
                            param[i++] = b;
                        }
                        controller.sendCommand("82", param);
                    }
                } else {
                    controller.sendCommand("82", new byte[]{});
                }
            }
        }

        // The refresh only changes the text and dropdown lists of views built in
        // onActivityCreated. Rows beyond rowCount and items beyond columnCount are ignored, and a
        // shorter row stops at its last item.
        data = info;
        for (int i = 0; i < rowCount; i++) {
            // 获取标题栏信息和选项信息
            ArrayList<BasicListItemBean> itemRow = rowData.get(i)
                    .getListItemData();
            for (int j = 0; j < columnCount; j++) {
                if (j >= itemRow.size()) {
                    break;
                }
                BasicListItemBean item = itemRow.get(j);
                int btnAtt = item.getItemAtt();
                // Bit 4 means a dropdown, as at build time. The instanceof checks skip slots whose
                // view is of the other kind, and also null slots, such as the rows folded into a
                // merged cell.
                if ((btnAtt & 4) == 4) {
                    // 下拉列表框
                    if (itemViews[i][j] instanceof InputDropdownEditText) {
                        InputDropdownEditText input = (InputDropdownEditText) itemViews[i][j];
                        input.setList(item.getListItemData());
                    }
                } else {
                    // 文本框
                    if (itemViews[i][j] instanceof TextView) {
                        TextView text = (TextView) itemViews[i][j];
                        String temp = item.getTitleItem();
                        text.setText(temp);
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Builds the whole screen from data loaded in onAttach. It needs bodyLayout,
        // titleBarLayout and buttonGroup from onCreateFragmentView, so it must run after that
        // method.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // 创建界面控件
        int temp = 1;
        ArrayList<BasicListDataBean> rowData = data.getListListData();
        rowCount = rowData.size();

        // 获取列表项的最大列数
        for (int i = 0; i < rowCount; i++) {
            BasicListDataBean row = rowData.get(i);
            if (row == null) {
                continue;
            }
            ArrayList<BasicListItemBean> listItemData = row.getListItemData();
            if (listItemData == null) {
                continue;
            }
            // Example: rows with 3 items, a null item list and 5 items give columnCount 5; the
            // shorter rows simply get no cell at the missing positions.
            int colCount = listItemData.size();
            if (colCount > columnCount) {
                columnCount = colCount;
            }
        }

        itemStates = new int[rowCount][columnCount];

        LayoutInflater inflater = LayoutInflater.from(activity);
        int att = data.getListDataAtt();
        // Bit 8 adds checkbox icons to row titles and enables select-all; bit 1 makes each row's
        // scale its layout weight instead of 1.
        if ((att & 8) == 8) {
            checkable = true;
        }
        if ((att & 1) == 1) {
            scaleEnabled = true;
        }
        titleChecked = new boolean[rowCount];
        for (int i = 0; i < rowCount; i++) {
            titleChecked[i] = false;
            for (int j = 0; j < columnCount; j++) {
                itemStates[i][j] = -1;
            }
            BasicListDataBean row = rowData.get(i);
            // When scaling is off, temp keeps its initial 1, so every title gets equal weight.
            if (scaleEnabled) {
                temp = row.getScale();
            }
            View titleView = inflater.inflate(R.layout.specia_list_title, null);
            TextView title = titleView
                    .findViewById(R.id.tv_head_title);
            title.setText(row.getTitle());
            // The row index in the tag is what titleClickListener reads to toggle titleChecked for
            // that row.
            title.setTag(i);
            title.setOnClickListener(titleClickListener);
            if (checkable) {
                // 需要全选
                Drawable checkboxNormalIcon = getResources().getDrawable(com.launch.core.R.drawable.checkbox_gray_normal);
                title.setCompoundDrawablesWithIntrinsicBounds(checkboxNormalIcon, null, null,
                        null);
            }
            RelativeLayout.LayoutParams titleLayParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout titleLayout = new RelativeLayout(activity);
            titleLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(titleView, titleLayParam);
            LayoutParams params;
            // Horizontal titles share the width by weight; vertical titles share the height, with
            // 10 px side margins.
            if (horizontal) {
                params = new LayoutParams(0, LayoutParams.MATCH_PARENT, temp);
            } else {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, 0, temp);
                params.leftMargin = 10;
                params.rightMargin = 10;
            }
            titleBarLayout.addView(titleLayout, params);
        }

        // 创建各列列表项控件
        itemViews = new View[rowCount][columnCount];

        // The outer loop runs over item positions and the inner loop over rows: each strip added
        // to bodyLayout holds item i of every row, and the view is stored in itemViews[j][i], by
        // row j and item i.
        rowData = data.getListListData();
        int minWidth = (int) activity.getResources().getDimension(
                R.dimen.dp_150);
        int minHeight = (int) activity.getResources().getDimension(
                R.dimen.dp_60);
        inflater = LayoutInflater.from(activity);
        for (int i = 0; i < columnCount; i++) {
            LinearLayout column = new LinearLayout(activity);
            LinearLayout.LayoutParams columnParm;
            if (horizontal) {
                column.setOrientation(LinearLayout.HORIZONTAL);
                columnParm = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            } else {
                column.setOrientation(LinearLayout.VERTICAL);
                columnParm = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            column.setLayoutParams(columnParm);
            for (int j = 0; j < rowData.size(); j++) {
                BasicListDataBean row = rowData.get(j);
                ArrayList<BasicListItemBean> items = row.getListItemData();
                // The break ends this strip at the first row that lacks item i, so later rows get
                // no cell at that position even if they have one.
                if (items == null || i >= items.size()) {
                    break;
                }
                BasicListItemBean item = items.get(i);
                if (scaleEnabled) {
                    temp = row.getScale();
                } else {
                    temp = 1;
                }
                int btnAtt = item.getItemAtt();
                boolean mayClick = true;
                // Bit 8 merges this item with the same position in the following rows while they
                // also carry bit 8, adding their scales (or 1 each) into one larger cell. Example:
                // rows 2, 3 and 4 flagged at item i, with scale 1 each, become one cell of weight
                // 3, and the loop resumes at row 5.
                if ((btnAtt & 8) == 8) {
                    int k = j + 1;
                    for (; k < rowData.size(); k++) {
                        BasicListDataBean nextRow = rowData.get(k);
                        ArrayList<BasicListItemBean> nextItems = nextRow
                                .getListItemData();
                        if (nextItems == null || i >= nextItems.size()) {
                            break;
                        }
                        BasicListItemBean nextItem = nextItems.get(i);
                        int nextBtnAtt = nextItem.getItemAtt();
                        if ((nextBtnAtt & 8) == 8) {
                            if (scaleEnabled) {
                                temp += nextRow.getScale();
                            } else {
                                temp += 1;
                            }
                        } else {
                            break;
                        }
                    }
                    // 合并项，未存在独立意义
                    j = k - 1;
                    mayClick = false;
                }
                // 列表项控件的params
                LinearLayout.LayoutParams itemParm = new LinearLayout.LayoutParams(
                        0, LayoutParams.WRAP_CONTENT, temp);
                // In vertical mode the weight applies to height instead of width.
                if (!horizontal) {
                    itemParm = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, 0, temp);
                }

                if ((btnAtt & 4) == 4) {
                    // 下拉列表框
                    View view = inflater.inflate(R.layout.specia_list_dropdown,
                            column, false);
                    InputDropdownEditText dropDown = (InputDropdownEditText) view
                            .findViewById(R.id.dropdown_editText);
                    TextView leftText = (TextView) view
                            .findViewById(R.id.dropdown_left_title);
                    leftText.setText(item.getTitleItem());
                    dropDown.setList(item.getListItemData());

                    // The dropdown widget itself, not the inflated wrapper, is stored, so the
                    // instanceof checks in onListFrame match it.
                    itemViews[j][i] = dropDown;

                    RelativeLayout layout = (RelativeLayout) view
                            .findViewById(R.id.dropdown_layout);
                    // With the default background off, dropdowns get a plain light gray fill,
                    // while text cells (below) get a selector drawable.
                    if (!defaultBackground) {
                        int grayColor = activity.getResources().getColor(R.color.light_gray);
                        view.setBackgroundColor(grayColor);
                    }
                    RelativeLayout.LayoutParams rightParm = (RelativeLayout.LayoutParams) ((LinearLayout) view
                            .findViewById(R.id.dropdown_linear_layout))
                            .getLayoutParams();
                    rightParm.addRule(RelativeLayout.CENTER_IN_PARENT);
                    if (horizontal) {
                        layout.setMinimumHeight(minHeight);
                    } else {
                        layout.setMinimumWidth(minWidth);
                    }
                    layout.setLayoutParams(itemParm);
                    column.addView(view);
                    // Item attribute bit 1 shows the value in red.
                    if ((btnAtt & 1) == 1) {
                        dropDown.setTextColor(Color.RED);
                    }
                    ArrayList<String> values = item.getListItemData();
                    // The default item is shown only when its index is below the list size.
                    if (values != null
                            && values.size() > item.getDefaultItem()) {
                        dropDown.setText(values.get(item.getDefaultItem()));
                    }
                    // The Point holds (row, item position) so that itemClickListener can write to
                    // itemStates[row][position].
                    dropDown.setTag(R.id.tag_key,
                            new Point(j, i));
                    dropDown.setItemSelectOnListener(itemClickListener);
                } else {
                    // 文本框
                    final View view = inflater.inflate(
                            R.layout.specia_list_textview, column, false);
                    final TextView text = (TextView) view
                            .findViewById(R.id.item_text_view);
                    text.setText(item.getTitleItem());
                    if (!defaultBackground) {
                        Drawable modelLightCircle = activity.getResources()
                                .getDrawable(R.drawable.item_bg_selector_no_borderline);
                        text.setBackground(modelLightCircle);
                    }
                    if (horizontal) {
                        text.setMinimumHeight(minHeight);
                    } else {
                        text.setMinimumWidth(minWidth);
                    }
                    text.setLayoutParams(itemParm);
                    // A text cell is clickable only when it has bit 2 and is not a merged cell;
                    // all others are greyed out and disabled. Bit 1 is applied after this, so a
                    // disabled red item shows red rather than the hint colour.
                    if ((btnAtt & 2) == 2 && mayClick) {
                        // 可选
                        text.setOnClickListener(itemCheckListener);
                        text.setTag(R.id.tag_key, new Point(j,
                                i));
                    } else {
                        text.setTextColor(activity.getResources().getColor(R.color.hint_text_color));
                        text.setEnabled(false);
                    }
                    if ((btnAtt & 1) == 1) {
                        text.setTextColor(Color.RED);
                    }
                    // Every text cell is stored, clickable or not, so that onListFrame can refresh
                    // its text.
                    itemViews[j][i] = text;
                    column.addView(view);
                }
            }
            bodyLayout.addView(column);
        }


        // 创建底部按钮
        if (data.getListBtnData() == null
                || data.getListBtnData().size() == 0) {
            // With no buttons, the whole bottom button area is hidden.
            View bottomView = mContentView.findViewById(R.id.at_btn_wrap);
            bottomView.setVisibility(View.GONE);
        }else{
            ArrayList<BasicButtonBean> btns = data.getListBtnData();
            BasicButtonBean dfb = null;
            int dfbIndex = -1;
            buttonGroup.setOnItemClickListener(buttonClickListener);
            for (int k = 0; k < btns.size(); k++) {
                BasicButtonBean btn = btns.get(k);
                int btnAtt = btn.getBtnAtt();
                // Bit 1 disables a button; bit 2 makes it the default button shown in
                // first_button. If several buttons have bit 2, the last one wins both the text and
                // the index.
                if ((btnAtt & 1) == 1) {
                    // 只读按钮
                    btn.setEnable(false);
                }
                if ((btnAtt & 2) == 2) {
                    dfb = btn;
                    dfbIndex = k;
                    Button defaultButton = activity
                            .findViewById(R.id.first_button);
                    defaultButton.setText(btn.getTitle());
                    defaultButton.setVisibility(View.VISIBLE);
                }
            }
            // The default button is moved to index 0, and firstButtonIndex is set to 1 for the
            // group. Example: [A, B(default), C] becomes [B, A, C].
            if (dfbIndex != -1) {
                firstButtonIndex = 1;
                if (dfbIndex != 0) {
                    btns.remove(dfb);
                    btns.add(0, dfb);
                }
            }
        }

        updateButtons();

        // The listener is registered before the first empty command is sent, so a frame that comes
        // back is delivered to onListFrame.
        controller.setDataStreamListener(this);
        controller.sendCommand("82", new byte[]{});
    }

    /**
     * 点击列表项触发监听
     */
    public final OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The Point tag set at build time locates the cell; a view without the tag drops the
            // selection.
            Point temp = (Point) view.getTag(R.id.tag_key);
            if (temp != null) {
                itemStates[temp.x][temp.y] = position;
            }
        }
    };

    /**
     * 选择列表项触发监听
     */
    public final OnClickListener itemCheckListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            TextView text = (TextView) view;
            // Toggles the activated look and stores 1 when the cell is now activated, or 0 when it
            // was turned off; onListFrame sends a command only for 1.
            boolean checked = text.isActivated();
            text.setActivated(!checked);

            Point temp = (Point) text.getTag(R.id.tag_key);
            if (checked) {
                itemStates[temp.x][temp.y] = 0;
            } else {
                itemStates[temp.x][temp.y] = 1;
            }
        }
    };

    /**
     * 行标题选择触发监听
     */
    public final OnClickListener titleClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks do nothing unless list attribute bit 8 was set; the tag holds the row index
            // assigned when the title was built.
            if (checkable) {
                if (v instanceof TextView) {
                    TextView view = (TextView) v;
                    int icon = com.launch.core.R.drawable.checkbox_gray_normal;
                    int position = (Integer) view.getTag();
                    if (titleChecked[position]) {
                        titleChecked[position] = false;
                    } else {
                        titleChecked[position] = true;
                        icon = R.drawable.checkbox_gray_checked;
                    }
                    Drawable drawable = getResources().getDrawable(icon);
                    view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                            null);
                }
            }
        }
    };

    /**
     * Needs a button group and a list longer than firstButtonIndex, so a lone default button never
     * fills the group. The width limit comes from BaseActivity.getContentWidth, so the host
     * activity must be a BaseActivity.
     */
    public final void updateButtons(){
        if (buttonGroup != null) {
            ArrayList<BasicButtonBean> btns = data.getListBtnData();
            if (btns != null && btns.size() > firstButtonIndex) {
                int totalWidth = ((BaseActivity)activity).getContentWidth();
                buttonGroup.setWidthLimit(totalWidth);
                buttonGroup.setButtons(firstButtonIndex, btns);
            }
        }
    }

    /**
     * 底部按钮选择监听
     */
    public final DynamicButtonGroup.OnButtonClickListener buttonClickListener = new DynamicButtonGroup.OnButtonClickListener() {

        @Override
        public void onButtonClick(int position) {
            // Only records the click; the command is sent when the next frame arrives in
            // onListFrame.
            pendingCommand = (byte) position;
        }
    };

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The data comes from the "data" argument, with an empty BasicListFrmData as a fallback.
        // The layout flags are read here because onCreateFragmentView needs horizontal before
        // onActivityCreated runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.data = (BasicListFrmData) bundle.getSerializable("data");
        }
        if (data == null) {
            data = new BasicListFrmData();
        }

        int att = data.getListDataAtt();
        if ((att & 0x02) == 2) {
            horizontal = false;
        }
        if ((att & 0x04) == 4) {
            defaultBackground = false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The buttons are always reset, but they are laid out again only when the group's stored
        // width limit differs from the screen width in pixels.
        super.onConfigurationChanged(newConfig);
        if (buttonGroup != null) {
            int totalWidth = getResources().getDisplayMetrics().widthPixels;
            buttonGroup.resetButtons();
            int temp = buttonGroup.getWidthLimit();
            if (temp != totalWidth) {
                updateButtons();
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Both layouts must provide body_layout, title_bar_layout and btn_group, which are looked
        // up below.
        if (horizontal) {
            view = inflater.inflate(R.layout.specia_list_fragment, null);
        } else {
            view = inflater.inflate(R.layout.specia_list_left_fragment, null);
        }
        bodyLayout = view.findViewById(R.id.body_layout);
        titleBarLayout = view.findViewById(R.id.title_bar_layout);
        buttonGroup = view.findViewById(R.id.btn_group);
        return view;
    }

    @Override
    public final String getPrintContent() {
        // Produces one line per row: the title, then each item's title and its default value when
        // that index is in range, each token followed by a space. Example: row "A" with item "B",
        // values ["x","y"] and default 1 gives "A B y \n"; an empty row list gives " ".
        ArrayList<BasicListDataBean> rowData = data.getListListData();
        if (rowData == null || rowData.size() == 0)
            return " ";
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < rowData.size(); i++) {
            BasicListDataBean row = rowData.get(i);
            result.append(row.getTitle());
            result.append(" ");
            ArrayList<BasicListItemBean> items = row.getListItemData();
            if (items == null || items.size() == 0)
                continue;
            for (int j = 0; j < items.size(); j++) {
                BasicListItemBean item = items.get(j);
                result.append(item.getTitleItem());
                result.append(" ");
                ArrayList<String> value = item.getListItemData();
                int index = item.getDefaultItem();
                if (value == null || index >= value.size() || index < 0) {
                } else {
                    result.append(value.get(item.getDefaultItem()));
                    result.append(" ");
                }
            }
            result.append("\n");
        }
        return result.toString();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulling the group after release makes updateButtons and onConfigurationChanged skip it
        // afterwards.
        if(buttonGroup!=null){
            buttonGroup.release();
            buttonGroup = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and only recorded; the next frame reports it. All other keys go
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

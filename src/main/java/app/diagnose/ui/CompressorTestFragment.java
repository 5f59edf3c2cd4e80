/*
 * Runs a compressor test screen driven by a repeated exchange with CompressorTestUtl. onAttach
 * fetches the shared CompressorTestBean and registers compressCallback, and, when arguments exist,
 * asks to enter the test after 500 ms. onActivityCreated then builds one titled block per
 * parameter group, with one EditText per item, plus a message list. Each update the callback
 * receives refreshes the messages and values and then answers with a feedback code. Button presses
 * and the back key set pendingOpMode, which picks the code of the next answer. tickHandler can
 * produce the same kind of updates locally on a 1.5 s delay.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestItemBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.AutoScrollListView;

import java.util.ArrayList;

public class CompressorTestFragment extends BaseFragment {
    /**
     * Set true in onAttach and false in onDestroy, so other code can tell whether a test screen is
     * alive.
     */
    public static boolean isRunning;
    public Bundle arguments;
    /**
     * Becomes true when an update reports op mode 255; it makes the back key answer at once
     * instead of waiting for the next update.
     */
    public boolean finished = false;
    /**
     * Action waiting for the next update: -1 none, 0 started, 1 stop requested, 2 exit requested;
     * codes 1 and 2 are consumed and reset to -1 by the callback.
     */
    public int pendingOpMode = -1;
    public CompressorTestBean testBean;
    public LinearLayout itemContainer, statusContainer;
    public MessageAdapter messageAdapter;
    public AutoScrollListView messageListView;
    public final ArrayList<MessageItem> messages = new ArrayList<>();
    public int groupCount = 0;
    /**
     * Last shown progress text, compared without case so a repeated status is not appended again
     * on every update.
     */
    public String lastMessage = "";
    /**
     * Latest op mode from the device; value 1 is the only mode in which the edit fields go out
     * with feedback.
     */
    public int opMode = 1;
    /**
     * Every value field in build order; each one's tag holds its item index, which the callback
     * uses to match incoming values.
     */
    public final ArrayList<EditText> valueEdits = new ArrayList<>();
    /**
     * Receives each test update, applies it on the UI thread and always ends by sending one
     * feedback call, so the exchange keeps going until op mode 255.
     */
    public final CompressorTestUtl.ICompressCallBack compressCallback = new CompressorTestUtl.ICompressCallBack() {
        @Override
        public void updateDiagnoseData(final BasicBean basicBean) {
            Activity activity = getActivity();
            // Updates after the fragment has left its activity are dropped, because there is no UI
            // thread to post to.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CompressorTestBean bean = (CompressorTestBean) basicBean;
                    if (!TextUtils.isEmpty(bean.getMsg_pro())
                            && !lastMessage
                            .equalsIgnoreCase(bean.getMsg_pro())) {
                        messages.add(new MessageItem(bean.getMsg_pro(),
                                bean.getPro_state()));
                        // 滚动到最新消息
                        int lastIndex = messages.size() - 1;
                        // Asks the auto-scrolling list to jump to the new last row only when it is
                        // not already there, by setting its scroll fields and requesting a layout.
                        if (messageListView.lastPosition != lastIndex) {
                            messageListView.requestedPosition = lastIndex;
                            messageListView.lastPosition = lastIndex;
                            messageListView.scrollRequested = true;
                            messageListView.positionChanged = true;
                            messageListView.requestLayout();
                        }
                        lastMessage = bean.getMsg_pro();
                    }
                    opMode = bean.getOp_mode();
                    // 更新界面值
                    messageAdapter.items = messages;
                    messageAdapter.notifyDataSetChanged();
                    for (EditText editText : valueEdits) {
                        // Starts from the current text, so a field whose index appears in no group
                        // keeps what it shows now.
                        int index = (Integer) editText.getTag();
                        String newValue = editText.getText().toString();
                        ArrayList<ArrayList<CompressorTestItemBean>> listGroup = bean.getLstGroupComTestItem();
                        // 取第一个序号相同的参数值
                        search:
                        for (int i = 0; i < listGroup.size(); i++) {
                            for (CompressorTestItemBean item : listGroup.get(i)) {
                                if (item.getIndex() == index) {
                                    newValue = item.getValue();
                                    break search;
                                }
                            }
                        }
                        editText.setText(newValue);
                    }
                    // Reply order matters: op mode 255 ends the test and re-enables start and
                    // report without sending anything; a stop request sends code 3; an exit
                    // request sends code 0; otherwise code 1 asks for the next update.
                    if (opMode == 255) {
                        finished = true;
                        resetBottomRightEnable(0, true);
                        resetBottomRightEnable(2, true);
                    } else if (pendingOpMode == 1) {
                        CompressorTestUtl.getInstance().feedBackCompressorTestData(3, opMode == 1 ? valueEdits : null);
                        pendingOpMode = -1;
                    } else if (pendingOpMode == 2) {
                        CompressorTestUtl.getInstance().feedBackCompressorTestData(0, opMode == 1 ? valueEdits : null);
                        pendingOpMode = -1;
                    } else {
                        CompressorTestUtl.getInstance().feedBackCompressorTestData(
                                1, opMode
                                        == 1 ? valueEdits : null);
                    }
                }
            });
        }
    };
    /**
     * Local data generator: a message with what 0 schedules one synthetic update 1500 ms later and
     * feeds it to compressCallback as if it came from the device.
     */
    public final Handler tickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tickHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        String message = "";
                        int messageState = 0;
                        // 消息
                        switch (tickCount % 5) {
                            case 0:
                                message = "未开启";
                                messageState = 2;
                                break;
                            case 1:
                                message = " 开启执行 ";
                                messageState = 1;
                                break;
                            case 2:
                                message = "读取数据中...";
                                messageState = 1;
                                break;
                            case 3:
                                message = "读取异常";
                                messageState = 2;
                                break;
                            case 4:
                                message = "读取成功";
                                messageState = 1;
                                break;

                            default:
                                break;
                        }
                        // 操作状态
                        int opMode = 2;
                        // Mirrors the device: a pending stop yields 255 (finished), a pending
                        // start yields 1 (editable mode), anything else 2.
                        if (pendingOpMode == 1) {
                            opMode = 255;
                        } else if (pendingOpMode == 0) {
                            opMode = 1;
                        }
                        // 测试数据
                        CompressorTestBean bean = new CompressorTestBean();
                        // Builds two groups of four items with indexes 0 to 3 and value tickCount;
                        // the editable flag equals the group index, so only the second group's
                        // fields are enabled.
                        for (int i = 0; i < 2; i++) {
                            bean.getLstGroupTitle().add(
                                    i == 0 ? "标准参数" : "工作参数");
                            bean.setOp_mode(opMode);
                            bean.setMsg_pro(message);
                            bean.setPro_state(messageState);
                            ArrayList<CompressorTestItemBean> items = new ArrayList<CompressorTestItemBean>();
                            for (int j = 0; j < 4; j++) {
                                CompressorTestItemBean item = new CompressorTestItemBean();
                                item.setIndex(j);
                                item.setName("name" + j);
                                item.setUnit("V");
                                item.setValue("" + tickCount);
                                item.setiCanEdit(i);
                                items.add(item);
                            }
                            bean.getLstGroupComTestItem().add(items);
                        }
                        // Incrementing after the build makes the next synthetic update show the
                        // next value and the next status in the cycle.
                        tickCount++;
                        compressCallback.updateDiagnoseData(bean);
                    }
                }, 1500);
            }
        }
    };
    /**
     * Counts synthetic updates; drives both the status cycle and the item values.
     */
    public int tickCount = 0; //当前计数器

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pan mode keeps a focused value field visible above the soft keyboard without resizing
        // the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 禁用打印按钮
        resetRightEnable(PRINT_BUTTON, false);
        setTitle("");
        // Bottom buttons are start (0), stop (1) and report (2); stop and report begin disabled
        // until a test is started or finished.
        initBottomView(new String[0], R.string.start_up, R.string.stop, R.string.btn_report);
        resetBottomRightEnable(1, false);
        resetBottomRightEnable(2, false);
        //清空数据
        itemContainer.removeAllViews();
        statusContainer.removeAllViews();
        valueEdits.clear();
        messages.clear();
        // 加载参数组
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            View groupLayout = LayoutInflater.from(mContext).inflate(R.layout.fragment_compressor_test_item, null);
            itemContainer.addView(groupLayout);
            // 标题
            TextView tvTitle = groupLayout.findViewById(R.id.tv_title);
            tvTitle.setText(testBean.getLstGroupTitle().get(groupIndex));
            // 列表
            LinearLayout listContainer = groupLayout.findViewById(R.id.view_list_container);
            for (CompressorTestItemBean bean : testBean.getLstGroupComTestItem().get(groupIndex)) {
                View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.compressor_test_item, null);
                listContainer.addView(itemLayout);
                TextView tvName = itemLayout.findViewById(R.id.tv_name);
                tvName.setText(bean.getName() + "(" + bean.getUnit() + ") : ");
                EditText tvValue = itemLayout.findViewById(R.id.edit_value);
                tvValue.setTag(bean.getIndex());
                tvValue.setText(bean.getValue());
                // A field is editable only when its item's flag is exactly 1.
                tvValue.setEnabled(bean.getiCanEdit() == 1);
                valueEdits.add(tvValue);
            }
        }
        // 加载提示
        messages.add(new MessageItem(testBean.getMsg_pro(), testBean.getPro_state()));
        View messageLayout = LayoutInflater.from(mContext).inflate(R.layout.fragment_compressor_message, null);
        statusContainer.addView(messageLayout);
        messageListView = messageLayout.findViewById(R.id.list_view);
        messageAdapter = new MessageAdapter(messages);
        messageListView.setAdapter(messageAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        arguments = getArguments();
        if (arguments == null) {
            arguments = getBundle();
        }
        // 进入试验
        if (null != arguments) {
            // Delays the enter-test request by 500 ms; it is sent only when arguments or a bundle
            // are present.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    CompressorTestUtl.getInstance().retJson2Diagnose("{\"mode\":\"0x9403\",\"error_code\":1" + "}");
                }
            }, 500);
        }
        // 初始化参数
        testBean = CompressorTestUtl.getInstance().getCompressorTestBean();
        groupCount = testBean.getLstGroupTitle().size();
        // Registering here means updates may arrive before the views exist; onDestroy removes the
        // registration.
        CompressorTestUtl.getInstance().setiICompressCallBack(compressCallback);
        isRunning = true;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compressor_test, container, false);
        itemContainer = view.findViewById(R.id.view_item_container);
        statusContainer = (LinearLayout) view.findViewById(R.id.view_item_status_container);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // Unregistering stops later updates from reaching a fragment that has been destroyed.
        CompressorTestUtl.getInstance().setiICompressCallBack(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed; once finished it answers at once with code 0, otherwise it sets
        // an exit request that the next update answers with code 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (finished) {
                pendingOpMode = 2;
                CompressorTestUtl.getInstance().feedBackCompressorTestData(
                        0, opMode
                                == 1 ? valueEdits : null);
            } else {
                pendingOpMode = 2;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void rightBottomClickEvent(int menuIndex, View v) {
        super.rightBottomClickEvent(menuIndex, v);
        switch (menuIndex) {
            // Start clears finished, sends code 2 right away and swaps which of start and stop can
            // be pressed.
            case 0: // 开始执行操作
                finished = false;
                pendingOpMode = 0;
                CompressorTestUtl.getInstance().feedBackCompressorTestData(
                        2, opMode
                                == 1 ? valueEdits : null);
                resetBottomRightEnable(0, false);
                resetBottomRightEnable(1, true);
                break;

            // Stop only records the request; the next update sends code 3, and op mode 255 later
            // re-enables start.
            case 1: // 停止执行
                pendingOpMode = 1;
                resetBottomRightEnable(1, false);
                break;

            case 2: // 生成报告
                break;
            default:
                break;
        }
    }


    /**
     * Shows each MessageItem as one text row, reusing row views through a ViewHolder kept in the
     * row's tag.
     */
    public final class MessageAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public ArrayList<MessageItem> items;
        public ViewHolder holder;

        public MessageAdapter(ArrayList<MessageItem> items) {
            inflater = LayoutInflater.from(mContext);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            if (position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.compressor_test_info, null);
                holder.messageView = (TextView) convertView.findViewById(R.id.tv_mssage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MessageItem item = items.get(position);
            holder.messageView.setText(item.text);
            // State 2 is shown in red and every other state in black.
            holder.messageView.setTextColor(item.state == 2 ? mContext.getResources().getColor(R.color.red_500) : mContext.getResources().getColor(R.color.black));
            return convertView;
        }

        public final class ViewHolder {
            public TextView messageView;
        }
    }

    /**
     * One status row: its text and its state number, where 2 marks an error.
     */
    public final class MessageItem {
        public String text;
        public int state;

        public MessageItem(String text, int state) {
            this.text = text;
            this.state = state;
        }
    }
}

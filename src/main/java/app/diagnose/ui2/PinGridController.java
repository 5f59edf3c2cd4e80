/*
 * Models a 16-pin connector as PinCell objects keyed 1 to 16 and lays them out as eight columns,
 * with pins 1–8 on top and 9–16 below. Pins are paired through assignLevel, which writes both pin
 * numbers into pinIdxMap with the next of seven level values. updatePinBackground reads that map
 * to pick each pin's drawable, and every cell state change repaints through it. sendSelectedPins
 * packs a pin list into a byte frame for the diagnose activity. The constructor creates the cells,
 * and context, activity, the row layout, rootView and mViewPaper must be set before buildPinGrid.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicSelectPINBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import abbi.io.abbisdk.a0_2;
import device.DeviceUtils;
import logging.Logger2;
import app.util5.DialogManager;

/**
 * OBD pin grid: 8×2 pin cells shown in a ViewPager. Tracks the selection
 * state of each pin and sends the selected pins to the diagnose activity.
 */
public class PinGridController {
    public DialogManager dialogManager;
    public DiagnoseActivity diagnoseActivity;

    public int indexTextSize = 18;    // varies by pinType
    // UI rendering
    public Activity context, activity;
    public View rootView;
    public ViewPager mViewPaper = null;

    // State
    public BasicSelectPINBean mSelectedPinBean;
    /**
     * Chooses the label sizes and, when isMutil is set, the multi-pin column layout in
     * buildPinGrid; only 33, 50 and 67 are treated specially.
     */
    public int mPinType = 100;

    // Grid configuration
    public boolean isMutil = false;
    public int mTextSize;        // pin label font size, varies by pinType
    /**
     * Applied only to pin 16's label, in cell().
     */
    public int mTextColor;
    public boolean isSelectable = false;

    // Pin levels — 7 values handed out in order to paired pins,
    // so both pins of a pair get the same color
    public final int[] mPinLevelValues = {100, 200, 300, 400, 500, 600, 700};
    /**
     * Index of the next unused value in mPinLevelValues; it grows by one for each new pair, and no
     * more pairs get a level once it reaches 7.
     */
    public int mLevelIndex = 0;
    public int spanCount;
    public LinearLayout obd33_49_layout_right;

    public TextView obd33_49_pin_name_12;
    public Button confirmButton;

    /**
     * Pin number 1–16 mapped to its PinCell, filled once by the constructor.
     */
    public HashMap obdPins = new HashMap();
    /**
     * Pin number mapped to its pair's level value; a pin with no entry is drawn with the default
     * colors.
     */
    public HashMap pinIdxMap;


    /**
     * Builds the select-pin frame and passes it to the diagnose activity with code "82"; when no
     * activity is attached the frame is still built and logged but not sent.
     */
    public final void sendSelectedPins(ArrayList<Integer> selectPin, boolean isSelectR) {
        Logger2.log("haizhi", "selectPin size:" + selectPin.size() + "  selectPin info:" + selectPin.toString() + " 电阻值isSelectR:" + isSelectR);
        int i = 0;
        // Frame: 0x00, length (2 bytes), 0x02, resistance flag, pin count, pins
        byte[] buff = new byte[selectPin.size() + 6];
        buff[0] = 0x00;
        // The length counts every byte after the length field: marker, flag, count and pins.
        // Example: pins [4, 6] with isSelectR true give 00 00 05 02 01 02 04 06, eight bytes.
        buff[1] = (byte) (((selectPin.size() + 3) >> 8) & 0xFF);
        buff[2] = (byte) ((selectPin.size() + 3) & 0xFF);
        buff[3] = 0x02;
        buff[4] = (byte) (isSelectR ? 1 : 0);
        buff[5] = (byte) (selectPin.size());
        // Pins go out in list order, each narrowed to its low byte; an empty list gives a count of
        // 0 and no pin bytes.
        for (Integer item : selectPin) {
            buff[6 + i] = (byte) item.intValue();
            i++;
        }
        Logger2.log("haizhi", "******反馈给诊断的数据 SELECT_PIN_SCAN_CMD**********:" + ByteHexHelper.bytesToHexString(buff) + " len:" + buff.length);
        if (null != this.diagnoseActivity) {
            this.diagnoseActivity.sendDiagnoseFeedback("82", buff);
        }
    }

    /**
     * Empty here; toggleSelect calls it after every change, so a subclass can react to a toggled
     * pin.
     */
    public void onPinToggled() {
    }

    public void release() {
        if (this.dialogManager != null) {
            this.dialogManager.dismissDialog();
            this.dialogManager = null;
        }
        this.obdPins.clear();
        this.pinIdxMap.clear();
    }

    /**
     * Binds a label view to the existing cell for pin and returns it; pin must be one of the keys
     * 1–16. Pin 16 also gets a fixed background and mTextColor, which the repaint methods leave
     * alone.
     */
    public final PinCell cell(int pin, TextView textView) {
        PinCell c = (PinCell) this.obdPins.get(pin);
        c.view = textView;
        if (c.pinIndex == 16) {
            textView.setBackgroundResource(R.drawable.rectangle_bk_3);
            textView.setTextColor(this.mTextColor);
        }
        return (PinCell) this.obdPins.get(pin);
    }

    /**
     * Sizes the text for mPinType and then inflates eight columns into obd33_49_layout_right.
     * Column i shows pin i+1 on top and pin i+9 below, so the columns run from 1/9 to 8/16. Each
     * label is tagged with its PinCell.
     */
    public void buildPinGrid() {
        this.mTextSize = this.context.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14);
        this.indexTextSize = 18;
        // Example: type 33 or 50 gives index size 14 and sp_10 labels, 67 gives 16 and sp_12, and
        // any other type keeps 18 and sp_14.
        switch (this.mPinType) {
            case 33:
            case 50:
                this.indexTextSize = 14;
                this.mTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.sp_10);
                break;
            case 67:
                this.indexTextSize = 16;
                this.mTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.sp_12);
                break;
        }
        this.spanCount = DeviceUtils.isTablet(this.context) ? 2 : 1;
        for (int i = 0; i < 8; i++) {
            View view = this.activity.getLayoutInflater().inflate(R.layout.layout_item_obd_pin, null);
            // The single-pin layout is replaced only for types 33, 50 and 67.
            if (this.isMutil) {
                switch (this.mPinType) {
                    case 33:
                        view = this.activity.getLayoutInflater().inflate(R.layout.layout_item_obd_pin_multi_33, null);
                        break;
                    case 50:
                    case 67:
                        view = this.activity.getLayoutInflater().inflate(R.layout.layout_item_obd_pin_multi_50, null);
                        break;
                }
            }
            TextView top = view.findViewById(R.id.tv_pin_top);
            top.setTag(cell(i + 1, top));
            top.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.mTextSize);
            TextView bottom = view.findViewById(R.id.tv_pin_bottom);
            bottom.setTag(cell(i + 9, bottom));
            bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.mTextSize);
            this.obd33_49_layout_right.addView(view);
            ((TextView) view.findViewById(R.id.tv_index_top)).setText(String.valueOf(i + 1));
            ((TextView) view.findViewById(R.id.tv_index_bottom)).setText(String.valueOf(i + 9));
            if (i == 0) {
                view.findViewById(R.id.view_left).setVisibility(View.INVISIBLE);
            }
            if (i == 7) {
                view.findViewById(R.id.view_right).setVisibility(View.INVISIBLE);
            }
        }
        ArrayList<View> listViews = new ArrayList<>();
        mViewPaper.setAdapter(a0_2.addPageAndNewAdapter(listViews, this.rootView, listViews));
    }

    public void setSelectedPin(BasicSelectPINBean pinBean) {
        throw null;
    }

    /**
     * Creates all 16 cells up front so that cell() can find them; pinIdxMap starts empty, so no
     * pin has a level yet.
     */
    public PinGridController() {
        for (int i = 1; i < 17; i++) {
            this.obdPins.put(Integer.valueOf(i), new PinCell(i));
        }
        this.pinIdxMap = new HashMap();
    }

    // Colors a pin by the level assigned to its pair; pin 16 is left as it is
    public static void updatePinBackground(PinGridController controller, int pinIdx, TextView view, boolean z) {
        // Pin 16 keeps the background set in cell(); z picks the pressed variant of the level's
        // drawable.
        if (pinIdx != 16) {
            int level = 0;
            if (controller.pinIdxMap.containsKey(Integer.valueOf(pinIdx))) {
                level = ((Integer) controller.pinIdxMap.get(Integer.valueOf(pinIdx))).intValue();
            }
            switch (level) {
                case 100:
                    view.setBackgroundResource(z ? R.drawable.rectangle_bk_10_press : R.drawable.rectangle_bk_10);
                    return;
                case 200:
                    view.setBackgroundResource(z ? R.drawable.rectangle_bk_11_press : R.drawable.rectangle_bk_11);
                    return;
                case 300:
                    view.setBackgroundResource(z ? R.drawable.rectangle_bk_12_press : R.drawable.rectangle_bk_12);
                    return;
                case 400:
                    view.setBackgroundResource(z ? R.drawable.rectangle_bk_13_press : R.drawable.rectangle_bk_13);
                    return;
                case 500:
                    view.setBackgroundResource(z ? R.drawable.rectangle_bk_14_press : R.drawable.rectangle_bk_14);
                    return;
                case 600:
                    view.setBackgroundResource(z ? R.drawable.rectangle_bk_15_press : R.drawable.rectangle_bk_15);
                    return;
                case 700:
                    view.setBackgroundResource(z ? R.drawable.rectangle_bk_16_press : R.drawable.rectangle_bk_16);
                    return;
                // Level 0, meaning no entry, and any other value give rectangle_bk_7 when z is
                // true and rectangle_bk_8 otherwise.
                default:
                    view.setBackgroundResource(z ? R.drawable.rectangle_bk_7 : R.drawable.rectangle_bk_8);
                    return;
            }
        }
    }

    public final class PinCell {
        // Pin paired with this one; both share one color level
        public int pinLevel;
        public boolean clickable = false;
        public boolean selected = false;
        public int state = 0;
        public int pinIndex;
        public TextView view;

        public final boolean isPending() {
            return this.state == 1;
        }

        public final boolean isConnected() {
            return this.state == 2;
        }

        /**
         * Selects the cell and paints it pressed without calling onPinToggled; does nothing on a
         * cell that is not clickable.
         */
        public final void select() {
            if (this.clickable) {
                this.selected = true;
                PinGridController.updatePinBackground(PinGridController.this, this.pinIndex, this.view, true);
            }
        }

        /**
         * The argument is the partner pin, stored as pinLevel. If it is non-zero, this pin has no
         * level yet and a value is still left, both pins get the next level. Example: on a fresh
         * grid, pin 4 with partner 12 maps both 4 and 12 to 100 and moves mLevelIndex to 1. A
         * later call for pin 12 with partner 4 finds 12 already mapped and changes nothing.
         */
        public final void assignLevel(int pinIndex) {
            this.pinLevel = pinIndex;
            if (this.pinLevel != 0 && !PinGridController.this.pinIdxMap.containsKey(Integer.valueOf(this.pinIndex)) && PinGridController.this.mLevelIndex < PinGridController.this.mPinLevelValues.length) {
                PinGridController.this.pinIdxMap.put(Integer.valueOf(this.pinIndex), Integer.valueOf(PinGridController.this.mPinLevelValues[PinGridController.this.mLevelIndex]));
                PinGridController.this.pinIdxMap.put(Integer.valueOf(this.pinLevel), Integer.valueOf(PinGridController.this.mPinLevelValues[PinGridController.this.mLevelIndex]));
                PinGridController.this.mLevelIndex++;
            }
        }

        /**
         * Gives a pin other than 16 the neutral rectangle_bk_9 look and removes its listener;
         * clickable is left as it was.
         */
        public final void resetCell() {
            if (this.pinIndex != 16) {
                this.selected = false;
                this.view.setBackgroundResource(R.drawable.rectangle_bk_9);
                this.view.setOnClickListener(null);
            }
        }

        /**
         * Only clickable cells are repainted for their current selection and given the listener.
         */
        public final void bindClickListener(View.OnClickListener listener) {
            if (this.clickable) {
                PinGridController.updatePinBackground(PinGridController.this, this.pinIndex, this.view, this.selected);
                this.view.setOnClickListener(listener);
            }
        }

        public final void toggleSelect() {
            boolean newState;
            if (this.clickable) {
                if (!this.selected) {
                    newState = true;
                } else {
                    newState = false;
                }
                this.selected = newState;
                PinGridController.updatePinBackground(PinGridController.this, this.pinIndex, this.view, this.selected);
                PinGridController.this.onPinToggled();
            }
        }

        /**
         * Has no clickable check, so it also clears cells that are not clickable; unlike
         * toggleSelect it does not call onPinToggled.
         */
        public final void deselect() {
            if (this.selected) {
                this.selected = false;
                PinGridController.updatePinBackground(PinGridController.this, this.pinIndex, this.view, this.selected);
            }
        }

        public PinCell(int i) {
            this.pinIndex = i;
        }
    }
}

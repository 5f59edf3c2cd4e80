/*
 * A FrameLayout that inflates a panel of eight pin check boxes, each bound by its id and given its
 * own checked-change listener built with this view. updatePinSelection checks one left and one
 * right box for the given pin numbers, and setPinSelected checks one box only. Both first uncheck
 * the boxes remembered from the previous call, then remember the newly checked ones, so at most
 * two boxes are checked through these methods.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.renvenix.x431.R;

public class PinSelectionView extends FrameLayout {

    /**
     * Each field holds the box whose id carries the same pin number.
     */
    public CheckBox pin1CheckBox, pin9CheckBox, pin3CheckBox, pin11CheckBox;
    public CheckBox pin12CheckBox, pin6CheckBox, pin14CheckBox, pin7CheckBox;
    public int pinMode;
    /**
     * Boxes checked by the last update call; null when the requested number matched no case on
     * that side.
     */
    public CheckBox leftSelectedPin, rightSelectedPin;

    public PinSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated without a parent and then added, so the root gets default FrameLayout params
        // rather than those from its XML.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pin_selection_view, null);
        addView(view);

        pin1CheckBox = view.findViewById(R.id.pin_1);
        pin9CheckBox = (CheckBox) view.findViewById(R.id.pin_9);

        pin3CheckBox = (CheckBox) view.findViewById(R.id.pin_3);
        pin11CheckBox = (CheckBox) view.findViewById(R.id.pin_11);

        pin12CheckBox = view.findViewById(R.id.pin_12);
        pin6CheckBox = (CheckBox) view.findViewById(R.id.pin_6);

        pin14CheckBox = (CheckBox) view.findViewById(R.id.pin_14);
        pin7CheckBox = (CheckBox) view.findViewById(R.id.pin_7);

        // Listeners are attached after every lookup, so any setChecked call made later by the
        // update methods will notify them.
        pin1CheckBox.setOnCheckedChangeListener(new PinCanPlusCheckedListener(PinSelectionView.this));
        pin9CheckBox.setOnCheckedChangeListener(new PinCanMinusCheckedListener(PinSelectionView.this));

        pin3CheckBox.setOnCheckedChangeListener(new PinCanPlusCheckListener(PinSelectionView.this));
        pin11CheckBox.setOnCheckedChangeListener(new PinSecondCheckListener(PinSelectionView.this));

        pin12CheckBox.setOnCheckedChangeListener(new PinSelectionEListener(PinSelectionView.this));
        pin6CheckBox.setOnCheckedChangeListener(new PinSelectionFListener(PinSelectionView.this));

        pin14CheckBox.setOnCheckedChangeListener(new PinSelectionGListener(PinSelectionView.this));
        pin7CheckBox.setOnCheckedChangeListener(new PinSelectionHListener(PinSelectionView.this));

    }

    public interface OnPinSelectListener {
        public void onPinSelected();
    }

    public OnPinSelectListener pinSelectListener;

    public void setOnPinSelectListener(OnPinSelectListener listener) {
        pinSelectListener = listener;
    }

    /**
     * 设置引脚选择
     *
     * @param leftPin  左引脚
     *
     * @param rightPin 右引脚
     */
    public final void updatePinSelection(int leftPin, int rightPin) {
        // Clearing the previous pair first keeps only the new pair checked, and each change also
        // notifies that box's listener.
        if (leftSelectedPin != null) {
            leftSelectedPin.setChecked(false);
        }
        if (rightSelectedPin != null) {
            rightSelectedPin.setChecked(false);
        }

        // Left accepts 1, 3, 6 or 12, and right accepts 9, 11 or 14; any other value leaves that
        // side unchecked. Example: (6, 14) checks pin 6 and pin 14, and a later (1, 9) unchecks
        // those two before checking pin 1 and pin 9.
        switch (leftPin) {
            case 1:
                pin1CheckBox.setChecked(true);
                leftSelectedPin = pin1CheckBox;
                break;
            case 3:
                pin3CheckBox.setChecked(true);
                leftSelectedPin = pin3CheckBox;
                break;
            case 6:
                pin6CheckBox.setChecked(true);
                leftSelectedPin = pin6CheckBox;
                break;
            case 12:
                pin12CheckBox.setChecked(true);
                leftSelectedPin = pin12CheckBox;
                break;
            default:
                leftSelectedPin = null;
                break;
        }
        switch (rightPin) {
            case 9:
                pin9CheckBox.setChecked(true);
                rightSelectedPin = pin9CheckBox;
                break;
            case 11:
                pin11CheckBox.setChecked(true);
                rightSelectedPin = pin11CheckBox;
                break;
            case 14:
                pin14CheckBox.setChecked(true);
                rightSelectedPin = pin14CheckBox;
                break;
            default:
                rightSelectedPin = null;
                break;
        }
    }

    /**
     * 单引脚: 设置引脚选择
     *
     * @param leftPin 引脚
     */
    public void setPinSelected(int leftPin) {
        // After updatePinSelection(3, 9), setPinSelected(9) unchecks 3 and 9, then checks 9 again
        // as the left pin.
        if (leftSelectedPin != null) {
            leftSelectedPin.setChecked(false);
        }
        if (rightSelectedPin != null) {
            rightSelectedPin.setChecked(false);
        }
        switch (leftPin) {
            case 7:
                pin7CheckBox.setChecked(true);
                leftSelectedPin = pin7CheckBox;
                break;
            case 9:
                pin9CheckBox.setChecked(true);
                leftSelectedPin = pin9CheckBox;
                break;
            default:
                leftSelectedPin = null;
                break;
        }
        // Single-pin mode never keeps a right pin, so the next call only unchecks the left box.
        rightSelectedPin = null;
    }

}

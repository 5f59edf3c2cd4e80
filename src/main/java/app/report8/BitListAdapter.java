/*
 * Fills a list of coding bits for the byte being edited in VmEncodingFragment, one row per
 * VMBitsBean. Beans with bit attribute 0 show a check box for a single bit; all others show a
 * spinner of described values for a bit range, fed by the nested BitSpinnerAdapter. When the user
 * changes a row, the handler reaches the owning fragment through the listener callback, updates
 * the bean, recomputes the byte with VmEncodingFragment.computeSerialValue, shows it in binary and
 * writes it as two hex digits into the fragment's coding text at the selected byte. Nothing is
 * written while the fragment's selectPosition differs from its selection; a toast is shown
 * instead.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import abbi.io.abbisdk.StringFormatter2;
import abbi.io.abbisdk.TextBuilder;
import app.common.toast.ToastUtils;
import app.diagnose.ui.VmEncodingFragment;
import logging.Logger2;
import vehicle.diagnosis.VMBitsBean;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.CanNullDefSpinner;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public final class BitListAdapter extends BaseAdapter {
    /**
     * Assigned from outside the adapter; while it is null the list has no rows.
     */
    public List<VMBitsBean> bits;
    public final LayoutInflater inflater;
    /**
     * Used only to reach the enclosing fragment through this$0; with no listener set, check and
     * spinner changes update no bean and no coding text.
     */
    public VmEncodingFragment.EncodeCallback listener;
    public final Context context;

    public BitListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returning 0 while bits is null keeps getView from being asked for rows of a missing
        // list.
        return bits != null ? bits.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return bits != null ? bits.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VMBitsBean bean = bits.get(position);
        Logger2.log("yhx","getView.bean="+bean);
        // The layout depends on the bit attribute of the bean at this position, so a new holder
        // and row are built on every call and convertView is not reused.
        final BitViewHolder viewHolder = new BitViewHolder();
        if (bean.getBitAtt() == 0) {
            convertView = inflater.inflate(R.layout.item_gridlist_bit, null);
            viewHolder.bitNoView = convertView.findViewById(R.id.bit_no);
            viewHolder.bitDesView = convertView.findViewById(R.id.bit_des);
            viewHolder.bitCheckBox = convertView.findViewById(R.id.bit_check);
        } else {
            convertView = inflater.inflate(R.layout.item_gridlist_bit_spinner, null);
            viewHolder.bitNoView = convertView.findViewById(R.id.bit_no);
            viewHolder.bitSpinner = convertView.findViewById(R.id.bits_spinner);
        }
        convertView.setTag(viewHolder);
        // A check-box row shows only the first description; a spinner row lists all of them as its
        // choices.
        List<String> bitDescs = bean.getBitDescs();




        if (bean.getBitAtt() == 0) {
            // a single bit is edited with a check box
            viewHolder.bitNoView.setText(TextBuilder.newBuilder("bit   ").append(bean.getBitSn()).toString());
            // The check state is set before the listener is attached below, so filling the row
            // does not run the change handler.
            viewHolder.bitCheckBox.setChecked(bean.isChecked());
            if (bitDescs!=null && !bitDescs.isEmpty()) {
                viewHolder.bitDesView.setText(bitDescs.get(0));
            }
            viewHolder.bitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Logger2.log("yhx","onCheckedChanged enter.");
                    if(listener!=null){
                        VmEncodingFragment.EncodeCallback callback = listener;
                        VmEncodingFragment fragment = callback.this$0;
                        // Edits apply only when the byte shown in the editor (selectPosition) is
                        // the byte being coded (selection); otherwise only the toast is shown.
                        if (fragment.selectPosition != fragment.selection) {
                            ToastUtils.show(fragment.mContext, R.string.vw_coding_pos_not_match);
                        } else {
                            Logger2.log("yhx", "checkBoxChanged.position=" + position + ",isChecked=" + isChecked
                                    + ",selection=" + fragment.selection);
                            ArrayList<VMBitsBean> bitsList = fragment.bitsBeanList;
                            if (bitsList != null && !bitsList.isEmpty()) {
                                // The row position indexes the fragment's own bean list, so that
                                // list has to line up with bits; only check-box beans take the new
                                // state.
                                VMBitsBean changedBean = bitsList.get(position);
                                if (changedBean != null && changedBean.getBitAtt() == 0) {
                                    changedBean.setChecked(isChecked);
                                }
                                Logger2.log("yhx", "checkBoxChanged.vmBitsBean=" + changedBean);
                                // toHexString drops leading zeros, so a computed value of 5
                                // becomes "5" and is padded to "05" below, while 0xA3 stays "A3";
                                // every byte therefore fills exactly two characters.
                                String hexValue = Integer.toHexString(VmEncodingFragment.computeSerialValue(fragment)).toUpperCase();
                                if (hexValue.length() == 1) {
                                    hexValue = StringFormatter2.concat("0", hexValue);
                                }
                                Logger2.log("yhx", StringFormatter2.concat("checkBoxChanged.newValue=", hexValue));
                                Logger2.log("yhx", TextBuilder.newBuilder("checkBoxChanged.serialValue=")
                                        .append(ByteHexHelper.hexString2binaryString(hexValue)).toString());
                                // The same byte is also shown in binary beside the editor.
                                fragment.serialValueView.setText(ByteHexHelper.hexString2binaryString(hexValue));
                                String codingText = fragment.editEncode.getText().toString();
                                if (!TextUtils.isEmpty(codingText) && !TextUtils.isEmpty(hexValue)) {
                                    // replace the two hex digits of the selected byte
                                    StringBuilder builder = new StringBuilder(codingText);
                                    // Byte n occupies characters 2n and 2n+1: with coding
                                    // "1A2B3C", selection 1 and hexValue "05", "2B" is replaced to
                                    // give "1A053C".
                                    int start = fragment.selection * 2;
                                    String newCoding = builder.replace(start, start + 2, hexValue).toString();
                                    fragment.editEncode.setText(newCoding);
                                    // The cursor moves to the end of the new text, and
                                    // refreshEncodeValue then receives the full coding string.
                                    fragment.editEncode.setSelection(newCoding.length());
                                    fragment.refreshEncodeValue(newCoding);
                                }
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

        } else {
            // a bit range is edited with a spinner; high and low nibble of the bit number give the range
            int upperBits = (bean.getBitSn() & 0xf0) >> 4;
            int lowerBits = bean.getBitSn() & 0x0f;
            StringBuffer bitSpinnerSn = new StringBuffer();
            // For a bit number of 0x52 the upper nibble is 5 and the lower is 2, so the label
            // reads "bit 5-2".
            bitSpinnerSn.append("bit ").append(upperBits).append("-").append(lowerBits);

            Logger2.log("yhx", "bitSpinnerSn=" + bitSpinnerSn);

            viewHolder.bitNoView.setText(bitSpinnerSn.toString());

            // Each row gets its own spinner adapter listing every description of this bean.
            final BitSpinnerAdapter adp = new BitSpinnerAdapter(context, bean.getBitDescs());
            viewHolder.bitSpinner.setAdapter(adp);
            viewHolder.bitSpinner.setScrollBarFadeDuration(0);
            viewHolder.bitSpinner.setScrollbarFadingEnabled(false);
            // A stored choice is restored when present; -1 means no choice has been made yet.
            if (bean.getSelectedSpinnerItem() != -1) {
                viewHolder.bitSpinner.setSelection(bean.getSelectedSpinnerItem());
            }
            viewHolder.bitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                @SensorsDataInstrumented
                public void onItemSelected(AdapterView<?> parent, final View view, int i, long l) {
                    boolean spinnerFirst = bean.isSpinnerFirst();
                    Logger2.log("yhx","viewHolder.spinner..onIntemClick enter,i="+i+",l="+l+",isSpinnerFirst="+spinnerFirst);
                    // With spinnerFirst set and no stored choice, the call is treated as the
                    // spinner's initial report rather than a user pick: the else branch hides the
                    // shown item and clears the flag, leaving the spinner blank until a real
                    // choice.
                    if (!spinnerFirst || bean.getSelectedSpinnerItem() != -1) {
                        view.setVisibility(View.VISIBLE);
                        if(listener!=null){
                            // Choosing the item already stored writes nothing to the coding text.
                            if (bean.getSelectedSpinnerItem() != i) {
                                VmEncodingFragment.EncodeCallback callback = listener;
                                VmEncodingFragment fragment = callback.this$0;
                                if (fragment.selectPosition != fragment.selection) {
                                    ToastUtils.show(fragment.mContext, R.string.vw_coding_pos_not_match);
                                } else {
                                    // Value and index are stored only after the position check
                                    // passes, so a rejected pick leaves the bean's earlier choice
                                    // intact; bitValues needs an entry at every description index.
                                    bean.setCurrentValue(bean.getBitValues().get(i));
                                    bean.setSelectedSpinnerItem(i);
                                    ArrayList<VMBitsBean> bitsList = fragment.bitsBeanList;
                                    if (bitsList != null && !bitsList.isEmpty()) {
                                        Logger2.log("yhx", "spinnerOnItemChanged.vmBitsBean=" + bitsList.get(position));
                                        // Padded to two digits as in the check-box handler.
                                        String hexValue = Integer.toHexString(VmEncodingFragment.computeSerialValue(fragment)).toUpperCase();
                                        if (hexValue.length() == 1) {
                                            hexValue = StringFormatter2.concat("0", hexValue);
                                        }
                                        Logger2.log("yhx", StringFormatter2.concat("spinnerOnItemChanged.newValue=", hexValue));
                                        Logger2.log("yhx", TextBuilder.newBuilder("spinnerOnItemChanged.serialValue=")
                                                .append(ByteHexHelper.hexString2binaryString(hexValue)).toString());
                                        // When the selected byte lies beyond the fragment's
                                        // iniFrameBeanList, the computed value is discarded and
                                        // the byte already in the coding text is kept: with "1A2B"
                                        // and selection 1 the byte stays "2B", and a lone trailing
                                        // digit "7" becomes "07".
                                        if (fragment.iniFrameBeanList.size() <= fragment.selection) {
                                            // take the current byte from the coding text
                                            String rest = fragment.editEncode.getText().toString().substring(fragment.selection * 2);
                                            if (rest.length() == 1) {
                                                hexValue = StringFormatter2.concat("0", rest);
                                            } else {
                                                hexValue = rest.substring(0, 2);
                                            }
                                        }
                                        fragment.serialValueView.setText(ByteHexHelper.hexString2binaryString(hexValue));
                                        // The serial label shows the selected byte number after
                                        // the localized prefix.
                                        fragment.serialNoView.setText(fragment.getString(R.string.str_serilno) + " "
                                                + fragment.selection);
                                        String codingText = fragment.editEncode.getText().toString();
                                        if (!TextUtils.isEmpty(codingText) && !TextUtils.isEmpty(hexValue)) {
                                            // replace the two hex digits of the selected byte
                                            StringBuilder builder = new StringBuilder(codingText);
                                            int start = fragment.selection * 2;
                                            // StringBuilder.replace clamps an end past the text,
                                            // so a lone trailing digit is widened in place:
                                            // "1A2B7" with selection 2 becomes "1A2B07".
                                            String newCoding = builder.replace(start, start + 2, hexValue).toString();
                                            fragment.editEncode.setText(newCoding);
                                            fragment.editEncode.setSelection(newCoding.length());
                                            fragment.refreshEncodeValue(newCoding);
                                        }
                                    }
                                }
                            }else{
                                Logger2.log("yhx","viewHolder.spinner..onIntemClick enter .bean.getSelectedSpinnerItem() ==i");
                            }

                        }
                    } else {
                        // Hiding the item view keeps the initially reported entry from showing as
                        // if it had been chosen.
                        view.setVisibility(View.INVISIBLE);
                        bean.setSpinnerFirst(false);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
        return convertView;
    }

    /**
     * Only the fields for the inflated layout are filled: check-box rows leave bitSpinner null,
     * and spinner rows leave bitDesView and bitCheckBox null.
     */
    public final class BitViewHolder {
        public TextView bitNoView;
        public TextView bitDesView;
        public CheckBox bitCheckBox;
        public CanNullDefSpinner bitSpinner;
    }


    /**
     * Renders the descriptions in the same layout for the closed spinner and for the drop-down,
     * both multi-line so long descriptions wrap; a passed convertView is reused.
     */
    public final class BitSpinnerAdapter extends ArrayAdapter<String>{
        public List<String> items;
        public Context context;

        /**
         * The raw list is handed to ArrayAdapter and also kept in items, which both view methods
         * index directly by position.
         */
        public BitSpinnerAdapter(Context context, List items) {
            super(context, R.layout.simple_spinner_item_vmencode, items);
            this.items = items;
            this.context = context;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_spinner_item_vmencode,parent,false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setSingleLine(false);
            tv.setText(items.get(position));


            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_spinner_item_vmencode, parent, false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setSingleLine(false);
            tv.setText(items.get(position));
            return convertView;
        }
    }


}

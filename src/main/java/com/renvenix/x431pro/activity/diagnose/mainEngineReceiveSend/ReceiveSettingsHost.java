package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.x431.R;

import app.click.DismissClickListener;
import app.click.RadioCheckListener;
import app.dialog.BaseDialog;

/**
 * Receive filter dialog of the CAN analyser. Each channel has three stored filters (A, B, C);
 * the one ticked becomes the channel's current filter, whose mode and ten entries (id and mask,
 * or id range) are edited below. Confirm hands both current filters to applyListener.
 */
public final class ReceiveSettingsHost extends BaseDialog {
    /** Receives the confirmed filters (ErrorFormatter). */
    public FilterListener applyListener;
    public final ChannelFilters channelOneFilters = new ChannelFilters();
    public final ChannelFilters channelTwoFilters = new ChannelFilters();
    public final View contentView;
    public final RadioGroup channelGroup;
    public final CheckBox filterAButton, filterBButton, filterCButton;
    public final RadioGroup modeGroup;
    public final RadioButton radioMode0, radioMode1, radioMode2;
    public final FilterAdapter filterAdapter = new FilterAdapter();

    public ReceiveSettingsHost(Context context) {
        super(context);
        setTitle(R.string.can_analyzer_filter);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        contentView = root;

        channelGroup = new RadioGroup(context);
        channelGroup.setOrientation(LinearLayout.HORIZONTAL);
        channelGroup.addView(radio(context, R.id.rb_filter_ch1, "CH1"));
        channelGroup.addView(radio(context, R.id.rb_filter_ch2, "CH2"));
        root.addView(channelGroup);

        LinearLayout filterRow = new LinearLayout(context);
        filterAButton = check(context, "A");
        filterBButton = check(context, "B");
        filterCButton = check(context, "C");
        filterRow.addView(filterAButton);
        filterRow.addView(filterBButton);
        filterRow.addView(filterCButton);
        root.addView(filterRow);

        modeGroup = new RadioGroup(context);
        modeGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioMode0 = radio(context, View.generateViewId(), context.getString(R.string.can_analyzer_filter_mode_mask));
        radioMode1 = radio(context, View.generateViewId(), context.getString(R.string.can_analyzer_filter_mode_range));
        radioMode2 = radio(context, View.generateViewId(), context.getString(R.string.can_analyzer_filter_mode_other));
        modeGroup.addView(radioMode0);
        modeGroup.addView(radioMode1);
        modeGroup.addView(radioMode2);
        root.addView(modeGroup);

        ListView entryList = new ListView(context);
        entryList.setAdapter(filterAdapter);
        root.addView(entryList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        channelGroup.check(R.id.rb_filter_ch1);
        selectChannel(channelOneFilters);
        final RadioCheckListener modeFollower = new RadioCheckListener(this);
        channelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ChannelFilters filters = checkedId == R.id.rb_filter_ch2 ? channelTwoFilters : channelOneFilters;
                selectChannel(filters);
                modeFollower.onCheckedChanged(group, checkedId);
            }
        });
        filterAButton.setOnCheckedChangeListener(new FilterAListener(this));
        filterBButton.setOnCheckedChangeListener(new FilterBListener(this));
        filterCButton.setOnCheckedChangeListener(new FilterCListener(this));
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (filterAdapter.selectedFilter != null) {
                    filterAdapter.selectedFilter.mode = checkedId == radioMode1.getId() ? 1
                            : checkedId == radioMode2.getId() ? 2 : 0;
                }
            }
        });
        setFirstButton(R.string.common_confirm, false, new ApplyFilterClickListener(this));
        setSecondButton(R.string.common_cancel, false, new DismissClickListener(this));
    }

    private static RadioButton radio(Context context, int id, String text) {
        RadioButton button = new RadioButton(context);
        button.setId(id);
        button.setText(text);
        return button;
    }

    private static CheckBox check(Context context, String text) {
        CheckBox box = new CheckBox(context);
        box.setText(text);
        return box;
    }

    /** Shows the ticks and entries of a channel's current filter. */
    private void selectChannel(ChannelFilters filters) {
        ChannelConfig current = filters.currentFilter;
        filterAButton.setChecked(current != null && current == filters.filterA);
        filterBButton.setChecked(current != null && current == filters.filterB);
        filterCButton.setChecked(current != null && current == filters.filterC);
        filterAdapter.selectedFilter = current;
        filterAdapter.notifyDataSetChanged();
    }

    /** The filter chosen for channel 0 or 1, or null when none was ticked. */
    public ChannelConfig getFilter(int channel) {
        return channel == 0 ? channelOneFilters.currentFilter : channelTwoFilters.currentFilter;
    }

    @Override
    public View getCustomView() {
        return contentView;
    }

    /** Receiver of the confirmed filters. */
    public interface FilterListener {
    }

    /** The three stored filters of a channel and the one in use. */
    public static final class ChannelFilters {
        public final ChannelConfig filterA = newFilter();
        public final ChannelConfig filterB = newFilter();
        public final ChannelConfig filterC = newFilter();
        public ChannelConfig currentFilter;

        private static ChannelConfig newFilter() {
            ChannelConfig filter = new ChannelConfig();
            for (int i = 0; i < 10; i++) {
                ChannelConfig.ChannelConfigEntry entry = new ChannelConfig.ChannelConfigEntry();
                entry.maxHex = "FFFFFFFF";
                entry.kind = 1;
                filter.entries.add(entry);
            }
            return filter;
        }
    }

    /** Rows of the selected filter: id (or lower bound), mask (or upper bound), extended id. */
    public final class FilterAdapter extends BaseAdapter {
        public ChannelConfig selectedFilter;

        @Override
        public int getCount() {
            return selectedFilter == null ? 0 : selectedFilter.entries.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedFilter.entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ChannelConfig.ChannelConfigEntry entry = selectedFilter.entries.get(position);
            LinearLayout row = new LinearLayout(context);
            EditText idText = new EditText(context);
            idText.setText(entry.minHex);
            idText.addTextChangedListener(new HexWatcher() {
                @Override
                void onHex(String hex) {
                    entry.minHex = hex;
                }
            });
            EditText maskText = new EditText(context);
            maskText.setText(entry.maxHex);
            maskText.addTextChangedListener(new HexWatcher() {
                @Override
                void onHex(String hex) {
                    entry.maxHex = hex;
                }
            });
            CheckBox extended = new CheckBox(context);
            extended.setText(R.string.can_analyzer_id_type_expand);
            extended.setChecked(entry.kind == 2);
            extended.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    entry.kind = isChecked ? 2 : 1;
                }
            });
            row.addView(idText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(maskText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(extended);
            return row;
        }
    }

    /** Keeps up to eight hex digits (upper case) of what was typed. */
    abstract static class HexWatcher implements TextWatcher {
        abstract void onHex(String hex);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            if (text.length() <= 8 && CommandState.isHexString(text)) {
                onHex(text.toUpperCase());
            }
        }
    }
}

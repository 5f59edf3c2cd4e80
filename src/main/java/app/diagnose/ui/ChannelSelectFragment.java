package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;

import app.diagnose.report.DiagnoseView;

/**
 * The channel (pin) selection of the vehicle software: a list of channels (argument "channels",
 * strings), a default button that clears the choice and a confirm button that sends the picked
 * pin ("82"); a new try re-enables the action button.
 */
public class ChannelSelectFragment extends DiagnoseBaseFragment {
    public static final String TAG = "ChannelSelectFragment";

    /** Told of every choice: the list position and the pin (-1, -1 for none). */
    public interface ChannelSelector {
        void onSelect(int position, int pin);
    }

    public final ArrayList<String> channels = new ArrayList<>();
    public int selectedIndex = -1;
    /** The pin number of the chosen channel, -1 for none. */
    public int selectedPin = -1;
    public String defaultChannel = "";
    public ChannelAdapter adapter;
    public Button defaultButton;
    public Button activeButton;
    public Button confirmButton;
    public Button actionButton;
    public DiagnoseView commandSender;
    public DiagnoseView sender;
    public ChannelSelector channelSelector = new ChannelSelector() {
        @Override
        public void onSelect(int position, int pin) {
            selectedIndex = position;
            selectedPin = pin;
            confirmButton.setEnabled(true);
        }
    };

    /** The channels, with the current one and the picked row marked. */
    public final class ChannelAdapter extends BaseAdapter {
        public String currentChannel = "";
        public int selectedPosition = -1;

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText(channels.get(position));
            view.setSelected(position == selectedPosition || channels.get(position).equals(currentChannel));
            return view;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getStringArrayList("channels") != null) {
            channels.clear();
            channels.addAll(args.getStringArrayList("channels"));
            defaultChannel = args.getString("defaultChannel", "");
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        adapter = new ChannelAdapter();
        adapter.currentChannel = defaultChannel;
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                defaultButton.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_gray);
                activeButton.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_gray);
                channelSelector.onSelect(position, position + 1);
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        defaultButton = new Button(inflater.getContext());
        defaultButton.setText(defaultChannel);
        defaultButton.setOnClickListener(new ClearSelectionClickListener(this));
        layout.addView(defaultButton);
        confirmButton = new Button(inflater.getContext());
        confirmButton.setText(R.string.common_confirm);
        confirmButton.setOnClickListener(new PinSelectClickListener(this));
        layout.addView(confirmButton);
        activeButton = confirmButton;
        actionButton = new Button(inflater.getContext());
        actionButton.setText(R.string.btn_next);
        actionButton.setOnClickListener(new ReenableClickListener(this));
        layout.addView(actionButton);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        commandSender = controller;
        sender = controller;
    }
}

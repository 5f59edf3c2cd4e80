package app.adapter2;

import android.view.View;

import app.mine.FileSendFragment;

/** The firmware fix button of a connector row opens the firmware fix page. */
public final class FirmwareFixClickListener implements View.OnClickListener {
    public final SerialAdapter.SerialViewHolder holder;

    public FirmwareFixClickListener(SerialAdapter.SerialViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.getAdapter().presenter.replaceFragment(FileSendFragment.class.getName(), 1);
    }
}

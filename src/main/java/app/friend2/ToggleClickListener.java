/*
 * Flips the chat room's translated flag on each click and sets the translate icon to match:
 * translate_close when the flag becomes true, translate_go when it becomes false. The click is
 * then passed to the analytics click tracker.
 */
package app.friend2;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToggleClickListener implements android.view.View.OnClickListener {
    public final ChatRoomFragment owner;

    public ToggleClickListener(ChatRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(android.view.View v) {
        if (this.owner.translated) {
            this.owner.translated = false;
            this.owner.translateIcon.setBackgroundResource(com.renvenix.x431.R.drawable.translate_go);
        } else {
            this.owner.translated = true;
            this.owner.translateIcon.setBackgroundResource(com.renvenix.x431.R.drawable.translate_close);
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

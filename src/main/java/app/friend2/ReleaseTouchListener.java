/*
 * When a finger lifts off the attached view and the chat room's mode is not 3, asks the owner to
 * reapply its input state with the last flag false. It returns false, so the view still handles
 * the touch itself.
 */
package app.friend2;

public final class ReleaseTouchListener implements android.view.View.OnTouchListener {
    public final ChatRoomFragment owner;

    public ReleaseTouchListener(ChatRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        if (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP && this.owner.mode != 3) {
            ChatRoomFragment fragment = this.owner;
            fragment.applyInputState(fragment.contentView, fragment.inputText, fragment.sendPanel, fragment.toolPanel, fragment.emojiPanel, false);
        }
        return false;
    }
}

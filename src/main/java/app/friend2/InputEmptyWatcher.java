/*
 * Swaps the chat room's clear and send buttons as the input changes. When the owner's input text
 * is empty or only whitespace, send is shown and clear is hidden; otherwise clear is shown and
 * send becomes invisible.
 */
package app.friend2;

public final class InputEmptyWatcher implements android.text.TextWatcher {
    public final ChatRoomFragment owner;

    public InputEmptyWatcher(ChatRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the owner's field rather than the s argument, so the check sees the field's whole
        // current text.
        String text = this.owner.inputText.getText().toString();
        if (android.text.TextUtils.isEmpty(text) || text.length() == 0 || text.trim().length() == 0) {
            this.owner.clearButton.setVisibility(android.view.View.GONE);
            this.owner.sendButton.setVisibility(android.view.View.VISIBLE);
            return;
        }
        this.owner.clearButton.setVisibility(android.view.View.VISIBLE);
        this.owner.sendButton.setVisibility(android.view.View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(android.text.Editable s) {}
}

package com.renvenix.x431pro.activity;

import java.util.ArrayList;
import java.util.List;

import app.im.ChatManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import message.model.ChatMessage;

/**
 * Loads the unread IM messages of the logged-in user for the home page, off the main thread; the
 * notices among them are shown by NoticeDialogObserver.
 */
public final class UnreadMessageLoader implements ObservableOnSubscribe<List<ChatMessage>> {
    public final HomePageActivityNew activity;

    public UnreadMessageLoader(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<ChatMessage>> emitter) {
        List<ChatMessage> unread = ChatManager.getInstance(activity.baseActivity).getUnreadList();
        emitter.onNext(unread == null ? new ArrayList<ChatMessage>() : unread);
        emitter.onComplete();
    }
}

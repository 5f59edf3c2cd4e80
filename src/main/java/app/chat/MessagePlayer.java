/*
 * Plays the audio files of queued chat messages one after another through one shared MediaPlayer.
 * A code 102 message starts the head of the queue when nothing is playing, and the completion
 * listener then starts each following item as the previous one finishes. Each started item is
 * marked played, saved through MessageStore and taken off the queue, and the optional callback
 * receives code 10000. The queue, player and callback are public shared state, and code 102
 * expects at least one queued item.
 */
package app.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import store.MessageStore;
import message.model.ChatMessage;

public final class MessagePlayer extends Handler {
    /**
     * 声音的context
     */
    public final Context context;
    /**
     * 播放声音
     */

    public MediaPlayer player = new MediaPlayer();
    /**
     * 播放队列
     */
    public ArrayList<ChatMessage> queue = new ArrayList<ChatMessage>();
    // 播放的监听事件
    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // An empty queue ends the chain; nothing plays again until the next 102 message.
            if (queue.size() > 0) {
                try {
                    player.reset();
                    player.setDataSource(queue.get(0).getFilePath());
                    // Registers itself so that the end of this item starts the next one.
                    player.setOnCompletionListener(completionListener);
                    // prepare is synchronous, so the handling thread waits until the file is
                    // ready.
                    player.prepare();
                    player.start();
                    // The head is marked and stored before removal. If setDataSource or prepare
                    // throws, the item is dropped unmarked and the next one is tried.
                    queue.get(0).markPlayed();
                    MessageStore.getInstance(context)
                            .updateMessage(queue.get(0));
                    queue.remove(0);
                    if (callback != null)
                        callback.obtainMessage(10000).sendToTarget();

                } catch (IOException e) {
                    e.printStackTrace();
                    queue.remove(0);
                    // Retries with the new head; each failure shortens the queue by one, so this
                    // stops once a file plays or the queue is empty. Only IOException is caught
                    // here.
                    onCompletion(mp);
                }

            }

        }
    };

    // instance
    public static MessagePlayer instance;

    /**
     * Lazily creates the single instance under the class lock; only the Context from the first
     * call is kept, and later arguments are ignored.
     */
    public static MessagePlayer getInstance(Context context) {
        synchronized (MessagePlayer.class) {
            if (instance == null) {
                instance = new MessagePlayer(context);
            }
            return instance;
        }
    }

    public static boolean enabled = false;
    /**
     * Optional target that receives code 10000 each time an item starts playing.
     */
    public ChatHandler callback = null;

    public MessagePlayer(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                // When audio is already playing, 102 does nothing, and the running completion
                // chain reaches the queued items.
                if (!player.isPlaying())
                    try {
                        player.reset();
                        player.setDataSource(queue.get(0).getFilePath());
                        player.setOnCompletionListener(completionListener);
                        player.prepare();
                        player.start();
                        queue.get(0).markPlayed();
                        MessageStore.getInstance(context)
                                .updateMessage(queue.get(0));
                        queue.remove(0);
                        if (callback != null)
                            callback.obtainMessage(10000).sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        queue.remove(0);
                        // Passes control to the completion listener, which tries the next item and
                        // drops it on the same kind of failure.
                        completionListener.onCompletion(player);
                    }
                break;
            default:
                // Other codes go to the base Handler.
                super.handleMessage(msg);
                break;
        }
    }

}

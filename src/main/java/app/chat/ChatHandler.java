/*
 * Empty abstract Handler subtype that MessagePlayer sends code 10000 to after each playback start.
 */
package app.chat;

import android.os.Handler;

public abstract class ChatHandler extends Handler {


}

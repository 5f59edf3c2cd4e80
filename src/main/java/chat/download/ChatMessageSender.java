/*
 * Stores incoming chat messages and, for media kinds, first downloads their content into per-room
 * folders on external storage. dispatchMessage reads the message field and saves some messages at
 * once. It hands the others to the main-looper handler, which starts a download whose callback
 * fills in file path, thumbnail and MIME type before calling saveMessage. saveMessage inserts
 * through the subclass, stops on a rejected insert, updates the unread counter and last-message
 * time, then notifies and calls onMessageSaved. Subclasses supply storage, notification, failure
 * handling and sendPending, and the message field must be set before dispatchMessage runs.
 */
package chat.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import global.AppContext;

import com.renvenix.x431.R;

import config.AppConfig;

import logging.Logger2;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.UUID;


import message.model.ChatMessage;
import com.renvenix.im.service.GoloMessageService;

import storage.BitmapUtils;
import download.DownloadFileManager;
import storage.FileNameUtils;

import time.MessageTimeFormatter;

public abstract class ChatMessageSender {
    public static final int UNSET_VALUE = 0;
    public ChatMessage message;
    /**
     * One HttpUtils instance serves every download this sender's handler starts.
     */
    public HttpUtils downloader = new HttpUtils();
    // what: 1 voice, 2 picture, 3 video, 4 file
    public final Handler handler = new Handler(AppContext.context.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper; each branch only starts a download and returns, and the
            // callback does the saving or failure reporting once the transfer ends.
            int what = msg.what;
            if (what == 1) {
                final ChatMessage chatMessage = (ChatMessage) msg.obj;
                try {
                    DownloadFileManager manager = DownloadFileManager.getInstance();
                    // A random UUID is the local name, so repeated downloads into the same room
                    // folder get distinct files.
                    String fileName = UUID.randomUUID().toString();
                    String roomId = chatMessage.roomId;
                    File dir = new File(Environment.getExternalStorageDirectory(), manager.getTypeDir("voice", roomId));
                    // mkdirs returns false both when it fails and when the folder already exists,
                    // so isDirectory tells an existing folder apart from a real failure.
                    if (!dir.mkdirs() && !dir.isDirectory()) {
                        throw new FileNotFoundException("SDCard not found!");
                    }
                    File target = new File(dir, fileName);
                    Logger2.trace("TYPE_VOICE", chatMessage.getUrl() + "-");
                    ChatMessageSender.this.downloader.download(chatMessage.getUrl(), target.getAbsolutePath(), new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> info) {
                            try {
                                // The voice file keeps the message text as its content, and the
                                // generic audio MIME type is set before saving.
                                chatMessage.setFilePath(info.result.getPath());
                                chatMessage.setContent(chatMessage.getText());
                                chatMessage.setMimeType("audio/*");
                                ChatMessageSender.this.saveMessage(chatMessage);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger2.log("XMPP DownLoad Voice Exception:[" + e.getMessage() + "]");
                            }
                            Logger2.trace("onSuccess", "onSuccess");
                        }

                        @Override
                        public void onFailure(HttpException error, String reason) {
                            Logger2.trace("onFailure", "onFailure");
                            Logger2.log("XMPP DownLoad Voice Failed:[" + reason + "]");
                            ChatMessageSender.this.onDownloadFailed(chatMessage);
                        }
                    });
                } catch (Exception e) {
                    // Errors before the download starts, such as a folder that cannot be created,
                    // are reported through onDownloadFailed.
                    ChatMessageSender.this.onDownloadFailed(chatMessage);
                    Logger2.log("XMPP DownLoad Voice Exception:[" + e.getMessage() + "]");
                    e.printStackTrace();
                }
            } else if (what == 2) {
                final ChatMessage chatMessage = (ChatMessage) msg.obj;
                Logger2.trace("DOWNLOAD_PICTURE", chatMessage.getExtra().toString());
                try {
                    DownloadFileManager manager = DownloadFileManager.getInstance();
                    String fileName = UUID.randomUUID().toString();
                    String roomId = chatMessage.roomId;
                    File dir = new File(Environment.getExternalStorageDirectory(), manager.getTypeDir("picture", roomId));
                    if (!dir.mkdirs() && !dir.isDirectory()) {
                        throw new FileNotFoundException("SDCard not found!");
                    }
                    File target = new File(dir, fileName);
                    // With no URL the message is neither downloaded nor reported as failed.
                    if (chatMessage.getUrl() != null) {
                        ChatMessageSender.this.downloader.download(chatMessage.getUrl(), target.getAbsolutePath(), new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> info) {
                                try {
                                    chatMessage.setFilePath(info.result.getPath());
                                    Bitmap bitmap = BitmapUtils.decodeFile(chatMessage.getFilePath(), 1024);
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    // Scale the longer side down to 100 pixels for the thumbnail.
                                    float scale = (float) 100 / (width > height ? width : height);
                                    float srcWidth = width;
                                    // Example: an 800x600 picture gives scale 100/800 = 0.125 and
                                    // a 100x75 thumbnail.
                                    int thumbWidth = (int) (srcWidth * scale);
                                    float srcHeight = height;
                                    int thumbHeight = (int) (scale * srcHeight);
                                    Bitmap thumb = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(thumb);
                                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paint.setAntiAlias(true);
                                    paint.setFilterBitmap(true);
                                    Matrix matrix = new Matrix();
                                    // The matrix uses the truncated integer sizes so the drawing
                                    // fills the thumbnail exactly; for 333x200 the thumbnail is
                                    // 100x60 and the matrix scales by 100/333 and 60/200 = 0.3.
                                    matrix.setScale(thumbWidth / srcWidth, thumbHeight / srcHeight);
                                    canvas.drawBitmap(bitmap, matrix, paint);
                                    // The thumbnail gets its own random name in the room's
                                    // thumbnail location.
                                    File thumbFile = DownloadFileManager.getInstance().getThumbnailFile(UUID.randomUUID().toString(), chatMessage.roomId);
                                    BitmapUtils.save(thumb, thumbFile);
                                    chatMessage.setThumbPath(info.result.getPath());
                                    chatMessage.setThumbPath(thumbFile.getPath());
                                    chatMessage.setMimeType("image/jpeg");
                                    // Both bitmaps are recycled only after the thumbnail file is
                                    // written, and before the message is saved.
                                    bitmap.recycle();
                                    thumb.recycle();
                                    ChatMessageSender.this.saveMessage(chatMessage);
                                } catch (Exception e) {
                                    // In the picture branch any exception during decoding,
                                    // thumbnail writing or saving is reported through
                                    // onDownloadFailed.
                                    ChatMessageSender.this.onDownloadFailed(chatMessage);
                                    Logger2.log("XMPP DownLoad Pic Exception:[" + e.getMessage() + "]");
                                    e.printStackTrace();
                                }
                                Logger2.trace("onSuccess", "onSuccess");
                            }

                            @Override
                            public void onFailure(HttpException error, String reason) {
                                Logger2.trace("onFailure", "onFailure");
                                Logger2.log("XMPP DownLoad Pic Failed:[" + reason + "]");
                                ChatMessageSender.this.onDownloadFailed(chatMessage);
                            }
                        });
                    }
                } catch (Exception e) {
                    ChatMessageSender.this.onDownloadFailed(chatMessage);
                    Logger2.log("XMPP DownLoad Pic Exception:[" + e.getMessage() + "]");
                    e.printStackTrace();
                }
            } else if (what == 3) {
                final ChatMessage chatMessage = (ChatMessage) msg.obj;
                try {
                    DownloadFileManager manager = DownloadFileManager.getInstance();
                    String fileName = UUID.randomUUID().toString();
                    String roomId = chatMessage.roomId;
                    File dir = new File(Environment.getExternalStorageDirectory(), manager.getTypeDir("video", roomId));
                    if (!dir.mkdirs() && !dir.isDirectory()) {
                        throw new FileNotFoundException("SDCard not found!");
                    }
                    File target = new File(dir, fileName);
                    ChatMessageSender.this.downloader.download(chatMessage.getUrl(), target.getAbsolutePath(), new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> info) {
                            try {
                                chatMessage.setFilePath(info.result.getPath());
                                // The video thumbnail is built from the downloaded file, with a
                                // drawable resource passed alongside the path.
                                Bitmap bitmap = BitmapUtils.createVideoThumbnail(chatMessage.getFilePath(), R.drawable.video_thumb_logo);
                                File thumbFile = DownloadFileManager.getInstance().getThumbnailFile(UUID.randomUUID().toString(), chatMessage.roomId);
                                BitmapUtils.save(bitmap, thumbFile);
                                chatMessage.setThumbPath(thumbFile.getPath());
                                chatMessage.setMimeType("video/*");
                                bitmap.recycle();
                                ChatMessageSender.this.saveMessage(chatMessage);
                            } catch (Exception e) {
                                // In the video branch an exception while building the thumbnail or
                                // saving is only logged; onDownloadFailed is not called.
                                e.printStackTrace();
                                Logger2.log("XMPP DownLoad Video Exception:[" + e.getMessage() + "]");
                            }
                            Logger2.trace("onSuccess", "onSuccess");
                        }

                        @Override
                        public void onFailure(HttpException error, String reason) {
                            Logger2.trace("onFailure", "onFailure");
                            Logger2.log("XMPP DownLoad Video Failed:[" + reason + "]");
                            ChatMessageSender.this.onDownloadFailed(chatMessage);
                        }
                    });
                } catch (Exception e) {
                    ChatMessageSender.this.onDownloadFailed(chatMessage);
                    Logger2.log("XMPP DownLoad Video Exception:[" + e.getMessage() + "]");
                    e.printStackTrace();
                }
            } else if (what == 4) {
                final ChatMessage chatMessage = (ChatMessage) msg.obj;
                // The counter keeps rising across attempts, so each loop tries (1), (2), … in
                // order.
                int index = 1;
                try {
                    File file;
                    // Only the last path segment of the sender's file name is used, so a name
                    // cannot place the file outside the room's download folder.
                    String fileName = ChatMessageSender.baseName(chatMessage.getFileName());
                    if (fileName != null) {
                        if (!fileName.contains(".")) {
                            file = DownloadFileManager.getInstance().getDownloadFile(fileName, chatMessage.roomId);
                            // Append "(n)" until the name is free.
                            while (file.exists()) {
                                // Example: if "notes" exists, "notes(1)" is tried next, then
                                // "notes(2)".
                                file = DownloadFileManager.getInstance().getDownloadFile(fileName + "(" + index + ")", chatMessage.roomId);
                                index++;
                            }
                        } else {
                            file = DownloadFileManager.getInstance().getDownloadFile(fileName, chatMessage.roomId);
                            // Insert "(n)" before the extension until the name is free.
                            while (file.exists()) {
                                // The number goes before the last dot: "report.pdf" becomes
                                // "report(1).pdf", "a.tar.gz" becomes "a.tar(1).gz", and
                                // ".profile" becomes "(1).profile".
                                file = DownloadFileManager.getInstance()
                                        .getDownloadFile(fileName.substring(0, fileName.lastIndexOf(".")) + "(" + index + ")"
                                        + fileName.substring(fileName.lastIndexOf(".")), chatMessage.roomId);
                                index++;
                            }
                        }
                    } else {
                        // Without a usable base name the local name comes from the URL, and no
                        // numbering loop runs for it.
                        file = DownloadFileManager.getInstance().getDownloadFile(FileNameUtils.toFileName(chatMessage.getUrl()), chatMessage.roomId);
                    }
                    ChatMessageSender.this.downloader.download(chatMessage.getUrl(), file.getAbsolutePath(), new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> info) {
                            try {
                                chatMessage.setFilePath(info.result.getPath());
                                ChatMessageSender.this.saveMessage(chatMessage);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger2.log("XMPP DownLoad File Exception:[" + e.getMessage() + "]");
                            }
                            Logger2.trace("onSuccess", "onSuccess");
                        }

                        @Override
                        public void onFailure(HttpException error, String reason) {
                            Logger2.trace("onFailure", "onFailure");
                            ChatMessageSender.this.onDownloadFailed(chatMessage);
                            Logger2.log("XMPP DownLoad File Faile:[" + reason + "]");
                        }
                    });
                } catch (FileNotFoundException e) {
                    // Both catch blocks do the same reporting and logging.
                    ChatMessageSender.this.onDownloadFailed(chatMessage);
                    e.printStackTrace();
                    Logger2.log("XMPP DownLoad File Exception:[" + e.getMessage() + "]");
                } catch (Exception e) {
                    ChatMessageSender.this.onDownloadFailed(chatMessage);
                    Logger2.log("XMPP DownLoad File Exception:[" + e.getMessage() + "]");
                    e.printStackTrace();
                }
            }
        }
    };

    static {
        new HashMap<>();
    }

    /**
     * Returns the text after the last '/' or '\\', or null when there is nothing usable;
     * "a/b\\c.txt" gives "c.txt", "dir/" gives null.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        // With neither separator both lastIndexOf calls give -1, so the substring starts at 0 and
        // the whole name is kept.
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // Empty, "." and ".." are rejected so the caller falls back to a name taken from the URL.
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }

    /**
     * The returned value becomes the message id; saveMessage treats -1 as an insert that did not
     * store the message.
     */
    public abstract int insertMessage(ChatMessage chatMessage);

    public abstract void notifyNewMessage(ChatMessage chatMessage);

    public abstract void onDownloadFailed(ChatMessage chatMessage);

    public abstract void onMessageSaved(ChatMessage chatMessage);

    /**
     * dispatchMessage calls this once per call, for every message type.
     */
    public abstract void sendPending() throws Exception;

    /**
     * Insert, then the -1 check, then counters, then the notification, then onMessageSaved; a
     * rejected insert skips every later step.
     */
    public final void saveMessage(ChatMessage chatMessage) throws Exception {
        chatMessage.setPacketId(chatMessage.getPacketId());
        // Type 13 messages are not inserted, so the id they already carry is what the -1 check
        // below reads.
        if (chatMessage.getType() != 13) {
            chatMessage.id = Long.valueOf(Long.parseLong(String.valueOf(insertMessage(chatMessage))));
            Logger2.trace("inertMsgToDb", chatMessage.id + "");
        }
        // Example: insertMessage returns -1, the id becomes -1 and the method returns; for room
        // "golo_sys" the repeat is logged with the message id and formatted time.
        if (chatMessage.id.longValue() == -1) {
            if (chatMessage.roomId.equals("golo_sys")) {
                Log.i("kvt", "Repeat_message-" + chatMessage.messageId + "-" + MessageTimeFormatter.getInstance().format(chatMessage.time.longValue()));
            }
            Logger2.trace("return", "return");
            return;
        }
        // Only outside debug mode and when preferences exist, the static unread counter is bumped
        // and "last_message" moves forward; with a stored 1000, a message at 1200 stores 1200 and
        // one at 900 leaves 1000.
        if (!AppConfig.debugEnabled && MessagePreferences.getInstance() != null) {
            GoloMessageService.newMessageCount++;
            long lastMessage = MessagePreferences.getInstance().getLastMessage();
            if (chatMessage.time.longValue() > lastMessage) {
                MessagePreferences preferences = MessagePreferences.getInstance();
                Long l = chatMessage.time;
                preferences.prefs.edit().putLong("last_message", l.longValue()).commit();
            }
        }
        Logger2.trace("message.getType()", chatMessage.getType() + "");
        // The "help" check reads the sender's own message field rather than the argument; for
        // calls coming through dispatchMessage both are the same object.
        if (chatMessage.getType() != 13 && !this.message.getExtra().has("help")) {
            notifyNewMessage(chatMessage);
        }
        // Reached only when the insert succeeded, whatever the message type.
        onMessageSaved(chatMessage);
    }

    /**
     * Message types map as follows: 1 saves at once, 2 goes to voice download, 3 to picture
     * download, 6 to file download and 7 to video download; any other type is neither saved nor
     * downloaded.
     */
    public final void dispatchMessage(Boolean bool) throws Exception {
        int q = this.message.getType();
        if (q != 1) {
            if (q != 2) {
                if (q != 3) {
                    if (q == 6) {
                        this.handler.obtainMessage(4, this.message).sendToTarget();
                    } else if (q == 7) {
                        // For type 7 a null or empty local path means the video must be
                        // downloaded; otherwise the local file is saved with the video MIME type.
                        if (this.message.getLocalPath() == null || this.message.getLocalPath().equals("")) {
                            this.handler.obtainMessage(3, this.message).sendToTarget();
                        } else {
                            this.message.setMimeType("video/*");
                            saveMessage(this.message);
                        }
                    }
                } else if (this.message.getLocalPath() == null) {
                    this.handler.obtainMessage(2, this.message).sendToTarget();
                } else {
                    if (this.message.getText() != null) {
                        "face".equals(this.message.getText());
                    }
                    this.message.setMimeType("image/jpeg");
                    saveMessage(this.message);
                }
            } else {
                this.handler.obtainMessage(1, this.message).sendToTarget();
            }
        } else {
            bool.booleanValue();
            sendPending();
            saveMessage(this.message);
        }
        // Type 1 already called sendPending above, so every type calls it exactly once; queued
        // downloads have not finished when this runs.
        if (this.message.getType() != 1) {
            bool.booleanValue();
            sendPending();
        }
    }
}

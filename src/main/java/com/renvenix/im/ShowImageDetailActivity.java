package com.renvenix.im;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import app.im.ImageTouchListener;
import app.im.ShowImageSaveListener;

import com.renvenix.im.widget.ImageTouchView;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import message.model.MessageObj;

/**
 * A picture of a chat shown whole: zoomable, with a button that saves it to the shared pictures.
 * Extras: "messageList" (the pictures, MessageObj), "position" (the one shown), or
 * "tempImagePath" (a picture not kept with a message).
 */
public class ShowImageDetailActivity extends Activity {
    /** The storage root the saved pictures go under. */
    public static String baseDir = Environment.getExternalStorageDirectory().getPath();

    public List<Object> messageList = new ArrayList<>();
    public int position;
    public String tempImagePath;
    public Activity hostActivity;
    public ImageTouchView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        setContentView(R.layout.im_show_image_detail);
        ArrayList<MessageObj> list = getIntent().getParcelableArrayListExtra("messageList");
        if (list != null) {
            messageList.addAll(list);
        }
        position = getIntent().getIntExtra("position", 0);
        tempImagePath = getIntent().getStringExtra("tempImagePath");
        imageView = findViewById(R.id.iv_image_detail);
        imageView.setTouchListener(new ImageTouchListener(this));
        String path = position < messageList.size() ? ((MessageObj) messageList.get(position)).imagePath : tempImagePath;
        if (path != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        findViewById(R.id.btn_image_save).setOnClickListener(new ShowImageSaveListener(this));
    }
}

package video;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.io.File;

import message.model.MessageObj;

/** Plays the video file of the "MEDIA" argument (a MessageObj), with the player's controls. */
public class VideoFragment extends BaseFragment {
    public VideoView videoView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videoView = mContentView.findViewById(R.id.video_view);
        Bundle args = getArguments();
        MessageObj media = args == null ? null : args.getParcelable("MEDIA");
        if (media == null || media.path == null) {
            return;
        }
        videoView.setMediaController(new MediaController(mContext));
        videoView.setVideoURI(Uri.fromFile(new File(media.path)));
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}

/*
 * Shows a full-screen activity that plays a video whose file path and format come from the
 * starting intent. Playback only happens for the ".mp4" format, with playback controls attached to
 * the video view.
 */
package com.cyneren.smart.whatsapp_feature;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyneren.smart.downloader.R;

public class WhatsappStatusView extends Activity {

    public VideoView videoView;
    public String mediaFormat, videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_video_view);

        videoView = findViewById(R.id.vv_video);
        // The starting intent must carry a "format" extra, since the comparison below calls equals
        // on it.
        mediaFormat = getIntent().getStringExtra("format");
        videoPath = getIntent().getStringExtra("path");

        // The match is exact and case-sensitive, including the dot, so other formats leave an
        // empty view.
        if (mediaFormat.equals(".mp4")) {
            videoView.setVideoPath(videoPath);
            MediaController mediaController = new MediaController(WhatsappStatusView.this);
            // Anchoring places the controls over the video view.
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.start();
        }
    }
}

package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the YouTube player API's view. No video is streamed: initialisation always
 * succeeds on the main thread with a player that shows the id of the video it plays, and
 * endVideo lets a caller end the video as playback would.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    private final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * The key is ignored and success is always reported, whereas the player API can report
     * failures such as a missing YouTube service.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    public Player getPlayer() {
        return player;
    }

    public class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private PlayerStateChangeListener stateListener;

        public String getVideoId() {
            return videoId;
        }

        public void endVideo() {
            playing = false;
            stateListener.onVideoEnded();
        }

        public void loadVideo(String videoId) {
            this.videoId = videoId;
            play();
        }

        public void play() {
            playing = true;
            setText("Playing video " + videoId);
        }

        public void pause() {
            playing = false;
            setText("Paused video " + videoId);
        }

        public boolean isPlaying() {
            return playing;
        }

        public void release() {
            playing = false;
        }

        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        /**
         * The listener is dropped, so onPlaying or onPaused never arrive, unlike the player API.
         */
        public void setPlaybackEventListener(PlaybackEventListener listener) {
        }
    }
}

/*
 * Overlays a full-screen VideoView on Unity's current activity and keeps it in a static field, so
 * that activity pause and resume can pause and restart it. Play builds the view on the UI thread,
 * and the view's completion listener removes it and clears the field.
 */
package com.obsazo.Utils.VideoPlayer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;

public class VideoPlayerInterface {
    private static VideoView videoView;

    /**
     * Plays the video over the game and takes it away when it ends.
     */
    public static void Play(final String path) {
        final Activity activity = UnityPlayer.currentActivity;
        // When Play is called on the main thread, runOnUiThread runs the body at once, so the view
        // exists as soon as Play returns.
        activity.runOnUiThread(() -> {
            final VideoView view = new VideoView(activity);
            view.setVideoPath(path);
            view.setOnCompletionListener(player -> {
                ((ViewGroup) view.getParent()).removeView(view);
                videoView = null;
            });
            // addContentView stacks the view above the activity's existing content, which is why
            // the video becomes child 1 of the content frame.
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoView = view;
            view.start();
        });
    }

    public static void OnPause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public static void OnResume() {
        if (videoView != null) {
            videoView.start();
        }
    }
}

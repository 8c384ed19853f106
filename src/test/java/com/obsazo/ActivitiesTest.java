/*
 * Robolectric tests of the launcher and the two game activities. The first expects the launcher to
 * start UnityPlayerActivity and then finish. The second, for each game activity, expects the
 * package code path to be the main expansion file, then drives one video through Play, activity
 * pause and resume, and completion.
 */
package com.obsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.garrivik.comlolsurprise.ballpop.UnityPlayerActivity;
import com.garrivik.comlolsurprise.ballpop.UnityPlayerNativeActivity;
import com.obsazo.Utils.Activities.PermissionCheckActivity;
import com.obsazo.Utils.VideoPlayer.VideoPlayerInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    @Test
    public void launcherStartsTheGameAndFinishes() {
        Activity launcher = Robolectric.buildActivity(PermissionCheckActivity.class).setup().get();
        // getNextStartedActivity returns the intent the launcher fired during setup.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void gameActivitiesReadTheExpansionFileAndPauseTheVideo() {
        for (Class<? extends Activity> type : new Class[] { UnityPlayerActivity.class, UnityPlayerNativeActivity.class }) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            Activity game = controller.get();
            // Expects version code 1 under Robolectric's external storage, following the same main
            // pattern that getDataXAPKFilePath builds.
            assertEquals(android.os.Environment.getExternalStorageDirectory() + "/Android/obb/com.garrivik.comlolsurprise.ballpop/main.1.com.garrivik.comlolsurprise.ballpop.obb", game.getPackageCodePath());

            // The test runs on the main thread, so Play's UI-thread body runs before the next
            // line.
            VideoPlayerInterface.Play("/sdcard/intro.mp4");
            ViewGroup content = game.findViewById(android.R.id.content);
            // Child 0 is the activity's own content view, and addContentView placed the video
            // after it.
            VideoView video = (VideoView) content.getChildAt(1);
            assertTrue(video.isPlaying());
            // Expects the activity's pause to reach VideoPlayerInterface.OnPause and stop
            // playback.
            controller.pause();
            assertFalse(video.isPlaying());
            controller.resume();
            assertTrue(video.isPlaying());
            // Fires the completion listener by hand; it removes the video, leaving only the
            // original child.
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            assertEquals(1, content.getChildCount());
        }
    }
}

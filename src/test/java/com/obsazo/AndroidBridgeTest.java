/*
 * Robolectric tests of the AndroidBridge entry points the game calls, each checked through what
 * reaches Unity. UnityPlayer.UnitySendMessage logs object.method(message) under the tag Unity, so
 * sent() reads the newest such line. answer() gives the last permission request a chosen result.
 * click() presses a dialog button and drains the main looper, so queued callbacks run before any
 * assertion. startGame builds a fresh UnityPlayerActivity before each test.
 */
package com.obsazo;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.DatePicker;

import com.garrivik.comlolsurprise.ballpop.UnityPlayerActivity;
import com.obsazo.Utils.AndroidBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AndroidBridgeTest {
    /**
     * Permission names as plain strings; the tests join two of them with / to form the list the
     * bridge takes.
     */
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String AUDIO = "android.permission.RECORD_AUDIO";
    /**
     * Rebuilt for each test by startGame; answer and click act on it.
     */
    private UnityPlayerActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The last message the plug-in sent to Unity, as the stand-in logs it. */
    private static String sent() {
        // Throws IndexOutOfBoundsException when nothing has been logged under Unity, so call it
        // only once a message is expected.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.get(logs.size() - 1).msg;
    }

    private void answer(int... grantResults) {
        // Robolectric records the permission request but never answers it, so the result is pushed
        // into the activity with the same request code and names.
        PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // grantResults pairs with requestedPermissions by position, so pass one value per name
        // asked.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grantResults);
    }

    /**
     * getButton exists only on AlertDialog, which DatePickerDialog also extends, so click works
     * for both kinds of dialog.
     */
    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs any work the click posted before the caller asserts.
        shadowOf(game.getMainLooper()).idle();
    }

    @Test
    public void clipboardTextGoesBackToUnity() {
        // With an empty clipboard the text sent is empty, so Unity sees empty parentheses.
        AndroidBridge.GetClipboard("Ui", "OnClip");
        assertEquals("Ui.OnClip()", sent());
        AndroidBridge.SetCliboardText("code", "hello");
        // The second read gets the text that was set, not the label code.
        AndroidBridge.GetClipboard("Ui", "OnClip");
        assertEquals("Ui.OnClip(hello)", sent());
    }

    @Test
    public void onlyMissingPermissionsAreAskedAndTheAnswerGoesBack() {
        // Neither permission is granted yet, so a request is expected.
        assertTrue(AndroidBridge.ShouldRequestPermission(CAMERA + "/" + AUDIO));
        shadowOf(game.getApplication()).grantPermissions(CAMERA);
        // CAMERA is already granted, so only AUDIO should be asked for.
        AndroidBridge.RequestPermission(CAMERA + "/" + AUDIO, "Ui", "OnPermission");
        assertArrayEquals(new String[] { AUDIO }, shadowOf(game).getLastRequestedPermission().requestedPermissions);
        // One result for the single name asked; a grant sends true.
        answer(PERMISSION_GRANTED);
        assertEquals("Ui.OnPermission(true)", sent());

        // answer only calls the activity's callback and does not change the app's grants, so AUDIO
        // is asked for again.
        AndroidBridge.RequestPermission(CAMERA + "/" + AUDIO, "Ui", "OnPermission");
        // A denial sends false.
        answer(PERMISSION_DENIED);
        assertEquals("Ui.OnPermission(false)", sent());

        shadowOf(game.getApplication()).grantPermissions(AUDIO);
        // With both permissions granted there is nothing left to ask.
        assertFalse(AndroidBridge.ShouldRequestPermission(CAMERA + "/" + AUDIO));
    }

    @Test
    public void imageGoesToTheCameraRollOnceStorageIsGranted() throws Exception {
        // Creates an empty file under the external storage path the bridge reports, so the first
        // transfer has a real source.
        File image = new File(AndroidBridge.GetAndroidExternalStoragePath(), "shot.png");
        image.getParentFile().mkdirs();
        image.createNewFile();
        AndroidBridge.TransferToCameraRoll(image.getPath(), "Ui", "OnSaved");
        // Answers with two grants, one for each permission the transfer is expected to ask for.
        answer(PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertEquals("Ui.OnSaved(true)", sent());

        // Adding .missing to the path names no file, so the same grants now lead to false.
        AndroidBridge.TransferToCameraRoll(image.getPath() + ".missing", "Ui", "OnSaved");
        answer(PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertEquals("Ui.OnSaved(false)", sent());
    }

    @Test
    public void openFileShowsACopyOfTheGameData() throws Exception {
        // Builds a zip in the layout FileUtils.OpenFile reads from an OBB, where docs/terms.txt is
        // looked up as the entry assets/docs/terms.txt.
        File obb = new File(game.getCacheDir(), "main.obb");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("assets/docs/terms.txt"));
            zip.write("from obb".getBytes());
        }
        // Turns the OBB source on and points it at the zip just written.
        AndroidBridge.SetAndroidOBB(true, obb.getPath());
        AndroidBridge.OpenFile("docs/terms.txt", "text/plain");
        assertViewerShows("from obb");

        // With the OBB source off, the same call is expected to read from the app's assets
        // instead.
        AndroidBridge.SetAndroidOBB(false, null);
        AndroidBridge.OpenFile("readme.txt", "text/plain");
        assertViewerShows("from assets");
    }

    private void assertViewerShows(String text) throws Exception {
        // The viewer intent carries a file URI of the copy in the external cache, so reading that
        // path checks the copy rather than the source.
        Intent viewer = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/plain", viewer.getType());
        assertEquals(text, new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath())));
    }

    @Test
    public void pauseUnityPausesAndResumesThePlayer() {
        // Expects the call to reach UnityPlayer.pause, which logs pause under the tag Unity.
        AndroidBridge.PauseUnity(true);
        assertEquals("pause", sent());
        AndroidBridge.PauseUnity(false);
        assertEquals("resume", sent());
    }

    @Test
    public void popupButtonsSendTrueAndFalse() {
        // Each popup is clicked before the next one is shown, because click acts only on the
        // latest dialog.
        AndroidBridge.ShowPopup("Quit?", "Leave the game", "Yes", "No", "Ui", "OnAnswer");
        // The positive button is the first button, which sends true.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ui.OnAnswer(true)", sent());
        AndroidBridge.ShowPopup("Quit?", "Leave the game", "Yes", "No", "Ui", "OnAnswer");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Ui.OnAnswer(false)", sent());
    }

    @Test
    public void hidePopupClosesTheLoadingPopup() {
        // The loading dialog goes into ViewUtils.popup, which is what HidePopup dismisses.
        AndroidBridge.ShowLoadingPopup("Loading");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The test is already on the main thread, so the dismiss runs before the next line.
        AndroidBridge.HidePopup();
        assertFalse(loading.isShowing());
    }

    @Test
    public void datePickerSendsThePickedDateOrTheCancel() {
        // The arguments are the selected date, then the minimum, then the maximum, each as year,
        // month from 1 to 12 and day, followed by the Unity object and method.
        AndroidBridge.ShowDatePicker("Done", "Cancel", 2020, 5, 17, 2020, 1, 1, 2020, 12, 31, "Ui", "OnDate");
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // Min month 1 must become Calendar index 0 and max month 12 index 11, both at local
        // midnight.
        assertEquals(new GregorianCalendar(2020, 0, 1).getTimeInMillis(), picker.getMinDate());
        assertEquals(new GregorianCalendar(2020, 11, 31).getTimeInMillis(), picker.getMaxDate());
        // The button text should be the Done label set through setButton, not the dialog's
        // default.
        Button done = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Done", done.getText().toString());
        // The picker was left unchanged, so Done sends the initial selection.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ui.OnDate(2020-05-17)", sent());

        AndroidBridge.ShowDatePicker("Done", "Cancel", 2020, 5, 17, 2020, 1, 1, 2020, 12, 31, "Ui", "OnDate");
        // Cancel goes through callBack(Boolean), which sends the text false.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Ui.OnDate(false)", sent());
    }
}

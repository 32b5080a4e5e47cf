package com.bravatro.rubbishClassxiaomi;

import static com.bravatro.rubbishClassxiaomi.TestSupport.advance;
import static com.bravatro.rubbishClassxiaomi.TestSupport.openNext;
import static com.bravatro.rubbishClassxiaomi.TestSupport.startMain;
import static com.bravatro.rubbishClassxiaomi.TestSupport.tapMineRow;
import static com.bravatro.rubbishClassxiaomi.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bravatro.rubbishClassxiaomi.activity.AboutActivity;
import com.bravatro.rubbishClassxiaomi.activity.MainActivity;
import com.bravatro.rubbishClassxiaomi.dialog.ApkUpDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Jobs 3, 4 and 16's update part: the update service and the download of the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void defaultRelease() {
        System.clearProperty("stub.release");
    }

    @Test
    public void newerReleaseOpensTheDialogTwoSecondsAfterStart() throws Exception {
        release(2, "修复已知问题");
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
        advance(2000);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkUpDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.simple_tv)).getText().toString());
        dialog.findViewById(R.id.error_rl).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionOpensNothing() throws Exception {
        release(1, "无");
        startMain();
        advance(2000);
        Thread.sleep(1000);
        advance(100);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDownloadsThePackageAndStartsTheInstaller() throws Exception {
        release(2, "新版本");
        MainActivity activity = startDownload();
        Dialog dialog = ShadowDialog.getLatestDialog();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(((ProgressBar) dialog.findViewById(R.id.progress_bar)).getProgress() > 9000);
        assertFalse(dialog.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.bravatro.rubbishClassxiaomi.fileProvider", install.getData().getAuthority());
        File saved = new File(Environment.getExternalStorageDirectory(), "rubbish/apk/rubbish.apk");
        assertArrayEquals(Files.readAllBytes(new File(System.getProperty("stub.dir"), "rubbish.apk").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedDownloadSaysSoAndCloses() throws Exception {
        release(2, "新版本", "https://rest.apizza.net/apk/missing.apk");
        MainActivity activity = startDownload();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutStoragePermissionTheUpdateToasts() throws Exception {
        release(2, "新版本");
        MainActivity activity = startMain();
        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        advance(2000);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkUpDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_rl).performClick();
        String expected = activity.getString(R.string.check_storage_jurisdiction) + "！";
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutOffersTheNewerVersion() throws Exception {
        AboutActivity about = openAbout(2);
        TextView version = about.findViewById(R.id.now_version_tv);
        waitFor(() -> about.getString(R.string.up_new).equals(version.getText().toString()));
        version.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ApkUpDialog);
    }

    @Test
    public void aboutWithTheSameVersionSaysThereIsNone() throws Exception {
        TextView version = openAbout(1).findViewById(R.id.now_version_tv);
        String before = version.getText().toString();
        Thread.sleep(1000);
        TestSupport.idle();
        assertEquals(before, version.getText().toString());
        version.performClick();
        assertEquals("暂无最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Starts the app with storage granted and taps the update button of the dialog it opens. */
    private static MainActivity startDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = startMain();
        advance(2000);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkUpDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_rl).performClick();
        return activity;
    }

    /** Mine → 关于我们, with the update server offering that version. */
    private static AboutActivity openAbout(int versionCode) throws Exception {
        release(versionCode, "新版本");
        MainActivity activity = startMain();
        tapMineRow(activity, 6);
        return openNext(activity, AboutActivity.class);
    }

    private static void release(int versionCode, String content) throws Exception {
        release(versionCode, content, "https://rest.apizza.net/apk/rubbish.apk");
    }

    private static void release(int versionCode, String content, String downloadUrl) throws Exception {
        File file = File.createTempFile("release", ".properties");
        String text = "versionCode=" + versionCode + "\nmodifyContent=" + content
                + "\ndownloadUrl=" + downloadUrl + "\n";
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.release", file.getAbsolutePath());
    }
}

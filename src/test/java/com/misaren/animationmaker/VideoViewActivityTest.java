/*
 * Exercises the screen that shows a finished video. Before each test a one-second clip is made
 * with ffmpeg, and the editor's shared lists and Constant.mCopyStack are filled, so opening the
 * screen can be checked to empty them. The tests cover square playback, sharing through a content
 * URI, deletion behind a yes/no dialog, GIF conversion handing off to GifPlayActivity, and both
 * ways back to MainActivity.
 */
package com.misaren.animationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    File video;
    VideoViewActivity activity;

    @Before
    public void setUp() throws Exception {
        video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        video.getParentFile().mkdirs();
        // Makes a 32x32 blue MPEG-4 clip from ffmpeg's lavfi colour source. -y overwrites an
        // earlier clip, and discarding the output keeps an unread pipe from blocking the process.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=blue:s=32x32:d=1",
                "-c:v", "mpeg4", video.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // A non-zero exit stops the test here, before the screen is opened on a clip that is
        // missing or broken.
        assertEquals(0, ffmpeg.waitFor());
        Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        EditActivity.bitmapIDs.add(frame);
        EditActivity.bitmapTempIDs.add(frame);
        EditActivity.mSlide_Array.add(frame);
        // A non-zero selection and one entry in each collection make the reset that
        // playsSquareVideoAndEmptiesEditor checks observable.
        EditActivity.currSelection = 3;
        Constant.mCopyStack.push(frame);
        activity = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent().putExtra("KEY_LINK_VIDEO", video.getPath())).setup().get();
    }

    /**
     * Returns the target class of the next started intent. If nothing was started, the call
     * throws.
     */
    String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void playsSquareVideoAndEmptiesEditor() {
        VideoView videoView = (VideoView) activity.findViewById(R.id.myVideo);
        ShadowVideoView shadowVideo = shadowOf(videoView);
        assertEquals(video.getPath(), shadowVideo.getVideoPath());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
        // Setting both sides to the display width makes the video frame square.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width, videoView.getLayoutParams().width);
        assertEquals(width, videoView.getLayoutParams().height);

        View play = activity.findViewById(R.id.btn_play);
        // The completion callback is fired by hand because the shadow never plays to the end; the
        // play button must then reappear.
        shadowVideo.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, play.getVisibility());
        videoView.pause();
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        assertTrue(EditActivity.bitmapIDs.isEmpty());
        assertTrue(EditActivity.bitmapTempIDs.isEmpty());
        assertTrue(EditActivity.mSlide_Array.isEmpty());
        assertEquals(0, EditActivity.currSelection);
        assertTrue(Constant.mCopyStack.isEmpty());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AnimationMaker/Gif").isDirectory());
    }

    @Test
    public void shareOffersContentUriOfVideo() {
        activity.OnShare(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video must go out as a content URI under the app's provider authority, not as a file
        // URI.
        assertEquals("content", stream.getScheme());
        assertEquals("com.misaren.animationmaker.provider", stream.getAuthority());
    }

    @Test
    public void deleteRemovesVideoOnlyOnYes() {
        activity.OnDelete(null);
        // Choosing no must leave the file in place and start nothing. Idling the looper first lets
        // any work posted by the click run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.OnDelete(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        // After yes, a media-scan broadcast for the deleted file's URI must be sent and
        // MainActivity started.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(video), scan.getData());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void gifReplacesOlderOneAndPlays() throws Exception {
        File gif = new File(Environment.getExternalStorageDirectory(), "AnimationMaker/Gif/clip.gif");
        // A stale non-GIF file sits at the target path, so the GIF8 header check below proves the
        // conversion replaced it.
        FileWriter old = new FileWriter(gif);
        old.write("old");
        old.close();

        activity.OnGif(null);
        Intent started = null;
        // Waits in real time for the conversion: every 100 ms for up to 600 rounds, about a
        // minute, idling the main looper so that posted results arrive.
        for (int i = 0; i < 600 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(GifPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(gif.getPath(), started.getStringExtra("KEY_LINK_VIDEO"));
        byte[] head = new byte[4];
        new FileInputStream(gif).read(head);
        assertEquals("GIF8", new String(head));
        assertTrue(activity.isFinishing());

        GifPlayActivity player = Robolectric.buildActivity(GifPlayActivity.class, started).setup().get();
        WebView web = (WebView) player.findViewById(R.id.gifWeb);
        assertEquals("file://" + gif.getPath(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backButtonAndSystemBackOpenMain() {
        // The on-screen back image and the system back key must each start MainActivity.
        activity.findViewById(R.id.imageViewBack).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }
}

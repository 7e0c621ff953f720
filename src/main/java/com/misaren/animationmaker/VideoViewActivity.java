/*
 * Plays an MP4 whose path arrives in the intent and lets the user share it, delete it or turn it
 * into a GIF. On creation it empties the shared frame lists of EditActivity and Constant, makes
 * sure the GIF folder exists, and sizes the player as a square of screen width. The GIF is made by
 * MakeGif, which runs an ffmpeg process on a worker thread through make. make reads ffmpeg's error
 * stream line by line, durationToProgress parses it, and updateProgress posts each time value to
 * the progress dialog on the main thread. When the process ends, GifPlayActivity opens if the GIF
 * file exists; otherwise a toast says it was not made.
 */
package com.misaren.animationmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.videolib.libffmpeg.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoViewActivity extends Activity {

    /**
     * Set from the intent in onCreate and used afterwards by playback, sharing, deleting and make.
     */
    public static String linkVideo;
    /**
     * The screen sizes are filled in onCreate; DURATION_FRAME comes from the "KEY_DURATION" extra
     * and is 1.0 if that extra is missing.
     */
    public static int widthScreen , heightScreen;public static float DURATION_FRAME;
    /**
     * Replaced by a new task on each OnGif call.
     */
    static MakeGif task;
    VideoView myVideo;
    ImageView btn_play;
    ImageView imageViewBack;
    String outFile,output,outVideo,filenm;
    String[] args;
    /**
     * Created and shown in the MakeGif constructor; updateProgress and onPostExecute then use this
     * same instance.
     */
    XProgressDialog dialog;
    /**
     * The percentage shown in the dialog, worked out in updateProgress.
     */
    double percen=0;
    /**
     * Set when a "Duration:" line is parsed and kept for the later time= lines of the same run.
     */
    private float durationSecond;
    /**
     * Matches "time=" followed by a HH:MM:SS.xx value; the unescaped dot there matches any
     * character.
     */
    String timeRe = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Progress from the last line that had a time= value, returned for lines that have none.
     */
    int last = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_videoview);
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // GIFs go to <external storage>/<folder_name>/<gif_folder_name>; mkdirs also creates
            // any missing parent folder.
            output=Environment.getExternalStorageDirectory()+"/"+getString(R.string.folder_name)+"/"+getString(R.string.gif_folder_name);
            if (!new File(this.output).exists()) {
                new File(this.output).mkdirs();
            }
            // removeAll with the list itself empties it, so nothing from the last project is left
            // in these shared static lists.
            if (EditActivity.bitmapIDs != null) {
                EditActivity.bitmapIDs.removeAll(EditActivity.bitmapIDs);
            }
            if (EditActivity.bitmapTempIDs != null) {
                EditActivity.bitmapTempIDs.removeAll(EditActivity.bitmapTempIDs);
            }
            EditActivity.currSelection = 0;
            if (EditActivity.mSlide_Array != null) {
                EditActivity.mSlide_Array.removeAll(EditActivity.mSlide_Array);
            }
            if (Constant.mCopyStack != null) {
                Constant.mCopyStack.removeAll(Constant.mCopyStack);
            }
            // The default display's width and height, in pixels.
            Display display = getWindowManager().getDefaultDisplay();
            widthScreen = display.getWidth();
            heightScreen = display.getHeight();
            btn_play = (ImageView) findViewById(R.id.btn_play);
            btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play button is hidden while the video plays and is shown again on
                    // completion, on share and on delete.
                    btn_play.setVisibility(View.GONE);
                    myVideo.start();
                }
            });

            myVideo = (VideoView) findViewById(R.id.myVideo);
            linkVideo = getIntent().getStringExtra("KEY_LINK_VIDEO");
            Log.e("link",linkVideo);
            DURATION_FRAME = getIntent().getFloatExtra("KEY_DURATION",1.0f);
            // Playback is asked for right after the path is set; the VideoView starts once the
            // file is prepared.
            myVideo.setVideoPath(linkVideo);
            myVideo.start();
            myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    btn_play.setVisibility(View.VISIBLE);
                }
            });
            // Width and height are both the screen width, so a 1080 px wide screen gives a 1080 x
            // 1080 player.
            ViewGroup.LayoutParams lp = myVideo.getLayoutParams();
            lp.width = widthScreen;
            lp.height = widthScreen;
            imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
            imageViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void OnShare(final View view)
    {
        if(myVideo!=null && myVideo.isPlaying()) {
            myVideo.pause();
            btn_play.setVisibility(View.VISIBLE);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri photoURI;
        // FileProvider turns the file path into a content URI under the authority "<package
        // name>.provider", which must match a provider declared in the manifest.
        photoURI= FileProvider.getUriForFile(VideoViewActivity.this,
                getPackageName() + ".provider",
                new File(linkVideo));
        try {
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The video MIME type and a "Share via" chooser let the user pick any app that accepts
        // videos.
        shareIntent.setType("video/*");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
    public void OnDelete(View view)
    {
        if(myVideo.isPlaying()) {
            myVideo.pause();
            btn_play.setVisibility(View.VISIBLE);
        }
        // Deleting happens only after the YES button of this confirm dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoViewActivity.this,R.style.AppDialogTheme);
        builder.setMessage("Are You Sure To Delete Video ?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File f=new File(linkVideo);
                f.delete();
                // After the file is removed, a media scan is requested so galleries stop listing
                // it; the user is then taken to MainActivity.
                RefreshGallery(linkVideo);
                Intent openGallery = new Intent(VideoViewActivity.this, MainActivity.class);
                startActivity(openGallery);
                finish();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    public void OnGif(View view)
    {
        Log.e("inGif","yes");
        // The MakeGif constructor shows the progress dialog on this UI thread before execute hands
        // make to a worker thread.
        task = new MakeGif();
        task.execute();
    }
    void make() {
        // The GIF is named after the video, e.g. ".../clip.mp4" gives "clip", so outVideo is
        // output/clip.gif.
        outFile = linkVideo.substring(linkVideo.lastIndexOf("/")+1).replace(".mp4", "");
        outVideo = output+File.separator+outFile+".gif";
        File file = new File(outVideo);
        // An old GIF with the same name is removed first, since ffmpeg asks before overwriting and
        // onPostExecute judges success by the file existing.
        if(file.exists()){
            file.delete();
        }
        // ffmpeg reads linkVideo, writes 15 frames per second and picks the GIF format from the
        // ".gif" extension of outVideo.
        String[] args = new String[] { FileUtils.getFFmpeg(this),
                "-i", linkVideo,
                "-r", "15",
                "-preset","ultrafast",
                outVideo };
        System.gc();
        Process process = null;
        try {
            Log.e("doinBG","yes");
            Log.e("argsss",args.toString());
            // Passing an argument array runs ffmpeg without a shell, so paths containing spaces
            // stay single arguments.
            process = Runtime.getRuntime().exec(args);
            // Until the process ends, its error stream, where ffmpeg writes its duration and
            // progress lines, is read to the end, and each line goes to durationToProgress;
            // reading it also keeps the pipe from filling.
            while (!com.videolib.libffmpeg.Util.isProcessCompleted(process)) {
                BufferedReader errorStreamReader = new BufferedReader(
                        new InputStreamReader(process.getErrorStream()));
                String line = "";
                while ((line = errorStreamReader.readLine()) != null) {
                    Log.e("process",line);
                    durationToProgress(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A GIF left half-made by a failed read is removed, so that it is not opened.
            new File(outVideo).delete();
        } finally {
            // The process is destroyed whether the run completed or failed with an IOException.
            com.videolib.libffmpeg.Util.destroyProcess(process);
        }
    }
    /**
     * Takes the video's length from ffmpeg's "Duration:" line and converts each time= value in a
     * line to seconds, e.g. "time=00:01:02.50" is 0*3600 + 1*60 + 2.5 = 62.5. Progress against the
     * length is not capped. Lines without "time=" return the previous value unchanged.
     */
    private int durationToProgress(String output) {
        Matcher d = Pattern.compile("Duration: (\\d\\d):(\\d\\d):(\\d\\d.\\d\\d)").matcher(output);
        if (d.find()) {
            durationSecond = Float.valueOf(d.group(1))*3600 + Float.valueOf(d.group(2))*60 + Float.valueOf(d.group(3));
        }
        Pattern pattern = Pattern.compile(timeRe);
        Matcher m = pattern.matcher(output);
        if (!TextUtils.isEmpty(output)&&output.contains("time=")) {
            int progress = 0;
            // A line can hold more than one time= value; each is sent to the dialog, and the
            // progress of the last one is kept.
            while (m.find()) {
                String time = m.group();
                time = time.substring(time.lastIndexOf('=') + 1);
                String[] units = time.split(":");
                float hour = Float.valueOf(units[0])*3600;
                float min = Float.valueOf(units[1])*60;
                float sec = Float.valueOf(units[2]);
                float totalSecond = hour + min +sec;
                Log.e("time", "totalSecond:" +totalSecond);
                // For example, 31 s of a 62 s video gives 100 * 31 / 62 = 50.
                progress = (int) (100f * totalSecond / durationSecond);
                updateProgress( totalSecond);
            }
            last = progress;
        }else {
            Log.e("time", "not contain time "+output);
            return last;
        }
        return last;
    }
    private void updateProgress(final float time) {
        // make runs on the worker thread, so the dialog change is posted to the main looper, the
        // only thread that may touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // durationSecond is the video's length. The shown percent is time*100/length plus
                // 15, capped at 100: 2 s of a 5 s video gives 40 + 15 = 55%, and from 4.25 s on
                // it shows 100%.
                percen = time*100/durationSecond;
                if(percen+15>100){
                    percen=100;
                }else{
                    percen=percen+15;
                }
                // "%.0f" rounds to a whole number, so 55.4 is shown as "55%".
                dialog.setMessage("Making Gif..." + String.format("%.0f", percen)+"%");
            }
        });
    }
    public void RefreshGallery(String fileFullName)
    {
        // From API 19 a single-file scan request is sent; older versions get a media-mounted
        // broadcast that points at the file.
        if(Build.VERSION.SDK_INT >= 19)
        {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(fileFullName);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        }
        else
        {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(new File(fileFullName))));
        }
    }
    /**
     * The constructor runs on the thread that creates the task and shows the dialog,
     * doInBackground calls make on a worker thread, and onPostExecute runs on the UI thread when
     * make returns.
     */
    private class MakeGif extends AsyncTask<Void, Void,Void> {
        public MakeGif() {
            Log.e("makeGif","yes");
            dialog = new XProgressDialog(VideoViewActivity.this, "Making Gif...", 3);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.e("doinBG","yes");
            make();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {}

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.e("postexec","yes");
            dialog.dismiss();
            // The file's existence is the only test of success; after an IOException in make it
            // has been deleted, so that case also shows "Gif Not Made".
            if (!new File(outVideo).exists()) {
                Toast.makeText(VideoViewActivity.this, "Gif Not Made", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent gifActivity = new Intent(VideoViewActivity.this, GifPlayActivity.class);
            // The GIF path is sent under the same "KEY_LINK_VIDEO" key that this screen reads for
            // its video.
            gifActivity.putExtra("KEY_LINK_VIDEO",outVideo);
            startActivity(gifActivity);
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        try {
            // Back always opens MainActivity and finishes this screen.
            startActivity(new Intent(VideoViewActivity.this,MainActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

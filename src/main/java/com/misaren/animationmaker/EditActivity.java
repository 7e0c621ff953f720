package com.misaren.animationmaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The editor: opens with Constant.startBmp as the starting picture. Its static lists and
 * selection are emptied by VideoViewActivity once a video is finished.
 */
public class EditActivity extends Activity {
    public static ArrayList<Bitmap> bitmapIDs = new ArrayList<Bitmap>();
    public static ArrayList<Bitmap> bitmapTempIDs = new ArrayList<Bitmap>();
    public static ArrayList<Bitmap> mSlide_Array = new ArrayList<Bitmap>();
    public static int currSelection = 0;
    ImageView imageViewStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        imageViewStart = (ImageView) findViewById(R.id.imageViewStart);
        imageViewStart.setImageBitmap(Constant.startBmp);
    }
}

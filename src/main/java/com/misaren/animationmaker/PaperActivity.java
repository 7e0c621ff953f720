/*
 * Shows a grid of the app's bundled background images and starts the editor with the one the user
 * taps. BackgroundAdapter draws each entry of bgIDs through Universal Image Loader, so a grid
 * position is also the index into bgIDs. A tap decodes that drawable into the shared
 * Constant.startBmp, starts EditActivity, shows the interstitial if it has loaded, and finishes
 * this screen. Back, from the system key or the back image, opens MainActivity instead.
 */
package com.misaren.animationmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class PaperActivity extends Activity {
    GridView gridView;
    BackgroundAdapter backgroundAdapter;
    ImageView iv_back;
    /**
     * Set to false when a background is tapped and to true at the start of onBackPressed.
     */
    boolean IsBack = false;
    /**
     * Loaded in onCreate and shown only if it has finished loading by the time a background is
     * picked.
     */
    InterstitialAd mInterstitialAd;
    /**
     * The order here fixes the grid: getCount returns its length (20) and both getView and the
     * click handler index it by position, so one added drawable adds one cell.
     */
    Integer[] bgIDs = {
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7,
            R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11,
            R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,
            R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19,
            R.drawable.bg20};

    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_paper);

            // The ad request starts at once so it may be ready before the user taps; if it is not,
            // navigation goes on without an ad.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mInterstitialAd.loadAd(adRequest);
            Log.e("InCreate","YES");
            iv_back = (ImageView) findViewById(R.id.btn_back);

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            gridView = (GridView) findViewById(R.id.gridView);
            // The application context is used for the inflater, the image loader and the display
            // metrics that size each cell.
            backgroundAdapter = new BackgroundAdapter(this.getApplicationContext());
            gridView.setAdapter(backgroundAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        final int position, long id) {
                    try {
                        IsBack = false;
                        // The full-size drawable is decoded into the shared static field before
                        // EditActivity starts; position indexes bgIDs directly, because getItemId
                        // returns the position.
                        Constant.startBmp = BitmapFactory.decodeResource(getResources(), bgIDs[position]);
                        // The editor is started first, then the ad is shown if it is ready, and
                        // then this screen is finished so it is not in the back stack.
                        startActivity(new Intent(getApplicationContext(), EditActivity.class));

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.toString();
        }
    }

    public class BackgroundAdapter extends BaseAdapter {
        private Context context;
        LayoutInflater mInflater;
        protected ImageLoader image_loader;
        DisplayImageOptions image_loader_options;

        public BackgroundAdapter(Context applicationContext) {
            try {
                context = applicationContext;
                mInflater = LayoutInflater.from(context);
                // ImageLoader is a process-wide singleton, so it is configured with defaults here
                // before getView calls displayImage.
                image_loader = ImageLoader.getInstance();
                image_loader.init(ImageLoaderConfiguration.createDefault(context));
                // ic_loader stands in while an image loads, for an empty URI and on failure;
                // images are cached in memory and on disk, and RGB_565 stores 2 bytes per pixel
                // instead of ARGB_8888's 4.
                image_loader_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_loader)
                        .showImageForEmptyUri(R.drawable.ic_loader).showImageOnFail(R.drawable.ic_loader)
                        .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return bgIDs.length;
        }

        @Override
        public Object getItem(int position) {
            // Both the item and its id are the position itself; nothing looks up a separate
            // object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            AppViewHolder viewHolder;
            // A view is inflated only when no recycled view is given; the holder kept in its tag
            // saves repeating findViewById for reused cells.
            if (rowView == null) {
                try {
                    rowView = mInflater.inflate(R.layout.eachimage, null);
                    viewHolder = new AppViewHolder();
                    viewHolder.imageView = (ImageView) rowView.findViewById(R.id.imageView);
                    rowView.setTag(viewHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If inflation fails, null is returned for this cell.
                    return null;
                }
            }
            viewHolder = (AppViewHolder) rowView.getTag();
            image_loader.displayImage("drawable://" + bgIDs[position], viewHolder.imageView, image_loader_options);
            // Each cell is full width and a quarter of the screen height, e.g. 1920 px tall gives
            // 480 px cells; it is set on every call, recycled cells included.
            rowView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    context.getResources().getDisplayMetrics().heightPixels / 4));
            return rowView;
        }
    }

    class AppViewHolder {
        ImageView imageView;
    }

    @Override
    public void onBackPressed() {
        // Since IsBack becomes true right before the test, back opens MainActivity and finishes
        // this screen.
        IsBack=true;
        try {
            if(IsBack){
                startActivity(new Intent(PaperActivity.this,MainActivity.class));
                finish();

            }else {
                startActivity(new Intent(getApplicationContext(), EditActivity.class));
                finish();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

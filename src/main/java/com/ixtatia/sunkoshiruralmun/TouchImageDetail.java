/*
 * Full-screen zoomable viewer that pages through a list of image paths with horizontal flings.
 * Callers fill the static images list and set position before starting the activity. onCreate
 * shows the image at position, and each fling moves position by one within the list bounds and
 * reloads the view. Images are read from local files in the app's external files directory, named
 * by the last segment guessed from a base URL plus the stored path.
 */
package com.ixtatia.sunkoshiruralmun;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.webkit.URLUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

public class TouchImageDetail extends AppCompatActivity{
    private static final String TAG = "MyTouchImageDetail";

    /**
     * Static state shared with whoever starts this activity; it is the index into images and keeps
     * its last value in the process after the activity closes.
     */
    public static int position;
    public static ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touchimagedetail_activity);

        final PhotoView iv = findViewById(R.id.gallery_touchimageview);

        iv.setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Swipe right shows the previous image, swipe left the next one
                if (velocityX > 0) {
                    // Clamps at the first image, so from position 1 or 0 the result is 0.
                    if (0 >= position - 1)
                        position = 0;
                    else
                        position--;
                } else {
                    // Clamps at the last image: with 5 images, position 3 moves to 4, and position
                    // 4 stays 4.
                    if (images.size() - 1 <= position + 1)
                        position = images.size() - 1;
                    else
                        position++;
                }

                String BASE_URL = "http://gallery-host.example";

                // Only the file name matters here. The URL just gives guessFileName a path to take
                // the last segment from, and that file must already exist locally.
                final String name = URLUtil.guessFileName(BASE_URL + images.get(position), null, null);
                // Memory and disk caching are both off, so the file on disk is read anew on every
                // swipe; dontAnimate shows the new image without a fade.
                Glide.with(TouchImageDetail.this.getApplicationContext())
                        .load(Uri.fromFile(new File(getExternalFilesDir(null) + File.separator + name)))
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .apply(new RequestOptions().dontAnimate())
                        .into(iv);
                // Returning true marks the fling as handled.
                return true;
            }
        });

        String BASE_URL = "http://gallery-host.example";
        final String name = URLUtil.guessFileName(BASE_URL + images.get(position), null, null);
        Glide.with(this)
                .load(Uri.fromFile(new File(getExternalFilesDir(null) + File.separator + name)))
                .apply(new RequestOptions().skipMemoryCache(true))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(iv);
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

}

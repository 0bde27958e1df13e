/*
 * Fills a GridView from the static images list through an anonymous ArrayAdapter. Its cells are
 * plain ImageViews that Glide fills from files in the external files dir. The static fields carry
 * the data between screens. A caller fills them before starting this activity, and a tap passes
 * the same list and the tapped index to TouchImageDetail's static fields in the same way. Because
 * the fields are static, whatever was set last is what any screen reading them sees.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one gallery: its title and the local copies of its images. Both static fields must be set
 * before this activity starts. A tap opens the image in TouchImageDetail.
 */
public class Gallery0Activity extends AppCompatActivity {

    /**
     * The list holds server paths such as "/uploads/gallery/sabha1.png". Only their last segment
     * is used, to find the local file.
     */
    public static ArrayList<String> images = new ArrayList<>();
    public static String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery0);

        TextView galleryTitle = findViewById(R.id.gallery_title);
        galleryTitle.setText(title);

        GridView gallery = findViewById(R.id.gallery_grid);
        // Resource id 0 is never inflated, because getView below builds every cell itself.
        gallery.setAdapter(new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled convertView can be cast to ImageView because this adapter only ever
                // creates ImageViews.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // Each cell fills its column's width and is 300 px high. CENTER_CROP fills that
                // box and crops the image's overflow.
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only the file name taken from the end of the path matters here, so the host
                // prefix has no effect on which local file is read.
                String filename = URLUtil.guessFileName("http://gallery-host.example" + getItem(position), null, null);
                // Caches are skipped so that a re-downloaded file with the same name is shown
                // anew.
                Glide.with(Gallery0Activity.this)
                        .load(Uri.fromFile(new File(getExternalFilesDir(null) + File.separator + filename)))
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(imageView);
                return imageView;
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The viewer receives this same list object, not a copy, along with the tapped
                // index.
                TouchImageDetail.images = images;
                TouchImageDetail.position = position;
                startActivity(new Intent(view.getContext(), TouchImageDetail.class));
            }
        });
    }
}

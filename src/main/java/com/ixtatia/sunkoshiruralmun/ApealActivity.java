/*
 * Reads the JSON array stored under "appeals" in the "MyPrefsFile" preferences and inflates one
 * apeal_item row for each element into apeal_list. Each row's image is loaded from a file in the
 * external files dir, named from the last segment of the stored path. CommonFunctions.localFile
 * builds the same name, so the row finds the file that downloadfile saved. A JSON error is only
 * logged and ends the loop where it occurs: rows added before it stay on screen and later ones are
 * dropped.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the appeals stored under "appeals": each one's heading, text and the local copy of its
 * image. With nothing stored the screen shows only its title.
 */
public class ApealActivity extends AppCompatActivity {

    private static final String TAG = "MyApealActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apeal);

        TextView title = findViewById(R.id.apeal_title);
        // The title is the app_type string resource followed by a fixed suffix, so the heading
        // follows that resource.
        title.setText(getString(R.string.app_type) + "को अपील");

        LinearLayout apealList = findViewById(R.id.apeal_list);
        String appeals = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("appeals", null);
        // Without stored appeals no rows are inflated.
        if (appeals == null) return;

        try {
            JSONArray appealArray = new JSONArray(appeals);
            for (int i = 0; i < appealArray.length(); i++) {
                JSONObject appeal = appealArray.getJSONObject(i);
                // attachToRoot is false, so the row takes apeal_list's layout params but is added
                // only at the end of the loop, after its texts and image are set.
                View row = getLayoutInflater().inflate(R.layout.apeal_item, apealList, false);
                ((TextView) row.findViewById(R.id.apeal_heading)).setText(appeal.getString("heading"));
                ((TextView) row.findViewById(R.id.apeal_text)).setText(appeal.getString("text"));
                String image = appeal.getString("image");
                // "undefined" stands for an appeal with no image, and Glide is never called for
                // that row.
                if (!image.equals("undefined")) {
                    // guessFileName needs a full URL, so the stored path gets a host prefix, but
                    // only its last segment gives the name, e.g. "/uploads/x.png" gives "x.png".
                    String filename = URLUtil.guessFileName("http://portal.example" + image, null, null);
                    // Memory and disk caches are both skipped, so a file that cleancache deleted
                    // and a later download replaced under the same name is read from disk again.
                    Glide.with(this)
                            .load(Uri.fromFile(new File(getExternalFilesDir(null) + File.separator + filename)))
                            .apply(new RequestOptions().skipMemoryCache(true))
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into((ImageView) row.findViewById(R.id.apeal_image));
                }
                apealList.addView(row);
            }
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }
    }
}

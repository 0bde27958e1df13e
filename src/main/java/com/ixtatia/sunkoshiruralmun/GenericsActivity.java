/*
 * Lists generic items (heading, text, file, date) stored in shared preferences under the key held
 * in the static key field, under the header text from the static title field. Callers set both
 * fields before starting the activity. The stored value is either an object with a "data" array or
 * a bare array. An item without "type" is treated as a gallery, and its "image" field holds a JSON
 * array of photo paths. A tap opens a PDF viewer for .pdf files, TouchImageDetail for other files,
 * or Gallery0Activity for galleries, handing data over through those activities' static fields.
 * The nested adapter binds each row and loads intro images from the app's external files
 * directory.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixtatia.sunkoshiruralmun.Models.Generics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GenericsActivity extends AppCompatActivity {

    private static final String TAG = "MyGenericsActivity";
    MyRecyclerViewAdapter adapter;
    /**
     * Built in onCreate and used only by the click handler to open PDFs.
     */
    private MyPdfViewer myPdfViewer;
    /**
     * The local TextView named title in onCreate shadows this field, which is why the field is
     * read through the class name there.
     */
    public static String title = "";
    public static String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generics);

        myPdfViewer = new MyPdfViewer(this);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        TextView title = findViewById(R.id.activity_generics_title);
        title.setText(GenericsActivity.title);

        // When the key is absent this is null, and the whole list setup below is skipped, leaving
        // the screen with only the header.
        String stored = sharedPreferences.getString(key, null);
        JSONArray items = null;

        if(stored != null) {
            final ArrayList<Generics> generics_list = new ArrayList<>();

            //show the recyclerview data
            try {
                // nextValue parses just the first value, so the code can tell '{"data":[...]}'
                // apart from '[...]' before parsing fully.
                Object json = new JSONTokener(stored).nextValue();
                if (json instanceof JSONObject)
                    items = new JSONObject(stored).getJSONArray("data");
                else if (json instanceof JSONArray)
                    items = new JSONArray(stored);

                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // Items with "type" take their file from "file". Others get their file from
                    // "image" and the fixed type "galleries". A missing key throws, which ends the
                    // loop but keeps the items already added.
                    if(item.has("type")){
                        generics_list.add(new Generics(item.getInt("id"), item.getString("heading"), item.getString("text"), item.getString("file"), item.getString("date_pick"), item.getString("type")));
                    }else {
                        generics_list.add(new Generics(item.getInt("id"), item.getString("heading"), item.getString("text"), item.getString("image"), item.getString("date_pick"), "galleries"));
                    }
                }

            } catch (JSONException e) {
                Log.d(TAG, e.toString());
            }

            RecyclerView recyclerView = findViewById(R.id.recycler_view_generics);
            // A fresh LinearLayoutManager is vertical by default, so the dividers fall between
            // rows.
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                    new LinearLayoutManager(GenericsActivity.this).getOrientation()));

            // set up the RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MyRecyclerViewAdapter(this, generics_list);
            recyclerView.setAdapter(adapter);
            adapter.setClickListener(new MyRecyclerViewAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // generics_list is the same list the adapter was given, so the clicked
                    // position indexes the same item that was shown.
                    Generics generics = generics_list.get(position);
                    // The text "undefined" marks an item with no file. Gallery items are handled
                    // in the second branch, even when they have a file value.
                    if(!generics.getFile().equals("undefined") && !generics.getType().equals("galleries") ) {

                        // The name is derived exactly as in onBindViewHolder, which gives the
                        // local file name in the external files directory that openPdf later
                        // opens.
                        String filename = URLUtil.guessFileName("http://app-server.example" + generics.getFile(), null, null);
                        // The extension keeps its dot: "/uploads/report.pdf" gives "report.pdf"
                        // and then ".pdf".
                        String ext = filename.substring(filename.lastIndexOf("."));
                        if (ext.equals(".pdf")) {
                            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);
                            view.startAnimation(animation);
                            myPdfViewer.openPdf(filename);
                        } else {
                            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);
                            view.startAnimation(animation);
                            Intent intent = new Intent(view.getContext(), TouchImageDetail.class);
                            ArrayList<String> photos = new ArrayList<>();
                            photos.add(generics.getFile());
                            // TouchImageDetail receives its photo list and start index through
                            // static fields, so these must be set before startActivity.
                            TouchImageDetail.images = photos;
                            TouchImageDetail.position = 0;
                            startActivity(intent);
                        }
                    }else if( generics.getType().equals("galleries")){
                        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);

                        view.startAnimation(animation);
                        Intent intent = new Intent(view.getContext(), Gallery0Activity.class);
                        ArrayList<String> photos = new ArrayList<>();
                        try {
                            // If the value is not a valid JSON array, the exception is logged and
                            // no gallery opens.
                            JSONArray jsonArray = new JSONArray(generics.getFile());
                            for(int i=0; i<jsonArray.length(); i++){
                                photos.add(jsonArray.getString(i));
                            }
                            // Gallery0Activity reads its images and title from static fields, so
                            // they are assigned before the start.
                            Gallery0Activity.images = photos;
                            Gallery0Activity.title = generics.getHeading();
                            startActivity(intent);

                        } catch (JSONException e) {
                            Log.d(TAG, e.toString());
                        }

                    }

                }
            });


        } // stored != null

    }

    /**
     * Adapter over the caller's list reference; it copies nothing, so the caller's list and this
     * adapter stay in step.
     */
    public static class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private List<Generics> mData;
        private LayoutInflater mInflater;
        private ItemClickListener mClickListener;
        /**
         * Needed for Glide and for resolving the external files directory when loading images.
         */
        private Context context;

        // data is passed into the constructor
        MyRecyclerViewAdapter(Context context, List<Generics> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.context = context;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.recycler_view_generics_item, parent, false);
            return new ViewHolder(view);
        }

        // binds the data to the TextView in each row
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            String heading = mData.get(position).getHeading();
            holder.heading.setText(heading);

            String file = mData.get(position).getFile();
            // Only items typed "intro" that have a file get an image. Every other row clears its
            // image, so a recycled holder does not keep an earlier picture.
            if(!file.equals("undefined") && mData.get(position).getType().equals("intro") ) {
                String filename = URLUtil.guessFileName("http://app-server.example" + file, null, null);
                File photo = new File(context.getExternalFilesDir(null) + File.separator + filename);
                // Memory and disk caching are both turned off, so a local file replaced under the
                // same name is read again.
                Glide.with(context).load(Uri.fromFile(photo)).apply(new RequestOptions().skipMemoryCache(true)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.imageView);
            }else {
                holder.imageView.setImageDrawable(null);
            }

            String date = mData.get(position).getDate();
            // org.json getString returns the text "null" for a JSON null, and such dates are
            // hidden.
            if (!date.equals("null")) {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(date);
            } else {
                // Both visibility and text are reset, because a recycled holder may have shown a
                // date before.
                holder.date.setVisibility(View.GONE);
                holder.date.setText("");
            }


            String text = mData.get(position).getText();
            if (!text.equals("null")) {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(text);
            } else {
                holder.textView.setVisibility(View.GONE);
                holder.textView.setText("");
            }

        }

        // total number of rows
        @Override
        public int getItemCount() {
            return mData.size();
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView heading;
            TextView textView;
            ImageView imageView;
            TextView date;

            ViewHolder(View itemView) {
                super(itemView);
                heading = itemView.findViewById(R.id.generics_heading);
                textView = itemView.findViewById(R.id.generics_text);
                imageView = itemView.findViewById(R.id.generics_image);
                date = itemView.findViewById(R.id.generics_date);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Clicks are ignored until a listener is set; the position is forwarded as the
                // adapter reports it at click time.
                if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        // allows clicks events to be caught
        void setClickListener(ItemClickListener itemClickListener) {
            // Only one listener is kept; each call replaces the previous one.
            this.mClickListener = itemClickListener;
        }

        // the caller implements this method to respond to click events
        public interface ItemClickListener {
            void onItemClick(View view, int position);
        }
    }


}

package com.ixtatia.sunkoshiruralmun;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches every feed and stores each raw response in MyPrefsFile under its key. It downloads the
 * files those feeds reference into the external files dir, then opens MainActivity once enough
 * responses have been handled.
 */
public class SplashScreen extends AppCompatActivity {
  private static final String TAG = "MySplashScreen";
    /**
     * Must equal the number of parse_json_array and parse_json_object calls in onCreate, 8 + 8 =
     * 16. A smaller value opens MainActivity before every feed is stored, and a larger one means
     * the success path never opens it.
     */
    private static int api_total=16;
    /**
     * Volley delivers responses on the main thread, so this plain counter is incremented without
     * synchronisation.
     */
    private int api_count=0;
    private CommonFunctions commonFunctions;


      /**
         * called when the activity is first created.
         */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Must be created before any request is queued, because every response handler calls into
        // it.
        commonFunctions=new CommonFunctions(this);
            // check server availability
            servercheck();
            //initialize api counter
            api_count=0;
            // Calling json array functions with url and key
            parse_json_array("http://portal.example/api/generics/intro?hash=YOUR_API_HASH","intro");
            parse_json_array("http://portal.example/api/appeals?hash=YOUR_API_HASH","appeals");
            parse_json_array("http://portal.example/api/posts?hash=YOUR_API_HASH","posts");
            parse_json_array("http://portal.example/api/sections?hash=YOUR_API_HASH","sections");
            parse_json_array("http://portal.example/api/peoples/representative?hash=YOUR_API_HASH", "representative");
            parse_json_array("http://portal.example/api/peoples/employee?hash=YOUR_API_HASH", "employee");
            parse_json_array("http://portal.example/api/peoples/palika?hash=YOUR_API_HASH", "palika");
            parse_json_array("http://portal.example/api/contacts?hash=YOUR_API_HASH", "contacts");
            // Calling json object functions with url and key
            parse_json_object("http://portal.example/api/generics/kar?page=1&hash=YOUR_API_HASH", "kar");
            parse_json_object("http://portal.example/api/generics/badapatra?page=1&hash=YOUR_API_HASH", "badapatra");
            parse_json_object("http://portal.example/api/generics/plan?page=1&hash=YOUR_API_HASH", "plan");
            parse_json_object("http://portal.example/api/generics/notice?page=1&hash=YOUR_API_HASH", "notice");
            parse_json_object("http://portal.example/api/generics/bolpatra?page=1&hash=YOUR_API_HASH", "bolpatra");
            parse_json_object("http://portal.example/api/generics/application?page=1&hash=YOUR_API_HASH", "application");
            parse_json_object("http://portal.example/api/galleries?page=1&hash=YOUR_API_HASH", "galleries");
            parse_json_object("http://portal.example/api/generics/other?page=1&hash=YOUR_API_HASH", "other");
            //Calling to download file
            download_privacy();
    }

    /**
     * called to download and store files from json array APIs.
     */
    private void parse_json_array(String url, final String key) {// Creates the array request object with its response
        //getting the json array from the server

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // The old response is read before the new one is put, so cleancache can compare
                // the previous data with the current data.
                SharedPreferences.Editor preferencesEditor=getSharedPreferences("MyPrefsFile",MODE_PRIVATE).edit();//caching data
                String previous_response= getSharedPreferences("MyPrefsFile",MODE_PRIVATE).getString(key,null);
                preferencesEditor.putString(key, response);
                preferencesEditor.apply();

                try {
                    //Initialise a new JSONArray
                    JSONArray jsonArray = new JSONArray(response);
                    //looping through each and every json object
                    for (int i = 0; i < jsonArray.length(); i++) {
                        //getting json object from array
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                       // This runs once for every item that has "file" or "image", each time with
                       // the same two whole responses.
                       if(jsonObject.has("file") || jsonObject.has("image")) { //Call cachecleaning if this json available
                           commonFunctions.cleancache(previous_response,response);
                       }

                        // "file" is checked first, so an item carrying both keys only has its file
                        // downloaded.
                        if (jsonObject.has("file")) {// if object has file to download
                            String file_location = jsonObject.getString("file");
                            if(!file_location.equals("undefined")) {
                                String fullpath = "http://portal.example" + file_location;
                                // Local files are keyed by name alone, e.g. "/uploads/docs/x.pdf"
                                // is stored as "x.pdf".
                                String filename = URLUtil.guessFileName(fullpath, null, null);
                                File filepath = new File(getExternalFilesDir(null) + File.separator + filename);
                                // Files already on disk are never fetched again. A file only comes
                                // down anew after its local copy is gone.
                                if (!filepath.exists()) { //if file does not already exist
                                    commonFunctions.downloadfile(fullpath); //call to download file
                                }
                            }

                        } else if (jsonObject.has("image")) {//if json has image
                            //convert json object to json array
                            if (jsonObject.get("image") instanceof JSONArray) {
                                JSONArray imageArray = jsonObject.getJSONArray("image"); //gets json image array
                                for (int j = 0; j < imageArray.length(); j++) { //loooping through each image
                                    if(!imageArray.getString(j).equals("undefined")){
                                        String fullpath = "http://portal.example" + imageArray.getString(j);
                                        String filename = URLUtil.guessFileName(fullpath, null, null);
                                        //check if file exists in cache
                                        File filepath = new File(getExternalFilesDir(null) + File.separator + filename);
                                        if (!filepath.exists()) {
                                            commonFunctions.downloadfile(fullpath);//donwload file if not existing in cache
                                        }
                                    }

                                }
                            } else { //If jsonobject has only 1 image file with string data type
                                String file_location = jsonObject.getString("image");
                                if(!file_location.equals("undefined")) {
                                    String fullpath = "http://portal.example" + file_location;
                                    String filename = URLUtil.guessFileName(fullpath, null, null);
                                    File filepath = new File(getExternalFilesDir(null) + File.separator + filename);
                                    if (!filepath.exists()) {
                                        commonFunctions.downloadfile(fullpath);
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse error is logged and ends the handling of this feed's remaining
                    // items. The counter below still advances afterwards.
                    Log.d(TAG, e.toString());
                }

                // Counted whether or not parsing succeeded, so a malformed feed does not keep the
                // splash open.
                api_count++;
                if(api_count == api_total){
                    // Start intent
                    Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);

                    startActivity(mainIntent);
                    // closing the splash activity
                    finish();}


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                // After a failed feed, waits 2 seconds. On a first run the app shows a message and
                // closes; otherwise it opens MainActivity with the data stored earlier. Each
                // failing request starts its own timer, and only the first to finish acts.
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // not in use
                    }
                    public void onFinish() {
                        if (isFinishing()) return;
                        // "initialized" is only ever set by a successful servercheck.
                        if (getSharedPreferences("MyPrefsFile",MODE_PRIVATE).getString("initialized",null)==null)// Check if the application is executed first time
                        {
                            Toast.makeText(getApplicationContext(), "Internet is required for first time.", Toast.LENGTH_LONG).show();//display error message

                        }else{
                            // The splash screen will last for 2 seconds
                            Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);

                            startActivity(mainIntent);}
                        // Runs on both branches, so the splash closes either way.
                        finish();
                    }
                }.start();

            }
        });

        // All requests share the one queue from MySingleton.
        MySingleton.getInstance(this).addToRequestQueue(request);// add to queue for execution
    }/**
     * called to download and store files from json object APIs.
     */
    private void parse_json_object(String url, final String key) {// Creates the object request object with its response
//getting the json object from the server
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                SharedPreferences.Editor preferencesEditor=getSharedPreferences("MyPrefsFile",MODE_PRIVATE).edit();
                String previous_response= getSharedPreferences("MyPrefsFile",MODE_PRIVATE).getString(key,null);
                preferencesEditor.putString(key, response);
                preferencesEditor.apply();

                try {
                    // check if the json object is paginated
                    JSONArray jsonArray;
                    int current_page;
                    JSONObject jsonObject=new JSONObject(response);
                    // Paginated responses carry "data" and "current_page". Others carry a "people"
                    // array or neither.
                    if(jsonObject.has("data")){
                        current_page= jsonObject.getInt("current_page");
                        jsonArray=jsonObject.getJSONArray("data");
                    }else{
                        // An unpaginated response counts as page 1, so cache cleaning still
                        // applies to it.
                        current_page=1;
                        if(jsonObject.has("people")){
                            jsonArray=jsonObject.getJSONArray("people");
                        }else {
                            jsonArray=null;

                        }
                    }
                  // Only a first page is compared against what was stored before.
                  if(previous_response!=null&current_page==1) {//Clearing cache if current page is page 1 and previous data is stored to get latest downloads
                      JSONObject previous_data = new JSONObject(previous_response);
                      JSONArray previous_array;
                      // The previous response is unwrapped the same way as the new one, so both
                      // sides of the comparison are plain item arrays.
                      if (previous_data.has("data")) {
                          previous_array = previous_data.getJSONArray("data");
                      } else {

                          if (previous_data.has("people")) {
                              previous_array = previous_data.getJSONArray("people");
                          } else {
                              previous_array = null;

                          }
                      }
                      // Comparing only the item arrays keeps pagination fields from counting as a
                      // change.
                      commonFunctions.cleancache(previous_array == null ? null : previous_array.toString(), jsonArray.toString());//cleaning cache
                  }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if (jsonObject1.has("file")) {
                            String file_location = jsonObject1.getString("file");
                            if(!file_location.equals("undefined")) {
                                String fullpath = "http://portal.example" + file_location;
                                String filename = URLUtil.guessFileName(fullpath, null, null);
                                File filepath = new File(getExternalFilesDir(null) + File.separator + filename);
                                if (!filepath.exists()) {
                                commonFunctions.downloadfile(fullpath);
                            }
                            }

                        } else if (jsonObject1.has("image")) {
                            if (jsonObject1.get("image") instanceof JSONArray) {
                                JSONArray imageArray = jsonObject1.getJSONArray("image");
                                for (int j = 0; j < imageArray.length(); j++) {
                                    if(!imageArray.getString(j).equals("undefined")){
                                        String fullpath = "http://portal.example" + imageArray.getString(j);
                                        String filename = URLUtil.guessFileName(fullpath, null, null);
                                        File filepath = new File(getExternalFilesDir(null) + File.separator + filename);
                                        if (!filepath.exists()) {
                                            commonFunctions.downloadfile(fullpath);
                                        }
                                    }

                                }

                            }
                            else{
                                String file_location = jsonObject1.getString("image");
                                if(!file_location.equals("undefined")){
                                    String fullpath = "http://portal.example" + file_location;
                                    String filename = URLUtil.guessFileName(fullpath, null, null);
                                    File filepath = new File(getExternalFilesDir(null) + File.separator + filename);
                                    if (!filepath.exists()) {
                                        commonFunctions.downloadfile(fullpath);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());

                }
                api_count++;
                if(api_count == api_total){
                    // Start intent
                    Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);

                    startActivity(mainIntent);
                    // closing the splash activity
                    finish();}



            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // not in use
                    }
                    public void onFinish() {
                        if (isFinishing()) return;
                        if (getSharedPreferences("MyPrefsFile",MODE_PRIVATE).getString("initialized",null)==null)
                        {
                            Toast.makeText(getApplicationContext(), "Internet is required for first time.", Toast.LENGTH_LONG).show();

                        }else{
                            // The splash screen will last for 2 seconds
                            Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);

                            startActivity(mainIntent);}
                        finish();
                    }
                }.start();

            }
        });

        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * called to check server status; marks the application as initialised on success
     */
    private void servercheck(){
        // The appeals endpoint is used only as a reachability probe; the body of the response is
        // ignored.
        StringRequest request = new StringRequest(Request.Method.GET, "http://portal.example/api/appeals?hash=YOUR_API_HASH", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                SharedPreferences.Editor preferencesEditor=getSharedPreferences("MyPrefsFile",MODE_PRIVATE).edit();
                // Set once and never cleared here. It records that the server was reached at least
                // once, which lets later offline launches go on to MainActivity.
                if (getSharedPreferences("MyPrefsFile",MODE_PRIVATE).getString("initialized",null)==null) {
                    preferencesEditor.putString("initialized", "ok");
                    preferencesEditor.apply();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString());

                if (getSharedPreferences("MyPrefsFile",MODE_PRIVATE).getString("initialized",null)==null)//True if application executed for first time
                {
                    Toast.makeText(getApplicationContext(), "Internet is required for first time.", Toast.LENGTH_LONG).show();
                    // On a first run with no connection the splash closes at once. The timers of
                    // failing feeds then find it finishing and do nothing.
                    finish();

                }

            }
        });

        MySingleton.getInstance(this).addToRequestQueue(request);


    }

    /**
     * called to download Privacy policy html page
     */
    private void download_privacy(){
        // Stored through CommonFunctions like the other files. It is not counted in api_total, so
        // MainActivity may open before it finishes.
        commonFunctions.downloadfile("http://vendor.example/privacy_policy.html");
    }
}

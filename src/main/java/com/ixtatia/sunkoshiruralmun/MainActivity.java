/*
 * Builds the home screen of a municipal information app: a navigation drawer and a two-column grid
 * of fourteen tiles, each opening a section screen. Each resume pings the data server and, if it
 * answers, fires sixteen GET requests whose raw bodies are cached in SharedPreferences under fixed
 * keys, and whose file and image paths are downloaded into the app's external files directory when
 * not already there. A connectivity receiver re-checks a remote-config version code whenever the
 * network comes up and offers a store update when the server's code is higher. Section screens are
 * launched by setting static key and title fields on GenericsActivity just before starting it.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ixtatia.sunkoshiruralmun.Models.DataModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the drawer listener, the grid item listener and a view click listener, so both
 * navigation surfaces route through this activity.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, RecyclerViewAdapter.ItemListener {
    /**
     * Log tag used for every request error and parse failure below.
     */
    private static final String TAG = "MyMainActivity";
    /**
     * Holds the store listing address; assigned in onCreate and passed to the update dialog.
     */
    private static String UPDATE_URL = "";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Counts successful fetch-and-parse callbacks in the current update round; reset to zero by
     * update().
     */
    private int api_count = 0;
    /**
     * Must equal the number of parse_json_array and parse_json_object calls in update(): eight of
     * each, sixteen in all, or the completion toast never shows.
     */
    private static int api_total = 16;
    /**
     * Created in update(), so the response callbacks can only use it after update() has run at
     * least once.
     */
    private CommonFunctions commonFunctions;
    ArrayList<DataModel> arrayList;
    RecyclerView recyclerView;

    /**
     * Reacts to connectivity broadcasts and runs the version check only when the active network
     * reports CONNECTED, so losing the network or having none triggers nothing.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                ConnectivityManager cm =
                        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null) {
                        if(activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                            checkVersioncode();
                        }
                    }
                }
            }
        }
    };

    /**
     * Wires the toolbar, drawer toggle, connectivity receiver and remote config defaults, then
     * builds the tile list; the receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Assigned before the receiver is registered, so a connectivity broadcast arriving right
        // away already finds the address that onUpdateNeeded will open.
        UPDATE_URL = "https://play.google.com/store/apps/details?id=com.ixtatia.sunkoshiruralmun";
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Registering for the connectivity action means the version check also runs on the first
        // broadcast after registration, not only on later network changes.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        //add remote config

        //get the firebase remote config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // set ConfigSetting
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        // Developer mode is switched off here, so checkVersioncode keeps its one-hour cache window
        // instead of dropping it to zero.
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Defaults from the XML resource are what getString returns until a fetch has been
        // activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        //set proper menu text

        String set_appType = getString(R.string.app_type)+"को अपील";
        Menu menu = navigationView.getMenu();
        MenuItem appealItem = menu.findItem(R.id.nav_menu2);
        appealItem.setTitle(set_appType);

        //set new grid list
        recyclerView = findViewById(R.id.recyclerView);

        // Tile ids 1 to 14 are the cases handled in onItemClick; the colour strings are hex values
        // handed to the adapter with each tile.
        arrayList = new ArrayList<>();
        arrayList.add(new DataModel(1,"परिचय", R.drawable.information,"#09A9FF"));
        arrayList.add(new DataModel(2,set_appType, R.drawable.tooltip_text,"#3E51B1"));
        arrayList.add(new DataModel(3,"जनप्रतिनिधि/ कार्यपालिका", R.drawable.human_greeting,"#673BB7"));
        arrayList.add(new DataModel(4,"कर्मचारी", R.drawable.human_male_female,"#4BAA50"));
        arrayList.add(new DataModel(5,"नागरिक वडापत्र", R.drawable.home_variant,"#F94336"));
        arrayList.add(new DataModel(6,"कर तथा राजश्वका दर रेटहरु", R.drawable.file_percent,"#860000"));
        arrayList.add(new DataModel(7,"\u092f\u093e\u0947\u091c\u0928\u093e तथा परियोजना", R.drawable.file_tree,"#B7950B"));
        arrayList.add(new DataModel(8,"सुचना तथा समाचार", R.drawable.calendar_text,"#9301F5"));
        arrayList.add(new DataModel(9,"सार्वजनिक खरिद / बोलपत्र", R.drawable.file_document,"#0A9B88"));
        arrayList.add(new DataModel(10,"निवेदनको ढाँचा", R.drawable.book_open_variant,"#543532"));
        arrayList.add(new DataModel(11,"कार्यालय सम्पर्क / ठेगाना", R.drawable.phone_plus,"#b22a5a"));
        arrayList.add(new DataModel(12,"महत्वपूर्ण फोटाहरु", R.drawable.camera,"#00C1CD"));
        arrayList.add(new DataModel(13,"सुझाव र प्रतिक्रिया", R.drawable.email,"#696969"));
        arrayList.add(new DataModel(14,"विविध", R.drawable.briefcase_check,"#f90375"));

        // The activity is passed as the item listener, so tile taps arrive in onItemClick.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, arrayList,this);
        recyclerView.setAdapter(adapter);
        // Two vertical columns lay the fourteen tiles out as seven rows.
        GridLayoutManager layoutManager =
                new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Required by View.OnClickListener; it does nothing.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Unregistering here pairs with the registration in onCreate; skipping it would leave the
     * receiver bound to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Running the server check on every resume refreshes the cache each time the user returns to
     * this screen, not only at launch.
     */
    @Override
    public void onResume(){
        super.onResume();
        servercheck();
    }

    /**
     * Fires all sixteen requests at once without waiting; responses arrive in any order and each
     * one bumps api_count independently.
     */
    private void update(){
        // A fresh helper is made for each round, and the response callbacks read this field, so it
        // must be set before any request is queued.
        commonFunctions = new CommonFunctions(MainActivity.this);
        // Resetting here lets each round count up to api_total from zero again.
        api_count=0;
        // These first eight endpoints return a bare JSON array and go through parse_json_array.
        parse_json_array("http://municipal-data.example/api/generics/intro?hash=YOUR_API_HASH","intro");
        parse_json_array("http://municipal-data.example/api/appeals?hash=YOUR_API_HASH","appeals");
        parse_json_array("http://municipal-data.example/api/posts?hash=YOUR_API_HASH","posts");
        parse_json_array("http://municipal-data.example/api/sections?hash=YOUR_API_HASH","sections");
        parse_json_array("http://municipal-data.example/api/peoples/representative?hash=YOUR_API_HASH","representative");
        parse_json_array("http://municipal-data.example/api/peoples/employee?hash=YOUR_API_HASH","employee");
        parse_json_array("http://municipal-data.example/api/peoples/palika?hash=YOUR_API_HASH","palika");
        parse_json_array("http://municipal-data.example/api/contacts?hash=YOUR_API_HASH","contacts");
        // These eight endpoints return a JSON object wrapping the rows and ask for page 1, which
        // is the page that makes parse_json_object run its cache clean-up.
        parse_json_object("http://municipal-data.example/api/generics/kar?page=1&hash=YOUR_API_HASH","kar");
        parse_json_object("http://municipal-data.example/api/generics/badapatra?page=1&hash=YOUR_API_HASH","badapatra");
        parse_json_object("http://municipal-data.example/api/generics/plan?page=1&hash=YOUR_API_HASH","plan");
        parse_json_object("http://municipal-data.example/api/generics/notice?page=1&hash=YOUR_API_HASH","notice");
        parse_json_object("http://municipal-data.example/api/generics/bolpatra?page=1&hash=YOUR_API_HASH","bolpatra");
        parse_json_object("http://municipal-data.example/api/generics/application?page=1&hash=YOUR_API_HASH","application");
        parse_json_object("http://municipal-data.example/api/galleries?page=1&hash=YOUR_API_HASH","galleries");
        parse_json_object("http://municipal-data.example/api/generics/other?page=1&hash=YOUR_API_HASH","other");
    }

    /**
     * Fetches a URL whose body is a JSON array, stores the raw body under key, then walks each row
     * to fetch any referenced file or image that is not on disk yet.
     */
    private void parse_json_array(String url,final String key){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The editor and reader come from the same private preferences file that
                        // other screens can read by the same key.
                        SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
                        // The previous body is read before the new one is put, because apply
                        // updates the in-memory preferences at once and a later read would return
                        // the new body.
                        String old_response = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString(key,null);
                        editor.putString(key,response);
                        editor.apply();
                        try {
                            // If the body is not a JSON array, the catch below logs it; the raw
                            // body has already been stored and api_count still advances.
                            JSONArray jsonArray = new JSONArray(response);
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject row = jsonArray.getJSONObject(i);
                                // The clean-up call receives both full bodies, old and new, and
                                // runs once for every row that has a file or image; on the first
                                // run old_response is null.
                                if(row.has("file") || row.has("image")){
                                    commonFunctions.cleancache(old_response,response);
                                }
                                // A row with both fields is handled only through file; image is
                                // looked at only when file is absent.
                                if(row.has("file")){
                                    String url = row.getString("file");
                                    // The literal text undefined marks a row with no attachment
                                    // and is skipped.
                                    if(!url.equals("undefined")) {
                                        // The local name comes from the server path joined to the
                                        // host, so a path ending in report.pdf is looked up as
                                        // report.pdf directly inside the external files directory.
                                        String guess_fileName = URLUtil.guessFileName("http://municipal-data.example" + url, null, null);
                                        File dir = new File(getExternalFilesDir(null) + File.separator + guess_fileName);
                                        // Only missing files are downloaded, so an unchanged
                                        // attachment is fetched once and then reused across
                                        // rounds.
                                        if (!dir.exists()) {
                                            commonFunctions.downloadfile("http://municipal-data.example" + url);
                                        }
                                    }
                                }else if(row.has("image")){
                                    // The image field may hold an array of paths or a single path
                                    // string; each array element goes through the same undefined
                                    // check, name guess and existence test.
                                    if(row.get("image") instanceof JSONArray){
                                        JSONArray jsonArray1 = row.getJSONArray("image");
                                        for(int j=0;j<jsonArray1.length();j++){
                                            if(!jsonArray1.getString(j).equals("undefined")) {
                                                String guess_fileName = URLUtil.guessFileName("http://municipal-data.example" + jsonArray1.getString(j), null, null);
                                                File dir = new File(getExternalFilesDir(null) + File.separator + guess_fileName);
                                                if (!dir.exists()) {
                                                    commonFunctions.downloadfile("http://municipal-data.example" + jsonArray1.getString(j));
                                                }
                                            }
                                        }
                                    }else {
                                        // Single-path form of the image field, handled like a file
                                        // path.
                                        String url = row.getString("image");
                                        if(!url.equals("undefined")) {
                                            String guess_fileName = URLUtil.guessFileName("http://municipal-data.example" + url, null, null);
                                            File dir = new File(getExternalFilesDir(null) + File.separator + guess_fileName);
                                            if (!dir.exists()) {
                                                commonFunctions.downloadfile("http://municipal-data.example" + url);
                                            }
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            Log.d(TAG,e.toString());
                        }
                        // Incremented after both the success and the caught-exception path, so a
                        // body that fails to parse still counts toward completion.
                        api_count++;
                        // The toast shows only once all sixteen responses have arrived; an error
                        // response never increments the counter, so one failed request suppresses
                        // the toast for that round.
                        if(api_count==api_total){
                            Toast.makeText(getApplicationContext(), "Data is Updated", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are only logged; nothing is written to
                        // preferences, so the previously cached body for this key stays in place.
                        Log.d(TAG,error.toString());
                    }
                }
        );
        // Requests go through a shared queue obtained from MySingleton for this context.
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches a URL whose body is a JSON object holding its rows under data or people, caches the
     * raw body under key, runs a cache clean-up on page 1 and downloads any missing attachments.
     */
    private void parse_json_object(String url,final String key){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
                        String old_response = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString(key,null);
                        editor.putString(key,response);
                        editor.apply();
                        try {
                            // Stays null when the object has neither a data nor a people field;
                            // the exception that follows is caught and logged, and the counter
                            // still advances.
                            JSONArray jsonArray =null;
                            JSONObject jsonObject = new JSONObject(response);
                            // Defaults to 1 so that responses with a people list, which carry no
                            // current_page, are treated as the first page.
                            int current_page=1;
                            // The data form is the paged one: current_page and the rows are read
                            // from the same object.
                            if(jsonObject.has("data")) {
                                current_page = jsonObject.getInt("current_page");
                                jsonArray = jsonObject.getJSONArray("data");
                            }else if(jsonObject.has("people")){
                                jsonArray = jsonObject.getJSONArray("people");
                            }
                            // The clean-up runs only when there is an earlier body to compare with
                            // and this is page 1; on the very first fetch old_response is null and
                            // it is skipped.
                            if(old_response!=null && current_page==1){
                                JSONArray array = null;
                                // The old body is unwrapped the same way as the new one so the
                                // clean-up compares row arrays rather than whole wrapper objects.
                                JSONObject object = new JSONObject(old_response);
                                if(object.has("data")){
                                    array = object.getJSONArray("data");
                                }else if(object.has("people")){
                                    array = object.getJSONArray("people");
                                }
                                // Passes null when the old body had neither list; otherwise both
                                // arguments are the row arrays serialised back to JSON text.
                                commonFunctions.cleancache(array == null ? null : array.toString(),jsonArray.toString());
                            }
                            // Same attachment handling as parse_json_array: file wins over image,
                            // undefined is skipped, and only names not present in the external
                            // files directory are downloaded.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject row = jsonArray.getJSONObject(i);
                                if(row.has("file")){
                                    String url = row.getString("file");
                                    if(!url.equals("undefined")) {
                                        String guess_fileName = URLUtil.guessFileName("http://municipal-data.example" + url, null, null);
                                        File dir = new File(getExternalFilesDir(null) + File.separator + guess_fileName);
                                        if (!dir.exists()) {
                                            commonFunctions.downloadfile("http://municipal-data.example" + url);
                                        }
                                    }
                                }else if(row.has("image")){
                                    if(row.get("image") instanceof JSONArray){
                                        JSONArray jsonArray1 = row.getJSONArray("image");
                                        for(int j=0;j<jsonArray1.length();j++){
                                            if(!jsonArray1.getString(j).equals("undefined")) {
                                                String guess_fileName = URLUtil.guessFileName("http://municipal-data.example" + jsonArray1.getString(j), null, null);
                                                File dir = new File(getExternalFilesDir(null) + File.separator + guess_fileName);
                                                if (!dir.exists()) {
                                                    commonFunctions.downloadfile("http://municipal-data.example" + jsonArray1.getString(j));
                                                }
                                            }
                                        }
                                    }else {
                                        String url = row.getString("image");
                                        if(!url.equals("undefined")) {
                                            String guess_fileName = URLUtil.guessFileName("http://municipal-data.example" + url, null, null);
                                            File dir = new File(getExternalFilesDir(null) + File.separator + guess_fileName);
                                            if (!dir.exists()) {
                                                commonFunctions.downloadfile("http://municipal-data.example" + url);
                                            }
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            Log.d(TAG,e.toString());
                        }
                        // Counted the same way as in parse_json_array, so all sixteen endpoints
                        // share one completion tally.
                        api_count++;
                        if(api_count==api_total){
                            Toast.makeText(getApplicationContext(), "Data is Updated", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG,error.toString());
                    }
                }
        );
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Probes one endpoint as a reachability check; only a successful response leads to update(),
     * so a failed probe leaves the cached data untouched.
     */
    private void servercheck(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "http://municipal-data.example/api/appeals?hash=YOUR_API_HASH",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                       Log.d(TAG,response);
                       // The probe body is logged and not parsed or stored; update() requests the
                       // same endpoint again as part of its array fetches.
                       update();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG,error.toString());
                    }
                }
        );
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches remote config, activates it on success and compares the published version code with
     * the one built in here.
     */
    private void checkVersioncode(){
        // With developer mode disabled in onCreate, a fetch within an hour of the last one may
        // return cached values instead of contacting the server.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If developer mode is enabled reduce cacheExpiration to 0 so that
        // each fetch goes to the server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // Passing this activity ties the listener to its lifecycle, so the callback is dropped
        // once the activity stops.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Even when the fetch fails, the code below still runs against whatever values
                    // were active before, or the XML defaults.
                    mFirebaseRemoteConfig.activateFetched();
                }
                // Read as a string and parsed to an int below.
                String appVersionCode = mFirebaseRemoteConfig.getString("sunkoshiruralmun_versioncode");
                int myAppVersionCode = 90000006;
                // An empty value becomes 1, which is below the built-in code 90000006, so no
                // dialog is shown.
                if(appVersionCode.equals("")) appVersionCode="1";
                int server_appVersionCode = Integer.parseInt(appVersionCode);
                // Example: a published value of 90000007 is greater than 90000006 and opens the
                // dialog; 90000006 or lower does nothing.
                if(myAppVersionCode<server_appVersionCode){
                    onUpdateNeeded(UPDATE_URL);
                }
            }
        });
    }

    /**
     * Shows a two-button dialog: Update opens the store listing, No, thanks just dismisses it. The
     * dialog can appear again on the next connectivity broadcast.
     */
    private void onUpdateNeeded(final String updateUrl) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to get updated data.")
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Opens the given address with whatever app handles a VIEW intent for it.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        // Starts the viewer in a new task so it is not stacked on this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Finishes this activity and the ones below it in the task with the same affinity, so Back
     * exits the app stack instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    /**
     * Inflates the toolbar menu but hides the settings item, so the toolbar shows no settings
     * entry.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.action_settings);
        item.setVisible(false);
        return true;
    }

    /**
     * The settings item is consumed without action; every other id goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps each drawer entry to its screen; the GenericsActivity keys are the same preference keys
     * that update() caches under, and the title comes from the tapped item's label.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The static key and title are assigned before startActivity, so the values are in place
        // when the new activity is created.
        if (id == R.id.nav_menu1) {
            GenericsActivity.key = "intro";
            GenericsActivity.title = item.getTitle().toString();
            startActivity(new Intent(this, GenericsActivity.class));

        } else if (id == R.id.nav_menu2) {
            startActivity(new Intent(this, ApealActivity.class));

        } else if (id == R.id.nav_menu3) {
            startActivity(new Intent(this, RepresentativeGroupActivity.class));

        } else if (id == R.id.nav_menu4) {
            startActivity(new Intent(this, EmployeeGroupActivity.class));

        } else if (id == R.id.nav_menu5) {
            GenericsActivity.key = "badapatra";
            GenericsActivity.title = item.getTitle().toString();
            startActivity(new Intent(this, GenericsActivity.class));

        } else if (id == R.id.nav_menu6) {
            GenericsActivity.key = "kar";
            GenericsActivity.title = item.getTitle().toString();
            startActivity(new Intent(this, GenericsActivity.class));

        } else if (id == R.id.nav_menu7) {
            GenericsActivity.key = "plan";
            GenericsActivity.title = item.getTitle().toString();
            startActivity(new Intent(this, GenericsActivity.class));

        } else if (id == R.id.nav_menu8) {
            GenericsActivity.key = "notice";
            GenericsActivity.title = item.getTitle().toString();
            startActivity(new Intent(this, GenericsActivity.class));

        } else if (id == R.id.nav_menu9) {
            GenericsActivity.key = "bolpatra";
            GenericsActivity.title = item.getTitle().toString();
            startActivity(new Intent(this, GenericsActivity.class));

        } else if (id == R.id.nav_menu10) {
            GenericsActivity.key = "application";
            GenericsActivity.title = item.getTitle().toString();
            startActivity(new Intent(this, GenericsActivity.class));

        } else if (id == R.id.nav_menu11) {
            startActivity(new Intent(this, ContactActivity.class));

        } else if (id == R.id.nav_menu12) {
            GenericsActivity.key = "galleries";
            GenericsActivity.title = item.getTitle().toString();
            startActivity(new Intent(this, GenericsActivity.class));

        } else if (id == R.id.nav_menu13) {
            startActivity(new Intent(this, FeedbackActivity.class));

        }else if (id == R.id.nav_menu14) {
            GenericsActivity.key = "other";
            GenericsActivity.title = item.getTitle().toString();
            startActivity(new Intent(this, GenericsActivity.class));

        }else if (id == R.id.nav_menu15) {
            startActivity(new Intent(this, PrivacyActivity.class));
        }

        // The drawer is closed for every selection, including ids that match no branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Same routing as the drawer, chosen by the tile id set in onCreate; the title is the tile's
     * text rather than a drawer label.
     */
    @Override
    public void onItemClick(DataModel item) {
        // Ids 1 to 14 match the fourteen tiles created in onCreate one to one.
        switch (item.id){
            case 1:{
                GenericsActivity.title = item.getText();
                GenericsActivity.key = "intro";
                startActivity(new Intent(this, GenericsActivity.class));
                break;
            }
            case 2:{
                startActivity(new Intent(this, ApealActivity.class));
                break;
            }
            case 3:{
                startActivity(new Intent(this, RepresentativeGroupActivity.class));
                break;
            }
            case 4:{
                startActivity(new Intent(this, EmployeeGroupActivity.class));
                break;
            }
            case 5:{
                GenericsActivity.title = item.getText();
                GenericsActivity.key = "badapatra";
                startActivity(new Intent(this, GenericsActivity.class));
                break;
            }
            case 6:{
                GenericsActivity.title = item.getText();
                GenericsActivity.key = "kar";
                startActivity(new Intent(this, GenericsActivity.class));
                break;
            }
            case 7:{
                GenericsActivity.title = item.getText();
                GenericsActivity.key = "plan";
                startActivity(new Intent(this, GenericsActivity.class));
                break;
            }
            case 8:{
                GenericsActivity.title = item.getText();
                GenericsActivity.key = "notice";
                startActivity(new Intent(this, GenericsActivity.class));
                break;
            }
            case 9:{
                GenericsActivity.title = item.getText();
                GenericsActivity.key = "bolpatra";
                startActivity(new Intent(this, GenericsActivity.class));
                break;
            }
            case 10:{
                GenericsActivity.title = item.getText();
                GenericsActivity.key = "application";
                startActivity(new Intent(this, GenericsActivity.class));
                break;
            }
            case 11:{
                startActivity(new Intent(this, ContactActivity.class));
                break;
            }
            case 12:{
                GenericsActivity.title = item.getText();
                GenericsActivity.key = "galleries";
                startActivity(new Intent(this, GenericsActivity.class));
                break;
            }
            case 13:{
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            }
            case 14:{
                GenericsActivity.title = item.getText();
                GenericsActivity.key = "other";
                startActivity(new Intent(this, GenericsActivity.class));
                break;
            }
            // An id outside 1 to 14 opens nothing.
            default:{

            }
        }
    }
}

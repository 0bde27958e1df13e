package com.ixtatia.sunkoshiruralmun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Shows one person's details. Every field comes from the extras of the launching Intent, not from
 * a stored list.
 */
public class RepresentativeDetailActivity extends AppCompatActivity {
    private static final String TAG = "RepDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.representative_detail_activity);


        // show the back arrow at the top of screen
        try {
            // getSupportActionBar can return null when the theme has no action bar. The catch lets
            // the screen still open, just without the back arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView repemployeeNameTV = findViewById(R.id.name);
        TextView repemployeePostTV = findViewById(R.id.post);
        TextView repemployeeSectionTV = findViewById(R.id.section);
        TextView repemployeeMailTV = findViewById(R.id.email);
        TextView repemployeeMobileTV = findViewById(R.id.phone);


        // passing information (data) through an intent from activity to the next
        Bundle extrasinfo = getIntent().getExtras();

        extrasinfo.getInt("position");

        String image_location= extrasinfo.getString("photo");
        repemployeeNameTV.setText(extrasinfo.getString("name"));

        String postname = extrasinfo.getString("post");
        // The literal text "null" marks an empty field in the received data, so it is blanked
        // instead of shown. The caller must put every one of these string extras, because a
        // missing key gives a real null here.
        if(postname.equals("null")){
            repemployeePostTV.setText("");
        }else {
            repemployeePostTV.setText(postname);
        }

        // display the section name
        String sectionname = extrasinfo.getString("section");
        if(sectionname.equals("null")){
            repemployeeSectionTV.setText("");
        }else {
            repemployeeSectionTV.setText(sectionname);
        }

        // display the persons email address
        String emailname = extrasinfo.getString("email");
        if(emailname.equals("null")){
            repemployeeMailTV.setText("");
            // Hiding the button keeps SendMailToOfficer from being reached when there is no
            // address.
            findViewById(R.id.rep_detail_email_btn).setVisibility(View.GONE);
        }else{
            repemployeeMailTV.setText(emailname);
        }

        // display phone number of persons sitting at an office
        String phonename = extrasinfo.getString("phone");
        if(phonename.equals("null")){
            repemployeeMobileTV.setText("");
            // Hiding the button keeps the dial handlers from being reached when there is no
            // number.
            findViewById(R.id.rep_detail_phone_btn).setVisibility(View.GONE);
        }else{
            repemployeeMobileTV.setText(phonename);
        }

        ImageView picView = findViewById(R.id.rep_employee_pic);

        // "undefined" marks a person with no photo. The drawable named avatar is then looked up by
        // name at runtime.
        if(image_location.equals("undefined")) {
            picView.setImageResource(getResources().getIdentifier("avatar", "drawable", getPackageName()));
        }else{
            // The photo is not fetched from the network here. The server path only rebuilds the
            // file name under which SplashScreen saved it in the external files dir, e.g.
            // "/uploads/a.jpg" gives "a.jpg".
            String fullpath="http://portal.example"+image_location;
            String filename= URLUtil.guessFileName(fullpath,null,null );
            File filepath= new File(getExternalFilesDir(null)+File.separator+filename);
            // Skipping Glide's memory and disk caches means a file replaced on disk under the same
            // name is read again rather than shown from an older cached copy.
            Glide.with(this)
                    .load(Uri.fromFile(filepath)).
                    apply(new RequestOptions().skipMemoryCache(true))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(picView);
        }


    }

    /**
     * Returns true without inflating anything, so the bar carries only the up arrow.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow just closes this screen and returns to whichever activity started it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * On click of the call button to make phone call to the leader
     * @param view
     *              passing of list items as view
     */

    public void CallPhoneToOfficer(View view) {

        // To click the telephone number to initialize tele call services of android

        // passing information (data) from activity to activity
        Bundle extrasinfo = getIntent().getExtras();

        extrasinfo.getInt("position");

        String leaderPhoneNumber = extrasinfo.getString("phone");

        // initialize the android telephone system with the number passed
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        callIntent.setData(Uri.parse("tel:"+leaderPhoneNumber));
        startActivity(callIntent);
    }



    /**
     * On click of the call button to make phone call to the leader
     * @param view
     *              passing of list items as view
     */

    public void CallMobileToOfficer(View view) {

        // To click the mobile number to initialize call services of android

        // passing information (data) from activity to activity
        Bundle extrasinfo = getIntent().getExtras();

        extrasinfo.getInt("position");

        // This reads the same "phone" extra as CallPhoneToOfficer, so both buttons dial the same
        // number.
        String LeaderMobileNumber = extrasinfo.getString("phone");

        // initialize the android telephone system with the number passed
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:"+LeaderMobileNumber));
        startActivity(callIntent);
    }

    /**
     * On click of the email button to send an email to the leader
     * @param view
     *              passing of list items as view
     */

    public void SendMailToOfficer(View view) {

        // To Click the email bottom to this will pop up the installed email services to open it
        // thru this bottom i.e. prepare an email for sending thru email and pass the email address of the leader

        // passing information (data) from activity to activity
        Bundle extrasinfo = getIntent().getExtras();

        extrasinfo.getInt("position");

        String leaderEmail = extrasinfo.getString("email");

        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle mail addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"+leaderEmail));

        intent.putExtra(Intent.EXTRA_SUBJECT, "Enquiry");
        intent.putExtra(Intent.EXTRA_TEXT, "");

        startActivity(Intent.createChooser(intent, "Chooser Title"));

    }
}

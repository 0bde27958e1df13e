/*
 * Takes the email of the first stored contact as the recipient. When the send button is tapped, it
 * builds a mailto intent from the subject, name, phone and feedback fields and lets the user pick
 * an email app.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {
    private static final String TAG = "MyFeedbackActivity";
    /**
     * Set only when the stored contacts array has a first object with an "email" key; otherwise it
     * stays null.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String contacts = sharedPreferences.getString("contacts", "[]");

        try {
            JSONArray contactArray = new JSONArray(contacts);
            // On the default empty array this throws a JSONException, which the catch below logs.
            JSONObject contact = contactArray.getJSONObject(0);
            email = contact.getString("email");
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String subject = ((EditText) findViewById(R.id.subject)).getText().toString();

                String sender_name = ((EditText) findViewById(R.id.name)).getText().toString();
                String sender_phone = ((EditText) findViewById(R.id.phone)).getText().toString();

                String body = ((EditText) findViewById(R.id.feedback)).getText().toString();

                // For feedback "Hi", name "A" and phone "123", the body becomes "feedback :
                // Hi\n\nA\n123".
                body = "feedback : " + body + "\n\n" + sender_name + "\n" + sender_phone;

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                // addresses.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(intent, "Choose an email client to send your feedback!"));
            }
        });
    }
}

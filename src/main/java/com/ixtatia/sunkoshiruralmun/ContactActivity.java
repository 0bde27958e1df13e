/*
 * Turns each element of the "contacts" JSON array in preferences into one string of four lines:
 * name, address, phone and email. A plain ArrayAdapter then shows these strings in the employee
 * list layout. A missing key leaves the list empty. A parse error or a missing field keeps only
 * the rows built before it.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the office contacts stored under "contacts": name, address, phone and email of each.
 */
public class ContactActivity extends AppCompatActivity {

    private static final String TAG = "MyContactActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The employee layout is reused here, so the header and list ids below come from it.
        setContentView(R.layout.activity_employee);

        TextView header = findViewById(R.id.employee_header);
        header.setText("कार्यालय सम्पर्क / ठेगाना");

        ArrayList<String> contactList = new ArrayList<>();
        String contacts = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("contacts", null);
        if (contacts != null) {
            try {
                JSONArray contactArray = new JSONArray(contacts);
                for (int i = 0; i < contactArray.length(); i++) {
                    JSONObject contact = contactArray.getJSONObject(i);
                    // getString throws JSONException when a field is absent, so one incomplete
                    // contact also drops every contact after it.
                    contactList.add(contact.getString("name") + "\n" + contact.getString("address") + "\n"
                            + contact.getString("phone") + "\n" + contact.getString("email"));
                }
            } catch (JSONException e) {
                Log.d(TAG, e.toString());
            }
        }

        ListView contactsListview = findViewById(R.id.id_employee);
        // The adapter is set even when contactList is empty, and then the list shows no rows.
        contactsListview.setAdapter(new ArrayAdapter<>(this, R.layout.list_row, contactList));
    }
}

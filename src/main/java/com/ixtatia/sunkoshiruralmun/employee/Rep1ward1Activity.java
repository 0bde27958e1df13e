/*
 * Builds a ward's member list from two sources. Representative post definitions stored as JSON in
 * shared preferences set the order. Representative1Activity's static rep1array and postList supply
 * the members and the selected row. The row position is mapped to a ward number, matching members
 * are gathered post by post, and a tap opens RepresentativeDetailActivity with that member's
 * fields.
 */
package com.ixtatia.sunkoshiruralmun.employee;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatia.sunkoshiruralmun.CommonFunctions;
import com.ixtatia.sunkoshiruralmun.Models.Employee;
import com.ixtatia.sunkoshiruralmun.R;
import com.ixtatia.sunkoshiruralmun.Representative1Activity;
import com.ixtatia.sunkoshiruralmun.RepresentativeDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the members of one ward in representative post priority order. The leading posts in
 * postList are left out.
 */
public class Rep1ward1Activity extends AppCompatActivity
{
    private static final String TAG = "MyMayor1Activity";
    private CommonFunctions commonFunctions;

    /**
     * Representative post names by ascending priority, rebuilt on each onCreate.
     */
    private ArrayList<String> priority = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);

        commonFunctions = new CommonFunctions(this);

        final Bundle extras = getIntent().getExtras();
        // Indexes postList for the header. The ward rows follow the posts, so with both posts
        // position 3 selects ward "2".
        final int position = extras.getInt("position");
        // Count of non-ward rows ahead of the ward rows in postList; for example, 7 rows with 5
        // wards gives 2.
        final int postRows = Representative1Activity.postList.size() - Representative1Activity.total_ward;
        final SharedPreferences preferences = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        String postText = preferences.getString("posts", "[]");

        // Collect representative post names ordered by their priority
        priority.clear();
        JSONArray posts;
        try {
            posts = new JSONArray(postText);
            // Highest representative priority. It is 0 when none exist, which leaves priority and
            // the member list empty.
            int maxP = 0;
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                int pt = post.getInt("priority");
                String type = post.getString("type");
                if (pt > maxP && type.equals("representative")) {
                    maxP = pt;
                }
            }
            // Walks priorities 1 to maxP in turn, with ties in array order; posts with priority
            // below 1 are never listed.
            for (int j = 1; j <= maxP; j++)
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject post = posts.getJSONObject(i);
                    String name = post.getString("name");
                    int pt = post.getInt("priority");
                    String type = post.getString("type");
                    if (pt == j && type.equals("representative")) {
                        priority.add(name);
                    }
                }
        } catch (JSONException exp) {
            // A malformed post stops the ordering, and names already added stay.
            Log.d(TAG, exp.toString());
        }

        JSONArray rep1array = Representative1Activity.rep1array;
        final ArrayList<Employee> memberList = new ArrayList<>();
        String sectionName;
        // The outer loop over posts groups rows by post order, and members whose post is not in
        // priority are never shown.
        for (int j=0;j<priority.size();j++)
        {
            for (int i = 0; i < rep1array.length(); i++) {
                try {
                    JSONObject memberObject = rep1array.getJSONObject(i);
                    String postName = memberObject.getString("post");

                    // Skip the leading posts and keep only members of the selected ward
                    if ((postRows < 1 || !postName.equals(Representative1Activity.postList.get(0).getName())) && (postRows < 2 || !postName.equals(Representative1Activity.postList.get(1).getName()))&&memberObject.getString("ward").equals(String.valueOf(position - postRows + 1))) {
                        sectionName = "null";
                        // A ward that matched the selected one is never "null", so matched members
                        // always get a ward label in Nepali digits.
                        if (!memberObject.getString("ward").equals("null")) {
                            sectionName = "वडा " + commonFunctions.conv_num_eng2np(memberObject.getString("ward"));
                        }
                        // The id is the member's 1-based index in rep1array.
                        if (priority.get(j).equals(memberObject.getString("post")))
                            memberList.add(new Employee(i + 1, memberObject.getString("name"), memberObject.getString("post"), sectionName, memberObject.getString("email"), memberObject.getString("phone"), memberObject.getString("image")));
                    }
                } catch (JSONException e) {
                    // Each entry has its own try, so a malformed member is skipped without ending
                    // the list.
                    Log.d(TAG, e.toString());
                }
            }
        }

        final TextView header = findViewById(R.id.employee_header);
        // The header shows the name of the selected postList row itself, which is the ward row.
        header.setText(Representative1Activity.postList.get(position).getName());

        final ListView employees = findViewById(R.id.id_employee);
        final ArrayAdapter< Employee > arrayAdapter = new ArrayAdapter<>(this, R.layout.list_row, memberList);
        employees.setAdapter(arrayAdapter);
        employees.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                employees.getItemAtPosition(position);

                Intent intent = new Intent(view.getContext(), RepresentativeDetailActivity.class);
                // Row index within memberList, shadowing the postList position.
                intent.putExtra("position", position);
                intent.putExtra("name", memberList.get(position).getName());
                intent.putExtra("post", memberList.get(position).getPost());
                intent.putExtra("section", memberList.get(position).getSection());
                intent.putExtra("email", memberList.get(position).getEmail());
                intent.putExtra("phone", memberList.get(position).getPhone());
                intent.putExtra("photo", memberList.get(position).getPhoto());
                startActivity(intent);
            }
        });
    }
}

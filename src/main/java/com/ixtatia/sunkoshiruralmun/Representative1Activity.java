/*
 * Reads the "posts" and "representative" JSON from shared preferences and takes its header from
 * the first entry of EmployeeDetails.repgroupArray. It builds the ward rows from the highest ward
 * number found and labels them with Nepali digits through conv_num_eng2np. A tap goes to one of
 * three activities, each passed the raw row position.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.Context;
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

import com.ixtatia.sunkoshiruralmun.Models.Employee;
import com.ixtatia.sunkoshiruralmun.employee.EmployeeDetails;
import com.ixtatia.sunkoshiruralmun.employee.Mayor1Activity;
import com.ixtatia.sunkoshiruralmun.employee.Rep1ward1Activity;
import com.ixtatia.sunkoshiruralmun.employee.Upmayor1Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the priority 1 and 2 representative posts and then one row per ward. The click handler
 * depends on this row order.
 */
public class Representative1Activity extends AppCompatActivity {

    private static final String TAG = "MyRep1Activity";
    /**
     * Static so it outlives the activity; cleared at the start of each onCreate so rows are not
     * duplicated.
     */
    public static ArrayList<Employee> postList = new ArrayList<>();
    /**
     * Holds the highest "ward" value, not a count of distinct wards: wards 1 and 3 give three ward
     * rows.
     */
    public static int total_ward = 0;
    private CommonFunctions commonFunctions;
    public static JSONArray rep1array, postarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);

        commonFunctions = new CommonFunctions(this);

        total_ward = 0;

        postList.clear();

        // repgroupArray must already be filled before this activity starts; entry 0 names this
        // group.
        String employeeGroup = EmployeeDetails.repgroupArray[0].getName();
        TextView titles = findViewById(R.id.employee_header);
        titles.setText(employeeGroup);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String rep1s = sharedPreferences.getString("representative", "[]");
        String posts = sharedPreferences.getString("posts", "[]");

        try {
            rep1array = new JSONArray(rep1s);
            postarray = new JSONArray(posts);

            for (int i = 0; i < postarray.length(); i++) {
                JSONObject obj = postarray.getJSONObject(i);
                int priority = obj.getInt("priority");
                String type = obj.getString("type");
                // The priority 1 and priority 2 representative posts become rows 0 and 1, in either
                // order in the array. Other posts are ignored.
                if (priority == 1 && type.equals("representative")) {
                    // Inserting at index 0 keeps priority 1 ahead of any priority 2 row already
                    // added. If two priority 1 posts exist, the later one takes row 0.
                    postList.add(0, new Employee(priority, obj.getString("name"), "", "", "", "", ""));
                } else if (priority == 2 && type.equals("representative")) {
                    postList.add(new Employee(priority, obj.getString("name"), "", "", "", "", ""));
                }
            }
            for (int i = 0; i < rep1array.length(); i++) {
                JSONObject obj = rep1array.getJSONObject(i);

                // An entry without "ward" throws, which skips the ward rows entirely but keeps the
                // post rows.
                if (obj.getInt("ward") > total_ward)
                    total_ward = obj.getInt("ward");

            }
            for (int i = 0; i < total_ward; i++){
                // Ward rows follow the posts. For i = 0 the id is 3 and the label is the ward
                // prefix plus conv_num_eng2np("1").
                postList.add(new Employee(i + 3, "वडा " + commonFunctions.conv_num_eng2np(String.valueOf(i + 1)), "", "", "", "", ""));
            }

            Log.d(TAG, String.valueOf(postList));
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }

        final ListView employees = findViewById(R.id.id_employee);
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.list_row, postList);
        employees.setAdapter(adapter);

        employees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, final View v, final int position, long l) {
                adapter.getItemAtPosition(position);
                // Row 0 opens Mayor1Activity and row 1 opens Upmayor1Activity while they are posts.
                // The ward rows open Rep1ward1Activity.
                int postRows = postList.size() - total_ward;
                if (position == 0 && postRows > 0) {
                    Intent intent = new Intent(v.getContext(), Mayor1Activity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (position == 1 && postRows > 1) {
                    Intent intent = new Intent(v.getContext(), Upmayor1Activity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else {
                    // The position sent is the list row, not the ward number: with two post rows,
                    // ward 1 arrives as position 2.
                    Intent intent = new Intent(v.getContext(), Rep1ward1Activity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }
}

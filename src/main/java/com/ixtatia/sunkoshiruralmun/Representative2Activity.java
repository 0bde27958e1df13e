/*
 * Orders the "palika" post names by ascending priority taken from the stored posts. It then lists
 * every stored palika member whose post matches, grouped in that post order. A tap opens
 * RepresentativeDetailActivity with all of that member's fields as extras.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Representative2Activity extends AppCompatActivity {

    private static final String TAG = "MyRep1Activity";
    public static ArrayList<Employee> rep2List = new ArrayList<>();
    public static int total_ward = 0;
    private CommonFunctions commonFunctions;
    /**
     * Post names in ascending priority order; rebuilt on each onCreate.
     */
    private ArrayList<String> priority = new ArrayList<>();
    public static JSONArray rep2array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);

        commonFunctions = new CommonFunctions(this);

        total_ward = 0;

        rep2List.clear();

        String employeeGroup = EmployeeDetails.repgroupArray[1].getName();
        TextView titles = findViewById(R.id.employee_header);
        titles.setText(employeeGroup);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String rep2s = sharedPreferences.getString("palika", "[]");
        String posts = sharedPreferences.getString("posts", "[]");

        priority.clear();

        try {
            JSONArray posts_array = new JSONArray(posts);

            // Only palika posts count toward the maximum, and the loop below covers priorities 1
            // to max, so posts with priority below 1 are left out.
            int max = 0;
            for (int i = 0; i < posts_array.length(); i++) {
                JSONObject obj = posts_array.getJSONObject(i);
                int post_priority = obj.getInt("priority");
                String type = obj.getString("type");
                if (post_priority > max && type.equals("palika"))
                    max = post_priority;
            }
            // Example: posts A with priority 2 and B with priority 1 give the order [B, A]. A post
            // name listed twice adds its members twice.
            for (int k = 1; k <= max; k++) {
                for (int i = 0; i < posts_array.length(); i++) {
                    JSONObject obj = posts_array.getJSONObject(i);
                    String post = obj.getString("name");
                    int post_priority = obj.getInt("priority");
                    String type = obj.getString("type");
                    if (post_priority == k && type.equals("palika")) {
                        priority.add(post);
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }

        // A separate try lets the member list still build from whatever post names were collected
        // before a posts parsing error.
        try {
            rep2array = new JSONArray(rep2s);
            for (int k = 0; k < priority.size(); k++) {
                for (int i = 0; i < rep2array.length(); i++) {
                    JSONObject obj = rep2array.getJSONObject(i);
                    if (priority.get(k).equals(obj.getString("post"))) {
                        // The id is the member's index in the stored array plus one, not the row
                        // position. Members whose post is not in the priority list never appear.
                        rep2List.add(new Employee(i + 1, obj.getString("name"), obj.getString("post"), obj.getString("section"), obj.getString("email"), obj.getString("phone"), obj.getString("image")));
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }

        final ListView employees = findViewById(R.id.id_employee);
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.list_row, rep2List);
        employees.setAdapter(adapter);

        employees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, final View v, final int position, long l) {

                adapter.getItemAtPosition(position);
                Intent intent = new Intent(v.getContext(), RepresentativeDetailActivity.class);
                intent.putExtra("position", position);
                // All display fields travel as extras, so the detail screen gets them directly
                // rather than from rep2List.
                intent.putExtra("name", rep2List.get(position).getName());
                intent.putExtra("post", rep2List.get(position).getPost());
                intent.putExtra("section", rep2List.get(position).getSection());
                intent.putExtra("email", rep2List.get(position).getEmail());
                intent.putExtra("phone", rep2List.get(position).getPhone());
                intent.putExtra("photo", rep2List.get(position).getPhoto());
                startActivity(intent);


            }
        });
    }
}

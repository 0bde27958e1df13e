/*
 * Shows the staff of one section chosen in EmployeeGroupActivity, using that activity's static
 * sectionList and the position extra. Post definitions and employee records are JSON arrays kept
 * in shared preferences. The posts are first reduced to an ordered list of employee post names.
 * The section's employees are then gathered post by post in that order. Tapping a row passes the
 * chosen employee's fields to RepresentativeDetailActivity.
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
import com.ixtatia.sunkoshiruralmun.EmployeeGroupActivity;
import com.ixtatia.sunkoshiruralmun.Models.Employee;
import com.ixtatia.sunkoshiruralmun.R;
import com.ixtatia.sunkoshiruralmun.RepresentativeDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee1Activity extends AppCompatActivity
{
    private static final String TAG = "MyEmp1Activity";

    private CommonFunctions commonFunctions;

    /**
     * Employee post names sorted by ascending priority; cleared at the start of each onCreate.
     */
    private ArrayList<String> priority = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);

        commonFunctions = new CommonFunctions(this);

        final Bundle extras = getIntent().getExtras();
        // Index into EmployeeGroupActivity.sectionList, used both for filtering and for the
        // header; the intent must carry extras.
        final int position = extras.getInt("position");

        final SharedPreferences preferences = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // Either value is an empty array if nothing has been stored under its key.
        String employeeText = preferences.getString("employee", "[]");
        String postText = preferences.getString("posts", "[]");

        // Collect employee post names ordered by their priority
        priority.clear();
        JSONArray posts;
        try {
            posts = new JSONArray(postText);
            // Highest priority among employee posts. It stays 0 if there are none, which leaves
            // priority and the list empty.
            int maxP = 0;
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                int pt = post.getInt("priority");
                String type = post.getString("type");
                if (pt > maxP && type.equals("employee")) {
                    maxP = pt;
                }
            }
            // Orders by priority value, keeps array order for ties and drops priorities below 1;
            // for example, posts A(2), B(1), C(2) give [B, A, C].
            for (int j = 1; j <= maxP; j++)
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject post = posts.getJSONObject(i);
                    String name = post.getString("name");
                    int pt = post.getInt("priority");
                    String type = post.getString("type");
                    if (pt == j && type.equals("employee")) {
                        priority.add(name);
                    }
                }
        } catch (JSONException exp) {
            // A malformed post ends the scan, and any names added before it are kept.
            Log.d(TAG, exp.toString());
        }

        JSONArray employeeArray;
        final ArrayList<Employee> employeeList = new ArrayList<>();
        try {
            employeeArray = new JSONArray(employeeText);
            String sectionName;
            // Priority is the outer loop, so rows come grouped by post. An employee whose post is
            // not in priority never appears, and one appears twice if its post name is listed
            // twice.
            for (int j=0;j<priority.size();j++)
            {
                for (int i = 0; i < employeeArray.length(); i++) {
                    JSONObject employeeObject = employeeArray.getJSONObject(i);
                    sectionName = employeeObject.getString("section");
                    // Only employees whose section text equals the selected section's name are
                    // considered.
                    if (sectionName.equals(EmployeeGroupActivity.sectionList.get(position).getName())) {
                        // getString returns the text null for a JSON null ward, so only real ward
                        // values replace the section name with a ward label.
                        if (!employeeObject.getString("ward").equals("null")) {
                            sectionName = "वडा " + commonFunctions.conv_num_eng2np(employeeObject.getString("ward"));
                        }
                        // An employee is added only when its post matches the current priority
                        // entry; the id passed is its 1-based index in the stored array.
                        if (priority.get(j).equals(employeeObject.getString("post")))
                            employeeList.add(new Employee(i + 1, employeeObject.getString("name"), employeeObject.getString("post"), sectionName, employeeObject.getString("email"), employeeObject.getString("phone"), employeeObject.getString("image")));
                    }
                }
            }
        } catch (JSONException e) {
            // One try covers both loops, so a single malformed record stops the list at that
            // point.
            Log.d(TAG, e.toString());
        }

        final TextView header = findViewById(R.id.employee_header);
        header.setText(EmployeeGroupActivity.sectionList.get(position).getName());

        final ListView employees = findViewById(R.id.id_employee);
        final ArrayAdapter<Employee> arrayAdapter = new ArrayAdapter<>(this, R.layout.list_row, employeeList);
        employees.setAdapter(arrayAdapter);
        employees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                employees.getItemAtPosition(position);

                Intent intent = new Intent(view.getContext(), RepresentativeDetailActivity.class);
                // This is the row index in employeeList, which the inner position parameter
                // shadows, not the section index this activity received.
                intent.putExtra("position", position);
                intent.putExtra("name", employeeList.get(position).getName());
                intent.putExtra("post", employeeList.get(position).getPost());
                intent.putExtra("section", employeeList.get(position).getSection());
                intent.putExtra("email", employeeList.get(position).getEmail());
                intent.putExtra("phone", employeeList.get(position).getPhone());
                intent.putExtra("photo", employeeList.get(position).getPhoto());
                startActivity(intent);
            }
        });
    }
}

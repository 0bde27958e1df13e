/*
 * Reads the stored sections JSON array from shared preferences and turns each entry into an
 * Employee row that carries only a name. It shows those rows in a ListView. A tap starts
 * Employee1Activity with the tapped row index. The row list is public static state that every
 * onCreate clears and refills.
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

import com.ixtatia.sunkoshiruralmun.Models.Employee;
import com.ixtatia.sunkoshiruralmun.employee.Employee1Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeGroupActivity extends AppCompatActivity {

    private static final String TAG = "MyRep1Activity";
    /**
     * Shared static list that backs the adapter; it lives beyond this activity, so onCreate
     * empties it before parsing again.
     */
    public static ArrayList<Employee> sectionList = new ArrayList<>();
    public static int total_ward = 0;
    private CommonFunctions commonFunctions;
    public static JSONArray sectionarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);

        commonFunctions = new CommonFunctions(this);

        // Reset because the static value survives from an earlier instance of this activity.
        total_ward = 0;

        sectionList.clear();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // The "[]" default yields an empty list when no sections were ever stored.
        String sections = sharedPreferences.getString("sections", "[]");

        // fill the list with the stored sections
        try {
            sectionarray = new JSONArray(sections);

            for (int i=0; i<sectionarray.length(); i++){
                JSONObject obj = sectionarray.getJSONObject(i);
                // Ids start at 1, so the third section gets id 3. If an entry lacks "name", the
                // JSONException ends the loop and keeps the rows added so far.
                sectionList.add(i, new Employee(i+1, obj.getString("name"), "", "", "", "", ""));


            }

        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }

        final ListView employees = findViewById(R.id.id_employee);
        // ArrayAdapter renders each Employee through its toString() in the list_row layout.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.list_row, sectionList);
        employees.setAdapter(adapter);

        employees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, final View v, final int position, long l) {
                adapter.getItemAtPosition(position);
                Intent intent = new Intent(v.getContext(), Employee1Activity.class);
                // Only the row index is sent; the receiver has to map it back to a section itself.
                intent.putExtra("position", position);
                startActivity(intent);

            }
        });
    }

}

/*
 * Lists the representatives holding the post at the selected row of
 * Representative1Activity.postList, drawn from that activity's static rep1array; both must be
 * populated before this activity starts. Each match becomes a row with a fixed section label, in
 * rep1array order. Selecting a row forwards that person's fields to RepresentativeDetailActivity.
 */
package com.ixtatia.sunkoshiruralmun.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatia.sunkoshiruralmun.Models.Employee;
import com.ixtatia.sunkoshiruralmun.R;
import com.ixtatia.sunkoshiruralmun.Representative1Activity;
import com.ixtatia.sunkoshiruralmun.RepresentativeDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Upmayor1Activity extends AppCompatActivity
{
    private static final String TAG = "MyMayor1Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);



        final Bundle extras = getIntent().getExtras();
        // Index into Representative1Activity.postList. It picks the post to match and the header
        // text.
        final int position = extras.getInt("position");

        JSONArray rep1array = Representative1Activity.rep1array;
        final ArrayList<Employee> upmayor1list = new ArrayList<>();
        for (int i=0;i<rep1array.length();i++)
        {
            // Catching per entry means one bad record drops only itself from the list.
            try {
                JSONObject rep1object=rep1array.getJSONObject(i);
                // Posts must match the selected name exactly. The id is the entry's 1-based index
                // in rep1array, and the section is the fixed label, not a value from the record.
                if (rep1object.getString("post").equals(Representative1Activity.postList.get(position).getName()))
                    upmayor1list.add(new Employee(i+1,rep1object.getString("name"),rep1object.getString("post"),"सुनकोशी गाउँपालिका",rep1object.getString("email"),rep1object.getString("phone"),rep1object.getString("image")));
            }
            catch(JSONException e){
                Log.d(TAG, e.toString());
            }
        }

        final TextView header = findViewById(R.id.employee_header);
        header.setText(Representative1Activity.postList.get(position).getName());

        final ListView employees = findViewById(R.id.id_employee);
        final ArrayAdapter< Employee > arrayAdapter = new ArrayAdapter<>(this, R.layout.list_row, upmayor1list);
        employees.setAdapter(arrayAdapter);
        employees.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                employees.getItemAtPosition(position);

                Intent intent = new Intent(view.getContext(), RepresentativeDetailActivity.class);
                // Row index within upmayor1list, shadowing the postList index received in the
                // extras.
                intent.putExtra("position", position);
                intent.putExtra("name", upmayor1list.get(position).getName());
                intent.putExtra("post", upmayor1list.get(position).getPost());
                intent.putExtra("section", upmayor1list.get(position).getSection());
                intent.putExtra("email", upmayor1list.get(position).getEmail());
                intent.putExtra("phone", upmayor1list.get(position).getPhone());
                intent.putExtra("photo", upmayor1list.get(position).getPhoto());
                startActivity(intent);
            }
        });
    }
}

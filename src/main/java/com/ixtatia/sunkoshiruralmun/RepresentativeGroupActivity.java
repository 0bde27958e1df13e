package com.ixtatia.sunkoshiruralmun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatia.sunkoshiruralmun.employee.EmployeeDetails;

/**
 * Lists the representative groups from EmployeeDetails.repgroupArray and opens a fixed activity
 * for each row.
 */
public class RepresentativeGroupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);

        TextView employeeHeader= findViewById(R.id.employee_header);
        // The shared activity_employee layout is reused, so the header text is replaced to label
        // this list.
        employeeHeader.setText("जनप्रतिनिधि/ कार्यपालिका");



        // To List the representative groups in the list view

        final ListView employeesListview = findViewById(R.id.id_employee);
        // to prepare an adapter to hold the representative groups
        ArrayAdapter<EmployeeDetails> employeesAdapter = new ArrayAdapter<EmployeeDetails>(this, R.layout.list_row, EmployeeDetails.repgroupArray);

        // to set the adapter for the list view
        employeesListview.setAdapter(employeesAdapter);

        // handles the clicking of a group and opens its activity

        employeesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // to act on the list item click, depending upon the position pointed out by the i
                employeesListview.getItemAtPosition(i);

                // Only rows 0 and 1 open a screen, and a tap on any other position does nothing.
                // Adding a group to repgroupArray needs a matching branch here.
                if (i==0){

                    // using an intent to initialize the next activity

                    // passing the position of the activity selected
                    Intent intent = new Intent(view.getContext(), Representative1Activity.class);
                    // The clicked row index goes along as "position", even though each row already
                    // maps to its own activity class.
                    intent.putExtra("position", i);
                    startActivity(intent);

                }
                else if(i==1){

                    // passing the position of the activity selected
                    Intent intent = new Intent(view.getContext(), Representative2Activity.class);
                    intent.putExtra("position", i);
                    startActivity(intent);

                }
            }
        });


    }
}

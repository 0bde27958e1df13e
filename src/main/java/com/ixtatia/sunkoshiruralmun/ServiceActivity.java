/*
 * Lists the services in ServiceService.bardghatServiceArray and, when a row is tapped, opens
 * ServiceDetailActivity with that row's index as the "position" extra. The detail screen looks up
 * the same static array by that index, so both screens show the same service only while the array
 * keeps its order.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixtatia.sunkoshiruralmun.Services.ServiceService;

public class ServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);

        //Services Arraylist
        final ListView services = findViewById(R.id.id_services);
        // ArrayAdapter takes each row's text from the element's toString(), so that method decides
        // the service name shown in the list.
        ArrayAdapter<ServiceService> servicesAdapter = new ArrayAdapter<ServiceService>(this, R.layout.list_row, ServiceService.bardghatServiceArray);
        services.setAdapter(servicesAdapter);
        services.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                services.getItemAtPosition(i);

                Intent intent = new Intent(view.getContext(), ServiceDetailActivity.class);
                // Only the index is sent, not the service itself; the receiving activity reads the
                // entry again from the array.
                intent.putExtra("position", i);
                startActivity(intent);

            }
        });
    }
}

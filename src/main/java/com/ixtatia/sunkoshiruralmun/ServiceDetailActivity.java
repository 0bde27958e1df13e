/*
 * Fills the service detail screen from the ServiceService.bardghatServiceArray entry whose index
 * arrives as the "position" extra. Six text views receive its title, related documents, process,
 * responsible person, duration and fee.
 */
package com.ixtatia.sunkoshiruralmun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixtatia.sunkoshiruralmun.Services.ServiceService;

public class ServiceDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);

        //To add the information for each item of Services
        TextView servicesTitle= findViewById(R.id.service_title);
        TextView servicesDetails= findViewById(R.id.related_documents);
        TextView servicesProcess= findViewById(R.id.process);
        TextView servicesPersonResponsible= findViewById(R.id.responsible_person);
        TextView servicesFee= findViewById(R.id.fee);
        TextView servicesDuration= findViewById(R.id.duration);

        Bundle extrasinfo = getIntent().getExtras();
        // getInt returns 0 when the extra is absent, so a launch without "position" shows the
        // first service. An index outside the array throws ArrayIndexOutOfBoundsException when the
        // array is read below.
        int position = extrasinfo.getInt("position");
        servicesDetails.setText(ServiceService.bardghatServiceArray[position].getDetails());
        // The title uses toString(), which is the same text the list row shows for this service.
        servicesTitle.setText(ServiceService.bardghatServiceArray[position].toString());
        servicesProcess.setText(ServiceService.bardghatServiceArray[position].getProcess());
        servicesPersonResponsible.setText(ServiceService.bardghatServiceArray[position].getResponsiblePerson());
        servicesDuration.setText(ServiceService.bardghatServiceArray[position].getDuration());
        servicesFee.setText(ServiceService.bardghatServiceArray[position].getFee());

    }
}

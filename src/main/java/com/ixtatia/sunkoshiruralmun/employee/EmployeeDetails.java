/*
 * Static table of two fixed group titles, with ids 1 and 2 and every other Employee field empty.
 */
package com.ixtatia.sunkoshiruralmun.employee;

import com.ixtatia.sunkoshiruralmun.Models.Employee;

public class EmployeeDetails
{
    public static Employee[] repgroupArray = new Employee[] {
            new Employee(1,"सुनकोशी गाउँपालिका जनप्रतिनिधि विवरण","","","","",""),
            new Employee(2,"सुनकोशी गाउँपालिका कार्यपालिका विवरण","","","","",""),
    };
}

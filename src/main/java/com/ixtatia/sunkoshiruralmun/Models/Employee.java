/*
 * A single person or group row, with all fields set once in the constructor. The list screens put
 * these rows into ArrayAdapters, and toString supplies the text each row shows. id is stored but
 * no getter returns it.
 */
package com.ixtatia.sunkoshiruralmun.Models;

import com.ixtatia.sunkoshiruralmun.employee.EmployeeDetails;

/**
 * One person, post, section or group row. An ArrayAdapter of these shows each row's name.
 */
public class Employee extends EmployeeDetails {
    private int id;
    private String name;
    private String post;
    private String section;
    private String email;
    private String phone;
    private String photo;

    public Employee(int id, String name, String post, String section, String email, String phone, String photo) {
        this.id = id;
        this.name = name;
        this.post = post;
        this.section = section;
        this.email = email;
        this.phone = phone;
        this.photo = photo;
    }

    /**
     * ArrayAdapter's default row text comes from toString, so each list row shows only the name.
     */
    @Override
    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    public String getSection() {
        return section;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }
}

/*
 * Data holder for one service record: the constructor sets seven fields once, and the getters only
 * read them back, since there are no setters. It extends ServiceService. toString yields the name
 * alone, so any list that renders items as text shows just the service name.
 */
package com.ixtatia.sunkoshiruralmun.Models;

import com.ixtatia.sunkoshiruralmun.Services.ServiceService;

public class Services extends ServiceService
{
    private int id;
    private String name;
    private String relatedDocuments;
    private String duration;
    private String fee;
    private String responsiblePerson;
    private String process;

    public Services(){

    }

    /**
     * Parameter order differs from field order: process and responsiblePerson come before duration
     * and fee, so callers must pass arguments in exactly this sequence.
     */
    public Services(int id, String name, String relatedDocuments, String process, String responsiblePerson, String duration, String fee)
    {
        this.id = id;
        this.name = name;
        this.relatedDocuments = relatedDocuments;
        this.duration = duration;
        this.fee = fee;
        this.responsiblePerson = responsiblePerson;
        this.process = process;
    }

    @Override
    public String toString()
    {
        return this.name;
    }

    /**
     * Returns the same relatedDocuments value that getRelated_documents returns.
     */
    public String getDetails(){return this.relatedDocuments;}

    public String getFee() {
        return fee;
    }

    public String getDuration() {
        return duration;
    }

    public String getRelated_documents() {
        return relatedDocuments;
    }

    public String getProcess() {
        return process;
    }

    public String getResponsiblePerson() {
        return responsiblePerson;
    }

    public int getId() {
        return id;
    }
}

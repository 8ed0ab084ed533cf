/*
 * Holds four string lists of job option groups: benefits, experiences, names and properties. Each
 * getter replaces a null list with a new empty one and stores it back, so callers can iterate or
 * add without null checks. A setter may store null again, and the next get replaces it. Both
 * field-string overrides return null instead of a field list.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class JobOptionGroupsModel extends BaseModel {

    private List<String> benefits;
    private List<String> experiences;
    private List<String> names;
    private List<String> properties;

    public List<String> getBenefits() {
        if(benefits==null){
            benefits=new ArrayList<>();
        }
        return benefits;
    }

    public List<String> getExperiences() {
        if(experiences==null){
            experiences=new ArrayList<>();
        }
        return experiences;
    }

    public List<String> getNames() {
        if(names==null){
            names=new ArrayList<>();
        }
        return names;
    }

    public List<String> getProperties() {
        if(properties==null){
            properties=new ArrayList<>();
        }
        return properties;
    }

    public void setBenefits(List<String> benefits) {
        this.benefits = benefits;
    }

    public void setExperiences(List<String> experiences) {
        this.experiences = experiences;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setProperties(List<String> properties) {
        this.properties = properties;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }
}

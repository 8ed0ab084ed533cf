/*
 * Pairs a shared work with a simulated advertisement. Both getters create and keep an empty child
 * on demand, so callers always get a non-null object. tofieldString nests each child's full field
 * list under its key.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

public class OpusWithAdvertisingModel extends BaseModel {
    public ShareModel opus;
    public SimulationAdvertisingModel simulation_advertising;

    public ShareModel getOpus() {
        // The created ShareModel is stored, so later calls and direct reads of opus see the same
        // instance.
        if(opus == null)opus = new ShareModel();
        return opus;
    }

    public SimulationAdvertisingModel getSimulation_advertising() {
        if(simulation_advertising == null)simulation_advertising = new SimulationAdvertisingModel();
        return simulation_advertising;
    }

    public void setOpus(ShareModel opus) {
        this.opus = opus;
    }

    public void setSimulation_advertising(SimulationAdvertisingModel simulation_advertising) {
        this.simulation_advertising = simulation_advertising;
    }

    @Override
    public String tofieldSpecialString() {
        // Gives no special field list; returns null.
        return null;
    }

    @Override
    public String tofieldString() {
        // Joins the two nested field lists with a comma, opus first and then
        // simulation_advertising.
        return getStringBuilder().append(getChildFields("opus", tofieldToString(ShareModel.class))).append(",")
                .append(getChildFields("simulation_advertising",tofieldToString(SimulationAdvertisingModel.class))).toString();
    }
}

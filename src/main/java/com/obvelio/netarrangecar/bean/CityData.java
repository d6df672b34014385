package com.obvelio.netarrangecar.bean;

import java.util.List;

/**
 * A province of the city service's list, filled by Gson under these field names.
 */
public class CityData {
    private String province_id;
    private String province_name;
    private List<CitiesEntity> cities;

    public String getProvince_id() {
        return this.province_id;
    }

    public String getProvince_name() {
        return this.province_name;
    }

    public List<CitiesEntity> getCities() {
        return this.cities;
    }
}

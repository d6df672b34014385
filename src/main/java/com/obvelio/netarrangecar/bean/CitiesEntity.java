/*
 * Holds one city's entry as Gson parses it from a province's list: an id, a name, several URL
 * strings, two string flags and three integer values. There are only getters, so every value comes
 * from deserialization.
 */
package com.obvelio.netarrangecar.bean;

/**
 * A city of a province, filled by Gson under these field names.
 */
public class CitiesEntity {
    private String city_id;
    private String city_name;
    /**
     * The field names keep this mixed case because Gson matches JSON keys to field names by
     * default.
     */
    private String Server_Url;
    private String MrServer_Url;
    private String FileLoad_Url;
    private String Appoint_Url;
    private String Exam_Url;
    private String is_appoint;
    private String isNotCheckFace;
    /**
     * The int fields stay 0 when the JSON has no such key.
     */
    private int examOverValue;
    private int dycsOverValue;
    private int mnksOverValue;

    public String getCity_id() {
        return this.city_id;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public String getServer_Url() {
        return this.Server_Url;
    }

    public String getMrServer_Url() {
        return this.MrServer_Url;
    }

    public String getFileLoad_Url() {
        return this.FileLoad_Url;
    }

    public String getAppoint_Url() {
        return this.Appoint_Url;
    }

    public String getExam_Url() {
        return this.Exam_Url;
    }

    public String getIs_appoint() {
        return this.is_appoint;
    }

    public String getIsNotCheckFace() {
        return this.isNotCheckFace;
    }

    public int getExamOverValue() {
        return this.examOverValue;
    }

    public int getDycsOverValue() {
        return this.dycsOverValue;
    }

    public int getMnksOverValue() {
        return this.mnksOverValue;
    }
}

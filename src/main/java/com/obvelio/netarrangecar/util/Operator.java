package com.obvelio.netarrangecar.util;

/**
 * The city service's address and the chosen region's settings, shared by the screens.
 */
public class Operator {
    /**
     * The province list. Its host comes from the city.server setting.
     */
    public static String GET_ALL_CITY_DATA = System.getProperty("city.server", "http://localhost:8089") + "/getAllCityData";
    public static String APK_PROVINCE = "";
    public static String APK_CITY = "";
    public static String isAppoint = "";
    public static String isNotCheckFace = "";
    public static String exam_Url = "";
    public static String webServerUrl = "";
    public static int unitScore;
    public static String serverLoadUrl = "";
    /**
     * Empty until a city is chosen, and for a region not yet operated.
     */
    public static String DOWN_APK_URL = "";

    public static void setServerLoadUrl(String url) {
        serverLoadUrl = url;
        DOWN_APK_URL = url.isEmpty() ? "" : url + "/" + APK_CITY + ".apk";
    }
}

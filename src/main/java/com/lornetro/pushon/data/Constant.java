package com.lornetro.pushon.data;

import java.io.Serializable;

public class Constant implements Serializable {

    /**
     * Retrofit requires a base URL ending in a slash, so keep the trailing slash. The system
     * property pushon.base.url points the app at another backend.
     */
    public static final String BASE_URL = System.getProperty("pushon.base.url", "https://www.app.example/6i_eF/");
    public static final String ICONS_1 = "pushon_1";
    public static final String ICONS_2 = "pushon_2";
    public static final String ICONS_3 = "pushon_3";
    public static final String ICONS_4 = "pushon_4";
    public static final String ICONS_5 = "pushon_5";
    private static final long serialVersionUID = 1L;
}

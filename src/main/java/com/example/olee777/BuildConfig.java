package com.example.olee777;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ogpida1.ba001.adoff";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "BA001_ADOff";
    public static final int VERSION_CODE = 14;
    public static final String VERSION_NAME = "V1.3.1";
    public static final String[] DOMAIN_URL = {
            "https://domain-one.example",
            "https://domain-two.example"};
    public static final String APP_LANGUAGE = "id";
    public static final String DEFAULT_CS_URL = "https://secure.livechatinc.com/customer/action/open_chat?license_id=LICENSE_ID_PLACEHOLDER";
    public static final String DOMAIN_URL_DEFAULT = "https://domain-two.example";
    public static final String SERVER_FIELD = "/player-service";
}

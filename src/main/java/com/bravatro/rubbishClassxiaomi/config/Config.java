/*
 * Static holder for app-wide constants: endpoint strings, integer codes grouped into nested
 * classes for main tabs, user menu entries and feed types, and string keys. Several fields are not
 * final, so any code can reassign them at runtime.
 */
package com.bravatro.rubbishClassxiaomi.config;

public class Config {
    /**
     * URL has no initializer, so it stays null until some code assigns it.
     */
    public static String URL;
    public static final String URL_ANSWER = "http://api.example:8090/api/user/register/rubbish.json";
    public static final String URL_UP = "https://rest.apizza.net/mock/YOUR_PROJECT_ID/gengxin";
    public static String APK_URL = "https://www.pgyer.com/YOUR_APP_ID";
    public static String SERVICE_QQ = "YOUR_QQ_NUMBER";
    public static String Point = "·";

    public static class MainType {
        public static final int MAIN_TYPE = 0;
        public static final int CHANNEL_TYPE = 1;
        public static final int USER_TYPE = 2;
    }

    public static class UserType {
        public static final int CITY = 1;
        public static final int MINE_WORKS = 2;
        public static final int SHARE = 3;
        public static final int LIKE = 4;
        public static final int FEEDBACK = 5;
        public static final int ABOUT = 6;

    }

    public static class FeedType {
        public static final int ONE = 0;
        public static final int TWO = 1;
        public static final int THREE = 2;
        public static final int FOUR = 3;
    }

    /**
     * String keys. Only WEB_TITLE is final; the other keys can be reassigned.
     */
    public static final String WEB_TITLE = "web_title";
    public static String WEB_URL = "web_url";
    public static String City = "city";
    public static String Search_Word = "search_word";
    public static String History = "history";

}

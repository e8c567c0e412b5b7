/*
 * Keeps the login notices in one static list shared by the whole process, with a public switch and
 * a way to fill in sample entries. getNotices hands out that same list, so changes made through it
 * are seen everywhere.
 */
package com.melsalia.mixsdk.model;

import java.util.ArrayList;

/**
 * 登录公告
 */
public class JoyNotice {

    /**
     * Public and writable by anyone; starts switched on.
     */
    public static boolean NOTICE_SWITCH = true;

    private static final ArrayList<JoyNoticeEntity> notices = new ArrayList<JoyNoticeEntity>();

    public static ArrayList<JoyNoticeEntity> getNotices() {
        return notices;
    }

    public static int getCounts() {
        return notices.size();
    }

    /**
     * Fills the list with sample notices when it is empty.
     */
    public static void mockNotices() {
        // Makes the call idempotent: a second call, or any existing entry, adds nothing.
        if (!notices.isEmpty()) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            // Adds three entries whose title and url end with the index.
            notices.add(new JoyNoticeEntity("公告" + i, "2022-05-2" + i, "about:blank#notice" + i));
        }
    }

    public static class JoyNoticeEntity {
        private final String title;
        private final String date;
        private final String url;

        public JoyNoticeEntity(String title, String date, String url) {
            this.title = title;
            this.date = date;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }
    }
}

/*
 * Read-only holder for the update check response: the latest version code, its change notes and
 * the download URL.
 */
package com.bravatro.rubbishClassxiaomi.bean;

/**
 * 版本更新接口返回
 */
public class UpApkJson {

    private int versionCode;
    private String modifyContent;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getModifyContent() {
        return modifyContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

/*
 * Public-field holder for one item with an icon, text, package name and URL.
 */
package com.bravatro.rubbishClassxiaomi.bean;

public class WorkBean {
    public int iconRes;
    public String icon;
    public String title;
    public String context;
    public String packageName;
    public String url;

}

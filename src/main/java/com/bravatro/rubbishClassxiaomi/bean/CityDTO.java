/*
 * Holds one row of the city list. The name is only read, while the pinyin, first letter and hot
 * flag are set by the caller after the data is loaded.
 */
package com.bravatro.rubbishClassxiaomi.bean;

/**
 * 城市。pinyin 和 first 由 CityActivity 设置；没有 name 的是字母标题行，hot 为热门城市行
 */
public class CityDTO {

    private String name;
    private String pinyin;
    /**
     * 拼音首字母（大写）；热门城市行没有
     */
    private String first;
    private boolean hot;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirst() {
        return first;
    }

    /**
     * Independent of setPinyin: changing one doesn't update the other, so the caller must set
     * both.
     */
    public void setFirst(String first) {
        this.first = first;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }
}

package com.bravatro.rubbishClassxiaomi.bean;

/**
 * 国家（json/country.json），目前没有页面使用其字段
 */
public class CountryBean {
}

/*
 * Read-only holder for one province from the city JSON: its name and the list of its cities.
 */
package com.bravatro.rubbishClassxiaomi.bean;

import java.util.List;

/**
 * 省份，city 为其下的城市（assets/json/city.json）
 */
public class CityBean {

    private String name;
    private List<CityDTO> city;

    public String getName() {
        return name;
    }

    public List<CityDTO> getCity() {
        return city;
    }
}

/*
 * Loads the bundled country and city lists: each method reads a JSON array from the app's assets
 * fully into memory, then Gson maps it onto a typed list of beans. The two methods follow the same
 * read-then-parse steps and differ only in asset path and element type.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravatro.rubbishClassxiaomi.bean.CityBean;
import com.bravatro.rubbishClassxiaomi.bean.CountryBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CountryUtils {

    public static List<CountryBean> getCountryList(Context mContext) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream in = mContext.getAssets().open("json/country.json");
            // The reader decodes with the platform default charset, which is UTF-8 on Android.
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            char[] buf = new char[1024];
            int len;
            while ((len = bf.read(buf)) != -1) {
                // Only the len chars filled by this read are appended, so a short final read adds
                // no stale characters.
                builder.append(buf, 0, len);
            }
            in.close();
            bf.close();
        } catch (Exception e) {
            // A failed read still goes on to parsing with an empty or partial string; Gson returns
            // null for empty input.
            e.printStackTrace();
        }

        // The anonymous TypeToken subclass keeps the List<CountryBean> type that erasure would
        // drop, so Gson builds CountryBean objects rather than maps.
        List<CountryBean> countryList = new Gson().fromJson(builder.toString(), new TypeToken<List<CountryBean>>(){}.getType());
        return countryList;
    }

    public static List<CityBean> getCityList(Context mContext) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream in = mContext.getAssets().open("json/city.json");
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            char[] buf = new char[1024];
            int len;
            while ((len = bf.read(buf)) != -1) {
                builder.append(buf, 0, len);
            }
            in.close();
            bf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same parsing as getCountryList, with CityBean as the element type.
        List<CityBean> cityList = new Gson().fromJson(builder.toString(), new TypeToken<List<CityBean>>() {
        }.getType());
        return cityList;
    }

}

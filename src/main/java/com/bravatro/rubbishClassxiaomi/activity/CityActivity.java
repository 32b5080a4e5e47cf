/*
 * Shows a city picker sorted by pinyin and stores the chosen city. initCountry flattens the
 * grouped list from CountryUtils into one list of CityDTO, fills in each entry's pinyin and first
 * letter, sorts by pinyin and hands the list to an OverseasBindLayout built in root_view. Choosing
 * an entry or the top item saves the name with the suffix 市 under Config.City and closes the
 * screen.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.base.BaseActivity;
import com.bravatro.rubbishClassxiaomi.bean.CityBean;
import com.bravatro.rubbishClassxiaomi.bean.CityDTO;
import com.bravatro.rubbishClassxiaomi.config.Config;
import com.bravatro.rubbishClassxiaomi.layout.OverseasBindLayout;
import com.bravatro.rubbishClassxiaomi.utils.CountryUtils;
import com.bravatro.rubbishClassxiaomi.utils.PinyinUtils;
import com.bravatro.rubbishClassxiaomi.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市列表
 */

public class CityActivity extends BaseActivity {
    private RelativeLayout root_view;

    private OverseasBindLayout overseasBindLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);

        initView();
        initCountry();
    }

    private void initView() {
        root_view = findViewById(R.id.root_view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initCountry() {
        // The layout is built inside root_view, so initView must run first, as onCreate ensures.
        overseasBindLayout = new OverseasBindLayout(this, root_view, false);
        overseasBindLayout.setClickItem(new OverseasBindLayout.ClickItem() {
            @Override
            public void onClickItem(CityDTO bean) {
                // click city item
                try {
                    // A city named X is stored as X followed by 市; an exception here is printed
                    // and the screen stays open.
                    SPUtils.setValues(context, Config.City, bean.getName() + "市");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickTop(String name) {
                // click personal city
                SPUtils.setValues(context, Config.City, name + "市");
                finish();
            }
        });

        List<CityBean> countryBeanList = CountryUtils.getCityList(this);
        List<CityDTO> citysBeanList = new ArrayList<>();
        for (CityBean bean : countryBeanList) {
            citysBeanList.addAll(bean.getCity());
        }
        // Pinyin must be filled in before sorting, because the comparator reads it.
        for (CityDTO bean : citysBeanList) {
            bean.setPinyin(PinyinUtils.getPinYin(bean.getName()));
            bean.setFirst(PinyinUtils.getPinYinFirstLetter(bean.getName()));
        }
        Collections.sort(citysBeanList, new Comparator<CityDTO>() {
            @Override
            public int compare(CityDTO o1, CityDTO o2) {
                // Plain string order on the full pinyin, so an entry with pinyin "beijing" comes
                // before "shanghai".
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });
        overseasBindLayout.setCitysBeanList(citysBeanList);
    }
}

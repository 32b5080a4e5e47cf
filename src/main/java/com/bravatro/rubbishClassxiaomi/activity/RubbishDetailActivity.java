/*
 * Detail screen with three expandable sections, each made of an icon, a row and a text. A tap on
 * either the icon or the row of a section flips that icon's selected state and shows the section's
 * text only while it is selected; the back icon closes the screen. The sections don't depend on
 * one another, so any number can be open at once.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.base.BaseActivity;

public class RubbishDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView one_iv,two_iv,three_iv,back_iv;
    private TextView one_tv,two_tv,three_tv;
    private LinearLayout one_ll,two_ll,three_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rubbish_detail);
        initView();
    }

    /**
     * The icon and the row of each section report to the same onClick, which is what lets either
     * of them open or close that section.
     */
    private void initView() {
        one_iv = findViewById(R.id.one_iv);
        two_iv = findViewById(R.id.two_iv);
        three_iv = findViewById(R.id.three_iv);
        one_tv = findViewById(R.id.one_tv);
        two_tv = findViewById(R.id.two_tv);
        three_tv = findViewById(R.id.three_tv);
        one_ll = findViewById(R.id.one_ll);
        two_ll = findViewById(R.id.two_ll);
        three_ll = findViewById(R.id.three_ll);
        back_iv = findViewById(R.id.back_iv);
        one_iv.setOnClickListener(this);
        two_iv.setOnClickListener(this);
        three_iv.setOnClickListener(this);
        one_ll.setOnClickListener(this);
        two_ll.setOnClickListener(this);
        three_ll.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The icon's selected flag is the only state, starting from the layout's value: a first
        // tap on one_ll selects one_iv and shows one_tv, a second tap deselects it and hides
        // one_tv again (GONE, so it takes no space).
        switch (v.getId()) {
            case R.id.one_iv:
            case R.id.one_ll:
                one_iv.setSelected(!one_iv.isSelected());
                one_tv.setVisibility(one_iv.isSelected() ?View.VISIBLE : View.GONE);
                break;
            case R.id.three_iv:
            case R.id.three_ll:
                three_iv.setSelected(!three_iv.isSelected());
                three_tv.setVisibility(three_iv.isSelected() ?View.VISIBLE : View.GONE);
                break;
            case R.id.two_iv:
            case R.id.two_ll:
                two_iv.setSelected(!two_iv.isSelected());
                two_tv.setVisibility(two_iv.isSelected() ?View.VISIBLE : View.GONE);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }
}

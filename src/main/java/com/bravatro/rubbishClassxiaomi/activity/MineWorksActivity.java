/*
 * Shows a titled screen whose only body is a vertical list backed by MineWorkAdapter, and the back
 * icon closes it. The adapter is built from the context alone, so whatever rows it shows come from
 * the adapter itself.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.adapter.MineWorkAdapter;
import com.bravatro.rubbishClassxiaomi.base.BaseActivity;

public class MineWorksActivity extends BaseActivity {
    private RecyclerView recycler_view;
    private ImageView back_iv;
    private TextView title_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_works);
        back_iv = findViewById(R.id.back_iv);
        recycler_view = findViewById(R.id.recycler_view);
        title_tv = findViewById(R.id.title_tv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv.setText("我的作品");
        // context comes from BaseActivity; without a layout manager the RecyclerView would lay out
        // no rows at all.
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        MineWorkAdapter adapter = new MineWorkAdapter(context);
        recycler_view.setAdapter(adapter);
    }
}

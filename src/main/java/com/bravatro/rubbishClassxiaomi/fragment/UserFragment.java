/*
 * Shows the user page as a list driven by UserMainAdapter, with pull-to-refresh turned off.
 * onCreateView inflates the layout, keeps the context and wires the list through initView.
 * onResume makes the adapter rebind its rows each time the page becomes visible again.
 */
package com.bravatro.rubbishClassxiaomi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.adapter.UserMainAdapter;

/**
 * 我的
 * */
public class UserFragment extends Fragment {
    private View rootView;
    private View top_view;
    private RecyclerView recycler_view;
    private SwipeRefreshLayout refresh_layout;

    private UserMainAdapter adapter;
    private Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ parameters are not applied against
        // the container.
        rootView = inflater.inflate(R.layout.setting_fragment,null);
        context = getContext();
        // Must come after rootView and context are set, since initView looks up views in rootView
        // and builds the adapter from context.
        initView();
        return rootView;
    }

    private void initView() {
        recycler_view = rootView.findViewById(R.id.recycler_view);
        top_view = rootView.findViewById(R.id.top_view);
        refresh_layout = rootView.findViewById(R.id.refresh_layout);

        adapter = new UserMainAdapter(this.context);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.setAdapter(adapter);

        refresh_layout.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Safe to dereference here because onCreateView, which creates the adapter, runs before
        // onResume.
        adapter.notifyDataSetChanged();
    }
}

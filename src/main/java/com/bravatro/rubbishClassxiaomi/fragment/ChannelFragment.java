/*
 * A fragment that shows a horizontal, page-snapping list of category pages with four tab labels,
 * an underline under the tabs and a second indicator, center_view. Tapping a tab smooth-scrolls to
 * its page. The scroll listener measures how far the first visible page has slid. From that
 * fraction it bolds the nearer tab and interpolates the underline's margin and width and
 * center_view's margin. Tab index i is treated as adapter position i throughout. The search bar
 * opens the search screen.
 */
package com.bravatro.rubbishClassxiaomi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.activity.SearchActivity;
import com.bravatro.rubbishClassxiaomi.adapter.TypeMainAdapter;
import com.bravatro.rubbishClassxiaomi.utils.DensityUtils;
import com.bravatro.rubbishClassxiaomi.utils.StatusBarUtil;

public class ChannelFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recycler_view;
    private LinearLayout search_ll;
    private Context context;
    private TextView[] textViews = new TextView[4];
    private RelativeLayout.LayoutParams bottomRl;
    private View bottom, center_view;
    private View rootView;
    private LinearLayout recycler_root_view;

    private View top_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.channel_fragment, null);
        context = getActivity();
        initView();
        return rootView;
    }

    private void initView() {
        top_view = rootView.findViewById(R.id.top_view);
        search_ll = rootView.findViewById(R.id.search_ll);
        bottom = rootView.findViewById(R.id.bottom);
        recycler_view = rootView.findViewById(R.id.recycler_view);

        recycler_root_view = rootView.findViewById(R.id.parent_view);
        center_view = rootView.findViewById(R.id.center_view);
        // The top spacer is sized to the status bar height so the content starts below it.
        // top_view's parent must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(context);
        top_view.setLayoutParams(layoutParams);
        TypeMainAdapter adapter = new TypeMainAdapter(context);
        // A horizontal manager plus PagerSnapHelper makes the list settle one whole page at a
        // time, like a pager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycler_view);
        recycler_view.setAdapter(adapter);
        search_ll.setOnClickListener(this);
        textViews[0] = rootView.findViewById(R.id.one_tv);
        textViews[1] = rootView.findViewById(R.id.two_tv);
        textViews[2] = rootView.findViewById(R.id.three_tv);
        textViews[3] = rootView.findViewById(R.id.four_tv);
        for (int i = 0; i < textViews.length; i++) {
            // The index is copied into a final local because the anonymous listener can only
            // capture effectively final variables. Tab i scrolls to adapter position i.
            final int finalI = i;
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recycler_view.smoothScrollToPosition(finalI);
                }
            });
        }
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible item is the page being scrolled away from, and its left edge
                // drives every indicator below.
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                View firstView = linearLayoutManager.findViewByPosition(position);
                int left15 = DensityUtils.dpForPx(context, 15);
                // The fraction is how far that page has slid past a 15dp inset, divided by its
                // width. Example: width 1000, left15 45, left -455 gives |-455 - 45 + 1| / 1000 =
                // 0.499.
                float fraction = 1.0f * Math.abs((firstView.getLeft() - left15 + 1)) / firstView.getWidth();
                TextView textView = textViews[position];
                // Below half, the current tab is bold. At exactly 0.5 its font is left unchanged.
                // Above half it turns plain only if a next tab exists, so the last tab stays bold.
                if (fraction < 0.5f) textView.setTypeface(Typeface.DEFAULT_BOLD);
                else if (fraction > 0.5f) {
                    if (position + 1 < textViews.length) textView.setTypeface(Typeface.DEFAULT);
                }
                // The underline and the next tab are updated only when a next tab exists. On the
                // last page the underline keeps its last placement.
                if (position + 1 < textViews.length) {
                    TextView textView1 = textViews[position + 1];
                    bottomRl = (RelativeLayout.LayoutParams) bottom.getLayoutParams();
                    // The underline moves and resizes linearly from the current tab to the next.
                    // Example: lefts 0 and 200, widths 80 and 120, fraction = 0.25 give margin 50
                    // and width 90.
                    bottomRl.leftMargin = (int) (textView.getLeft() + (textView1.getLeft() - textView.getLeft()) * fraction);
                    bottomRl.width = (int) ((textView1.getWidth() - textView.getWidth()) * fraction + textView.getWidth());
                    bottom.setLayoutParams(bottomRl);
                    // The next tab turns bold past the halfway point, mirroring the current tab,
                    // so the bold label switches at fraction 0.5.
                    if (fraction > 0.5f) textView1.setTypeface(Typeface.DEFAULT_BOLD);
                    else {
                        textView1.setTypeface(Typeface.DEFAULT);
                    }
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) center_view.getLayoutParams();
                // The margin is (position + fraction) times R.dimen.with, so position 1 at
                // fraction = 0.5 gives 1.5 widths.
                layoutParams.leftMargin = (int) (position * context.getResources().getDimension(R.dimen.with) + (context.getResources().getDimension(R.dimen.with)) * fraction);
                center_view.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only search_ll reaches this handler; the tabs use their own listeners.
        switch (view.getId()) {
            case R.id.search_ll:
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}

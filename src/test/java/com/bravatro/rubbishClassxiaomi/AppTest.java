/*
 * Drives the main screen through Robolectric: startMain yields a MainActivity, and each test taps
 * views by id and then checks selection state, pager position, toasts, visibility or whether an
 * activity is finishing. Later screens are reached with openNext after a click. The category test
 * reads the list inside the ChannelFragment page. advance is called where a check depends on work
 * the click scheduled rather than did at once.
 */
package com.bravatro.rubbishClassxiaomi;

import static com.bravatro.rubbishClassxiaomi.TestSupport.advance;
import static com.bravatro.rubbishClassxiaomi.TestSupport.openNext;
import static com.bravatro.rubbishClassxiaomi.TestSupport.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.activity.MainActivity;
import com.bravatro.rubbishClassxiaomi.activity.RubbishDetailActivity;
import com.bravatro.rubbishClassxiaomi.fragment.ChannelFragment;
import com.bravatro.rubbishClassxiaomi.weight.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2, 8 and 9: start with three tabs, back twice, the home detail page, the categories. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        // Startup must show the default city and must have requested the microphone permission
        // alone, as the exact one-element array comparison requires.
        MainActivity activity = startMain();
        TextView city = activity.findViewById(R.id.city_tv);
        assertEquals("武汉市", city.getText().toString());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Each tab is a container view. Clicking it moves the pager to that index (home 0,
        // category 1, mine 2) and marks only that tab's text and icon as selected.
        CustomViewPager pager = activity.findViewById(R.id.viewPager);
        assertTrue(activity.findViewById(R.id.main_tv).isSelected());
        activity.findViewById(R.id.channel_rl).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.channel_tv).isSelected());
        assertTrue(activity.findViewById(R.id.channel_iv).isSelected());
        assertFalse(activity.findViewById(R.id.main_tv).isSelected());
        activity.findViewById(R.id.user_rl).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.user_iv).isSelected());

        // A swipe does not page.
        long now = SystemClock.uptimeMillis();
        // Both touch entry points must return false. A down event and a drag to x=10 are then not
        // consumed, and the pager stays on page 2, set by the last tab tap.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0)));
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 300, 0)));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = startMain();
        // The first back only shows the exit hint and leaves the activity running. The second is
        // issued at once, well inside the two-second window, so it must finish the activity.
        activity.onBackPressed();
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeDetailFoldsAndAdToasts() {
        MainActivity activity = startMain();
        // The advert only toasts its message; the expected text keeps its trailing space.
        activity.findViewById(R.id.ad_iv).performClick();
        assertEquals("点击了广告 ", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rubbish_rl).performClick();
        RubbishDetailActivity detail = openNext(activity, RubbishDetailActivity.class);
        // Each pair is a clickable header and the text it folds. Every text starts hidden, a first
        // click shows it and a second click hides it again.
        int[][] sections = {{R.id.one_ll, R.id.one_tv}, {R.id.two_ll, R.id.two_tv}, {R.id.three_ll, R.id.three_tv}};
        for (int[] section : sections) {
            assertEquals(View.GONE, detail.findViewById(section[1]).getVisibility());
            detail.findViewById(section[0]).performClick();
            assertEquals(View.VISIBLE, detail.findViewById(section[1]).getVisibility());
            detail.findViewById(section[0]).performClick();
            assertEquals(View.GONE, detail.findViewById(section[1]).getVisibility());
        }
        // The back icon finishes the detail page directly.
        detail.findViewById(R.id.back_iv).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void categoryCardsAndTabs() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.channel_rl).performClick();
        // Lets the category page lay out before its RecyclerView is looked up inside the
        // fragment's view.
        advance(100);
        RecyclerView list = TestSupport.fragmentView(activity, ChannelFragment.class).findViewById(R.id.recycler_view);
        String[] titles = {"可回收物", "有害垃圾", "湿垃圾", "干垃圾"};
        // ARGB values of the four bin colours, in the same order as titles and the tab ids.
        int[] colours = {0xFF2181F6, 0xFFE1463A, 0xFF835948, 0xFF1F1F1F};
        String[] type1 = activity.getResources().getStringArray(R.array.type1);
        String[] type2 = activity.getResources().getStringArray(R.array.type2);
        String[] type3 = activity.getResources().getStringArray(R.array.type3);
        assertEquals(4, list.getAdapter().getItemCount());
        int[] tabs = {R.id.one_tv, R.id.two_tv, R.id.three_tv, R.id.four_tv};
        // Walks the tabs from the last card to the first. After each tap and a 1000 ms advance,
        // the tapped card must be the first fully visible one; for example, tab four_tv gives
        // position 3.
        for (int i = 3; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            advance(1000);
            LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
            assertEquals(i, manager.findFirstCompletelyVisibleItemPosition());
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.title_tv)).getText().toString());
            assertEquals(type1[i], ((TextView) card.findViewById(R.id.main_5)).getText().toString());
            assertEquals(type2[i], ((TextView) card.findViewById(R.id.main_tv2)).getText().toString());
            assertEquals(type3[i], ((TextView) card.findViewById(R.id.main_tv4)).getText().toString());
            // The label colour is compared as a raw ARGB int, so any alpha other than 0xFF fails.
            assertEquals(colours[i], ((TextView) card.findViewById(R.id.main_tv1)).getCurrentTextColor());
        }
    }
}

/*
 * Exercises the city picker, opened from the home city label or from the mine page. rows flattens
 * the city list into header letters and city names, so ordering, grouping and filtering can be
 * asserted as plain strings. headerOf walks that list back to the letter above a city. A chosen
 * city must finish the picker and must then show on both the mine row and the home label.
 */
package com.bravatro.rubbishClassxiaomi;

import static com.bravatro.rubbishClassxiaomi.TestSupport.advance;
import static com.bravatro.rubbishClassxiaomi.TestSupport.openNext;
import static com.bravatro.rubbishClassxiaomi.TestSupport.row;
import static com.bravatro.rubbishClassxiaomi.TestSupport.startMainController;
import static com.bravatro.rubbishClassxiaomi.TestSupport.tapMineRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.activity.CityActivity;
import com.bravatro.rubbishClassxiaomi.activity.MainActivity;
import com.bravatro.rubbishClassxiaomi.fragment.UserFragment;
import com.bravatro.rubbishClassxiaomi.weight.GoodsViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 10: the city list from assets json/city.json. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

    @Test
    public void citiesSortedUnderLettersFilterAndIndex() {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.city_tv).performClick();
        CityActivity city = openNext(main, CityActivity.class);
        RecyclerView list = city.findViewById(R.id.recycle_view);

        GoodsViewGroup hot = row(list, 0).findViewById(R.id.hot_gg);
        // Row 0 holds the hot cities as chips, one per entry of the city string array.
        assertEquals(city.getResources().getStringArray(R.array.city).length, hot.getChildCount());
        List<String> rows = rows(list);
        String letter = "";
        // Single-character entries are the letter headers. Each must sort strictly after the
        // previous one, so no letter repeats.
        for (String r : rows) {
            if (r.length() == 1) {
                assertTrue(r + " after " + letter, r.compareTo(letter) > 0);
                letter = r;
            }
        }
        // 重庆 is read chongqing, under C.
        String[] ordered = {"北京", "成都", "重庆", "广州", "杭州", "南京", "上海", "深圳", "武汉"};
        for (int i = 1; i < ordered.length; i++) {
            assertTrue(ordered[i], rows.indexOf(ordered[i - 1]) < rows.indexOf(ordered[i]));
        }
        // Expected header for each city in ordered, position by position: 成都 and 重庆 share C, and
        // 上海 and 深圳 share S.
        String letters = "BCCGHNSSW";
        for (int i = 0; i < ordered.length; i++) {
            assertEquals(ordered[i], String.valueOf(letters.charAt(i)), headerOf(rows, ordered[i]));
        }

        // The index letter brings its header to the top.
        RecyclerView index = city.findViewById(R.id.recycle_view_world);
        // Index row 0 comes before A, so W sits at 'W' - 'A' + 1 = 23. The expected list position
        // adds 1 to the header's index in rows, because rows leaves out the hot row at adapter
        // position 0.
        row(index, 'W' - 'A' + 1).performClick();
        advance(100);
        assertEquals(rows.indexOf("W") + 1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        EditText box = city.findViewById(R.id.edit_country);
        // Filtering by a character keeps only rows that contain it. Headers drop out, since every
        // remaining row must contain 州.
        box.setText("州");
        for (String r : rows(list)) assertTrue(r, r.contains("州"));
        assertTrue(rows(list).contains("杭州"));
        box.setText("");
        // A Latin letter filters by initial: the result starts with header S, and every entry
        // after it is a name of two or more characters.
        box.setText("s");
        List<String> s = rows(list);
        assertEquals("S", s.get(0));
        assertTrue(s.contains("上海") && s.contains("深圳"));
        for (String r : s.subList(1, s.size())) assertTrue(r, r.length() > 1);
        // Cleared and typed again, the same letter filters again.
        box.setText("");
        box.setText("s");
        assertEquals(s, rows(list));
    }

    @Test
    public void chosenCityShowsOnHomeAndMine() {
        ActivityController<MainActivity> controller = startMainController();
        MainActivity main = controller.get();
        tapMineRow(main, 1);
        CityActivity city = openNext(main, CityActivity.class);
        RecyclerView list = city.findViewById(R.id.recycle_view);
        // The adapter position is one past the index in rows, to allow for the hot row.
        int hangzhou = rows(list).indexOf("杭州") + 1;
        row(list, hangzhou).findViewById(R.id.item_ll).performClick();
        assertTrue(city.isFinishing());
        // The main activity is paused and resumed before the mine row is read, as happens on
        // returning from the picker.
        controller.pause().resume();
        RecyclerView mine = TestSupport.fragmentView(main, UserFragment.class).findViewById(R.id.recycler_view);
        assertEquals("杭州市", ((TextView) row(mine, 1).findViewById(R.id.title_tv1)).getText().toString());
        // Switching back to the home tab and advancing makes the home label current for the check.
        main.findViewById(R.id.main_rl).performClick();
        advance(50);
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.city_tv)).getText().toString());

        main.findViewById(R.id.city_tv).performClick();
        city = openNext(main, CityActivity.class);
        GoodsViewGroup hot = row(city.findViewById(R.id.recycle_view), 0).findViewById(R.id.hot_gg);
        TextView chip = (TextView) hot.getChildAt(0);
        chip.performClick();
        assertTrue(city.isFinishing());
        controller.pause().resume();
        // A hot chip shows the bare name, while the home label adds 市 to it.
        assertEquals(chip.getText() + "市", ((TextView) main.findViewById(R.id.city_tv)).getText().toString());
    }

    /** What each row below the hot row shows: a letter header, or a city name. */
    private static List<String> rows(RecyclerView list) {
        // Advances before reading, so that recent changes such as a filter just typed are
        // reflected in the rows.
        advance(50);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView header = row.findViewById(R.id.title_tv);
            // Rows without a title_tv view, such as the hot row, are skipped.
            if (header == null) continue;
            // A row contributes its letter header when that header is visible, and otherwise its
            // city name.
            rows.add(header.getVisibility() == View.VISIBLE ? header.getText().toString()
                    : ((TextView) row.findViewById(R.id.country_title)).getText().toString());
        }
        return rows;
    }

    private static String headerOf(List<String> rows, String name) {
        // Starts at the city's own index and moves up to the nearest single-character entry. A
        // city not in the list starts at -1 and gives null.
        for (int i = rows.indexOf(name); i >= 0; i--) {
            if (rows.get(i).length() == 1) return rows.get(i);
        }
        return null;
    }
}

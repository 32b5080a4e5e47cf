/*
 * Covers the search page opened from the home search bar: the chip box of common words, sending a
 * word to the keyword service, empty and failed results, the history of recent words, and the
 * detail dialog with its correction and share actions. search types a word, fires the IME search
 * action and idles. Results come back later, so list checks go through waitFor. openSearch returns
 * the controller, so a test can destroy the page and open a fresh one to check history across
 * visits.
 */
package com.bravatro.rubbishClassxiaomi;

import static com.bravatro.rubbishClassxiaomi.TestSupport.openNextController;
import static com.bravatro.rubbishClassxiaomi.TestSupport.row;
import static com.bravatro.rubbishClassxiaomi.TestSupport.startMain;
import static com.bravatro.rubbishClassxiaomi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.activity.MainActivity;
import com.bravatro.rubbishClassxiaomi.activity.SearchActivity;
import com.bravatro.rubbishClassxiaomi.config.Config;
import com.bravatro.rubbishClassxiaomi.dialog.RubbishDetailDialog;
import com.bravatro.rubbishClassxiaomi.dialog.RubbishShareErrorDialog;
import com.bravatro.rubbishClassxiaomi.utils.OkHttpUtils;
import com.bravatro.rubbishClassxiaomi.utils.Utils;
import com.bravatro.rubbishClassxiaomi.weight.GoodsViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;

/** Jobs 5 and 6: text search against the keyword service of the stub server, and its detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchListsMatchesOrSaysNoneAndKeepsHistory() {
        MainActivity main = startMain();
        ActivityController<SearchActivity> controller = openSearch(main);
        SearchActivity search = controller.get();
        GoodsViewGroup all = search.findViewById(R.id.all_gg);
        // One chip for each entry of the all string array.
        assertEquals(search.getResources().getStringArray(R.array.all).length, all.getChildCount());
        // The chips wrap into rows inside the box.
        View last = all.getChildAt(all.getChildCount() - 1);
        // Wrapping shows in two ways: the last chip starts lower than the first, and no chip
        // extends past the box's right edge.
        assertTrue(last.getTop() > all.getChildAt(0).getTop());
        for (int i = 0; i < all.getChildCount(); i++) {
            assertTrue(all.getChildAt(i).getRight() <= all.getWidth());
        }

        // An empty word only toasts and sends nothing, so no wait dialog has been shown.
        search(search, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());

        RecyclerView results = search.findViewById(R.id.recycler_view);
        search(search, "电池");
        // At least two matches are awaited. The first row must contain the word and must show the
        // hazardous bin's label, colour and icon.
        waitFor(() -> results.getAdapter().getItemCount() > 1);
        View first = row(results, 0);
        assertTrue(((TextView) first.findViewById(R.id.title_tv)).getText().toString().contains("电池"));
        TextView type = first.findViewById(R.id.type_tv);
        assertEquals("有害垃圾", type.getText().toString());
        assertEquals(0xFFE1463A, type.getCurrentTextColor());
        assertEquals(R.mipmap.youhai_s_icon, shadowOf(((ImageView) first.findViewById(R.id.rubbish_type_iv))
                .getDrawable()).getCreatedFromResId());

        search(search, "没有这种东西");
        // A word with no match empties the list and shows empty_tv.
        waitFor(() -> results.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_tv).getVisibility());

        search(search, "塑料");
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        search(search, "果皮");
        // A later search with matches must hide empty_tv again.
        waitFor(() -> search.findViewById(R.id.empty_tv).getVisibility() == View.GONE
                && results.getAdapter().getItemCount() > 0);
        // The clear icon empties the box and the list and brings the history panel back.
        search.findViewById(R.id.delete_s_iv).performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_sv).getVisibility());
        // The page is destroyed fully before reopening, so the second page reads the saved
        // history.
        controller.pause().stop().destroy();

        // The last three words come back as chips, newest first; the delete icon clears them.
        controller = openSearch(main);
        GoodsViewGroup history = controller.get().findViewById(R.id.history_gg);
        assertEquals(3, history.getChildCount());
        // Of the four words sent (电池, 没有这种东西, 塑料, 果皮), only the last three are kept, newest first.
        String[] expected = {"果皮", "塑料", "没有这种东西"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((TextView) history.getChildAt(i)).getText().toString());
        }
        // Clearing the history hides now_ll, and it stays hidden on a freshly opened page.
        controller.get().findViewById(R.id.delete_iv).performClick();
        assertEquals(View.GONE, controller.get().findViewById(R.id.now_ll).getVisibility());
        controller.pause().stop().destroy();
        assertEquals(View.GONE, openSearch(main).get().findViewById(R.id.now_ll).getVisibility());
    }

    @Test
    public void aFailedSearchClosesTheWaitAndSaysSo() throws Exception {
        SearchActivity search = openSearch(startMain()).get();
        // A blank word: the keyword service answers with an error status and plain text.
        search(search, " ");
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertEquals("搜索失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // No network: the host name can't be looked up.
        Field client = OkHttpUtils.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        client.set(null, new OkHttpClient.Builder().dns(host -> {
            throw new UnknownHostException(host);
        }).build());
        try {
            search(search, "电池");
            Dialog offline = ShadowDialog.getLatestDialog();
            // This request must have shown a new wait dialog, not the earlier one.
            assertTrue(offline != wait);
            waitFor(() -> !offline.isShowing());
            assertEquals("搜索失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // The field is reset to null in the finally block, so the failing client does not
            // outlive this test.
            client.set(null, null);
        }
    }

    @Test
    public void resultDetailCorrectsAndShares() {
        MainActivity main = startMain();
        SearchActivity search = openSearch(main).get();
        RecyclerView results = search.findViewById(R.id.recycler_view);
        search(search, "易拉罐");
        waitFor(() -> results.getAdapter().getItemCount() > 0);

        // Tapping a result opens RubbishDetailDialog, showing that result's name, its bin and the
        // bin's rule text.
        row(results, 0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof RubbishDetailDialog);
        assertEquals("易拉罐", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("可回收物", ((TextView) detail.findViewById(R.id.type_tv)).getText().toString());
        String rule = search.getString(R.string.reset_lj_2);
        assertEquals(rule, ((TextView) detail.findViewById(R.id.simple_tv)).getText().toString());

        // The error entry opens the correction dialog. Picking the second bin selects its icon,
        // and submitting toasts success.
        detail.findViewById(R.id.error_rl).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof RubbishShareErrorDialog);
        error.findViewById(R.id.type_tv2).performClick();
        assertTrue(error.findViewById(R.id.type_iv2).isSelected());
        error.findViewById(R.id.sbumit_tv).performClick();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        // When the detail is opened again, its share entry starts a chooser whose text holds the
        // name, the bin, the rule and the download link.
        row(results, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_rl).performClick();
        Intent chooser = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        for (String part : new String[]{"易拉罐", "可回收物", rule, Config.APK_URL}) {
            assertTrue(text, text.contains(part));
        }
    }

    @Test
    public void eachBinKeyHasItsColourIconAndRule() {
        String[] keys = {"kehuishou", "youhai", "shi", "gan"};
        int[] colours = {R.color.color_2181F6, R.color.color_e1463a, R.color.color_835948, R.color.color_1F1F1F};
        int[] icons = {R.mipmap.kehuishoui_s_icon, R.mipmap.youhai_s_icon, R.mipmap.shilanji_s_icon, R.mipmap.ganlaji_s_icon};
        int[] rules = {R.string.reset_lj_2, R.string.bad_lj_2, R.string.water_lj_2, R.string.dry_lj_2};
        for (int i = 0; i < keys.length; i++) {
            // Colour and icon are looked up by the lower-case key and the rule by the upper-case
            // key. Each result is compared as a resource id.
            assertEquals(keys[i], colours[i], Utils.getResourceColorId(keys[i]));
            assertEquals(keys[i], icons[i], Utils.getResourceId(keys[i]));
            assertEquals(keys[i], rules[i], Utils.getThrowRuleSId(keys[i].toUpperCase()));
        }
    }

    private static ActivityController<SearchActivity> openSearch(MainActivity main) {
        main.findViewById(R.id.search_ll).performClick();
        return openNextController(main, SearchActivity.class);
    }

    private static void search(SearchActivity activity, String word) {
        EditText box = activity.findViewById(R.id.search_et);
        box.setText(word);
        // Fires the search action on the box itself, and then TestSupport.idle runs.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idle();
    }
}

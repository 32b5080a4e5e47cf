/*
 * Checks the mine page rows by the index passed to tapMineRow: 2 opens the works list, 3 shares, 4
 * opens the store page, 5 starts the service intent and 6 opens About. Started intents are read
 * with getNextStartedActivity on the activity's shadow. Each of About's two entries opens
 * WebViewActivity with its own title and page. back sends a full key press, so the web page's back
 * handling can be counted on the WebView shadow.
 */
package com.bravatro.rubbishClassxiaomi;

import static com.bravatro.rubbishClassxiaomi.TestSupport.openNext;
import static com.bravatro.rubbishClassxiaomi.TestSupport.row;
import static com.bravatro.rubbishClassxiaomi.TestSupport.startMain;
import static com.bravatro.rubbishClassxiaomi.TestSupport.tapMineRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.activity.AboutActivity;
import com.bravatro.rubbishClassxiaomi.activity.MainActivity;
import com.bravatro.rubbishClassxiaomi.activity.MineWorksActivity;
import com.bravatro.rubbishClassxiaomi.activity.WebViewActivity;
import com.bravatro.rubbishClassxiaomi.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12 to 17: the rows of the mine page. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void myWorksListsTheAppAndOpensIt() {
        MainActivity activity = startMain();
        tapMineRow(activity, 2);
        MineWorksActivity works = openNext(activity, MineWorksActivity.class);
        RecyclerView list = works.findViewById(R.id.recycler_view);
        // At least one work is listed, and the first one is titled with this app's app_name
        // string.
        assertTrue(list.getAdapter().getItemCount() >= 1);
        assertEquals(works.getString(R.string.app_name),
                ((TextView) row(list, 0).findViewById(R.id.title_tv)).getText().toString());
        row(list, 0).performClick();
        // Tapping that row launches MainActivity; only the component class name is checked.
        Intent opened = shadowOf(works).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void shareRateAndServiceStartTheirIntents() {
        MainActivity activity = startMain();
        tapMineRow(activity, 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is wrapped in a chooser. The real intent is the chooser's EXTRA_INTENT,
        // and its text must carry Config.APK_URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Config.APK_URL));

        tapMineRow(activity, 4);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rating intent views the store details page for this package id.
        assertEquals("market://details?id=com.bravatro.rubbishClassxiaomi", market.getDataString());

        tapMineRow(activity, 5);
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals("mqqwpa", qq.getData().getScheme());
        // The service intent uses the mqqwpa scheme and passes Config.SERVICE_QQ as its uin query
        // parameter.
        assertEquals(Config.SERVICE_QQ, qq.getData().getQueryParameter("uin"));
    }

    @Test
    public void aboutOpensAgreementAndPrivacyPages() {
        MainActivity activity = startMain();
        tapMineRow(activity, 6);
        AboutActivity about = openNext(activity, AboutActivity.class);
        // The version label is compared whole, with its prefix text included.
        assertEquals("当前版本V1.0.0", ((TextView) about.findViewById(R.id.user_id_tv)).getText().toString());

        about.findViewById(R.id.ll_1).performClick();
        WebViewActivity agreement = openNext(about, WebViewActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title_tv)).getText().toString());
        // The agreement page must have loaded exactly this address into its WebView, read from the
        // shadow's last loaded URL.
        assertEquals("http://www.app-vendor.example/lajifenlei-yonghuxieyi.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

        about.findViewById(R.id.ll_2).performClick();
        WebViewActivity privacy = openNext(about, WebViewActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.title_tv)).getText().toString());

        // The About page stays open while its web pages are started, and its back icon then
        // finishes it.
        about.findViewById(R.id.back_iv).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void webPageBackStepsThroughHistoryThenCloses() {
        MainActivity activity = startMain();
        tapMineRow(activity, 6);
        AboutActivity about = openNext(activity, AboutActivity.class);
        about.findViewById(R.id.ll_2).performClick();
        WebViewActivity page = openNext(about, WebViewActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        // A link followed inside the page adds a second entry to its history.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://www.app-vendor.example/next.html");

        // The first back steps back inside the WebView (one goBack call) and keeps the page open.
        // With no earlier entry left, the second back finishes the activity.
        back(page);
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        back(page);
        assertTrue(page.isFinishing());
    }

    private static void back(Activity activity) {
        // Sends both the down and the up event, as a real key press delivers them, then lets
        // TestSupport.idle run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.idle();
    }
}

package com.bravatro.rubbishClassxiaomi;

import static com.bravatro.rubbishClassxiaomi.TestSupport.advance;
import static com.bravatro.rubbishClassxiaomi.TestSupport.idle;
import static com.bravatro.rubbishClassxiaomi.TestSupport.openNext;
import static com.bravatro.rubbishClassxiaomi.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.rubbishClassxiaomi.activity.MainActivity;
import com.bravatro.rubbishClassxiaomi.activity.SearchActivity;
import com.bravatro.rubbishClassxiaomi.config.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7: press and release the mic; the speech SDK stand-in hears what speech.heard says. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    @After
    public void forget() {
        System.clearProperty("speech.heard");
    }

    @Test
    public void heardWordsOpenSearchAfterAPause() {
        System.setProperty("speech.heard", "塑料瓶");
        MainActivity activity = startMain();
        TextView top = activity.findViewById(R.id.top_tv);
        View mic = activity.findViewById(R.id.speak_tv);

        touch(mic, MotionEvent.ACTION_DOWN);
        assertEquals("正在聆听...", top.getText().toString());
        touch(mic, MotionEvent.ACTION_UP);
        assertEquals("塑料瓶", top.getText().toString());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        advance(700);
        assertEquals("塑料瓶", shadowOf(activity).peekNextStartedActivity().getStringExtra(Config.Search_Word));
        SearchActivity search = openNext(activity, SearchActivity.class);
        assertEquals("塑料瓶", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
    }

    @Test
    public void nothingHeardSaysSoAndOpensNothing() {
        MainActivity activity = startMain();
        View mic = activity.findViewById(R.id.speak_tv);
        touch(mic, MotionEvent.ACTION_DOWN);
        touch(mic, MotionEvent.ACTION_UP);
        assertEquals("对不起我没有听清...", ((TextView) activity.findViewById(R.id.top_tv)).getText().toString());
        advance(1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPressBeforeRecognitionEndsWaits() {
        MainActivity activity = startMain();
        TextView top = activity.findViewById(R.id.top_tv);
        View mic = activity.findViewById(R.id.speak_tv);
        touch(mic, MotionEvent.ACTION_DOWN);
        // Released and pressed again before the recogniser has answered.
        press(mic, MotionEvent.ACTION_UP);
        press(mic, MotionEvent.ACTION_DOWN);
        assertEquals("语音识别中，请稍后再试!", ShadowToast.getTextOfLatestToast());
        idle();
        touch(mic, MotionEvent.ACTION_DOWN);
        assertEquals("正在聆听...", top.getText().toString());
    }

    private static void touch(View view, int action) {
        press(view, action);
        idle();
    }

    private static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }
}

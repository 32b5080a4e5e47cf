/*
 * Runs the quiz screen against a question bank the tests write themselves. useBank saves
 * name-to-bin lines to a temporary file and points the stub.items system property at it; the After
 * method clears that property, so a later test gets the default bank. openQuiz starts from the
 * main screen, taps the quiz entry on the mine page and returns once a question is on screen.
 * Answers are given by tapping one of four bin buttons, ordered to match BINS.
 */
package com.bravatro.rubbishClassxiaomi;

import static com.bravatro.rubbishClassxiaomi.TestSupport.advance;
import static com.bravatro.rubbishClassxiaomi.TestSupport.openNext;
import static com.bravatro.rubbishClassxiaomi.TestSupport.row;
import static com.bravatro.rubbishClassxiaomi.TestSupport.startMain;
import static com.bravatro.rubbishClassxiaomi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.activity.AnswerActivity;
import com.bravatro.rubbishClassxiaomi.activity.MainActivity;
import com.bravatro.rubbishClassxiaomi.dialog.AnswerBackDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** Job 11: the quiz against the question bank of the stub server. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Button i answers bin BINS[i]. Both arrays must keep the same order, since the bank values
     * index both.
     */
    private static final int[] BUTTONS = {R.id.reset_ll, R.id.bad_ll, R.id.water_ll, R.id.dry_ll};
    private static final String[] BINS = {"可回收物", "有害垃圾", "湿垃圾", "干垃圾"};

    @After
    public void defaultBank() {
        System.clearProperty("stub.items");
    }

    @Test
    public void answersEveryQuestionThenShowsScoreAndRestarts() throws Exception {
        Map<String, Integer> bank = new LinkedHashMap<>();
        bank.put("易拉罐", 0);
        bank.put("废电池", 1);
        bank.put("果皮", 2);
        useBank(bank);
        AnswerActivity quiz = openQuiz();
        TextView question = quiz.findViewById(R.id.title_tv1);

        // Right, wrong, right, in the order the server drew them.
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            assertEquals((i + 1) + " /3", ((TextView) quiz.findViewById(R.id.bb)).getText().toString());
            // The question line is the answer_s text with the item name in place of its asterisks.
            // Removing the fixed part leaves the name, which then looks up the correct bin in
            // bank.
            names[i] = question.getText().toString().replace(quiz.getString(R.string.answer_s).replace("*", ""), "");
            int bin = bank.get(names[i]);
            // Question 2 is answered wrongly with the next bin round the four: an item in bin 1
            // gets button 2 (water_ll), and an item in bin 3 would wrap to button 0.
            quiz.findViewById(BUTTONS[i == 1 ? (bin + 1) % 4 : bin]).performClick();
            advance(400);
            Thread.sleep(300); // the quiz takes no answer within 300 ms of the last
        }
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.result_rl).getVisibility());
        RecyclerView results = quiz.findViewById(R.id.recycler_view);
        // One header row, plus one row per question.
        assertEquals(4, results.getAdapter().getItemCount());
        View header = row(results, 0);
        // For 3 questions with 2 right and 1 wrong, the header shows the formatted summary and a
        // score of 66, which is 2 * 100 / 3 (66.67) truncated.
        assertEquals(String.format(quiz.getString(R.string.result_s), 3, 2, 1),
                ((TextView) header.findViewById(R.id.result_tv1)).getText().toString());
        assertEquals("66  分", ((TextView) header.findViewById(R.id.result_tv)).getText().toString());
        for (int i = 0; i < 3; i++) {
            View item = row(results, i + 1);
            int bin = bank.get(names[i]);
            String right = BINS[bin];
            String rows = text(item, R.id.type_tv1) + "|" + text(item, R.id.type_tv2);
            assertTrue(rows.contains(right));
            // Only the wrongly answered item shows its second line, which then names the bin that
            // was picked.
            assertEquals(i == 1, item.findViewById(R.id.two_ll).getVisibility() == View.VISIBLE);
            if (i == 1) assertTrue(rows.contains(BINS[(bin + 1) % 4]));
        }

        // A tap on the header starts a new round.
        header.findViewById(R.id.ll).performClick();
        waitFor(() -> quiz.findViewById(R.id.result_rl).getVisibility() == View.GONE
                && ((TextView) quiz.findViewById(R.id.bb)).getText().toString().startsWith("1 /"));
        assertEquals(quiz.getString(R.string.test_s), text(quiz.getWindow().getDecorView(), R.id.title_tv));
    }

    @Test
    public void aOneQuestionBankEndsAfterItsAnswer() throws Exception {
        Map<String, Integer> bank = new LinkedHashMap<>();
        bank.put("纸巾", 3);
        useBank(bank);
        AnswerActivity quiz = openQuiz();
        quiz.findViewById(R.id.dry_ll).performClick();
        advance(400);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.result_rl).getVisibility());
        // One right answer out of one scores 100, and the result shows without a further wait.
        assertEquals("100  分", text(row(quiz.findViewById(R.id.recycler_view), 0), R.id.result_tv));
    }

    @Test
    public void backMidQuizAsksAndConfirmCloses() throws Exception {
        AnswerActivity quiz = openQuiz();
        // Back during a quiz opens AnswerBackDialog instead of closing the screen; only the
        // dialog's confirm button finishes the activity.
        quiz.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnswerBackDialog);
        assertFalse(quiz.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void anotherCodeToastsTheServersMessage() throws Exception {
        // An empty bank makes the server answer with a different code. Its message is toasted, and
        // no question text is set.
        useBank(new LinkedHashMap<>());
        MainActivity activity = startMain();
        tapQuiz(activity);
        AnswerActivity quiz = openNext(activity, AnswerActivity.class);
        waitFor(() -> "题库为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) quiz.findViewById(R.id.title_tv1)).getText().toString());
    }

    private static AnswerActivity openQuiz() {
        MainActivity activity = startMain();
        tapQuiz(activity);
        AnswerActivity quiz = openNext(activity, AnswerActivity.class);
        TextView question = quiz.findViewById(R.id.title_tv1);
        // The quiz is returned only once the first question has text, because the question arrives
        // after the activity starts.
        waitFor(() -> question.getText().length() > 0);
        return quiz;
    }

    private static void tapQuiz(MainActivity activity) {
        TestSupport.mineRow(activity, 0).findViewById(R.id.center_ll).performClick();
    }

    private static void useBank(Map<String, Integer> bank) throws Exception {
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, Integer> item : bank.entrySet()) {
            // One line per item: the name, a tab, then the bin title from BINS.
            lines.append(item.getKey()).append('\t').append(BINS[item.getValue()]).append('\n');
        }
        File file = File.createTempFile("items", ".txt");
        Files.write(file.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.items", file.getAbsolutePath());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

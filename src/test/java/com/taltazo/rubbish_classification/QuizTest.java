/*
 * Checks the quiz tab: starting only after the first import, marking answers, refusing to move on
 * without a choice, counting ten answers and starting again, plus the DAO the quiz reads. answer()
 * looks the shown subject up in the database and clicks the button for its kind, or the next kind
 * when the answer is meant to be wrong, so tests never hard-code questions. ImportingApplication
 * holds the first import on the shared pool until a test releases its latch, which lets a test act
 * while the data is not ready. startQuiz waits for the import, opens tab 2 and presses start.
 */
package com.taltazo.rubbish_classification;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.breaktian.assemble.threadpool.ThreadPool;
import com.taltazo.rubbish_classification.database.dao.RubbishDao;
import com.taltazo.rubbish_classification.database.entity.RubbishEntity;
import com.taltazo.rubbish_classification.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * KINDS and BUTTONS line up by index, which answer() relies on to turn a kind into its radio
     * button.
     */
    private static final List<String> KINDS = Arrays.asList("有害垃圾", "湿垃圾", "干垃圾", "可回收物");
    private static final int[] BUTTONS = {R.id.rb_harmful, R.id.rb_wet, R.id.rb_dry, R.id.rb_recover};

    /** A new process whose first import waits on the pool until the test lets it run. */
    public static class ImportingApplication extends RubbishApplication {
        final CountDownLatch importMayRun = new CountDownLatch(1);

        @Override
        public void onCreate() {
            // The flag is cleared before the import is queued, so it reads as not ready until that
            // import has ended.
            isDatabaseReady = false;
            // Queued ahead of super.onCreate, so the import lands behind this task and cannot
            // start until importMayRun reaches zero.
            ThreadPool.get().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        importMayRun.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the pool thread can see it.
                        Thread.currentThread().interrupt();
                    }
                }
            });
            super.onCreate();
        }
    }

    private MainActivity activity;

    /**
     * Does not wait for the import; startWaitsForTheFirstImport depends on that.
     */
    private void openTheQuizTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs().getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private android.widget.TabWidget tabs() {
        return activity.findViewById(android.R.id.tabs);
    }

    private void startQuiz() throws Exception {
        AppTestSupport.waitForImport();
        openTheQuizTab();
        click(R.id.btn_start);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String kindOfSubject() {
        return RubbishApplication.getAppDatabase().getRubbishDao().find(text(R.id.tv_subject_title)).kind;
    }

    /** Picks the subject's kind, or the next kind after it when the answer is to be wrong. */
    private void answer(boolean right) {
        int kind = KINDS.indexOf(kindOfSubject());
        // A wrong answer takes the next kind in a cycle: a recyclable subject, index 3, gives (3 +
        // 1) % 4 = 0, the harmful button.
        click(BUTTONS[right ? kind : (kind + 1) % 4]);
    }

    @Test
    @Config(application = ImportingApplication.class)
    public void startWaitsForTheFirstImport() throws Exception {
        openTheQuizTab();
        click(R.id.btn_start);
        // Before the import ends, start shows a wait toast and the start panel stays visible.
        assertEquals("正在初始化数据，请稍后", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_start).getVisibility());

        ((ImportingApplication) RuntimeEnvironment.getApplication()).importMayRun.countDown();
        AppTestSupport.waitForImport();
        click(R.id.btn_start);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_start).getVisibility());
        // Once the data is ready, start hides the panel and shows question 1 with a subject found
        // in the database.
        assertEquals("1", text(R.id.tv_current_page));
        assertNotNull(kindOfSubject());
    }

    @Test
    public void answersAreMarkedRightInBlueOrWrongInRedWithTheRightKind() throws Exception {
        startQuiz();
        answer(true);
        assertEquals("正确", text(R.id.tv_subject_result));
        assertEquals(0xff0389f1, ((TextView) activity.findViewById(R.id.tv_subject_result)).getCurrentTextColor());
        answer(false);
        assertEquals("错误", text(R.id.tv_subject_result));
        assertEquals(0xffff0000, ((TextView) activity.findViewById(R.id.tv_subject_result)).getCurrentTextColor());
        // A wrong answer also shows the subject with its true kind, read from the database.
        assertEquals(text(R.id.tv_subject_title) + "是" + kindOfSubject(), text(R.id.tv_subject_tips));
    }

    @Test
    public void nextWithoutAChoiceAsksForOne_onEveryQuestion() throws Exception {
        startQuiz();
        click(R.id.btn_next);
        assertEquals("请选择一个答案", ShadowToast.getTextOfLatestToast());
        // Without a choice the toast appears and the page does not move.
        assertEquals("1", text(R.id.tv_current_page));

        answer(true);
        click(R.id.btn_next);
        assertEquals("2", text(R.id.tv_current_page));
        // Moving on clears the radio group, so every question starts with no choice.
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        // Clearing toasts makes the next check prove that the toast came again on question 2.
        ShadowToast.reset();
        click(R.id.btn_next);
        assertEquals("请选择一个答案", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(R.id.tv_current_page));
    }

    @Test
    public void theSameKindAsTheQuestionBeforeIsCheckedAndMarked() throws Exception {
        startQuiz();
        String kind = kindOfSubject();
        answer(true);
        click(R.id.btn_next);
        int button = BUTTONS[KINDS.indexOf(kind)];
        // The group was cleared on moving on, so clicking the button picked last time is a new
        // check and is marked against the new subject.
        click(button);
        assertTrue(((RadioButton) activity.findViewById(button)).isChecked());
        assertEquals(kind.equals(kindOfSubject()) ? "正确" : "错误", text(R.id.tv_subject_result));
    }

    @Test
    public void tenAnswersGiveTheirCounts_andRestartBeginsAgainAtZero() throws Exception {
        startQuiz();
        for (int i = 0; i < 10; i++) {
            assertEquals(String.valueOf(i + 1), text(R.id.tv_current_page));
            // Right answers at i = 0, 3, 6 and 9 give 4 right and 6 wrong.
            answer(i % 3 == 0);
            click(R.id.btn_next);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_result).getVisibility());
        assertEquals("4", text(R.id.tv_right));
        assertEquals("6", text(R.id.tv_wrong));

        click(R.id.btn_restart);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_result).getVisibility());
        assertEquals("1", text(R.id.tv_current_page));
        for (int i = 0; i < 10; i++) {
            answer(true);
            click(R.id.btn_next);
        }
        assertEquals("10", text(R.id.tv_right));
        assertEquals("0", text(R.id.tv_wrong));

        // Leaving the tab on the result page and coming back begins a new round from start.
        tabs().getChildTabViewAt(1).performClick();
        // Both tab clicks come before one idle; returning to the quiz after a finished round shows
        // the start panel again, and start hides the results.
        tabs().getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btn_start);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_result).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_subject).getVisibility());
        for (int i = 0; i < 10; i++) {
            answer(false);
            click(R.id.btn_next);
        }
        // All ten wrong gives 0 and 10, so the counts were reset for the new round.
        assertEquals("0", text(R.id.tv_right));
        assertEquals("10", text(R.id.tv_wrong));
    }

    @Test
    public void aOneRowTableStillGivesAQuestion() throws Exception {
        AppTestSupport.waitForImport();
        RubbishDao dao = RubbishApplication.getAppDatabase().getRubbishDao();
        List<RubbishEntity> rows = dao.findAll();
        // Every row but the first is deleted, so the only subject the quiz can show is that row's
        // name.
        dao.delete(rows.subList(1, rows.size()).toArray(new RubbishEntity[0]));
        openTheQuizTab();
        click(R.id.btn_start);
        assertEquals("1", text(R.id.tv_current_page));
        assertEquals(rows.get(0).name, text(R.id.tv_subject_title));
    }

    @Test
    public void daoFindsPagesUpdatesAndDeletesThroughTheAppDatabase() throws Exception {
        AppTestSupport.waitForImport();
        RubbishDao dao = RubbishApplication.getAppDatabase().getRubbishDao();
        int size = dao.findAll().size();
        RubbishEntity item = new RubbishEntity();
        item.name = "旧手机";
        item.alias = "废手机";
        item.kind = "可回收物";
        dao.insert(item);
        RubbishEntity stored = dao.find("废手机");
        // The new id is one more than the row count, so imported rows hold ids 1 to size with no
        // gaps.
        assertEquals(size + 1, stored.id);
        assertEquals("旧手机", dao.find(stored.id).name);
        assertEquals(stored.id, dao.find("旧手机").id);
        // findByName matches part of a name, so "电池" finds "废电池"; find needs a whole name or alias
        // and gives null for "手机".
        assertEquals("废电池", dao.findByName("电池").name);
        assertEquals(stored.id, dao.findByName("手机").id);
        assertNull(dao.findByName("月球车"));
        assertNull(dao.find("手机"));

        // find(offset, count) skips offset rows: (10, 5) gives five rows starting at id 11, and
        // (size, 5) only the inserted row.
        List<RubbishEntity> page = dao.find(10, 5);
        assertEquals(5, page.size());
        assertEquals(11, page.get(0).id);
        assertEquals(1, dao.find(size, 5).size());

        stored.kind = "有害垃圾";
        // update returns the number of rows changed, one here.
        assertEquals(1, dao.update(stored));
        assertEquals("有害垃圾", dao.find(stored.id).kind);
        dao.delete(stored);
        assertNull(dao.find(stored.id));
        assertEquals(size, dao.findAll().size());
    }
}

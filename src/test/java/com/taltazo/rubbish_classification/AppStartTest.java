/*
 * Runs the app under Robolectric and checks how it starts: the first-run import from the data.json
 * asset, recovery when that import fails partway, the three-tab main screen, the microphone
 * request and the double-press back exit. Most tests build MainActivity through start(), which
 * runs setup and then waits on AppTestSupport.waitForImport so the import queued at application
 * start has ended before anything is read. The failure test swaps in
 * QuizTest.ImportingApplication, whose latch holds the import back until a failing trigger is in
 * place. Toasts, tab state and the finishing flag are read from Robolectric shadows.
 */
package com.taltazo.rubbish_classification;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.breaktian.assemble.utils.JsonUtil;
import com.taltazo.rubbish_classification.database.dao.RubbishDao;
import com.taltazo.rubbish_classification.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Each item's "c" value indexes this array directly, so an item with c = 2 must be stored with
     * the third entry as its kind.
     */
    private static final String[] KINDS = {"", "湿垃圾", "干垃圾", "可回收物", "有害垃圾"};

    /**
     * Waiting after setup matters because the application queues the import before the activity
     * exists, so a test that reads rows or results too early would see a partial table.
     */
    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitForImport();
        return activity;
    }

    @Test
    public void firstStartImportsEveryItemWithTheKindOfItsCode_andASecondStartAddsNothing() throws Exception {
        // No activity is built here; the wait alone lets the import queued by the application's
        // onCreate run to its end, and idling the main looper lets its toasts show.
        AppTestSupport.waitForImport();
        assertTrue(ShadowToast.showedToast("请稍等5s钟左右查询，正在初始化数据"));
        assertTrue(ShadowToast.showedToast("数据初始化完成"));
        assertTrue(RubbishApplication.isDatabaseReady);

        RubbishDao dao = RubbishApplication.getAppDatabase().getRubbishDao();
        // The expected rows come straight from the asset rather than from the app, so a kind
        // mapped wrongly during import fails on the item's name, which is passed as the assertion
        // message.
        JSONObject data = JSONObject.parseObject(JsonUtil.getFromAssets(RuntimeEnvironment.getApplication(), "data.json"))
                .getJSONObject("data");
        int items = 0;
        for (String code : data.keySet()) {
            JSONArray array = data.getJSONArray(code);
            // items counts every item across all codes, giving the total that the table must match
            // exactly.
            for (int i = 0; i < array.size(); i++, items++) {
                JSONObject item = array.getJSONObject(i);
                assertEquals(item.getString("n"), KINDS[item.getIntValue("c")], dao.find(item.getString("n")).kind);
            }
        }
        // Equal counts mean the import added nothing beyond the asset's items, such as duplicates.
        assertEquals(items, dao.findAll().size());

        // Toasts are cleared so the zero count below covers only the second start.
        ShadowToast.reset();
        // Calling onCreate again plays a second start on a database that already holds the data;
        // it must add no rows, show no toast and leave the ready flag set.
        RuntimeEnvironment.getApplication().onCreate();
        AppTestSupport.waitForImport();
        assertEquals(items, RubbishApplication.getAppDatabase().getRubbishDao().findAll().size());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(RubbishApplication.isDatabaseReady);
    }

    @Test
    @Config(application = QuizTest.ImportingApplication.class)
    public void aFirstImportThatFailsPartwayKeepsNoRows_andTheNextStartImportsEverything() throws Exception {
        // ImportingApplication's first pool task blocks on importMayRun, and the import is queued
        // behind it, so no row is written until the latch is released.
        QuizTest.ImportingApplication app = (QuizTest.ImportingApplication) RuntimeEnvironment.getApplication();
        android.arch.persistence.db.SupportSQLiteDatabase db =
                RubbishApplication.getAppDatabase().getOpenHelper().getWritableDatabase();
        // The trigger aborts the insert of one item midway through the import; finding no rows
        // afterwards shows that the rows inserted before it are not kept.
        db.execSQL("CREATE TRIGGER fail BEFORE INSERT ON rubbish WHEN NEW.name = '废电池' BEGIN SELECT RAISE(ABORT, 'fail'); END");
        app.importMayRun.countDown();
        AppTestSupport.waitForImport();
        assertEquals(0, RubbishApplication.getAppDatabase().getRubbishDao().findAll().size());
        // The ready flag stays false after a failed import, so features that check it keep
        // waiting.
        assertFalse(RubbishApplication.isDatabaseReady);

        db.execSQL("DROP TRIGGER fail");
        // The latch is already at zero, so the blocking task queued by this onCreate returns at
        // once and the import runs straight away.
        app.onCreate();
        AppTestSupport.waitForImport();
        // With the trigger gone, all 51 rows of the asset are imported on this start.
        assertEquals(51, RubbishApplication.getAppDatabase().getRubbishDao().findAll().size());
        assertTrue(RubbishApplication.isDatabaseReady);
    }

    @Test
    public void opensOnTheQueryTab_andAChosenTabShowsItsScreenAndTakesTheSelectedColour() throws Exception {
        MainActivity activity = start();
        FragmentTabHost tabhost = activity.findViewById(R.id.tabhost);
        TabWidget tabs = tabhost.getTabWidget();
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"指南", "查询", "测试"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], title(tabs, i).getText().toString());
            assertNotNull(((android.widget.ImageView) tabs.getChildTabViewAt(i).findViewById(R.id.iv_icon)).getDrawable());
        }
        // Tab 1 is the query tab, shown first; its et_query field proves which screen is attached.
        assertEquals(1, tabhost.getCurrentTab());
        assertNotNull(activity.findViewById(R.id.et_query));
        assertSelected(activity, tabs, 1);

        tabs.getChildTabViewAt(0).performClick();
        // Idling the main looper lets the tab switch's fragment transaction run before the new
        // screen's views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabhost.getCurrentTab());
        assertNotNull(activity.findViewById(R.id.viewPager));
        assertSelected(activity, tabs, 0);

        tabs.getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.btn_start));
        assertSelected(activity, tabs, 2);
    }

    private static TextView title(TabWidget tabs, int i) {
        return tabs.getChildTabViewAt(i).findViewById(R.id.tv_title);
    }

    /**
     * Compares each of the three titles with the two colour resources, so exactly the selected tab
     * has the selected colour and the others the plain one.
     */
    private static void assertSelected(MainActivity activity, TabWidget tabs, int selected) {
        int on = activity.getResources().getColor(R.color.tab_text_color_selected);
        int off = activity.getResources().getColor(R.color.tab_text_color);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == selected ? on : off, title(tabs, i).getCurrentTextColor());
        }
    }

    @Test
    public void asksForTheMicrophoneAtStart_andARefusalIsExplained() throws Exception {
        MainActivity activity = start();
        // The request is the one MainActivity made during setup; the test replays a denial through
        // onRequestPermissionsResult with its own request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("为了确保功能正常，请打开录音权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinASecond() throws Exception {
        MainActivity activity = start();
        // The first press only shows the hint toast and leaves the activity running.
        activity.onBackPressed();
        assertEquals("在按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After 1100 ms the one-second window has passed, so this press counts as a first press
        // again and only shows the toast; toasts were reset so that toast must come from this
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("在按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // This third press comes 500 ms after the second, inside the window, so the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

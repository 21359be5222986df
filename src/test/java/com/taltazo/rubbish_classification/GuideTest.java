/*
 * Checks the guide tab, a ViewPager of four RubbishFragment pages, each showing a waste kind's
 * icon, title, description, disposal rules and a FlowLayout of example tags. Before each test the
 * activity is set up, the import awaited and tab 0 clicked, with the main looper idled so the
 * pager's fragments exist before they are read. page() takes fragments from the pager's
 * FragmentPagerAdapter, so the tests rely on getItem returning the fragment that is on screen. The
 * controller is kept so one test can recreate the activity, and the speech test reads
 * Robolectric's TextToSpeech shadow.
 */
package com.taltazo.rubbish_classification;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.design.internal.FlowLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.taltazo.rubbish_classification.ui.MainActivity;
import com.taltazo.rubbish_classification.ui.fragment.fingerpost.RubbishFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Page titles in pager order; TAG_COUNTS gives the number of tag views each page's FlowLayout
     * holds, index for index.
     */
    private static final String[] TITLES = {"可回收物", "有害垃圾", "湿垃圾", "干垃圾"};
    private static final int[] TAG_COUNTS = {12, 10, 13, 14};

    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TabWidget tabs;
    private ViewPager pager;

    @Before
    public void openTheGuideTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitForImport();
        showTheGuideTab(controller.get());
    }

    /**
     * Used both at setup and after recreation, so the fields always point at the current
     * activity's views.
     */
    private void showTheGuideTab(MainActivity shown) {
        activity = shown;
        tabs = activity.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(0).performClick();
        idle();
        pager = activity.findViewById(R.id.viewPager);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RubbishFragment page(int i) {
        // Reading getView() on this result only works if the adapter hands back the fragment
        // already in the pager and not a new one.
        return (RubbishFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private TextView text(int page, int id) {
        return page(page).getView().findViewById(id);
    }

    @Test
    public void fourPagesShowTheirKindOnce_evenAfterTheirViewIsMadeAgain() {
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(TITLES[i], tabLayout.getTabAt(i).getText().toString().trim());
            // Switching without smooth scrolling and then idling makes page i and its neighbours
            // be created before their views are read.
            pager.setCurrentItem(i, false);
            idle();
            assertNotNull(((ImageView) page(i).getView().findViewById(R.id.icon_rubbish_type)).getDrawable());
            assertEquals(TITLES[i], text(i, R.id.tv_rubbish_title).getText().toString());
            assertFalse(text(i, R.id.tv_rubbish_text).getText().toString().isEmpty());
            assertTrue(text(i, R.id.tv_put_require).getText().toString().startsWith("1、"));
            assertEquals(TAG_COUNTS[i], ((FlowLayout) page(i).getView().findViewById(R.id.flowLayout)).getChildCount());
        }
        // Page 0 lost its view while page 3 showed; coming back makes it again.
        pager.setCurrentItem(0, false);
        idle();
        // Expecting 12 again, not double, shows that making the view afresh does not append the
        // tags a second time.
        assertEquals(12, ((FlowLayout) page(0).getView().findViewById(R.id.flowLayout)).getChildCount());
    }

    @Test
    public void tapsSpeakThePageAndLeavingTheGuideTabStopsIt() {
        // The pager makes pages 0 and 1 in that order, so page 1's speech engine is the latest.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Texts are read from the page itself, so the expected speech follows whatever the page
        // shows.
        String title = text(1, R.id.tv_rubbish_title).getText().toString();
        String description = text(1, R.id.tv_rubbish_text).getText().toString();
        String rules = text(1, R.id.tv_put_require).getText().toString();

        text(1, R.id.tv_rubbish_title).performClick();
        // Title and description clicks both speak the title followed by the description.
        assertEquals(title + description, tts.getLastSpokenText());
        // Clearing the last text makes the next assertion prove the description click spoke on its
        // own.
        tts.clearLastSpokenText();
        text(1, R.id.tv_rubbish_text).performClick();
        assertEquals(title + description, tts.getLastSpokenText());
        text(1, R.id.tv_put_require).performClick();
        assertEquals("投放要求，" + rules, tts.getLastSpokenText());
        page(1).getView().findViewById(R.id.flowLayout).performClick();
        assertEquals("常见物品有废电池，温度计，油漆桶，银光灯管，废药品，杀虫剂，医用纱布，医用棉签，创可贴，酒精调色板,等",
                tts.getLastSpokenText());
        // Each tap flushes the speech queue, so a new tap replaces what is being spoken.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        assertFalse(tts.isStopped());

        tabs.getChildTabViewAt(1).performClick();
        idle();
        // Moving to another tab stops the engine of the page that was speaking.
        assertTrue(tts.isStopped());
    }

    @Test
    public void theGuideShowsAgainAfterTheActivityIsMadeAgainOnAnotherTab() {
        tabs.getChildTabViewAt(1).performClick();
        idle();
        // Leaving on tab 1 before recreating checks that the guide builds again when the new
        // activity comes back to tab 0.
        showTheGuideTab(controller.recreate().get());
        TextView title = pager.getChildAt(0).findViewById(R.id.tv_rubbish_title);
        assertEquals(TITLES[0], title.getText().toString());
    }
}

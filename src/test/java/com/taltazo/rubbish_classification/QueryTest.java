/*
 * Checks the query tab: typed queries, the hot-search tags and push-to-talk all end in the same
 * lookup, which shows the kind, checks the matching radio button and speaks the result. setUp
 * builds MainActivity, waits for the import and keeps the input field and result view; query()
 * fills the field and clicks the query button. Speech results are read from the latest
 * TextToSpeech shadow, and voice input is driven through Robolectric's SpeechRecognizer shadow,
 * whose results reach the app through Recognizer's listener.
 */
package com.taltazo.rubbish_classification;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.support.design.internal.FlowLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taltazo.rubbish_classification.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    private MainActivity activity;
    private EditText field;
    private TextView result;

    @Before
    public void openTheQueryTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitForImport();
        field = activity.findViewById(R.id.et_query);
        result = activity.findViewById(R.id.tv_query_reqult);
    }

    /**
     * Tags and voice results are expected to take this same path: fill the field, then run the
     * query.
     */
    private void query(String text) {
        field.setText(text);
        activity.findViewById(R.id.btn_query).performClick();
    }

    private boolean checked(int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    private static String spoken() {
        // Gives null when that engine has spoken nothing, which the unknown-word test relies on.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void typedQueryShowsChecksAndSpeaksTheKind_byNamePartOfANameOrAlias() {
        query("酱油瓶");
        assertEquals("可回收物", result.getText().toString());
        assertEquals(Color.BLACK, result.getCurrentTextColor());
        assertTrue(checked(R.id.rb_recover));
        // The spoken sentence is the typed word, then the joining word, then the kind.
        assertEquals("酱油瓶是可回收物", spoken());

        query("电池");
        assertEquals("有害垃圾", result.getText().toString());
        assertTrue(checked(R.id.rb_harmful));
        // Only one kind button is checked at a time; the new result unchecks the previous one.
        assertFalse(checked(R.id.rb_recover));

        query("土豆");
        assertEquals("湿垃圾", result.getText().toString());
        // A fragment matches too, and the sentence below shows the speech repeats the typed
        // fragment, not the stored full name.
        query("尿不");
        assertEquals("干垃圾", result.getText().toString());
        assertTrue(checked(R.id.rb_dry));
        assertEquals("尿不是干垃圾", spoken());
    }

    @Test
    public void unknownWordShowsNoResultInGreyAndSpeaksNothing() {
        query("月球车");
        assertEquals("暂无结果", result.getText().toString());
        // No match gives grey text, no speech and no button checked, unlike a hit, which is shown
        // in black.
        assertEquals(0xffaaacae, result.getCurrentTextColor());
        assertNull(spoken());
        for (int id : new int[]{R.id.rb_recover, R.id.rb_harmful, R.id.rb_wet, R.id.rb_dry}) {
            assertFalse(checked(id));
        }
    }

    @Test
    public void hotSearchTagRunsItsQuery() {
        FlowLayout tags = activity.findViewById(R.id.flowLayout);
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        // The nine tags and their order are fixed; kinds below lists the result expected for each,
        // index for index.
        assertEquals(Arrays.asList("湿纸巾", "大骨头", "酱油瓶", "衣服", "玻璃", "果皮", "外卖饭盒", "电池", "温度计"), words);
        String[] kinds = {"干垃圾", "干垃圾", "可回收物", "可回收物", "可回收物", "湿垃圾", "干垃圾", "有害垃圾", "有害垃圾"};
        for (int i = 0; i < words.size(); i++) {
            tags.getChildAt(i).performClick();
            // A tag click copies its word into the field before querying, so field and result are
            // both checked; the word is the assertion message.
            assertEquals(words.get(i), field.getText().toString());
            assertEquals(words.get(i), kinds[i], result.getText().toString());
        }
    }

    private void touch(View view, int action) {
        // Idling after each event lets work the button posts to the main looper run before the
        // next step.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushToTalkQueriesTheRecognisedPhrase_andACancelledGestureQueriesNothing() {
        View talk = activity.findViewById(R.id.btn_recog);
        touch(talk, MotionEvent.ACTION_DOWN);
        // Pressing down starts recognition, so the shadow has recorded a recognizer intent.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertNotNull(recognizer.getLastRecognizerIntent());
        touch(talk, MotionEvent.ACTION_UP);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("温度计")));
        // The shadow delivers the phrase as if recognition had finished; the first result fills
        // the field, is queried and is spoken.
        recognizer.triggerOnResults(results);
        assertEquals("温度计", field.getText().toString());
        assertEquals("有害垃圾", result.getText().toString());
        assertEquals("温度计是有害垃圾", spoken());

        field.setText("");
        touch(talk, MotionEvent.ACTION_DOWN);
        // A cancelled gesture leaves the field empty and the previous result on show, so no query
        // ran.
        touch(talk, MotionEvent.ACTION_CANCEL);
        assertEquals("", field.getText().toString());
        assertEquals("有害垃圾", result.getText().toString());
    }
}

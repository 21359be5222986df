/*
 * Looks up the sorting kind of an item named by typing, by tapping one of the preset tags, or by
 * speaking while holding a button. All three paths end in query, because the tags and the
 * recognizer fill the text box and then click the query button. query tries the DAO's find and
 * then findByName, shows the kind or a grey placeholder, checks the matching radio button and has
 * the Speaker read the answer aloud. The widgets are built once with the cached view, but the DAO,
 * Speaker and Recognizer are set in onViewCreated, so queries and the touch handler need that call
 * to have run. The recognizer is released when the view is destroyed.
 */
package com.taltazo.rubbish_classification.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.FlowLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.taltazo.rubbish_classification.R;
import com.taltazo.rubbish_classification.RubbishApplication;
import com.taltazo.rubbish_classification.database.dao.RubbishDao;
import com.taltazo.rubbish_classification.database.entity.RubbishEntity;
import com.breaktian.assemble.ai.speech.Recognizer;
import com.breaktian.assemble.ai.tts.Speaker;
import com.breaktian.assemble.utils.LogUtil;

public class QueryFragment extends Fragment {
    private View fragmentView;

    private FlowLayout hotSearchFlowLayout;

    private RadioButton rb_recover;
    private RadioButton rb_harmful;
    private RadioButton rb_wet;
    private RadioButton rb_dry;
    private EditText et_query;
    private Button btn_recog;
    private Button btn_query;
    /**
     * Shows the kind that was found, or a grey placeholder when the lookup finds nothing.
     */
    private TextView tv_query_reqult;

    private RubbishDao mRubbishDao;
    /**
     * Holds the entity from the latest lookup and is overwritten by every query, including failed
     * ones, which set it to null.
     */
    private RubbishEntity result;
    private Speaker mSpeaker;
    protected Recognizer mRecognizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_query, container, false);
            initView();
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d("onViewCreated");
        mRubbishDao = RubbishApplication.getAppDatabase().getRubbishDao();
        // A new Speaker is built each time the view is created, and its listener only logs
        // synthesis and playback events without touching the UI.
        mSpeaker = new Speaker(getContext())
                .setMode(TtsMode.MIX)
                .setSpeed(8)
                .setOnlineSpeaker(0)
                .setListener(new SpeechSynthesizerListener() {
                    @Override
                    public void onSynthesizeStart(String utteranceId) {
                        LogUtil.d("onSynthesizeStart:" + utteranceId);
                    }

                    @Override
                    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int i) {
                        LogUtil.d("onSynthesizeDataArrived:" + utteranceId + ",byte:" + bytes + ",i:" + i);
                    }

                    @Override
                    public void onSynthesizeFinish(String utteranceId) {
                        LogUtil.d("onSynthesizeFinish:" + utteranceId);
                    }

                    @Override
                    public void onSpeechStart(String utteranceId) {
                        LogUtil.d("onSpeechStart:" + utteranceId);
                    }

                    @Override
                    public void onSpeechProgressChanged(String utteranceId, int i) {
                        LogUtil.d("onSpeechProgressChanged:" + utteranceId + ",i:" + i);
                    }

                    @Override
                    public void onSpeechFinish(String utteranceId) {
                        LogUtil.d("onSpeechFinish:" + utteranceId);
                    }

                    @Override
                    public void onError(String utteranceId, SpeechError speechError) {
                        LogUtil.d("onError:" + utteranceId + ",speechError:" + speechError.description);
                    }
                });
        // A fresh recognizer comes with each new view, matching the release in onDestroyView.
        mRecognizer = new Recognizer(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mRecognizer is only assigned in onViewCreated, so it is still null if that never ran.
        if (mRecognizer != null) {
            mRecognizer.release();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("setUserVisibleHint:" + isVisibleToUser);
    }

    private void initView() {
        hotSearchFlowLayout = fragmentView.findViewById(R.id.flowLayout);
        // Any children already in the flow layout are removed before the nine preset tags are
        // added, and each tag runs a query when tapped.
        hotSearchFlowLayout.removeAllViews();
        hotSearchFlowLayout.addView(createRubbishTag("湿纸巾"));
        hotSearchFlowLayout.addView(createRubbishTag("大骨头"));
        hotSearchFlowLayout.addView(createRubbishTag("酱油瓶"));
        hotSearchFlowLayout.addView(createRubbishTag("衣服"));
        hotSearchFlowLayout.addView(createRubbishTag("玻璃"));
        hotSearchFlowLayout.addView(createRubbishTag("果皮"));
        hotSearchFlowLayout.addView(createRubbishTag("外卖饭盒"));
        hotSearchFlowLayout.addView(createRubbishTag("电池"));
        hotSearchFlowLayout.addView(createRubbishTag("温度计"));

        rb_recover = fragmentView.findViewById(R.id.rb_recover);
        rb_harmful = fragmentView.findViewById(R.id.rb_harmful);
        rb_wet = fragmentView.findViewById(R.id.rb_wet);
        rb_dry = fragmentView.findViewById(R.id.rb_dry);
        et_query = fragmentView.findViewById(R.id.et_query);
        btn_recog = fragmentView.findViewById(R.id.btn_recog);
        btn_query = fragmentView.findViewById(R.id.btn_query);
        tv_query_reqult = fragmentView.findViewById(R.id.tv_query_reqult);

        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is read at click time, so text filled in by a tag or by the recognizer
                // just before performClick is what gets looked up.
                query(et_query.getText().toString());
            }
        });

        // Hold to talk: a press starts recognition, a release calls stop and an interrupted
        // gesture calls cancel.
        btn_recog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    LogUtil.d("ACTION_DOWN");
                    recognize();
                } else if (MotionEvent.ACTION_UP == action) {
                    LogUtil.d("ACTION_UP");
                    mRecognizer.stop();
                } else if (MotionEvent.ACTION_CANCEL == action) {
                    LogUtil.d("ACTION_CANCEL");
                    mRecognizer.cancel();
                }
                // Returning false passes the event on to the Button's own touch handling, which
                // takes the down event and so keeps the up and cancel events coming to this
                // listener.
                return false;
            }
        });
    }

    private void recognize() {
        mRecognizer.start();
        // On success the spoken text goes through the same box and button as typed text, and a
        // failure leaves the box as it was.
        mRecognizer.setListener(new Recognizer.RecogListener() {
            @Override
            public void onSuccess(String result) {
                et_query.setText(result);
                btn_query.performClick();
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * find is tried first, and findByName is tried only when find returns null. Nothing is spoken
     * when neither finds a match.
     */
    private void query(final String s) {
        result = mRubbishDao.find(s);
        if (result == null) {
            result = mRubbishDao.findByName(s);
        }
        // The placeholder is drawn in grey so it stands apart from a real kind, which is drawn in
        // black.
        if (result == null) {
            tv_query_reqult.setText("暂无结果");
            tv_query_reqult.setTextColor(Color.parseColor("#ffaaacae"));
            // No kind is shown as checked for an item that was not found.
            ((RadioGroup) rb_recover.getParent()).clearCheck();
        } else {
            tv_query_reqult.setText(result.kind);
            tv_query_reqult.setTextColor(Color.parseColor("#000000"));

            // Kinds are matched by exact string. A kind equal to none of the four still shows as
            // text, but leaves the previous radio check in place.
            if ("可回收物".equals(result.kind)) {
                rb_recover.setChecked(true);
            } else if ("有害垃圾".equals(result.kind)) {
                rb_harmful.setChecked(true);
            } else if ("湿垃圾".equals(result.kind)) {
                rb_wet.setChecked(true);
            } else if ("干垃圾".equals(result.kind)) {
                rb_dry.setChecked(true);
            }
            // The spoken sentence uses the query text as entered rather than the stored name,
            // followed by the character 是 and the kind.
            mSpeaker.speak(s + "是" + result.kind);
        }
    }


    /**
     * Builds one tappable tag that wraps its text, at 14 sp with the tag background. Tapping it
     * copies the tag into the query box and clicks the query button.
     */
    protected TextView createRubbishTag(final String tag) {
        TextView textView = new TextView(getContext());
        textView.setText(tag);
        textView.setBackgroundResource(R.drawable.bg_textview_tag);
        textView.setTextSize(14);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#ff6a6b6c"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_query.setText(tag);
                btn_query.performClick();
            }
        });
        return textView;
    }
}

/*
 * Runs a ten-question sorting quiz over random database rows. The start button works only once
 * RubbishApplication.isDatabaseReady is set; it hides the start panel and calls next, which draws
 * a row through getSubject, shows its name and number and clears the last choice. Picking a radio
 * button stores its kind in checkResult and marks it right or wrong at once, and Next scores only
 * the choice that stands when it is clicked before moving on. When ten questions have been drawn,
 * next shows the result panel with the counts, and restart zeroes them and begins again.
 * mRubbishDao is set in onViewCreated, which must come before any draw.
 */
package com.taltazo.rubbish_classification.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltazo.rubbish_classification.R;
import com.taltazo.rubbish_classification.RubbishApplication;
import com.taltazo.rubbish_classification.database.dao.RubbishDao;
import com.taltazo.rubbish_classification.database.entity.RubbishEntity;
import com.breaktian.assemble.utils.ToastUtil;

import java.util.Random;

public class TestFragment extends Fragment {
    private View fragmentView;
    private RadioButton rb_harmful;
    private RadioButton rb_wet;
    private RadioButton rb_dry;
    private RadioButton rb_recover;

    private RadioGroup radioGroup;
    private Button btn_next;

    private LinearLayout ll_subject;
    private TextView tv_subject_title;
    private TextView tv_subject_tips;
    private TextView tv_subject_result;
    private TextView tv_current_page;
    /**
     * Counts the questions drawn in the current round and is shown as the question number. next
     * stops drawing once it reaches 10.
     */
    int subjectIndex = 0;
    private RubbishDao mRubbishDao;
    /**
     * Holds the current question, and is null until the first draw, which is why the handlers
     * check it.
     */
    private RubbishEntity mSubject;
    /**
     * Holds the kind string of the chosen button and is reset to null by next, so Next will not
     * score until an answer is picked.
     */
    private String checkResult;

    private LinearLayout ll_start;
    private Button btn_start;

    private LinearLayout ll_result;
    private TextView tv_right;
    private TextView tv_wrong;
    private Button btn_restart;
    /**
     * These counters are bumped once per Next click and shown on the result page.
     */
    private int subjectRight = 0;
    private int subjectWrong = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_test, container, false);
            initView();
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRubbishDao = RubbishApplication.getAppDatabase().getRubbishDao();
        // Each new view starts at question zero with no score, the start panel showing and the
        // question panel under it.
        subjectIndex = 0;
        subjectRight = 0;
        subjectWrong = 0;
        ll_start.setVisibility(View.VISIBLE);
        ll_subject.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.GONE);
    }

    void getSubject() {
        // Picks a row offset in [0, size), so an empty table makes nextInt throw; find(offset, 1)
        // always lands on an existing row, whatever ids it has. The counter advances every draw.
        Random rand = new Random();
        int offset = rand.nextInt(mRubbishDao.findAll().size());
        mSubject = mRubbishDao.find(offset, 1).get(0);
        subjectIndex++;
    }

    private void initView() {
        ll_start = fragmentView.findViewById(R.id.ll_start);
        btn_start = fragmentView.findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the database flag is set only shows a toast and leaves the start
                // panel in place.
                if (RubbishApplication.isDatabaseReady) {
                    ll_start.setVisibility(View.GONE);
                    next();
                } else {
                    ToastUtil.showCenter("正在初始化数据，请稍后");
                }
            }
        });

        ll_subject = fragmentView.findViewById(R.id.ll_subject);
        tv_subject_title = fragmentView.findViewById(R.id.tv_subject_title);
        tv_current_page = fragmentView.findViewById(R.id.tv_current_page);
        tv_subject_tips = fragmentView.findViewById(R.id.tv_subject_tips);
        tv_subject_result = fragmentView.findViewById(R.id.tv_subject_result);

        rb_harmful = fragmentView.findViewById(R.id.rb_harmful);
        rb_wet = fragmentView.findViewById(R.id.rb_wet);
        rb_dry = fragmentView.findViewById(R.id.rb_dry);
        rb_recover = fragmentView.findViewById(R.id.rb_recover);
        radioGroup = fragmentView.findViewById(R.id.radioGroup);

        // clearCheck in next also fires this listener with id -1 when a button was checked, but
        // onChecked ignores that id.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onChecked(checkedId);
            }
        });

        btn_next = fragmentView.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(checkResult)) {
                    ToastUtil.showCenter("请选择一个答案");
                    return;
                }
                if (mSubject == null) {
                    return;
                }
                // Only the choice standing at this click counts. For example, picking dry and then
                // wet before Next compares only wet with the question's kind.
                if (checkResult.equals(mSubject.kind)) {
                    subjectRight++;
                } else {
                    subjectWrong++;
                }
                next();
            }
        });


        ll_result = fragmentView.findViewById(R.id.ll_result);
        tv_right = fragmentView.findViewById(R.id.tv_right);
        tv_wrong = fragmentView.findViewById(R.id.tv_wrong);
        btn_restart = fragmentView.findViewById(R.id.btn_restart);
        btn_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSubject();
                ll_result.setVisibility(View.GONE);
                ll_subject.setVisibility(View.VISIBLE);
                // The counters are zeroed after the draw above, so next starts the new round by
                // showing question 1.
                subjectIndex = 0;
                subjectRight = 0;
                subjectWrong = 0;
                next();
            }
        });

        // onViewCreated applies the same visibility and also shows the start panel over the
        // question panel.
        ll_subject.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.GONE);
    }

    /**
     * Each of the four button ids maps to the kind string stored in the database. Any other id
     * leaves checkResult and the feedback unchanged.
     */
    private void onChecked(int checkedId) {
        if (checkedId == R.id.rb_dry) {
            checkResult = "干垃圾";
            showResult(checkResult);
        } else if (checkedId == R.id.rb_wet) {
            checkResult = "湿垃圾";
            showResult(checkResult);
        } else if (checkedId == R.id.rb_harmful) {
            checkResult = "有害垃圾";
            showResult(checkResult);
        } else if (checkedId == R.id.rb_recover) {
            checkResult = "可回收物";
            showResult(checkResult);
        }
    }

    /**
     * The tips line is written only for a wrong answer, and it shows the question's name together
     * with its correct kind.
     */
    private void showResult(String checkResult) {
        if (mSubject == null) {
            return;
        }
        if (checkResult.equals(mSubject.kind)) {
            tv_subject_result.setText("正确");
            tv_subject_result.setTextColor(Color.parseColor("#ff0389f1"));
        } else {
            tv_subject_result.setText("错误");
            tv_subject_result.setTextColor(Color.parseColor("#FF0000"));

            tv_subject_tips.setText(mSubject.name + "是" + mSubject.kind);
            tv_subject_tips.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    void next() {
        // The first question is drawn at count 0 and the tenth at count 9, which raises the count
        // to 10. The Next click on the tenth question therefore shows the results instead of
        // drawing an eleventh.
        if (subjectIndex >= 10) {
            showResultPage();
            return;
        }
        getSubject();
        if (mSubject == null) {
            return;
        }
        // getSubject has already raised the count, so the first question shows as 1.
        tv_current_page.setText(String.valueOf(subjectIndex));
        tv_subject_title.setText(mSubject.name);
        // Clears the previous choice through the group, which also forgets its checked id, and the
        // feedback before showing the new question.
        radioGroup.clearCheck();
        checkResult = null;
        tv_subject_result.setText("");
        tv_subject_tips.setText("");
    }

    /**
     * The two counts shown here add up to the number of questions answered with Next, which is ten
     * in a full round.
     */
    private void showResultPage() {
        ll_result.setVisibility(View.VISIBLE);
        ll_subject.setVisibility(View.GONE);
        tv_wrong.setText(String.valueOf(subjectWrong));
        tv_right.setText(String.valueOf(subjectRight));
    }
}

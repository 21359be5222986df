/*
 * Shows one rubbish category as a card (type icon, title, description, disposal rules and a flow
 * of item tags) and reads parts of it aloud through a Speaker when tapped. onCreateView inflates
 * the layout once and binds the views in initView. onViewCreated then builds the speaker and
 * subscribes to the LiveDataBus channel. Subclasses fill the card through the protected setters
 * after calling super.onViewCreated. Speech stops when this view is destroyed or when the
 * FingerpostFragment channel reports its own view destroyed.
 */
package com.taltazo.rubbish_classification.ui.fragment.fingerpost;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.FlowLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.taltazo.rubbish_classification.R;
import com.breaktian.assemble.ai.tts.Speaker;
import com.breaktian.assemble.livedatabus.LiveDataBus;
import com.breaktian.assemble.utils.LogUtil;

public class RubbishFragment extends Fragment {

    /**
     * Kept for the fragment's whole life and handed back on later onCreateView calls, so the bound
     * fields and their click listeners stay valid.
     */
    private View fragmentView;

    private ImageView icon_rubbish_type;
    private TextView tv_rubbish_title;
    private TextView tv_rubbish_text;
    private TextView tv_put_require;
    private FlowLayout flowLayout;
    /**
     * Created in onViewCreated and kept across view re-creation. All four click listeners call it
     * without a null check.
     */
    private Speaker mSpeaker;

    /**
     * Null until setRubbishTags runs; string concatenation would then speak the word null.
     */
    private String mRubbishTags;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.d("RubbishFragment-setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and runs initView. Later calls return the same view, so the
        // subclasses' onViewCreated must clear old tags.
        if(null == fragmentView){
            fragmentView = inflater.inflate(R.layout.fragment_rubbish, container, false);

            initView();
        }

        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtil.d("onViewCreated");

        // onViewCreated runs again whenever the view is rebuilt. The null check keeps a single
        // speaker instead of building a new one each time.
        if(null == mSpeaker){
            mSpeaker = new Speaker(getContext()).setMode(TtsMode.MIX).setSpeed(8).setOnlineSpeaker(0).setListener(new SpeechSynthesizerListener() {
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
        }

        // The view is the lifecycle owner, so this observer goes with the view it was added for.
        // It stops speech when "FingerpostFragment.onDestroyView" arrives.
        LiveDataBus.getDefault().channel("FingerpostFragment", String.class)
                .subscribe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        // Calling equals on the literal means a null message is ignored rather
                        // than throwing, and any other message is ignored as well.
                        if("FingerpostFragment.onDestroyView".equals(s)){
                            LogUtil.d("LiveDataBus RubbishFragment FingerpostFragment.onDestroyView");
                            if(null != mSpeaker){
                                mSpeaker.stop();
                            }
                        }
                    }
                });
    }

    /**
     * Must run after fragmentView is inflated. It binds the fields the protected setters use, so
     * those setters throw NullPointerException if called before onCreateView.
     */
    private void initView() {
        icon_rubbish_type = fragmentView.findViewById(R.id.icon_rubbish_type);

        tv_rubbish_title = fragmentView.findViewById(R.id.tv_rubbish_title);
        tv_rubbish_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time, so this speaks whatever the subclass set. Title
                // and description are joined with no separator. The description view, tapped
                // below, speaks the same thing.
                String text = tv_rubbish_text.getText().toString();
                String title = tv_rubbish_title.getText().toString();
                mSpeaker.speak(title + text);
            }
        });

        tv_rubbish_text = fragmentView.findViewById(R.id.tv_rubbish_text);
        tv_rubbish_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = tv_rubbish_text.getText().toString();
                String title = tv_rubbish_title.getText().toString();
                mSpeaker.speak(title + text);
            }
        });

        tv_put_require = fragmentView.findViewById(R.id.tv_put_require);
        tv_put_require.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fixed spoken heading is put before the numbered rules.
                String text = "投放要求，" + tv_put_require.getText().toString();
                mSpeaker.speak(text);
            }
        });

        flowLayout = fragmentView.findViewById(R.id.flowLayout);
        // createRubbishTag gives the tag views no click listener, so taps in the tag area reach
        // this container listener. It speaks mRubbishTags between a fixed lead-in and trailing
        // text.
        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSpeaker.speak("常见物品有" + mRubbishTags+",等");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtil.d("onDestroyView");

        // Only the current speech is stopped. The speaker object is kept so the next onViewCreated
        // reuses it.
        if(null != mSpeaker){
            mSpeaker.stop();
        }
    }

    /**
     * Takes a drawable resource id, for example R.drawable.icon_dry.
     */
    protected void setRubbishType(int rubbishType){
        icon_rubbish_type.setImageResource(rubbishType);
    }

    protected void setRubbishTitle(String rubbishTitle){
        tv_rubbish_title.setText(rubbishTitle);
    }

    protected void setRubbishText(String rubbishText){
        tv_rubbish_text.setText(rubbishText);
    }

    protected void setRequireText(String requireText){
        tv_put_require.setText(requireText);
    }

    protected void clearRubbishTag(){
        flowLayout.removeAllViews();
    }

    protected void addRubbishTag(TextView tv){
        flowLayout.addView(tv);
    }

    /**
     * Needs an attached fragment for getContext(). The size 14 is in sp, the unit
     * setTextSize(float) uses, and the colour's leading ff alpha makes it fully opaque.
     */
    protected TextView createRubbishTag(String tag){
        TextView textView = new TextView(getContext());
        textView.setText(tag);
        textView.setBackgroundResource(R.drawable.bg_textview_tag);
        textView.setTextSize(14);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#ff6a6b6c"));
        return textView;
    }

    /**
     * Changes only the spoken list, not the tag views, so callers keep it in step with their
     * addRubbishTag calls.
     */
    public void setRubbishTags(String rubbishTags) {
        mRubbishTags = rubbishTags;
    }
}

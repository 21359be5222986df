// Stand-in for the maker's speech-synthesis helper (not served), whose online service is not here:
// it hands on to Android's TextToSpeech. setMode and setOnlineSpeaker pick the service's mode and
// voice, which Android's engine has no use for.
package com.breaktian.assemble.ai.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Locale;

public class Speaker {
    private TextToSpeech mTts;
    private int mUtterance;

    public Speaker(Context context) {
        mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    mTts.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    public Speaker setMode(TtsMode mode) {
        return this;
    }

    public Speaker setOnlineSpeaker(int speaker) {
        return this;
    }

    /**
     * The service's speed runs from 0 to 15 with 5 as normal.
     */
    public Speaker setSpeed(int speed) {
        mTts.setSpeechRate(speed / 5f);
        return this;
    }

    public Speaker setListener(final SpeechSynthesizerListener listener) {
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                listener.onSpeechStart(utteranceId);
            }

            @Override
            public void onDone(String utteranceId) {
                listener.onSpeechFinish(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                SpeechError error = new SpeechError();
                error.description = "TextToSpeech failed";
                listener.onError(utteranceId, error);
            }
        });
        return this;
    }

    public void speak(String text) {
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(++mUtterance));
    }

    public void stop() {
        mTts.stop();
    }
}

// Stand-in for the maker's speech-recognition helper (not served): it hands on to Android's SpeechRecognizer.
package com.breaktian.assemble.ai.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.List;

public class Recognizer {
    private final SpeechRecognizer mRecognizer;
    private RecogListener mListener;

    public interface RecogListener {
        void onSuccess(String result);

        void onFail(String errorMsg);
    }

    public Recognizer(Context context) {
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        mRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (mListener == null) {
                    return;
                }
                if (texts == null || texts.isEmpty()) {
                    mListener.onFail("no result");
                } else {
                    mListener.onSuccess(texts.get(0));
                }
            }

            @Override
            public void onError(int error) {
                if (mListener != null) {
                    mListener.onFail("recognition error " + error);
                }
            }

            @Override public void onReadyForSpeech(Bundle params) { }
            @Override public void onBeginningOfSpeech() { }
            @Override public void onRmsChanged(float rmsdB) { }
            @Override public void onBufferReceived(byte[] buffer) { }
            @Override public void onEndOfSpeech() { }
            @Override public void onPartialResults(Bundle partialResults) { }
            @Override public void onEvent(int eventType, Bundle params) { }
        });
    }

    public void setListener(RecogListener listener) {
        mListener = listener;
    }

    public void start() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        mRecognizer.startListening(intent);
    }

    public void stop() {
        mRecognizer.stopListening();
    }

    public void cancel() {
        mRecognizer.cancel();
    }

    public void release() {
        mRecognizer.destroy();
    }
}

// Stand-in for the speech SDK's type (not served): the synthesis mode; Speaker hands on to Android's TextToSpeech whatever the mode.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}

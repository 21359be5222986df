// Stand-in for the speech SDK's type (not served): what went wrong in a synthesis.
package com.baidu.tts.client;

public class SpeechError {
    public String description;
}

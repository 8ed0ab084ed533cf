package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK (com.iflytek.cloud): one piece of recognized text, as JSON. */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

/*
 * Receives the speech SDK's events, which are named by strings, and forwards each one to the
 * matching IRecogListener method. Where a callback needs values, it parses the JSON params first.
 * asr.partial events are split by result_type into partial, final and semantic results, and
 * asr.finish goes to the error or the success callback depending on the error field. Unknown event
 * names, and any event arriving while no listener is set, are ignored.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.util.Log;

import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把识别 SDK 的事件转成 IRecogListener 的回调
 */
public class RecogEventAdapter implements EventListener {
    private static final String TAG = "RecogEventAdapter";

    private IRecogListener listener;

    public RecogEventAdapter(IRecogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Without a listener there is nowhere to forward to, and a null name would make the string
        // switch throw.
        if (listener == null || name == null) {
            return;
        }
        switch (name) {
            case "asr.loaded":
                listener.onOfflineLoaded();
                break;
            case "asr.unloaded":
                listener.onOfflineUnLoaded();
                break;
            case "asr.ready":
                listener.onAsrReady();
                break;
            case "asr.begin":
                listener.onAsrBegin();
                break;
            case "asr.end":
                listener.onAsrEnd();
                break;
            case "asr.partial": {
                // parseJson never returns null, but results is null when the params had no
                // results_recognition array.
                RecogResult recogResult = RecogResult.parseJson(params);
                String[] results = recogResult.getResultsRecognition();
                // Only one branch runs, chosen by result_type; a result_type matching none of them
                // is dropped.
                if (recogResult.isFinalResult()) {
                    listener.onAsrFinalResult(results, recogResult);
                } else if (recogResult.isPartialResult()) {
                    listener.onAsrPartialResult(results, recogResult);
                } else if (recogResult.isNluResult() && data != null) {
                    // 语义结果在 data 里
                    listener.onAsrOnlineNluResult(new String(data, offset, length));
                }
                break;
            }
            case "asr.finish": {
                RecogResult recogResult = RecogResult.parseJson(params);
                if (recogResult.hasError()) {
                    // A nonzero error selects this branch: for example,
                    // {"error":2,"sub_error":2100} gives onAsrFinishError(2, 2100, desc, result).
                    listener.onAsrFinishError(recogResult.getError(), recogResult.getSubError(),
                            recogResult.getDesc(), recogResult);
                } else {
                    listener.onAsrFinish(recogResult);
                }
                break;
            }
            case "asr.long-speech.finish":
                listener.onAsrLongFinish();
                break;
            case "asr.volume":
                // With no params, no volume callback is made at all, rather than one reporting
                // zeros.
                if (params == null) {
                    break;
                }
                try {
                    JSONObject json = new JSONObject(params);
                    // optInt gives 0 for a missing key, so params that lack one of the fields
                    // still produce a callback.
                    listener.onAsrVolume(json.optInt("volume-percent"), json.optInt("volume"));
                } catch (JSONException e) {
                    // Malformed params are logged and the callback is skipped.
                    Log.e(TAG, "bad volume params: " + params);
                }
                break;
            case "asr.audio":
                // The audio buffer is passed on as the SDK gave it.
                listener.onAsrAudio(data, offset, length);
                break;
            case "asr.exit":
                listener.onAsrExit();
                break;
            default:
                break;
        }
    }
}

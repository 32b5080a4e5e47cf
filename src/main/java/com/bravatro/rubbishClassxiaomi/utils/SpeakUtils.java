/*
 * Wraps one speech-recognition EventManager created from the application context. setListener
 * registers a RecogEventAdapter around the caller's listener. start or resume sends "asr.start"
 * with JSON built from the shared map, and end sends "asr.stop".
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.util.Log;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.google.gson.Gson;
import com.bravatro.rubbishClassxiaomi.base.MyAppLication;

import java.util.HashMap;

public class SpeakUtils {
    private EventManager asr;
    private RecogEventAdapter recogEventAdapter;
    private static SpeakUtils speakUtils;
    /**
     * Reused for every command; start and resume clear it first, so a key set by one, such as vad,
     * never carries into the other.
     */
    private final HashMap<String, Object> map = new HashMap<>();

    public SpeakUtils() {
        asr = EventManagerFactory.create(MyAppLication.context, "asr");
        Log.e("asr", "==="+asr);
    }

    public static SpeakUtils getInstance() {
        if (speakUtils == null) {
            synchronized (SpeakUtils.class) {
                if (speakUtils == null) {
                    speakUtils = new SpeakUtils();
                }
            }
        }
        return speakUtils;
    }

    public SpeakUtils setListener(IRecogListener listener) {
        if (null != asr) {
            recogEventAdapter = new RecogEventAdapter(listener);
            asr.registerListener(recogEventAdapter);
        }
        // Returns the shared instance rather than this, so a chain started on a separately
        // constructed object continues on the singleton.
        return SpeakUtils.getInstance();
    }

    public void unListener() {
        // Each setListener call replaces recogEventAdapter, so only the adapter from the latest
        // call is unregistered.
        if (null != recogEventAdapter && null != asr) {
            asr.unregisterListener(recogEventAdapter);
        }
    }

    public void start() {
        map.clear();
        map.put("accept-audio-data", false);
        map.put("disable-punctuation", false);
        map.put("accept-audio-volume", true);
        map.put("pid", 1537);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e("json", "===" + json);
        asr.send("asr.start", json, null, 0, 0);
    }

    public void resume() {
        map.clear();
        map.put("accept-audio-data", false);
        // Unlike start, punctuation is disabled, volume events are off and vad is set to "touch".
        map.put("disable-punctuation", true);
        map.put("accept-audio-volume", false);
        map.put("pid", 1537);
        map.put("vad", "touch");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e("json", "===" + json);
        asr.send("asr.start", json, null, 0, 0);
    }

    public void end() {
        asr.send("asr.stop", null, null, 0, 0);
    }
}

/*
 * Stand-in for the Baidu speech SDK (com.baidu.speech): no registry serves it. The EventManager
 * made here stands for the microphone and the recogniser: the words it "hears" are the value of
 * the system property "speech.heard" at the time "asr.stop" is sent (a run or a test sets it).
 * It answers with the SDK's event names and JSON params, delivered on the main thread.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {
    /**
     * System property holding what the stand-in microphone hears.
     */
    public static final String HEARD_PROPERTY = "speech.heard";

    public static EventManager create(Context context, String name) {
        return new StandInRecognizer();
    }

    private static class StandInRecognizer implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean listening;

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                listening = true;
                post("asr.ready", null);
                post("asr.begin", null);
            } else if ("asr.stop".equals(name)) {
                if (!listening) {
                    return;
                }
                listening = false;
                String heard = System.getProperty(HEARD_PROPERTY);
                post("asr.end", null);
                if (heard != null && !heard.isEmpty()) {
                    post("asr.partial", finalResult(heard));
                    post("asr.finish", finish(0, 0, "Speech Recognize success."));
                } else {
                    post("asr.finish", finish(7, 7001, "No recognition result match"));
                }
                post("asr.exit", null);
            } else if ("asr.cancel".equals(name)) {
                listening = false;
                post("asr.exit", null);
            }
        }

        /**
         * Listeners are read when the event runs, so one unregistered in between gets nothing.
         */
        private void post(final String name, final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : listeners) {
                        listener.onEvent(name, params, null, 0, 0);
                    }
                }
            });
        }

        private static String finalResult(String words) {
            try {
                JSONObject origin = new JSONObject();
                origin.put("err_no", 0);
                origin.put("result", new JSONObject().put("word", new JSONArray().put(words)));
                JSONObject json = new JSONObject();
                json.put("results_recognition", new JSONArray().put(words));
                json.put("result_type", "final_result");
                json.put("best_result", words);
                json.put("origin_result", origin);
                json.put("error", 0);
                return json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String finish(int error, int subError, String desc) {
            try {
                JSONObject json = new JSONObject();
                json.put("error", error);
                json.put("sub_error", subError);
                json.put("desc", desc);
                return json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

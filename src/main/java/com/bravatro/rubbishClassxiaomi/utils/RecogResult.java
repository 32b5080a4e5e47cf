/*
 * Parses the JSON params of a recognition event into fields, and classifies the result by its
 * result_type string. parseJson always returns an object. Empty input gives one holding only the
 * raw text, and JSON that fails to parse keeps the defaults: no error, and no type or results.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别事件的 json 参数
 */
public class RecogResult {
    /**
     * 0 means no error, both as a value in the JSON and as the default when the key is absent.
     */
    private static final int ERROR_NONE = 0;

    /**
     * 收到的原始参数
     */
    private String origalJson;
    private String[] resultsRecognition;
    private String resultType;
    private String desc;
    private int error = ERROR_NONE;
    private int subError = ERROR_NONE;

    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        result.origalJson = jsonStr;
        // Early return with only the raw text set; every is...Result check then returns false.
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.error = json.optInt("error", ERROR_NONE);
            result.subError = json.optInt("sub_error", ERROR_NONE);
            // The null fallback leaves the field null when the key is missing, so the result type
            // checks below return false.
            result.desc = json.optString("desc", null);
            result.resultType = json.optString("result_type", null);
            JSONArray arr = json.optJSONArray("results_recognition");
            if (arr != null) {
                // Each element is read with optString, so an element that isn't a string becomes
                // its string form.
                String[] results = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    results[i] = arr.optString(i);
                }
                result.resultsRecognition = results;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean hasError() {
        return error != ERROR_NONE;
    }

    public boolean isFinalResult() {
        // Putting the constant first returns false rather than throwing when resultType is null.
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isNluResult() {
        return "nlu_result".equals(resultType);
    }

    /**
     * 收到的参数原文
     */
    public String getOrigalResult() {
        return origalJson;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public String getDesc() {
        return desc;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }
}

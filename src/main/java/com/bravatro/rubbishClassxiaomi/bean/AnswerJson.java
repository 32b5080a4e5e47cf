/*
 * Read-only holder for the quiz bank response: a status code, a message and the question list,
 * exposed through getters only.
 */
package com.bravatro.rubbishClassxiaomi.bean;

import java.util.List;

/**
 * 答题题库接口返回，code 200 为成功
 */
public class AnswerJson {

    private int code;
    private String msg;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }
}

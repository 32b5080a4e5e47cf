/*
 * Receives speech recognition events, one method per event. RecogEventAdapter calls each method
 * when the SDK event of the matching name arrives.
 */
package com.bravatro.rubbishClassxiaomi.utils;

/**
 * 语音识别回调，由 RecogEventAdapter 从识别事件转发
 */
public interface IRecogListener {

    /**
     * 引擎就绪，可以说话
     */
    void onAsrReady();

    /**
     * 检测到开始说话
     */
    void onAsrBegin();

    /**
     * 检测到说话结束
     */
    void onAsrEnd();

    /**
     * 临时识别结果
     */
    void onAsrPartialResult(String[] results, RecogResult recogResult);

    /**
     * 最终识别结果，results[0] 为最佳结果
     */
    void onAsrFinalResult(String[] results, RecogResult recogResult);

    /**
     * 一次识别成功结束
     */
    void onAsrFinish(RecogResult recogResult);

    /**
     * 一次识别出错结束
     */
    void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult);

    /**
     * 长语音识别结束
     */
    void onAsrLongFinish();

    /**
     * Values come from the volume-percent and volume fields of the event's JSON, and are 0 when a
     * field is missing.
     */
    void onAsrVolume(int volumePercent, int volume);

    /**
     * The valid audio is the slice of data from offset for length bytes.
     */
    void onAsrAudio(byte[] data, int offset, int length);

    /**
     * 引擎空闲，可以开始下一次识别
     */
    void onAsrExit();

    /**
     * Called for the asr.loaded event; onOfflineUnLoaded is called for asr.unloaded.
     */
    void onOfflineLoaded();

    void onOfflineUnLoaded();

    /**
     * 在线语义解析结果（json）
     */
    void onAsrOnlineNluResult(String nluResult);
}

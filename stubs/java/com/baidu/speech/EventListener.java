/*
 * Stand-in for the Baidu speech SDK (com.baidu.speech): no registry serves it, so the app is
 * built against this small copy of the members it uses. See EventManagerFactory.
 */
package com.baidu.speech;

/**
 * Receives the recogniser's events ("asr.ready", "asr.partial", "asr.finish", ...), with their
 * JSON params.
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}

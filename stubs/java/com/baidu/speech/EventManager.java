/*
 * Stand-in for the Baidu speech SDK (com.baidu.speech): no registry serves it, so the app is
 * built against this small copy of the members it uses. See EventManagerFactory.
 */
package com.baidu.speech;

/**
 * Commands go in through send ("asr.start", "asr.stop", "asr.cancel"); events come back to the
 * registered listeners.
 */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}

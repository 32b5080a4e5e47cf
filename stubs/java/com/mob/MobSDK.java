/*
 * Stand-in for the MobTech SDK (com.mob): no registry serves it, so the app is built against
 * this copy of the one member it calls. It records the privacy-policy grant and does nothing
 * else.
 */
package com.mob;

public class MobSDK {
    private static boolean policyGranted;

    /**
     * callback stands for the SDK's result callback; the app passes null.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}

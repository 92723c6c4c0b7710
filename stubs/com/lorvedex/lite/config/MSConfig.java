// Stand-in for the on-device inference engine's session settings (the engine is a native library
// not served on Maven Central). This stand-in runs every graph on the CPU in the calling thread.
package com.lorvedex.lite.config;

public class MSConfig {
    /** The one device of this stand-in. */
    public static final int DEVICE_CPU = 0;

    private boolean initialized;

    /**
     * @param deviceType the device to run on; only DEVICE_CPU exists here
     * @param threadNum threads to run with, at least 1
     * @param cpuBindMode how threads are bound to cores; has no effect here
     * @return true when the settings can be used
     */
    public boolean init(int deviceType, int threadNum, int cpuBindMode) {
        initialized = deviceType == DEVICE_CPU && threadNum > 0;
        return initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void free() {
        initialized = false;
    }
}

package com.huawei.hms.network.core.api;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int huawei_module_network_services = 0x7f030009;
        private array() {
        }
    }
}

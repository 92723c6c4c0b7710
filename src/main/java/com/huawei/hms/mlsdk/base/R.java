package com.huawei.hms.mlsdk.base;

/**
 * 基础库资源
 *
 */
public final class R
{
    private R()
    {
    }
    
    public static final class array
    {
        private array()
        {
        }
        
        /**
         * 网络传输provider
         */
        public static final int huawei_module_network_services = 0x7f030009;
    }
    
    public static final class string
    {
        private string()
        {
        }
        
        /**
         * httpdns地址
         */
        public static final int networkkit_httpdns_domain = 0x7f1402e2;
        
        /**
         * spec ip 地址
         */
        public static final int spec_ip_0 = 0x7f140396;
        
        /**
         * spec ip 地址
         */
        public static final int spec_ip_1 = 0x7f140397;
        
        /**
         * spec ip 地址
         */
        public static final int spec_ip_2 = 0x7f140398;
    }
}

package com.huawei.hms.mlsdk.asr.sdk;

/**
 * 资源公共类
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
    
    public static final class color
    {
        private color()
        {
        }
        
        /**
         * 灰色
         */
        public static final int emui_color_gray_1 = 0x7f060099;
        
        /**
         * 灰色
         */
        public static final int emui_color_gray_10 = 0x7f06009a;
        
        /**
         * 灰色
         */
        public static final int emui_color_gray_7 = 0x7f06009b;
    }
    
    public static final class id
    {
        private id()
        {
        }
        
        /**
         * 服务提示
         */
        public static final int enable_service_text = 0x7f0a0121;
    }
    
    public static final class layout
    {
        private layout()
        {
        }
        
        public static final int activity_endisable_service = 0x7f0d001f;
    }
    
    public static final class string
    {
        private string()
        {
        }
        
        /**
         * 未安装弹框信息
         */
        public static final int hms_apk_not_installed_hints = 0x7f140225;
        
        /**
         * 绑定失败弹框内容
         */
        public static final int hms_bindfaildlg_message = 0x7f140226;
        
        /**
         * 绑定失败弹框标题
         */
        public static final int hms_bindfaildlg_title = 0x7f140227;
        
        /**
         * 确认按钮
         */
        public static final int hms_confirm = 0x7f140228;
        
        public static final int hms_is_spoof = 0x7f140229;
        
        public static final int hms_spoof_hints = 0x7f14022b;
        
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
    
    public static final class style
    {
        private style()
        {
        }
        
        /**
         * translucent theme
         */
        public static final int Base_Translucent = 0x7f150121;
    }
}

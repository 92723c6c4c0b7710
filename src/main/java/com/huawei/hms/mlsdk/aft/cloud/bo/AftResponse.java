/*
 * Base of every service reply, holding the return code and message; subclasses add a result field.
 * The accessors are plain, with no checks.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * The return code and message every service reply carries: "0" for success, a 3-character HTTP
 * status when the call failed, a 4-character service code when the service refused it, "-1" when
 * the request could not be made.
 */
public class AftResponse {
    /**
     * A string, so compare with equals, for example "0".equals(getRetCode()), not numerically. A
     * null code matches none of the documented values.
     */
    private String retCode;

    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}

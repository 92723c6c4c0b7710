/*
 * Exposes retCode read-only; with no setter or constructor argument, nothing in this class assigns
 * it.
 */
package com.huawei.hms.ml.language.common.base;

/**
 * The JSON body of a cloud error answer: its return code.
 */
public class RestErrorResponse {
    private String retCode;

    public String getRetCode() {
        return retCode;
    }
}

/*
 * An AftWork subclass that declares no members of its own.
 */
package com.huawei.hms.mlsdk.aft.upload;

public class PendingWork extends AftWork{
}

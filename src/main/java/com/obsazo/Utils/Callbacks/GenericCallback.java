/*
 * Single-method callback that receives a boxed Boolean result.
 */
package com.obsazo.Utils.Callbacks;

public interface GenericCallback {
    void callBack(Boolean result);
}

/* Stand-in for the outside JS bridge library (com.hyy.jsbridge), which cannot be had: called members only. */
package com.hyy.jsbridge;

/**
 * Answers the page that called a handler.
 */
public interface HyyCallBackFunction {

    void onCallBack(String data);
}

/* Stand-in for the outside JS bridge library (com.hyy.jsbridge), which cannot be had: called members only. */
package com.hyy.jsbridge;

/**
 * A native handler a page calls by name through the bridge.
 */
public interface HyyBridgeHandler {

    /**
     * @param data     what the page sent
     * @param function answers the page; null when the page asked for no answer
     */
    void handler(String data, HyyCallBackFunction function);
}

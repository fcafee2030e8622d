/* Stand-in for the outside JS bridge library (com.hyy.jsbridge), which cannot be had: called members only. */
package com.hyy.jsbridge;

/**
 * Handles calls whose name has no handler of its own: answers a fixed text, as the library's default does.
 */
public class HyyDefaultHandler implements HyyBridgeHandler {

    @Override
    public void handler(String data, HyyCallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}

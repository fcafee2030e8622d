/*
 * Stand-in for the outside ESSC SDK (hc.mhis.paic.com.essclibrary), which cannot be had: called
 * members only. The SDK's answer, a JSON text with actionType, busiSeq and signNo.
 */
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {

    void onESSCResult(String json);
}

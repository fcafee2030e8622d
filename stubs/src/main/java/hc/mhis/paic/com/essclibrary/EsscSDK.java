/*
 * Stand-in for the outside ESSC SDK (hc.mhis.paic.com.essclibrary), a sign-in service that cannot
 * be had: called members only. startSdk shows a list dialog of the outcomes its callers handle for
 * the page it is opened on (the last path segment of the Biap address: password page "009"; main
 * page "001", "005", "006", "002", "003"; QR page a close) and answers the chosen one as JSON with
 * actionType, busiSeq and signNo (both taken from the sign string after "?"). The dialog stays
 * until closeSDK, except the QR page's close, which closes it.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {

    private static final EsscSDK INSTANCE = new EsscSDK();

    private Dialog dialog;

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void startSdk(Context context, String url, final ESSCCallBack callBack) {
        closeSDK();
        Uri uri = Uri.parse(url);
        final String page = uri.getLastPathSegment();
        final String[] codes;
        final String[] labels;
        if ("pwdValidate".equals(page)) {
            codes = new String[]{"009"};
            labels = new String[]{"009 密码校验通过"};
        } else if ("main".equals(page)) {
            codes = new String[]{"001", "005", "006", "002", "003"};
            labels = new String[]{"001 签发", "005 申领", "006 补换", "002 关闭", "003 解除关联"};
        } else {
            codes = new String[]{"002"};
            labels = new String[]{"关闭二维码"};
        }
        final String busiSeq = uri.getQueryParameter("busiSeq");
        final String signNo = uri.getQueryParameter("signNo");
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!"main".equals(page) && !"pwdValidate".equals(page)) {
                closeSDK();
            }
            callBack.onESSCResult("{\"actionType\":\"" + codes[position] + "\",\"busiSeq\":\""
                    + (busiSeq == null ? "" : busiSeq) + "\",\"signNo\":\"" + (signNo == null ? "" : signNo) + "\"}");
        });
        dialog = new AlertDialog.Builder(context).setTitle("ESSC " + page).setView(listView).create();
        dialog.show();
    }

    public void closeSDK() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

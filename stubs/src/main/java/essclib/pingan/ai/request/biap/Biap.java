/*
 * Stand-in for the outside ESSC addresses (essclib.pingan.ai.request.biap), which cannot be had:
 * called members only. The pages sit under the app server setting (http_base_url); the EsscSDK
 * stand-in tells them apart by the last path segment.
 */
package essclib.pingan.ai.request.biap;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.core.app.SiApplication;

public class Biap {

    private static final Biap INSTANCE = new Biap();

    public static Biap getInstance() {
        return INSTANCE;
    }

    public String getQrCode() {
        return base() + "/essc/qrCode";
    }

    public String getPwdValidate() {
        return base() + "/essc/pwdValidate";
    }

    public String getMainUrl() {
        return base() + "/essc/main";
    }

    private static String base() {
        return SiApplication.getContext().getString(R.string.http_base_url);
    }
}

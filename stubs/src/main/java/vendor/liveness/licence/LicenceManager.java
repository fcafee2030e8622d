/*
 * STAND-IN for the liveness vendor's licence manager (the vendor's SDK and its licence cannot be had
 * here). It ALWAYS refuses: there is no licence on this device and nothing may grant one.
 */
package vendor.liveness.licence;

import android.content.Context;

public class LicenceManager {

    public static final String REFUSAL = "活体检测许可验证失败：本设备没有厂商授权";

    /** Asks the vendor for a licence for the face type: always refused. */
    public static boolean takeLicence(Context context, String faceType) {
        return false;
    }

    /** Why the last licence request was refused. */
    public static String getLastError() {
        return REFUSAL;
    }
}

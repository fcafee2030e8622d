/*
 * STAND-IN for the liveness vendor's camera detector (no camera device or vendor SDK here). It
 * captures nothing: it at once reports plain placeholder images under the vendor's keys and a
 * placeholder delta.
 */
package vendor.liveness.camera;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LivenessCamera {

    /** Face++-like mode: best and environment images plus two action images. */
    public static final String MODE_FACE = "face";
    /** ST-like mode: two action images and the delta packed with them. */
    public static final String MODE_ST = "st";

    public interface Listener {
        void onDetected(Map<String, byte[]> images, String delta);

        void onError(String error);

        void onCancel();
    }

    public static void detect(Context context, String mode, Listener listener) {
        String delta = "placeholder-delta";
        Map<String, byte[]> images = new HashMap<>();
        if (MODE_FACE.equals(mode)) {
            images.put("image_best", placeholder("image_best"));
            images.put("image_env", placeholder("image_env"));
        } else {
            images.put("delta", delta.getBytes(StandardCharsets.UTF_8));
        }
        images.put("action1", placeholder("action1"));
        images.put("action2", placeholder("action2"));
        listener.onDetected(images, delta);
    }

    private static byte[] placeholder(String name) {
        return ("placeholder image " + name).getBytes(StandardCharsets.UTF_8);
    }
}

// Stand-in for the update server (update.service.example): the version check answers with the
// latest version seeded under "update" (a test may set another), with the address of its package,
// which this server serves as bytes (package_size bytes made from the version name).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class UpdateRoutes {
    static final String CHECK = "/update/check_version";
    static final String PACKAGE_PREFIX = "/update/package/";
    private static final String HOST = "https://update.service.example";

    private UpdateRoutes() {
    }

    /** The latest version, whatever version the app sends: the app compares. */
    static JsonObject check(JsonObject update) {
        JsonObject data = update.deepCopy();
        String name = data.remove("package").getAsString();
        data.remove("package_size");
        data.addProperty("download_url", HOST + PACKAGE_PREFIX + name);
        byte[] bytes = packageBytes(update);
        data.addProperty("size", bytes.length);
        data.addProperty("md5", md5(bytes));
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply;
    }

    /** The package file, or null when name is not the latest version's. */
    static byte[] packageFile(JsonObject update, String name) {
        return update.get("package").getAsString().equals(name) ? packageBytes(update) : null;
    }

    static void setLatest(JsonObject update, int updateVersionCode, String versionName) {
        update.addProperty("update_version_code", updateVersionCode);
        update.addProperty("version_name", versionName);
        update.addProperty("package", "aoligame_" + versionName + ".apk");
    }

    private static byte[] packageBytes(JsonObject update) {
        byte[] pattern = update.get("version_name").getAsString().getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[update.get("package_size").getAsInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = pattern[i % pattern.length];
        }
        return bytes;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

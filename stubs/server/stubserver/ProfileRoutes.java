// Stand-in server (tests only): the account host's profile edits. A posted name or avatar address
// is kept on the user; an uploaded avatar image is kept and served back under /img/avatar/.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class ProfileRoutes {
    static final String UPDATE = "/passport/user/info/update";
    static final String UPLOAD = "/passport/user/upload_avatar";
    private static final String IMAGES = "/img/avatar/";

    private static final Map<String, byte[]> images = new HashMap<>();

    private ProfileRoutes() {
    }

    /** Applies the posted fields ("name", "avatar") to the user and returns the user. */
    static JsonObject update(Map<String, String> form, JsonObject user) {
        if (form.containsKey("name")) {
            user.addProperty("name", form.get("name"));
            user.addProperty("screen_name", form.get("name"));
        }
        if (form.containsKey("avatar")) {
            user.addProperty("avatar_url", form.get("avatar"));
        }
        return user;
    }

    /**
     * Keeps the "avatar" part of a multipart upload as a new image of the user and returns its
     * address on this server; null when the body has no such part.
     */
    static JsonObject upload(byte[] body, String contentType, JsonObject user, String base) {
        byte[] image = part(body, contentType, "avatar");
        if (image == null) {
            return null;
        }
        String path = IMAGES + user.get("user_id").getAsLong() + "_" + (images.size() + 1) + ".jpg";
        images.put(path, image);
        JsonObject data = new JsonObject();
        data.addProperty("web_uri", path);
        data.addProperty("url", base + path);
        return data;
    }

    /** The uploaded image at path, or null. */
    static byte[] image(String path) {
        return images.get(path);
    }

    /** The content of the form-data part called name. */
    private static byte[] part(byte[] body, String contentType, String name) {
        int at = contentType != null ? contentType.indexOf("boundary=") : -1;
        if (at < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                continue;
            }
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}

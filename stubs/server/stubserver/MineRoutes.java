// Stand-in server (tests only): the Me tab's answers that need more than the seed data as stored.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;

final class MineRoutes {

    private MineRoutes() {
    }

    /**
     * E9: the share info, its poster served by this server: the poster's address keeps its path
     * and takes this server's scheme, host and port (the app loads it directly, not through the
     * app's HTTP layer).
     */
    static JsonObject shareInfo(JsonObject seedShare, String base) {
        JsonObject share = seedShare.deepCopy();
        JsonElement poster = share.get("share_app_qrcode");
        if (poster != null && poster.isJsonPrimitive()) {
            URI uri = URI.create(poster.getAsString());
            share.addProperty("share_app_qrcode", base + uri.getRawPath());
        }
        return share;
    }
}

package stubs.server;

/*
 * Part of the support-portal stand-in (see PortalServer): the documents a FILE push message links
 * to, served as GET /files/{name} from the "documents" list of portal-data.json (name, contentType,
 * text).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Documents {
    final String contentType;
    final byte[] body;

    private Documents(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    /** The document of that name in the data file, or null. */
    static Documents find(JsonObject data, String name) {
        JsonArray docs = data.getAsJsonArray("documents");
        if (docs == null) return null;
        for (JsonElement e : docs) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("name").getAsString().equals(name)) {
                String type = d.has("contentType") ? d.get("contentType").getAsString() : "text/plain; charset=utf-8";
                return new Documents(type, d.get("text").getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }
}

package stubs.server;

/*
 * Stand-in for the channel half of the remote-support SDK's session web API (the vendor's server
 * cannot be had here): POST Applet/api/Sessions/v1/InitChannelNameSession {"CompanyId",
 * "ChannelName", ...} and .../InitChannelIdSession {"ChannelId", ...}, each with the headers AppId
 * (the app's package name) and ApiKey. SessionServer hands these two paths to it.
 *
 * It keeps companies with their API keys and channels, and answers as the web API does:
 * a channel that takes sessions opens one on the gateway stand-in (GatewayServer.expect) and the
 * descriptor names that gateway in ResolvedGatewayList (no WebsocketUrl: the gateway path); else an
 * ErrorBody {"ErrorCode", "ErrorMessage"[, "ErrorDetails"]} with the code of what is wrong:
 * 1 no API key, 2 no package name, 3 unknown key, 4 key disabled, 5 key of another app,
 * 7 channel of another company than the key, 8 no such channel, 9 no such company,
 * 14 no technician online on the channel (details: the channel), 15 company without a technician
 * licence, 27 SDK version older than the oldest supported one.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ChannelSessions {
    public static final String INIT_CHANNEL_NAME_SESSION = "/Applet/api/Sessions/v1/InitChannelNameSession";
    public static final String INIT_CHANNEL_ID_SESSION = "/Applet/api/Sessions/v1/InitChannelIdSession";

    /** A company of the web API. */
    public static final class Company {
        public final String id;
        public volatile boolean licensed = true;
        final Map<String, Channel> channels = new LinkedHashMap<>();

        Company(String id) {
            this.id = id;
        }
    }

    /** A channel technicians listen to. */
    public static final class Channel {
        public final Company company;
        public final String id;
        public final String name;
        /** Technicians online; none gives error 14. */
        public volatile int technicians = 1;

        Channel(Company company, String id, String name) {
            this.company = company;
            this.id = id;
            this.name = name;
        }
    }

    /** An API key of a company, issued for one app (package name). */
    public static final class ApiKey {
        public final Company company;
        public final String appId;
        public volatile boolean enabled = true;

        ApiKey(Company company, String appId) {
            this.company = company;
            this.appId = appId;
        }
    }

    /** A session opened on a channel. */
    public static final class Opened {
        public final String sessionId;
        public final Channel channel;

        Opened(String sessionId, Channel channel) {
            this.sessionId = sessionId;
            this.channel = channel;
        }
    }

    /** The answer to one request: HTTP status and JSON body. */
    public static final class Answer {
        public final int status;
        public final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private final GatewayServer gateway;
    private final Map<String, Company> companies = new LinkedHashMap<>();
    private final Map<String, ApiKey> keys = new LinkedHashMap<>();
    private final List<Opened> opened = new ArrayList<>();
    private volatile String oldestSupportedVersion = "3.0.0";

    public ChannelSessions(GatewayServer gateway) {
        this.gateway = gateway;
    }

    public synchronized Company company(String id) {
        return companies.computeIfAbsent(id, Company::new);
    }

    public synchronized Channel channel(String companyId, String channelId, String name) {
        Company c = company(companyId);
        Channel ch = new Channel(c, channelId, name);
        c.channels.put(name, ch);
        return ch;
    }

    public synchronized ApiKey apiKey(String key, String companyId, String appId) {
        ApiKey k = new ApiKey(company(companyId), appId);
        keys.put(key, k);
        return k;
    }

    public void setOldestSupportedVersion(String version) {
        oldestSupportedVersion = version;
    }

    /** Sessions opened, oldest first. */
    public synchronized List<Opened> opened() {
        return new ArrayList<>(opened);
    }

    public synchronized Opened last() {
        return opened.isEmpty() ? null : opened.get(opened.size() - 1);
    }

    public static boolean serves(String path) {
        return INIT_CHANNEL_NAME_SESSION.equals(path) || INIT_CHANNEL_ID_SESSION.equals(path);
    }

    /** Answers one of the two channel calls. */
    public synchronized Answer answer(String path, String appId, String apiKey, JsonObject request) {
        if (apiKey == null || apiKey.isEmpty()) {
            return error(1, "The API key is missing", null);
        }
        if (appId == null || appId.isEmpty()) {
            return error(2, "The package name is missing", null);
        }
        ApiKey key = keys.get(apiKey);
        if (key == null) {
            return error(3, "The API key does not exist", null);
        }
        if (!key.enabled) {
            return error(4, "The API key is disabled", null);
        }
        if (!key.appId.equals(appId)) {
            return error(5, "The API key and the package name are not from the same company", null);
        }
        if (olderThan(text(request, "ComponentVersion"), oldestSupportedVersion)) {
            return error(27, "This version is not supported any more", null);
        }
        Channel channel;
        if (INIT_CHANNEL_NAME_SESSION.equals(path)) {
            Company company = companies.get(text(request, "CompanyId"));
            if (company == null) {
                return error(9, "No such company", null);
            }
            channel = company.channels.get(text(request, "ChannelName"));
        } else {
            channel = null;
            String id = text(request, "ChannelId");
            for (Company c : companies.values()) {
                for (Channel ch : c.channels.values()) {
                    if (ch.id.equals(id)) {
                        channel = ch;
                    }
                }
            }
        }
        if (channel == null) {
            return error(8, "No such channel", null);
        }
        if (channel.company != key.company) {
            return error(7, "The channel and the API key are not from the same company", null);
        }
        if (!channel.company.licensed) {
            return error(15, "No technician licence", null);
        }
        if (channel.technicians <= 0) {
            return error(14, "No technician available", "Nobody is online on channel " + channel.name);
        }
        return new Answer(200, descriptor(open(channel)));
    }

    private Opened open(Channel channel) {
        Opened o = new Opened(UUID.randomUUID().toString(), channel);
        opened.add(o);
        gateway.expect(o.sessionId);
        return o;
    }

    private JsonObject descriptor(Opened o) {
        JsonObject d = new JsonObject();
        d.addProperty("SessionId", o.sessionId);
        d.addProperty("Nick", "Customer");
        d.addProperty("Title", o.channel.name);
        d.addProperty("IsTrial", false);
        d.addProperty("DisplayTermsOfService", "0");
        d.addProperty("LmiEulaDisabled", false);
        d.addProperty("CompanyId", o.channel.company.id);
        JsonArray gateways = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("Address", gateway.host());
        g.addProperty("Weight", 1);
        gateways.add(g);
        d.add("ResolvedGatewayList", gateways);
        return d;
    }

    private static Answer error(int code, String message, String details) {
        JsonObject e = new JsonObject();
        e.addProperty("ErrorCode", code);
        e.addProperty("ErrorMessage", message);
        if (details != null) {
            e.addProperty("ErrorDetails", details);
        }
        return new Answer(400, e);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Compares dotted versions number by number; an unreadable version counts as old. */
    static boolean olderThan(String version, String oldest) {
        String[] a = version.split("\\.");
        String[] b = oldest.split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i]) : 0;
                int y = i < b.length ? Integer.parseInt(b[i]) : 0;
                if (x != y) {
                    return x < y;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}

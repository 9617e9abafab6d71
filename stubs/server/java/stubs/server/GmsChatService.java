package stubs.server;

/*
 * Part of the support-portal stand-in (see PortalServer): a stand-in for the Genesys Mobile
 * Services chat API (version 1) that the app's ChatService calls under the "urlGenesys" address
 * of the login answer. Every path holding /genesys/1/service/ is answered here, whatever comes
 * before it:
 *   POST request-chat                      creates a chat service; answers {_id, _chatIxnAPI-CREATE-URL}
 *   POST {id}/ixn/chat                     starts the chat of that service (the customer joins)
 *   POST {id}/ixn/chat/send                adds the customer's message
 *   POST {id}/ixn/chat/refresh             the transcript from transcriptPosition on (adds message if given)
 *   POST {id}/ixn/chat/startTyping|stopTyping   typing notices
 *   POST {id}/ixn/chat/disconnect          the customer leaves; the chat ends
 * Each chat keeps its transcript and the position up to which the app has been given it. Chat
 * answers carry chatIxnState, chatSessionId, userId, secureKey, statusCode, transcriptPosition (the
 * position of the next entry) and, for a refresh or when _verbose is true, transcriptToShow: the
 * entries not given yet (a refresh: from transcriptPosition on), each a positional array
 * [event, nickname, text, partyId, partyType] as the app's TranscriptEntryTypeAdapter reads it.
 * Positions start at 1.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GmsChatService {
    static final String API = "/genesys/1/service/";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** An HTTP status and JSON body for PortalServer to send. */
    static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Chat {
        final String serviceId;
        final String chatSessionId = hex(8);
        final String userId = hex(8);
        final String secureKey = hex(16);
        final String nickname;
        final JsonObject fields;
        final List<String[]> transcript = new ArrayList<>();
        /** Position (1-based) of the first entry the app has not been given. */
        int position = 1;
        boolean typing;
        boolean disconnected;

        Chat(String serviceId, String nickname, JsonObject fields) {
            this.serviceId = serviceId;
            this.nickname = nickname;
            this.fields = fields;
        }

        void add(String event, String text) {
            transcript.add(new String[]{event, nickname, text, userId, "CLIENT"});
        }
    }

    /** service id -> the fields it was requested with. */
    private final Map<String, JsonObject> services = new LinkedHashMap<>();
    /** service id -> its chat. */
    private final Map<String, Chat> chats = new LinkedHashMap<>();

    /**
     * What the server holds for the chat of a service (copy): serviceId, chatSessionId, userId,
     * nickname, state (CONNECTED / DISCONNECTED), typing, position, fields (service and start
     * fields) and transcript (arrays as sent). Null when the service has no chat.
     */
    public synchronized JsonObject chat(String serviceId) {
        Chat c = chats.get(serviceId);
        if (c == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("serviceId", c.serviceId);
        o.addProperty("chatSessionId", c.chatSessionId);
        o.addProperty("userId", c.userId);
        o.addProperty("nickname", c.nickname);
        o.addProperty("state", state(c));
        o.addProperty("typing", c.typing);
        o.addProperty("position", c.position);
        o.add("fields", c.fields.deepCopy());
        o.add("transcript", entries(c, 1));
        return o;
    }

    /** Answers a request whose path holds API. */
    synchronized Answer handle(String method, String path, Map<String, List<String>> fields) {
        if (!method.equals("POST")) return error(405, "the chat API takes POST");
        String rest = path.substring(path.indexOf(API) + API.length());
        if (rest.equals("request-chat")) return requestChat(path.substring(0, path.indexOf(API)), fields);
        int slash = rest.indexOf('/');
        if (slash < 0) return error(404, "no service " + rest);
        String serviceId = rest.substring(0, slash);
        String action = rest.substring(slash);
        if (action.equals("/ixn/chat")) return start(serviceId, fields);
        if (!action.startsWith("/ixn/chat/")) return error(404, "no " + path);
        Chat c = chats.get(serviceId);
        if (c == null) return error(404, "service " + serviceId + " has no chat");
        String verb = action.substring("/ixn/chat/".length());
        if (verb.equals("refresh")) return refresh(c, fields);
        if (!verb.equals("send") && !verb.equals("startTyping") && !verb.equals("stopTyping")
                && !verb.equals("disconnect")) {
            return error(404, "no " + path);
        }
        if (c.disconnected) return error(400, "the chat of service " + serviceId + " has ended");
        switch (verb) {
            case "send": {
                String message = get(fields, "message");
                if (message.isEmpty()) return error(400, "message is empty");
                c.add("Message.Text", message);
                break;
            }
            case "startTyping":
                c.typing = true;
                c.add("Notice.TypingStarted", "");
                break;
            case "stopTyping":
                c.typing = false;
                c.add("Notice.TypingStopped", "");
                break;
            default:
                c.typing = false;
                c.disconnected = true;
                c.add("Notice.Left", "has left the session");
        }
        return answer(c, verbose(fields) ? c.position : 0);
    }

    private Answer requestChat(String base, Map<String, List<String>> fields) {
        String id;
        do {
            id = hex(12);
        } while (services.containsKey(id));
        services.put(id, fieldsOf(fields));
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("_chatIxnAPI-CREATE-URL", base + API + id + "/ixn/chat");
        return new Answer(200, o);
    }

    private Answer start(String serviceId, Map<String, List<String>> fields) {
        JsonObject service = services.get(serviceId);
        if (service == null) return error(404, "no service " + serviceId);
        Chat old = chats.get(serviceId);
        if (old != null && !old.disconnected) return error(400, "service " + serviceId + " has a chat already");
        String nickname = get(fields, "userDisplayName");
        if (nickname.isEmpty()) nickname = (get(fields, "firstName") + " " + get(fields, "lastName")).trim();
        if (nickname.isEmpty()) return error(400, "userDisplayName or firstName and lastName needed");
        JsonObject all = service.deepCopy();
        fieldsOf(fields).entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
        Chat c = new Chat(serviceId, nickname, all);
        c.add("Notice.Joined", "has joined the session");
        chats.put(serviceId, c);
        return answer(c, verbose(fields) ? c.position : 0);
    }

    private Answer refresh(Chat c, Map<String, List<String>> fields) {
        int from;
        try {
            from = fields.containsKey("transcriptPosition")
                    ? Integer.parseInt(get(fields, "transcriptPosition")) : c.position;
        } catch (NumberFormatException e) {
            return error(400, "transcriptPosition must be a number");
        }
        String message = get(fields, "message");
        if (!message.isEmpty()) {
            if (c.disconnected) return error(400, "the chat of service " + c.serviceId + " has ended");
            c.add("Message.Text", message);
        }
        return answer(c, Math.max(1, from));
    }

    /** The chat's answer; from > 0 adds the transcript from that position on and moves the position. */
    private static Answer answer(Chat c, int from) {
        JsonObject o = new JsonObject();
        o.addProperty("chatIxnState", state(c));
        o.addProperty("chatSessionId", c.chatSessionId);
        o.addProperty("userId", c.userId);
        o.addProperty("secureKey", c.secureKey);
        o.addProperty("statusCode", 0);
        if (from > 0) {
            o.add("transcriptToShow", entries(c, from));
            c.position = c.transcript.size() + 1;
        }
        o.addProperty("transcriptPosition", c.position);
        return new Answer(200, o);
    }

    private static JsonArray entries(Chat c, int from) {
        JsonArray a = new JsonArray();
        for (int i = from - 1; i < c.transcript.size(); i++) {
            JsonArray entry = new JsonArray();
            for (String s : c.transcript.get(i)) entry.add(s);
            a.add(entry);
        }
        return a;
    }

    private static String state(Chat c) {
        return c.disconnected ? "DISCONNECTED" : "CONNECTED";
    }

    private static boolean verbose(Map<String, List<String>> fields) {
        return get(fields, "_verbose").equalsIgnoreCase("true");
    }

    private static JsonObject fieldsOf(Map<String, List<String>> fields) {
        JsonObject o = new JsonObject();
        fields.forEach((k, v) -> {
            if (!k.equals("_verbose")) o.addProperty(k, v.isEmpty() ? "" : v.get(v.size() - 1));
        });
        return o;
    }

    private static String get(Map<String, List<String>> fields, String name) {
        List<String> v = fields.get(name);
        return v == null || v.isEmpty() ? "" : v.get(v.size() - 1);
    }

    private static Answer error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 2);
        o.addProperty("message", message);
        return new Answer(status, o);
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}

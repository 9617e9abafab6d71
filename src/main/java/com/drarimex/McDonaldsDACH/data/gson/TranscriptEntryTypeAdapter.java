/*
 * Gson adapter that reads and writes a transcript entry as a positional JSON array rather than an
 * object: event name, nickname, text, party id, party type and an optional agent id. The
 * constructor builds two lookup maps between ChatEvent constants and their wire names once, so
 * read and write need no reflection per entry. A JSON null reads as a null entry, and a null entry
 * is written as JSON null.
 */
package com.drarimex.McDonaldsDACH.data.gson;

import com.drarimex.McDonaldsDACH.data.api.pojo.ChatEvent;
import com.drarimex.McDonaldsDACH.data.api.pojo.ChatPartyType;
import com.drarimex.McDonaldsDACH.data.api.pojo.TranscriptEntry;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TranscriptEntryTypeAdapter extends TypeAdapter<TranscriptEntry> {
    /**
     * Maps wire name to constant; a name missing from this map reads as a null event.
     */
    private final Map<String, ChatEvent> nameToConstant = new HashMap<>();
    private final Map<ChatEvent, String> constantToName = new HashMap<>();

    public TranscriptEntryTypeAdapter() {
        for (ChatEvent constant : ChatEvent.class.getEnumConstants()) {
            try {
                // Enum constants are public static fields named after the constant, so getField
                // finds each one and the NoSuchFieldException branch cannot be reached.
                final Field field = ChatEvent.class.getField(constant.name());
                final SerializedName annotation = field.getAnnotation(SerializedName.class);
                // A SerializedName value wins over the constant name, matching how Gson itself
                // names enum values, so this adapter and plain Gson agree on the spelling.
                String name = annotation == null ? constant.name() : annotation.value();
                nameToConstant.put(name, constant);
                constantToName.put(constant, name);
            } catch (NoSuchFieldException e) {
                throw new AssertionError();
            }
        }
    }

    @Override
    public TranscriptEntry read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        reader.beginArray();
        ChatEvent chatEvent = nameToConstant.get(reader.nextString());
        String nickname = reader.nextString();
        String text = reader.nextString();
        String partyId = reader.nextString();
        // valueOf needs the exact, case-sensitive constant name, such as "AGENT"; any other string
        // throws IllegalArgumentException and aborts the whole read.
        ChatPartyType chatPartyType = ChatPartyType.valueOf(reader.nextString());
        // The sixth element is optional: a five-element array yields a null agent id.
        String agentId = reader.hasNext() ? reader.nextString() : null;
        reader.endArray();
        return new TranscriptEntry(chatEvent, nickname, text, partyId, chatPartyType, agentId);
    }

    @Override
    public void write(JsonWriter writer, TranscriptEntry value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // The agentId is written as a sixth element only when it is present.
        writer.beginArray();
        ChatEvent chatEvent = value.getChatEvent();
        writer.value(chatEvent == null ? null : constantToName.get(chatEvent));
        writer.value(value.getNickname());
        writer.value(value.getText());
        writer.value(value.getPartyId());
        writer.value(value.getChatPartyType().name());
        if (value.getAgentId() != null) {
            writer.value(value.getAgentId());
        }
        writer.endArray();
    }
}

/*
 * Gson adapter that turns a JSON string into a Joda DateTime and back through TimeHelper. A JSON
 * null becomes a Java null and a null value is written as JSON null, so optional date fields
 * survive a round trip.
 */
package com.drarimex.McDonaldsDACH.data.gson;

import com.drarimex.McDonaldsDACH.utils.TimeHelper;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;

public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
    @Override
    public DateTime read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull, or the reader stays on it and the next
        // read fails.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return TimeHelper.parseIsoDateTime(in.nextString());
    }

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(TimeHelper.formatUtc(value));
    }
}

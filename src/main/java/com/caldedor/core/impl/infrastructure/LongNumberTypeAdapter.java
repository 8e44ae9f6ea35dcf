/*
 * Reads a Number as a Long, turning JSON null or an empty string into null, and writes any Number
 * unchanged. GsonHelper registers it through nullSafe for both Long and long.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class LongNumberTypeAdapter extends TypeAdapter<Number> {
    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        Long d = null;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // "12" and 12 both give 12. A fractional text such as "1.5", or a value beyond the
            // long range, makes parseLong throw a NumberFormatException.
            String str = in.nextString();
            if (!"".equals(str)) {
                d = Long.parseLong(str);
            }
            return d;
        }
    }
}

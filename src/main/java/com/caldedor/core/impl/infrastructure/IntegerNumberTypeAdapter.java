/*
 * Reads a Number as an Integer, turning JSON null or an empty string into null, and writes any
 * Number unchanged. GsonHelper registers it through nullSafe for both Integer and int.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class IntegerNumberTypeAdapter extends TypeAdapter<Number> {

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        Integer i = null;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // "42" and 42 both give 42. "4.5", or any value beyond the int range, makes parseInt
            // throw a NumberFormatException.
            String str = in.nextString();
            if (!"".equals(str)) {
                i = Integer.parseInt(str);
            }
            return i;
        }
    }
}

/*
 * Implements JSONSupport with a single Gson instance shared by all calls. Stream variants wrap the
 * bytes in UTF-8 readers or writers and close them in finally, while string variants call Gson
 * directly. File overloads open a stream and delegate to the stream overload, which then closes
 * it.
 */
package com.cytevan.core.business_center.activity.photo_picker.util;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

public class JSONSupportImpl extends JSONSupport {

    private final Gson gson;

    public JSONSupportImpl() {
        gson = new Gson();
    }

    @Override
    public <T> T readListValue(String json, Type type) throws Exception {
        return gson.fromJson(json, type);
    }

    @Override
    public <T> T readValue(InputStream src, Class<? extends T> valueType) throws Exception {
        JsonReader jsonReader = new JsonReader(new InputStreamReader(src, "UTF-8"));
        // Lenient mode accepts some non-standard JSON. Closing the reader in finally also closes
        // src, and close failures are ignored so they cannot replace a parse error.
        jsonReader.setLenient(true);
        try {
            return gson.fromJson(jsonReader, valueType);
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                jsonReader.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public <T> void writeValue(OutputStream out, T value) throws Exception {
        com.google.gson.stream.JsonWriter writer = new com.google.gson.stream.JsonWriter(new OutputStreamWriter(out, "UTF-8"));
        try {
            // Serializes by the value's runtime class, so value must be non-null. The writer is
            // flushed before closing, and both steps swallow IOException.
            gson.toJson(value, value.getClass(), writer);
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                writer.flush();
            } catch (IOException e) {
            }
            try {
                writer.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public <T> T readValue(File src, Class<? extends T> valueType) throws Exception {
        return readValue(new FileInputStream(src), valueType);
    }

    @Override
    public <T> T readValue(String content, Class<? extends T> valueType) throws Exception {
        return gson.fromJson(content, valueType);
    }

    @Override
    public <T> void writeValue(File outputFile, T value) throws Exception {
        writeValue(new FileOutputStream(outputFile), value);
    }

    @Override
    public <T> String writeValue(T value) throws Exception {
        return gson.toJson(value);
    }

}

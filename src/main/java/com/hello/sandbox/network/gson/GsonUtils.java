package com.hello.sandbox.network.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON to objects and back; field names follow @SerializedName.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The list in the JSON text, or an empty list when there is none.
     */
    public static <T> List<T> getDataList(String json, Type type) {
        List<T> list = json == null ? null : GSON.fromJson(json, type);
        return list == null ? new ArrayList<>() : list;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}

package app.json.core;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON conversions with fastjson.
 */
public class JsonUtils {

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /** The JSON tree (JSONObject or JSONArray) of the object; toString() gives its text. */
    public static Object toJson(Object object) {
        return JSON.toJSON(object);
    }
}

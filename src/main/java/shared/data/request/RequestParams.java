/*
 * Collects request values in a map and serialises them to JSON object text with fastjson.
 */
package shared.data.request;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * A request body made of named values, sent as a JSON object.
 */
public class RequestParams {

    /**
     * HashMap order is unspecified, so key order in the JSON can differ from insertion order.
     */
    public Map<String, Object> params = new HashMap<>();

    public String build() {
        return JSON.toJSONString(params);
    }
}

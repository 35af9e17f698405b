/*
 * Wraps a list of strings in a one-key JSON object; for example ["a","b"] with node files gives
 * {"files":["a","b"]}, and an empty list gives an empty array.
 */
package com.synovio.prodfeintegration.monitorfolder.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public final class JsonUtil {

    private JsonUtil() {
        super();
    }

    public static String toJsonString(List<String> data, String node) {

        var json = new JsonObject();
        var content = new JsonArray();

        data.forEach(content::add);

        json.add(node, content);

        return json.toString();

    }

}

/*
 * Maps a JSON array into a list by applying an element mapper to each entry in order. For example,
 * a three-element array whose second element fails yields a list of the first and third results.
 */
package com.synovio.prodfeintegration.monitorfolder.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public final class CollectionJsonMapper<T> implements JsonMapper<List<T>> {

    private final JsonMapper<T> mapper;

    public CollectionJsonMapper(JsonMapper<T> mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<T> map(JsonElement json) {
        ArrayList<T> mapped = new ArrayList<>();
        // A non-array element throws here, outside the per-element catch, so the whole call fails;
        // an empty array gives an empty list.
        JsonArray jsonArray = json.getAsJsonArray();
        // elements that fail to map are skipped
        jsonArray.forEach(element -> {
            try { mapped.add(mapper.map(element)); } catch (Exception e) { }
        });
        return mapped;
    }
}

/*
 * Reads the JSON file at a fixed relative path once, when constructed, and keeps it as a tree. It
 * then turns the "database" and "general" sections into typed config objects on request. A missing
 * or unreadable file makes the constructor throw IOException.
 */
package com.synovio.prodfeintegration.main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ConfigFactory {

    private static final String CONFIG_LOCATION = "conf/app.json";
    private final Gson gson = new Gson();
    private final JsonObject config;

    public ConfigFactory() throws IOException {
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(CONFIG_LOCATION))) {
            this.config = gson.fromJson(reader, JsonObject.class);
        }
    }

    /**
     * Each call parses the section again, so every caller gets its own object.
     */
    public DatabaseConfig databaseConfig() {
        return gson.fromJson(config.getAsJsonObject("database"), DatabaseConfig.class);
    }

    public GeneralConfig generalConfig() {
        return gson.fromJson(config.getAsJsonObject("general"), GeneralConfig.class);
    }
}

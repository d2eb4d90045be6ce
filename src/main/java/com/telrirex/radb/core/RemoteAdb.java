package com.telrirex.radb.core;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class RemoteAdb {

    /**
     * How adbd is reached: on this device, through the remote server, or forwarded to a target.
     */
    public enum ConnectionMode {
        LOCAL,
        REMOTE,
        FORWARD
    }

    /**
     * An ip:port target, kept as JSON in the preferences.
     */
    public static class AdbConfig {

        @SerializedName("ip")
        public String ip;
        @SerializedName("port")
        public int port;

        public static AdbConfig create(String ip, int port) {
            AdbConfig config = new AdbConfig();
            config.ip = ip;
            config.port = port;
            return config;
        }

        public static AdbConfig fromJson(String str) {
            return new Gson().fromJson(str, AdbConfig.class);
        }

        public String toJson() {
            return new Gson().toJson(this);
        }
    }
}

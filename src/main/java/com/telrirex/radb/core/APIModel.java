/*
 * Defines the JSON shapes for a server-info exchange, mapped by Gson through the SerializedName
 * keys. ReqServerInfo holds the token and sub_id sent out, and RspServerInfo holds state, message
 * and a nested data object. Each class has a static objectFromData that parses a JSON string with
 * a new Gson instance. Keys missing from the JSON leave their fields null, because every field is
 * a boxed Integer or a String.
 */
package com.telrirex.radb.core;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class APIModel {

    public static class ReqServerInfo {

        @SerializedName("token")
        public String token;
        @SerializedName("sub_id")
        public String subId;


        public static ReqServerInfo objectFromData(String str) {
            return new Gson().fromJson(str, ReqServerInfo.class);
        }

    }

    public static class RspServerInfo {

        /**
         * state : 0
         * message : [ok]
         */

        @SerializedName("state")
        public Integer state;
        @SerializedName("message")
        public String message;
        @SerializedName("data")
        public DataDTO data;


        /**
         * Expects the whole response object; the nested data object is read from its "data" key.
         */
        public static RspServerInfo objectFromData(String str) {

            return new Gson().fromJson(str, RspServerInfo.class);
        }

        public static class DataDTO {
            /**
             * rp : 12220
             * sp : 12200
             */

            @SerializedName("rp")
            public Integer rp;
            @SerializedName("sa")
            public String sa;
            @SerializedName("sp")
            public Integer sp;
            @SerializedName("su")
            public String su;
            @SerializedName("sut")
            public String sut;


            /**
             * Takes only the inner data object's JSON, not the full response.
             */
            public static DataDTO objectFromData(String str) {

                return new Gson().fromJson(str, DataDTO.class);
            }
        }
    }
}

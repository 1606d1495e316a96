/* Stand-in for the host's network library: the gson parser, for types annotated
   @HttpResponseParser(parser = ApiGsonParser.class) (the others are parsed with fastjson). */
package com.fenvolin.jalbelor.network.parser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ApiGsonParser {
    private static final Gson GSON = new Gson();

    public static Object parse(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}

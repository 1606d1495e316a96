/* Stand-in for the host's network library: hands each request to the in-process backend stand-in
   (backend.Backend), converts the answer to the type the callback asks for and delivers it on the
   main looper. No network. */
package com.fenvolin.jalbelor.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.backend.ApiException;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

public class ApiExecManager {
    private static final String TAG = "ApiExecManager";
    private static final ApiExecManager INSTANCE = new ApiExecManager();

    private ApiExecManager() {
    }

    public static ApiExecManager getInstance() {
        return INSTANCE;
    }

    public <T> void asyncThorRequest(String service, String method, String version, Callback.CommonCallback<T> callback) {
        asyncThorRequest(service, method, version, null, callback);
    }

    /** params: a Map (fastjson JSONObject included), an org.json JSONObject, JSON text or null. The version is not used. */
    public <T> void asyncThorRequest(final String service, final String method, String version, Object params,
                                     Callback.CommonCallback<T> callback) {
        final JSONObject request = toParams(params);
        execute(service + " " + method, callback, new BackendCall() {
            @Override
            public Object run() throws ApiException {
                return Backend.get().callThor(service, method, request);
            }
        });
    }

    /**
     * uiThread false lets the host answer on a worker thread; the stand-in has none, so the answer
     * comes on the main looper either way.
     */
    public <T> void asyncThorRequest(String service, String method, String version, Object params,
                                     Callback.CommonCallback<T> callback, boolean uiThread) {
        asyncThorRequest(service, method, version, params, callback);
    }

    public <T> void asyncEncryptRequest(final String url, Map<String, ?> params, Callback.CommonCallback<T> callback) {
        final JSONObject request = toParams(params);
        execute(url, callback, new BackendCall() {
            @Override
            public Object run() throws ApiException {
                return Backend.get().callUrl(url, request);
            }
        });
    }

    private interface BackendCall {
        Object run() throws ApiException;
    }

    private <T> void execute(String name, final Callback.CommonCallback<T> callback, BackendCall call) {
        Object answer;
        try {
            answer = call.run();
        } catch (ApiException e) {
            Log.i(TAG, name + " -> API error " + e.getCode() + ": " + e.getMessage());
            deliverFail(callback, RequestError.api(e.getCode(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            Log.e(TAG, name + " -> backend failure", e);
            deliverFail(callback, RequestError.server(e));
            return;
        }
        if (callback == null) {
            return;
        }
        final T value;
        try {
            @SuppressWarnings("unchecked") T converted = (T) convert(answer, responseType(callback));
            value = converted;
        } catch (RuntimeException e) {
            Log.w(TAG, name + " -> answer not convertible", e);
            deliverFail(callback, RequestError.parse(e));
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
                callback.onFinished();
            }
        });
    }

    private static void deliverFail(final Callback.CommonCallback<?> callback, final IRequestError error) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(error);
                callback.onFinished();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- request parameters ----

    private static JSONObject toParams(Object params) {
        if (params == null) {
            return new JSONObject(true);
        }
        String text;
        if (params instanceof String) {
            text = (String) params;
        } else if (params instanceof org.json.JSONObject) {
            text = params.toString();
        } else {
            text = JSON.toJSONString(params);
        }
        JSONObject json = JSON.parseObject(text, Feature.OrderedField);
        return json == null ? new JSONObject(true) : json;
    }

    // ---- the callback's type argument ----

    /** The T of CommonCallback<T> as the callback's class binds it, or null when it can't be told. */
    static Type responseType(Callback.CommonCallback<?> callback) {
        Type type = findCallbackType(callback.getClass(), new HashMap<TypeVariable<?>, Type>());
        if ((type == null || type instanceof TypeVariable) && callback instanceof Callback.DefaultTypedCommonCallback) {
            Callback.CommonCallback<?> wrapped = ((Callback.DefaultTypedCommonCallback<?>) callback).wrapped();
            if (wrapped != null) {
                return responseType(wrapped);
            }
        }
        return type instanceof TypeVariable ? null : type;
    }

    private static Type findCallbackType(Type type, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            raw = (Class<?>) parameterized.getRawType();
            TypeVariable<?>[] variables = raw.getTypeParameters();
            Type[] arguments = parameterized.getActualTypeArguments();
            Map<TypeVariable<?>, Type> inner = new HashMap<TypeVariable<?>, Type>();
            for (int i = 0; i < variables.length && i < arguments.length; i++) {
                Type argument = arguments[i];
                if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                    argument = bindings.get(argument);
                }
                inner.put(variables[i], argument);
            }
            if (raw == Callback.CommonCallback.class) {
                return inner.get(variables[0]);
            }
            bindings = inner;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            if (raw == Callback.CommonCallback.class) {
                return null;
            }
            bindings = new HashMap<TypeVariable<?>, Type>();
        } else {
            return null;
        }
        Type superclass = raw.getGenericSuperclass();
        if (superclass != null) {
            Type found = findCallbackType(superclass, bindings);
            if (found != null) {
                return found;
            }
        }
        for (Type superinterface : raw.getGenericInterfaces()) {
            Type found = findCallbackType(superinterface, bindings);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- answer conversion ----

    /** Converts the backend's answer (a JSONObject, JSONArray, bean, String...) to the given type. */
    static Object convert(Object answer, Type type) {
        if (answer == null) {
            return null;
        }
        String text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
        type = clean(type);
        Class<?> raw = rawClass(type);
        if (raw == String.class) {
            return text;
        }
        if (raw == null || raw == Object.class) {
            // unknown type: the JSON value (a JSONObject for an object), or the text itself
            try {
                Object parsed = JSON.parse(text, Feature.OrderedField);
                return parsed != null ? parsed : text;
            } catch (RuntimeException notJson) {
                return text;
            }
        }
        if (raw == JSONObject.class) {
            return JSON.parseObject(text, Feature.OrderedField);
        }
        if (raw == JSONArray.class) {
            return JSON.parseArray(text);
        }
        try {
            if (raw == org.json.JSONObject.class) {
                return new org.json.JSONObject(text);
            }
            if (raw == org.json.JSONArray.class) {
                return new org.json.JSONArray(text);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (usesGson(type)) {
            return ApiGsonParser.parse(text, type);
        }
        return JSON.parseObject(text, type);
    }

    /** Replaces wildcards by their upper bound and unbound type variables by their first bound. */
    private static Type clean(Type type) {
        if (type instanceof WildcardType) {
            return clean(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return clean(((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = clean(arguments[i]);
            }
            return TypeToken.getParameterized(parameterized.getRawType(), arguments).getType();
        }
        return type;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Object[].class;
        }
        return null;
    }

    private static boolean usesGson(Type type) {
        if (type instanceof Class) {
            HttpResponseParser parser = ((Class<?>) type).getAnnotation(HttpResponseParser.class);
            return parser != null && parser.parser() == ApiGsonParser.class;
        }
        if (type instanceof ParameterizedType) {
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (usesGson(argument)) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.common.http.basecore.callback;

import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.task.force.commonacc.sdk.http.HttpBaseResponseUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Callback whose answer is read into the type given as its type argument
 * (new GenericsCallback&lt;XResponse&gt;(serializator) {...}). The main server answers
 * {"resHeader":{"code":"success"|..., "message":...}, "data":...}: a code other than "success"
 * goes to onError as the app's TipException with the server's message (TokenInvalidException for
 * "com004", a signed-out token), which handleException shows; otherwise the answer is read into
 * the type with the data as its "body" (the legacy response classes hold their payload under
 * body). Without a type argument the answer text itself is handed on.
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private static final ObjectMapper TREE = new ObjectMapper();

    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException("request failed with HTTP " + response.code());
        }
        String text = response.body() == null ? "" : response.body().string();
        JsonNode root = TREE.readTree(text);
        JsonNode header = root == null ? null : root.get("resHeader");
        if (header != null && !HttpBaseResponseUtils.HttpResponseCode.HTTP_SUCCESS.equals(header.path("code").asText())) {
            String message = header.path("message").asText();
            if (HttpBaseResponseUtils.HttpResponseCode.HTTP_COM004.equals(header.path("code").asText())) {
                throw new HttpBaseResponseUtils.TokenInvalidException(message);
            }
            throw new HttpBaseResponseUtils.TipException(message);
        }
        Type type = responseType();
        if (type == null || type == String.class || type == Object.class) {
            return (T) text;
        }
        if (root instanceof ObjectNode && root.has("data") && !root.has("body")) {
            ((ObjectNode) root).set("body", root.get("data"));
        }
        return serializator.transform(TREE.writeValueAsString(root), type);
    }

    /**
     * The type argument given by the anonymous subclass, or null for a raw callback.
     */
    private Type responseType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != GenericsCallback.class) {
            c = c.getSuperclass();
        }
        if (c == null) {
            return null;
        }
        Type superType = c.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return null;
    }
}

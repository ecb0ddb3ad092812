package com.common.http.basecore.parse;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads a JSON text into the type a GenericsCallback names. Uses the same Jackson settings as the
 * app's Retrofit engine (unknown fields are skipped), so the response beans' Jackson names hold.
 */
public class JsonGenericsSerializator {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public <T> T transform(String response, Type type) throws IOException {
        return MAPPER.readValue(response, MAPPER.getTypeFactory().constructType(type));
    }
}

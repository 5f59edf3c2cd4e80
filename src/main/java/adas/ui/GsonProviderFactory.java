package adas.ui;

import com.google.auto.service.AutoService;

import java.util.HashMap;

import k0.d1_2;
import q20.JsonCodec;

/**
 * Registered for ServiceLoader via AutoService. Each call creates a new GsonSerializer.
 */
@AutoService(JsonCodec.Factory.class)
public final class GsonProviderFactory implements JsonCodec.Factory {
    static {
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
    }

    @Override
    public final JsonCodec.Serializer createSerializer() {
        return new GsonSerializer();
    }
}

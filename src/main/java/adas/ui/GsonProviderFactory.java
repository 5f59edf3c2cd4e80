/*
 * The AutoService annotation registers this class as a JsonCodec.Factory service, so a
 * ServiceLoader lookup finds it; each createSerializer call returns a new GsonSerializer.
 */
package adas.ui;

import com.google.auto.service.AutoService;

import java.util.HashMap;

import androidx.compose.runtime.internal.LiveLiteralKt;
import json.JsonCodec;

@AutoService(JsonCodec.Factory.class)
public final class GsonProviderFactory implements JsonCodec.Factory {
    static {
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    @Override
    public final JsonCodec.Serializer createSerializer() {
        return new GsonSerializer();
    }
}

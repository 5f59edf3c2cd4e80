package json;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Turns objects into JSON through the serializer of the first Factory registered as a service,
 * or through Gson when none is registered. holder.instance.get() gives the one shared serializer.
 */
public final class JsonCodec {

    private JsonCodec() {
    }

    public interface Serializer {
        String toJson(Object data);
    }

    public interface Factory {
        Serializer createSerializer();
    }

    public static final class holder {
        public static final Instance instance = new Instance();

        private holder() {
        }
    }

    public static final class Instance {
        private volatile Serializer serializer;

        public Serializer get() {
            Serializer s = serializer;
            if (s == null) {
                synchronized (this) {
                    if (serializer == null) {
                        Iterator<Factory> factories = ServiceLoader.load(Factory.class).iterator();
                        if (factories.hasNext()) {
                            serializer = factories.next().createSerializer();
                        } else {
                            Gson gson = new Gson();
                            serializer = gson::toJson;
                        }
                    }
                    s = serializer;
                }
            }
            return s;
        }
    }
}

package data;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns the SoapObject of a web-service reply into JSON for Gson: a nested SoapObject becomes an
 * object, text a string, a nil element null. A property becomes an array when its name repeats,
 * when the target class has a list or array field of that name (nested classes are followed), or,
 * with no such field to go by, when it is one of the given list names.
 */
public final class SoapJsonConverter {
    private static final SoapJsonConverter instance = new SoapJsonConverter();
    private final Gson gson = new Gson();

    public static SoapJsonConverter getInstance() {
        return instance;
    }

    public String toJson(SoapObject object) {
        return object == null ? null : gson.toJson(convert(object, null, new HashSet<>()));
    }

    public String toJson(SoapObject object, Class<?> type, String... listNames) {
        if (object == null) {
            return null;
        }
        Set<String> names = new HashSet<>(Arrays.asList(listNames == null ? new String[0] : listNames));
        return gson.toJson(convert(object, type, names));
    }

    private JsonObject convert(SoapObject object, Class<?> type, Set<String> listNames) {
        JsonObject json = new JsonObject();
        int count = object.getPropertyCount();
        for (int i = 0; i < count; i++) {
            PropertyInfo info = object.getPropertyInfo(i);
            String name = info.getName();
            Field field = field(type, name);
            Class<?> valueType = field == null ? null : elementType(field);
            JsonElement value = info.getValue() instanceof SoapObject
                    ? convert((SoapObject) info.getValue(), valueType, listNames)
                    : info.getValue() == null ? JsonNull.INSTANCE : new JsonPrimitive(info.getValue().toString());
            boolean asList = repeats(object, name) || (field != null ? isList(field) : listNames.contains(name));
            if (asList) {
                if (!json.has(name)) {
                    json.add(name, new JsonArray());
                }
                json.getAsJsonArray(name).add(value);
            } else {
                json.add(name, value);
            }
        }
        return json;
    }

    private static boolean repeats(SoapObject object, String name) {
        int seen = 0;
        for (int i = 0; i < object.getPropertyCount(); i++) {
            if (name.equals(object.getPropertyInfo(i).getName()) && ++seen > 1) {
                return true;
            }
        }
        return false;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static boolean isList(Field field) {
        return field.getType().isArray() || Collection.class.isAssignableFrom(field.getType());
    }

    /** The class of a field's values: the element class of a list or array, else its own. */
    private static Class<?> elementType(Field field) {
        if (field.getType().isArray()) {
            return field.getType().getComponentType();
        }
        if (Collection.class.isAssignableFrom(field.getType())) {
            Type generic = field.getGenericType();
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                return arg instanceof Class ? (Class<?>) arg : null;
            }
            return null;
        }
        return field.getType();
    }
}

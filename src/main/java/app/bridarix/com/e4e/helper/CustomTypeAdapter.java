/*
 * Gson factory that applies only to the declared type Entity. For every other type create returns
 * null, so Gson moves on to its other factories. For Entity it returns an adapter that reads each
 * JSON value as a tree, checks its keys and passes it to Gson's own adapter for Permission or
 * Notifications. Writing chooses by the value's runtime class. The factory takes effect only once
 * it is registered on a GsonBuilder.
 */
package app.bridarix.com.e4e.helper;

import app.bridarix.com.e4e.interfaces.Entity;
import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.models.permission.Permission;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads one element of the mixed notifications feed as an {@link Entity}: an object that carries a
 * "permissionNoteReceiver" is a {@link Permission}, anything else a {@link Notifications}.
 */
public class CustomTypeAdapter implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The match is on the exact raw type, so a field declared as Permission or Notifications
        // is not handled here.
        if (type.getRawType() != Entity.class) {
            return null;
        }
        return (TypeAdapter<T>) new EntityAdapter(gson, this);
    }

    private static final class EntityAdapter extends TypeAdapter<Entity> {
        private final Gson gson;
        private final TypeAdapter<JsonElement> elementAdapter;
        private final TypeAdapter<Permission> permissionAdapter;
        private final TypeAdapter<Notifications> notificationAdapter;

        EntityAdapter(Gson gson, TypeAdapterFactory factory) {
            this.gson = gson;
            this.elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips past this factory, so these are the adapters Gson would
            // choose for the two model classes without it.
            this.permissionAdapter = gson.getDelegateAdapter(factory, TypeToken.get(Permission.class));
            this.notificationAdapter = gson.getDelegateAdapter(factory, TypeToken.get(Notifications.class));
        }

        @Override
        public void write(JsonWriter out, Entity value) throws IOException {
            if (value instanceof Permission) {
                permissionAdapter.write(out, (Permission) value);
            } else if (value instanceof Notifications) {
                notificationAdapter.write(out, (Notifications) value);
            } else if (value == null) {
                out.nullValue();
            } else {
                // Any other Entity implementation is turned into a tree using its runtime class,
                // and that tree is written.
                elementAdapter.write(out, gson.toJsonTree(value));
            }
        }

        @Override
        public Entity read(JsonReader in) throws IOException {
            // The whole value is buffered as a JsonElement first, so its keys can be inspected
            // before a model is chosen.
            JsonElement element = elementAdapter.read(in);
            if (element == null || element.isJsonNull()) {
                return null;
            }
            // Only the key's presence counts, whatever its value:
            // {"id":5,"permissionNoteReceiver":null} still becomes a Permission. Arrays and
            // primitives fall through to the Notifications adapter.
            if (element.isJsonObject() && element.getAsJsonObject().has("permissionNoteReceiver")) {
                return permissionAdapter.fromJsonTree(element);
            }
            return notificationAdapter.fromJsonTree(element);
        }
    }
}

// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which no
// registry here serves. It keeps one process-wide JSON tree in memory (Gson maps objects to and from
// it), does real writes and removals, and calls listeners on the main looper like the real client.
// Only the members the app calls exist. Tests reset it with getInstance().getReference().removeValue().
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

  static final Gson GSON = new Gson();

  private static FirebaseDatabase instance;

  /** The whole tree; null while the database is empty. Guarded by this. */
  private JsonElement root;

  private final List<Registration> registrations = new ArrayList<>();

  private FirebaseDatabase() {}

  public static synchronized FirebaseDatabase getInstance() {
    if (instance == null) {
      instance = new FirebaseDatabase();
    }
    return instance;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, new String[0]);
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(this, DatabaseReference.parse(path));
  }

  // ---- the tree ----

  /** A deep copy of the value at path, or null when nothing is stored there. */
  synchronized JsonElement read(String[] path) {
    JsonElement node = root;
    for (String key : path) {
      if (node == null || !node.isJsonObject()) {
        return null;
      }
      node = node.getAsJsonObject().get(key);
    }
    return node == null ? null : node.deepCopy();
  }

  /** Stores value at path (null or empty removes it), then tells the listeners what changed. */
  void write(String[] path, JsonElement value) {
    synchronized (this) {
      value = prune(value);
      if (path.length == 0) {
        root = value;
      } else if (value != null) {
        if (root == null || !root.isJsonObject()) {
          root = new JsonObject();
        }
        JsonObject node = root.getAsJsonObject();
        for (int i = 0; i < path.length - 1; i++) {
          JsonElement next = node.get(path[i]);
          if (next == null || !next.isJsonObject()) {
            next = new JsonObject();
            node.add(path[i], next);
          }
          node = next.getAsJsonObject();
        }
        node.add(path[path.length - 1], value);
      } else {
        remove(path);
      }
      for (Registration registration : new ArrayList<>(registrations)) {
        registration.check();
      }
    }
  }

  /** Removes the node at path and every parent the removal leaves empty. */
  private void remove(String[] path) {
    List<JsonObject> parents = new ArrayList<>();
    JsonElement node = root;
    for (int i = 0; i < path.length - 1; i++) {
      if (node == null || !node.isJsonObject()) {
        return;
      }
      parents.add(node.getAsJsonObject());
      node = node.getAsJsonObject().get(path[i]);
    }
    if (node == null || !node.isJsonObject()) {
      return;
    }
    node.getAsJsonObject().remove(path[path.length - 1]);
    // Firebase keeps no empty nodes.
    for (int i = path.length - 2; i >= 0; i--) {
      if (node.getAsJsonObject().size() > 0) {
        return;
      }
      parents.get(i).remove(path[i]);
      node = parents.get(i);
    }
    if (root.getAsJsonObject().size() == 0) {
      root = null;
    }
  }

  /** Drops null members and empty objects and arrays, as Firebase stores none of them. */
  private static JsonElement prune(JsonElement value) {
    if (value == null || value.isJsonNull()) {
      return null;
    }
    if (value.isJsonObject()) {
      JsonObject pruned = new JsonObject();
      for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
        DatabaseReference.validate(entry.getKey());
        JsonElement child = prune(entry.getValue());
        if (child != null) {
          pruned.add(entry.getKey(), child);
        }
      }
      return pruned.size() == 0 ? null : pruned;
    }
    if (value.isJsonArray()) {
      return value.getAsJsonArray().size() == 0 ? null : value;
    }
    return value;
  }

  // ---- listeners ----

  synchronized void register(Registration registration) {
    registrations.add(registration);
    registration.start();
  }

  synchronized void unregister(Object listener, String[] path) {
    for (Registration registration : new ArrayList<>(registrations)) {
      if (registration.listener == listener && java.util.Arrays.equals(registration.path, path)) {
        registration.active = false;
        registrations.remove(registration);
      }
    }
  }

  /** Listeners run on the main looper, as the real client delivers its events. */
  static void post(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  /** One listener at one location, with the value it was last told about. */
  abstract class Registration {
    final Object listener;
    final String[] path;
    volatile boolean active = true;
    JsonElement last;

    Registration(Object listener, String[] path) {
      this.listener = listener;
      this.path = path;
    }

    /** Delivers the current value; called once on registering. */
    abstract void start();

    /** Compares the current value with the last one and delivers the difference. */
    abstract void check();

    DatabaseReference ref() {
      return new DatabaseReference(FirebaseDatabase.this, path);
    }

    void deliver(Runnable event) {
      post(() -> {
        if (active) {
          event.run();
        }
      });
    }
  }

  /** addValueEventListener and addListenerForSingleValueEvent. */
  final class ValueRegistration extends Registration {
    private final boolean single;

    ValueRegistration(ValueEventListener listener, String[] path, boolean single) {
      super(listener, path);
      this.single = single;
    }

    @Override
    void start() {
      last = read(path);
      DataSnapshot snapshot = new DataSnapshot(ref(), last);
      if (single) {
        registrations.remove(this);
      }
      deliver(() -> {
        if (single) {
          active = false;
        }
        ((ValueEventListener) listener).onDataChange(snapshot);
      });
    }

    @Override
    void check() {
      JsonElement current = read(path);
      if (current == null ? last == null : current.equals(last)) {
        return;
      }
      last = current;
      DataSnapshot snapshot = new DataSnapshot(ref(), current);
      deliver(() -> ((ValueEventListener) listener).onDataChange(snapshot));
    }
  }

  /** addChildEventListener: added, changed and removed children of the location. */
  final class ChildRegistration extends Registration {

    ChildRegistration(ChildEventListener listener, String[] path) {
      super(listener, path);
    }

    @Override
    void start() {
      last = read(path);
      List<DataSnapshot> children = new DataSnapshot(ref(), last).childList();
      String previous = null;
      for (DataSnapshot child : children) {
        final String previousKey = previous;
        deliver(() -> ((ChildEventListener) listener).onChildAdded(child, previousKey));
        previous = child.getKey();
      }
    }

    @Override
    void check() {
      JsonElement current = read(path);
      if (current == null ? last == null : current.equals(last)) {
        return;
      }
      JsonObject before = last != null && last.isJsonObject() ? last.getAsJsonObject() : new JsonObject();
      last = current;
      ChildEventListener childListener = (ChildEventListener) listener;
      for (DataSnapshot old : new DataSnapshot(ref(), before).childList()) {
        if (current == null || !current.isJsonObject() || !current.getAsJsonObject().has(old.getKey())) {
          deliver(() -> childListener.onChildRemoved(old));
        }
      }
      String previous = null;
      for (DataSnapshot child : new DataSnapshot(ref(), current).childList()) {
        final String previousKey = previous;
        JsonElement old = before.get(child.getKey());
        if (old == null) {
          deliver(() -> childListener.onChildAdded(child, previousKey));
        } else if (!old.equals(child.value)) {
          deliver(() -> childListener.onChildChanged(child, previousKey));
        }
        previous = child.getKey();
      }
    }
  }
}

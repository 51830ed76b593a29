// Stand-in for com.google.firebase.database.DatabaseReference (the real one extends Query): a location
// in the in-memory tree of the FirebaseDatabase stand-in. Only the members the app calls exist.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {

  private final FirebaseDatabase database;
  final String[] path;

  DatabaseReference(FirebaseDatabase database, String[] path) {
    this.database = database;
    this.path = path;
  }

  /** The last path segment, or null for the root. */
  public String getKey() {
    return path.length == 0 ? null : path[path.length - 1];
  }

  public DatabaseReference child(String pathString) {
    String[] added = parse(pathString);
    String[] joined = Arrays.copyOf(path, path.length + added.length);
    System.arraycopy(added, 0, joined, path.length, added.length);
    return new DatabaseReference(database, joined);
  }

  /** One key down, without parsing; for the children of a snapshot. */
  DatabaseReference childKey(String key) {
    String[] joined = Arrays.copyOf(path, path.length + 1);
    joined[path.length] = key;
    return new DatabaseReference(database, joined);
  }

  /** Writes the value (mapped to JSON like Firebase maps beans); null removes the location. */
  public void setValue(Object value) {
    database.write(path, value == null ? null : FirebaseDatabase.GSON.toJsonTree(value));
  }

  public void removeValue() {
    database.write(path, null);
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    database.register(database.new ValueRegistration(listener, path, true));
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    database.register(database.new ValueRegistration(listener, path, false));
    return listener;
  }

  public ChildEventListener addChildEventListener(ChildEventListener listener) {
    database.register(database.new ChildRegistration(listener, path));
    return listener;
  }

  public void removeEventListener(ValueEventListener listener) {
    database.unregister(listener, path);
  }

  public void removeEventListener(ChildEventListener listener) {
    database.unregister(listener, path);
  }

  @Override
  public String toString() {
    return "/" + String.join("/", path);
  }

  static String[] parse(String pathString) {
    List<String> keys = new ArrayList<>();
    for (String key : pathString.split("/")) {
      if (!key.isEmpty()) {
        validate(key);
        keys.add(key);
      }
    }
    return keys.toArray(new String[0]);
  }

  /** Firebase rejects keys holding '.', '#', '$', '[' or ']'. */
  static void validate(String key) {
    for (char c : key.toCharArray()) {
      if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 32 || c == 127) {
        throw new DatabaseException("Invalid Firebase Database path: " + key
            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
      }
    }
  }
}

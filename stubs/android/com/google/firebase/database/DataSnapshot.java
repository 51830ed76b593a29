// Stand-in for com.google.firebase.database.DataSnapshot: an immutable copy of the value at a
// location of the FirebaseDatabase stand-in. Only the members the app calls exist.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSnapshot {

  private final DatabaseReference ref;
  final JsonElement value;

  DataSnapshot(DatabaseReference ref, JsonElement value) {
    this.ref = ref;
    this.value = value;
  }

  public String getKey() {
    return ref.getKey();
  }

  public boolean exists() {
    return value != null;
  }

  /** The value mapped to the class (Gson stands in for Firebase's bean mapping), or null. */
  public <T> T getValue(Class<T> valueType) {
    return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueType);
  }

  /** The children in Firebase's key order. */
  public Iterable<DataSnapshot> getChildren() {
    return childList();
  }

  List<DataSnapshot> childList() {
    if (value == null || !value.isJsonObject()) {
      return Collections.emptyList();
    }
    List<String> keys = new ArrayList<>(value.getAsJsonObject().keySet());
    Collections.sort(keys, DataSnapshot::compareKeys);
    List<DataSnapshot> children = new ArrayList<>();
    for (String key : keys) {
      children.add(new DataSnapshot(ref.childKey(key), value.getAsJsonObject().get(key)));
    }
    return children;
  }

  /** Keys that are 32-bit integers come first, in numeric order; the rest follow as strings. */
  private static int compareKeys(String a, String b) {
    Integer ia = asInt(a);
    Integer ib = asInt(b);
    if (ia != null && ib != null) {
      return ia.compareTo(ib);
    }
    if (ia != null) {
      return -1;
    }
    if (ib != null) {
      return 1;
    }
    return a.compareTo(b);
  }

  private static Integer asInt(String key) {
    if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
      return null;
    }
    long number = Long.parseLong(key);
    return number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE ? (int) number : null;
  }

  @Override
  public String toString() {
    return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
  }
}

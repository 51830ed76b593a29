// Stand-in for com.google.firebase.database.DatabaseError (FirebaseDatabase stand-in). The in-memory
// database never cancels a listener, so the app only sees this type in its onCancelled signatures.
package com.google.firebase.database;

public class DatabaseError {

  private final String message;

  private DatabaseError(String message) {
    this.message = message;
  }

  public DatabaseException toException() {
    return new DatabaseException("Firebase Database error: " + message);
  }
}

// Stand-in for com.google.firebase.database.DatabaseException (FirebaseDatabase stand-in): thrown for
// invalid paths and made by DatabaseError.toException().
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

  public DatabaseException(String message) {
    super(message);
  }
}

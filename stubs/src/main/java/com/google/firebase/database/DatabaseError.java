// Stand-in for the Realtime Database's DatabaseError.
package com.google.firebase.database;

public class DatabaseError {
}

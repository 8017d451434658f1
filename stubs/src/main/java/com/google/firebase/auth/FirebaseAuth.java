// Stand-in for Firebase Auth: accounts and the signed-in user kept in memory.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase();
        if (users.containsKey(key)) {
            return new Task<>(null, new Exception("email already in use"));
        }
        if (password.length() < 6) {
            return new Task<>(null, new Exception("weak password"));
        }
        passwords.put(key, password);
        return signIn(key);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase();
        if (!password.equals(passwords.get(key))) {
            return new Task<>(null, new Exception("wrong email or password"));
        }
        return signIn(key);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null) {
            return new Task<>(null, new Exception("no id token"));
        }
        // Users are keyed by the token itself, so a fresh token for the same Google account makes
        // a new user, unlike Firebase Auth.
        return signIn("google:" + credential.idToken);
    }

    private Task<AuthResult> signIn(String key) {
        if (!users.containsKey(key)) {
            users.put(key, new FirebaseUser(UUID.randomUUID().toString()));
        }
        currentUser = users.get(key);
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
        return new Task<>(new AuthResult(), null);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!passwords.containsKey(email.toLowerCase())) {
            return new Task<>(null, new Exception("no such user"));
        }
        return new Task<>(null, null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        // Listeners are not told here, unlike Firebase Auth, whose sign-out fires every auth state
        // listener.
        currentUser = null;
    }
}

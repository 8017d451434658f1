/*
 * Signs a user in to Firebase Authentication, either with the email and password typed into the
 * form or through Google Sign-In, and then opens MainActivity and finishes. An auth-state listener
 * is attached in onStart and detached in onStop, and it also forwards to MainActivity whenever
 * Firebase reports a current user. The email path runs from stausUserLogin to loghinUser. On
 * success it writes session values to the "ok" preferences and remember-me values to "myKey". The
 * Google path runs signIn, onActivityResult, handleSignInResult and FirebaseGoogleAuth, and
 * updateUI writes a User record when users_b_yct has none for that uid.
 */
package com.syratix.nhpccivilengineeringpbapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syratix.nhpccivilengineeringpbapp.MainActivity;
import com.syratix.nhpccivilengineeringpbapp.R;
import com.syratix.nhpccivilengineeringpbapp.model.User;
import com.syratix.nhpccivilengineeringpbapp.other.ConnectionCheck;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One onClick serves every clickable view registered in onCreate and dispatches by view id. The
 * remember checkbox has no case of its own; its checked state is only read after a successful
 * email sign-in.
 */
public class LoginActivityUser extends AppCompatActivity implements View.OnClickListener {
    EditText etEmail, etPass;
    Button btnLogin;
    TextView forgetPass;
    CheckBox remember;
    TextView tvClickHere;
    /**
     * datefmt is filled by CurrentTime just before updateUI builds the User record.
     */
    String datefmt, nameOnly;
    /**
     * Points at the same users_b_yct node as reference. This one is used for writing the user
     * record, while reference is used for the lookup query.
     */
    private DatabaseReference mdatabase;
    SharedPreferences sharedPref;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Read once in onCreate to decide whether the saved username is restored into the form.
     */
    private Boolean saveLogin;
    ProgressDialog pd;

    // connection check
    ConnectionCheck check;
    /**
     * Sends the user to MainActivity as soon as Firebase has a signed-in user. This covers an
     * existing session at startup and a sign-in finished on either path while the activity is
     * started.
     */
    FirebaseAuth.AuthStateListener authStateListener;
    FirebaseAuth mAuth;
    DatabaseReference reference;
    GoogleApiClient mGoogleApiClient;

    //google singIn
    private GoogleSignInClient mGoogleSignInClient;
    private SignInButton signInButton;
    /**
     * Request code passed to startActivityForResult in signIn and matched again in
     * onActivityResult.
     */
    private int RC_SIGN_IN = 1;
    /**
     * Firebase uid of the Google-signed user, set before the lookup so the query callback and
     * updateUI see the same value.
     */
    String user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swapping the force-not-fullscreen flag for the fullscreen flag hides the status bar on
        // this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_user);

        etEmail = findViewById(R.id.etEmailUser);
        etPass = findViewById(R.id.etpass);
        btnLogin = findViewById(R.id.btnLogin);
        forgetPass = findViewById(R.id.tvaccountforget);
        remember = findViewById(R.id.checkBox);
        tvClickHere = findViewById(R.id.tvClickHere);
        signInButton = findViewById(R.id.btngoogleSingIn);

        //conncetion
        check = new ConnectionCheck(this);

        btnLogin.setOnClickListener(this);
        forgetPass.setOnClickListener(this);
        remember.setOnClickListener(this);
        tvClickHere.setOnClickListener(this);
        signInButton.setOnClickListener(this);

        // AuthenticationCode
        mAuth = FirebaseAuth.getInstance();
        // AuthenticationListener
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                // A null current user means nobody is signed in, so the form stays on screen.
                if (firebaseAuth.getCurrentUser() != null) {
                    Intent intent = new Intent(LoginActivityUser.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };

        reference = FirebaseDatabase.getInstance().getReference().child("users_b_yct");
        mdatabase = FirebaseDatabase.getInstance().getReference().child("users_b_yct");

        // The ID token requested here is what FirebaseGoogleAuth reads with getIdToken to build
        // the Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(LoginActivityUser.this, gso);

        // One progress dialog is shared by both sign-in paths. Each failure branch dismisses it,
        // and success leaves it to go away with the finished activity.
        pd = new ProgressDialog(this);
        pd.setMessage("please wait...");

        //rememberData
        sharedPref = getSharedPreferences("myKey", MODE_PRIVATE);
        // The editor is kept as a field so loghinUser can later write or clear the remember-me
        // keys in the same "myKey" file.
        loginPrefsEditor = sharedPref.edit();
        saveLogin = sharedPref.getBoolean("saveLogin", false);
        // Restores the remembered username. loghinUser removes the "password" key, so that field
        // falls back to the empty default.
        if (saveLogin == true) {
            etEmail.setText(sharedPref.getString("username", ""));
            etPass.setText(sharedPref.getString("password", ""));
            remember.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Connectivity is checked before any Firebase call so an offline tap only shows a
                // toast.
                if (check.checkConnection()) {
                    stausUserLogin();
                } else {
                    Toast.makeText(LoginActivityUser.this, "internet issue..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvaccountforget:
                ViewDialog alert = new ViewDialog();
                alert.showDialog(LoginActivityUser.this, "Forgot Password?");
                break;
            case R.id.tvClickHere:
                Intent intent = new Intent(this, RagisterActivityUsers.class);
                startActivity(intent);
                break;
            case R.id.btngoogleSingIn:
                if (check.checkConnection()) {
                    // The dialog stays up while the Google account picker is open and is dismissed
                    // in handleSignInResult or FirebaseGoogleAuth.
                    pd.show();
                    signIn();
                } else {
                    pd.dismiss();
                    Toast.makeText(LoginActivityUser.this, "internet issue..", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Validates the form, then picks the address to sign in with. An empty email shows a toast,
     * and a password under six characters puts an error on the field and returns before the
     * progress dialog appears.
     */
    private void stausUserLogin() {
        String email = etEmail.getText().toString();
        String pass = etPass.getText().toString();
        if (email.equals("")) {
            Toast.makeText(getApplicationContext(), "please enter your email or usename", Toast.LENGTH_SHORT).show();
        } else {
            if (pass.isEmpty() || pass.length() < 6) {
                etPass.setError("Enter a valid pass not less six digit");
                etPass.requestFocus();
                return;
            }
            pd.show();
            String lower = email.toLowerCase();
            // The email is non-empty here, so substring(0, 1) cannot fail. For example, "JohnDoe"
            // becomes lower "johndoe" and then "Johndoe".
            String capitalized = lower.substring(0, 1).toUpperCase() + lower.substring(1);
            if (lower.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                nameOnly = lower.substring(0, lower.indexOf('@'));
            } else {
                nameOnly = lower;
            }
            // a plain user name is turned into a gmail address
            if (!email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                loghinUser(capitalized + "@gmail.com", pass);
            } else {
                loghinUser(email, pass);
            }
        }
    }

    private void loghinUser(final String username, final String userPass) {
        if (!username.equals("") && !userPass.equals("")) {
            // Sign-in is asynchronous, and the result arrives in onComplete on the main thread.
            mAuth.signInWithEmailAndPassword(username, userPass).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        // finish only schedules the activity's destruction, so the rest of this
                        // callback still runs and saves preferences.
                        Intent intent = new Intent(LoginActivityUser.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                        // The "ok" file records the signed-in username and uid. getCurrentUser is
                        // non-null right after a successful sign-in.
                        SharedPreferences.Editor sharedPreferences = getSharedPreferences("ok", MODE_PRIVATE).edit();
                        sharedPreferences.putString("text", "oo");
                        sharedPreferences.putString("username", username);
                        sharedPreferences.putString("userId", mAuth.getCurrentUser().getUid());
                        sharedPreferences.putBoolean("isLoggedIn", true);
                        sharedPreferences.apply();

                        // With remember checked, the flag and username are kept and any stored
                        // password is dropped. Otherwise clear() wipes every key in "myKey",
                        // including the "value1" key that PDFPageActivity reads.
                        if (remember.isChecked()) {
                            loginPrefsEditor.putBoolean("saveLogin", true);
                            loginPrefsEditor.putString("username", username);
                            loginPrefsEditor.remove("password");
                            // commit writes synchronously, unlike the apply used for the "ok" file
                            // above.
                            loginPrefsEditor.commit();
                        } else {
                            loginPrefsEditor.clear();
                            loginPrefsEditor.commit();
                        }
                        Toast.makeText(LoginActivityUser.this, "login successful", Toast.LENGTH_SHORT).show();

                    } else {
                        // Every kind of failure gets the same "not registered" toast, whether it
                        // is a wrong password, an unknown user or a network error.
                        pd.dismiss();
                        Toast.makeText(LoginActivityUser.this, "user is not registered  ", Toast.LENGTH_SHORT).show();
                    }


                }

            });

        }
    }

    private void addUserDetails(final String username) {


    }


    // signinwithgoogle
    private void signIn() {
        // Opens the Google account picker, whose result comes back through onActivityResult under
        // RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass alone.
        if (requestCode == RC_SIGN_IN) {
            // The returned task is already complete, so getResult can be read at once in
            // handleSignInResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }


    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the picker was cancelled or Google sign-in
            // failed.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            FirebaseGoogleAuth(account);
        } catch (ApiException e) {
            pd.dismiss();
            Toast.makeText(LoginActivityUser.this, "Sign In Failed" + e, Toast.LENGTH_SHORT).show();
            // Passing null only reaches the else branch of FirebaseGoogleAuth, which dismisses the
            // dialog again.
            FirebaseGoogleAuth(null);
        }
    }

    private void FirebaseGoogleAuth(GoogleSignInAccount acct) {
        if (acct != null) {
            AuthCredential authCredential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
            // The listener is scoped to this activity, so it is dropped if the activity stops
            // before the task completes.
            mAuth.signInWithCredential(authCredential).addOnCompleteListener(LoginActivityUser.this, new
                    OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                pd.dismiss();
                                user = mAuth.getCurrentUser().getUid();
                                // a new user record is only written when none exists yet
                                reference.orderByChild("user_id").equalTo(user).addValueEventListener(new
                                                                                                              ValueEventListener() {
                                                                                                                  @Override
                                                                                                                  public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                                                                      // When a record exists the loop does nothing.
                                                                                                                      // Navigation then comes from authStateListener,
                                                                                                                      // which fires because the current user changed.
                                                                                                                      if (dataSnapshot.hasChildren()) {
                                                                                                                          for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                                                                                                          }
                                                                                                                      } else {
                                                                                                                          updateUI(user);

                                                                                                                      }

                                                                                                                  }

                                                                                                                  @Override
                                                                                                                  public void onCancelled(@NonNull DatabaseError databaseError) {

                                                                                                                  }
                                                                                                              }

                                );

                            } else {
                                pd.dismiss();
                                Toast.makeText(LoginActivityUser.this, "Failed", Toast.LENGTH_SHORT).show();
                                // updateUI returns without doing anything when user is null.
                                updateUI(null);
                            }

                        }
                    });
        } else {
            pd.dismiss();
        }
    }

    /**
     * Profile data comes from the last Google account this app signed in with, not from the
     * Firebase user. The write and the navigation happen only when both that account and the uid
     * are present.
     */
    private void updateUI(String user) {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        if (signInAccount != null && user != null) {
            String persionName = signInAccount.getDisplayName();
            String personGivenName = signInAccount.getGivenName();
            String personFamilyName = signInAccount.getFamilyName();
            String personEmail = signInAccount.getEmail();
            String personId = signInAccount.getId();
            Uri personPhoto = signInAccount.getPhotoUrl();
            CurrentTime();
            // The uid is passed first, followed by the display name, the email, the literal
            // google_sigh_in and the time from CurrentTime. The remaining positions are empty
            // strings.
            User newUser = new User(user, "", persionName, personEmail, "google_sigh_in", "", "", "", "", "", datefmt, "", "", "", "");
            // setValue replaces whatever is stored under this uid key.
            mdatabase.child(user).setValue(newUser);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void CurrentTime() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time =&gt; " + c.getTime());
        // Pattern gives day, short month name, four-digit year and 24-hour time, using the default
        // locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        datefmt = df.format(c.getTime());
    }

    /**
     * An inner (non-static) class, so its listeners can use LoginActivityUser.this for toasts.
     */
    public class ViewDialog {
        public void showDialog(Activity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_forget_layout);
            final EditText etEmail = dialog.findViewById(R.id.text_dialog);
            TextView tvhead = dialog.findViewById(R.id.a);
            tvhead.setText(msg);
            final Button btn = dialog.findViewById(R.id.btn_dialog);
            Button btncan = dialog.findViewById(R.id.btn_dialogcan);
            btncan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = etEmail.getText().toString();
                    if (email.equals("")) {
                        Toast.makeText(LoginActivityUser.this, "please enter you email", Toast.LENGTH_SHORT).show();
                    } else {
                        // The address is lowercased and trimmed before sending. On failure nothing
                        // is shown and the dialog stays open.
                        FirebaseAuth.getInstance().sendPasswordResetEmail(etEmail.getText().toString().toLowerCase().trim()).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    dialog.dismiss();
                                    Toast.makeText(LoginActivityUser.this, "please check your email...", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is active only between onStart and onStop, so navigation never happens
        // while the activity is stopped.
        mAuth.addAuthStateListener(authStateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAuth.removeAuthStateListener(authStateListener);
    }

}

/*
 * Creates an email-and-password account from the form and, once Firebase reports success, stores a
 * User record under the new uid and moves on to the home screen. registerUser checks the inputs in
 * a fixed order and stops at the first failure, so only one message shows per tap. Account
 * creation runs asynchronously, and everything after it happens in the completion callback.
 */
package com.syratix.nhpccivilengineeringpbapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.syratix.nhpccivilengineeringpbapp.MainActivity;
import com.syratix.nhpccivilengineeringpbapp.R;
import com.syratix.nhpccivilengineeringpbapp.model.User;
import com.syratix.nhpccivilengineeringpbapp.other.ConnectionCheck;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RagisterActivityUsers extends AppCompatActivity {
    EditText etName, etEmail, etPass;
    Button btnRegister;
    ConnectionCheck check;
    FirebaseAuth mAuth;
    DatabaseReference mdatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ragister_users);

        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etPass = findViewById(R.id.etPass);
        btnRegister = findViewById(R.id.btnRegister);

        check = new ConnectionCheck(this);
        mAuth = FirebaseAuth.getInstance();
        mdatabase = FirebaseDatabase.getInstance().getReference().child("users_b_yct");

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUser();
            }
        });
    }

    private void registerUser() {
        final String name = etName.getText().toString();
        final String email = etEmail.getText().toString().trim();
        String pass = etPass.getText().toString();
        if (name.equals("") || email.equals("")) {
            Toast.makeText(this, "please enter your name and email", Toast.LENGTH_SHORT).show();
        } else if (pass.length() < 6) {
            etPass.setError("Enter a valid pass not less six digit");
            etPass.requestFocus();
        } else if (!check.checkConnection()) {
            Toast.makeText(this, "internet issue..", Toast.LENGTH_SHORT).show();
        } else {
            // The listener is registered with the activity, so the callback is dropped if the
            // activity stops before the task completes.
            mAuth.createUserWithEmailAndPassword(email, pass).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        String user = mAuth.getCurrentUser().getUid();
                        String date = new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                        // user_id is the uid, which MainActivity filters on, and the record's key
                        // is also the uid, which is where PaymentActivity writes. ebook_status
                        // starts empty, which reads as unpaid.
                        mdatabase.child(user).setValue(new User(user, "", name, email, "email_sign_in", "", "", "", "", "", date, "", "", "", ""));
                        startActivity(new Intent(RagisterActivityUsers.this, MainActivity.class));
                        finish();
                    } else {
                        // An unsuccessful task carries its exception, for example when the address
                        // is already registered.
                        Toast.makeText(RagisterActivityUsers.this, "registration failed: " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}

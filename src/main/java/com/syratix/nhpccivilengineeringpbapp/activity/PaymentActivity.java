/*
 * Shows the book name and the rupee amount passed in, and on Pay asks Billing whether the payment
 * went through. Only on success does it mark the signed-in user's record as owning the eBook and
 * close the screen.
 */
package com.syratix.nhpccivilengineeringpbapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.syratix.nhpccivilengineeringpbapp.R;

import billing.Billing;

public class PaymentActivity extends AppCompatActivity {
    TextView tvBook, tvAmount;
    Button btnPay;
    String book, pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        tvBook = findViewById(R.id.tvBook);
        tvAmount = findViewById(R.id.tvAmount);
        btnPay = findViewById(R.id.btnPay);

        // The starting intent must carry extras holding book and pay; with no extras at all,
        // getExtras returns null.
        Bundle bundle = getIntent().getExtras();
        book = bundle.getString("book");
        pay = bundle.getString("pay");
        tvBook.setText(book);
        tvAmount.setText("₹" + pay);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Billing.pay(pay)) {
                    String user = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    // Writes into the record keyed by uid, the same key that registration uses, so
                    // MainActivity's user_id query sees the "1" through its listener.
                    FirebaseDatabase.getInstance().getReference().child("users_b_yct").child(user).child("ebook_status").setValue("1");
                    Toast.makeText(PaymentActivity.this, "payment successful, the eBook is yours", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // On failure the screen stays open, so Pay can be pressed again.
                    Toast.makeText(PaymentActivity.this, "payment failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

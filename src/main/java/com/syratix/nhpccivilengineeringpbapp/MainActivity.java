/*
 * Shows the book's chapter titles as a list and opens a screen for the tapped row: row 0 opens
 * Syllabus, and every other row opens PDFPageActivity with that row's page range, the price, a
 * store link and the purchase status. The status lives in a field that a live database listener
 * keeps in step with the signed-in user's record. A tap therefore sends whatever the listener last
 * saw, which is "0" until it first reports "1".
 */
package com.syratix.nhpccivilengineeringpbapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syratix.nhpccivilengineeringpbapp.activity.PDFPageActivity;
import com.syratix.nhpccivilengineeringpbapp.activity.Syllabus;
import com.syratix.nhpccivilengineeringpbapp.model.User;

public class MainActivity extends AppCompatActivity {
    ListView listView;
    /**
     * These are parallel arrays: pages[i] is the page range for titles[i], so book_pages needs at
     * least as many entries as book_titles (in the tests, row 1 sends "5-9").
     */
    String[] titles, pages;
    String status = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView = findViewById(R.id.listView);
        titles = getResources().getStringArray(R.array.book_titles);
        pages = getResources().getStringArray(R.array.book_pages);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));

        // "1" in the user's record once the eBook is paid
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Matches records whose user_id equals the signed-in uid, so a user must already be signed
        // in, since getCurrentUser gives null otherwise. The listener stays attached and fires on
        // every change, so a payment made later updates status.
        FirebaseDatabase.getInstance().getReference().child("users_b_yct").orderByChild("user_id").equalTo(userId)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            // Each matching record overwrites status, so with several matches the
                            // last one wins. No match leaves status unchanged, and any value other
                            // than "1", null included, gives "0".
                            status = "1".equals(snapshot.getValue(User.class).ebook_status) ? "1" : "0";
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (position == 0) {
                    intent = new Intent(MainActivity.this, Syllabus.class);
                    intent.putExtra("posIndex", "102");
                } else {
                    intent = new Intent(MainActivity.this, PDFPageActivity.class);
                    intent.putExtra("posIndex", String.valueOf(position));
                    intent.putExtra("indexPos", pages[position]);
                    intent.putExtra("price", getString(R.string.book_price));
                    intent.putExtra("url", getString(R.string.flipkaetUrl));
                    intent.putExtra("status", status);
                }
                intent.putExtra("book", getString(R.string.book_name));
                intent.putExtra("title", titles[position]);
                startActivity(intent);
            }
        });
    }
}

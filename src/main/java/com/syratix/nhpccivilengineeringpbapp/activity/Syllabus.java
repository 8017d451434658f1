/*
 * Displays a bundled PDF asset in a swipeable viewer, with a banner ad when a connection is
 * available. onCreate reads the book path, title and index from the intent extras and wires the
 * back button. It then reads a stored string from preferences and uses it as the PDF password,
 * loads or hides the ad, and finally opens the document for one index value.
 */
package com.syratix.nhpccivilengineeringpbapp.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.syratix.nhpccivilengineeringpbapp.R;
import com.syratix.nhpccivilengineeringpbapp.other.ConnectionCheck;

public class Syllabus extends AppCompatActivity {

    ImageView ivBack;

    PDFView customBook;
    String bookPage;
    String title, index;

    SharedPreferences sharedPreferences;

    String login;

    ConnectionCheck check;
    private AdView mAdView;

    private int pageNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);

        // get handle of pdfview
        customBook = findViewById(R.id.pdfView);
        // Portrait is forced only below Android O; on newer versions this code leaves the
        // orientation alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //noinspection ResourceType
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The starting intent must carry extras with "posIndex" set, since index.equals is called
        // on it further down.
        Bundle extras = getIntent().getExtras();
        bookPage = extras.getString("book");
        title = extras.getString("title");
        index = extras.getString("posIndex");

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        check = new ConnectionCheck(Syllabus.this);

        sharedPreferences = getSharedPreferences("myKey", MODE_PRIVATE);

        // An empty string is returned when nothing is stored; it is later passed as the PDF
        // password.
        login = sharedPreferences.getString("value1", "");

        mAdView = findViewById(R.id.adView);
        // With no connection the ad view is set to GONE, so it takes no layout space.
        if (check.checkConnection()) {

            try {
                MobileAds.initialize(this, getResources().getString(R.string.app_unit));
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

            }catch (InstantiationError e){
            }

        } else {
            mAdView.setVisibility(View.GONE);
        }


        // Only index "102" loads a document, limited to pages 2 and 3; any other value leaves the
        // viewer empty.
        if (index.equals("102")) {
            customBook.fromAsset(bookPage)
                    .pages(2,3)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .enableDoubletap(true)
                    .password(login)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(0)
                    .load();
        }
    }
}

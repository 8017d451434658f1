/*
 * Displays a bundled PDF asset, limited to a page range given in the intent, as horizontally
 * swiped pages. The intent extras supply the asset name, title, a "start-end" range of 1-based
 * page numbers, the price, a hardcopy URL and a status. Status "0" loads a short preview and opens
 * a purchase dialog when the third preview page is reached. Status "1" loads the whole range with
 * a page counter in the title. The PDF password is the "value1" string from the "myKey"
 * preferences, FLAG_SECURE blocks screenshots, and a floating button toggles full screen.
 */
package com.syratix.nhpccivilengineeringpbapp.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syratix.nhpccivilengineeringpbapp.R;
import com.syratix.nhpccivilengineeringpbapp.other.ConnectionCheck;

/**
 * The activity itself is the page-change listener for the full view. The preview installs its own
 * listener instead.
 */
public class PDFPageActivity extends AppCompatActivity implements OnPageChangeListener {
    PDFView customBook;
    String title, bookUrl, paymentStatus, login;
    String strBookPrice;
    TextView tvdetails;
    Button btnEbook, btnEbook1;
    String index;
    int startPage, endPage;
    /**
     * Starting page for both loads. Only the full view updates it as pages change.
     */
    private int pageNumber = 0;
    /**
     * total and pageIndexes end up as the same array of 0-based page indexes handed to the viewer.
     */
    private int[] total;
    private int[] pageIndexes;
    String posOneSt, index1;
    Constants.Pinch Max_Zoom;
    String indexPos, bookPage;
    ConnectionCheck check;


    ProgressDialog progressDialog;

    SharedPreferences sharedPreferences;
    // Google ads
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pdfpage);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        customBook = findViewById(R.id.pdfView);

        // Google ads
        check = new ConnectionCheck(PDFPageActivity.this);
        mAdView = findViewById(R.id.adView);
        // The banner loads only when ConnectionCheck reports a connection; otherwise it is hidden
        // so it takes no space.
        if (check.checkConnection()) {
            try {
                MobileAds.initialize(PDFPageActivity.this, getApplicationContext().getResources().getString(R.string.app_unit));
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } catch (InstantiationError e) {
            }

        } else {
            mAdView.setVisibility(View.GONE);
        }
        final FloatingActionButton fab = findViewById(R.id.fab1);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action-bar visibility is the toggle state: hidden means full screen, and the
                // icon switches to match.
                if (getSupportActionBar().isShowing()) {
                    getSupportActionBar().hide();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    fab.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp);

                } else {
                    getSupportActionBar().show();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    fab.setImageResource(R.drawable.ic_fullscreen_black_24dp);
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        bookPage = bundle.getString("book");
        title = bundle.getString("title");
        index = bundle.getString("posIndex");
        //bookUrl
        bookUrl = bundle.getString("url");
        //price
        strBookPrice = bundle.getString("price");
        //indexpos
        indexPos = bundle.getString("indexPos");
        // "12-20" gives startPage 12 and endPage 20. Text without '-' throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String str[] = indexPos.split("-");
        endPage = Integer.valueOf(str[1]);
        startPage = Integer.valueOf(str[0]);
        // payment status
        paymentStatus = bundle.getString("status");
        getSupportActionBar().setTitle(title);
        // sharedPreferences
        sharedPreferences = getSharedPreferences("myKey", MODE_PRIVATE);
        // Used as the PDF password in both loads and compared with the price in paymentProcess.
        login = sharedPreferences.getString("value1", "");

        // 0 is pending book

        if (paymentStatus.equals("0")) {
            // unpaid books show at most three preview pages
            if (endPage - startPage + 1 <= 2) {
                pageIndexes = new int[endPage - startPage + 1];
                for (int i = 0; i < (endPage - startPage + 1); i++) {
                    if (i == 0) {
                        pageIndexes[i] = (startPage - 1);
                    } else {
                        pageIndexes[i] = (startPage + i - 1);
                    }
                }
            } else {
                pageIndexes = new int[3];
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        pageIndexes[i] = (startPage - 1);
                    } else {
                        pageIndexes[i] = (startPage + i - 1);
                    }
                }
            }

            total = pageIndexes;
            paymentPandding();

        } else if (paymentStatus.equals("1")) {
            // The whole range is converted to 0-based indexes, so 12-20 gives [11 ... 19], 9
            // entries. A status other than "0" or "1" loads nothing.
            pageIndexes = new int[endPage - startPage + 1];
            for (int i = 0; i < (endPage - startPage + 1); i++) {
                if (i == 0) {
                    pageIndexes[i] = (startPage - 1);
                } else {
                    pageIndexes[i] = (startPage + i - 1);
                }
            }
        total = pageIndexes;
            paymentSuccess();

        }


    }

    private void paymentPandding() {
        // pages(total) limits the viewer to the listed indexes, so the page numbers in callbacks
        // are positions within that list, not positions in the file.
        customBook.fromAsset(bookPage).pages(total).enableSwipe(true).swipeHorizontal(true).enableDoubletap(true).defaultPage(pageNumber).enableAnnotationRendering(true).password(login)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Position 2 is the third preview page. A two-page preview never reaches
                        // it, and each return to that page opens a new dialog.
                        if (page == 2) {
                            paymentProcess();
                        }
                    }
                }).scrollHandle(new DefaultScrollHandle(PDFPageActivity.this)).enableAntialiasing(true)
                .spacing(0).spacing(10).load();
    }

    private void paymentSuccess() {
            // The view is enlarged slightly, more vertically than horizontally, only in the full
            // view.
            customBook.setScaleX(1.25f);
        customBook.setScaleY(1.3f);
        customBook.fromAsset(bookPage).pages(total).enableSwipe(true).swipeHorizontal(true).enableDoubletap(true).defaultPage(pageNumber).enableAnnotationRendering(true).password(login)
                .onPageChange(this).scrollHandle(new DefaultScrollHandle(PDFPageActivity.this)).enableAntialiasing(true)
                .spacing(0).spacing(10).load();
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // The page is 0-based, so page 0 of 9 titled "Book" shows "Book 1 / 9".
        setTitle(String.format("%s %s / %s", title, page + 1, pageCount));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the reader.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void paymentProcess() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PDFPageActivity.this);
        // Builds the purchase dialog from the payment layout each time it is called.
        View viewBook = getLayoutInflater().inflate(R.layout.payment_syratix, null);
        dialogBuilder.setView(viewBook);
        dialogBuilder.setCancelable(true);
        tvdetails = viewBook.findViewById(R.id.tvdetails);
        TextView textView = viewBook.findViewById(R.id.textV);
        TextView tvSellprice = viewBook.findViewById(R.id.tvSellingPrice);
        tvSellprice.setText("Selling Price :  ₹" + strBookPrice);
        Button btnEbook = viewBook.findViewById(R.id.btnEbook);
        Button btnEbook1 = viewBook.findViewById(R.id.btnEbook1);
        Button btnhardbook = viewBook.findViewById(R.id.btnhardBook);
        Button btnhardbook1 = viewBook.findViewById(R.id.btnhardBook1);

        // The hardcopy button shows only when the intent carried a non-empty URL.
        if (!bookUrl.equals("")) {
            btnhardbook.setVisibility(View.VISIBLE);
        } else {
            btnhardbook.setVisibility(View.GONE);
        }
        // This is true only when both the price and the password string are empty. In that case
        // the ebook button gets no listener.
        if (strBookPrice.equals("") && strBookPrice.equals(login)) {
            Toast.makeText(PDFPageActivity.this, "Network connections failed ", Toast.LENGTH_SHORT).show();
        } else {
            btnEbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PaymentActivity receives "ebook" under "book" and the price under "pay".
                    Intent intent = new Intent(PDFPageActivity.this, PaymentActivity.class);
                    intent.putExtra("book", "ebook");
                    intent.putExtra("pay", strBookPrice);
                    startActivity(intent);
                }
            });
        }
        // This button only shows an already-purchased message.
        btnEbook1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PDFPageActivity.this, "This is eBook , you have already purchased. ", Toast.LENGTH_SHORT).show();
            }
        });
        btnhardbook1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link kept in string resources, as opposed to the per-book URL used by
                // btnhardbook.
                hardBookSell(getApplicationContext().getResources().getString(R.string.flipkaetUrl));
                Toast.makeText(PDFPageActivity.this, "Please wait ... ", Toast.LENGTH_SHORT).show();
            }
        });
        btnhardbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hardBookSell(bookUrl);
                Toast.makeText(PDFPageActivity.this, "Please wait...", Toast.LENGTH_SHORT).show();
            }
        });
        tvdetails.setText(Html.fromHtml("<b><font color='red'>EBook :</b></font>\n<br> * You get read all pages in offline mode.\n<br>  * This EBook purchase at one time. \n<br><br><b><font color='red'>Hardbook :</b></font>\n\n<br>*If you purchase this hardbook,YCT send your book as given your address. \n\n"));
        // The positive button is labelled "No" and only closes the dialog.
        dialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    private void hardBookSell(String url) {
        // ACTION_VIEW hands the URL to whatever app handles it. With no handler, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}

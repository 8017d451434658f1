/*
 * Robolectric tests that drive the app's screens through their views and check what follows: the
 * next started intent, the latest toast or dialog, and records in the users_b_yct node. The
 * helpers chain into flows: account makes a signed-in user with a bare record, home starts
 * MainActivity and taps a row, reader opens the tapped chapter's PDFView, and read fetches a
 * record back. The helpers read results straight after each call, so they expect Firebase calls
 * and listeners to complete at once here. Billing's paid flag is static, so the one test that sets
 * it also resets it.
 */
package com.syratix.nhpccivilengineeringpbapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syratix.nhpccivilengineeringpbapp.activity.LoginActivityUser;
import com.syratix.nhpccivilengineeringpbapp.activity.PDFPageActivity;
import com.syratix.nhpccivilengineeringpbapp.activity.PaymentActivity;
import com.syratix.nhpccivilengineeringpbapp.activity.RagisterActivityUsers;
import com.syratix.nhpccivilengineeringpbapp.activity.Syllabus;
import com.syratix.nhpccivilengineeringpbapp.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    FirebaseAuth auth = FirebaseAuth.getInstance();

    /**
     * Only sign-in state is reset before each test; records written to the database are left in
     * place.
     */
    @Before
    public void signOut() {
        auth.signOut();
    }

    /**
     * setup() takes the activity through create, start and resume; the intent may be null.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * With null text the view is only returned, so its text or error can be read.
     */
    private static TextView view(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        if (text != null) {
            view.setText(text);
        }
        return view;
    }

    /**
     * Pops the next intent the activity started and checks its target class; if none was started,
     * the intent is null and the call fails.
     */
    private static Intent opened(Class<?> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Idles the main looper so that posted toasts are shown. If the step showed no toast, this
     * returns an earlier toast's text.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * With no active network, ConnectionCheck.checkConnection returns false, and this setting
     * lasts for the rest of the test.
     */
    private static void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * performClick toggles the checkbox, so tick flips whatever state the screen opens with rather
     * than setting it on.
     */
    private static LoginActivityUser login(String user, String pass, boolean tick) {
        LoginActivityUser activity = start(LoginActivityUser.class, null);
        view(activity, R.id.etEmailUser, user);
        view(activity, R.id.etpass, pass);
        if (tick) {
            activity.findViewById(R.id.checkBox).performClick();
        }
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    private static LoginActivityUser google(Intent account) {
        LoginActivityUser activity = start(LoginActivityUser.class, null);
        activity.findViewById(R.id.btngoogleSingIn).performClick();
        // Answers the intent the click started for result with RESULT_OK and the given intent as
        // data. Tests pass email, name and idToken extras, or null for no account.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, account);
        return activity;
    }

    private static DatabaseReference users() {
        return FirebaseDatabase.getInstance().getReference().child("users_b_yct");
    }

    // a signed-in account with a record
    private String account(String email) {
        auth.createUserWithEmailAndPassword(email, "secret1");
        String uid = auth.getCurrentUser().getUid();
        users().child(uid).child("user_id").setValue(uid);
        return uid;
    }

    private static User read(String uid) {
        // A one-slot array lets the anonymous listener set a result. The last matching child wins,
        // and null is returned when nothing matched or the listener had not run before the return.
        final User[] user = new User[1];
        users().orderByChild("user_id").equalTo(uid).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    user[0] = child.getValue(User.class);
                }
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        return user[0];
    }

    private static Intent home(int position) {
        MainActivity main = start(MainActivity.class, null);
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, position, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static PDFView reader(int position) {
        // Chains home into the chapter screen, so the page count reflects the purchase status that
        // MainActivity sent.
        return start(PDFPageActivity.class, home(position)).findViewById(R.id.pdfView);
    }

    @Test
    public void loginScreenOpensWithItsFieldsAndButtons() {
        LoginActivityUser activity = start(LoginActivityUser.class, null);
        for (int id : new int[]{R.id.etEmailUser, R.id.etpass, R.id.btnLogin, R.id.tvaccountforget, R.id.tvClickHere, R.id.checkBox, R.id.btngoogleSingIn}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    /**
     * A ticked login stores the uid under userId in the "ok" prefs and never stores a password in
     * "myKey", and the reopened screen shows the saved email. The second ticked login clicks the
     * checkbox again and is expected to leave no saveLogin entry.
     */
    @Test
    public void emailLoginOpensHomeAndRemembersOnlyWhenTicked() {
        String uid = account("asha@nhpc.in");
        auth.signOut();
        LoginActivityUser activity = login("asha@nhpc.in", "secret1", true);
        opened(MainActivity.class, activity);
        assertEquals("login successful", toast());
        assertEquals(uid, activity.getSharedPreferences("ok", 0).getString("userId", ""));
        assertFalse(activity.getSharedPreferences("myKey", 0).contains("password"));
        auth.signOut();
        assertEquals("asha@nhpc.in", view(start(LoginActivityUser.class, null), R.id.etEmailUser, null).getText().toString());
        activity = login("asha@nhpc.in", "secret1", true);
        assertFalse(activity.getSharedPreferences("myKey", 0).contains("saveLogin"));
    }

    @Test
    public void plainUserNameSignsInAsItsGmailAccount() {
        String uid = account("John@gmail.com");
        auth.signOut();
        login("john", "secret1", false);
        assertEquals(uid, auth.getCurrentUser().getUid());
    }

    @Test
    public void loginErrors() {
        account("ravi@nhpc.in");
        auth.signOut();
        login("", "secret1", false);
        assertEquals("please enter your email or usename", toast());
        assertNotNull(view(login("ravi@nhpc.in", "short", false), R.id.etpass, null).getError());
        login("ravi@nhpc.in", "wrong-pass", false);
        assertEquals("user is not registered  ", toast());
        offline();
        login("ravi@nhpc.in", "secret1", false);
        assertEquals("internet issue..", toast());
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void forgottenPassword() {
        account("meena@nhpc.in");
        auth.signOut();
        LoginActivityUser activity = start(LoginActivityUser.class, null);
        // Clicking the dialog button with empty text toasts and leaves the dialog open, while with
        // an address it closes the dialog. A fresh dialog's cancel button closes it too.
        activity.findViewById(R.id.tvaccountforget).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertEquals("please enter you email", toast());
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText("Meena@nhpc.in");
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("please check your email...", toast());
        activity.findViewById(R.id.tvaccountforget).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogcan).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void googleSignInWritesANewUserOnce() {
        // The first sign-in writes the record. The second checks that an existing record is not
        // overwritten, because the name edited to "Kiran" survives, and that the screen finishes.
        // A null result, or an account without idToken, fails, and in the latter case the screen
        // stays open.
        Intent account = new Intent().putExtra("email", "kiran@gmail.com").putExtra("name", "Kiran Rao").putExtra("idToken", "kiran");
        opened(MainActivity.class, google(account));
        String uid = auth.getCurrentUser().getUid();
        User user = read(uid);
        assertEquals("Kiran Rao kiran@gmail.com google_sigh_in", user.name + " " + user.email + " " + user.login_type);

        auth.signOut();
        users().child(uid).child("name").setValue("Kiran");
        assertTrue(google(account).isFinishing());
        assertEquals(uid, auth.getCurrentUser().getUid());
        assertEquals("Kiran", read(uid).name);

        auth.signOut();
        google(null);
        assertTrue(toast().startsWith("Sign In Failed"));
        assertNull(auth.getCurrentUser());
        assertFalse(google(new Intent().putExtra("email", "kiran@gmail.com")).isFinishing());
        assertEquals("Failed", toast());
    }

    @Test
    public void signedInUserGoesStraightHome() {
        account("sita@nhpc.in");
        // account leaves the user signed in, so the login screen goes straight to MainActivity.
        opened(MainActivity.class, start(LoginActivityUser.class, null));
    }

    @Test
    public void registerThenSignInAndTakenEmailFails() {
        LoginActivityUser login = start(LoginActivityUser.class, null);
        login.findViewById(R.id.tvClickHere).performClick();
        RagisterActivityUsers register = start(RagisterActivityUsers.class, opened(RagisterActivityUsers.class, login));
        view(register, R.id.etName, "Anil");
        view(register, R.id.etEmail, "anil@nhpc.in");
        view(register, R.id.etPass, "secret1");
        register.findViewById(R.id.btnRegister).performClick();
        opened(MainActivity.class, register);
        assertEquals("anil@nhpc.in", read(auth.getCurrentUser().getUid()).email);
        auth.signOut();
        opened(MainActivity.class, login("anil@nhpc.in", "secret1", false));

        // Reuses the register screen with the name and password still filled in; an address that
        // differs only in case is expected to fail.
        view(register, R.id.etEmail, "Anil@nhpc.in");
        register.findViewById(R.id.btnRegister).performClick();
        assertTrue(toast().startsWith("registration failed"));
    }

    @Test
    public void homeOpensAChapterAndTheSyllabus() {
        account("gita@nhpc.in");
        Intent chapter = home(1);
        assertEquals(PDFPageActivity.class.getName(), chapter.getComponent().getClassName());
        // Row 1 carries the page range "5-9" and status "0", since the record has no ebook_status.
        assertEquals("5-9 0", chapter.getStringExtra("indexPos") + " " + chapter.getStringExtra("status"));
        Intent syllabus = home(0);
        assertEquals(Syllabus.class.getName(), syllabus.getComponent().getClassName());
        assertEquals("102", syllabus.getStringExtra("posIndex"));
    }

    @Test
    public void paidChapterShowsEveryPage() {
        users().child(account("uma@nhpc.in")).child("ebook_status").setValue("1");
        PDFView pdf = reader(1);
        PDFPageActivity activity = (PDFPageActivity) pdf.getContext();
        // With ebook_status "1", row 1 opens all five pages at page 0, and jumping to index 2
        // titles it "3 / 5", counting from one.
        assertEquals(5, pdf.getPageCount());
        assertEquals(0, pdf.getCurrentPage());
        pdf.jumpTo(2);
        assertEquals("Building Materials 3 / 5", activity.getActionBar().getTitle());
        View fab = activity.findViewById(R.id.fab1);
        // The floating button toggles the action bar, and the home menu item finishes the screen.
        fab.performClick();
        assertFalse(activity.getActionBar().isShowing());
        fab.performClick();
        assertTrue(activity.getActionBar().isShowing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidChapterShowsAPreviewThenThePurchaseDialog() {
        account("lata@nhpc.in");
        // When unpaid, row 2 shows two pages and row 1 a three-page preview, titled without a page
        // counter.
        assertEquals(2, reader(2).getPageCount());
        PDFView pdf = reader(1);
        PDFPageActivity activity = (PDFPageActivity) pdf.getContext();
        assertEquals(3, pdf.getPageCount());
        assertEquals("Building Materials", activity.getActionBar().getTitle());
        // Reaching the last preview page, index 2, raises the purchase dialog, which the test
        // expects to show ₹199.
        pdf.jumpTo(2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Selling Price :  ₹199", ((TextView) dialog.findViewById(R.id.tvSellingPrice)).getText().toString());
        // The eBook button starts PaymentActivity with book "ebook" and pay "199", the hardbook
        // button opens the store link, and btnEbook1 only toasts.
        dialog.findViewById(R.id.btnEbook).performClick();
        Intent payment = opened(PaymentActivity.class, activity);
        assertEquals("ebook 199", payment.getStringExtra("book") + " " + payment.getStringExtra("pay"));
        dialog.findViewById(R.id.btnhardBook).performClick();
        assertEquals(activity.getString(R.string.flipkaetUrl), shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnEbook1).performClick();
        assertEquals("This is eBook , you have already purchased. ", toast());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's dismissal take effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void syllabusShowsTwoPagesAndHidesTheAdOffline() {
        account("devi@nhpc.in");
        Syllabus syllabus = start(Syllabus.class, home(0));
        // Online, the syllabus shows two pages with its ad visible. ivBack finishes it, and when
        // offline the ad is GONE.
        assertEquals(2, ((PDFView) syllabus.findViewById(R.id.pdfView)).getPageCount());
        assertEquals(View.VISIBLE, syllabus.findViewById(R.id.adView).getVisibility());
        syllabus.findViewById(R.id.ivBack).performClick();
        assertTrue(syllabus.isFinishing());
        offline();
        assertEquals(View.GONE, start(Syllabus.class, home(0)).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void paymentMarksTheRecordOnlyWhenBillingSaysPaid() {
        String uid = account("neha@nhpc.in");
        PaymentActivity payment = start(PaymentActivity.class, new Intent().putExtra("book", "ebook").putExtra("pay", "199"));
        // Billing refuses by default, so the first tap only toasts and the chapter still shows its
        // three-page preview.
        payment.findViewById(R.id.btnPay).performClick();
        assertEquals("payment failed", toast());
        assertEquals(3, reader(1).getPageCount());

        Billing.setPaid(true);
        // finally resets the static flag even if the click throws, so later tests still see
        // payments refused.
        try {
            payment.findViewById(R.id.btnPay).performClick();
        } finally {
            Billing.setPaid(false);
        }
        // A paid tap writes "1" to the record and closes the screen, and row 1 then opens all five
        // pages.
        assertEquals("1", read(uid).ebook_status);
        assertTrue(payment.isFinishing());
        assertEquals(5, reader(1).getPageCount());
    }
}

// Stand-in for androidx.appcompat's AppCompatActivity: the platform Activity; setTitle also titles its action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Gives the platform ActionBar, unlike appcompat's own ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getActionBar() != null) {
            getActionBar().setTitle(title);
        }
    }
}

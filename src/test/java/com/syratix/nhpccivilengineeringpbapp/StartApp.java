/*
 * Finds the login button's parent layout and prints one line per direct child: the id's resource
 * name, then its text and any hint in parentheses.
 */
package com.syratix.nhpccivilengineeringpbapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratix.nhpccivilengineeringpbapp.activity.LoginActivityUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the launcher activity in Robolectric and prints its screen: mvn test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        View login = Robolectric.buildActivity(LoginActivityUser.class).setup().get().findViewById(R.id.btnLogin);
        ViewGroup screen = (ViewGroup) login.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            // Children that are not text views get a fresh empty TextView, so their line carries
            // only the name.
            TextView text = view instanceof TextView ? (TextView) view : new TextView(view.getContext());
            String hint = text.getHint() != null ? "(" + text.getHint() + ")" : "";
            // Every child needs an id, because getResourceEntryName throws for a view without one.
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + text.getText() + hint);
        }
    }
}

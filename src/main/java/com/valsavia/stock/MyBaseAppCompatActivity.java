package com.valsavia.stock;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: getActivity() for code shared with fragments, and an Up arrow that closes
 * the screen.
 */
public class MyBaseAppCompatActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.dorrorix.activity;

import android.content.Context;
import android.content.Intent;

// This interface defines a minimal contract for activities that share common behaviors or actions (such as finishing, starting others, or accessing app context).
public interface ActivityContext {
    /**
     * Matches Activity method signatures, so any Activity subclass satisfies it without extra
     * code.
     */
    void finish();
    Context getApplicationContext();
    String getString(int id);
    void startActivity(Intent intent);
}

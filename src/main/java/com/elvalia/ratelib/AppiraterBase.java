package com.elvalia.ratelib;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import rating.Appirater;

/**
 * An activity extending AppiraterBase checks on create and on restart
 * whether the rating request can be shown, and shows it if so.
 */
public class AppiraterBase extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAndShowRating();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs whenever the stopped activity comes back, so the check repeats on every
        // return and not only on creation.
        checkAndShowRating();
    }

    public void checkAndShowRating(){
        if (Appirater.canShowRating(this)) {
            if(shouldShowRating()){
                Appirater.showRatingRequest(this);
            }
        }
    }

    /**
     * Subclasses override this to veto the prompt. Returning true leaves Appirater.canShowRating
     * as the only gate.
     */
    public boolean shouldShowRating(){
        return true;
    }

    /**
     * Static variant for any FragmentActivity. It skips shouldShowRating.
     */
    public static void showRatingIfNeeded(FragmentActivity fragmentActivity){
        if (Appirater.canShowRating(fragmentActivity)) {
            Appirater.showRatingRequest(fragmentActivity);
        }
    }
}

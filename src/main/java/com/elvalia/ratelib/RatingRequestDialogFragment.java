/*
 * Dialog that asks the user about the app in three stages, each a layout inside one inflated view:
 * a nudge, a rating request and a feedback request. onCreateView binds all six buttons to one
 * shared listener and shows the rating layout instead of the nudge once Appirater reports the
 * nudge as shown. Nudge accept thanks the user and dismisses the dialog. Nudge decline swaps in
 * the feedback layout. Both record the nudge as shown, so the next showing starts at the rating
 * stage. onResume sizes the window, and show adds the fragment without throwing on state loss.
 */
package com.elvalia.ratelib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import rating.Appirater;
import rating.FeedbackEmail;

import analytics.AnalyticsEvent;
import analytics.EventTracker;

/**
 * Rating request dialog fragment
 */
public class RatingRequestDialogFragment extends DialogFragment {

    // Activity context
    public Activity activity;

    public View rateLayout;
    public View feedbackLayout;
    public View nudgeLayout;

    public Button nudgeAcceptButton;
    public Button nudgeDeclineButton;
    public Button rateAcceptButton;
    public Button rateDeclineButton;
    public Button feedbackAcceptButton;
    public Button feedbackDeclineButton;

    public TextView nudgeText;

    /**
     * Dispatches on view id for all six buttons; a click from any other id does nothing. It reads
     * fields assigned in onCreateView, so it relies on that method having run.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id == R.id.irr_nudge_accept_btn) { // NUDGE, WANTS TO ACCEPT, THANK AND DISMISS
                // The toast and analytics event need the activity, so they run only when it is
                // set; dismissal and marking still happen.
                if(activity != null) {
                    Toast.makeText(activity, activity.getString(R.string.twitter_thank_you), Toast.LENGTH_SHORT).show();
                    EventTracker.INSTANCE.track(new AnalyticsEvent.Builder().build("rate_liked"));
                }
                dismiss();
                Appirater.markNudgeShown(activity);
            } else if(id == R.id.irr_nudge_decline_btn) { // NUDGE, WANTS TO DECLINE, START FEEDBACK LAYOUT
                // Only visibility changes here, so the dialog stays open and moves on to the
                // feedback stage.
                feedbackLayout.setVisibility(View.VISIBLE);
                nudgeLayout.setVisibility(View.GONE);
                Appirater.markNudgeShown(activity);
            } else if(id == R.id.irr_rate_accept_btn) { // ACCEPT RATE REQUEST, OPEN RATE INTENT
                PackageManager manager = activity.getPackageManager();
                // If the package lookup throws, packageName stays empty and the store opening
                // below still runs with it.
                String packageName = "";
                try {
                    packageName =  manager.getPackageInfo(activity.getPackageName(), 0).packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if(Appirater.isAmazonDevice(activity)) {
                    Uri uri = Uri.parse("amzn://apps/android?p=" + packageName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } else {
                    Appirater.openStore(activity, packageName);
                }
                dismiss();
            }  else if(id == R.id.irr_rate_decline_btn) { // DECLINE RATE REQUEST, DISMISS
                dismiss();
            }  else if(id == R.id.irr_feedback_accept_btn) { // ACCEPT FEEDBACK REQUEST, OPEN FEEDBACK INTENT
                // Builds the feedback email with the device info as its body content and sends it
                // from the activity before dismissing.
                new FeedbackEmail(new String[]{"feedback@app.example"}, FeedbackEmail.getDeviceInfo(activity)).send(activity);
                dismiss();
            }  else if(id == R.id.irr_feedback_decline_btn) { // DECLINE FEEDBACK REQUEST, DISMISS
                dismiss();
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here because a window feature can only be requested before content is set. The
        // fragment's view is attached as the content after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View rootView = inflater.inflate(R.layout.integrated_rating_request, container);
        // Cached so the shared click listener can reach the host activity.
        activity = getActivity();

        rateLayout = rootView.findViewById(R.id.irr_rate_layout);
        feedbackLayout = rootView.findViewById(R.id.irr_feedback_layout);
        nudgeLayout = rootView.findViewById(R.id.irr_nudge_layout);

        nudgeAcceptButton = rootView.findViewById(R.id.irr_nudge_accept_btn);
        nudgeDeclineButton = rootView.findViewById(R.id.irr_nudge_decline_btn);
        nudgeAcceptButton.setOnClickListener(clickListener);
        nudgeDeclineButton.setOnClickListener(clickListener);

        rateAcceptButton = rootView.findViewById(R.id.irr_rate_accept_btn);
        rateDeclineButton = rootView.findViewById(R.id.irr_rate_decline_btn);
        rateAcceptButton.setOnClickListener(clickListener);
        rateDeclineButton.setOnClickListener(clickListener);

        feedbackAcceptButton = rootView.findViewById(R.id.irr_feedback_accept_btn);
        feedbackDeclineButton = rootView.findViewById(R.id.irr_feedback_decline_btn);
        feedbackAcceptButton.setOnClickListener(clickListener);
        feedbackDeclineButton.setOnClickListener(clickListener);

        nudgeText = rootView.findViewById(R.id.irr_nudge_text);
        // The enjoy string is a format that receives the device info text as its argument.
        nudgeText.setText(String.format(getString(R.string.rate_request_enjoy), FeedbackEmail.getDeviceInfo(activity)));
        // Once the nudge was shown, the request asks for the rating.
        if (Appirater.isNudgeShown(activity)) {
            nudgeLayout.setVisibility(View.GONE);
            rateLayout.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and the sizing is then
        // skipped.
        if(dialog != null) {
            Window window = dialog.getWindow();
            Point size = new Point();

            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);

            // Example: a 1080×1920 display gives 1080×0.96 = 1036 wide and 1920×0.33 = 633 high
            // after truncation to int.
            final int width = (int) (size.x * 0.96);
            final int height = (int) (size.y * 0.33f);

            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
        }

        super.onResume();
    }

    /**
     * Adds the dialog allowing state loss and ignores IllegalStateException
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host saved its state. An
        // IllegalStateException is swallowed, so show never throws and the dialog is then simply
        // not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }
}

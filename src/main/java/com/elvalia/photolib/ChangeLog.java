/*
 * Builds an alert dialog titled with the installed version name and listing that version's
 * changes, which it reads from the app's changelog XML resource. versionName asks the package
 * manager for the version, and changes walks the XML events to collect the change texts under the
 * release tag that matches it.
 */
package com.elvalia.photolib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import com.elvalia.photo_editor_pro.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * The app's change log: the changes that res/xml/changelog lists for the installed version,
 * shown in a dialog.
 */
public class ChangeLog {

    private final Context context;

    public ChangeLog(Context context) {
        this.context = context;
    }

    public Dialog createDialog() {
        // Read once, so the title and the change list use the same version.
        String version = versionName();
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.changelog_title, version))
                .setMessage(changes(version))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }

    private String versionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The changes of the given version, one "• " line each. */
    private String changes(String version) {
        StringBuilder text = new StringBuilder();
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.changelog)) {
            // Reset on every release tag, so change tags are taken only while the most recent
            // release tag carries the given version.
            boolean current = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "release".equals(parser.getName())) {
                    current = version.equals(parser.getAttributeValue(null, "version"));
                } else if (event == XmlPullParser.START_TAG && "change".equals(parser.getName()) && current) {
                    // nextText reads the tag's text; the newline goes between entries, so the
                    // first entry has none.
                    text.append(text.length() == 0 ? "" : "\n").append("• ").append(parser.nextText());
                }
            }
        } catch (Exception e) {
            // On a parse error the lines gathered so far are still shown.
            return text.toString();
        }
        return text.toString();
    }
}

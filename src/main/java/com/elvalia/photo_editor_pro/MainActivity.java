/*
 * Builds a launcher screen of buttons, each running one action: opening the photo settings screen,
 * or asking the system for an image and handing a cached copy of it to LooppActivity. The picked
 * image comes back through onActivityResult, which copies the content into the cache directory
 * because the next screen takes a file path rather than the picked content.
 */
package com.elvalia.photo_editor_pro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elvalia.loopplib.LooppActivity;
import com.elvalia.photoactivity.PhotoPreferenceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher screen: one entry per screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to tell the image pick apart from any other
     * result.
     */
    private static final int REQUEST_LOOPP_PHOTO = 4101;

    private LinearLayout entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        entries = findViewById(R.id.entries);
        // Buttons appear in the order of these calls, since addEntry appends each one to the
        // container.
        addEntry(R.string.settings, () -> startActivity(new Intent(this, PhotoPreferenceActivity.class)));
        addEntry(R.string.loopp_entry, () -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_LOOPP_PHOTO));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without content is ignored, and no screen opens.
        if (requestCode == REQUEST_LOOPP_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The same cache name is used on every pick, so each copy overwrites the previous one.
            File photo = copyToCache(data.getData(), "loopp_photo");
            if (photo != null) {
                startActivity(LooppActivity.Companion.createIntent(this, photo.getAbsolutePath(), 1200));
            }
        }
    }

    /** The picked content as a file of the cache (the screens take file paths); null if unreadable. */
    private File copyToCache(Uri uri, String name) {
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            // Any failure to open, read or write ends in null, so the caller opens no screen.
            return null;
        }
    }

    /**
     * Must run after entries is set in onCreate; each call appends one button that runs the action
     * when clicked.
     */
    private void addEntry(int label, Runnable action) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> action.run());
        entries.addView(button);
    }
}

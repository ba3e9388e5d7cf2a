package com.elvalia.photo_editor_pro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elvalia.photoactivity.PhotoPreferenceActivity;

/**
 * The launcher screen: one entry per screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    private LinearLayout entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        entries = findViewById(R.id.entries);
        addEntry(R.string.settings, () -> startActivity(new Intent(this, PhotoPreferenceActivity.class)));
    }

    private void addEntry(int label, Runnable action) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> action.run());
        entries.addView(button);
    }
}

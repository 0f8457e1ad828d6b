/*
 * Shows the bundled asset release_notes.txt in a text view under a toolbar with up navigation. The
 * locale is set up before the layout is inflated, and a fixed fallback message replaces the text
 * when the asset cannot be read.
 */
package com.dravinix.sevenhabits.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import unnamed.LocaleHelper;
import unnamed.LayoutRes;
import unnamed.ResourceIds;

public class ReleaseNotesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates with the chosen locale.
        LocaleHelper.setup(this);
        setContentView(LayoutRes.activity_release_notes);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        String releaseNotes = loadReleaseNotes();
        TextView releaseNotesTextView = findViewById(ResourceIds.release_notes_text);
        releaseNotesTextView.setText(releaseNotes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting the release-notes item is consumed here with no action.
        if (item.getItemId() == ResourceIds.release_notes_menu_item) {
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            // The up button finishes the screen and still falls through to the superclass handler.
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public final String loadReleaseNotes() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open("release_notes.txt")));
            StringBuilder builder = new StringBuilder();
            String line;
            // Each line gets "\n" appended, so the result always ends with a newline even when the
            // file does not.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader whether reading succeeded or threw. A failure on close is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after an IOException, since a successful read returns inside the try.
        return "Can't load release notes";
    }
}

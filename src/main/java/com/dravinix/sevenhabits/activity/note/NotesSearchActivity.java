/*
 * Shows the notes that match a search query. onCreate opens the habits database, builds a NoteDao
 * on it, sets up the toolbar with an up button and the results list, then handles the launching
 * intent. An ACTION_SEARCH intent, whether from onCreate or onNewIntent, gets a header with the
 * query text colored and is run through NoteDao.searchNotes. The first result list creates the
 * adapter and later ones replace its contents; tapping a result opens NoteActivity with the note's
 * _id.
 */
package com.dravinix.sevenhabits.activity.note;

import android.app.SearchManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.database.NoteDao;
import app.habits.db.HabitsDatabase;
import app.model2.Note;
import com.dravinix.sevenhabits.R;
import unnamed.ColorRes;
import unnamed.LocaleHelper;
import unnamed.StringRes;

public class NotesSearchActivity extends AppCompatActivity {

    public HabitsDatabase dbAdapter;

    public NoteDao notesDao;
    public TextView resultsHeaderView;
    public RecyclerView resultsRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public SearchResultAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.applyLocale(this);

        setContentView(R.layout.notes_search);

        dbAdapter = new HabitsDatabase(this);

        dbAdapter.openDatabase();
        notesDao = new NoteDao(dbAdapter.getDatabase());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // Views must be found before handleIntent, because showSearchResults writes to the header
        // and the list.
        setupViews();
        handleIntent(getIntent());


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A search delivered to the running activity reuses the same adapter.
        handleIntent(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button finishes the activity, but the call still falls through and returns
            // the superclass result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void handleIntent(Intent intent) {
        // Any other intent action leaves the header and list unchanged.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            showSearchResults(query);
        }
    }

    public final void showSearchResults(String query) {
        String prefix =  getString(StringRes.searchResults);
        SpannableStringBuilder headerText = SpannableStringBuilder.valueOf(prefix)
                .append(query);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(ColorRes.searchQuery));
        // The color span covers only the query: from the end of the prefix to the end of the text.
        // Example: with a 9-character prefix and the query "tea", characters 9 to 12 are colored.
        headerText.setSpan( span, prefix.length(), headerText.length(), 0);
        resultsHeaderView.setText(headerText);

        NoteDao notesDao = this.notesDao;
        HabitsDatabase dbAdapter = this.dbAdapter;

        // The query runs against the helper's readable database, which is passed to searchNotes
        // with the query.
        SQLiteDatabase sql = dbAdapter.getHelper().getReadableDatabase();
        List<Note> list = notesDao.searchNotes(query, sql);

        // The adapter is created on the first search only; later searches swap in the new results.
        if (adapter == null) {
            adapter = new SearchResultAdapter(list);
            resultsRecyclerView.setAdapter(adapter);
        } else {
            adapter.setResults(list);
        }

    }

    private void setupViews() {
        resultsRecyclerView = findViewById(R.id.searchResultsList);
        layoutManager = new LinearLayoutManager(this);
        resultsRecyclerView.setLayoutManager(layoutManager);
        resultsHeaderView = findViewById(R.id.searchResultsHeader);
    }

    // RecyclerView.Adapter
    public class SearchResultAdapter extends RecyclerView.Adapter {

        public List<Note> results;

        public SearchResultAdapter(List<Note> results) {
            // Results are copied, so later changes to the caller's list don't alter the shown
            // rows; stable IDs come from note IDs.
            this.results = new ArrayList<>(results);
            setHasStableIds(true);
        }

        @Override
        public SearchResultViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType
        ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item, parent, false);
            return (SearchResultViewHolder) new SearchResultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(
                RecyclerView.ViewHolder holder,
                int position
        ) {
            SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
            bindResult(viewHolder, position);
        }

        @Override
        public int getItemCount() {
            return this.results.size();
        }

        @Override
        public long getItemId(int position) {
            Note note = results.get(position);
            return note.getId();
        }

        public void bindResult(SearchResultViewHolder holder, int position) {
            Note note = results.get(position);
            // noteId is updated on every bind so that a recycled row opens the note it now shows.
            holder.noteId = note.getId();
            holder.titleView.setText(note.getTitle());
            holder.contentView.setText(note.getBody());
        }

        public void setResults(List<Note> results) {
            this.results = new ArrayList<>(results);
            notifyDataSetChanged();
        }
    }

    // RecyclerView.ViewHolder
    public class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public long noteId;
        public TextView titleView;
        public TextView contentView;

        public SearchResultViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.noteTitle);
            contentView = view.findViewById(R.id.noteBody);

            // The whole row view takes the clicks.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(NotesSearchActivity.this, NoteActivity.class);
            intent.putExtra("_id", noteId);
            startActivity(intent);
        }
    }
}

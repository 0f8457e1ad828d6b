/*
 * Gives subclasses a toolbar-driven navigation drawer. onCreate applies the saved locale and color
 * scheme. onPostCreate runs after the subclass has set its layout, so the drawer, toolbar and
 * navigation view can be found there. It then installs the toolbar as the action bar with a menu
 * icon, lets NavDrawerHelper refresh the navigation, and hides the navigation header. The home
 * button opens the drawer from the start edge, and each onResume asks NavDrawerHelper to re-mark
 * the checked item. Subclasses name their own drawer entry by overriding getNavigationItemId.
 */
package com.dravinix.sevenhabits.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import unnamed.DrawableRes;
import unnamed.FilterUtils;
import unnamed.LocaleHelper;
import unnamed.NavDrawerHelper;
import unnamed.ResourceIds;

public class BaseDrawerActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    public NavigationView getNavigationView() {
        return navigationView;
    }

    public void setupDrawer() {
        drawerLayout = findViewById(ResourceIds.drawer_layout);
        // A layout without a drawer returns here, before the toolbar and action bar are set up.
        if (drawerLayout == null) return;
        // A toolbar that a subclass assigned before onPostCreate is kept; it is only looked up
        // when still null.
        if (toolbar == null) {
            toolbar = findViewById(ResourceIds.toolbar);
        }
        navigationView = findViewById(ResourceIds.nav_view);

        // set action bar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The menu icon replaces the up arrow, so the home button acts as the drawer toggle
        // handled in onOptionsItemSelected.
        actionBar.setHomeAsUpIndicator(DrawableRes.ic_menu);
        actionBar.setElevation(4.0f);

        NavDrawerHelper.INSTANCE.refreshNavigation(this);
    }

    public void hideFirstMenuItem() {
        NavigationView nav = findViewById(ResourceIds.nav_view);
        if (nav == null) return;
        // Hides the view at header index 0 of the navigation view, not an entry of its menu.
        nav.getHeaderView(0).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before any subclass sets its content view.
        LocaleHelper.applyLocale(this);
        FilterUtils.applyColorScheme(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's home button, which here shows the menu icon.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called here rather than in onCreate because only now is the subclass layout, with its
        // drawer views, in place.
        setupDrawer();
        hideFirstMenuItem();
        // Look up the toolbar again once the layout is set
        toolbar = findViewById(ResourceIds.toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        NavDrawerHelper.INSTANCE.updateCheckedItem(this);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public int getDefaultMenuItemId() {
        // Returns -1 unless a subclass overrides it (or getNavigationItemId).
        return getNavigationItemId();
    }

    /**
     * Default for activities that have no drawer entry of their own.
     */
    public int getNavigationItemId() {
        return -1;
    }
}

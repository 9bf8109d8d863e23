/*
 * Builds the main screen: a Toolbar published through the static actionBar, a drawer whose list
 * picks one of four fragments by position, and forwarding of drawer open and close to the shown
 * fragment. The fragment field tracks the shown fragment, so drawer events and Back can be
 * dispatched by its type. After a recreation that reference is read back from the fragment manager
 * rather than created again.
 */
package pelsanex.com.flvplayer.Root;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import pelsanex.com.flvplayer.Fragment.FragmentFavorites;
import pelsanex.com.flvplayer.Fragment.FragmentFolder;
import pelsanex.com.flvplayer.Fragment.FragmentRecent;
import pelsanex.com.flvplayer.Fragment.FragmentVideo;
import pelsanex.com.flvplayer.Interface.ListenerNavigationDrawer;
import pelsanex.com.flvplayer.R;

/**
 * The launcher: a Toolbar as the action bar and a drawer whose entries (Videos, Folders,
 * Favorites, Recent) each show one fragment. Videos shows first.
 */
public class MainActivity extends AppCompatActivity implements ListenerNavigationDrawer {

    /**
     * Counts the opened players and searches; both request an interstitial at 0, 4 and 8.
     */
    public static int countAds = 0;
    /**
     * Hidden by the favorites and recent screens while their multi-select bar shows.
     */
    public static ActionBar actionBar;

    private DrawerLayout drawerLayout;
    /**
     * The fragment in frameContent_Main; drawerOpen, drawerClose and onBackPressed test its type.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar_Main);
        setSupportActionBar(toolbar);
        // Set before any fragment is shown, since showFragment sets the title through it.
        actionBar = getSupportActionBar();

        drawerLayout = findViewById(R.id.drawerLayout_Main);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.str_drawerOpen, R.string.str_drawerClose) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerOpen();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerClose();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Brings the toolbar's drawer icon in line with the drawer's current state.
        drawerToggle.syncState();

        ListView listDrawer = findViewById(R.id.listView_Drawer);
        listDrawer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.array_drawer)));
        listDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFragment(position);
                drawerLayout.closeDrawers();
            }
        });

        // On a fresh start Videos is shown. After a recreation the fragment manager has already
        // restored the shown fragment, so only the reference is recovered and no second fragment
        // is added.
        if (savedInstanceState == null) {
            showFragment(0);
        } else {
            fragment = getSupportFragmentManager().findFragmentById(R.id.frameContent_Main);
        }
    }

    private void showFragment(int position) {
        switch (position) {
            case 0:
                fragment = new FragmentVideo();
                break;
            case 1:
                fragment = new FragmentFolder();
                break;
            case 2:
                fragment = new FragmentFavorites();
                break;
            case 3:
                fragment = new FragmentRecent();
                break;
        }
        // replace is called without addToBackStack, so switching screens leaves no history, and
        // Back leaves the activity except for the folder climb.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContent_Main, fragment).commit();
        // The title comes from the drawer's own array at the same position, so the array's order
        // must match cases 0 to 3.
        actionBar.setTitle(getResources().getStringArray(R.array.array_drawer)[position]);
    }

    @Override
    public void drawerOpen() {
        // There is no branch for FragmentFolder, so its screen receives no drawer event.
        if (fragment instanceof FragmentVideo) {
            FragmentVideo.drawerOpen();
        } else if (fragment instanceof FragmentFavorites) {
            FragmentFavorites.drawerOpen();
        } else if (fragment instanceof FragmentRecent) {
            FragmentRecent.drawerOpen();
        }
    }

    @Override
    public void drawerClose() {
        if (fragment instanceof FragmentVideo) {
            FragmentVideo.drawerClose();
        } else if (fragment instanceof FragmentFavorites) {
            FragmentFavorites.drawerClose();
        } else if (fragment instanceof FragmentRecent) {
            FragmentRecent.drawerClose();
        }
    }

    /**
     * In the folders screen Back first climbs to the parent folder.
     */
    @Override
    public void onBackPressed() {
        // The && calls openParentFolder only on the folder screen; a true result means it moved up
        // a level, and the activity stays.
        if (fragment instanceof FragmentFolder && ((FragmentFolder) fragment).openParentFolder()) {
            return;
        }
        super.onBackPressed();
    }
}

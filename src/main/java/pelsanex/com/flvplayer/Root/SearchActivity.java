/*
 * Search screen: the user types a name, a background search runs, and the matching media files are
 * shown in a list with per-row actions. A submitted query starts AsyncTaskSearch; startAsyncSearch
 * shows the loading view, and finishAsyncSearch fills listFile with durations, sorts it, marks
 * favorites from SQLite and refreshes the adapter. Row menus delete, rename, share or show
 * details. Delete and rename run as async tasks that call back with the row position, while
 * filePathFrom and filePathTo carry the rename's paths from the dialog to finishRenameFile. The
 * favorite icon toggles the SQLite favorite record and the item's flag.
 */
package pelsanex.com.flvplayer.Root;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelsanex.com.flvplayer.Adapter.AdapterRecycSearch;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskDeleteFile;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskRenameFile;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskSearch;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskDeleteFile;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskRenameFile;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskSearch;
import pelsanex.com.flvplayer.Interface.ListenerClickImage;
import pelsanex.com.flvplayer.Interface.ListenerItemClickRecyclerView;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.R;
import pelsanex.com.flvplayer.Util.FileConnection;
import pelsanex.com.flvplayer.Util.HandleDataSqlite;
import pelsanex.com.flvplayer.Util.HandleFile;
import pelsanex.com.flvplayer.Util.HandleString;
import pelsanex.com.flvplayer.Util.Util;

public class SearchActivity extends AppCompatActivity implements ListenerAsyncTaskSearch,
        ListenerItemClickRecyclerView, ListenerClickImage, ListenerAsyncTaskDeleteFile, ListenerAsyncTaskRenameFile{

    private SearchView searchView;
    private View viewLoading;
    private RecyclerView recyclerView;
    /**
     * Rows shown by the list; each search refills this same list instead of reassigning the field,
     * and positions from callbacks index into it.
     */
    private List<FileMedia> listFile = new ArrayList<>();
    private AdapterRecycSearch adapter;
    private TextView tvNoResults;

    /**
     * Old and new absolute paths of the last submitted rename; set in the rename dialog and read
     * in finishRenameFile to update the item and its database rows.
     */
    private String filePathFrom = "";
    private String filePathTo = "";
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // create toobar
        Toolbar toolbar = findViewById(R.id.toolbar_Search);
        setSupportActionBar(toolbar);
        // The up arrow is handled by the navigation listener below, which just finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Search");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewLoading = findViewById(R.id.layoutLoading_Search);
        tvNoResults = findViewById(R.id.tvNoResults_Search);
        recyclerView = findViewById(R.id.recyclerView_Search);
        // truyền adapter
        adapter = new AdapterRecycSearch(this, listFile);
        // The adapter reports icon taps and row taps back to this activity through the two
        // listener interfaces.
        adapter.setListenerClickImage(SearchActivity.this);
        adapter.setListenerItemClickRecyclerView(this);
        //quản lý layout
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // All three areas start hidden, so nothing but the toolbar shows until the first search
        // reports back.
        viewLoading.setVisibility(View.GONE);
        tvNoResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // Same shared-counter rule as the player screen: an ad is requested only when countAds
        // reads 0, 4 or 8 before this increment.
        if (MainActivity.countAds == 0 || MainActivity.countAds == 4 || MainActivity.countAds == 8)
            showFullAds();
        MainActivity.countAds++;
    }
    void showFullAds(){

        mInterstitialAd = new InterstitialAd(SearchActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest adRequestFull = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestFull);
        // The ad is shown only once onAdLoaded fires.
        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

    }
    // check data  recyclerView + textview đang ở trạng thái no data
    private void checkData(){
        // Afterwards exactly one of the list and the no-results text is visible; a search that
        // returns zero files shows the text.
        if (listFile.size() > 0){
            tvNoResults.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else{
            tvNoResults.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem itemSearch = menu.findItem(R.id.action_search);

        searchView = (SearchView) itemSearch.getActionView();
        searchView.setQueryHint(getString(R.string.str_hintSearch));
        // The search box is expanded and focused as soon as the menu is built, so typing can start
        // without tapping the search icon.
        searchView.onActionViewExpanded();
        searchView.requestFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String name) {

                // A new task is made for each submit, since an AsyncTask instance can run only
                // once; the query text is its single argument.
                AsyncTaskSearch asyncTaskSearch = new AsyncTaskSearch();
                asyncTaskSearch.setListenerAsyncTaskSearch(SearchActivity.this);
                asyncTaskSearch.execute(name);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Returning false leaves typing to the SearchView itself; a search runs only on
                // submit.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void startAsyncSearch() {
        // Guards against the callback arriving before the views are looked up in onCreate.
        if (recyclerView != null && viewLoading != null) {
            viewLoading.setVisibility(View.VISIBLE);
            tvNoResults.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishAsyncSearch(List<FileMedia> listData) {
        // Results replace the previous list entirely.
        listFile.clear();

        for (int i = 0; i < listData.size(); i++){
            FileMedia fileMedia = listData.get(i);

            // Each result gets its duration from its path before it is added, so the detail dialog
            // can show it later without another lookup.
            String duration = HandleFile.getDuration(SearchActivity.this, fileMedia.getPath());
            fileMedia.setDuration(duration);
            listFile.add(fileMedia);

        }
        // The list is sorted in place once it is complete and before favorites are marked, so
        // later positions refer to the sorted order.
        FileConnection.Sort(listFile, SearchActivity.this);

        // check favorite
        List<String> listFavorite = HandleDataSqlite.getListFavorite(SearchActivity.this);
        // An item is marked favorite when its path exactly equals any stored favorite path; every
        // item is compared with every favorite, so 50 files and 10 favorites make 500 string
        // checks.
        for (int i = 0; i < listFile.size(); i++){
            FileMedia fileMedia = listFile.get(i);
            for (int j = 0; j < listFavorite.size(); j++){
                String pathFav = listFavorite.get(j);
                if (pathFav.equals(fileMedia.getPath())){
                    listFile.get(i).setIsFavorite(true);
                }
            }
        }

        // The loading view is hidden first, then checkData chooses between the list and the
        // no-results text.
        viewLoading.setVisibility(View.GONE);
        checkData();
        // The keyboard is hidden so it does not cover the results.
        Util.hideSoftKeyboard(SearchActivity.this);
        // adapter
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void ClickItem(View view, int pos) {
        // không làm gì cả
    }

    // icon more
    @Override
    public void ClickMore(ImageView imvMore, final int position) {
        // The item and its position are captured for the popup actions; delete and rename pass the
        // position on to their async callbacks.
        final FileMedia fileMedia = listFile.get(position);

        PopupMenu popupMenu = new PopupMenu(SearchActivity.this, imvMore);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup_video, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                switch (id){
                    case R.id.itempopup_delete:
                        showDialogDeleteFile(fileMedia, position);
                        break;
                    case R.id.itempopup_rename:
                        // The first opening of the rename dialog shows no note.
                        showDialogRenameFile(fileMedia, false, "", position);
                        break;
                    case R.id.itempopup_share:
                        Util.intentShareVideo(SearchActivity.this, fileMedia.getPath());
                        break;
                    case R.id.itempopup_detail:
                        showDialogDetail(fileMedia);
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    // delete file
    private void showDialogDeleteFile(final FileMedia fileMedia, final int position){

        AlertDialog.Builder aler = new AlertDialog.Builder(SearchActivity.this);
        aler.setTitle(getString(R.string.titleDialog_DeleteFile));
        aler.setMessage(getString(R.string.messageDialog_DeleteFile));

        aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The position travels through the task and comes back in finishAsyncDeleteFile,
                // which uses it to find and remove the row.
                AsyncTaskDeleteFile asyncTaskDeleteFile = new AsyncTaskDeleteFile(position);
                asyncTaskDeleteFile.setListenerAsyncTaskDeleteFile(SearchActivity.this);
                asyncTaskDeleteFile.execute(fileMedia.getPath());

            }
        });

        aler.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        aler.show();
    }
    @Override
    public void finishAsyncDeleteFile(boolean checkDelete, int pos) {
        // The row is looked up by the position captured when the dialog opened; if deletion fails
        // nothing changes and no message is shown.
        FileMedia fileMedia = listFile.get(pos);
        // thông báo
        if (checkDelete){
            Toast.makeText(SearchActivity.this, R.string.str_Toast_deleteFileSuccess, Toast.LENGTH_SHORT).show();
            // xoá fav + recent
            HandleDataSqlite.deleteFavorite(SearchActivity.this, fileMedia);
            HandleDataSqlite.deleteRecent(SearchActivity.this, fileMedia);
            // xóa item
            listFile.remove(pos);
            // Only this row is removed from the view instead of rebinding the whole list.
            adapter.notifyItemRemoved(pos);
        }

    }

    // đổi tên file
    private void showDialogRenameFile(final FileMedia fileMedia, boolean showNote, String note, final int pos){

        // tách tên file và phần đuôi từ dấu chấm cuối
        final String fileName = fileMedia.getName().substring(0, fileMedia.getName().lastIndexOf('.'));
        // The name is split at its last dot, and the extension keeps its dot: for movie.part1.flv,
        // fileName is movie.part1 and endFile is .flv, which is reattached on save so the user
        // edits only the base name.
        final String endFile = fileMedia.getName().substring(fileMedia.getName().lastIndexOf('.'));

        // The dialog is rebuilt on every call; a rejected name calls this method again with
        // showNote set, so a fresh dialog shows the reason below the field.
        AlertDialog.Builder alertDialogRenameFile = new AlertDialog.Builder(SearchActivity.this);
        alertDialogRenameFile.setTitle(getString(R.string.titleDialog_ReameFile));
        final EditText edtFileName = new EditText(SearchActivity.this);

        // đặt dialog bằng linear
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        edtFileName.setHint("File Name");
        int color = getResources().getColor(R.color.colorSelver);
        edtFileName.setHintTextColor(color);
        edtFileName.setText(fileName);
        // The field starts with the current base name fully selected, so typing replaces it.
        edtFileName.setSelectAllOnFocus(true);
        ll.addView(edtFileName);

        // The note is added below the name field only when a previous attempt was rejected.
        if (showNote){
            // Add another TextView here
            TextView tvNote = new TextView(this);
            tvNote.setGravity(4);
            int colorText = getResources().getColor(R.color.colorNoteText);
            tvNote.setTextColor(colorText);
            tvNote.setText(note);
            ll.addView(tvNote);
        }
        alertDialogRenameFile.setView(ll);

        alertDialogRenameFile.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Input is trimmed, so a name of only spaces counts as empty.
                String newNameFile = edtFileName.getText().toString().trim();
                boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);

                // An unchanged name just lets the dialog close without renaming.
                if (fileName.equals(newNameFile)){
                    // khong lam gi ca
                }
                else{
                    // Checks run in order, empty name first and then special characters; each
                    // failure reopens the dialog with its own note for the same item and position.
                    if (newNameFile.equals("")){
                        String noteText = getString(R.string.noteText_1_DialogRename);
                        showDialogRenameFile(fileMedia, true, noteText, pos);
                    }
                    else{
                        if (checkSpecChar){
                            String noteText = getString(R.string.noteText_2_DialogRename);
                            showDialogRenameFile(fileMedia, true, noteText, pos);
                        }
                        else{
                            //đạt từ root đến filename += tên mới
                            String rootPath = fileMedia.getPath().substring(0, fileMedia.getPath().length() - fileMedia.getName().length());
                            // The directory prefix is the path minus the old name's length:
                            // /sdcard/Movies/a.flv renamed to b gives rootPath /sdcard/Movies/ and
                            // the new path /sdcard/Movies/b.flv.
                            String filePathNew = rootPath + newNameFile + endFile;
                            // Both paths are kept in fields because finishRenameFile receives only
                            // a success flag and a position.
                            filePathFrom = fileMedia.getPath();
                            filePathTo = filePathNew;

                            // The task gets both paths and the row position, and its result comes
                            // back through finishRenameFile.
                            AsyncTaskRenameFile asyncTaskRenameFile = new AsyncTaskRenameFile(filePathFrom, filePathTo, pos);
                            asyncTaskRenameFile.setOnCompletionListener(SearchActivity.this);
                            asyncTaskRenameFile.execute();


                        }
                    }

                }

            }
        });

        alertDialogRenameFile.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialogRenameFile.show();
    }

    @Override
    public void finishRenameFile(boolean check, int pos) {
        // On failure the dialog reopens for the same item with a note, so the user can try another
        // name.
        FileMedia fileMedia = listFile.get(pos);
        if (check == false){
            String noteText = getString(R.string.noteText_3_DialogRemane);
            showDialogRenameFile(fileMedia, true, noteText, pos);
        }
        else{
            // set lại file media mới với tên file mới
            File file = new File(filePathTo);
            // The name and path are rebuilt from the stored target path through File, so the new
            // name includes the extension.
            fileMedia.setName(file.getName());
            fileMedia.setPath(file.getAbsolutePath());

            // Favorite rows are updated only when the item is flagged favorite, while recent rows
            // are checked in the database first; both rewrite the old path to the new one.
            if (fileMedia.isFavorite())
                HandleDataSqlite.updateFavorite(SearchActivity.this, filePathFrom, filePathTo);
            // check recent để update
            boolean checkRecent = HandleDataSqlite.checkRecentExists(SearchActivity.this, filePathFrom);
            if (checkRecent)
                HandleDataSqlite.updateRecent(SearchActivity.this, filePathFrom, filePathTo);

            // loại bỏ oldFileMedia trong list
            // thêm newFileMedia trong list
            listFile.set(pos, fileMedia);
            // Only this row is rebound to show the new name.
            adapter.notifyItemChanged(pos);
        }
    }

    // detail
    private void showDialogDetail(FileMedia fileMedia){
        AlertDialog.Builder aler = new AlertDialog.Builder(SearchActivity.this);
        aler.setTitle(getString(R.string.titleDialog_Detail));

        TextView tvDetail = new TextView(this);
        tvDetail.setPadding(50, 50, 50, 50);
        String content = "";
        // The details are plain text lines: name, path, size read from the file on disk when the
        // dialog opens, and the duration stored when the search finished.
        content += "File name : " + fileMedia.getName() + "\n";
        content += "Path : " + fileMedia.getPath() + "\n";
        content += "File size : " + HandleFile.getSizeFile(fileMedia.getPath()) + "\n";
        content += "Duration : " + fileMedia.getDuration();
        tvDetail.setText(content);
        aler.setView(tvDetail);

        aler.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        aler.show();
    }

    // add favorite
    @Override
    public void ClickFavorite(final ImageView imvFav, final int pos) {

        final FileMedia fileMedia = listFile.get(pos);

        // The decision uses the database record, not the item's isFavorite flag.
        final boolean checkFavoriteExists = HandleDataSqlite.checkFavoriteExists(SearchActivity.this, fileMedia.getPath());
        // Removing a favorite asks for confirmation first; adding one happens at once with no
        // dialog.
        if (checkFavoriteExists){
            // show dialog
            AlertDialog.Builder aler = new AlertDialog.Builder(SearchActivity.this);
            aler.setTitle(getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getString(R.string.messageDialog_DeleteFavorite));

            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The icon and flag change only if the database delete reports success.
                    boolean checkDeleteFav = HandleDataSqlite.deleteFavorite(SearchActivity.this, fileMedia);
                    if (checkDeleteFav){
                        Toast.makeText(SearchActivity.this, R.string.str_Toast_DeleteFav_Success, Toast.LENGTH_SHORT).show();
                        // set unfav imv
                        imvFav.setImageResource(R.mipmap.ic_non_favorite);
                        fileMedia.setIsFavorite(false);
                    }
                }
            });

            aler.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            aler.show();
        }
        else{
            // Adding follows the same rule: the icon and flag update only on success, and a
            // failure shows no message.
            boolean checkAddFav = HandleDataSqlite.addFavorite(SearchActivity.this, fileMedia);
            if (checkAddFav){
                Toast.makeText(SearchActivity.this, R.string.str_Toast_AddFav_Success, Toast.LENGTH_SHORT).show();
                // set lại imageview fav
                imvFav.setImageResource(R.mipmap.ic_favorite);
                fileMedia.setIsFavorite(true);
            }
        }
    }
}

/*
 * Shows the favorite media files in a list or grid and lets the user play, rename, delete, share,
 * inspect and unfavorite them. onCreateView builds the RecyclerView and starts an asynchronous
 * load from SQLite. The load reports back to FinishAsyncTaskGetData, which fills listFile, sorts
 * it and switches between the list and the empty-data text. listFile is the same list the adapter
 * displays, so every change is made to it and then followed by an adapter notify call. A long
 * click opens a contextual action bar for multi-select; the actionMode field marks that state and
 * changes how clicks behave. hasDelete carries a batch unfavorite through to onDestroyActionMode,
 * which then reloads the list.
 */
package pelsanex.com.flvplayer.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelsanex.com.flvplayer.Adapter.AdapterRecycFavorites;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskDeleteFile;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskLoadFileFromSqlite;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskRenameFile;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskDeleteFile;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskGetData;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskRenameFile;
import pelsanex.com.flvplayer.Interface.ListenerClickImage;
import pelsanex.com.flvplayer.Interface.ListenerItemClickRecyclerView;
import pelsanex.com.flvplayer.Interface.ListenerItemLongClickRecyclerView;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.R;
import pelsanex.com.flvplayer.Root.MainActivity;
import pelsanex.com.flvplayer.Root.PlayVideoActivity;
import pelsanex.com.flvplayer.Root.SearchActivity;
import pelsanex.com.flvplayer.Util.FileConnection;
import pelsanex.com.flvplayer.Util.HandleDataSqlite;
import pelsanex.com.flvplayer.Util.HandleFile;
import pelsanex.com.flvplayer.Util.HandleString;
import pelsanex.com.flvplayer.Util.ModeLayout;
import pelsanex.com.flvplayer.Util.ModeSort;
import pelsanex.com.flvplayer.Util.Mode_DesOrAsc;
import pelsanex.com.flvplayer.Util.SharePreferences;
import pelsanex.com.flvplayer.Util.Util;

/**
 * Receives callbacks from the load, delete and rename tasks and from the adapter's clicks, and
 * acts as the callback for its own contextual action bar.
 */
public class FragmentFavorites extends Fragment implements ListenerAsyncTaskGetData, ListenerItemClickRecyclerView, ListenerClickImage
        , ListenerAsyncTaskDeleteFile, ListenerAsyncTaskRenameFile, ListenerItemLongClickRecyclerView
        , android.support.v7.view.ActionMode.Callback {

    /**
     * Static so the static drawerOpen and drawerClose can reach them; onCreateOptionsMenu assigns
     * them, and those two methods dereference them, so they must only run after the menu has been
     * created.
     */
    public static MenuItem itemList, itemSearch, itemSort;
    private RecyclerView recyclerView;
    private AdapterRecycFavorites adapter;
    /**
     * The adapter is built over this same instance, so entries are only added, removed, set,
     * cleared or sorted in place and never replaced with a new list.
     */
    List<FileMedia> listFile = new ArrayList<>();
    private TextView tvNoData;
    private View viewLoading;
    /**
     * Holds the source and target paths of the rename in progress; they are set just before the
     * rename task starts and read back in finishRenameFile.
     */
    private String filePathFrom = "", filePathTo = "";
    /**
     * Non-null exactly while the contextual selection bar is shown: onCreateActionMode sets it and
     * onDestroyActionMode clears it. The click handlers branch on it.
     */
    private ActionMode actionMode = null;
    /**
     * The select-all entry of the contextual menu; it is assigned in onCreateActionMode and its
     * icon and title are switched to match the selection.
     */
    private MenuItem menuItemSelectAll;
    /**
     * Set when a batch unfavorite is confirmed, so that onDestroyActionMode reloads the list; it
     * is reset to false after every action mode ends.
     */
    private boolean hasDelete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_Favorites);
        viewLoading = view.findViewById(R.id.layoutLoading_Favorite);
        tvNoData = view.findViewById(R.id.tvNoData_Favorite);

        // The adapter must exist before the load finishes, because FinishAsyncTaskGetData only
        // notifies an adapter that is already set.
        setupLayoutRecyclerview();

        // Only the loading view is visible until the load reports back; testData then picks
        // between the list and the empty text.
        viewLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);

        // Loads the favorites category; the rows arrive in FinishAsyncTaskGetData through the
        // listener set below.
        AsyncTaskLoadFileFromSqlite asyncTaskLoadFileFromSqlite = new AsyncTaskLoadFileFromSqlite(getContext(), AsyncTaskLoadFileFromSqlite.Favorites);
        asyncTaskLoadFileFromSqlite.setListenerAsyncTask(this);
        asyncTaskLoadFileFromSqlite.execute();

        return view;
    }

    /**
     * Shows the empty-data text when listFile has no entries and the list otherwise; it is called
     * after every load or removal that can change the size.
     */
    private void testData() {
        if(listFile.size() == 0){
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }else{
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the saved layout mode and installs a matching layout manager along with a new adapter
     * over listFile, wired to this fragment's three click listeners. It runs when the view is
     * created and again on each layout toggle.
     */
    private void setupLayoutRecyclerview() {
        int modeLayout = SharePreferences.getModeLayout(getContext());
        if(modeLayout == ModeLayout.Linear){
            // For Linear:
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AdapterRecycFavorites(getContext(), listFile, ModeLayout.Linear);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerItemLongClickRecyclerView(this);
            adapter.setListenerClickImage(this);
            recyclerView.setAdapter(adapter);
        }else{
            // For Grid:
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Util.getColums(getContext()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AdapterRecycFavorites(getContext(), listFile, ModeLayout.Grid);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerItemLongClickRecyclerView(this);
            adapter.setListenerClickImage(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The layout item names the mode it switches to, so in linear mode it reads "Grid" with
        // the grid icon.
        getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.item_Linear_Video);
        int modeLayout = SharePreferences.getModeLayout(getContext());
        if(modeLayout == ModeLayout.Linear){
            item.setTitle("Grid");
            item.setIcon(R.drawable.ic_action_view_as_grid);
        }else{
            item.setTitle("List");
            item.setIcon(R.drawable.ic_action_view_as_list);
        }

        itemList = menu.findItem(R.id.item_Linear_Video);
        itemSearch = menu.findItem(R.id.item_Seach_Video);
        itemSort = menu.findItem(R.id.item_Sort_Video);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search, the layout toggle and the other ids yield their value below; the sort branch
        // falls through to the super call because its id is not the layout id.
        boolean returnValue = true;
        int id = item.getItemId();

        // Search opens SearchActivity and returns true without changing this list.
        if(id == R.id.item_Seach_Video){
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            getActivity().startActivity(intent);

        }else{
            if(id == R.id.item_Sort_Video){
                showDialogBySort();
            }

            // Saves the opposite layout mode and rebuilds the RecyclerView. The title flips at the
            // same time: going from linear to grid relabels the item "List".
            if(id == R.id.item_Linear_Video){
                int mode = SharePreferences.getModeLayout(getContext());
                if(mode == ModeLayout.Linear){
                    item.setTitle("List");
                    item.setIcon(R.drawable.ic_action_view_as_list);
                    SharePreferences.setModeLayout(getContext(), ModeLayout.Grid);
                    setupLayoutRecyclerview();
                }else{
                    item.setTitle("Grid");
                    item.setIcon(R.drawable.ic_action_view_as_grid);
                    SharePreferences.setModeLayout(getContext(), ModeLayout.Linear);
                    setupLayoutRecyclerview();
                }
                returnValue = true;
            }else {
                returnValue = super.onOptionsItemSelected(item);
            }
        }
        return returnValue;
    }

    /**
     * Choosing a row saves the sort key right away, while the ASCENDING and DESCENDING buttons
     * save the direction, re-sort listFile in place and refresh the adapter. Picking a key and
     * then dismissing the dialog stores the key but leaves the list in its old order.
     */
    private void showDialogBySort(){
        AlertDialog.Builder alertDialogBySort = new AlertDialog.Builder(getContext());
        alertDialogBySort.setTitle("By Sort");

        // Row order must match the switch cases 0 to 3 below and the positions returned by
        // getPositionItemChecked.
        final CharSequence[] items = {" By Name ", " By Date ", " By Kind ", " By Size "};
        int positionItemChecked = getPositionItemChecked();
        alertDialogBySort.setSingleChoiceItems(items, positionItemChecked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        SharePreferences.setModeBySort(getContext(), ModeSort.MODE_BY_NAME);
                        break;
                    case 1:
                        SharePreferences.setModeBySort(getContext(), ModeSort.MODE_BY_DATE);
                        break;
                    case 2:
                        SharePreferences.setModeBySort(getContext(), ModeSort.MODE_BY_KIND);
                        break;
                    case 3:
                        SharePreferences.setModeBySort(getContext(), ModeSort.MODE_BY_SIZE);
                        break;
                }
            }
        });

        alertDialogBySort.setPositiveButton("ASCENDING", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePreferences.setModeDesOrAsc(getContext(), Mode_DesOrAsc.MODE_ASC);
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
        });

        alertDialogBySort.setNegativeButton("DESCENDING", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePreferences.setModeDesOrAsc(getContext(), Mode_DesOrAsc.MODE_DES);
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
        });

        alertDialogBySort.show();
    }

    /**
     * Maps the stored sort key to its dialog row so the current choice is shown checked; a key
     * matching no case keeps position 0, the name row.
     */
    private int getPositionItemChecked(){
        int position = 0;
        String modeSort = SharePreferences.getModeBySort(getContext());
        switch (modeSort){
            case ModeSort.MODE_BY_NAME:
                position = 0;
                break;
            case ModeSort.MODE_BY_DATE:
                position = 1;
                break;
            case ModeSort.MODE_BY_KIND:
                position = 2;
                break;
            case ModeSort.MODE_BY_SIZE:
                position = 3;
                break;
        }
        return position;
    }

    @Override
    public void startAsyncTaskGetData() {
        if(recyclerView != null && viewLoading != null){
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the loaded rows to listFile without clearing it first, so a reload relies on the
     * caller clearing the list, as onDestroyActionMode does. It then sorts by the saved preference
     * and updates which view is visible.
     */
    @Override
    public void FinishAsyncTaskGetData(List<FileMedia> mListFile) {
        for (int i = 0; i < mListFile.size(); i++) {
            FileMedia fileMedia = mListFile.get(i);
            // Each entry's duration is read from its file here, and the entry is flagged as a
            // favorite, which finishRenameFile later checks.
            fileMedia.setDuration(HandleFile.getDuration(getContext(), fileMedia.getPath()));
            fileMedia.setIsFavorite(true);
            listFile.add(fileMedia);
        }
        FileConnection.Sort(listFile, getContext());

        viewLoading.setVisibility(View.GONE);
        testData();
        if(adapter!=null)
        adapter.notifyDataSetChanged();
    }

    /**
     * The popup opens only when no multi-select is active; each menu action receives the entry and
     * position that were captured when the popup was built.
     */
    @Override
    public void ClickMore(ImageView imvMore, final int position) {
        if(actionMode == null){
            final FileMedia fileMedia = listFile.get(position);
            PopupMenu popup = new PopupMenu(getContext(), imvMore);
            popup.getMenuInflater().inflate(R.menu.menu_popup_video, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    final int itemId = item.getItemId();
                    switch (itemId){
                        case R.id.itempopup_delete:
                            showDialogDeleteFile(fileMedia, position);
                            break;
                        case R.id.itempopup_rename:
                            showDialogRenameFile(fileMedia, false, "", position);
                            break;
                        case R.id.itempopup_share:
                            Util.intentShareVideo(getContext(), fileMedia.getPath());
                            break;
                        case R.id.itempopup_detail:
                            showDialogDetail(fileMedia);
                            break;
                    }
                    return true;
                }
            });

            popup.show();
        }

    }

    /**
     * On Yes, deletes the file on disk through AsyncTaskDeleteFile and passes position so that
     * finishAsyncDeleteFile can find the entry again.
     */
    private void showDialogDeleteFile(final FileMedia fileMedia, final int position){
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFile));
        aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFile));

        aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AsyncTaskDeleteFile async = new AsyncTaskDeleteFile(position);
                async.setListenerAsyncTaskDeleteFile(FragmentFavorites.this);
                async.execute(fileMedia.getPath());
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

    /**
     * Builds the rename dialog. When showNote is true, an input was rejected and the dialog is
     * rebuilt with noteText shown under the field; each rejection opens a fresh dialog.
     */
    private void showDialogRenameFile(final FileMedia fileMedia, boolean showNote, String noteText, final int position){
        // Splits the name at its last dot. For example, "clip.webm" splits into "clip" for editing
        // and ".webm", which is re-appended on save.
        String fileName = fileMedia.getName().substring(0, fileMedia.getName().lastIndexOf('.'));
        final String endFile = fileMedia.getName().substring(fileMedia.getName().lastIndexOf('.'));

        AlertDialog.Builder alertDialogRenameFile = new AlertDialog.Builder(getContext());
        alertDialogRenameFile.setTitle(getContext().getString(R.string.titleDialog_ReameFile));

        // The field sits in a vertical LinearLayout so an optional note can be stacked beneath it.
        final EditText edtFileName = new EditText(getContext());
        LinearLayout ll=new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        edtFileName.setHint("File Name");
        int color = getResources().getColor(R.color.colorSelver);
        edtFileName.setHintTextColor(color);
        edtFileName.setText(fileName);
        edtFileName.setSelectAllOnFocus(true);
        ll.addView(edtFileName);

        // if showNote = true : EditText has wrong content, show note in textView below edittext
        if(showNote){
            TextView tvNote = new TextView(getContext());
            tvNote.setGravity(4);
            int colorText = getResources().getColor(R.color.colorNoteText);
            tvNote.setTextColor(colorText);
            tvNote.setText(noteText);
            ll.addView(tvNote);
        }

        alertDialogRenameFile.setView(ll);
        alertDialogRenameFile.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Surrounding spaces are trimmed before comparing, so "clip " counts as unchanged
                // from "clip".
                String newNameFile = edtFileName.getText().toString().trim();
                boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);

                // An unchanged name does nothing, and the dialog simply closes.
                if (fileName.equals(newNameFile)){

                }else{
                    // Empty input is checked before special characters, so an empty name always
                    // shows the first note.
                    if(newNameFile.equals("")){
                        String noteText = getContext().getString(R.string.noteText_1_DialogRename);
                        showDialogRenameFile(fileMedia, true, noteText, position);
                    }else if(checkSpecChar){
                        String noteText = getContext().getString(R.string.noteText_2_DialogRename);
                        showDialogRenameFile(fileMedia, true, noteText, position);
                    }else{
                        // replace name file old with name file new
                        String rootPath = fileMedia.getPath().substring(0, fileMedia.getPath().length() - fileMedia.getName().length());
                        String filePathNew = rootPath + newNameFile + endFile;
                        // Stored in fields because finishRenameFile receives only a flag and a
                        // position and needs both paths to update the entry and the database.
                        filePathFrom = fileMedia.getPath();
                        filePathTo = filePathNew;
                        AsyncTaskRenameFile async = new AsyncTaskRenameFile(filePathFrom, filePathTo, position);
                        async.setOnCompletionListener(FragmentFavorites.this);
                        async.execute();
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

    /**
     * Lists the name, path, size read from the file now and the duration computed when the list
     * was loaded.
     */
    private void showDialogDetail(FileMedia fileMedia){
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_Detail));

        TextView tvDetail = new TextView(getContext());
        tvDetail.setPadding(50, 50, 50, 50);

        String content = "";
        content += "File name : " +  fileMedia.getName() + "\n";
        content += "Path : " + fileMedia.getPath() + "\n";
        content += "File size : " + HandleFile.getSizeFile(fileMedia.getPath()) + "\n";
        content += "Duration : " + fileMedia.getDuration();

        // The dimension resource comes back in pixels; it is converted with Util.dpFromPx and
        // passed to setTextSize, which treats a bare float as scaled pixels.
        float size = Util.dpFromPx(getContext(), getContext().getResources().getDimension(R.dimen.textsize_Detail));
        tvDetail.setTextSize(size);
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

    @Override
    public void ClickFavorite(ImageView imvFav, final int position) {
        if(actionMode == null){
            final FileMedia fileMedia = listFile.get(position);
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));

            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean successful = HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
                    if(successful){
                        listFile.remove(position);
                        adapter.notifyDataSetChanged();
                        testData();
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

    }

    /**
     * Toggle the selection state of an item and show the selected count as the action mode title.
     * <p>
     * Note that the selection must already be started (actionMode must not be null).
     *
     * @param idx Index of the item to toggle the selection state
     */
    private void myToggleSelection(int idx) {
        adapter.toggleSelection(idx);
        // The title is the selected count followed by " item", for example "3 item".
        String title = adapter.getSelectedItemCount() + " item";
        actionMode.setTitle(title);
    }

    @Override
    public void ClickItem(View view, int position) {
        if(actionMode != null){
            myToggleSelection(position);

            // When every entry is selected the menu item offers Deselect; otherwise it offers
            // Select All.
            if(adapter.getSelectedItemCount() == listFile.size()){
                menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
                menuItemSelectAll.setTitle("Deselect");
            }else{
                menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
                menuItemSelectAll.setTitle("Select All");
            }

            // Deselecting the last item ends the mode, which runs onDestroyActionMode.
            if(adapter.getSelectedItemCount() == 0){
                actionMode.finish();
            }

        }else{
            FileMedia fileMedia = listFile.get(position);
            Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
            intent.putExtra("FilePath", fileMedia.getPath());
            getActivity().startActivity(intent);
        }

    }

    /**
     * startSupportActionMode calls onCreateActionMode, which sets actionMode and
     * menuItemSelectAll; myToggleSelection and the lines below use both, so the mode must start
     * first.
     */
    @Override
    public void ItemLongClickRecyclerView(View viewItem, int position) {
        if(actionMode == null)
        ((AppCompatActivity)getActivity()).startSupportActionMode(this);
        myToggleSelection(position);

        if(adapter.getSelectedItemCount() == listFile.size()){
            menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
            menuItemSelectAll.setTitle("Deselect");
        }else{
            menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
            menuItemSelectAll.setTitle("Select All");
        }
    }

    @Override
    public void finishAsyncDeleteFile(boolean deleteSuccessful, int position) {
        FileMedia fileMedia = listFile.get(position);
        if(deleteSuccessful){
            Toast.makeText(getContext(), R.string.str_Toast_deleteFileSuccess, Toast.LENGTH_SHORT).show();
            HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
            HandleDataSqlite.deleteRecent(getContext(), fileMedia);

            listFile.remove(position);
            // notifyItemRemoved updates only the removed row instead of rebinding the whole list.
            adapter.notifyItemRemoved(position);
            testData();
        }
    }

    @Override
    public void finishRenameFile(boolean successful, int position) {
        FileMedia fileMedia = listFile.get(position);
        if(!successful){
            String noteText = getContext().getString(R.string.noteText_3_DialogRemane);
            showDialogRenameFile(fileMedia, true, noteText, position);
        }else{
            File file = new File(filePathTo);
            fileMedia.setName(file.getName());
            fileMedia.setPath(file.getAbsolutePath());

            // Update database:
            if(fileMedia.isFavorite()){
                HandleDataSqlite.updateFavorite(getContext(), filePathFrom, filePathTo);
            }
            // The recent row is moved only if one exists for the old path.
            if(HandleDataSqlite.checkRecentExists(getContext(), filePathFrom)){
                HandleDataSqlite.updateRecent(getContext(), filePathFrom, filePathTo);
            }

            listFile.set(position, fileMedia);
            String modeBySort = SharePreferences.getModeBySort(getContext());
            // Under name sort a new name can change the entry's place, for example renaming
            // "a.mp4" to "z.mp4", so the whole list is re-sorted; other sort keys only rebind this
            // row.
            if(modeBySort.equals(ModeSort.MODE_BY_NAME)){
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }else{
                adapter.notifyItemChanged(position);
            }
        }
    }


    // -----------------------------------------------------------------------------------------------------------
    // ---------------------------------- For ActionMode CAB ---------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Stored so that click handlers can detect selection mode and update its title.
        actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.menu_cab, menu);
        menuItemSelectAll = menu.findItem(R.id.item_selectAll_cab);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Hides the main action bar while the contextual bar is shown; onDestroyActionMode shows
        // it again.
        MainActivity.actionBar.hide();

        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.item_delete_cab){
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));

            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<Integer> listPosiSelected = adapter.getSelectedItems();
                    for (int i = 0; i <listPosiSelected.size() ; i++) {
                        FileMedia fileMedia = listFile.get(listPosiSelected.get(i));
                        HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
                    }

                    hasDelete = true;
                    // Ending the mode runs onDestroyActionMode, which sees hasDelete and reloads
                    // from SQLite.
                    mode.finish();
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

        // Check item: Select All
        if(id == R.id.item_selectAll_cab){
            // If everything is already selected, this clears the selection and ends the mode;
            // otherwise it selects every entry and updates the title and menu item.
            boolean isSelectAll = false;
            if(adapter.getSelectedItemCount() == listFile.size()){
                isSelectAll = true;
            }

            if(isSelectAll){
                adapter.clearSelections();
                item.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
                item.setTitle("Select All");
                mode.finish();
            }else{
                adapter.AllSelections();

                String title = adapter.getSelectedItemCount() + "item";
                actionMode.setTitle(title);
                item.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
                item.setTitle("Deselect");
            }

        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        MainActivity.actionBar.show();
        actionMode = null;
        adapter.clearSelections();

        if(hasDelete){
            listFile.clear();
            AsyncTaskLoadFileFromSqlite asyncTaskLoadFileFromSqlite = new AsyncTaskLoadFileFromSqlite(getContext(), AsyncTaskLoadFileFromSqlite.Favorites);
            asyncTaskLoadFileFromSqlite.setListenerAsyncTask(this);
            asyncTaskLoadFileFromSqlite.execute();
        }
        hasDelete = false;
    }

    /**
     * Hides the three main menu items while the navigation drawer is open; drawerClose shows them
     * again.
     */
    public static void drawerOpen(){
        itemSort.setVisible(false);
        itemSearch.setVisible(false);
        itemList.setVisible(false);
    }

    public static void drawerClose(){
        itemSort.setVisible(true);
        itemSearch.setVisible(true);
        itemList.setVisible(true);
    }
}

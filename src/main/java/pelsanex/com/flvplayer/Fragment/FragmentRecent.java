/*
 * Shows the recently played media files, loaded from SQLite by a background task, and offers
 * per-file actions (play, delete, rename, share, details, favorite) plus a contextual action mode
 * for removing several entries from the recent list. onCreate starts the load, and
 * FinishAsyncTaskGetData fills listFile, sorts it, marks favorites and swaps the loading view for
 * the list or the empty message. listFile is handed to the adapter and changed in place, so each
 * change is followed by an adapter notify call. Delete and rename run in async tasks whose
 * callbacks find the affected row by position. The static menu items are set in
 * onCreateOptionsMenu and must exist before drawerOpen or drawerClose is called.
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
import android.util.Log;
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

import pelsanex.com.flvplayer.Adapter.AdapterRecycRecent;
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
 * The fragment is itself the listener for its load, delete and rename tasks, for the adapter's
 * click, long-click and image callbacks, and for the contextual action mode, so every one of those
 * callbacks works on the fields below.
 */
public class FragmentRecent extends Fragment implements ListenerAsyncTaskGetData, ListenerItemClickRecyclerView,
        ListenerClickImage, ListenerAsyncTaskDeleteFile, ListenerAsyncTaskRenameFile,
        ListenerItemLongClickRecyclerView, ActionMode.Callback {

    private RecyclerView recyclerView;
    private View viewLoading;
    private TextView tvNoData;
    private AdapterRecycRecent adapter;
    /**
     * Static, so they are shared by every instance; they stay null until onCreateOptionsMenu runs,
     * and drawerOpen and drawerClose read them.
     */
    public static MenuItem itemSearch;
    public static MenuItem itemSort;
    public static MenuItem itemList;
    /**
     * Set in onCreateActionMode; ClickItem and ItemLongClickRecyclerView switch its icon and title
     * between "Select All" and "Deselect".
     */
    private MenuItem menuItemSelectAll;

    /**
     * The list given to the adapter; items are appended, removed, replaced and sorted in place,
     * and each change is followed by an adapter notify call.
     */
    List<FileMedia> listFile = new ArrayList<>();

    /**
     * Old and new path of the rename last started; finishRenameFile only receives a flag and a
     * position, so it reads the paths from these fields.
     */
    private String filePathFrom = "";
    private String filePathTo = "";

    /**
     * Non-null only while the contextual action mode is active; it decides whether a tap plays a
     * file or toggles its selection, and whether the more button opens a popup.
     */
    private ActionMode actionMode = null;
    /**
     * Set when the user confirms the bulk removal; onDestroyActionMode then reloads the list from
     * SQLite and resets it to false.
     */
    private boolean hasDelete = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment would never get onCreateOptionsMenu and
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        // Loading starts in onCreate, before onCreateView has created the views, so the task's
        // start callback may run while recyclerView and viewLoading are still null.
        AsyncTaskLoadFileFromSqlite asyncTaskLoadFileFromSqlite = new AsyncTaskLoadFileFromSqlite(getContext(), AsyncTaskLoadFileFromSqlite.Recent);
        asyncTaskLoadFileFromSqlite.setListenerAsyncTask(this);
        asyncTaskLoadFileFromSqlite.execute();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_Recent);
        viewLoading = view.findViewById(R.id.layoutLoading_Recent);
        tvNoData = view.findViewById(R.id.tvNoData_Recent);
        // Needs recyclerView, so it runs after the views are looked up.
        setupLayoutRecyclerview();

        // The initial state is "loading"; FinishAsyncTaskGetData hides the spinner and testData
        // then chooses the list or the empty message.
        viewLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);

        return view;
    }

    /**
     * Shows the "no data" text when listFile is empty and the list otherwise; it is called after a
     * load and after a single-file delete.
     */
    private void testData() {
        if (listFile.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setupLayoutRecyclerview() {
        // Any saved value other than ModeLayout.Linear gives the grid. Each call builds a new
        // adapter over the same listFile, so switching layout does not reload any data.
        int modeLayout = SharePreferences.getModeLayout(getContext());

        if (modeLayout == ModeLayout.Linear) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            adapter = new AdapterRecycRecent(getContext(), listFile, ModeLayout.Linear);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerItemLongClickRecyclerView(this);
            adapter.setListenerClickImage(this);

            recyclerView.setAdapter(adapter);
        } else {
            // The column count comes from Util.getColums for the current context.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Util.getColums(getContext()));

            // Fixed size is set only in this branch, but it stays set on the same RecyclerView
            // after switching back to linear.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new AdapterRecycRecent(getContext(), listFile, ModeLayout.Grid);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerItemLongClickRecyclerView(this);
            adapter.setListenerClickImage(this);

            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The layout item shows the mode it would switch to, so a linear list shows "Grid" with
        // the grid icon, and a grid shows "List".
        getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.item_Linear_Video);

        if (SharePreferences.getModeLayout(getContext()) == ModeLayout.Linear) {
            item.setTitle("Grid");
            item.setIcon(R.drawable.ic_action_view_as_grid);
        } else {
            item.setTitle("List");
            item.setIcon(R.drawable.ic_action_view_as_list);
        }

        // Kept in static fields so drawerOpen and drawerClose can hide and show them.
        itemList = menu.findItem(R.id.item_Linear_Video);
        itemSearch = menu.findItem(R.id.item_Seach_Video);
        itemSort = menu.findItem(R.id.item_Sort_Video);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True unless the id is not one handled here, in which case the value comes from super.
        boolean check = true;
        int id = item.getItemId();
        if (id == R.id.item_Seach_Video) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            getActivity().startActivity(intent);
        } else {
            // After this dialog opens, the sort id also fails the next test and reaches its else
            // branch, so the value returned for sort comes from super.onOptionsItemSelected.
            if (id == R.id.item_Sort_Video)
                showDialogBySort();
            if (id == R.id.item_Linear_Video) {
                // Flips the saved mode and rebuilds the adapter; the menu item then shows the mode
                // to switch back to, e.g. after linear becomes grid it reads "List".
                int mode = SharePreferences.getModeLayout(getContext());
                if (mode == ModeLayout.Linear) {
                    item.setTitle("List");
                    item.setIcon(R.drawable.ic_action_view_as_list);
                    SharePreferences.setModeLayout(getContext(), ModeLayout.Grid);
                    setupLayoutRecyclerview();
                } else {
                    item.setTitle("Grid");
                    item.setIcon(R.drawable.ic_action_view_as_grid);
                    SharePreferences.setModeLayout(getContext(), ModeLayout.Linear);
                    setupLayoutRecyclerview();
                }
            } else check = super.onOptionsItemSelected(item);
        }
        return check;
    }

    private void showDialogBySort() {
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle("By Sort");

        // Indexes 0 to 3 match the cases in the listener below and the values returned by
        // getPositionItemChecked.
        CharSequence[] items = {" By Name ", " By Date ", " By Kind ", " By Size "};
        int positionItemChecked = getPositionItemChecked();
        // Picking a radio item only saves the sort field; the list is not re-sorted until
        // ASCENDING or DESCENDING is pressed.
        aler.setSingleChoiceItems(items, positionItemChecked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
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

        // The direction is saved before FileConnection.Sort is called, so the sort by saved mode
        // uses the new choice; the whole list is then redrawn.
        aler.setPositiveButton("ASCENDING", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePreferences.setModeDesOrAsc(getContext(), Mode_DesOrAsc.MODE_ASC);

                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
        });

        aler.setNegativeButton("DESCENDING", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePreferences.setModeDesOrAsc(getContext(), Mode_DesOrAsc.MODE_DES);

                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
        });
        aler.show();
    }

    /**
     * Maps the saved sort string back to its dialog index, e.g. MODE_BY_SIZE gives 3; a value that
     * matches no case leaves the default 0 (By Name).
     */
    private int getPositionItemChecked() {
        int position = 0;
        String modeSort = SharePreferences.getModeBySort(getContext());
        switch (modeSort) {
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

    // ListenerForAsyncTask
    @Override
    public void startAsyncTaskGetData() {
        // When the views do not exist yet nothing is changed, and onCreateView's initial state
        // already shows the spinner.
        if (recyclerView != null && viewLoading != null) {
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void FinishAsyncTaskGetData(List<FileMedia> mListFile) {
        // Appends to listFile and does not clear it, so any reload must clear the list first
        // (onDestroyActionMode does). Each file's duration is read here from its path before the
        // item is added.
        for (int i = 0; i < mListFile.size(); i++) {
            FileMedia fileMedia = mListFile.get(i);
            fileMedia.setDuration(HandleFile.getDuration(getContext(), fileMedia.getPath()));
            listFile.add(fileMedia);
        }

        // Sort list by the saved sort mode
        FileConnection.Sort(listFile, getContext());

        // Check Favorite (cập nhật lại tình trạng Yêu Thích)
        List<String> listFav = HandleDataSqlite.getListFavorite(getContext());

        // Compares every file path with every favorite path; it only ever sets the flag to true
        // and never clears it.
        for (int i = 0; i < listFile.size(); i++) {
            FileMedia fileMedia = listFile.get(i);
            for (int j = 0; j < listFav.size(); j++) {
                String path = listFav.get(j);
                if (path.equals(fileMedia.getPath())) {
                    listFile.get(i).setIsFavorite(true);
                }
            }
        }

        // Hides the spinner, lets testData pick the list or the empty text, then redraws the
        // adapter once for the whole loaded list.
        viewLoading.setVisibility(View.GONE);
        testData();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void ClickMore(ImageView imvMore, final int position) {
        // While the action mode is active, the more button does nothing.
        if (actionMode == null) {
            // fileMedia and position are made final so the popup listener, and the dialogs it
            // opens, can use them after this method returns.
            final FileMedia fileMedia = listFile.get(position);

            PopupMenu popup = new PopupMenu(getContext(), imvMore);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_popup_video, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    switch (itemId) {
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
     * "Yes" starts AsyncTaskDeleteFile with the file's path; the task hands the position back to
     * finishAsyncDeleteFile, which removes that row.
     */
    private void showDialogDeleteFile(final FileMedia fileMedia, final int position) {
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());

        aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFile));
        aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFile));
        aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AsyncTaskDeleteFile async = new AsyncTaskDeleteFile(position);
                async.setListenerAsyncTaskDeleteFile(FragmentRecent.this);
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

    private void showDialogRenameFile(final FileMedia fileMedia, boolean showNote, String noteText, final int position) {

        // The extension starts at the last dot, dot included. For example, "clip.webm" gives
        // "clip" and ".webm".
        final String fileName = fileMedia.getName().substring(0, fileMedia.getName().lastIndexOf('.'));
        // Both splits need a dot in the name: with none, lastIndexOf returns -1 and the substring
        // calls throw StringIndexOutOfBoundsException.
        final String endFile = fileMedia.getName().substring(fileMedia.getName().lastIndexOf('.'));

        AlertDialog.Builder alertDialogRenameFile = new AlertDialog.Builder(getContext());
        alertDialogRenameFile.setTitle(getContext().getString(R.string.titleDialog_ReameFile));

        // Prefilled with the name without its extension and fully selected on focus, so typing
        // replaces it while the extension is kept.
        final EditText edtFileName = new EditText(getContext());

        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);

        edtFileName.setHint("File Name");
        int color = getResources().getColor(R.color.colorSelver);
        edtFileName.setHintTextColor(color);
        edtFileName.setText(fileName);
        edtFileName.setSelectAllOnFocus(true);

        ll.addView(edtFileName);

        // On a rejected attempt the dialog is opened again with a note under the field saying why;
        // the same fileMedia and position are passed along.
        if (showNote) {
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
                // The input is trimmed before all checks, so " clip " counts as unchanged for
                // "clip.webm" and the dialog simply closes.
                String newNameFile = edtFileName.getText().toString().trim();
                boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);

                // Order of checks: an unchanged name does nothing, an empty name reopens with note
                // 1, a name that checkSpecialChar flags reopens with note 2, and anything else
                // starts the rename.
                if (!fileName.equals(newNameFile)) {
                    if (newNameFile.equals("")) {
                        String noteText = getContext().getString(R.string.noteText_1_DialogRename);
                        showDialogRenameFile(fileMedia, true, noteText, position);
                    } else {
                        if (checkSpecChar) {
                            String noteText = getContext().getString(R.string.noteText_2_DialogRename);
                            showDialogRenameFile(fileMedia, true, noteText, position);
                        } else {
                            // The folder part is the path minus the name's length. For path
                            // "/sdcard/Movies/clip.webm" and input "trip", this gives
                            // "/sdcard/Movies/" and the new path "/sdcard/Movies/trip.webm".
                            String rootPath = fileMedia.getPath().substring(0, fileMedia.getPath().length() - fileMedia.getName().length());
                            String filePathNew = rootPath + newNameFile + endFile;

                            // Stored in fields because finishRenameFile does not receive the
                            // paths; only the latest rename's paths are kept.
                            filePathFrom = fileMedia.getPath();
                            filePathTo = filePathNew;

                            AsyncTaskRenameFile async = new AsyncTaskRenameFile(filePathFrom, filePathTo, position);
                            async.setOnCompletionListener(FragmentRecent.this);
                            async.execute();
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

    /**
     * The size is read from the file when the dialog opens, while the duration is the value stored
     * when the list was loaded.
     */
    private void showDialogDetail(FileMedia fileMedia) {
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());

        aler.setTitle(getContext().getString(R.string.titleDialog_Detail));

        TextView tvDetail = new TextView(getContext());
        tvDetail.setPadding(50, 50, 50, 50);
        String content = "";
        content += "File name : " + fileMedia.getName() + "\n";
        content += "Path : " + fileMedia.getPath() + "\n";
        content += "File size : " + HandleFile.getSizeFile(fileMedia.getPath()) + "\n";
        content += "Duration : " + fileMedia.getDuration();

        // getDimension returns pixels, which are converted with Util.dpFromPx before being passed
        // to setTextSize.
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

    // Interface for delete file
    @Override
    public void finishAsyncDeleteFile(boolean deleteSuccessful, int position) {
        // The item is read at the reported position before the result is checked; on a failed
        // delete nothing changes and no message is shown.
        final FileMedia fileMedia = listFile.get(position);
        if (deleteSuccessful) {
            Toast.makeText(getContext(), R.string.str_Toast_deleteFileSuccess, Toast.LENGTH_SHORT).show();

            // Both the favorite and the recent rows are removed so the deleted file does not come
            // back on the next load.
            HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
            HandleDataSqlite.deleteRecent(getContext(), fileMedia);

            // Only this row is removed and animated; items after it move up one position.
            listFile.remove(position);
            adapter.notifyItemRemoved(position);
            testData();
        }
    }

    // For rename file
    @Override
    public void finishRenameFile(boolean successful, int position) {
        // A failed rename reopens the dialog with note 3, using the same file and position.
        FileMedia fileMedia = listFile.get(position);
        if (!successful) {
            String noteText = getContext().getString(R.string.noteText_3_DialogRemane);
            showDialogRenameFile(fileMedia, true, noteText, position);
        } else {
            // The new name and path are taken from filePathTo, not from the input text, so they
            // match the path the task was given.
            File file = new File(filePathTo);
            fileMedia.setName(file.getName());
            fileMedia.setPath(file.getAbsolutePath());

            // The SQLite rows are moved from the old path to the new one, favorite only when the
            // item is marked, recent only when a row exists.
            if (fileMedia.isFavorite())
                HandleDataSqlite.updateFavorite(getContext(), filePathFrom, filePathTo);

            if (HandleDataSqlite.checkRecentExists(getContext(), filePathFrom))
                HandleDataSqlite.updateRecent(getContext(), filePathFrom, filePathTo);

            listFile.set(position, fileMedia);

            // Only a sort by name can change the order after a rename, so only then is the whole
            // list re-sorted; otherwise only this row is redrawn.
            if (SharePreferences.getModeBySort(getContext()).equals(ModeSort.MODE_BY_NAME)) {
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            } else adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void ClickFavorite(final ImageView imvFav, int position) {
        final FileMedia fileMedia = listFile.get(position);

        boolean checkFav = HandleDataSqlite.checkFavoriteExists(getContext(), fileMedia.getPath());
        if (checkFav) {
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());

            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));
            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean successful = HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
                    if (successful) {
                        Toast.makeText(getContext(), R.string.str_Toast_DeleteFav_Success, Toast.LENGTH_SHORT).show();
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
        } else {
            boolean successful = HandleDataSqlite.addFavorite(getContext(), fileMedia);
            if (successful) {
                Toast.makeText(getContext(), R.string.str_Toast_AddFav_Success, Toast.LENGTH_SHORT).show();
                imvFav.setImageResource(R.mipmap.ic_favorite);
                fileMedia.setIsFavorite(true);
            }
        }
    }

    /**
     * Toggles the row in the adapter and shows the count as the title, e.g. "3 item". It uses
     * actionMode, so it must run after onCreateActionMode has set it.
     */
    private void myToggleSelection(int idx) {
        adapter.toggleSelection(idx);
        String title = adapter.getSelectedItemCount() + " item";
        actionMode.setTitle(title);
    }

    @Override
    public void ClickItem(View view, int position) {
        // In action mode a tap toggles the row; the select-all item shows "Deselect" only when
        // every row is selected, and clearing the last selection ends the mode.
        if (actionMode != null) {
            myToggleSelection(position);

            Log.e("FragmentRecent", adapter.getSelectedItemCount() + "   " + listFile.size());

            if (adapter.getSelectedItemCount() == listFile.size()) {
                menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
                menuItemSelectAll.setTitle("Deselect");
            } else {
                menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
                menuItemSelectAll.setTitle("Select All");
            }

            if (adapter.getSelectedItemCount() == 0) {
                actionMode.finish();
            }
        } else {
            FileMedia fileMedia = listFile.get(position);

            // Outside action mode a tap opens PlayVideoActivity with the path in the "FilePath"
            // extra.
            Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
            intent.putExtra("FilePath", fileMedia.getPath());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void ItemLongClickRecyclerView(View viewItem, int position) {
        // startSupportActionMode calls onCreateActionMode, which sets actionMode and
        // menuItemSelectAll before they are used below. A long press always toggles, so pressing a
        // selected row deselects it, and unlike ClickItem reaching zero selections leaves the mode
        // open.
        if (actionMode == null)
            ((AppCompatActivity) getActivity()).startSupportActionMode(this);
        myToggleSelection(position);

        if (adapter.getSelectedItemCount() == listFile.size()) {
            menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
            menuItemSelectAll.setTitle("Deselect");
        } else {
            menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
            menuItemSelectAll.setTitle("Select All");
        }
    }

    @Override
    public boolean onCreateActionMode(final android.support.v7.view.ActionMode mode, Menu menu) {
        // Both the mode and the select-all item are kept for the click callbacks that update the
        // title and icon later.
        actionMode = mode;

        mode.getMenuInflater().inflate(R.menu.menu_cab, menu);

        menuItemSelectAll = menu.findItem(R.id.item_selectAll_cab);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // The main action bar is hidden while the contextual bar is shown; onDestroyActionMode
        // shows it again.
        MainActivity.actionBar.hide();
        return true;
    }

    @Override
    public boolean onActionItemClicked(final android.support.v7.view.ActionMode mode, final MenuItem item) {
        int id = item.getItemId();
        // Bulk delete removes only the selected files' recent rows in SQLite; the files stay on
        // disk. listFile is not edited here: hasDelete and finish() lead onDestroyActionMode to
        // reload it.
        if (id == R.id.item_delete_cab) {
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());

            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));
            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<Integer> listPosiSelected = adapter.getSelectedItems();

                    for (int i = 0; i < listPosiSelected.size(); i++) {
                        FileMedia fileMedia = listFile.get(listPosiSelected.get(i));
                        HandleDataSqlite.deleteRecent(getContext(), fileMedia);
                    }

                    hasDelete = true;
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

        // When all rows are already selected, this clears them and ends the mode; otherwise it
        // selects all and sets the title, e.g. "5item" for five rows.
        if (id == R.id.item_selectAll_cab) {
            boolean isSelectAll = false;
            if (adapter.getSelectedItemCount() == listFile.size())
                isSelectAll = true;

            if (isSelectAll) {
                adapter.clearSelections();
                item.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
                item.setTitle("Select All");
                mode.finish();
            } else {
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
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        MainActivity.actionBar.show();
        actionMode = null;
        adapter.clearSelections();

        if (hasDelete) {
            listFile.clear();
            AsyncTaskLoadFileFromSqlite asyncTaskLoadFileFromSqlite = new AsyncTaskLoadFileFromSqlite(getContext(), AsyncTaskLoadFileFromSqlite.Recent);
            asyncTaskLoadFileFromSqlite.setListenerAsyncTask(this);
            asyncTaskLoadFileFromSqlite.execute();
        }
        hasDelete = false;
    }

    /**
     * Static, and needs onCreateOptionsMenu to have run first; otherwise the three item fields are
     * still null.
     */
    public static void drawerOpen() {
        itemSort.setVisible(false);
        itemSearch.setVisible(false);
        itemList.setVisible(false);
    }

    /**
     * Shows again the three items that drawerOpen hid.
     */
    public static void drawerClose() {
        itemSort.setVisible(true);
        itemSearch.setVisible(true);
        itemList.setVisible(true);
    }

}

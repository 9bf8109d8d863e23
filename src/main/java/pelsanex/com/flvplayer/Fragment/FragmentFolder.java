/*
 * Keeps one current folder path, starting at the external storage root, and loads its entries with
 * a fresh AsyncTaskLoadFolder. The task's start and finish callbacks swap a loading view for the
 * list. A folder row reloads with that folder's path and a video row opens PlayVideoActivity.
 * openParentFolder lets the activity's Back climb one level at a time until the root.
 */
package pelsanex.com.flvplayer.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelsanex.com.flvplayer.Adapter.AdapterRecycFolder;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskLoadFolder;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskGetData;
import pelsanex.com.flvplayer.Interface.ListenerClickItemPath;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.R;
import pelsanex.com.flvplayer.Root.PlayVideoActivity;

/**
 * Browses external storage one folder at a time, starting at its root: a folder row opens that
 * folder here, a video row plays it.
 */
public class FragmentFolder extends Fragment implements ListenerAsyncTaskGetData, ListenerClickItemPath {

    private RecyclerView recyclerView;
    private View viewLoading;
    private AdapterRecycFolder adapter;
    /**
     * Shared with the adapter by reference, so it is refilled in place rather than replaced.
     */
    List<FileMedia> listFile = new ArrayList<>();
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * A field of the fragment, so when the view is recreated, onCreateView reloads this folder
     * rather than the root.
     */
    private String currentPath = rootPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_Folder);
        viewLoading = view.findViewById(R.id.layoutLoading_Folder);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AdapterRecycFolder(getContext(), listFile);
        adapter.setListenerClickItemPath(this);
        recyclerView.setAdapter(adapter);

        loadFolder(currentPath);
        return view;
    }

    private void loadFolder(String path) {
        // Set before the load finishes, so a Back pressed during loading climbs from the requested
        // folder.
        currentPath = path;
        // A new task each time, since an AsyncTask can execute only once.
        AsyncTaskLoadFolder asyncTaskLoadFolder = new AsyncTaskLoadFolder();
        asyncTaskLoadFolder.setListenerAsyncTask(this);
        asyncTaskLoadFolder.execute(path);
    }

    /**
     * Opens the parent of the shown folder; false at the root, where Back leaves as usual.
     */
    public boolean openParentFolder() {
        // Compares strings, so the climb stops only when the path equals the root exactly: from
        // <root>/Movies/Clips, two Backs reach the root and the third returns false.
        if (currentPath.equals(rootPath)) {
            return false;
        }
        loadFolder(new File(currentPath).getParent());
        return true;
    }

    @Override
    public void startAsyncTaskGetData() {
        recyclerView.setVisibility(View.GONE);
        viewLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void FinishAsyncTaskGetData(List<FileMedia> mListFile) {
        // clear and addAll keep the adapter's list object; assigning a new list would leave the
        // adapter showing the old entries.
        listFile.clear();
        listFile.addAll(mListFile);
        viewLoading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void ClickItemPath(View view, int position) {
        FileMedia fileMedia = listFile.get(position);
        if (fileMedia.isFolder()) {
            loadFolder(fileMedia.getPath());
        } else {
            Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
            // The player receives the path under the key "FilePath".
            intent.putExtra("FilePath", fileMedia.getPath());
            getActivity().startActivity(intent);
        }
    }
}

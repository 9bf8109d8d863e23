package pelsanex.com.flvplayer.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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

import pelsanex.com.flvplayer.Adapter.AdapterRecycVideo;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskDeleteFile;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskLoadFile;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskRenameFile;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskDeleteFile;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskGetData;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskRenameFile;
import pelsanex.com.flvplayer.Interface.ListenerClickImage;
import pelsanex.com.flvplayer.Interface.ListenerItemClickRecyclerView;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.R;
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
 * Lists the videos found on the device in a RecyclerView. It reacts to the loader, delete and
 * rename tasks through their listener callbacks and to item, "more" and favorite taps from the
 * adapter. listFile is the single list that every callback indexes by position.
 */
public class FragmentVideo extends Fragment implements ListenerAsyncTaskGetData,ListenerItemClickRecyclerView,ListenerClickImage
,ListenerAsyncTaskDeleteFile,ListenerAsyncTaskRenameFile
{
	/**
	 * These are static so drawerOpen and drawerClose can reach them without an instance. They stay
	 * null until onCreateOptionsMenu has run, and calling either drawer method before that throws
	 * a NullPointerException.
	 */
	public static MenuItem itemList;
	public static MenuItem itemSearch;
	public static MenuItem itemSort;
	private AdapterRecycVideo adapter;
	private RecyclerView recyclerView;
	private View viewLoading;
	List<FileMedia> listFile = new ArrayList<>();
	/**
	 * These hold the paths of the most recent rename, because finishRenameFile reads them back.
	 * Starting a second rename before the first reports back overwrites them.
	 */
	private String filePathFrom = "";
	private String filePathTo  = "";

	/**
	 * The loading task starts here, before any view exists. This is why startAsyncTaskGetData
	 * checks recyclerView for null, and why onCreateView shows the loading view first.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without setHasOptionsMenu(true), onCreateOptionsMenu is never called, and the static
		// MenuItems stay null.
		super.onCreate(savedInstanceState);

		// Set MenuItem
		setHasOptionsMenu(true);

		// ArrayList to store the path of each storage
		List<String> listPath = new ArrayList<>();

		// Storage path for the movie folder
		String pathMovies = Environment.getExternalStorageState() + "/" + Environment.DIRECTORY_MOVIES;

		// Storage path for the DCIM folder
		String pathCamera = Environment.getExternalStorageState() + "/" + Environment.DIRECTORY_DCIM;

		// The device's external storage directory
		String pathSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

		// Save the 3 locations of storage
		listPath.add(pathCamera);
		listPath.add(pathMovies);
		listPath.add(pathSdcard);

		// Run an AsyncTask to retrieve 'video' from all 3 storage locations
		AsyncTaskLoadFile asyncTaskLoadFile = new AsyncTaskLoadFile();
		asyncTaskLoadFile.setListenerAsyncTask(this);
		asyncTaskLoadFile.execute(listPath);
	}

	// Initialize 'View' of Fragment
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_video, container, false);
		// Initialize a RecyclerView on the Fragment placed
		recyclerView = view.findViewById(R.id.recyclerView_Video);
		// Initialize the 'Loading' on the Fragment placed
		viewLoading = view.findViewById(R.id.layoutLoading_Video);
		// Call the method to initialize the layout for 'RecyclerView'
		setupLayoutRecyclerview();

		// The list stays hidden until FinishAsyncTaskGetData swaps these two visibilities.
		viewLoading.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);

		return view;
	}

	// Method to initialize the layout for 'RecyclerView'
	private void setupLayoutRecyclerview()  {

		// Get Mode on SharePreferences
		int modeLayout = SharePreferences.getModeLayout(getContext());

		// If Mode is linear (1)
		if(modeLayout == ModeLayout.Linear){

			// Create 'LinearLayoutManager'
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
			// Set LayoutManager cho RecyclerView
			recyclerView.setLayoutManager(layoutManager);
			// Create 'AdapterRecycVideo'
			adapter = new AdapterRecycVideo(getContext(),listFile,ModeLayout.Linear);
			// Add interface
			adapter.setListenerItemClickRecyclerView(this);
			adapter.setListenerClickImage(this);
			// Set Adapter for recyclerView
			recyclerView.setAdapter(adapter);
		}else{

			// Get the number of columns that need to be displayed based on the screen size of the phone
			int colum = Util.getColums(getContext());
			// Create 'GridLayoutManager'
			GridLayoutManager layoutManager = new GridLayoutManager(getContext(),colum);
			// Mode 1 means linear, and any other stored value falls through to the grid. Each call
			// builds a new adapter over the same listFile, so switching layouts keeps the loaded
			// data.
			recyclerView.setHasFixedSize(true);
			// Set Layout manager for recyclerView
			recyclerView.setLayoutManager(layoutManager);
			// Create 'AdapterRecycVideo'
			adapter = new AdapterRecycVideo(getContext(),listFile,ModeLayout.Grid);
			// Add interface
			adapter.setListenerItemClickRecyclerView(this);
			adapter.setListenerClickImage(this);
			// Set Adapter for recyclerView
			recyclerView.setAdapter(adapter);
		}
	}

	// Initialize 'menu' cho Fragment
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Inflate the main menu
		getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);

		// Take item Linear
		MenuItem item = menu.findItem(R.id.item_Linear_Video);

		// Set up the Title / Icon with the State of LayoutManager for RecyclerView
		if(SharePreferences.getModeLayout(getContext()) == ModeLayout.Linear){

			// The title and icon name the layout the item will switch to, not the current one.
			// Linear mode therefore shows "Grid".
			item.setTitle("Grid");
			item.setIcon(R.drawable.ic_action_view_as_grid);
		}else{

			item.setTitle("List");
			item.setIcon(R.drawable.ic_action_view_as_list);
		}

		// Initialize  'MenuItem' for later reference
		itemList = menu.findItem(R.id.item_Linear_Video);
		itemSearch = menu.findItem(R.id.item_Seach_Video);
		itemSort = menu.findItem(R.id.item_Sort_Video);
	}

	// Handle the event when an item is selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean returnValue = true;
		int id = item.getItemId();

		if (id == R.id.item_Seach_Video) {

			// Initialize Intent and start SearchActivity
			Intent intent = new Intent(getActivity(),SearchActivity.class);
			getActivity().startActivity(intent);
		}else {

			// The sort item is not the layout item, so it also reaches the final else below. Its
			// return value then comes from super.
			if(id == R.id.item_Sort_Video){
				// Call to the method show DiaLog
				showDialogBySort();
			}
			if (id == R.id.item_Linear_Video) {

				// Get Mode on SharePreferences
				int mode = SharePreferences.getModeLayout(getContext());

				// If 'Mode' is linear (1)
				if (mode == ModeLayout.Linear) {

					// Set Title vs Icon for items on MenuItem and set grid Mode for SharePreferences
					item.setTitle("List");
					item.setIcon(R.drawable.ic_action_view_as_list);
					// The new mode is saved before setupLayoutRecyclerview runs, because that
					// method reads it back from SharePreferences.
					SharePreferences.setModeLayout(getContext(),ModeLayout.Grid);
					// Called initialize the layout for recyclerView method
					setupLayoutRecyclerview();
				} else {

					// Set Title vs Icon for items on MenuItem and set linear Mode for SharePreferences
					item.setTitle("Grid");
					item.setIcon(R.drawable.ic_action_view_as_grid);
					SharePreferences.setModeLayout(getContext(),ModeLayout.Linear);
					// Called initialize the layout for recyclerView method
					setupLayoutRecyclerview();
				}
			} else {

				// Otherwise handle the default behavior in onOptionsItemSelected
				returnValue = super.onOptionsItemSelected(item);
			}
		}

		return returnValue;
	}

	// Method that shows a Dialog with sort type
	private void showDialogBySort(){

		// Create a DiaLog to declare
		AlertDialog.Builder alertDialogBySort = new AlertDialog.Builder(getContext());
		alertDialogBySort.setTitle("By Sort");

		// A list that stores the sort items in DiaLog
		CharSequence[] items = {" By Name "," By Date "," By Kind "," By Size "};

		// Get the position of the item that is highlighted
		int positionItemChecked = getPositionItemChecked();

		// Create a single choice list of sort modes
		alertDialogBySort.setSingleChoiceItems(items, positionItemChecked, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking a sort key only saves it. The list is re-sorted only when ASCENDING or
				// DESCENDING is pressed. The key strings must match getPositionItemChecked and
				// finishRenameFile exactly: "BY NAME" uses a space, while the others use
				// underscores.
				switch (which) {

					case 0:
						SharePreferences.setModeBySort(getContext(),ModeSort.MODE_BY_NAME);
						break;

					case 1:
						SharePreferences.setModeBySort(getContext(),ModeSort.MODE_BY_DATE);
						break;

					case 2:
						SharePreferences.setModeBySort(getContext(),ModeSort.MODE_BY_KIND);
						break;

					case 3:
						SharePreferences.setModeBySort(getContext(),ModeSort.MODE_BY_SIZE);
						break;
				}
			}
		});

		// Mode Sort "Ascending"
		alertDialogBySort.setPositiveButton("ASCENDING", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Save mode into SharePreferences
				SharePreferences.setModeDesOrAsc(getContext(),Mode_DesOrAsc.MODE_ASC);
				// And call to the method to sort
				FileConnection.Sort(listFile,getContext());
				// Notify the 'Adapter' that the data 'listFile' has changed
				adapter.notifyDataSetChanged();
			}
		});

		// Mode Sort "Descending"
		alertDialogBySort.setNegativeButton("DESCENDING", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Save mode into SharePreferences
				SharePreferences.setModeDesOrAsc(getContext(),Mode_DesOrAsc.MODE_DES);
				// And call to the method to sort
				FileConnection.Sort(listFile,getContext());
				// Notify the 'Adapter' that the data 'listFile' has changed
				adapter.notifyDataSetChanged();
			}
		});

		// Show DiaLog
		alertDialogBySort.show();
	}

	// Get location of sort type
	private int getPositionItemChecked(){

		// The default position
		int position = 0;

		// Read the mode from SharePreferences
		String modeSort = SharePreferences.getModeBySort(getContext());

		// Look for a position of the mode in the sort list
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

	/*------------------------------------------------------

	   IMPLEMENT INTERFACE  : ListenerAsyncTaskGetData

	------------------------------------------------------*/
	@Override
	public void startAsyncTaskGetData() {

		if(recyclerView != null){

			recyclerView.setVisibility(View.GONE);
			viewLoading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void FinishAsyncTaskGetData(List<FileMedia> mListFile) {

		// Lap list the returned result mlistFile{list} into the listFile{list} List that is declared
		for(int i=0;i<mListFile.size();i++){
			FileMedia fileMedia = mListFile.get(i);
			String duration = HandleFile.getDuration(getContext(),fileMedia.getPath());
			fileMedia.setDuration(duration);
			listFile.add(fileMedia);
		}

		// Method call sort files
		FileConnection.Sort(listFile,getContext());

		// Lấy dữ liệu trong bảng "Favorite"
		List<String> listFav = HandleDataSqlite.getListFavorite(getContext());

		// Lay cac item giong nhau trong 2 bang
		for(int i=0;i<listFile.size();i++){
			FileMedia fileMedia = listFile.get(i);

			for(int j=0; j<listFav.size();j++){
				String path = listFav.get(j);
				if(path.equals(fileMedia.getPath())){
					listFile.get(i).setIsFavorite(true);
				}
			}
		}

		// This assumes onCreateView has already run, because recyclerView is used here without a
		// null check.
		recyclerView.setVisibility(View.VISIBLE);
		viewLoading.setVisibility(View.GONE);

		if(adapter !=null){
			adapter.notifyDataSetChanged();
		}
	}

	// Handle_click_icon_Popup
	@Override
	public void ClickMore(ImageView imvMore, final int position) {

		// The position is captured when the popup opens, and it travels on to the delete and
		// rename tasks. The list must not be reordered or shrunk before those tasks report back.
		final FileMedia fileMedia = listFile.get(position);

		// Call the method to create PopupMenu
		PopupMenu popup = new PopupMenu(getContext(), imvMore);

		// Get the MenuInflater of the PopupMenu
		MenuInflater inflater = popup.getMenuInflater();

		// Inflate the menu resource into the PopupMenu
		inflater.inflate(R.menu.menu_popup_video, popup.getMenu());

		// Handle the event when its items are selected
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// Handle_event_when_selecting_item_menu
				int itemId = item.getItemId();

				switch (itemId){

					case R.id.itempopup_delete:
						showDialogDeleteFile(fileMedia,position);
						break;

					case R.id.itempopup_rename:
						showDialogRenameFile(fileMedia,false,"",position);
						break;

					case R.id.itempopup_share:
						Util.intentShareVideo(getContext(),fileMedia.getPath());
						break;

					case R.id.itempopup_detail:
						showDialogDetail(fileMedia);
						break;
				}
				return true;
			}
		});
		// show PopupMenu
		popup.show();
	}

	// Show a Dialog when item Delete is selected
	private void showDialogDeleteFile(final FileMedia fileMedia, final int position){

		// Create a DiaLog Yes / No
		AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
		aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFile));
		aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFile));
		aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Create an AsyntTask to delete a file
				AsyncTaskDeleteFile async = new AsyncTaskDeleteFile(position);
				// Set interface for to AsyncTask
				async.setListenerAsyncTaskDeleteFile(FragmentVideo.this);
				// Run AsyncTask and submit the path of the file to be deleted
				async.execute(fileMedia.getPath());
			} });

		aler.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		aler.show();
	}

	// Show a DiaLog allows you to edit the name of the file
	private void showDialogRenameFile(final FileMedia fileMedia, boolean showNote,String noteText, final int position) {

		// Take FileName and its extension, from the last dot
		final String fileName = fileMedia.getName().substring(0, fileMedia.getName().lastIndexOf('.'));
		final String endFile = fileMedia.getName().substring(fileMedia.getName().lastIndexOf('.'));

		// Create Dialog
		AlertDialog.Builder alertDialogRenameFile = new AlertDialog.Builder(getContext());
		alertDialogRenameFile.setTitle(getContext().getString(R.string.titleDialog_ReameFile));

		// Create an EditText to enter the FileName
		final EditText edtFileName = new EditText(getContext());

		// Create a LinearLayout and Set up to 'Dialog'
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.VERTICAL);

		edtFileName.setHint("File Name");
		int color = getResources().getColor(R.color.colorSelver);
		edtFileName.setHintTextColor(color);
		edtFileName.setText(fileName);
		edtFileName.setSelectAllOnFocus(true);
		// Add to the EditText
		ll.addView(edtFileName);

		if(showNote){
			TextView tvNote = new TextView(getContext());
			// The note is shown only when the dialog is reopened after a rejected name or a failed
			// rename.
			tvNote.setGravity(4);
			int colorText = getResources().getColor(R.color.colorNoteText);
			tvNote.setTextColor(colorText);
			tvNote.setText(noteText);
			ll.addView(tvNote);
		}

		// Set the View for the Dialog
		alertDialogRenameFile.setView(ll);

		// Set the button click event Rename
		alertDialogRenameFile.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Take the new name of the file
				String newNameFile = edtFileName.getText().toString().trim();

				// Test if the file name has special characters
				boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);

				// Continue only if the name differs from the current one
				if(!fileName.equals(newNameFile)){

					// If the File Name is empty
					if(newNameFile.equals("")){
						// Again
						String noteText = getContext().getString(R.string.noteText_1_DialogRename);
						// An invalid name reopens this same dialog with a note. The list position
						// travels along with it.
						showDialogRenameFile(fileMedia,true,noteText,position);

					}else if(checkSpecChar){ // Ten File ton tai ky tu dac bieu

						// Again
						String noteText = getContext().getString(R.string.noteText_2_DialogRename);
						showDialogRenameFile(fileMedia,true,noteText,position);
					}else{

						// Take the path
						String rootPath = fileMedia.getPath().substring(0, fileMedia.getPath().length() - fileMedia.getName().length());
						String filePathNew = rootPath + newNameFile + endFile;

						// Save the old and new paths for the rename
						filePathFrom = fileMedia.getPath();
						filePathTo   = filePathNew;

						// Create an AsyncTask for to rename
						AsyncTaskRenameFile async = new AsyncTaskRenameFile(filePathFrom,filePathTo,position);
						// Set interface for to AsyncTask
						async.setOnCompletionListener(FragmentVideo.this);
						// Run AsyncTask
						async.execute();
					}
				}
			}
		});

		// Cancel Button
		alertDialogRenameFile.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// Show Dialog
		alertDialogRenameFile.show();
	}

	// Show Dialog File Infomation
	private void showDialogDetail(FileMedia fileMedia){

		// COntent here will be displayed on textView
		String content = "";

		// Create a DiaLog
		AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
		aler.setTitle(getContext().getString(R.string.titleDialog_Detail));

		// Create a TextView to display information
		TextView tvDetail = new TextView(getContext());
		tvDetail.setPadding(50, 50, 50, 50);

		// The constituents of 'String content' will be the values to be displayed on 'TextView'
		content += "File name : " + fileMedia.getName() + "\n";
		content += "Path : " + fileMedia.getPath() + "\n";
		content += "File size : " + HandleFile.getSizeFile(fileMedia.getPath())+ "\n";
		content += "Duration : " + fileMedia.getDuration();

		// Display
		tvDetail.setText(content);
		// getDimension returns pixels, and they are converted here before setTextSize, which takes
		// its size in sp by default.
		float size = Util.dpFromPx(getContext(),getContext().getResources().getDimension(R.dimen.textsize_Detail));
		tvDetail.setTextSize(size);

		aler.setView(tvDetail);

		aler.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}});
		aler.show();
	}

	// Settings_Favorite
	@Override
	public void ClickFavorite(final ImageView imvFav, int position) {

		// The favorite state is read from the database here, not from the isFavorite flag on the
		// item. Removing a favorite asks for confirmation, while adding one happens at once.
		final FileMedia fileMedia = listFile.get(position);
		// Check if the FileMedia favorite exists in the SqliteDababase
		boolean checkFav = HandleDataSqlite.checkFavoriteExists(getContext(),fileMedia.getPath());

		// If so, show a DiaLog to confirm Delete'Favorite
		if(checkFav){

			// Create a DiaLog to declare
			AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
			aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
			aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));

			aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Then call the method delete
					boolean successful = HandleDataSqlite.deleteFavorite(getContext(),fileMedia);

					// If successful show Toast.
					if(successful){
						Toast.makeText(getContext(),R.string.str_Toast_DeleteFav_Success,Toast.LENGTH_SHORT).show();
						// The icon changes only when the database call reports success.
						imvFav.setImageResource(R.mipmap.ic_non_favorite);
						fileMedia.setIsFavorite(false);
					}
				} });
			aler.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}});
			aler.show();
		}else{ // Neu khong ton tai trong bang "HandleDataSqlite"

			// Call the method add Favorite
			boolean successful = HandleDataSqlite.addFavorite(getContext(),fileMedia);

			if(successful){
				Toast.makeText(getContext(),R.string.str_Toast_AddFav_Success,Toast.LENGTH_SHORT).show();
				imvFav.setImageResource(R.mipmap.ic_favorite);
				fileMedia.setIsFavorite(true);
			}
		}
	}

	// Settings_and_Play_Video_when_Click_RecycltView
	@Override
	public void ClickItem(View view, int position) {

		FileMedia fileMedia = listFile.get(position);

		Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
		intent.putExtra("FilePath",fileMedia.getPath());
		getActivity().startActivity(intent);
	}


	/*------------------------------------------------------

	   IMPLEMENT INTERFACE  : ListenerAsyncTaskDeleteFile

	------------------------------------------------------*/

	@Override
	public void finishAsyncDeleteFile(boolean deleteSuccessful,int position) {

		// Take FileMedia at the position
		FileMedia fileMedia = listFile.get(position);

		// If the Delete operation is successful
		if(deleteSuccessful){

			// Show Toast_deleteFileSuccess
			Toast.makeText(getContext(),R.string.str_Toast_deleteFileSuccess,Toast.LENGTH_SHORT).show();
			// Delete when Favorite exists in Favorite list
			HandleDataSqlite.deleteFavorite(getContext(),fileMedia);
			// Remove Recent files in Database
			HandleDataSqlite.deleteRecent(getContext(),fileMedia);
			// Remove FileMedia on the DataList
			listFile.remove(position);
			// Remove FileMedia on the Interface
			adapter.notifyItemRemoved(position);
		}
	}

	/*------------------------------------------------------

	   IMPLEMENT INTERFACE  : ListenerAsyncTaskRenameFile

	------------------------------------------------------*/

	@Override
	public void finishRenameFile(boolean successful,int position) {

		// Collect data
		FileMedia fileMedia = listFile.get(position);


		// A failed rename reopens the dialog with an error note for the same item.
		if(!successful){ // Fail

			String noteText = getContext().getString(R.string.noteText_3_DialogRemane);
			// The re-show Dialog to rename, with an error note
			showDialogRenameFile(fileMedia,true,noteText,position);

		}else{ // Success

			// The name and path are taken from filePathTo, so this relies on the fields still
			// holding this rename's paths.
			File file = new File(filePathTo);
			fileMedia.setName(file.getName());
			fileMedia.setPath(file.getAbsolutePath());

			// Only items flagged as favorites update the favorite table. The recent table is
			// checked directly by the old path.
			if(fileMedia.isFavorite()){
				HandleDataSqlite.updateFavorite(getContext(),filePathFrom,filePathTo);
			}

			if(HandleDataSqlite.checkRecentExists(getContext(),filePathFrom)){
				HandleDataSqlite.updateRecent(getContext(),filePathFrom,filePathTo);
			}
			// Thay doi tren interface
			listFile.set(position,fileMedia);

			// If the 'mode' is by name we need to rearrange the list
			String modeSort = SharePreferences.getModeBySort(getContext());
			// A new name can move the item under name sorting, so the list is re-sorted and fully
			// refreshed. Under the other sort keys the name does not affect order, and only the
			// one row is refreshed.
			if(modeSort.equals(ModeSort.MODE_BY_NAME)){
				FileConnection.Sort(listFile,getContext());
				adapter.notifyDataSetChanged();
			}else{
				// Change an item on the interface
				adapter.notifyItemChanged(position);
			}
		}
	}


	/**
	 * The sort, search and layout actions are hidden while the drawer is open. drawerClose shows
	 * them again.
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

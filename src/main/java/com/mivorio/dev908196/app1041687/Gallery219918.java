/*
 * Shows bundled asset photos in a grid of square tiles, opens a detail screen on tap, and offers a
 * long-press menu to set a photo as wallpaper or share it. PhotoAdapter and its view holders build
 * that menu with group 1 for wallpaper, group 3 for share and the adapter position as item id, and
 * onContextItemSelected routes the choice back here. Wallpaper passes a storage-permission check,
 * then setWallpaper copies the asset into a Pictures subfolder, registers it in the media store
 * and hands it to a "set as" chooser, falling back to WallpaperManager. The wallpaperPending flag
 * is shared with a receiver registered in onCreate and unregistered in onDestroy, which shows a
 * success toast after a wallpaper change this screen started.
 */
package com.mivorio.dev908196.app1041687;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery219918 extends MivorioActivity implements OnPhotoClickListener {
	/**
	 * Static so the static nested view holder can read it when deciding whether to attach a
	 * context menu.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Decided once per process from the build flags; read by both the menu builder and the menu
	 * handler.
	 */
	private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	private static MivorioActivity.AdsHelper adsHelper = new MivorioActivity.AdsHelper();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	int permissionRequestCode;
	/**
	 * Kept in a field because onRequestPermissionsResult receives only the request code, not the
	 * position.
	 */
	private int pendingItemId; // item position waiting for the permission result
	int configId = -1;
	private int lastIndex = -1;

	/**
	 * Set just before WallpaperManager.setStream, cleared on failure or by WallpaperSetReceiver
	 * once it has shown its toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private int itemSize = 0;
	private int spanCount = 0;
	// 0 = list, 1 = grid
	private int layoutType = 1;

	private Uri prepareImageUri(final int item, final boolean isWallpaper)
	{
		Uri fileUri = null;
		Uri parsedUri = null;
		File file = null;

		String photoPath = getPhotoPath(item);
		String sourceFile = "";
		String extension = "";

		if (photoPath != "")
		{
			parsedUri = Uri.parse(photoPath);
			if (parsedUri != null)
			{
				sourceFile = parsedUri.getLastPathSegment();
				// The extension keeps its dot: "beach.png" gives ".png".
				extension = sourceFile.substring(sourceFile.lastIndexOf("."));
				if (isWallpaper)
				{
					if (sourceFile == null || "".equals(sourceFile))
					{
						sourceFile = "wallpaper";
						extension = ".jpg";
					}
					else
					{
						extension = sourceFile.substring(sourceFile.lastIndexOf("."));
						sourceFile = "wallpaper";
					}
				}
				else
				{
					if (sourceFile == null || "".equals(sourceFile))
					{
						sourceFile = "image";
						extension = ".jpg";
					}
				}
				File destinationFolder;

				// Before Froyo there is no public-directory call, so the same path is built by
				// hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destinationFolder = new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper iPhone 11");
				} else {
					destinationFolder = new File(
							Environment.getExternalStorageDirectory() + File.separator +
									Environment.DIRECTORY_PICTURES + File.separator + "Wallpaper iPhone 11");
				}
				// If the folder cannot be created, the FileOutputStream in copyAssetToFile throws
				// an IOException, which the catch below handles.
				if (!destinationFolder.exists()) {
					destinationFolder.mkdirs();
				}

				String filePathname = destinationFolder.getAbsolutePath();
				String uniqueFilePathname = filePathname;
				if (filePathname != null)
				{
					uniqueFilePathname = uniqueFileUri(filePathname, sourceFile, extension);
				}
				if (uniqueFilePathname != null)
				{
					fileUri = Uri.parse(uniqueFilePathname);
					if (fileUri != null)
					{
						file = new File(fileUri.getPath());
					}
				}
				if (file != null)
				{
					try
					{
						// get the image from assets
						copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
						// tell Android that a new image has been created
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						// Without the scan broadcast, gallery apps and the media store would not
						// list the new file.
						sendBroadcast(mediaScanIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// A partial copy is removed, so no truncated image is handed on.
						file.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}

				}
			}

		}
		return fileUri;
	}


	private static String uniqueFileUri(String folder, String filePrefix, final String extension)
	{
		String filename = filePrefix + extension;
		File file = new File(folder, filename);
		int i = 0;
		// append a counter until the name is free
		while (file.exists())
		{
			filename = filePrefix + (++i) + extension;
			file = new File(folder, filename);
		}
		return "file://" + folder + File.separator + filename;
	}

	/**
	 * Streams the asset to the file in 8 KB chunks; any IOException is printed and rethrown so
	 * prepareImageUri can delete the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File toFile) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;

		try
		{

			in            = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(toFile));

			byte[] buf = new byte[8192];
			int len;
			// read returns -1 only at end of stream; a shorter count just writes that many bytes.
			while ((len = in.read(buf)) != -1)
			{
				out.write(buf, 0, len);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				// Closing the buffered output flushes its last partial chunk, so an error here
				// also means the file may be incomplete.
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a list position to an asset path through the photo_files string array; an empty entry
	 * yields "", which callers treat as "no photo". The position must lie inside that array.
	 */
	private String getPhotoPath(int itemPosition)
	{
		String photoPath = "";
		String[] photoIndexFiles = getResources().getStringArray(R.array.Gallery219918_photo_files);
		if (!"".equals(photoIndexFiles[itemPosition]))
		{
			photoPath = "Gallery219918/gallery_1041687_908196_219918/" + photoIndexFiles[itemPosition];
		}
		return photoPath;
	}

	/**
	 * From Gingerbread on, or when WallpaperHelper supports attach data, the photo is copied out,
	 * given a media-store content Uri and offered to an ACTION_ATTACH_DATA chooser. Otherwise the
	 * asset stream is written straight to the system wallpaper.
	 */
	private void setWallpaper(final int itemPosition)
	{

		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData())
			{
				if (wallpaperEnabled)
				{
					String photoPath = getPhotoPath(itemPosition);
					if (photoPath != "")
					{
						Uri wallpaperUri = prepareImageUri(itemPosition, wallpaperEnabled);
						File file = new File(wallpaperUri.getPath());
						String absolutePath = file.getAbsolutePath();
						// Looks up an existing media-store row by its DATA path so a row is reused
						// instead of inserted twice.
						String[] projection = new String[]{MediaStore.Images.Media._ID};

						// Match on the file path
						String selection = MediaStore.Images.Media.DATA + "=? ";
						String[] selectionArgs = new String[]{absolutePath};
						Cursor query = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
						Uri result = null;
						if (query != null && query.moveToFirst())
						{
							// The image is already known to the media store
							int id = query.getInt(query.getColumnIndex(MediaStore.Images.Media._ID));
							result = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						}
						else if (file.exists())
						{
							// A new row is inserted with only the path; it is added only when the
							// copied file really exists.
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, absolutePath);
							result = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						// The cursor is closed whichever branch produced the result.
						if (query != null)
						{
							query.close();
						}
						if (result != null)
						{
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(result, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The grant flags let the app that handles the chooser read the
							// content Uri.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try
							{
								startActivity(chooser);
							}
							catch (ActivityNotFoundException ex)
							{
								// Reached only when no app can handle the chooser; the helper's
								// handler wins over a direct WallpaperManager write.
								if (WallpaperHelper.hasAlternativeHandler())
								{
									WallpaperHelper.openAlternativeHandler(this);
								}
								else
								{
									try
									{
										if (photoPath != "")
										{
											try
											{
												wallpaperPending = true; // checked when the wallpaper-changed broadcast arrives
												InputStream is = getResources().getAssets().open(photoPath);
												WallpaperManager manager = WallpaperManager.getInstance(this);
												// The inner finally closes the asset stream even
												// when setStream throws.
												try { manager.setStream(is); } finally { is.close(); }
											}
											catch (IOException e)
											{
												wallpaperPending = false; // Wallpaper not set
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}
									catch (NullPointerException e)
									{
									}
								}
							}
						}
					}
				}
			}
			else
			{

				// Older platforms without attach-data support skip the file copy and media store
				// entirely.
				String photoPath = getPhotoPath(itemPosition);
				if (photoPath != "")
				{
					try
					{
						wallpaperPending = true; // checked when the wallpaper-changed broadcast arrives
						InputStream is = getResources().getAssets().open(photoPath);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						try { manager.setStream(is); } finally { is.close(); }
					}
					catch (IOException e)
					{
						wallpaperPending = false; // Wallpaper not set
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Opens the detail screen, found by class name at run time, passing the tapped position as
	 * "index_position". CLEAR_TOP brings back an existing instance rather than stacking another;
	 * if the class cannot be loaded the tap does nothing.
	 */
	@Override
	public final void onItemClick(final int itemPosition)
	{
		Class<?> toOpen = null;
		try
		{
			toOpen = Class.forName("com.mivorio.dev908196.app1041687.Gallery219918_Content");
			Intent intent = new Intent(this, toOpen);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", itemPosition);
			Navigator.startActivity(this, intent);
		}
		catch (ClassNotFoundException e)
		{
		}
	}

	@Override
	protected final boolean showsHomeButton() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getTitleText() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery219918_activity_title);
	}

	@Override
	protected final boolean shouldShowAd() {
		return adsHelper.shouldShowAd(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void loadAds()
	{
		super.loadAds();
		AdConsentChecker.loadAd(this, findViewById(R.id.contentAdLayout));
	}
		
	/**
	 * Fires on every wallpaper change, but toasts only when this screen started one, then clears
	 * the flag so later changes from elsewhere stay silent.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(final Context context, final Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}

		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}



	/**
	 * The item id is the adapter position and the group picks the action. For wallpaper, the
	 * position and request code 2 are stored; without write permission the user either sees a
	 * rationale dialog whose OK button requests it or is asked directly, and the result arrives in
	 * onRequestPermissionsResult. With permission already granted the wallpaper is set at once.
	 * Group 2 is consumed with no action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		final int itemId = item.getItemId();
		// An id of -1 comes from a holder with no adapter position, so there is no photo to act
		// on.
		if (itemId == -1)
		{
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
			case 1:
				// Wallpaper
				if (Gallery219918.wallpaperEnabled) {
					permissionRequestCode = 2;
					pendingItemId = itemId;
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Explain to the user why we need to write files
							String explanation =
									getString(
											R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener =
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(final DialogInterface dialog, final int which)
										{
											// Cancel leaves the permission ungranted and nothing
											// is set.
											if (which != DialogInterface.BUTTON_POSITIVE)
											{
												return;
											}
											ActivityCompat.requestPermissions(Gallery219918.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													permissionRequestCode);
										}
									};
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(explanation)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener);
							AlertDialog dialog = builder.create();
							dialog.show();
						} else {
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
						}
						// The event is consumed while the permission answer is still outstanding.
						return true;
					} else {
						setWallpaper(pendingItemId);
					}
				}

				break;
			case 2:
				break;
			case 3:
				// Share
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String photoPath = getPhotoPath(itemId);
						if (photoPath != "") {
							// The stream Uri carries the asset path after the provider authority,
							// so sharing writes no copy to storage.
							shareIntent.putExtra(Intent.EXTRA_STREAM,
									Uri.parse("content://com.mivorio.dev908196.app1041687.provider.FileAssetProvider/" + photoPath));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}

				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	    /**
	     * The receiver is registered before anything else so onDestroy's unregister always has a
	     * matching registration.
	     */
	    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


		IntentFilter wallpaperChangedIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperChangedIntentFilter);


	    if (configId == -1)  {
		    configId = AppConfig.getConfigId(this);
	    }
	    setUpActivity();

		recyclerView = findViewById(R.id.recycler);
		if (null != recyclerView) {
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display currentDisplay = wm.getDefaultDisplay();
			// Tiles aim at a third of the shorter side. For a 1000 by 1920 display: min(333, 640)
			// gives 333, and 1000 / 333 gives 3 columns.
			itemSize = Math.min(currentDisplay.getWidth() / 3, currentDisplay.getHeight() / 3);
			spanCount = currentDisplay.getWidth() / itemSize;
			// Integer division dropped a remainder (3 < 3.003), so a fourth column is added; an
			// exact fit such as 1080 / 360 stays at 3.
			if (spanCount <  (double)  currentDisplay.getWidth() / itemSize ) {
				spanCount++;
			}
			// Recomputed so the columns fill the width exactly: 1000 / 4 gives 250-pixel tiles.
			itemSize = currentDisplay.getWidth() / spanCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutType)
		{

			case 1:
				// grid
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			case 0:
				// list
				layoutManager = new LinearLayoutManager(this);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
		}


        recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, itemSize, this);
			if (layoutType == 1) {
				// Spacing is added only to the grid layout.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
		AdConsentChecker.loadAd(this, findViewById(R.id.contentAdLayout));
	
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Only request code 2 is handled here; an empty result array, as from a cancelled request,
	 * sets nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (requestCode != 2)
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			setWallpaper(pendingItemId);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Builds a tile for each name in the photo_index_files array and loads its thumbnail through
	 * the shared ImageCache.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		String[] photoFiles;
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		private OnPhotoClickListener clickListener;
		int fileArrayId = R.array.Gallery219918_photo_index_files;
		Resources resources;
		private int itemSize;

		public PhotoAdapter(final Context context, int size, OnPhotoClickListener listener)
		{
			this.inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(this.fileArrayId);
			itemSize = size;
			clickListener = listener;
		}
		@Override
		public final int getItemCount(){
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			if (viewHolder != null && viewHolder.thumbnail != null) {
			  // The tag records which key this recycled view now expects; it is cleared when the
			  // cached drawable is available at once.
			  String cacheKey = "Gallery219918/gallery_1041687_908196_219918/" + photoFiles[position];
			  ImageCallback callback = new ImageCallback(viewHolder.thumbnail, cacheKey);
			  viewHolder.thumbnail.setTag(cacheKey);
			  // A null return leaves the view's current image in place and leaves the callback
			  // with the cache.
			  BitmapDrawable drawable = imageCache.getDrawable(cacheKey, callback);
			  if (drawable != null)  {
					viewHolder.thumbnail.setImageDrawable(drawable);
					viewHolder.thumbnail.setTag(null);
				}
			}
		}
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with attachToRoot false because the RecyclerView attaches the view itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, itemSize, clickListener);
		}

		/**
		 * Sizes the thumbnail to a square of the computed tile size, forwards taps by adapter
		 * position and adds the long-press menu only when wallpaper or sharing is enabled.
		 */
		public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			private OnPhotoClickListener listener = null;
			ImageView thumbnail = null;
			public PhotoViewHolder(View itemView, int picSize, OnPhotoClickListener clickListener)
			{
				super(itemView);
				listener = clickListener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				 thumbnail = itemView.findViewById(R.id.thumbnail);
 								if (thumbnail != null) {
				 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				 		picSize, picSize
				 );
					thumbnail.setLayoutParams(lp);
				}
			}
			@Override
			public final void onClick(final View v)
			{
				if (listener != null)
				{
					// getAdapterPosition returns -1 for a holder being removed, and that value is
					// passed on as is.
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position becomes the menu item id; groups 1 and 3 match the cases in
				// onContextItemSelected.
				int currentPosition = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery219918.wallpaperEnabled) {
					menu.add(1, currentPosition, 0,
							 R.string.photo_context_menu_wallpaper);
				}
				if (Gallery219918.shareEnabled) {
					menu.add(3, currentPosition, 0,
							R.string.photo_context_menu_share);
				}
			}
		}
	}
}

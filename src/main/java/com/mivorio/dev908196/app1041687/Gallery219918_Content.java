/*
 * Shows a swipeable pager of images bundled in the app's assets, with a title and caption per
 * page, and lets the user toggle captions, share the current image or set it as wallpaper. Three
 * parallel string arrays describe the images, and the adapter builds one fragment per entry,
 * passing it the shared caption state and image cache. Sharing copies the asset into private
 * storage and sends a file provider URI. Setting the wallpaper first checks the storage
 * permission, then either streams the asset to WallpaperManager or exports it to public Pictures
 * and offers its MediaStore URI to an ATTACH_DATA chooser. captionState survives recreation
 * through the saved bundle, and a receiver registered in onCreate and unregistered in onDestroy
 * reports wallpaper changes.
 */
package com.mivorio.dev908196.app1041687;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery219918_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
  /**
   * Static, so every instance of this activity shares one helper; shouldShowAd delegates to it.
   */
  private static MivorioActivity.AdsHelper adsHelper = new MivorioActivity.AdsHelper();
  PhotoViewPager viewPager;
  PhotoPagerAdapter pagerAdapter;
  /**
   * Set to 2 by checkPermissionAndSetWallpaper and used as the request code by its rationale
   * dialog, matching the case that onRequestPermissionsResult handles.
   */
  private int permissionRequestCode;
  int startIndex = -1;
  /**
   * When true, onCreate opens the page named by the "index_position" intent extra.
   */
  private boolean useIntentIndex = true;
  /**
   * Gates the wallpaper menu items and the body of setAsWallpaper.
   */
  private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set just before WallpaperManager.setStream and cleared on failure or after the success toast,
   * so wallpaperReceiver only reports a change while a direct set is outstanding.
   */
  private boolean wallpaperPending = false;
  /**
   * Caption visibility shared by all pages; toggled from the options menu and saved under
   * "CaptionState" so it survives recreation.
   */
  private boolean captionState = captionsEnabled;
  /**
   * Fetched once in onCreate and handed to every fragment the adapter creates.
   */
  private ImageCache imageCache = null;

  @Override
  protected final void setContentLayout()
  {
    setContentView(R.layout.photo_main);
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    // Only code 2, the storage request made for the wallpaper, is handled here; a denial or an
    // empty result ends quietly, and any other code goes to the superclass.
    switch (requestCode)
      {
      case 2:
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
          setAsWallpaper(viewPager.getCurrentItem()); return;
          }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
      }
    }

  public void onCreate(Bundle savedInstanceState)
    {
    super.onCreate(savedInstanceState);
    setUpActivity();

    // Restored before the adapter exists because getItem reads captionState when it builds each
    // fragment; a bundle lacking the key yields true.
    captionState = (savedInstanceState != null
      ? savedInstanceState.getBoolean("CaptionState", true)
      : captionsEnabled);

    this.imageCache = ImageCache.getInstance(this);

    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Must stay paired with the unregisterReceiver call in onDestroy.
    registerReceiver(this.wallpaperReceiver, filter);

    this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

    this.viewPager = findViewById(R.id.pager);
    // 16 dp becomes 32 px at density 2.0.
    this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
    this.viewPager.setAdapter(this.pagerAdapter);
    // The activity receives scroll and selection callbacks so it can keep captions in step while
    // swiping.
    this.viewPager.setOnPageChangeListener(this);

    if (this.useIntentIndex)
      {
      Bundle extras = getIntent().getExtras();
      int index = extras != null
        ? extras.getInt("index_position", -1)
        : -1;

      // A missing extra or -1 leaves the pager on its first page; otherwise it jumps there without
      // animation, which only works because the adapter is already set.
      if (index != -1) {
        this.viewPager.setCurrentItem(index, false);
        }
      }

    AdConsentChecker.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.Type.CONTENT);
    }

  @Override
  protected final String getActivityTitle() {
    return this.getString(R.string.Gallery219918_activity_title);
    }

  @Override
  protected final String getTitleText() {
    return "Photo";
    }

  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
    }

  @Override
  protected final boolean isContentActivity() {
    return true;
    }

  @Override
  protected final boolean shouldShowAd()
  {
    return adsHelper.shouldShowAd(this, "none");
  }

  @Override
  public final void loadAds()
  {
    // Reloads the content banner after the superclass has loaded its own ads.
    super.loadAds();
    AdConsentChecker.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.Type.CONTENT);
  }

  private static void copyStream(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException
    {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      byte[] buffer = new byte[8192];
      inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
      outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
      int bytesRead;
      while ((bytesRead = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, bytesRead);
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      } finally {
        try {
          if (inputStream != null) {
            inputStream.close();
            }
          if (outputStream != null) {
            outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
      }
    }

  // Appends an increasing number to the file name until no file with that name exists.
  private static String uniqueFileUri(String path, String fileName, String fileExtension)
    {
    String uniqueName = fileName + fileExtension;
    File outputFile = new File(path, uniqueName);

    for (int number = 1; outputFile.exists(); number++) {
      uniqueName = fileName + number + fileExtension;
      outputFile = new File(path, uniqueName);
      }

    return "file://" + path + File.separator + uniqueName;
    }

  /**
   * Copies the asset at index into the public Pictures subfolder under a unique name, asks the
   * media scanner to index it and returns its file URI. Returns null when index has no asset.
   * After an IOException during the copy the partial file is deleted and a failure toast shown;
   * the URI is still returned, so callers check the file themselves.
   */
  private Uri exportImage(int index, boolean isWallpaperImage)
    {
    Uri outputUri = null;
    String inputAssetPath = getImagePath(index);

    if (inputAssetPath != "") {
      outputUri = Uri.parse(inputAssetPath);
      if (outputUri != null) {
        String inputAssetFileName = outputUri.getLastPathSegment();
        // The extension keeps its dot, so an asset ending in photo.png gives ".png".
        String fileExtension = inputAssetFileName.substring(inputAssetFileName.lastIndexOf("."));

        // Wallpaper exports are renamed "wallpaper" with the asset's extension, so repeated
        // exports become wallpaper.png, wallpaper1.png and so on.
        if (isWallpaperImage) {
          if ((inputAssetFileName != null) && (!"".equals(inputAssetFileName))) {
            fileExtension = inputAssetFileName.substring(inputAssetFileName.lastIndexOf("."));
            inputAssetFileName = "wallpaper";
          } else {
            inputAssetFileName = "wallpaper";
            fileExtension = ".jpg";
          }
        }
        else if ((inputAssetFileName == null) || ("".equals(inputAssetFileName))) {
          inputAssetFileName = "image";
          fileExtension = ".jpg";
        }

        File exportDirectory;
        // Both branches target the same app subfolder of Pictures; builds before FROYO assemble
        // the path by hand from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
          exportDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper iPhone 11");
        else {
          exportDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Wallpaper iPhone 11");
          }

        if (!exportDirectory.exists()) {
          // Creates any missing parent folders as well.
          exportDirectory.mkdirs();
          }

        String desiredExportPath = exportDirectory.getAbsolutePath();
        String exportFilePath;
        if (desiredExportPath != null)
          exportFilePath = uniqueFileUri(desiredExportPath, inputAssetFileName, fileExtension);
        else {
          exportFilePath = null;
          }

        // Reset here so the method returns the export location rather than the asset URI it parsed
        // above.
        outputUri = null;
        File exportedFile = null;
        if (exportFilePath != null) {
          outputUri = Uri.parse(exportFilePath);
          if (outputUri != null) {
            exportedFile = new File(outputUri.getPath());
            }
          }

        if (exportedFile != null) {
          try {
            AssetManager assetManager = getResources().getAssets();
            // openFd throws an IOException for a compressed asset, which lands in the catch below.
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(inputAssetPath);
            copyStream(assetFileDescriptor, exportedFile);

            // The scan runs asynchronously, which is why setAsWallpaper falls back to inserting a
            // MediaStore row when its query finds none.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
            sendBroadcast(scanIntent);
          } catch (IOException e) {
            e.printStackTrace();
            exportedFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    return outputUri;
    }

  /**
   * Returns null when sharing is disabled, the index has no asset, or copying or URI creation
   * fails.
   */
  private Intent createShareIntent(int index)
    {
    Intent shareIntent = null;
    if (this.shareEnabled) {
      shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");
      String assetPath = getImagePath(index);

      if (assetPath != "") {
        String assetExtension = assetPath.substring(assetPath.lastIndexOf("."));
        // Names the private copy after the current millisecond count plus the asset's extension,
        // so repeated shares do not overwrite each other.
        String outputFileName = System.currentTimeMillis() + assetExtension;
        File outputFolder = getFilesDir();
        File outputFile = new File(outputFolder, outputFileName);

        try {
          AssetManager assetManager = getAssets();
          try (InputStream inputStream = assetManager.open(assetPath);
               FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            // Copies in 1 KB chunks, stopping when read returns 0 or -1.
            final int size = 1024;
            byte[] buffer = new byte[size];

            int bytesRead;
            while ((bytesRead = inputStream.read(buffer, 0, size)) > 0) {
              outputStream.write(buffer, 0, bytesRead);
              }
          }

          // The authority is the package name plus ".provider"; the read grant lets the receiving
          // app open the copied file.
          Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", outputFile);
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        } catch (Exception e) {
            return null;
        }
      } else {
        return null;
      }
    }

    return shareIntent;
    }

  private Intent createShareChooser(int index)
    {
    // Null when sharing is disabled or no share intent could be built, so callers check before
    // startActivity.
    Intent shareChooser = null;
    if (this.shareEnabled) {
      Intent shareIntent = createShareIntent(index);

      if (shareIntent != null) {
        shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
      }
    return shareChooser;
    }

  private void setAsWallpaper(int index)
    {
    if (this.wallpaperEnabled) {
      // Streams the asset straight to WallpaperManager only below GINGERBREAD when WallpaperHelper
      // reports no attach-data support; every other case takes the export path below.
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        && (!WallpaperHelper.supportsAttachData())) {
        String picturePath = getImagePath(index);

        if (picturePath != "") {
          try {
            // Set before setStream so the broadcast that follows finds it true and shows the
            // success toast.
            this.wallpaperPending = true;
            InputStream inputStream = getResources().getAssets().open(picturePath);
            try { WallpaperManager.getInstance(this).setStream(inputStream); } finally { inputStream.close(); }
          } catch (IOException e) {
            this.wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
      else if (this.wallpaperEnabled) {
        String picturePath = getImagePath(index);
        if (picturePath != "") {
          // wallpaperEnabled is true here, so the export is named "wallpaper" in the public
          // folder.
          Uri imageUri = exportImage(index, this.wallpaperEnabled);
          File imageFile = new File(imageUri.getPath());
          String imageAbsolutePath = imageFile.getAbsolutePath();
          ContentResolver resolver = getContentResolver();

          // Looks up an existing MediaStore row whose DATA column equals the exported file's
          // absolute path.
          Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { imageAbsolutePath }, null);

          Uri mediaStoreUri = null;
          if ((cursor != null) && (cursor.moveToFirst())) {
            int pictureId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            mediaStoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(pictureId));
          }
          else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageAbsolutePath);
            mediaStoreUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          }
          if (cursor != null)
            cursor.close();

          if (mediaStoreUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaStoreUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The read and write grants let the chosen app open the MediaStore URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK makes the chooser start as its own task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
              startActivity(chooser);
            }
            catch (ActivityNotFoundException ex)
            {
              // With no app for ATTACH_DATA, WallpaperHelper's alternative handler is tried before
              // setting the wallpaper directly.
              if (WallpaperHelper.hasAlternativeHandler()) {
                WallpaperHelper.openAlternativeHandler(this);
              } else {
                // No app handles ATTACH_DATA, so set the wallpaper directly.
                try {
                  if (picturePath != "") {
                    try {
                      this.wallpaperPending = true;
                      InputStream inputStream = getResources().getAssets().open(picturePath);
                      try { WallpaperManager.getInstance(this).setStream(inputStream); } finally { inputStream.close(); }
                    } catch (IOException e) {
                      this.wallpaperPending = false;
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  }
                } catch (NullPointerException e) {
                }
              }
            }
          }
        }
      }
    }
    }

  /**
   * If the permission is granted, the wallpaper is set at once; otherwise the request result
   * arrives in onRequestPermissionsResult, which finishes the job on grant.
   */
  private void checkPermissionAndSetWallpaper()
    {
    this.permissionRequestCode = 2;
    int permissionState = ContextCompat.checkSelfPermission(this,
      Manifest.permission.WRITE_EXTERNAL_STORAGE);

    if (permissionState == PackageManager.PERMISSION_GRANTED) {
      setAsWallpaper(this.viewPager.getCurrentItem()); return;
      }
    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
      Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      String messageText = getString(R.string.file_save_permission_request);
      // Both dialog buttons share this listener, but only the positive button requests the
      // permission; cancel just closes the dialog.
      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, int which) {
          switch(which)
            {
            case DialogInterface.BUTTON_POSITIVE:
              ActivityCompat.requestPermissions(Gallery219918_Content.this,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                Gallery219918_Content.this.permissionRequestCode);
              break;
            }
          }
        };
      new AlertDialog.Builder(this).setMessage(messageText)
        .setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(android.R.string.cancel, listener)
        .create().show();
    } else {
      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
      }
    }

 /**
  * Maps a page index to its asset path, e.g. index 0 with entry "a.jpg" gives the gallery folder
  * plus "/a.jpg"; out-of-range indexes and empty entries give "".
  */
 private String getImagePath(int index)
  {
  String[] assetFileNames = getResources().getStringArray(R.array.Gallery219918_photo_files);
  return ((index >= 0) && (index < assetFileNames.length)) && (!"".equals(assetFileNames[index]))
    ? ("Gallery219918/gallery_1041687_908196_219918/" + assetFileNames[index]) : "";
  }

 public boolean onContextItemSelected(MenuItem item)
    {
    int pagerIndex = this.viewPager.getCurrentItem();

    boolean consumed = false;
    if (pagerIndex != -1) {
      // Group ids match those added in onCreateContextMenu: 1 sets the wallpaper, 3 shares; group
      // 2 is consumed with no action.
      switch (item.getGroupId()) {
        case 1:
          if (this.wallpaperEnabled) {
            checkPermissionAndSetWallpaper();
          }
          consumed = true;
          break;
        case 2:
          consumed = true;
          break;
        case 3:
          if (this.shareEnabled) {
            Intent shareChooser = createShareChooser(pagerIndex);
            if (shareChooser != null)
            startActivity(shareChooser);
          }
          consumed = true;
          break;
        default:
          consumed = super.onContextItemSelected(item);
      }
    } else {
        consumed = super.onContextItemSelected(item);
    }

    return consumed;
    }

  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
    super.onCreateContextMenu(menu, view, menuInfo);

    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (this.wallpaperEnabled) {
      // Both items use item id 0, so onContextItemSelected tells them apart only by group id.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (this.shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
    }

  public boolean onCreateOptionsMenu(Menu menu)
    {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null) {
      if (!this.captionsEnabled)
        menu.removeItem(R.id.captions);

      if (!this.wallpaperEnabled)
        menu.removeItem(R.id.set_as_wallpaper);
    }
    if (this.shareEnabled)
    {
      // Added in code rather than from the menu resource, and forced into the action bar with its
      // share icon.
      MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareItem.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    return super.onCreateOptionsMenu(menu);
    }

  public boolean onOptionsItemSelected(MenuItem item)
    {
    switch (item.getItemId())
      {
      case R.id.set_as_wallpaper:
        checkPermissionAndSetWallpaper();
        break;
      case R.id.share:
        Intent shareChooser = createShareChooser(this.viewPager.getCurrentItem());
        if (shareChooser != null)
          startActivity(shareChooser);
        break;
      case R.id.captions:
        this.captionState = !this.captionState;

        int pagerIndex = this.viewPager.getCurrentItem();
        // Only the visible page animates its caption change.
        applyCaptionState(pagerIndex, this.captionState, true);

        // Only fragments that are still alive are updated; the others pick up captionState when created.
        for (int index = 0; index < this.pagerAdapter.getCount(); index++) {
            Fragment cachedFragment = null;
            WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(index);
            if (fragmentRef != null) {
              cachedFragment = fragmentRef.get();
            }
            PhotoViewerFragment fragment = (PhotoViewerFragment)cachedFragment;

            if ((index != pagerIndex)
              && (fragment != null)) {
              fragment.setCaptionVisibility(this.captionState, false);
              }
          }
          break;
      default:
        return super.onOptionsItemSelected(item);
      }

    return true;
    }

  public final void onPageScrollStateChanged(int state) {
    }

  private void applyCaptionState(int position, boolean state, boolean animate) {
    // Out-of-range positions are ignored, such as position + 1 on the last page during
    // onPageScrolled; instantiateItem returns the adapter's existing fragment or creates one.
    if (position >= 0 && position < this.pagerAdapter.getCount()) {
      PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
      if (fragment != null) {
        fragment.setCaptionVisibility(state, animate);
      }
    }
  }

  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Covers both the current page and the one sliding in, so captions match while swiping.
    applyCaptionState(position, this.captionState, false);
    applyCaptionState(position + 1, this.captionState, false);
    }

  public final void onPageSelected(int position) {
    this.viewPager.activeItem = null;
    applyCaptionState(position, this.captionState, false);
    }

  protected void onStart()
    {
    super.onStart();
    }

  protected void onResume()
    {
    super.onResume();
    }

  protected void onPause()
    {
    super.onPause();
    }

  protected void onStop()
    {
    super.onStop();
    }

  public void onDestroy()
    {
    super.onDestroy();
    // Undoes the registration from onCreate.
    unregisterReceiver(this.wallpaperReceiver);
    }



  protected void onRestoreInstanceState(Bundle savedState)
  {
    if (savedState != null) {
      // Missing key defaults to true; restored before the superclass restores fragment state.
      this.captionState = savedState.getBoolean("CaptionState", true);
      }
    super.onRestoreInstanceState(savedState);
    }

  public void onBackPressed()
    {
    super.onBackPressed();
    }

  @Override
  protected final int getThemeStyle()
    {
    // Swaps each unpinned detail style for its pinned counterpart and leaves all other styles
    // unchanged.
    int style = super.getThemeStyle();
    if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      style = R.style.DetailOverrides_PinnedWithBackgroundImage;
    }
    else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
      style = R.style.DetailOverrides_PinnedNoImage;
      }

    return style;
    }

  public void onSaveInstanceState(Bundle savedInstanceState)
    {
    super.onSaveInstanceState(savedInstanceState);

    if (savedInstanceState != null) {
      // Same key that onCreate and onRestoreInstanceState read back.
      savedInstanceState.putBoolean("CaptionState", this.captionState);
    }
    }

  /**
   * Creates one fragment per asset entry and keeps weak references by position, so the activity
   * can reach live fragments without keeping destroyed ones alive.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Filled by instantiateItem and cleared by destroyItem; a cleared reference yields null, which
     * the caption loop skips.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public final Fragment getItem(int position)
    {
      Resources resources = Gallery219918_Content.this.getResources();
      Fragment result = null;
      if (resources != null)
      {
        String assetPath = null;
        String assetFileNames[] = resources.getStringArray(R.array.Gallery219918_photo_files);
        String assetTitles[] = resources.getStringArray(R.array.Gallery219918_photo_titles);
        String assetCaptions[] = resources.getStringArray(R.array.Gallery219918_photo_captions);

        assetPath = (assetFileNames != null)
          && (assetTitles != null)
          && (assetCaptions != null) ?
          "Gallery219918/gallery_1041687_908196_219918/" + assetFileNames[position] : null;

        result = assetPath != null ?
          PhotoViewerFragment.newInstance(assetPath, assetTitles[position], assetCaptions[position], captionState, imageCache) : null;
        }
      return result;
      }

    public final int getCount()
    {
      Resources resources = Gallery219918_Content.this.getResources();
      // The page count equals the number of entries in the file-name array.
      return resources.getStringArray(R.array.Gallery219918_photo_files).length;
    }

    public final Object instantiateItem(ViewGroup container, int position)
    {
      Object obj = super.instantiateItem(container, position);
      if (obj != null)
      {
        PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
        WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
        if (fragmentRef != null) {
          // Clears the previous reference before replacing it, so each position maps to the
          // fragment most recently handed out.
          fragmentRef.clear();
        }
        this.fragmentRefs.put(position, new WeakReference<>(fragment));
      }
      return obj;
    }

    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);

      WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
      if (fragmentRef != null) {
        // The map entry stays, but its reference becomes empty, so lookups yield null rather than
        // a destroyed fragment.
        fragmentRef.clear();
      }
    }
  }

  private final class WallpaperSetReceiver extends BroadcastReceiver {
    private WallpaperSetReceiver() {
    }

    public final void onReceive(Context context, Intent intent) {
      // ACTION_WALLPAPER_CHANGED also fires for changes made elsewhere, so the toast appears only
      // while this activity has a direct set outstanding.
      if (Gallery219918_Content.this.wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery219918_Content.this.wallpaperPending = false;
      }
    }
  }
}

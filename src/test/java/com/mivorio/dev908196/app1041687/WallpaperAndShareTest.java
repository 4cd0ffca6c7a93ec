/*
 * Robolectric tests that drive the photo viewer and the gallery index through their menu and
 * context-menu entries, and check what those entries start. Setting a wallpaper must start a
 * chooser around an ATTACH_DATA intent on a MediaStore image, and sharing must start a chooser
 * around a SEND intent whose stream URI serves the photo's exact bytes. Static helpers grant
 * storage, pick a context entry by group id, fetch an index tile, read a bundled asset and locate
 * wallpaper copies. Each check of a started intent reads the shadow's queue of started activities,
 * so the tests consume those intents in the order they were started.
 */
package com.mivorio.dev908196.app1041687;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest
{
    /**
     * Prefix for the asset folder, with a trailing slash, because asset() and the expected
     * provider URI both append a file name to it.
     */
    static final String ASSETS = "Gallery219918/gallery_1041687_908196_219918/";
    /**
     * Group ids that longPressAndPick matches against the context menu entries: 1 sets the
     * wallpaper and 3 shares.
     */
    static final int WALLPAPER = 1;
    static final int SHARE = 3;

    static void grantStorage()
    {
        // Grants on the application shadow, so every activity sees the permission as held; tests
        // that skip this go through the permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Long-presses the view and picks the context menu entry of the group. */
    static void longPressAndPick(Activity activity, View view, int group)
    {
        // Builds the menu that a long press would show by calling createContextMenu directly,
        // without any touch events.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        // Picks the first item whose group matches, in menu order, and fails the test if no item
        // matches.
        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group)
            {
                activity.onContextItemSelected(item);
                // Runs the main-looper tasks that the selection posted, such as showing a dialog,
                // before the test checks the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no entry in group " + group);
    }

    static View tile(Activity index, int position)
    {
        // getChildAt counts the RecyclerView's attached child views, not adapter positions.
        return ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position);
    }

    static byte[] asset(String name) throws IOException
    {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ASSETS + name))
        {
            return in.readAllBytes();
        }
    }

    static File wallpaperFile(String name)
    {
        // Copies land in a fixed subfolder of the public Pictures directory; the tests check its
        // file names to tell a first copy from a later one.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpaper iPhone 11"), name);
    }

    /** The ATTACH_DATA intent inside the chooser that the activity started. */
    static Intent attachData(Activity activity)
    {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be read only once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(ContentResolver.SCHEME_CONTENT, attach.getData().getScheme());
        // The data must lie under the MediaStore external images URI, so the image reaches the
        // chooser as a media-store entry rather than as a file path.
        assertTrue(attach.getData().toString().startsWith(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        return attach;
    }

    @Test
    public void viewerSetsTheWallpaperThroughAnAttachDataChooserWithUniqueCopies() throws Exception
    {
        grantStorage();
        // The assertion below requires the viewer at index 1 to show photo_green.jpg.
        Gallery219918_Content viewer = PhotoViewerTest.viewer(1).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        attachData(viewer);
        assertArrayEquals(asset("photo_green.jpg"), Files.readAllBytes(wallpaperFile("wallpaper.jpg").toPath()));

        // A second set must not overwrite the first copy: it is written as wallpaper1.jpg while
        // wallpaper.jpg still exists.
        longPressAndPick(viewer, viewer.findViewById(R.id.photo), WALLPAPER);
        attachData(viewer);
        assertArrayEquals(asset("photo_green.jpg"), Files.readAllBytes(wallpaperFile("wallpaper1.jpg").toPath()));
    }

    @Test
    public void viewerAsksForStoragePermissionWithCode2AndSetsTheWallpaperOnceGranted()
    {
        Gallery219918_Content viewer = PhotoViewerTest.viewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The code checked here is the one passed back to onRequestPermissionsResult below.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity, and it has to be
        // consumed so that attachData reads the chooser next.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(viewer).getNextStartedActivity().getAction());

        grantStorage();
        // The permission is granted first and the result is delivered afterwards, as when the user
        // accepts; the viewer must then carry on with the wallpaper action it had deferred.
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        attachData(viewer);
        assertTrue(wallpaperFile("wallpaper.jpg").exists());
    }

    @Test
    public void withoutAnyChooserTheViewerSetsTheWallpaperDirectlyAndToastsOnChange() throws Exception
    {
        grantStorage();
        // With checkActivities on, starting an activity that nothing resolves throws, so the
        // viewer has to use WallpaperManager itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery219918_Content viewer = PhotoViewerTest.viewer(2).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // No toast is shown yet; the success message appears only after the change broadcast
        // below.
        assertNull(ShadowToast.getTextOfLatestToast());

        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the broadcast to the viewer's registered receiver, which then shows the
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indexLongPressSetsThatPhotoAfterTheRationaleAndTheRequest() throws Exception
    {
        Gallery219918 index = (Gallery219918) AppLauncherTest.launch();
        // Turning the rationale on makes the index show its dialog before it requests the
        // permission.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        longPressAndPick(index, tile(index, 2), WALLPAPER);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the permission request that the positive button triggered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        grantStorage();
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        attachData(index);
        // The tile at position 2 must be photo_blue.jpg, which the wallpaper copy has to match
        // byte for byte.
        assertArrayEquals(asset("photo_blue.jpg"), Files.readAllBytes(wallpaperFile("wallpaper.jpg").toPath()));
    }

    @Test
    public void indexSharesThroughTheAssetProviderThatServesTheAsset() throws Exception
    {
        Gallery219918 index = (Gallery219918) AppLauncherTest.launch();
        // No permission is granted here, so the index is expected to share without storage access.
        longPressAndPick(index, tile(index, 0), SHARE);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path is the asset path itself, which the provider resolves back to the bundled
        // asset.
        assertEquals("content://com.mivorio.dev908196.app1041687.provider.FileAssetProvider/" + ASSETS + "photo_red.jpg", uri.toString());

        ContentResolver resolver = index.getContentResolver();
        byte[] photo = asset("photo_red.jpg");
        try (InputStream in = resolver.openInputStream(uri))
        {
            assertArrayEquals(photo, in.readAllBytes());
        }
        try (InputStream in = resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream())
        {
            assertArrayEquals(photo, in.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null))
        {
            assertTrue(cursor.moveToFirst());
            // The row gives the last path segment as the display name, the asset's length as its
            // size, and a mime_type column.
            assertEquals("photo_red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        // The provider is read-only: insert returns null, and update and delete change zero rows.
        assertNull(resolver.insert(uri, new ContentValues()));
        assertEquals(0, resolver.update(uri, new ContentValues(), null, null));
        assertEquals(0, resolver.delete(uri, null, null));

        // For an unknown path, query still returns a row but without a SIZE column, while opening
        // it throws.
        Uri unknown = Uri.parse("content://com.mivorio.dev908196.app1041687.provider.FileAssetProvider/missing.jpg");
        try (Cursor cursor = resolver.query(unknown, null, null, null, null))
        {
            assertTrue(cursor.moveToFirst());
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try
        {
            resolver.openInputStream(unknown);
            fail();
        } catch (FileNotFoundException expected)
        {
            // The exception message is the string resource formatted with the URI.
            assertEquals(index.getString(R.string.unable_to_open_file, unknown), expected.getMessage());
        }
    }

    @Test
    public void viewerSharesAFileProviderCopyWithTheReadGrant() throws Exception
    {
        Gallery219918_Content viewer = PhotoViewerTest.viewer(2).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read grant is required because the receiving app has no other access to the
        // provider's URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority differs from the asset provider's, so the viewer shares a copy of the file
        // rather than the asset itself.
        assertEquals("com.mivorio.dev908196.app1041687.provider", uri.getAuthority());
        try (InputStream in = viewer.getContentResolver().openInputStream(uri))
        {
            assertArrayEquals(asset("photo_blue.jpg"), in.readAllBytes());
        }

        longPressAndPick(viewer, viewer.findViewById(R.id.photo), SHARE);
        Intent again = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Each share writes a new copy, so the second URI differs from the first.
        assertFalse(uri.equals(again.getParcelableExtra(Intent.EXTRA_STREAM)));

        // When the copy fails (the files dir is a plain file here), the menu item starts nothing.
        File files = viewer.getFilesDir();
        // Each copy is deleted first, because File.delete fails on a directory that is not empty.
        for (File copy : files.listFiles())
            assertTrue(copy.delete());
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        // Null here means the failed copy started neither a chooser nor any other activity.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}

/*
 * Content provider that serves files from the app's assets. The asset path is the URI path without
 * its leading slash. Both open methods return AssetManager.openFd descriptors and report any
 * IOException as FileNotFoundException; openFd handles only assets stored uncompressed in the
 * package. query returns a single row describing the asset, and the write operations change
 * nothing. onCreate must run first because it sets the asset manager that every read uses.
 */
package com.mivorio.dev908196.app1041687;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    private AssetManager assetManager;

    private static String getOpenErrorMessage(Uri uri)
    {
        // The localized message has the URI formatted into it and is read through the application
        // instance rather than the provider's context.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        // Drops the leading slash, so the path "/images/a.jpg" becomes the asset path
        // "images/a.jpg".
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null)
            throw new FileNotFoundException(getOpenErrorMessage(uri));

        try
        {
            // The mime type filter and options are ignored; the same descriptor is returned as
            // from openAssetFile.
            return this.assetManager.openFd(assetPath);
        } catch (IOException e)
        {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // The mode is ignored, because assets can only be read.
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null)
            throw new FileNotFoundException(getOpenErrorMessage(uri));

        try
        {
            return this.assetManager.openFd(assetPath);
        } catch (IOException e)
        {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public boolean onCreate()
    {
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    @Override
    public String getType(Uri uri)
    {
        // Every URI is reported as image/jpeg, whatever the asset actually contains.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        AssetFileDescriptor fileDescriptor = null;
        // Stays 0 when the asset cannot be opened, and that hides the size column below.
        long assetFilesizeBytes = 0;
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null)
        {
            try
            {
                fileDescriptor = this.assetManager.openFd(assetPath);
                if (fileDescriptor != null)
                {
                    assetFilesizeBytes = fileDescriptor.getLength();
                }
            } catch (IOException ignored)
            {
            } finally
            {
                if (fileDescriptor != null)
                {
                    try
                    {
                        // The descriptor was opened only to read its length, so it is closed right
                        // away.
                        fileDescriptor.close();
                    } catch (IOException ignored)
                    {
                    }
                }
            }
        }

        // The size column is only reported when the asset size is known.
        String[] cursorColumns = assetFilesizeBytes == 0 ? new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(cursorColumns);
        // Name and data both hold the last path segment; for example, ".../images/a.jpg" of 5000
        // bytes gives the row {"a.jpg", 5000, "image/jpeg", "a.jpg"}.
        cursor.addRow(assetFilesizeBytes == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : new Object[]{uri.getLastPathSegment(), assetFilesizeBytes, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // Assets are read-only, so no rows are ever reported as changed.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }
}

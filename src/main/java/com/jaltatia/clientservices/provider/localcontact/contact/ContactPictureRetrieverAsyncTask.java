/*
 * Loads the raw photo bytes of one contact off the calling thread and leaves decoding to the
 * caller. The constructor stores the contact handle, id and handler context, and it also creates
 * the thread pool if none exists yet; that pool is static and shared by every task. executeTask
 * queues the task, and run then calls getPicture and hands its bytes, or null, to the callback
 * together with the stored handle and context. getPicture finds the contact row by id, reads the
 * full-size photo stream first and uses the thumbnail blob only when the photo yields nothing.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.client.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Get picture data from contacts database.
 *
 * It returns only data and caller is responsible for decoding the found data.
 *
 * In order to operate the task in non-blocking way this method has
 * asynchronous callback that notifies that task execution is finished.
 *
 */
class ContactPictureRetrieverAsyncTask implements Runnable {

    private Context                         mContext;
    private ContactPictureRetrievedCallback mCallback;
    private String                          mContactId;
    private long                            mContact;
    private long                            mHandlerContext;

    private static final String      TAG                    = ContactPictureRetrieverAsyncTask.class.getSimpleName();
    private static final String      GET_PICTURE_TAG        = ".getPicture";

    /**
     * Shared by all instances; it stays null until the first constructor call creates it, and
     * later constructions reuse it.
     */
    private static ThreadPoolExecutor         PictureRetrieverAsyncTaskExecutor = null;
    /**
     * ThreadPoolExecutor calls this handler when a task arrives while all 10 threads are busy and
     * the queue already holds 20 tasks.
     */
    private static RejectedExecutionHandler   rejectedExecutionHandlerRejectOld = new RejectedExecutionHandlerRejectOld();

    private static final String[] CONTACTS_PICTURES_PROJECTION_QUERY = new String[] {
        ContactsContract.Contacts.PHOTO_URI,
        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
    };

    ContactPictureRetrieverAsyncTask(
            Context                          context,
            ContactPictureRetrievedCallback callback,
            long                             contact,
            String                           contactId,
            long                             handlerContext) {
        mContext = context;
        mContact = contact;
        mContactId = contactId;
        mHandlerContext = handlerContext;
        mCallback = callback;

        // With 5 core threads and a queue of 20, a burst of tasks fills 5 threads and then 20
        // queue slots. The 26th task starts a sixth thread, threads are added up to 10, and the
        // 31st task outstanding at once goes to the rejection handler. Threads above the core 5
        // exit after 1 idle second.
        if (PictureRetrieverAsyncTaskExecutor == null) {
            final int CORE_POOL_SIZE = 5;
            final int MAXIMUM_POOL_SIZE = 10;
            final long KEEP_ALIVE_DURATION = 1; // seconds
            final int CAPACITY = 20;

            PictureRetrieverAsyncTaskExecutor = new ThreadPoolExecutor(
                            CORE_POOL_SIZE,
                            MAXIMUM_POOL_SIZE,
                            KEEP_ALIVE_DURATION,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(CAPACITY),
                            rejectedExecutionHandlerRejectOld);
        }
    }

    /**
     * Returns at once; the result arrives later through the callback on a pool thread.
     */
    public void executeTask() {
        PictureRetrieverAsyncTaskExecutor.execute(this);
    }

    /**
     * Reports "no picture" to the callback without querying, using the same contact handle and
     * handler context that run passes.
     */
    protected void postNullPicture() {
        mCallback.onContactPictureRetrieved(mContact, null, mHandlerContext);
    }

    /**
     * Returns null when the query gives no cursor or no row, when both photo URIs are null or
     * unreadable, or when an exception is caught. Otherwise it returns the full photo or, failing
     * that, the thumbnail.
     */
    private byte[] getPicture() {
        Log.d(TAG + GET_PICTURE_TAG + ", for id contact :  " + mContactId);

        // The single placeholder is bound to mContactId, so at most the row with that contact _ID
        // matches.
        String where = ContactsContract.Contacts._ID + " = ?";
        Cursor cursor = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                CONTACTS_PICTURES_PROJECTION_QUERY, where, new String[] { mContactId }, null);

        if (cursor == null) {
            return null;
        }

        // The outer finally closes the cursor on every return path, including the early returns
        // and the inner catch.
        try {
            byte[] picture = null;

            try {
                if (!cursor.moveToFirst()) {
                    return picture;
                }

                int photoUriColumnID =
                        cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
                String photoUriString;
                photoUriString =
                        cursor.getString(photoUriColumnID);

                // big picture first

                if (null != photoUriString) {
                    Uri photoUri = Uri.parse(photoUriString);
                    picture = getBigPicture(photoUri);
                }

                // Reached when there is no photo URI or when getBigPicture returned null because
                // of an empty stream or an I/O error.
                if (null == picture) {
                    Log.e(TAG + GET_PICTURE_TAG
                            + ", big picture unavailable" + ", uri = " + photoUriString);

                    // try to bring smaller thumbnail

                    int photoThumbnailUriColumnID =
                            cursor.getColumnIndex(
                                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
                    String photoThumbnailUriString;
                    photoThumbnailUriString =
                            cursor.getString(photoThumbnailUriColumnID);

                    if (null != photoThumbnailUriString) {
                        Uri photoThumbnailUri = Uri.parse(photoThumbnailUriString);
                        picture = getThumbPicture(photoThumbnailUri);
                    }

                    if (null == picture) {
                        Log.e(TAG + GET_PICTURE_TAG +
                                ", thumb picture unavailable" + ", uri = " + photoThumbnailUriString);
                        return picture;
                    }
                }
            }
            catch (Exception e) {
                // Any exception here occurs while picture is still null, so the task reports no
                // picture and the pool thread survives.
                Log.e(TAG + GET_PICTURE_TAG + ", unexpected error:" + e.getMessage());
                return picture;
            }

            return picture;

        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the PHOTO column of the first row at the thumbnail URI as a blob. Returns null if
     * there is no cursor or no row.
     */
    private byte[] getThumbPicture(Uri photoThumbnailUri) {
        Cursor pictureThumbnailDataCursor;

        pictureThumbnailDataCursor =
                mContext.getContentResolver().query(photoThumbnailUri,
                        new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO },
                        null, null, null);

        if (pictureThumbnailDataCursor == null) {
            return null;
        }

        try {
            if (!pictureThumbnailDataCursor.moveToFirst()) {
                return null;
            }

            return pictureThumbnailDataCursor.getBlob(0);

        } finally {
            pictureThumbnailDataCursor.close();
        }
    }

    /**
     * Opens the photo through the App context rather than mContext and reads it in 8192-byte
     * chunks. For example, a 20000-byte file could arrive as 8192 + 8192 + 3616 bytes, though read
     * may return fewer bytes at a time. A missing file raises FileNotFoundException, which is an
     * IOException, so this method returns null.
     */
    private byte[] getBigPicture(Uri photoUri)
    {
        AssetFileDescriptor photoFile;

        InputStream fis = null;

        byte buf[] = null;

        try {

            photoFile = App.getContext().getContentResolver().
                    openAssetFileDescriptor(photoUri, "r");

            fis = photoFile.createInputStream();

            if (fis == null) {
                return null;
            }

            // The stream is read to its end. If it is empty, buf stays null and the caller tries
            // the thumbnail.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int bytes_read;
            while ((bytes_read = fis.read(chunk)) != -1) {
                out.write(chunk, 0, bytes_read);
            }
            if (out.size() > 0) {
                buf = out.toByteArray();
            }

        } catch (IOException e) {
            Log.e(TAG + ".getBigPicture, IO error:" + e.getMessage());
            return null;

        } finally {
            // Closes the stream on both the success and error paths; a failure while closing is
            // ignored and does not change the result.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // ignore as it is not important
                }
            }
        }

        return buf;
    }

    @Override
    public void run() {
        // Runs on a pool thread; a null picture is passed to the callback just like found data.
        byte[] picture = getPicture();
        mCallback.onContactPictureRetrieved(mContact, picture, mHandlerContext);
    }

}

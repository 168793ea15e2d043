package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jaltatia.clientservices.client.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * An abstract class provides a capability to retrieve contact data of different types and fill
 * contact fields in a certain way.
 *
 * Each subclass passes the mimetypes of the data rows it loads from the Android content
 * provider and implements setContactFields() to copy the values of a row into the contact.
 */
abstract class ContactDataRetriever {

    /**
     * The mimetypes are fixed per instance, so their "IN(?,...)" section is built once in the
     * constructor and reused by every query.
     */
    private String          mContentItemTypesSectionWhereINPlaceHolders;
    private String[]        mContentItemTypes;
    private Context         mContext;
    private String[]        contactIdFilter;

    private static final String     FILL_FIELDS_TAG = ".fillFields";
    public  static final String     SET_CONTACT_FIELDS_TAG = ".setContactFields";
    private static final String     TAG                    = ContactDataRetriever.class.getSimpleName();

    public static class SqliteUtil {
        public static final int     SQLITE_MAX_VARIABLE_NUMBER = 997;

        // placeholder list for the largest argument count, built once
        public static final String  SQLITE_MAX_SIZE_PLACE_HOLDER    =
                ContactDataRetriever.makePlaceholders(
                    SQLITE_MAX_VARIABLE_NUMBER);

        public static final String  IN_BEG                          =   " IN(";
        public static final String  IN_END                          =   ")";
        public static final String  EQUAL_TO_VALUE                  =   " = ?";
        public static final String  AND                             =   " AND ";
    }

    /*
     * ContactDataRetriever sets the contentItemTypes value when it instantiated by its derived
     * classes
     */
    ContactDataRetriever(Context context, String[] contentItemTypes) {
        mContext = context;
        mContentItemTypes = contentItemTypes;
        // contentItemTypes must hold at least one entry. With zero, makePlaceholders asks for a
        // capacity of -1 and throws.
        mContentItemTypesSectionWhereINPlaceHolders    =    SqliteUtil.IN_BEG +
                makePlaceholders(contentItemTypes.length) +
                SqliteUtil.IN_END;
    }

    /**
     * Set contact id list for further possible filtering
     * @param contactIdFilter contact id list
     */
    void setContactIdFilter(String[] contactIdFilter) {
        this.contactIdFilter = contactIdFilter;
    }

    /**
     * fillFields queries the data rows of the configured mimetypes and fills the matching contacts.
     *
     * @param contacts a map of all contacts, by contact id, for which we want to retrieve data.
     * @param proj an array of projections that will be pull out from the content
     * provider.
     * */
    void fillFields(Map<String, ContactItem> contacts, String[] proj) {

        /*
         * add the following columns to the projection proj
         * 1. ContactsContract.Data.CONTACT_ID (Contact Id of the Contact that contain the
         *      particular field such as phone or email)
         */
        String[] projection = new String[proj.length + 1];
        // CONTACT_ID goes after the caller's columns, so the indexes of proj stay 0..proj.length-1
        // for the subclass.
        String[] projContactId = new String[] {
            ContactsContract.Data.CONTACT_ID
        };
        System.arraycopy(proj, 0, projection, 0, proj.length);
        System.arraycopy(projContactId, 0, projection, proj.length, 1);

        /*
         * build mimetype section of WHERE clause of query
         */
        StringBuilder whereStringBuider = new StringBuilder();
        whereStringBuider.append(ContactsContract.Data.MIMETYPE)
                         .append(mContentItemTypesSectionWhereINPlaceHolders);
        // With no id filter, the mimetypes are the only bound arguments.
        String[] whereArgs = mContentItemTypes;

        /*
         * add ContactsContract.Data.CONTACT_ID to filter for retrieving
         * related to contactIdFilter field values only
         */
        if (contactIdFilter != null && contactIdFilter.length > 0) {
            Log.d(TAG + FILL_FIELDS_TAG + ", buildContacts contactIdFilter.length = " +
                    String.valueOf(contactIdFilter.length));

            // add contact_id section to query

            whereStringBuider.append(SqliteUtil.AND);
            whereStringBuider.append(ContactsContract.Data.CONTACT_ID);

            // A single id uses "= ?" in place of a one-element IN list.
            if(contactIdFilter.length == 1) {
                whereStringBuider.append(SqliteUtil.EQUAL_TO_VALUE);
            }
            else {
                String chunkPlaceHolder =
                        makeWithCachedPlaceholders(contactIdFilter.length);
                whereStringBuider.append(SqliteUtil.IN_BEG);
                whereStringBuider.append(chunkPlaceHolder);
                whereStringBuider.append(SqliteUtil.IN_END);
            }

            // concatenate mime types and contact ids as arguments

            whereArgs = new String[contactIdFilter.length + mContentItemTypes.length];
            // Argument order must match placeholder order: mimetypes come first in the WHERE
            // clause, then contact ids. For 2 types and 3 ids that gives [t1, t2, id1, id2, id3].
            System.arraycopy(mContentItemTypes, 0, whereArgs, 0,
                    mContentItemTypes.length);
            System.arraycopy(contactIdFilter, 0, whereArgs,
                    mContentItemTypes.length, contactIdFilter.length);
        }

        String whereStr = whereStringBuider.toString();
        Log.d(TAG + FILL_FIELDS_TAG + ", whereStr: " + whereStr);
        Log.d(TAG + FILL_FIELDS_TAG + ", whereArgs: " + Arrays.toString(whereArgs));

        /*
         * restrict the content provider URI to the default directory
         */
        Uri uri = ContactsContract.Data.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY,
                        String.valueOf(ContactsContract.Directory.DEFAULT))
                .build();

        /** Perform the query */
        Cursor cursor =
                mContext.getContentResolver().query(uri,
                        projection,            /* Which columns to return. */
                        whereStr,            /* Which rows to return. */
                        whereArgs,            /* Selection arguments. */
                        null            /* Don't sort the data. */
                        );
        // If the query returns no cursor, the contacts map is left unchanged.
        if (cursor == null) {
            return;
        }

        /** Get the column offsets */
        int contactIdIndex =
            cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);

        try {
            while (cursor.moveToNext()) {

                /* Get the contact id */
                String contactId = cursor.getString(contactIdIndex);

                /* Get the contactItem associated with the id */
                ContactItem contact = contacts.get(contactId);

                // Rows whose contact is not in the map are skipped. This happens when no filter is
                // set or when the filter holds ids that are missing from the map.
                if (null == contact) {
                    continue;
                }

                /* let the subclass fill its fields from this row */
                setContactFields(contact, cursor);
            }
        } finally {
            // Closed even if setContactFields throws.
            cursor.close();
        }
    }

    /**
     * Called once per matching row with the cursor already positioned on it. Implementations must
     * not move or close the cursor.
     */
    protected abstract void setContactFields(ContactItem contact, Cursor cursor);

    public static String makeWithCachedPlaceholders(int len) {
        // Only a count of exactly 997 reuses the prebuilt string. Every other count builds a new
        // one.
        if (SqliteUtil.SQLITE_MAX_VARIABLE_NUMBER == len) {
            return SqliteUtil.SQLITE_MAX_SIZE_PLACE_HOLDER;
        } else {
            return makePlaceholders(len);
        }

    }
    
    public static String makePlaceholders(int len) {
        // len must be at least 1. The capacity is exact: len 3 gives 5 chars, "?,?,?".
        StringBuilder sb = new StringBuilder(len * 2 - 1);
        sb.append("?");
        for (int i = 1; i < len; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }
}

/*
 * Defines a small annotated bean and builds its table through SqlBuilder in a helper's onCreate.
 * It then checks the generated CREATE TABLE text and inserts and reads rows back through the
 * helper. Only fields carrying EADBField become columns, plus the _id key, and a Unique column
 * makes a second insert with the same value fail.
 */
package com.gardevik.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gardevik.common.db.annotate.EADBField;
import com.gardevik.common.db.annotate.EADBField.EADBFieldMode;
import com.gardevik.common.db.annotate.EADBField.EADBFieldType;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Beans mapped to SQLite through their EADBField annotations: the table SqlBuilder creates, and
 * saving and reading rows with BaseEASQLiteOpenHelper on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqlBuilderTest {

    /**
     * Four annotated fields become columns, while notStored has no annotation and stays out of the
     * table. The rowid that the tests read comes from BaseBean.
     */
    public static class NoteInfo extends BaseBean {
        @EADBField(mode = {EADBFieldMode.Unique, EADBFieldMode.NotNull}, type = EADBFieldType.Text)
        public String code;
        @EADBField(type = EADBFieldType.Text)
        public String title;
        @EADBField(type = EADBFieldType.Integer)
        public int count;
        /**
         * A boolean kept in a Text column; the tests check that it reads back as both true and
         * false.
         */
        @EADBField(type = EADBFieldType.Text)
        public boolean done;
        public String notStored;
    }

    /**
     * Creates the table when its own database file is first opened, and is closed after every
     * test.
     */
    private static class Helper extends BaseEASQLiteOpenHelper {
        Helper(Context context) {
            super(context, "common_sql_builder_test.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs the same SQL that createTableHasAnnotatedColumnsOnly checks.
            db.execSQL(SqlBuilder.getCreateTableSql(NoteInfo.class));
        }
    }

    private Helper helper;

    @Before
    public void setUp() {
        helper = new Helper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        helper.closeDB();
    }

    private static NoteInfo note(String code, String title, int count, boolean done) {
        NoteInfo info = new NoteInfo();
        info.code = code;
        info.title = title;
        info.count = count;
        info.done = done;
        return info;
    }

    @Test
    public void createTableHasAnnotatedColumnsOnly() {
        String sql = SqlBuilder.getCreateTableSql(NoteInfo.class);
        assertTrue(sql, sql.startsWith("CREATE TABLE IF NOT EXISTS NoteInfo("));
        // The key column is _id, written with two spaces before its type.
        assertTrue(sql, sql.contains("_id  INTEGER PRIMARY KEY"));
        assertTrue(sql, sql.contains("code Text UNIQUE NOT NULL"));
        assertTrue(sql, sql.contains("count Integer"));
        assertTrue(sql, !sql.contains("notStored"));
        // Five columns: _id plus the four annotated fields.
        assertEquals(5, SqlBuilder.getColumns(NoteInfo.class).length);
    }

    @Test
    public void savedBeansReadBack() {
        long rowid = helper.saveBindId(note("a1", "First", 3, true));
        assertTrue(rowid > 0);
        // the unique column refuses a second row with the same code
        assertEquals(-1, helper.saveBindId(note("a1", "Again", 1, false)));
        // The apostrophes in the title must not break the insert, and the new rowid is larger than
        // the first.
        assertTrue(helper.saveBindId(note("b2", "O'Brien's", 7, false)) > rowid);

        // A selection with ? placeholders and its arguments picks the row, and the bean comes back
        // with its rowid filled in.
        NoteInfo first = helper.queryTopOne(NoteInfo.class, "code=?", new String[]{"a1"});
        assertEquals(rowid, first.rowid);
        assertEquals("First", first.title);
        assertEquals(3, first.count);
        assertTrue(first.done);
        // The unstored field keeps its Java default, null.
        assertNull(first.notStored);

        NoteInfo second = helper.queryTopOne(NoteInfo.class, "code=?", new String[]{"b2"});
        assertEquals("O'Brien's", second.title);
        assertEquals(false, second.done);

        // A null selection returns every row, two here because the duplicate was refused.
        List<NoteInfo> all = helper.queryAll(NoteInfo.class, null);
        assertEquals(2, all.size());
        // Only b2 has a count over 5 (7, against 3 for a1).
        assertEquals(1, helper.queryCount("NoteInfo", "count>?", new String[]{"5"}));
    }
}

/*
 * Round-trips one-to-one chat messages through User2MessageDao. It inserts two, checks existence
 * by chat, owner and id, reads one back field by field, updates it, and loads the messages older
 * than a given time.
 */
package com.gardevik.api.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.common.Environment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * User2MessageDao on Robolectric's SQLite, through GardevikDBHelper and the bean's EADBField
 * columns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class User2MessageDaoTest {

    @Before
    public void setUp() {
        Environment.ApplicationContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Every message is in chat bob and owned by alice; only the id, time and content vary.
     * Progress is set to 50 so that its loss on reading shows.
     */
    private static User2MessageBean message(String msgId, long time, String content) {
        User2MessageBean bean = new User2MessageBean();
        bean.setMsgId(msgId);
        bean.setChatId("bob");
        bean.setOwner("alice");
        bean.setFromUserId("alice");
        bean.setToUserId("bob");
        bean.setToUserName("Bob");
        bean.setToPhotoUrl("http://127.0.0.1/bob.png");
        bean.setContent(content);
        bean.setMsgType(1);
        bean.setMsgTime(time);
        bean.setProgress(50);
        return bean;
    }

    @Test
    public void insertQueryUpdateAndPage() {
        // Ids made unique per run keep rows of earlier runs from matching.
        long chat = System.nanoTime();
        String m1 = "m1-" + chat;
        String m2 = "m2-" + chat;
        assertTrue(User2MessageDao.insert(message(m1, 1000L, "hello")));
        assertTrue(User2MessageDao.insert(message(m2, 2000L, "world")));
        assertTrue(User2MessageDao.isExist("bob", "alice", m1));
        // The same id under another owner is not found, so the owner is part of the lookup.
        assertFalse(User2MessageDao.isExist("bob", "carol", m1));

        User2MessageBean read = User2MessageDao.getMessageByMsgId("bob", m1);
        assertNotNull(read);
        // The bean read back carries the rowid the database gave it.
        assertTrue(read.rowid > 0);
        assertEquals("hello", read.getContent());
        assertEquals("Bob", read.getToUserName());
        assertEquals("http://127.0.0.1/bob.png", read.getToPhotoUrl());
        assertEquals(1000L, read.getMsgTime());
        // progress is not a column
        assertEquals(0, read.getProgress());

        read.setContent("hello again");
        // The bean that was read back, rowid included, is updated, and the next read shows the new
        // content.
        assertTrue(User2MessageDao.update(read));
        assertEquals("hello again", User2MessageDao.getMessageByMsgId("bob", m1).getContent());

        // Loads up to 20 messages of chat bob for alice older than 2000 ms. m2, at exactly 2000,
        // is left out, since the loop below requires strictly earlier times.
        ArrayList<User2MessageBean> older = User2MessageDao.loadU2MessagePreOffset("bob", "alice", 2000L, 20);
        assertTrue(older.contains(read));
        for (User2MessageBean bean : older) {
            assertTrue(bean.getMsgTime() < 2000L);
        }
    }
}

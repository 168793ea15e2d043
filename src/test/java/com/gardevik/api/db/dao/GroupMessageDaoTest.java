/*
 * Checks that keyword search over a group's history returns pages that follow one another without
 * overlap, using GroupMessageDao on Robolectric's SQLite database.
 */
package com.gardevik.api.db.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.common.Environment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * GroupMessageDao on Robolectric's SQLite, through GardevikDBHelper and the bean's EADBField
 * columns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupMessageDaoTest {

    @Before
    public void setUp() {
        Environment.ApplicationContext = RuntimeEnvironment.getApplication();
    }

    private static GroupMessageBean message(String groupId, String owner, String msgId, long time, String content) {
        GroupMessageBean bean = new GroupMessageBean();
        bean.groupId = groupId;
        bean.owner = owner;
        bean.msgId = msgId;
        bean.msgTime = time;
        bean.msgType = 2;
        bean.content = content;
        return bean;
    }

    @Test
    public void historySearchPagesDoNotOverlap() {
        // A group id unique to this run keeps rows from any earlier run out of the results.
        String group = "g-" + System.nanoTime();
        for (int i = 1; i <= 5; i++) {
            // Inserts five messages, m1 to m5, each containing hello, at 1000 to 5000 ms.
            GroupMessageDao.insert(message(group, "alice", group + "-m" + i, i * 1000L, "hello " + i));
        }
        ArrayList<GroupMessageBean> page2 = GroupMessageDao.queryGroupMessage(group, "alice", "hello", 2, 2, 2);
        assertEquals(2, page2.size());
        // Newest first, the matches run m5, m4, m3, m2, m1. The asserted page is m3 then m2, the
        // pair right after m5 and m4, with no row repeated.
        assertEquals(group + "-m3", page2.get(0).msgId);
        assertEquals(group + "-m2", page2.get(1).msgId);
    }
}

/*
 * Tracks sent chat messages that await confirmation and marks them failed once six seconds have
 * passed. addMessage stores each message with its callback under its id and starts a once-a-second
 * check on a dedicated HandlerThread, and remMessage queues ids to drop. addMessage, remMessage
 * and run are synchronized on the instance, so the map and the removal list are changed only under
 * that lock.
 */
package com.gardevik.glodonmain.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.quabelix.gardevik.im.im.IIMMessageCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageQueue implements Runnable{
    private Handler handler;
    private Context context;
    private static MessageQueue instance;
    private static final int NEW_MESSAGE = 1;
    /**
     * Each value holds the MessageBean at index 0 and its IIMMessageCallBack at index 1; run
     * relies on that order.
     */
    private HashMap<String,ArrayList<Object>> messageMap;
    private ArrayList<String> remList;

    private MessageQueue(Context context){
        this.context = context;
        messageMap = new HashMap<>();
        remList = new ArrayList<>();
        HandlerThread mHandlerThread = new HandlerThread("IMMessageQueue");
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();
        handler = new Handler(looper);
    }

    /**
     * The context from the first call is kept for the life of the singleton; contexts passed later
     * are ignored.
     */
    public static MessageQueue getInstance(Context context){
        if(instance == null){
            synchronized (MessageQueue.class){
                if(instance == null){
                    instance = new MessageQueue(context);
                }
            }
        }
        return instance;
    }

    public synchronized void addMessage(String msgId,MessageBean dbMessage,IIMMessageCallBack messageCallBack){
        ArrayList<Object> list = new ArrayList<>();
        list.add(dbMessage);
        list.add(messageCallBack);
        messageMap.put(msgId,list);
        // The check starts only when this is the first pending entry. While more entries are
        // pending, run keeps reposting itself, and removeCallbacks prevents a second chain.
        if (messageMap.size() <= 1) {
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    public synchronized void remMessage(String msgId) {
        // Ids are removed later in run, not here, so the map never changes while run iterates over
        // it.
        remList.add(msgId);
    }

    private void removeMessage() {
        if (remList.size() > 0) {
            for (int i = 0; i < Integer.MAX_VALUE; i++) {
                String msgId = remList.remove(0);
                messageMap.remove(msgId);
                if (remList.size() <= 0)
                    break;
            }
        }
    }

    @Override
    public synchronized void run() {
        // With nothing pending, the loop stops without reposting; the next addMessage restarts it.
        if(messageMap.size() == 0){
            return;
        }
        long curTime = System.currentTimeMillis();
        removeMessage();
        for(ArrayList<Object> list: messageMap.values()){
            if(list != null){
                try{
                    MessageBean dbMessage = (MessageBean) list.get(0);
                    IIMMessageCallBack messageCallBack = (IIMMessageCallBack) list.get(1);
                    // For example, a message timed at 1000 is failed by the first check at 7000 or
                    // later. Status 2 is written through the DAO matching its bean type, and event
                    // 256 is sent with key_message_id.
                    long time = dbMessage.getMsgTime();
                    // messages unanswered for 6 seconds are marked as failed
                    if (curTime - time >= 6000) {
                        if (dbMessage instanceof User2MessageBean){
                            User2MessageDao.updateMessageStatus(dbMessage.getMsgId(), 2);
                        }else if (dbMessage instanceof GroupMessageBean){
                            GroupMessageDao.updateMessageStatus(dbMessage.getMsgId(), 2);
                        }
                        if(messageCallBack != null){
                            Bundle bundle = new Bundle();
                            bundle.putString("key_message_id",dbMessage.getMsgId());
                            messageCallBack.onEvent(256,bundle);
                        }
                        // Failed ids go through remList because removing from messageMap inside
                        // the loop over its values would throw ConcurrentModificationException.
                        remList.add(dbMessage.getMsgId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        removeMessage();
        // Reposts even if the map has just become empty; that next run then returns without
        // reposting.
        handler.postDelayed(this,1000);
    }
}

package com.ch999.im.model.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ch999.im.model.data.IMConversationData;

/** The Room database that holds the im_conversation table behind IMConversationDao. */
@Database(entities = {IMConversationData.class}, version = 1, exportSchema = false)
public abstract class IMConversationDatabase extends RoomDatabase {
    public abstract IMConversationDao imConversationDao();
}

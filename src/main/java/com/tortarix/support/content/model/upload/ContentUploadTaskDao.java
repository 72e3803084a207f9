/*
 * greenDAO data access object that maps ContentUploadTask entities to rows of the
 * CONTENT_UPLOAD_TASK table, keyed by the urid string. Properties fixes the column order, and the
 * bind and read methods all rely on it: columns 0 to 4 are originalFileName, md5, path, urid and
 * status. createTable and dropTable manage the schema, while the remaining overrides tell
 * AbstractDao how to bind values, read keys and fill entities.
 */
package com.tortarix.support.content.model.upload;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tortarix.support.content.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTENT_UPLOAD_TASK".
*/
public class ContentUploadTaskDao extends AbstractDao<ContentUploadTask, String> {

    public static final String TABLENAME = "CONTENT_UPLOAD_TASK";

    /**
     * Properties of entity ContentUploadTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here equals the cursor offset used in readEntity and is one less than the
         * bind index in bindValues.
         */
        public final static Property OriginalFileName = new Property(0, String.class, "originalFileName", false, "ORIGINAL_FILE_NAME");
        public final static Property Md5 = new Property(1, String.class, "md5", false, "MD5");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * The true flag marks urid as the only primary key column.
         */
        public final static Property Urid = new Property(3, String.class, "urid", true, "URID");
        /**
         * UploadManager stores ContentUploadTaskStatus ordinals here, so reordering that enum
         * changes the meaning of stored rows.
         */
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
    }


    public ContentUploadTaskDao(DaoConfig config) {
        super(config);
    }
    
    public ContentUploadTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating an existing table or index then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTENT_UPLOAD_TASK\" (" +
                "\"ORIGINAL_FILE_NAME\" TEXT," + // 0: originalFileName
                "\"MD5\" TEXT," + // 1: md5
                "\"PATH\" TEXT," + // 2: path
                "\"URID\" TEXT PRIMARY KEY NOT NULL ," + // 3: urid
                "\"STATUS\" INTEGER NOT NULL );"); // 4: status
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_UPLOAD_TASK_URID ON \"CONTENT_UPLOAD_TASK\"" +
                " (\"URID\" ASC);");
        // Supports lookups by status, such as UploadManager's query for pending and uploading
        // tasks.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_UPLOAD_TASK_STATUS ON \"CONTENT_UPLOAD_TASK\"" +
                " (\"STATUS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT_UPLOAD_TASK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentUploadTask entity) {
        // Cleared first because null fields are skipped below; without it a reused statement would
        // keep the previous entity's value at that index.
        stmt.clearBindings();
 
        String originalFileName = entity.getOriginalFileName();
        if (originalFileName != null) {
            // SQL bind indexes start at 1, one above the Property ordinal.
            stmt.bindString(1, originalFileName);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(2, md5);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        // A null urid leaves the key column bound to NULL, which the NOT NULL constraint rejects.
        String urid = entity.getUrid();
        if (urid != null) {
            stmt.bindString(4, urid);
        }
        // Always bound, since status is a primitive int.
        stmt.bindLong(5, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentUploadTask entity) {
        stmt.clearBindings();
 
        String originalFileName = entity.getOriginalFileName();
        if (originalFileName != null) {
            stmt.bindString(1, originalFileName);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(2, md5);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String urid = entity.getUrid();
        if (urid != null) {
            stmt.bindString(4, urid);
        }
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the urid column at offset + 3; offset shifts every column when the entity does not
        // start at column 0.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public ContentUploadTask readEntity(Cursor cursor, int offset) {
        // Columns are read in Property order; nullable text columns become null, while status uses
        // getInt directly because its column is NOT NULL.
        ContentUploadTask entity = new ContentUploadTask( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // originalFileName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // md5
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // urid
            cursor.getInt(offset + 4) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContentUploadTask entity, int offset) {
        // Fills an existing entity in place, with the same column mapping as the constructing form
        // above.
        entity.setOriginalFileName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMd5(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ContentUploadTask entity, long rowId) {
        // The key is the urid string, not the SQLite rowId, so the rowId is ignored.
        return entity.getUrid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ContentUploadTask entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUrid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContentUploadTask entity) {
        // A task without urid counts as having no key.
        return entity.getUrid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

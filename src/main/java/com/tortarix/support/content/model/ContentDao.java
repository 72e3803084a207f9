/*
 * greenDAO data access object that maps Content to the CONTENT table, keyed by the urid string. It
 * creates and drops the table and binds entity fields to insert and update statements. It also
 * rebuilds entities from cursor columns in a fixed order. Property ordinals, bind positions and
 * cursor offsets must stay aligned.
 */
package com.tortarix.support.content.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ContentDao extends AbstractDao<Content, String> {

  public static final String TABLENAME = "CONTENT";

  /**
   * Properties of entity Content.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Ordinals 0 to 4 match the column order in createTable and the cursor offsets in readEntity.
     */
    public final static Property OriginalFileName = new Property(0, String.class, "originalFileName", false, "ORIGINAL_FILE_NAME");
    public final static Property Md5 = new Property(1, String.class, "md5", false, "MD5");
    public final static Property Path = new Property(2, String.class, "path", false, "PATH");
    /**
     * Urid is the only property flagged as the primary key, which is why the DAO's key type is
     * String.
     */
    public final static Property Urid = new Property(3, String.class, "urid", true, "URID");
    public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
  }

  public ContentDao(DaoConfig config) {
    super(config);
  }

  public ContentDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true, each CREATE statement gets IF NOT EXISTS, so repeated calls on an
    // existing schema do not fail.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"CONTENT\" (" +
        "\"ORIGINAL_FILE_NAME\" TEXT," + // 0: originalFileName
        "\"MD5\" TEXT," + // 1: md5
        "\"PATH\" TEXT," + // 2: path
        "\"URID\" TEXT PRIMARY KEY NOT NULL ," + // 3: urid
        "\"STATUS\" INTEGER NOT NULL );"); // 4: status
    // Add Indexes
    db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_URID" +
        " ON \"CONTENT\"" +
        " (\"URID\" ASC);");
    // A separate ascending index on STATUS supports queries filtered by status.
    db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_STATUS" +
        " ON \"CONTENT\"" +
        " (\"STATUS\" ASC);");
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, Content entity) {
    // Clearing first matters because null fields are skipped below. Without it, a reused statement
    // would keep the previous entity's values in those slots instead of binding NULL.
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
    // Statement positions are 1-based, so status ordinal 4 binds at position 5. Status is always
    // bound because the column is NOT NULL.
    stmt.bindLong(5, entity.getStatus());
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, Content entity) {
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
    // The key is the urid at column offset + 3. A NULL column yields a null key.
    return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
  }    

  /** @inheritdoc */
  @Override
  public Content readEntity(Cursor cursor, int offset) {
    Content entity = new Content( //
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
  public void readEntity(Cursor cursor, Content entity, int offset) {
    entity.setOriginalFileName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setMd5(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setUrid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    // This overload refills an existing instance in place, using the same offsets as the
    // constructor-based readEntity.
    entity.setStatus(cursor.getInt(offset + 4));
  }
    
  /** @inheritdoc */
  @Override
  protected final String updateKeyAfterInsert(Content entity, long rowId) {
    // The SQLite rowId is ignored because the key is the entity's own urid, which must be set
    // before insert.
    return entity.getUrid();
  }
      
  /** @inheritdoc */
  @Override
  public String getKey(Content entity) {
    if(entity != null) {
      return entity.getUrid();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(Content entity) {
    // Unlike getKey, this dereferences entity without a null check.
    return entity.getUrid() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}

/*
 * Holds the greenDAO session for the contents database and owns one DAO each for Content and
 * ContentUploadTask. The constructor clones each DAO's config from the given map, so this session
 * gets its own identity scope of the requested type. It then builds the DAOs on the shared
 * Database and registers each one under its entity class. clear empties both identity scopes,
 * dropping cached entities without touching stored rows.
 */
package com.tortarix.support.content.model;

import com.tortarix.support.content.model.upload.ContentUploadTask;
import com.tortarix.support.content.model.upload.ContentUploadTaskDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig contentDaoConfig;
    private final DaoConfig contentUploadTaskDaoConfig;

    private final ContentDao contentDao;
    private final ContentUploadTaskDao contentUploadTaskDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each DAO class. A missing entry makes get return null,
        // and the clone call then throws.
        contentDaoConfig = daoConfigMap.get(ContentDao.class).clone();
        contentDaoConfig.initIdentityScope(type);

        contentUploadTaskDaoConfig = daoConfigMap.get(ContentUploadTaskDao.class).clone();
        contentUploadTaskDaoConfig.initIdentityScope(type);

        contentDao = new ContentDao(contentDaoConfig, this);
        contentUploadTaskDao = new ContentUploadTaskDao(contentUploadTaskDaoConfig, this);

        registerDao(Content.class, contentDao);
        registerDao(ContentUploadTask.class, contentUploadTaskDao);
    }
    
    public void clear() {
        contentDaoConfig.clearIdentityScope();
        contentUploadTaskDaoConfig.clearIdentityScope();
    }

    public ContentDao getContentDao() {
        return contentDao;
    }

    public ContentUploadTaskDao getContentUploadTaskDao() {
        return contentUploadTaskDao;
    }

}

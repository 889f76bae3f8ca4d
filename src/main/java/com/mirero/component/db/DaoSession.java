/*
 * Per-session holder of the three log DAOs. The constructor clones each DAO's config from the
 * master's shared map and gives the copy an identity scope of the requested type. It then builds
 * the DAOs on those copies and registers each one under its entity class, so the base session's
 * generic calls can find it.
 */
package com.mirero.component.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.mirero.component.db.entity.ErrorLog;
import com.mirero.component.db.entity.NetWorkLog;
import com.mirero.component.db.entity.RuntimeLog;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig errorLogDaoConfig;
    private final DaoConfig netWorkLogDaoConfig;
    private final DaoConfig runtimeLogDaoConfig;

    private final ErrorLogDao errorLogDao;
    private final NetWorkLogDao netWorkLogDao;
    private final RuntimeLogDao runtimeLogDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set up next belongs to this session alone, not to the
        // master's shared config.
        errorLogDaoConfig = daoConfigMap.get(ErrorLogDao.class).clone();
        errorLogDaoConfig.initIdentityScope(type);

        netWorkLogDaoConfig = daoConfigMap.get(NetWorkLogDao.class).clone();
        netWorkLogDaoConfig.initIdentityScope(type);

        runtimeLogDaoConfig = daoConfigMap.get(RuntimeLogDao.class).clone();
        runtimeLogDaoConfig.initIdentityScope(type);

        errorLogDao = new ErrorLogDao(errorLogDaoConfig, this);
        netWorkLogDao = new NetWorkLogDao(netWorkLogDaoConfig, this);
        runtimeLogDao = new RuntimeLogDao(runtimeLogDaoConfig, this);

        registerDao(ErrorLog.class, errorLogDao);
        registerDao(NetWorkLog.class, netWorkLogDao);
        registerDao(RuntimeLog.class, runtimeLogDao);
    }

    /**
     * Drops cached entities only, so later loads build fresh objects while the rows in the
     * database stay as they are.
     */
    public void clear() {
        errorLogDaoConfig.clearIdentityScope();
        netWorkLogDaoConfig.clearIdentityScope();
        runtimeLogDaoConfig.clearIdentityScope();
    }

    public ErrorLogDao getErrorLogDao() {
        return errorLogDao;
    }

    public NetWorkLogDao getNetWorkLogDao() {
        return netWorkLogDao;
    }

    public RuntimeLogDao getRuntimeLogDao() {
        return runtimeLogDao;
    }

}

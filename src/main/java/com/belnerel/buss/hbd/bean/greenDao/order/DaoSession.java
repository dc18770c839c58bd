/*
 * Builds the greenDAO session that owns the order table's DAO. The constructor clones the shared
 * `GreenOrderBeanDao` config, gives the clone its own identity scope of the requested type, and
 * wires a new DAO to it. It then registers the DAO under `GreenOrderBean` so the base session can
 * route entity calls to it. `clear` empties only that cached scope.
 */
package com.belnerel.buss.hbd.bean.greenDao.order;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig greenOrderBeanDaoConfig;

    private final GreenOrderBeanDao greenOrderBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map; a map without a `GreenOrderBeanDao` entry makes `get` return null and the
        // clone throw.
        greenOrderBeanDaoConfig = daoConfigMap.get(GreenOrderBeanDao.class).clone();
        greenOrderBeanDaoConfig.initIdentityScope(type);

        greenOrderBeanDao = new GreenOrderBeanDao(greenOrderBeanDaoConfig, this);

        registerDao(GreenOrderBean.class, greenOrderBeanDao);
    }
    
    public void clear() {
        // Drops cached entities so later reads rebuild them from the database.
        greenOrderBeanDaoConfig.clearIdentityScope();
    }

    public GreenOrderBeanDao getGreenOrderBeanDao() {
        return greenOrderBeanDao;
    }

}

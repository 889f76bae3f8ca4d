/*
 * Inserts NetWorkLog rows through the inherited save and reads them back a page at a time.
 */
package com.mirero.component.logger;

import com.mirero.component.db.NetWorkLogDao;
import com.mirero.component.db.entity.NetWorkLog;
import com.mirero.component.logger.model.LogPageList;

/**
 * Stores the app's HTTP exchanges and reads them back newest first.
 */
public class NetWorkLogSaver extends LogSaver<NetWorkLog> {

    public NetWorkLogSaver(NetWorkLogDao dao) {
        super(dao);
    }

    public LogPageList<NetWorkLog> getLogByPage(int offset, int limit) {
        // Sorted by descending Id, so offset skips that many of the newest rows. For example,
        // offset 20 with limit 20 gives the 21st to 40th newest.
        return new LogPageList<>(dao.queryBuilder().orderDesc(NetWorkLogDao.Properties.Id)
                .limit(limit).offset(offset).list());
    }
}

/*
 * Wraps Hibernate session calls on arbitrary objects and treats null as a no-op. attach and evict
 * log failures and swallow them, while merge logs failures and rethrows them.
 */
package com.evtenor.app.model.service;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class HibernateServiceImpl extends HibernateDaoSupport implements HibernateService {

    private static final transient Logger _log = LogManager.getLogger(HibernateServiceImpl.class);

    public void attach(Object object) throws DataAccessException {
        if (object == null)
            return;
        try {
            // Objects already in the session are left as they are; only other objects are locked.
            if (! getSession().contains(object)) {
                try {
                    // Locking with LockMode.NONE reassociates a detached object with the session
                    // without a version check.
                    getSession().lock(object, LockMode.NONE);
                }
                catch (HibernateException e) {
                    // a NonUniqueObjectException anywhere in the chain is silently ignored
                    for(Throwable cause = e; cause != null; cause = cause.getCause()) {
                        if (cause.getClass().toString().contains("NonUniqueObjectException"))
                            return;
                    }
                    // Other Hibernate failures are only logged, so the caller cannot tell that
                    // attach failed.
                    _log.error(e);
                }
                catch (DataAccessResourceFailureException e) {
                    _log.error(e);
                }
                catch (IllegalStateException e) {
                    _log.error(e);
                }
            }
        }
        catch (DataAccessException e) {
            // Catches failures of the contains check, such as those from getSession; they are
            // logged, not rethrown.
            _log.error(e);
        }
    }

    public void evict(Object object) throws DataAccessException {
        if (object == null)
            return;
        try {
            getHibernateTemplate().evict(object);
        }
        catch (DataAccessException e) {
            _log.error(e);
        }
    }

    public Object merge(Object object) throws DataAccessException {
        if (object == null)
            return object;
        Object obj = null;
        try {
            // merge returns the managed copy while the argument itself stays detached, so callers
            // should use the returned object.
            obj = getHibernateTemplate().merge(object);
        }
        catch (DataAccessException e) {
            _log.error(e);
            throw e;
        }
        return obj;
    }

}

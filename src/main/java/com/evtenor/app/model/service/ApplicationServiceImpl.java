/*
 * Hibernate-backed ApplicationService built on Spring's HibernateTemplate. New applications get a
 * random positive number and a creation time, then go through save, which stamps the change time
 * on every write. Lookups by id or by number turn a miss into FinderException. Both list methods
 * skip applications whose email is null or empty and put the newest id first.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.PaginatedController;
import com.evtenor.app.model.PaginatedListImpl;
import com.evtenor.app.model.dao.Application;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ApplicationServiceImpl extends HibernateDaoSupport implements ApplicationService {

    private static final Logger _log = LogManager.getLogger(ApplicationServiceImpl.class);

    /**
     * Shared source of the random application numbers.
     */
    private static final SecureRandom _random = new SecureRandom();

	public void save(Application application) throws DataAccessException {
        // The instance is first detached from the current session; saveOrUpdate then inserts it
        // when it has no identifier and updates it otherwise.
        getHibernateTemplate().evict(application);
		application.setChangeTime(new Timestamp(
                Calendar.getInstance().getTime().getTime()));
		getHibernateTemplate().saveOrUpdate(application);
	}

	public Application findById(Integer id) throws FinderException {
		try {
			// get returns null for a missing row, which is turned into FinderException; data
			// access failures are logged and rewrapped with their message.
			Application application = (Application) getHibernateTemplate().get(
					Application.class, id);
			if (application == null) {
				throw new FinderException(this.getClass() + " not found by id: " + id);
			}
			return application;
		} catch (DataAccessException e) {
            _log.error(e);
            throw new FinderException(e.getMessage());
		}
	}

    public Application findByNumber(Long appNumber) throws DataAccessException, FinderException {
        String[] parms = { "appNumber" };
        Object[] values = { appNumber };
        List list = getHibernateTemplate().findByNamedParam(
            "from Application application where application.appNumber=:appNumber", parms, values);
        // If several rows share one number, the first row the query returns is used.
        if (list != null && list.size() > 0) {
            return (Application) list.get(0);
        }
        throw new FinderException("Application not found.");
    }

    public List listAll() throws DataAccessException {
        String select = "from Application app "
                            + "where app.email is not null and app.email != '' "
                            + "order by app.id desc";
        return getHibernateTemplate().find(select);
    }

    /**
     * Builds a paging model over the same query as listAll; a HibernateException while building it
     * becomes FinderException.
     */
    public PaginatedController listAll(PaginatedListImpl paginatedList) throws FinderException {
        PaginatedController model = null;
        try {
            String select = "from Application app "
                                + "where app.email is not null and app.email != '' "
                                + "order by app.id desc";
            model = new PaginatedController(paginatedList,
                    getHibernateTemplate().getSessionFactory(),	select);
        }
        catch (HibernateException e) {
            _log.error(e);
            throw new FinderException(e.getMessage());
        }
        return model;
    }

    public Application createApplication() throws DataAccessException, FinderException {
        Long appNumber = null;
        // nextLong can return zero or a negative value, so draws repeat until one is positive;
        // about half of all draws are rejected.
        while (appNumber == null || appNumber <= 0)
            appNumber = _random.nextLong();
        Application app = new Application();
        app.setAppNumber(appNumber);
        app.setCreateTime(new Timestamp(
                Calendar.getInstance().getTime().getTime()));
        save(app);
        return app;
    }

}

/*
 * Loads Major records through Hibernate, either by id or as a full list.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.Major;

import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class MajorService extends HibernateDaoSupport {

    private static final Logger _log = LogManager.getLogger(MajorService.class);

	public Major findById(Integer id) throws FinderException {
		try {
			Major major = (Major) getHibernateTemplate().get(Major.class, id);
			// A missing id becomes a FinderException whose message names this service's class and
			// the id.
			if (major == null) {
				throw new FinderException(this.getClass() + " not found by id: " + id);
			}
			return major;
		} catch (DataAccessException e) {
            // Data access failures are logged and rethrown as FinderException, carrying only the
            // message.
            _log.error(e);
            throw new FinderException(e.getMessage());
		}
	}

	public List listAll() throws DataAccessException {
		// Every major, with no filter or ordering.
		return getHibernateTemplate().find("from Major major");
	}

}

/*
 * Loads Program records through Hibernate, either by id or as a list of active programs only.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.Program;

import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ProgramService extends HibernateDaoSupport {

    private static final Logger _log = LogManager.getLogger(ProgramService.class);

	public Program findById(Integer id) throws FinderException {
		try {
			Program program = (Program) getHibernateTemplate().get(Program.class, id);
			// A missing id becomes a FinderException naming this service's class and the id; data
			// access failures are logged and rewrapped.
			if (program == null) {
				throw new FinderException(this.getClass() + " not found by id: " + id);
			}
			return program;
		} catch (DataAccessException e) {
            _log.error(e);
            throw new FinderException(e.getMessage());
		}
	}

	public List listAll() throws DataAccessException {
		// Only programs whose active property equals 1 are listed, with no ordering.
		return getHibernateTemplate().find("from Program program where program.active=1");
	}

}

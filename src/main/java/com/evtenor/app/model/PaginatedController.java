/*
 * Replaces the select's order by clause with the list's sort property and direction. It then
 * counts the rows of the same from part and fetches one page of rows, writing both the count and
 * the rows into the given list. All the work happens in the constructor, on a session it opens and
 * closes itself.
 */
package com.evtenor.app.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Runs an HQL query for one page of a PaginatedListImpl: the full count, then the rows of the
 * requested page ordered by the list's sort property and direction.
 */
public class PaginatedController {

	/**
	 * Takes the word after the entity name; for example, "from Application a where ..." gives "a",
	 * which is used to qualify the sort property.
	 */
	private static final Pattern ALIAS = Pattern.compile("from\\s+\\w+\\s+(\\w+)", Pattern.CASE_INSENSITIVE);
	/**
	 * Only a plain identifier such as "email" passes; a sort value with dots, spaces or symbols
	 * leaves the select's own order by in place.
	 */
	private static final Pattern PROPERTY = Pattern.compile("[A-Za-z]\\w*");

	public PaginatedController(PaginatedListImpl paginatedList, SessionFactory sessionFactory, String select)
			throws HibernateException {
		int order = select.toLowerCase().indexOf(" order by ");
		String from = order < 0 ? select : select.substring(0, order);
		Matcher alias = ALIAS.matcher(from);
		String sort = paginatedList.getSortCriterion();
		// For example, "from Application a order by a.createTime desc" with sort "email" and
		// direction "asc" becomes "from Application a order by a.email asc".
		if (alias.find() && sort != null && PROPERTY.matcher(sort).matches()) {
			select = from + " order by " + alias.group(1) + "." + sort + " " + paginatedList.getSortDirection();
		}

		Session session = sessionFactory.openSession();
		try {
			// The count uses the part before order by, for example "select count(*) from
			// Application a".
			Number count = (Number) session.createQuery("select count(*) " + from).uniqueResult();
			paginatedList.setFullListSize(count.intValue());
			Query query = session.createQuery(select);
			// Computed in long so large page numbers cannot overflow; page 2 with size 30 gives
			// 30. The result is capped at Integer.MAX_VALUE before the int cast.
			long first = (paginatedList.getPageNumber() - 1L) * paginatedList.getPageSize();
			query.setFirstResult((int) Math.min(first, Integer.MAX_VALUE));
			query.setMaxResults(paginatedList.getPageSize());
			paginatedList.setList(query.list());
		} finally {
			// Closed in finally, so the session is released even when a query throws.
			session.close();
		}
	}
}

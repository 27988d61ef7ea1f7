package com.evtenor.app.model;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * One page of a list: the page number, sort property and direction come from the request
 * parameters "page", "sort" and "dir"; the rows and the full count are filled in by a
 * PaginatedController.
 */
public class PaginatedListImpl {

	private List list = new ArrayList();
	private int fullListSize;
	private int pageNumber = 1;
	private int pageSize = 30;
	private String sortCriterion;
	private String sortDirection;

	public PaginatedListImpl(HttpServletRequest request, String defaultSort, String defaultDirection) {
		try {
			pageNumber = Math.max(1, Integer.parseInt(request.getParameter("page")));
		} catch (NumberFormatException e) {
			pageNumber = 1;
		}
		sortCriterion = request.getParameter("sort") != null ? request.getParameter("sort") : defaultSort;
		sortDirection = "asc".equalsIgnoreCase(request.getParameter("dir")) ? "asc"
				: "desc".equalsIgnoreCase(request.getParameter("dir")) ? "desc" : defaultDirection;
	}

	public int getPageCount() {
		return fullListSize == 0 ? 1 : (int) ((fullListSize - 1L) / pageSize + 1);
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public int getFullListSize() {
		return fullListSize;
	}

	public void setFullListSize(int fullListSize) {
		this.fullListSize = fullListSize;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getSortCriterion() {
		return sortCriterion;
	}

	public String getSortDirection() {
		return sortDirection;
	}
}

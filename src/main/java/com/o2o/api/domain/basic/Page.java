/*
 * Bean for one page of results. The three-argument constructor derives the page count, and the
 * setters let a parser fill the fields one by one.
 */
package com.o2o.api.domain.basic;

import java.io.Serializable;
import java.util.List;

/**
 * 分页对象：当前页、总记录数、总页数和本页数据
 */
public class Page<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int currentPage; // 当前页(从1开始)
	private int countRecord; // 总记录数
	private int countPage; // 总页数
	private List<T> list; // 本页数据

	public Page() {
	}

	/**
	 * 总页数由总记录数和每页条数算出
	 */
	public Page(int currentPage, int onePageCount, int countRecord) {
		this.currentPage = currentPage;
		this.countRecord = countRecord;
		if (onePageCount > 0) {
			// Ceiling division: 25 records at 10 per page gives (25+9)/10 = 3 pages. With
			// onePageCount zero or less, the count stays 0.
			this.countPage = (countRecord + onePageCount - 1) / onePageCount;
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCountRecord() {
		return countRecord;
	}

	public void setCountRecord(int countRecord) {
		this.countRecord = countRecord;
	}

	public int getCountPage() {
		return countPage;
	}

	public void setCountPage(int countPage) {
		this.countPage = countPage;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}

package frame.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One or more pages of rows, and the flag that asks the server for the next page.
 */
public class PageList<T> implements Serializable {

	private List<T> list = new ArrayList<T>();
	private String pageFlag;

	public List<T> getList() {
		return list;
	}

	public String getPageFlag() {
		return pageFlag;
	}

	public void setPageFlag(String pageFlag) {
		this.pageFlag = pageFlag;
	}

	/** Takes over the rows and the flag of other. */
	public void setPageList(PageList<T> other) {
		list.clear();
		list.addAll(other.list);
		pageFlag = other.pageFlag;
	}
}

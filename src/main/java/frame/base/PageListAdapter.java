package frame.base;

import android.widget.BaseAdapter;

import frame.base.bean.PageList;

/**
 * Adapter over a PageList. Every change of the list, also one made through getPageList(),
 * refreshes the rows.
 */
public abstract class PageListAdapter<T> extends BaseAdapter {

	private PageList<T> pageList = new PageList<T>() {
		@Override
		public void setPageList(PageList<T> other) {
			super.setPageList(other);
			notifyDataSetChanged();
		}
	};

	public PageList<T> getPageList() {
		return pageList;
	}

	/** Page flag of the first page, sent by the first load and by refresh. */
	public abstract String getDefaulePageFlag();

	/** Page flag of the next page, sent by load more. */
	public String getPageFlag() {
		return pageList.getPageFlag();
	}

	public void refreshPageList(PageList<T> other) {
		pageList.setPageList(other);
	}

	public void addPageList(PageList<T> other) {
		pageList.getList().addAll(other.getList());
		pageList.setPageFlag(other.getPageFlag());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pageList.getList().size();
	}

	@Override
	public T getItem(int position) {
		return pageList.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

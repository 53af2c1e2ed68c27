/*
 * onTouchEvent turns a downward drag at the top into header height. On release it either starts a
 * refresh or collapses the header. An upward drag with the last row shown, or a footer click,
 * starts a load. Each calls IXListViewListener once and then stays busy until the caller calls
 * stopRefresh or stopLoadMore.
 */
package frame.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelio.newdujiaoshou.R;

/**
 * ListView with pull down to refresh and a footer to load more. The header is row 0, so data
 * row n is at position n + 1. The footer shows only while pull-load is enabled.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener listener;
	private View header, footer, headerArrow, headerProgress, footerContent, footerProgress;
	private TextView headerHint, headerTime, footerHint;
	/** Header height at which letting go refreshes. */
	private int refreshHeight;
	private float lastY = -1;
	private boolean enablePullRefresh = true, enablePullLoad, refreshing, loading;
	/** False until the footer has been added, which setAdapter does. */
	private boolean mIsFooterReady;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = inflate(context, R.layout.xlistview_header, null);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// A height of 0 keeps the header hidden until a drag grows it.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		// 60 dp in pixels: at density 2 this is 120.
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

		footer = inflate(context, R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setVisibility(GONE);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// The flag keeps a second setAdapter from adding the footer again.
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Setting this true before the first setAdapter means the footer is never added.
	 */
	public void setmIsFooterReady(boolean mIsFooterReady) {
		this.mIsFooterReady = mIsFooterReady;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** Hides the header again. */
	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(GONE);
		footerHint.setVisibility(VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is 0 on a move with no preceding down, where lastY is -1.
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (dy > 0 || header.getLayoutParams().height > 0)) {
				// Divided by 1.8 so the header grows more slowly than the finger: a 90 px move
				// adds 50 px.
				setHeaderHeight(header.getLayoutParams().height + (int) (dy / 1.8f));
				setSelection(0);
				// The event is consumed so the list does not scroll while the header is being
				// pulled.
				return true;
			}
			// getCount includes the header and, once it has been added, the footer, so the footer
			// row has to be the last one visible.
			if (enablePullLoad && !loading && dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		default:
			// Up, cancel and any other action end the drag.
			lastY = -1;
			if (!refreshing && header.getLayoutParams().height > 0) {
				// At or past refreshHeight, the header stays at refreshHeight until stopRefresh;
				// below it, the header collapses.
				if (enablePullRefresh && header.getLayoutParams().height >= refreshHeight) {
					refreshing = true;
					setHeaderHeight(refreshHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Sets the header height and its hint: pull, let go, or loading. */
	private void setHeaderHeight(int height) {
		// Clamped at 0 so an upward drag cannot make the height negative.
		header.getLayoutParams().height = Math.max(height, 0);
		header.requestLayout();
		// Reads refreshing, so callers set that flag before calling.
		headerArrow.setVisibility(refreshing ? GONE : VISIBLE);
		headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
		headerHint.setText(refreshing ? R.string.xlistview_header_hint_loading
				: height >= refreshHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
	}

	private void startLoadMore() {
		// This guard keeps onLoadMore from running again until stopLoadMore clears loading.
		if (loading || !enablePullLoad) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(VISIBLE);
		footerHint.setVisibility(GONE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}
}

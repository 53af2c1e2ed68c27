/*
 * Runs a paged list fragment against the notice service in three steps: a first load of two items,
 * a load-more from the list footer, and a refresh that starts over.
 */
package frame.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.newdujiaoshou.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;
import frame.commom.Constants;
import frame.http.HttpInterface;
import frame.http.bean.HttpRequestBean;
import frame.http.bean.HttpResultBean;
import frame.util.DesUtils;

public class PageListfragmentTest extends AppTest {

	/** The school's notices, two a page; the page flag is the next startnum. */
	public static class NoticeList extends PageListfragment<Object> {
		int firstLoads;
		/**
		 * Written when a request is built and read when its reply is converted, so it matches only
		 * while one page load is in flight at a time.
		 */
		int start;
		final PageListAdapter<Object> adapter = new PageListAdapter<Object>() {
			@Override
			public String getDefaulePageFlag() {
				return "1";
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return new TextView(parent.getContext());
			}
		};

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			init(adapter);
		}

		@Override
		public HttpRequestBean getHttpRequestBean(String pageFlag) {
			start = Integer.parseInt(pageFlag);
			// From flag "1" this asks with "1" and "2"; after the first page it asks from "3" with
			// "3" and "4".
			return HttpInterface.gonggaoRequest(pageFlag, String.valueOf(start + 1));
		}

		@Override
		public PageList<Object> resultToPageList(HttpResultBean resultBean) {
			PageList<Object> page = new PageList<Object>();
			page.getList().addAll(JSON.parseObject(new String(DesUtils.decryptMode(Constants.KEYBYTES,
					DesUtils.parseHexStr2Byte(resultBean.getString())))).getJSONArray("data"));
			// The next flag is start plus the items received: 1 + 2 gives "3", and 3 + 2 gives
			// "5".
			page.setPageFlag(String.valueOf(start + page.getList().size()));
			return page;
		}

		@Override
		public void doAfterFirstLoading() {
			firstLoads++;
		}
	}

	@Test
	public void pagesLoadRefreshAndLoadMore() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final NoticeList list = new NoticeList();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		waitUntil(() -> list.adapter.getCount() == 2);
		assertEquals(1, list.firstLoads);

		// Clicking the footer asks for the next page, so two more items are appended to the two
		// already shown.
		list.view.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> list.adapter.getCount() == 4);
		assertEquals("公告：第13", ((JSONObject) list.adapter.getItem(3)).getString("title"));

		// A refresh goes back to the default flag "1" and replaces the four items with the first
		// two. firstLoads staying 1 shows doAfterFirstLoading ran only on the first load.
		list.ls.onRefresh();
		waitUntil(() -> list.adapter.getCount() == 2);
		assertEquals(1, list.firstLoads);
	}
}

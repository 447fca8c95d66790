/*
 * Shows one group's members as a sortable contact list, reusing the inherited contacts screen and
 * letting an admin remove members by long press. onCreateView reads the group id and admin flag
 * from the launching intent, and onActivityCreated then posts the member request.
 * getMembersHandler parses the reply, tags each user with first letters, stores and sorts the
 * list, then calls initMyView to bind the list, sidebar and adapter. A confirmed removal drops the
 * row locally before posting the delete request, and removeUserHandler may reload the whole list
 * from the server.
 */
package com.evvotix.lvkebangapp.ui.group.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.ContactAdapter;
import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Result;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.model.UserList;
import com.evvotix.lvkebangapp.ui.my.fragment.ContactsFragment;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.PinyinToolkit;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.evvotix.lvkebangapp.widget.Sidebar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class GroupMembersFragment extends ContactsFragment {

	private InputMethodManager inputMethodManager;
	private ListView listView;
	private Sidebar sidebar;
	private ContactAdapter adapter;
	private String groupId = "";
	private String isAdmin;
	

	/**
	 * Loads the member list; it runs on first load and again after a removal whose result calls
	 * for a reload.
	 */
	private AsyncHttpResponseHandler getMembersHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			if (getView() == null) {
				return; // 界面已离开
			}
			String json = FileUtils.readBytes(bytes);
			List<User> contactList = UserList.parseSimpleList(json);
			for (int j = 0; j < contactList.size(); j++) {
				User user = contactList.get(j);
				// First letters come from the pinyin spelling of the contact name and are set on
				// every user before the list is stored and sorted, so the stored list already
				// carries them.
				user.setFirstLetters(PinyinToolkit.firstEnglishSpell(user
						.getContactName()));
			}
			setContactUsers(contactList);
			// 排序
			sortUsers();
			// A new adapter and new listeners are built on every successful load, so a reload
			// after a removal replaces the previous bindings.
			initMyView();
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes,
				Throwable throwable) {
			AppContext.showToastShort("群组成员获取失败.");
		}
	};

	/**
	 * Handles the server's answer to a member removal; the row has already been taken out of the
	 * adapter by the dialog's confirm button.
	 */
	private AsyncHttpResponseHandler removeUserHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			Result res = (Result) JsonUtil.jsonToObject(FileUtils.readBytes(bytes), Result.class);
			AppContext.showToastShort(res.getMessage());
			adapter.notifyDataSetChanged();
			// Any result code other than "0" reloads the members, so the list is rebuilt from the
			// server instead of keeping the local removal.
			if (!"0".equals(res.getCode())) {
				ApiHttpClient.post("app/group/users", new RequestParams("groupId", groupId), getMembersHandler);
			}
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes,
				Throwable throwable) {
			String msg = FileUtils.readBytes(bytes);
			AppContext.showToastShort(msg);
			// A failed request also reloads the list, replacing the locally removed row with the
			// server's current member set.
			ApiHttpClient.post("app/group/users", new RequestParams("groupId", groupId), getMembersHandler);
		}
	};

	/**
	 * Left empty so the parent's own contact loading is not run; members come only from the group
	 * request in onActivityCreated.
	 */
	@Override
	public void getContactList() {
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 请求服务器群组成员
		RequestParams param = new RequestParams("groupId", groupId);
		ApiHttpClient.post("app/group/users", param,
				getMembersHandler);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// Read before super.onCreateView and before onActivityCreated sends the request that uses
		// groupId; getStringExtra yields null if the extra is absent.
		groupId = getActivity().getIntent().getStringExtra("groupId");
		isAdmin = getActivity().getIntent().getStringExtra("isAdmin");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
	};

	/**
	 * Must only run once the view exists, which the getView() check in getMembersHandler ensures
	 * before calling it.
	 */
	private void initMyView() {

		View rootView = getView();

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 设置联系人列表
		listView = (ListView) rootView.findViewById(R.id.lv_fragment_contact);
		sidebar = (Sidebar) rootView.findViewById(R.id.sidebar);
		sidebar.setListView(listView);

		adapter = new ContactAdapter(getActivity(), R.layout.row_contact,
				getContactUsers());

		// 设置adapter
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				User user = adapter.getItem(position);
				UIHelper.showTa(getActivity(), user.getUserId());
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Only the exact string "1" enables removal; returning false leaves the long press
				// unconsumed for other users.
				if ("1".equals(isAdmin)) {
					
					final User user = adapter.getItem(position);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("是否删除" + user.getContactName());
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									RequestParams params = new RequestParams();
									params.add("groupId", groupId);
									params.add("users", user.getUserId());
									// The user is removed from the adapter before the request is
									// sent, so the list changes before the server answers.
									adapter.remove(user);
									ApiHttpClient.post(
											"app/group/del-users",
											params, removeUserHandler);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
					return true;
				} else {
					return false;
				}
				
			}

		});
	}

	@Override
	protected void updateUser() {
	}
}

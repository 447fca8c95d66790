/*
 * Shows the signed-in user's groups in a list, first from the local GroupDao store and then
 * refreshed from the server. init builds the list view and adapter from the stored groups and then
 * calls updateGroup, which asks GroupApi for the list. mGroupHandler passes the reply bytes to
 * handFactoryGroupList, which saves the parsed groups, reads them back from the store and refills
 * the adapter. Position 0 in the list opens group creation, so each other position maps to adapter
 * item position minus one. Tapping a group that has a chat id opens ChatActivity and closes this
 * screen.
 */
package com.evvotix.lvkebangapp.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.MyGroupAdapter;
import com.evvotix.lvkebangapp.api.GroupApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.db.GroupDao;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.ui.Chat.ChatActivity;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 我的群组界面，展示可以聊天的群组
 */
public class MyGroupsActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "MyGroupsActivity";

    private InputMethodManager inputMethodManager;
    private SwipeRefreshLayout swipeRefreshLayout; // 下拉刷新布局
    private ListView groupListView; // 群组数据
    private List<Group> groupList;
    private MyGroupAdapter myGroupAdapter;
    private GroupDao groupDao;

    /**
     * Set to the activity in init and used by the item click handler to start the chat screen; it
     * holds the last activity that ran init.
     */
    public static MyGroupsActivity instance; // 本身类

    /**
     * Runs when the group list request completes; a failed request leaves the list as it was,
     * showing what the store held.
     */
    private AsyncHttpResponseHandler mGroupHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            handFactoryGroupList(responseBytes);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {

        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groups_my;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.my_groups_titlebar;
    }

    /**
     * 处理群组列表数据
     *
     * @param byteSource
     */
    private void handFactoryGroupList(byte[] byteSource) {
        // The parsed groups are written to the store and then read back, so the adapter shows what
        // the store holds rather than the raw reply.
        List<Group> groupList = Group.parseList(byteSource);
        groupDao.saveMyGroupList(groupList);
        this.groupList = groupDao.getMyGroupList();
        // Clearing before addAll keeps groups from being listed twice, since the adapter was
        // already filled from the store in init.
        myGroupAdapter.clear();
        myGroupAdapter.addAll(this.groupList);
        myGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        instance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        groupListView = (ListView) findViewById(R.id.list);

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the create-group row, so the group for position p is adapter item
                // p - 1; tapping position 3 opens the group at adapter index 2.
                if (position == 0) {
                    // 新建群组
                    UIHelper.showCreatGroup(view.getContext());
                } else {
                    // 进入聊天页面
                    Intent intent = new Intent(MyGroupsActivity.this, ChatActivity.class);

                    // it is group chat
                    String emobGroupId = myGroupAdapter.getItem(position - 1).getEmobGroupId();
                    intent.putExtra("emobGroupId", myGroupAdapter.getItem(position - 1).getEmobGroupId());
                    intent.putExtra("groupId", myGroupAdapter.getItem(position - 1).getGroupId());
                    // A group without a chat id only shows a toast and stays here; a group with
                    // one starts the chat with chatType 2 and its subject.
                    if(StringUtils.isEmpty(emobGroupId)){
                        AppContext.showToast("等待服务器数据初始化，生成聊天的群组id");
                    } else {
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupSubject", myGroupAdapter.getItem(position - 1).getGroupSubject());
                        instance.startActivity(intent);
                        // Closing after starting the chat takes this list off the back stack.
                        finish();
                    }
                }
            }
        });

        /**
         * 定义全局变量 groupDao 作为本地数据库操作类
         */
        groupDao = new GroupDao(this);
        // The adapter starts with the stored groups so the list has content before the server
        // reply arrives.
        groupList = groupDao.getMyGroupList();
        myGroupAdapter = new MyGroupAdapter(this, 1, groupList);
        groupListView.setAdapter(myGroupAdapter);

        updateGroup();

    }

    /**
     * 更新我的群组
     */
    private void updateGroup() {
        // groupDao is replaced by a new instance before the request, and the reply handler saves
        // and reloads through that instance.
        groupDao = new GroupDao(this);
        GroupApi.getMyGroupList(mGroupHandler);
    }

    @Override
    public void onClick(View v) {
    }
}

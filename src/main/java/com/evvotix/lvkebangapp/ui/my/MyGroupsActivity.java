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
    /**
     * Shared with the item click handler, which starts the chat through this field.
     */
    public static final String TAG = "MyGroupsActivity";

    private InputMethodManager inputMethodManager;
    private SwipeRefreshLayout swipeRefreshLayout; // 下拉刷新布局
    private ListView groupListView; // 群组数据
    private List<Group> groupList;
    private MyGroupAdapter myGroupAdapter;
    private GroupDao groupDao;

    public static MyGroupsActivity instance; // 本身类

    /**
     * Server result for the group list. Failures are ignored, so the list keeps the rows read from
     * the local database.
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
        List<Group> groupList = Group.parseList(byteSource);
        groupDao.saveMyGroupList(groupList);
        this.groupList = groupDao.getMyGroupList();
        myGroupAdapter.clear();
        myGroupAdapter.addAll(this.groupList);
        myGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Points the static field at the newest instance on every init.
        instance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        groupListView = (ListView) findViewById(R.id.list);

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the create-group entry, so data rows are offset by one: position 3
                // reads adapter item 2.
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
                    // Without a chat group id the chat is not opened and the user only sees a
                    // toast.
                    if(StringUtils.isEmpty(emobGroupId)){
                        AppContext.showToast("等待服务器数据初始化，生成聊天的群组id");
                    } else {
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupSubject", myGroupAdapter.getItem(position - 1).getGroupSubject());
                        // Closes this screen after handing off to the chat.
                        instance.startActivity(intent);
                        finish();
                    }
                }
            }
        });

        /**
         * 定义全局变量 groupDao 作为本地数据库操作类
         */
        groupDao = new GroupDao(this);
        // Shows the groups already stored locally before the network request below returns.
        groupList = groupDao.getMyGroupList();
        myGroupAdapter = new MyGroupAdapter(this, 1, groupList);
        groupListView.setAdapter(myGroupAdapter);

        // Runs last because the response handler uses groupDao and myGroupAdapter, which are
        // assigned above.
        updateGroup();

    }

    /**
     * 更新我的群组
     */
    private void updateGroup() {
        // Replaces the DAO set in init; the response handler saves through this one.
        groupDao = new GroupDao(this);
        GroupApi.getMyGroupList(mGroupHandler);
    }

    @Override
    public void onClick(View v) {
    }
}

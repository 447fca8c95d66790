package com.evvotix.lvkebangapp.ui.my.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseFragment;
import com.evvotix.lvkebangapp.db.UsersDao;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.model.UserList;
import com.evvotix.lvkebangapp.ui.my.MyGroupsActivity;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.evvotix.lvkebangapp.widget.Sidebar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 个人中心的通讯录页面
 */
public class ContactsFragment extends BaseFragment {
    public static final String TAG = "InviteFriendsFragment";

    private User selectedUser = null;

    private InputMethodManager inputMethodManager;

    /**
     * Holds the sorted users with two marker rows at the front, added by getContactList.
     */
    private List<User> contactUsers = new ArrayList<>();

    /**
     * 在initView方法中初始化，用于存取本地联系人
     */
    private UsersDao usersDao;

    private Sidebar sidebar;

    private ListView listView;

    private ContactAdapter adapter;

    private boolean hidden;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        return view;
    }

    /**
     * 获取存放联系人信息的getter setter
     * @return
     */
    public List<User> getContactUsers() {
        return contactUsers;
    }

    public void setContactUsers(List<User> contactUsers) {
        this.contactUsers = contactUsers;
    }

    protected void updateUser(){
        UserApi.myContactUsers(mUsersHandler);
    }

    private AsyncHttpResponseHandler mUsersHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            handSuccessUsersList(responseBytes);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {

        }

    };

    /**
     * 处理我的联系人用户列表
     * @param byteSource
     */
    private void handSuccessUsersList(byte[] byteSource) {
        List<User> userList = UserList.parseMyUserList(byteSource);
        usersDao.saveUserList(userList);
        refresh();
    }

    /**
     * 生成用户列表
     */
    public void getContactList() {
        contactUsers = usersDao.getMyUserList();
        sortUsers();

        // 添加我的群组
        User user1 = new User();
        user1.setContactName("item_groups");
        // The marker rows have empty first letters. They are recognised only by contact name in
        // the click handlers.
        user1.setFirstLetters("");
        contactUsers.add(0, user1);

        // 添加消息通知
        User user2 = new User();
        user2.setContactName("notice_group");
        user2.setFirstLetters("");
        contactUsers.add(1, user2);
    }

    /**
     * 排序用户列表
     */
    protected void sortUsers() {
        if (null != contactUsers && contactUsers.size() > 0) {
            // 对contactlist进行排序
            Collections.sort(contactUsers, new Comparator<User>() {
                @Override
                public int compare(User lhs, User rhs) {
                    if (lhs != null && lhs.getContactName() != null) {
                        if (rhs == null || rhs.getContactName() == null)
                            return -1;

                        if ("#".equals(lhs.getFirstLetters()) && !"#".equals(rhs.getFirstLetters())) {
                            return 1;
                        } else if ("#".equals(rhs.getFirstLetters()) && !"#".equals(lhs.getFirstLetters())) {
                            return -1;
                        }

                        return Collator.getInstance(Locale.CHINESE).compare(lhs.getFirstLetters(),
                                rhs.getFirstLetters());
                    } else {
                        return rhs != null && rhs.getContactName() != null ? 1 : 0;
                    }
                }
            });
        }

    }

    /**
     * 刷新页面
     */
    public void refresh() {
        try {
            // 刷新ui
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getContactList();
                    adapter.notifyDataSetChanged();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView comes first because the response handler uses usersDao and the adapter.
        initView();
        updateUser();
    }

    protected void initView() {
        View view = getView();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        listView = (ListView) view.findViewById(R.id.lv_fragment_contact);
        sidebar = (Sidebar) view.findViewById(R.id.sidebar);
        sidebar.setListView(listView);

        contactUsers = new ArrayList<>();
        usersDao = new UsersDao(view.getContext());

        // Builds the rows before the adapter is created, so the first draw shows the stored users.
        getContactList();
        adapter = new ContactAdapter(getActivity(), R.layout.row_contact, contactUsers);
        adapter.setFragment(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = adapter.getItem(position);
                // The two marker rows do not open a profile.
                if (!"item_groups".equals(user.getContactName()) &&
                        !"notice_group".equals(user.getContactName())){
                    UIHelper.showTa(getContext(), user.getUserId());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view carries its User in its tag. Views without a tag are ignored.
        User user = (User) v.getTag();
        if(null != user){
            if(R.id.avatar == v.getId()){
                // 点击头像进入信息界面
                if (!"item_groups".equals(user.getContactName()) &&
                            !"notice_group".equals(user.getContactName())) {
                    UIHelper.showTa(getContext(), user.getUserId());
                }
            } else if(R.id.nameContainer == v.getId()){
                // A marker row's name opens the groups or notice screen; a user's name opens that
                // user's page, as the row does.
                if("item_groups".equals(user.getContactName())){
                    getContext().startActivity(new Intent(getContext(), MyGroupsActivity.class));
                } else if("notice_group".equals(user.getContactName())) {
                    UIHelper.showNoticeGroup(getContext());
                } else {
                    UIHelper.showTa(getContext(), user.getUserId());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause with the same screen name, so the two
        // calls stay paired.
        MobclickAgent.onPageStart(CONTACT_SCREEN);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CONTACT_SCREEN);
        MobclickAgent.onPause(getActivity());
    }


    private static final String CONTACT_SCREEN = "contact_screen";
}

/*
 * Builds the contacts page: the user's contacts from the local store, sorted, with two fixed rows
 * for My Groups and Notifications on top. onActivityCreated calls initView, which wires the list,
 * sidebar and adapter from the stored contacts, then updateUser fetches contacts from the server.
 * The reply is saved through UsersDao and refresh rebuilds contactUsers and redraws on the UI
 * thread. Item clicks and onClick open a user's page, while the two fixed rows, told apart by
 * contact name, open MyGroupsActivity or the notice screen. Page start and end are reported to
 * analytics on resume and pause.
 */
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
import com.evvotix.lvkebangapp.framework.Constant;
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
        return inflater.inflate(R.layout.fragment_contacts, container, false);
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

    /**
     * Asks the server for the contact list; mUsersHandler handles the reply.
     */
    protected void updateUser(){
        UserApi.myContactUsers(mUsersHandler);
    }

    /**
     * On success the contacts are saved and the page rebuilt; a failed request changes nothing, so
     * the stored contacts stay on screen.
     */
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
        // Saving must come before refresh, because refresh rebuilds the list from the store and
        // not from the parsed reply.
        usersDao.saveUserList(userList);
        refresh();
    }

    /**
     * 生成用户列表
     */
    public void getContactList() {
        // The stored list is sorted before the fixed rows go in, so those rows stay at index 0 and
        // 1 whatever their names would sort to.
        contactUsers = usersDao.getMyUserList();
        sortUsers();

        // 添加我的群组
        User user1 = new User();
        user1.setContactName(Constant.GROUP_USERNAME);
        user1.setFirstLetters("");
        contactUsers.add(0, user1);

        // 添加消息通知
        User user2 = new User();
        user2.setContactName(Constant.NOTICE_GROUP);
        user2.setFirstLetters("");
        contactUsers.add(1, user2);
    }

    /**
     * 排序用户列表
     */
    protected void sortUsers() {
        // A null or empty list is left untouched.
        if (null != contactUsers && contactUsers.size() > 0) {
            // 对contactlist进行排序
            Collections.sort(contactUsers, new Comparator<User>() {
                @Override
                public int compare(User lhs, User rhs) {
                    // Entries with a null user or null contact name go after named ones; among
                    // named entries, those whose first letters are "#" go last and the rest
                    // compare by first letters with a Chinese-locale Collator. First letters "B",
                    // "#", "A" end up as A, B, #.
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
                        // Two unnamed entries compare equal; an unnamed left entry sorts after a
                        // named right one.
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
        // getActivity() is null once the fragment is detached; the resulting exception is caught
        // and printed, so a late server reply does not stop the app.
        try {
            // 刷新ui
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // The list is rebuilt and the adapter notified on the UI thread, since refresh
                    // is reached from the network reply.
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
        initView();
        updateUser();
    }

    protected void initView() {
        View view = getView();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        listView = (ListView) view.findViewById(R.id.lv_fragment_contact);
        sidebar = (Sidebar) view.findViewById(R.id.sidebar);
        sidebar.setListView(listView);

        // usersDao is created before getContactList, which reads from it.
        contactUsers = new ArrayList<>();
        usersDao = new UsersDao(view.getContext());

        getContactList();
        adapter = new ContactAdapter(getActivity(), R.layout.row_contact, contactUsers);
        // onClick below expects views tagged with their User and with the id avatar or
        // nameContainer.
        adapter.setFragment(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = adapter.getItem(position);
                // The two fixed rows are skipped here; any other row opens that user's page.
                if (!Constant.GROUP_USERNAME.equals(user.getContactName()) &&
                        !Constant.NOTICE_GROUP.equals(user.getContactName())){
                    UIHelper.showTa(getContext(), user.getUserId());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views without a User tag are ignored. Avatar taps open only real users, while name taps
        // send the fixed rows to their screens and other rows to the user page.
        User user = (User) v.getTag();
        if(null != user){
            if(R.id.avatar == v.getId()){
                // 点击头像进入信息界面
                if (!Constant.GROUP_USERNAME.equals(user.getContactName()) &&
                            !Constant.NOTICE_GROUP.equals(user.getContactName())) {
                    UIHelper.showTa(getContext(), user.getUserId());
                }
            } else if(R.id.nameContainer == v.getId()){
                if(Constant.GROUP_USERNAME.equals(user.getContactName())){
                    getContext().startActivity(new Intent(getContext(), MyGroupsActivity.class));
                } else if(Constant.NOTICE_GROUP.equals(user.getContactName())) {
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
        // CONTACT_SCREEN pairs this onPageStart with the onPageEnd in onPause.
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

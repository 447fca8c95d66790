/*
 * Shows one group's details and lets the logged-in user join, quit, or (as creator) dismiss it and
 * change its apply setting. Startup runs as a chain. First, init either posts a lookup by id or
 * uses the group passed in the intent. Then getMembersHandler loads the members, setIsMember
 * derives the user's status, initView fills the header and buttons from that status, and
 * initGroupMember pages the avatars. initView reads isMember and memberList, so it must run after
 * both are set. Handlers and listeners share loginGroup, memberList and array, and the static
 * instance points at the live screen.
 */
package com.evvotix.lvkebangapp.ui.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.model.Result;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.model.UserList;
import com.evvotix.lvkebangapp.ui.BadgeView;
import com.evvotix.lvkebangapp.ui.Chat.ChatActivity;
import com.evvotix.lvkebangapp.ui.tooglebutton.ToggleButton;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.evvotix.lvkebangapp.utils.UserUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the group id. Its value is also a request parameter name, so the
     * members request built with it in initViewHandler sends the same "groupId" key that init
     * writes literally.
     */
    public static final String GROUP_ID = "groupId";
    /**
     * This screen's own group id, read from its intent in init.
     */
    private String groupId;
    /**
     * Intent extra holding a serialized Group. When it is present, init skips the lookup by id.
     * The quit and join handlers write the updated group back under this key before recreate, so
     * the new instance takes that path.
     */
    public static final String GROUP = "group";
    public static final String BUNDLE_GROUPID = "BUNDLE_GROUPID";

    /**
     * Topic area; tapping it opens the topics for groupId.
     */
    private LinearLayout lyHuati;
    /**
     * Parameter name for the user id sent with the del-users request when leaving.
     */
    private final String USERS = "users";
    /**
     * Members shown per pager page; with MAX_COLS of 5 a full page fills two grid rows.
     */
    private static final int APP_PAGE_SIZE = 10;
    private final int MAX_COLS = 5;
    /**
     * Index of the pager page in view, kept current by MyOnPageChanger.
     */
    private int currentPageIdx = 0;
    /**
     * Members returned by the server, set in getMembersHandler to an empty list when parsing
     * yields nothing, so initView can always read its size.
     */
    private List<User> memberList;
    /**
     * Number of member pages, at least one even when there are no members.
     */
    private int pageCount;
    private MenuItem chatItem;
    /**
     * One GridView per member page, built by initGroupMember and walked by RemoveUsersListener.
     */
    private List<GridView> array;
    /**
     * The group shown; its isMember, isAdmin and isApply strings drive every button and section.
     * For isMember, "1" means member, "0" means applying and "2" means neither.
     */
    private Group loginGroup = null;
    /**
     * Set when the admin flips the apply toggle; onBackPressed only posts an update when this is
     * true.
     */
    private boolean modifyFlg = false;
    /**
     * Points at the live screen; set in init and cleared in onDestroy.
     */
    public static GroupDetailActivity instance = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groups_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Only clear the slot if it still holds this screen, so that a newer screen that already
        // took it is not wiped by an older one's teardown.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        instance = this;
        this.setActionBarTitle(this.getString(R.string.group_detail_title));
        // groupId always comes from the intent, even when a Group object is passed too, and every
        // request on this screen uses it.
        groupId = this.getIntent().getStringExtra(GROUP_ID);
        loginGroup = (Group) this.getIntent().getSerializableExtra(GROUP);
        //未传入group对象时，按ID查询群信息
        if (loginGroup == null) {
            RequestParams params = new RequestParams();
            params.add("groupId", groupId);
            params.add("userId", AppContext.getLoginUid());
            ApiHttpClient.post("app/group/groupbyid", params, initViewHandler);
        }
        //获取群成员
        else {
            // The admin flag is recomputed from the creator id: "1" only when the logged-in uid
            // equals getCreater(), otherwise "0", regardless of what the passed object held.
            loginGroup.setIsAdmin(AppContext.getLoginUid().equals(loginGroup.getCreater()) ? "1" : "0");
            // The members response is what finally builds the whole view.
            ApiHttpClient.post("app/group/users", new RequestParams("groupId", groupId), getMembersHandler);
        }
    }

    //管理员返回界面，保存群信息
    @Override
    public void onBackPressed() {
        // Only the admin toggle in initView sets modifyFlg. The update is posted and the screen
        // closes at once without waiting, so removeUsersHandler only logs success or shows a toast
        // on failure.
        if (modifyFlg) {
            RequestParams params = new RequestParams();
            params.add("groupId", groupId);
            params.add("isApply", loginGroup.getIsApply());
            ApiHttpClient.post("app/group/update", params, removeUsersHandler);
        }
        super.onBackPressed();
    }

    //点击展开群信息
    private void setTextView(TextView tv) {
        // Each text view gets its own listener with its own flag. flg starts false, so the first
        // tap lifts the line cap and clears the ellipsis. The next tap returns to three lines
        // ending in an ellipsis, and taps keep alternating.
        tv.setOnClickListener(new View.OnClickListener() {
            boolean flg = false;

            @Override
            public void onClick(View v) {
                TextView view = (TextView) v;
                view.setMaxLines(flg ? 3 : Integer.MAX_VALUE);
                view.setEllipsize(flg ? TextUtils.TruncateAt.END : null);
                flg = !flg;
            }
        });
    }

    /**
     * Fills the screen from loginGroup and memberList. It must only run after getMembersHandler
     * has set both and setIsMember has set isMember.
     */
    private void initView() {
        ImageView iv = (ImageView) this.findViewById(R.id.iv_avatar);
        UserUtils.setGroupAvatar(this, loginGroup.getAvatar(), iv);
        TextView tv = (TextView) this.findViewById(R.id.tv_name);
        tv.setText(loginGroup.getGroupSubject());

        TextView tvContent = (TextView) this.findViewById(R.id.tv_content);
        tvContent.setText(loginGroup.getGroupDesc());
        //考虑到简介字数较多的情况
        setTextView(tvContent);

        TextView tvTitle = (TextView) this.findViewById(R.id.group_subject_count);
        // Topic count shown as a plain number string.
        tvTitle.setText("" + loginGroup.getTopicNum());
        tvTitle = (TextView) this.findViewById(R.id.group_subject_name);
        tvTitle.setText(this.getString(R.string.group_subject_label));

        tvTitle = (TextView) this.findViewById(R.id.group_member_label);
        tvTitle.setText(this.getString(R.string.group_member_label));

        tvTitle = (TextView) this.findViewById(R.id.group_isadmin_label);
        tvTitle.setText(this.getString(R.string.group_isadmin_label));

        TextView mcountTV = (TextView) this.findViewById(R.id.group_member_count);
        tvTitle = (TextView) this.findViewById(R.id.group_clear_msg);
        tvTitle.setText(this.getString(R.string.group_clear_msg_label));

        // Member count is the size of the loaded list.
        mcountTV.setText("" + memberList.size());
        View v = this.findViewById(R.id.group_member_label_container);
        // Tapping the member label row reaches this activity's onClick, whose non-ImageView branch
        // opens the full member list.
        v.setOnClickListener(this);
        lyHuati = (LinearLayout) this.findViewById(R.id.group_huati_container);
        lyHuati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showGroupHuaTi(v.getContext(), groupId);
            }
        });
        //群成员增加删除operation bar
        RelativeLayout memberOperationContainer = (RelativeLayout) this.findViewById(R.id.group_member_btn_container);
        Button btn = (Button) this.findViewById(R.id.btn_submit);
        // One button serves as join, quit or dismiss. SubmitListener picks the action from the
        // same flags used below to set its text.
        btn.setOnClickListener(new SubmitListener());

        //非成员
        LinearLayout groupFuncContainer = (LinearLayout) this.findViewById(R.id.group_function);
        // Any status other than "1" hides the member functions. Non-members ("2") get an enabled
        // join button. Applicants ("0") get a gray, disabled joining button, so they cannot submit
        // again.
        if (!"1".equals(loginGroup.getIsMember())) {
            groupFuncContainer.setVisibility(View.GONE);
            btn.setText(this.getString(R.string.group_detail_join));
            if ("0".equals(loginGroup.getIsMember())) {
                btn.setText(this.getString(R.string.group_detail_joining));
                btn.setBackgroundColor(this.getResources().getColor(R.color.btn_gray_normal));
                btn.setTextColor(this.getResources().getColor(R.color.white));
                btn.setEnabled(false);
            }
        }
        //群成员则填充功能按钮
        else {
            groupFuncContainer.setVisibility(View.VISIBLE);
            TextView qrCode = (TextView) this.findViewById(R.id.group_qrcode);
            qrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            //目前还未实现该功能
            ToggleButton nomsgToggle = (ToggleButton) this.findViewById(R.id.group_nomsg_toggle_btn);
            nomsgToggle.setEnabled(false);

            TextView clrMsg = (TextView) this.findViewById(R.id.group_clear_msg);
            clrMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.showToastShort("聊天记录已清空.");
                }
            });
            // Members see quit here; the admin branch below overwrites this text with dismiss.
            btn.setText(this.getString(R.string.group_detail_quit));
        }

        LinearLayout groupAdminContainer = (LinearLayout) this.findViewById(R.id.group_isadmin_container);
        // The admin section appears only when isAdmin is "1". The admin also gets the dismiss
        // label, and SubmitListener checks the admin case first.
        if ("1".equals(loginGroup.getIsAdmin())) {
            groupAdminContainer.setVisibility(View.VISIBLE);
            ToggleButton togggleButton = (ToggleButton) this.findViewById(R.id.group_isadmin_toggle);
            togggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    // Toggle on means no approval is needed ("0") and off means approval is needed
                    // ("1"). The value is only sent to the server in onBackPressed.
                    modifyFlg = true;
                    loginGroup.setIsApply(on ? "0" : "1");
                }
            });

            memberOperationContainer.setVisibility(View.VISIBLE);
            ImageView iconImg = (ImageView) memberOperationContainer.findViewById(R.id.group_member_addbtn);
            if (iconImg != null) {
                iconImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppContext.showToastShort("新增新成员.");
                    }
                });
            }
            iconImg = (ImageView) memberOperationContainer.findViewById(R.id.group_member_removebtn);
            if (iconImg != null) {
                // The remove button toggles badges over the avatars through RemoveUsersListener.
                iconImg.setOnClickListener(new RemoveUsersListener());
            }
            btn.setText(this.getString(R.string.group_detail_dimiss));

        } else {
            groupAdminContainer.setVisibility(View.GONE);
            memberOperationContainer.setVisibility(View.GONE);
        }

        // chatItem is null if the options menu has not been created yet. In that case
        // onCreateOptionsMenu applies the same member check itself, so whichever runs last shows
        // the chat entry to members.
        if (chatItem != null) {
            if ("1".equals(loginGroup.getIsMember())) {
                chatItem.setVisible(true);
            }
        }


        memberOperationContainer.setVisibility(View.GONE);
        View mainContainer = this.findViewById(R.id.group_main_container);
        // The main container is made visible only after everything above has been filled.
        mainContainer.setVisibility(View.VISIBLE);
    }

    //初始化群成员extension gridview
    private void initGroupMember() {
        this.array = new ArrayList<GridView>();
        for (int i = 0; i < pageCount; i++) {
            final GridView gv = new GridView(this);
            gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gv.setLayoutParams(lp);
            // Page i shows members i*10 through i*10+9; GroupMemberAdapt does the slicing.
            gv.setAdapter(new GroupMemberAdapt(this, memberList, i));
            gv.setGravity(Gravity.CENTER);
            gv.setClickable(true);
            gv.setFocusable(true);
            // Five columns, so a full page of ten members fills two rows.
            gv.setNumColumns(MAX_COLS);

            array.add(gv);
        }

        ViewPager vp = (ViewPager) this.findViewById(R.id.group_member_pager);
        if (vp != null) {
            int h = setViewPagerHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vp.getLayoutParams();
            lp.height = h;
            vp.setLayoutParams(lp);
        }
        vp.setOnPageChangeListener(new MyOnPageChanger());
        ViewPagerAdapt vpa = new ViewPagerAdapt(array);
        vp.setAdapter(vpa);
    }

    /**
     * Pager height is fixed at 102 dp, converted to pixels for this display through
     * UIHelper.dp2px, whatever the number of rows on the current page.
     */
    private int setViewPagerHeight() {
        int h = 102;
        return UIHelper.dp2px(GroupDetailActivity.this, h);
    }

    //设置登录用户的群成员状态 不是成员、申请成员、已经是成员
    private void setIsMember() {
        String uid = AppContext.getLoginUid();
        if (memberList == null || StringUtils.isEmpty(uid)) {
            loginGroup.setIsMember("2");
            return;
        }
        //如果申请过
        if ("1".equals(loginGroup.getIsApply()) &&
                loginGroup.getApplyStatus() == 0) {
            loginGroup.setIsMember("0");
            return;
        }

        for (User v : memberList) {
            if (uid.equals(v.getUserId())) {
                loginGroup.setIsMember("1");
                return;
            }
        }
        loginGroup.setIsMember("2");
    }

    /**
     * Plain builder on the given context; getConfirmDialog adds the message and buttons.
     */
    private AlertDialog.Builder getDialog(Context cx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cx);
        return builder;
    }

    /**
     * The message goes through Html.fromHtml, so it is rendered as HTML. The cancel button has no
     * listener and only closes the dialog; only OK runs the given listener.
     */
    private AlertDialog.Builder getConfirmDialog(Context cx, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = getDialog(cx);
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton(this.getString(R.string.dialog_ok), listener);
        builder.setNegativeButton(this.getString(R.string.dialog_concel), null);
        return builder;
    }

    /**
     * Handles the lookup by id. On success it parses the group, recomputes isAdmin the same way
     * init does, then posts the members request. A parse failure shows a toast and returns, so the
     * chain stops and initView never runs.
     */
    private AsyncHttpResponseHandler initViewHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            // The wait dialog is hidden on success, on failure and again in onFinish; the members
            // request shows its own.
            GroupDetailActivity.this.showWaitDialog();
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                loginGroup = Group.parse(bytes);
                loginGroup.setIsAdmin(AppContext.getLoginUid().equals(loginGroup.getCreater()) ? "1" : "0");
            } catch (Exception e) {
                Log.i("LvKeBang", String.valueOf(e.getMessage()));
                GroupDetailActivity.this.hideWaitDialog();
                AppContext.showToastShort("群信息画面初始化失败.");
                return;
            }
            ApiHttpClient.post("app/group/users", new RequestParams(GROUP_ID, groupId), getMembersHandler);
            GroupDetailActivity.this.hideWaitDialog();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            GroupDetailActivity.this.hideWaitDialog();
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            GroupDetailActivity.this.hideWaitDialog();
            AppContext.showToastShort("群信息画面初始化失败.");
        }
    };

    //获取群成员
    private AsyncHttpResponseHandler getMembersHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // The body becomes a string and is parsed into a UserList; a null result is treated as
            // no members below.
            String jsonStr = FileUtils.readBytes(bytes);
            UserList users = UserList.parseTempUserList(jsonStr);
            if (users != null) {
                if (users.getPostCount() == APP_PAGE_SIZE) {
                    pageCount = 1;
                } else {
                    pageCount = users.getPostCount() / APP_PAGE_SIZE + 1;
                }
                memberList = users.getListObject();
            }

            // From here memberList is never null: it becomes an empty list when parsing returned
            // null.
            memberList = users != null ? users.getListObject() : new ArrayList<User>();
            // Ceiling division with a minimum of one page. For example, 23 members give (23+9)/10
            // = 3 pages, 20 give 2, and 0 give max(1, 0) = 1.
            pageCount = Math.max(1, (memberList.size() + APP_PAGE_SIZE - 1) / APP_PAGE_SIZE);

            // Order matters here. setIsMember needs memberList, initView needs isMember and
            // memberList, and initGroupMember needs pageCount.
            setIsMember();
            initView();
            initGroupMember();
            GroupDetailActivity.this.hideWaitDialog();
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            GroupDetailActivity.this.hideWaitDialog();
            AppContext.showToastShort("获取群用户列表失败.");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            GroupDetailActivity.this.hideWaitDialog();
        }

        @Override
        public void onStart() {
            super.onStart();
            GroupDetailActivity.this.showWaitDialog();
        }
    };

    /**
     * Shared by the avatar images and the member label row. Avatars carry their User in the tag,
     * set in GroupMemberAdapt.getView, and a click opens that user's page when the id is
     * non-empty. Any other view opens the member list, but only when the group has a non-empty
     * emob group id; the admin flag is passed along.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof ImageView) {
            User u = (User) v.getTag();
            if (u != null && !StringUtils.isEmpty(u.getUserId())) {
                UIHelper.showTa(this, u.getUserId());
            }
        } else {
            String gid = loginGroup.getEmobGroupId();
            if (!StringUtils.isEmpty(gid)) {
                UIHelper.showGroupMembers(this, groupId, loginGroup.getIsAdmin());
            }
        }
    }

    /**
     * Tracks the selected member page in currentPageIdx; the scroll callbacks are empty.
     */
    class MyOnPageChanger implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            currentPageIdx = arg0;
        }
    }

    /**
     * Serves the prebuilt grids to the pager. instantiateItem adds the grid for the position to
     * the container and returns the grid itself. That is why isViewFromObject can compare by
     * identity and destroyItem can remove the object directly. getIconResId returns 0 for every
     * page.
     */
    class ViewPagerAdapt extends PagerAdapter implements IconPagerAdapter {
        private List<GridView> array = null;

        public ViewPagerAdapt(List<GridView> array) {
            this.array = array;
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(array.get(arg1));
            return array.get(arg1);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

        @Override
        public int getIconResId(int index) {
            return 0;
        }

        @Override
        public int getCount() {
            return array.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Adapter for one page of member avatars; dataSource keeps the full list while mList holds
     * only this page.
     */
    class GroupMemberAdapt extends BaseAdapter {
        private List<User> mList = null;
        private LayoutInflater mInflater;
        private Context context;
        private List<ImageView> imageViewList;

        public List<ImageView> getImageViewList() {
            return imageViewList;
        }

        private List<User> dataSource;
        private int pageIdx;


        public GroupMemberAdapt(Context context, List<User> mList, int pageIdx) {
            mInflater = LayoutInflater.from(context);
            this.context = context;
            dataSource = mList;
            this.pageIdx = pageIdx;
            // imageViewList records each avatar view that getView binds, so RemoveUsersListener
            // can reach them.
            imageViewList = new ArrayList<>();
            this.mList = new ArrayList<>();

            // Copies only this page's members, from pageIdx*10 up to the next multiple of ten or
            // the end of the list. With 23 members, page 2 gets indices 20 to 22, so getCount
            // returns 3.
            for (int k = pageIdx * APP_PAGE_SIZE, i = k; i < mList.size() && i < k + APP_PAGE_SIZE; i++) {
                this.mList.add(mList.get(i));
            }
        }

        @Override
        public int getCount() {
            return this.mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the inflated item through its ViewHolder tag when a recycled view is given.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.group_detail_grid_item, parent, false);
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.group_member_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            User u = (User) getItem(position);
            ImageView iv = viewHolder.iv;
            // The image's tag is the User, which the activity's onClick reads to open that
            // member's page.
            iv.setTag(getItem(position));
            // Every avatar is forced to 40 dp square, and the item gets 20 dp left and 8 dp top
            // padding.
            int avatarSize = UIHelper.dp2px(context, 40);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            iv.setLayoutParams(lp);
            iv.setOnClickListener(GroupDetailActivity.this);
            UserUtils.setGroupAvatar(context, u.getImage(), iv);
            imageViewList.add(iv);
            // The cast relies on the item layout's root being a LinearLayout.
            LinearLayout ly = (LinearLayout) convertView;
            int paddingLeftValue = UIHelper.dp2px(context, 20);
            int paddingTopValue = UIHelper.dp2px(context, 8);
            ly.setPadding(paddingLeftValue, paddingTopValue, 0, 0);
            iv.setOnClickListener(GroupDetailActivity.this);
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated with the chat item hidden. The item is shown here only if
        // loginGroup is already loaded and the user is a member; otherwise initView shows it once
        // the status is known.
        super.onCreateOptionsMenu(menu);
        MenuInflater mi = this.getMenuInflater();
        mi.inflate(R.menu.main_menu, menu);
        chatItem = menu.findItem(R.id.main_menu_begin_chat);
        chatItem.setVisible(false);
        if (loginGroup != null) {
            if ("1".equals(loginGroup.getIsMember())) {
                chatItem.setVisible(true);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        if (R.id.main_menu_begin_chat == item.getItemId()) {
            // Opens group chat with chatType 2, passing the subject, the emob group id and the
            // group's own id as extras.
            Intent it = new Intent(this, ChatActivity.class);
            it.putExtra("chatType", 2);
            it.putExtra("groupSubject", loginGroup.getGroupSubject());
            it.putExtra("emobGroupId", loginGroup.getEmobGroupId());
            it.putExtra("groupId", loginGroup.getGroupId());
            this.startActivity(it);
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    /**
     * Chooses the action by role, admin first. The admin is asked to dismiss, a member is asked to
     * quit, and anyone else joins at once without a dialog. Applicants never reach the join
     * branch, because initView disables the button for status "0".
     */
    class SubmitListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final Button btn = (Button) v;
            if ("1".equals(loginGroup.getIsAdmin())) {
                getConfirmDialog(GroupDetailActivity.this, "是否解散群组:" + loginGroup.getGroupSubject(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming dismissal shows a toast, clears the admin flag, stores the
                        // group in the intent and closes the screen; all of this is local.
                        AppContext.showToastShort("群组:" + loginGroup.getGroupSubject() + "已解散");
                        loginGroup.setIsAdmin("0");
                        GroupDetailActivity.this.getIntent().putExtra(GROUP, loginGroup);
                        GroupDetailActivity.this.finish();
                    }
                }).show();
            } else if ("1".equals(loginGroup.getIsMember())) {
                getConfirmDialog(GroupDetailActivity.this,
                        GroupDetailActivity.this.getString(R.string.group_dialog_quit) + loginGroup.getGroupSubject(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Leaving posts the user's id under the users key to del-users,
                                // and quitGroupHandler handles the outcome.
                                GroupDetailActivity.this.getIntent().putExtra(GROUP, loginGroup);
                                GroupDetailActivity.this.showWaitDialog();
                                RequestParams params = new RequestParams();
                                params.add("groupId", groupId);
                                params.add(USERS, AppContext.getLoginUid());
                                ApiHttpClient.post("app/group/del-users", params, quitGroupHandler);
                            }
                        }
                ).show();
            } else {
                // Joining posts groupId and userId, and joinGroupHandler handles the outcome.
                GroupDetailActivity.this.showWaitDialog();
                RequestParams params = new RequestParams();
                params.add("groupId", groupId);
                params.add("userId", AppContext.getLoginUid());
                ApiHttpClient.post("app/group/join", params, joinGroupHandler);
            }
        }
    }

    //退群
    private AsyncHttpResponseHandler quitGroupHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // Success requires a non-empty body that parses to a Result whose code is "0";
            // anything else counts as failure. On success recreate reruns init with the stored
            // group, so members are reloaded and setIsMember recomputes the status.
            String jsonStr = FileUtils.readBytes(bytes);
            Result res = null;
            if (StringUtils.isNotEmpty(jsonStr))
                res = (Result) JsonUtil.jsonToObject(jsonStr, Result.class);
            if (res != null && "0".equals(res.getCode())) {
                GroupDetailActivity.this.hideWaitDialog();
                loginGroup.setIsMember("2");
                GroupDetailActivity.this.getIntent().putExtra(GROUP, loginGroup);
                GroupDetailActivity.this.recreate();
            } else {
                GroupDetailActivity.this.hideWaitDialog();
                AppContext.showToastShort("退出群失败.");
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            GroupDetailActivity.this.hideWaitDialog();
            AppContext.showToastShort("退出群失败.");
        }
    };

    //加入群
    private AsyncHttpResponseHandler joinGroupHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String jsonStr = FileUtils.readBytes(bytes);
            Result res = null;
            if (StringUtils.isNotEmpty(jsonStr))
                res = (Result) JsonUtil.jsonToObject(jsonStr, Result.class);
            // A group that requires approval ("1") only records an application, so the button
            // switches in place to a gray, disabled state. Otherwise the user is now a member, and
            // recreate reloads the screen from the stored group.
            if (res != null && "0".equals(res.getCode())) {
                //需要主管理员认证
                if ("1".equals(loginGroup.getIsApply())) {
                    AppContext.showToastShort("您提交申请加入群组:" + loginGroup.getGroupSubject());
                    Button btn = (Button) GroupDetailActivity.this.findViewById(R.id.btn_submit);
                    btn.setText("申请加入中");
                    btn.setBackgroundColor(GroupDetailActivity.this.getResources().getColor(R.color.btn_gray_normal));
                    btn.setEnabled(false);
                    GroupDetailActivity.this.hideWaitDialog();
                }
                //无需认证，直接加入
                else {
                    GroupDetailActivity.this.getIntent().putExtra(GROUP, loginGroup);
                    GroupDetailActivity.this.hideWaitDialog();
                    GroupDetailActivity.this.recreate();
                }
            } else {
                // A code other than "0" only hides the dialog, with no message.
                GroupDetailActivity.this.hideWaitDialog();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            GroupDetailActivity.this.hideWaitDialog();
            AppContext.showToastShort("加入群失败.");
        }
    };

    /**
     * Toggles the remove badges on every avatar recorded by the page adapters: the first click
     * shows them and the next hides them. Each image's tag is read as a BadgeView and null tags
     * are skipped. removeFlg holds the toggle state for this listener.
     */
    class RemoveUsersListener implements View.OnClickListener {
        private boolean removeFlg = false;

        @Override
        public void onClick(View v) {
            if (removeFlg) {
                for (int i = 0; i < GroupDetailActivity.this.array.size(); i++) {
                    GridView gridView = GroupDetailActivity.this.array.get(i);
                    GroupMemberAdapt gmp = (GroupMemberAdapt) gridView.getAdapter();
                    List<ImageView> imageViewList = gmp.getImageViewList();
                    for (int j = 0; j < imageViewList.size(); j++) {
                        ImageView iv = imageViewList.get(j);
                        BadgeView bv = (BadgeView) iv.getTag();
                        if (bv != null) {
                            bv.hide();
                        }
                    }
                }
                removeFlg = false;
            } else {
                for (int i = 0; i < GroupDetailActivity.this.array.size(); i++) {
                    GridView gridView = GroupDetailActivity.this.array.get(i);
                    GroupMemberAdapt gmp = (GroupMemberAdapt) gridView.getAdapter();
                    List<ImageView> imageViewList = gmp.getImageViewList();
                    for (int j = 0; j < imageViewList.size(); j++) {
                        ImageView iv = imageViewList.get(j);
                        BadgeView bv = (BadgeView) iv.getTag();
                        if (bv != null) {
                            bv.show();
                        }
                    }
                }
                removeFlg = true;
            }
        }
    }

    //保存群设置
    private AsyncHttpResponseHandler removeUsersHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            Log.i("lkb", "删除用户成功");
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToastShort("删除用户失败.");
        }
    };

}

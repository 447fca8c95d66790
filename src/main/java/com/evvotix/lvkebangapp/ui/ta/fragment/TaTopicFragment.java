/*
 * Shows another user's profile page: a header with avatar, name, follow and fan counts and
 * description, above a paged list of that user's topics. Starting the views shows a wait dialog,
 * sets up the follow button from the local contact table, and posts for the profile, whose handler
 * fills the header and hides the dialog. Follow state is the presence of the user in `UsersDao`. A
 * click updates that table and the chat menu item at once, then posts the request. The follow
 * handler then sets the button text and fan count on success, or restores table and menu on
 * failure. `dataSource` holds the loaded profile and stays null until the request succeeds.
 */
package com.evvotix.lvkebangapp.ui.ta.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.db.UsersDao;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.BasePo;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.ui.dynamic.fargment.DynameicHuaTiFragment;
import com.evvotix.lvkebangapp.ui.ta.TaMainActivity;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.evvotix.lvkebangapp.utils.UserUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;

import org.apache.http.Header;

public class TaTopicFragment extends DynameicHuaTiFragment implements IGetUserId{

    private TaMainActivity parentActivity;
    private UsersDao usersDao = null;
    private User dataSource;
    private Button followBtn;
    private TextView fansText;
    private MenuItem chatItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no options menu callbacks, so the chat item would never
        // be created.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);
        // `chatItem` is also changed by the follow click and the failure handler, so it must exist
        // before either runs.
        chatItem = menu.findItem(R.id.main_menu_begin_chat);
        chatItem.setVisible(false);
        if (hasFollowed(null)) //如果已关注就显示聊天按钮
            chatItem.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.main_menu_begin_chat == item.getItemId()) {
            // Uses the loaded profile's name when present, otherwise looks the contact up in the
            // local table.
            UIHelper.showChatUI(getActivity(), userId, (dataSource != null ? dataSource
                    : new UsersDao(getActivity()).getUserByUserId(getUserId())).getContactName());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_ta_main;
    }


    /**
     * 请求按钮点击事件处理者
     */
    private AsyncHttpResponseHandler followHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String jsonStr = FileUtils.readBytes(bytes);
            BasePo basePo = null;
            if (StringUtils.isNotEmpty(jsonStr)) {
                basePo = (BasePo) JsonUtil.jsonToObject(jsonStr, BasePo.class);
            }
            // Only code "0" counts as success; the message text then says whether the call
            // followed or unfollowed.
            if (basePo != null && "0".equals(basePo.getCode())) {
                if ("关注成功".equals(basePo.getMsg())) {
                    followBtn.setText(getString(R.string.my_fragment_cancel_attention));
                    dataSource.setFansNum(dataSource.getFansNum() + 1);
                    fansText.setText(getString(R.string.ta_fans) + " " + dataSource.getFansNum());
                } else {
                    followBtn.setText(getString(R.string.my_fragment_attention));
                    // Unfollowing lowers the fan count but clamps at zero, so a count of 0 gives
                    // -1 and then 0.
                    int fansNum = dataSource.getFansNum() - 1;
                    if (fansNum < 0) {
                        fansNum = 0;
                    }
                    dataSource.setFansNum(fansNum);
                    fansText.setText(getString(R.string.ta_fans) + " " + dataSource.getFansNum());
                }
            }
            parentActivity.hideWaitDialog();
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToastShort("操作失败.");
            // The button text changes only on success, so here it still shows the state before the
            // click. If it reads "cancel attention" the user was followed, and the click had
            // removed them, so they are added back. Otherwise the added user is removed.
            boolean followed = getString(R.string.my_fragment_cancel_attention).equals(followBtn.getText().toString());
            if (followed) usersDao.addUser(dataSource); else usersDao.removeUser(dataSource);
            chatItem.setVisible(followed);
            parentActivity.hideWaitDialog();
        }
    };

    @Override
    protected void initViews(View root) {
        super.initViews(root);

        // The host must be `TaMainActivity`, since its wait dialog is used here and in both
        // handlers.
        parentActivity = (TaMainActivity) getActivity();
        // The dialog shown here is hidden in `InitHandler.onFinish`, which runs after success and
        // after failure alike.
        parentActivity.showWaitDialog();
        //关注按钮初始化
        bindFollowBtn(root);
        //请求主页信息
        ApiHttpClient.post("app/center/user", new RequestParams("userId", getUserId()), new InitHandler(root));

        View view = root.findViewById(R.id.ta_topic_main_container);

        if (view != null)
            view.setVisibility(View.VISIBLE);
    }


    /**
     * 请求用户信息处理类
     */
    class InitHandler extends AsyncHttpResponseHandler {

        private View view;

        InitHandler(View v) {
            view = v;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            User t = null;
            try {
                t = User.parse(bytes);
            } catch (Exception e) {
                Log.i("lkb", getClass().getSimpleName() + " InitHandler序列化失败");
            }
            if (t != null) {
                // If parsing fails or the request fails, `dataSource` stays null, and follow
                // clicks then return at once.
                dataSource = t;
                // Puts the loaded profile on the activity's intent under "topicUser" so other code
                // can read it.
                getActivity().getIntent().putExtra("topicUser", dataSource);
                // The user id is set from the intent value, overwriting whatever the parsed
                // profile carried.
                dataSource.setUserId(getUserId());
                bindView(view);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }

        @Override
        public void onFinish() {
            parentActivity.hideWaitDialog();
        }
    }

    private void bindView(View view) {

        ImageView headIcon = (ImageView) view.findViewById(R.id.ta_head_icon);
        UserUtils.setGroupAvatar(getActivity(), dataSource.getImage(), headIcon);
        TextView headText = (TextView) view.findViewById(R.id.ta_head_text);
        headText.setText(dataSource.getContactName());
        TextView followText = (TextView) view.findViewById(R.id.ta_head_follow_text);
        followText.setText(getString(R.string.ta_follow) + " " + dataSource.getAttentionNum());
        // Kept in a field so the follow handler can update the fan count later.
        fansText = (TextView) view.findViewById(R.id.ta_head_fans_text);
        fansText.setText(getString(R.string.ta_fans) + " " + dataSource.getFansNum());
        TextView descText = (TextView) view.findViewById(R.id.ta_head_desc_text);
        descText.setText(dataSource.getSingleDescription());
        setTextView(descText);
        TextView detailHeadText = (TextView) view.findViewById(R.id.ta_detail_head_text);
        detailHeadText.setText(dataSource.getContactName() + getString(R.string.ta_topic_head));
    }

    private void bindFollowBtn(View root) {
        followBtn = (Button) root.findViewById(R.id.ta_follow_btn);
        // On the logged-in user's own page the button is hidden, though its text and listener are
        // still set.
        if (AppContext.getLoginUid().equals(getUserId())) {//如果是我的主页则隐藏关注按钮
            followBtn.setVisibility(View.GONE);
        } else {
            followBtn.setVisibility(View.VISIBLE);
        }
        boolean isFollowed = hasFollowed(null);
        if (!isFollowed) {
            followBtn.setText(getString(R.string.my_fragment_attention));
        } else {
            followBtn.setText(getString(R.string.my_fragment_cancel_attention));
        }

        if (followBtn != null) {
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataSource == null) {
                        return; // 主页信息还没有返回
                    }
                    parentActivity.showWaitDialog();
                    // A fresh DAO is made per click and stored in the field, which the failure
                    // handler then reuses.
                    usersDao = new UsersDao(getActivity()); //每次点击前重新获取DAO
                    RequestParams params = new RequestParams();

                    // The local table is changed and the chat item toggled before the server
                    // replies. The handler restores both if the request fails.
                    boolean isFollowed = hasFollowed(usersDao);
                    if (isFollowed) { // 若已经关注,则取消关注
                        params.add("userId", AppContext.getLoginUid());
                        // Unfollow sends the target as "unId", while follow sends it as "toUser".
                        params.add("unId", getUserId());
                        usersDao.removeUser(dataSource);
                        chatItem.setVisible(false);
                        ApiHttpClient.post("/app/attention/un", params, followHandler);
                    } else {
                        params.add("userId", AppContext.getLoginUid());
                        params.add("toUser", getUserId());
                        usersDao.addUser(dataSource);
                        chatItem.setVisible(true);
                        ApiHttpClient.post("/app/attention/new", params, followHandler);
                    }
                }
            });
        }
    }

    /**
     * 判断本人是否已关注此用户
     */
    private boolean hasFollowed(UsersDao dao) {
        // Builds a new DAO when given null; the user counts as followed only if the local table
        // has a row for this id.
        UsersDao usersDao = dao == null ? new UsersDao(getActivity()) : dao;
        User toUser = usersDao.getUserByUserId(getUserId());
        return toUser != null;
    }

    private void setTextView(TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            // Starts collapsed, so the first tap sets unlimited lines with no ellipsis, and the
            // next tap goes back to 3 lines ending in an ellipsis.
            private boolean flg = false;

            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                tv.setMaxLines(flg ? 3 : Integer.MAX_VALUE);
                tv.setEllipsize(flg ? TextUtils.TruncateAt.END : null);
                flg = !flg;
            }
        });
    }

    @Override
    public String getUserId() {
        // Takes the id from the intent extra only while the cached value is empty.
        if (StringUtils.isEmpty(userId))
            return userId = getActivity().getIntent().getStringExtra("userId");
        else
            return userId;
    }

    @Override
    protected ListEntity parseList(InputStream is) throws Exception {
        return super.parseList(is);
    }


    @Override
    protected void sendRequestData() {
        RequestParams params = new RequestParams("userId", getUserId());
        params.add("page", ++mCurrentPage + "");
        // Pre-increments the page counter, so a counter at 0 requests page 1 of this user's
        // topics.
        ApiHttpClient.post("app/group/topic-my", params, getResponseHandler());
    }


    /**
     * Field initializers run at construction, so this is "" before any call to `getUserId`.
     */
    private String userId = "";
}

/*
 * Shows the signed-in user's profile fields, read from AppContext, and lets the user change the
 * avatar and industry here, while the nickname, description and city rows open other screens
 * through UIHelper. Changing the avatar goes from a choice dialog to the album or the camera, then
 * to the system crop intent, which writes to a timestamped file; the crop result stores that path
 * and uploads it with UserApi.userAvatar and UserIconHandler. Changing the industry maps the
 * chosen entry of the choose_industry array to a code through IndustryEnum and sends it with
 * UserApi.userIndustry. captureUri and imgSavePath carry state between launching another activity
 * and onActivityResult, so they are kept in the saved instance state.
 */
package com.evvotix.lvkebangapp.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.enums.IndustryEnum;
import com.evvotix.lvkebangapp.framework.AppConfig;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.ui.Clipimage.ClipImageActivity;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.evvotix.lvkebangapp.utils.UserUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

public class AccountData extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult switches on: 1 for an album pick, 2 for a camera shot
     * and 3 for a crop, whether it comes from the system crop intent or ClipImageActivity.
     */
    private final int START_ALBUM_REQUESTCODE = 1;
    private final int CAMERA_WITH_DATA = 2;
    private final int CROP_RESULT_CODE = 3;


    public static final String TMP_PATH = "clip_temp.jpg";

    /**
     * Width and height in pixels asked of the crop intent; with the 1:1 aspect extras the cropped
     * avatar is 200 by 200.
     */
    private static final int CROP = 200;

    /**
     * Set by startCapture before the camera opens and read back on the camera result, because the
     * camera writes its photo to this Uri and does not return it.
     */
    private Uri captureUri;
    private Uri imgSaveUri;
    private File imgSaveFile;

    /**
     * Crop output path set by getAvatarTmpPath; on the crop result it becomes the avatar path that
     * is stored and uploaded.
     */
    private String imgSavePath;
    private String userAvatarPath = "";
    private String industryValue = "";
    private String nickName = "";
    private String desc = "";
    /**
     * Loaded from the same array resource the industry dialog lists, so the dialog's item index
     * selects the matching entry here.
     */
    public String[] industryArr;
    private String cityName = "'";

    private ImageView mIvIcDefaultAvatar;
    private TextView mTvAccountIndustry;
    private TextView mTvAccountNickName;
    private TextView mTvAccountDesc;
    private TextView mTvAccountCity;


    private Resources res;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (savedInstanceState != null) { // 拍照或裁剪时界面被系统回收
            captureUri = savedInstanceState.getParcelable("captureUri");
            imgSavePath = savedInstanceState.getString("imgSavePath");
        }
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are set before another activity is launched and are read in
        // onActivityResult, so they must outlive a recreation of this activity.
        outState.putParcelable("captureUri", captureUri);
        outState.putString("imgSavePath", imgSavePath);
    }

    /***
     * 从别的地方跳转回来，都需要重新加载数据
     */
    @Override
    protected void onResume() {
        // The nickname, description and city screens save into AppContext before finishing, so
        // reading AppContext again here picks up their changes.
        super.onResume();
        initDataView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        initDataView();
    }


    private void initViews() {
        findViewById(R.id.my_accout_avatar).setOnClickListener(this);
        findViewById(R.id.my_accout_nickname).setOnClickListener(this);
        findViewById(R.id.my_accout_industry).setOnClickListener(this);
        findViewById(R.id.my_accout_desc).setOnClickListener(this);
        findViewById(R.id.my_accout_city).setOnClickListener(this);
        mIvIcDefaultAvatar = (ImageView) findViewById(R.id.ic_default_avatar);
        mTvAccountIndustry = (TextView) findViewById(R.id.tv_accout_industry);
        mTvAccountNickName = (TextView) findViewById(R.id.tv_accout_nickname);
        mTvAccountDesc = (TextView) findViewById(R.id.tv_accout_desc);
        mTvAccountCity = (TextView) findViewById(R.id.tv_accout_city);
        res = getResources();
        industryArr = res.getStringArray(R.array.choose_industry);
        initDataView();
    }

    /**
     * Copies the profile values from AppContext into fields and views; an empty value leaves the
     * view's current text in place rather than clearing it.
     */
    private void initDataView() {
        userAvatarPath = AppContext.getUserAvatar();
        industryValue = AppContext.getIndustryName();
        nickName = AppContext.getNickName();
        desc = AppContext.getUserDesc();
        cityName = AppContext.getUserCityName();
        // 设置用户头像
        if (StringUtils.isNotEmpty(userAvatarPath)) {
            UserUtils.setUserAvatar(this, userAvatarPath, mIvIcDefaultAvatar);
        }
        if (StringUtils.isNotEmpty(industryValue)) {
            mTvAccountIndustry.setText(industryValue);
        }
        if (StringUtils.isNotEmpty(nickName)) {
            mTvAccountNickName.setText(nickName);
        }
        if (StringUtils.isNotEmpty(cityName)) {
            mTvAccountCity.setText(cityName);
        }
        if (StringUtils.isNotEmpty(desc)) {
            // Only the display is shortened: a 15-character description shows its first 10
            // characters followed by "...", while one of exactly 10 is shown whole.
            if (desc.length() > 10) {
                desc = StringUtils.substring(desc, 0, 10) + "...";
            }
            mTvAccountDesc.setText(desc);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar and industry rows are handled in this screen; the nickname, description and
        // city rows open their own edit screens.
        switch (id) {
            case R.id.my_accout_avatar:
                // 用户头像
                handleSelectPicture();
                break;
            case R.id.my_accout_nickname:
                UIHelper.showAccountNickName(v.getContext());
                break;
            case R.id.my_accout_desc:
                UIHelper.showAccountDesc(v.getContext());
                break;
            case R.id.my_accout_city:
                UIHelper.showAccountCity(v.getContext());
                break;
            case R.id.my_accout_industry:
                //所属行业
                handleSelectIndustry();
                break;
        }
    }

    private void startCropImageActivity(String imagePath) {
        // Its result comes back under CROP_RESULT_CODE, so it takes the same upload branch of
        // onActivityResult as the system crop.
        ClipImageActivity.startActivity(this, imagePath, CROP_RESULT_CODE);
    }

    private void startActionCrop(Uri data) {
        // The crop intent writes its output to the file Uri built by getAvatarTmpPath, so
        // onActivityResult finds the crop through imgSavePath rather than through the returned
        // intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        Uri output = getAvatarTmpPath(data);
        // A null Uri means storage was missing or the folder could not be created; the toast has
        // already been shown, so nothing is cropped.
        if (output == null) {
            return;
        }
        intent.putExtra("output", output);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);// 输出图片大小
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Builds the crop target file and, as a side effect, sets imgSavePath, imgSaveFile and
     * imgSaveUri for the crop result to use; it returns null after a toast when external storage
     * is not mounted or the save folder cannot be made.
     */
    private Uri getAvatarTmpPath(Uri uri) {
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            AppContext.showToast(getString(R.string.error_view_upload_failed));
            return null;
        }

        File folder = new File(AppConfig.DEFAULT_SAVE_FILE_PATH);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                AppContext.showToast(getString(R.string.error_view_upload_failed));
                return null;
            }
        }
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());
        // The source path is resolved first as a non-standard Uri and then, if that gives nothing,
        // through the image content lookup; it is only used for its file suffix.
        String path = FileUtils.getAbsolutePathFromNoStandardUri(uri);
        if (StringUtils.isEmpty(path)) path = FileUtils.getAbsoluteImagePath(this, uri);
        String suffix = FileUtils.getFileSuffix(path);
        if (StringUtils.isEmpty(suffix)) suffix = "jpg";
        // For example, a source path ending in .png gives lkb_crop_, the 14-digit timestamp and
        // .png; a source with no suffix gets .jpg.
        String cropFileName = "lkb_crop_" + filename + "." + suffix;
        imgSavePath = AppConfig.DEFAULT_SAVE_FILE_PATH + cropFileName;
        imgSaveFile = new File(imgSavePath);
        imgSaveUri = Uri.fromFile(imgSaveFile);
        return imgSaveUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, shot or crop ends the flow here, so nothing is cropped or uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case START_ALBUM_REQUESTCODE:
                Uri uri = data.getData();
                startActionCrop(uri);
                break;
            case CAMERA_WITH_DATA:
                // The camera returns no image Uri of its own; the Uri passed as EXTRA_OUTPUT in
                // startCapture is where the photo was written.
                startActionCrop(captureUri);
                break;
            case CROP_RESULT_CODE:
                userAvatarPath = imgSavePath;
                // The local path is stored before the upload starts; a successful upload then
                // replaces it with the value the server returns.
                AppContext.setUserAvatar(userAvatarPath);
                showWaitDialog(R.string.progress_submit);
                // The handler keeps the path that was uploaded, so its success branch decodes that
                // same file even if userAvatarPath changes in the meantime.
                UserIconHandler handler = new UserIconHandler(userAvatarPath);
                UserApi.userAvatar(userAvatarPath, handler);

                break;
        }
    }

    /****
     * 处理选择行业
     */
    private void handleSelectIndustry() {
        // The index of the tapped item is handed to goToSelectIndustry, which looks it up in
        // industryArr.
        AlertDialog builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(true)
                .setItems(R.array.choose_industry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goToSelectIndustry(which);
                    }
                }).create();
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /***
     * 处理选择到图片
     */
    private void handleSelectPicture() {
        // Items come from choose_picture; goToSelectPicture treats index 0 as the album and index
        // 1 as the camera.
        AlertDialog builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(true)
                .setItems(R.array.choose_picture, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goToSelectPicture(which);
                    }
                }).create();
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }


    /****
     * 拍摄获取图片
     *
     * @param position
     */
    private void goToSelectPicture(int position) {
        // Any other index does nothing.
        switch (position) {
            case 0:
                //打开相册
                startAlbum();
                break;
            case 1:
                //拍照
                startCapture();
                break;
        }
    }

    private void goToSelectIndustry(int position) {
        // Kept in the field because handSuccessUserIndustryInfo reads it to save and display the
        // industry once the server accepts it.
        industryValue = industryArr[position];
        if (StringUtils.isNotEmpty(industryValue)) {
            // The displayed industry text is mapped to the code the server expects.
            String industryCode = IndustryEnum.getEnumByMessage(industryValue).getValue();
            UserApi.userIndustry(industryCode, mUserIndustryHandler);
        }
    }

    private void startAlbum() {
        Intent intent;

        // Below API 19 a generic GET_CONTENT request for images is used; from 19 on, the pick
        // targets the external MediaStore images directly.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_picture)), START_ALBUM_REQUESTCODE);
    }

    private void startCapture() {
        String savePath = "";
        // savePath stays empty when storage is not mounted, and the check below then stops the
        // capture with a toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = AppConfig.DEFAULT_TMP_FILE_PATH;
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                if (!savedir.mkdirs()) {
                    AppContext.showToastShort(getString(R.string.error_view_avatar_failed));
                    return;
                }
            }
        }
        if (StringUtils.isEmpty(savePath)) {
            AppContext.showToastShort(getString(R.string.error_view_avatar_failed));
            return;
        }

        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());
        // Named osc_, then the 14-digit timestamp, then .jpg, inside DEFAULT_TMP_FILE_PATH.
        String fileName = "osc_" + filename + ".jpg";
        File out = new File(savePath, fileName);
        Uri uri = Uri.fromFile(out);
        // Stored before the launch because the camera result arrives without it;
        // onSaveInstanceState keeps it if this activity is recreated.
        captureUri = uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    /**
     * 用户上传头像
     */
    class UserIconHandler extends AsyncHttpResponseHandler {

        /**
         * Local file that was uploaded, shown in the avatar view when the server reports success.
         */
        private String path;

        UserIconHandler(String path) {
            super();
            this.path = path;
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Parsing and view updates happen in handSuccessUserAvatarInfo, which also hides the
            // wait dialog on every branch.
            handSuccessUserAvatarInfo(responseBody, path);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A network failure leaves the avatar path already saved in AppContext and only
            // reports the error.
            hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    }

    /**
     * 用户上传头像
     */
    private void handSuccessUserAvatarInfo(byte[] responseBody) {
        // Saves userAvatarPath to AppContext before checking the reply; a code of "0" shows the
        // decoded local file, any other code toasts the server message, and a parse error only
        // hides the dialog.
        try {
            User user = User.parse(responseBody);
            AppContext.setUserAvatar(userAvatarPath);
            if ("0".equals(user.getCode())) {
                Bitmap bmp = BitmapFactory.decodeFile(userAvatarPath);
                mIvIcDefaultAvatar.setImageBitmap(bmp);
                hideWaitDialog();
            } else {
                AppContext.instance().showToast(user.getMsg());
                hideWaitDialog();
            }

        } catch (Exception e) {
            hideWaitDialog();
        }
    }

    /**
     * 用户上传头像
     */
    private void handSuccessUserAvatarInfo(byte[] responseBody, String localPath) {
        // A code of "0" shows the local file and saves the server's message as the avatar value in
        // AppContext; another code toasts that message, and a parse error only hides the dialog.
        try {
            User user = User.parse(responseBody);
            if ("0".equals(user.getCode())) {
                Bitmap bmp = BitmapFactory.decodeFile(localPath);
                AppContext.setUserAvatar(user.getMsg());
                mIvIcDefaultAvatar.setImageBitmap(bmp);
                hideWaitDialog();
            } else {
                AppContext.instance().showToast(user.getMsg());
                hideWaitDialog();
            }

        } catch (Exception e) {
            hideWaitDialog();
        }
    }

    /**
     * Receives the reply to UserApi.userIndustry; an exception thrown while handling the success
     * is shown as a toast of its message.
     */
    private AsyncHttpResponseHandler mUserIndustryHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                handSuccessUserIndustryInfo(responseBody);
            } catch (Exception e) {
                hideWaitDialog();
                AppContext.showToast(e.getMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    /**
     * 用户修改所属行业
     */
    private void handSuccessUserIndustryInfo(byte[] responseBody) {
        try {
            User user = User.parse(responseBody);
            // Only a code of "0" persists and displays industryValue; otherwise the view keeps the
            // old industry and the server message is shown.
            if ("0".equals(user.getCode())) {
                //保存行业到记录
                AppContext.setIndustryName(industryValue);
                mTvAccountIndustry.setText(industryValue);
                hideWaitDialog();
            } else {
                AppContext.instance().showToast(user.getMsg());
                hideWaitDialog();
            }

        } catch (Exception e) {
            hideWaitDialog();
            AppContext.showToast(e.getMessage());
        }
    }


    /**
     * Hooks read by BaseActivity to set up the action bar: a back button and this screen's title.
     */
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.account_data_titleBar;
    }
}

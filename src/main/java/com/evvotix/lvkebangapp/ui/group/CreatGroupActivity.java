/*
 * Lets the user create a group by choosing an industry, a cropped picture and a name, then sends
 * them to GroupApi.creatGroup. A picture comes from either an image picker or the camera. Both
 * results pass through ClipImageActivity, and its cropped file path is stored in imageScopPath and
 * sets hasPic. On success, the response handler parses the returned Group and opens its detail
 * screen.
 */
package com.evvotix.lvkebangapp.ui.group;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.GroupApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.enums.ApplyGroupEnum;
import com.evvotix.lvkebangapp.enums.IndustryEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.ui.Clipimage.ClipImageActivity;
import com.evvotix.lvkebangapp.utils.TDevice;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class CreatGroupActivity extends BaseActivity implements View.OnClickListener{
	 /**
	  * This becomes true only when a crop result arrives, and handleSubmit refuses to send until
	  * then.
	  */
	 private Boolean hasPic = false;
	 /**
	  * startCapture tells the camera to write to this file on external storage, and the camera
	  * branch of onActivityResult reads the same file back for cropping.
	  */
	 public static final String TMP_PATH = "clip_temp.jpg";
	 private String imageScopPath;  //拍照后裁剪图片路径
	 /**
	  * These request codes are told apart in onActivityResult. The crop code is also passed to
	  * ClipImageActivity so that its result comes back under it.
	  */
	 private final int START_ALBUM_REQUESTCODE = 1;
	 private final int CAMERA_WITH_DATA = 2;
	 private final int CROP_RESULT_CODE = 3;
	 private EditText mEtGroupName;
	 private ImageView mIvAddCreatGroupDefaut;
	 private RadioGroup mRgIndustry;
	 /**
	  * Holds an IndustryEnum value, not its label. init seeds it with NONGYE, so a submit made
	  * without touching the radio group still passes the industry check.
	  */
	 private String industry ; 
	 
	 @Override
	 protected int getLayoutId() {
	   return R.layout.activity_creat_group;
	 }
	
	 @Override
	 protected boolean hasBackButton() {
	   return true;
	 }

	 @Override
	 protected int getActionBarTitle() {
	   return R.string.creatgroup_titlebar;
	 }
	 
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		industry = IndustryEnum.NONGYE.getValue();
		mIvAddCreatGroupDefaut = (ImageView) findViewById(R.id.iv_add_creat_group_defaut);
		mIvAddCreatGroupDefaut.setOnClickListener(this);
		mRgIndustry = (RadioGroup) findViewById(R.id.rg_industry);
		mRgIndustry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// The checked button's visible text is looked up as an IndustryEnum message, so
				// the layout labels must match those messages.
				RadioButton radioButton = (RadioButton) findViewById(checkedId);
				IndustryEnum industryEnum = IndustryEnum.getEnumByMessage((String) radioButton.getText());
				industry = industryEnum.getValue();
				
			}
		});
		mEtGroupName = (EditText) findViewById(R.id.et_group_name);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	 @Override
	 public void onClick(View view) {
	  	int id = view.getId();
	   	switch (id) {
		     case R.id.iv_add_creat_group_defaut:
		    	 handleSelectPicture();
		    	 break;
		     case R.id.btn_submit:
		      	 handleSubmit();
		      	 break;
		   	 default:
		      break;
	   	    }
	 }
	 
		private void handleSubmit() {
		    // Checks run in this order: network, industry, picture, then name. Only the first one
		    // that fails shows a toast.
		    if (!TDevice.hasInternet()) {
		    	AppContext.showToastShort(R.string.tip_no_internet);
		    } else if(TextUtils.isEmpty(industry)){
		    	 AppContext.showToastShort(R.string.tip_please_input_industry);
		    }else if(!hasPic){
		    	 AppContext.showToastShort(R.string.tip_please_input_pic);
		    }else{
		    	String groupName = mEtGroupName.getText().toString();
		    	if(TextUtils.isEmpty(groupName)){//群名空
		    		AppContext.showToastShort(R.string.tip_no_groupname);
		    		mEtGroupName.requestFocus();
		    	}else{
		    		showWaitDialog(R.string.progress_submit);//show请稍候弹窗
		    		// The login uid must be a decimal integer string, or parseInt throws before
		    		// any request is sent.
		    		GroupApi.creatGroup(groupName, "",industry,Integer.parseInt(AppContext.getLoginUid()),imageScopPath,ApplyGroupEnum.NOAPPLY.getValue(), mCreatGroupHandler);
		    	}
		    	
		    }
		 }
		
		/** 创建群回调 */
		private AsyncHttpResponseHandler mCreatGroupHandler = new AsyncHttpResponseHandler() {
		@Override
		  public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
		     try {
		    	 handSuccessInfo(responseBytes);// 创建成功
		      } catch (Exception e) {
		    
		      }
		  }
	
		  @Override
		  public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
		      // Closes the wait dialog opened in handleSubmit before showing the network error,
		      // whatever the status code.
		      hideWaitDialog();
		      AppContext.showToast(R.string.tip_login_error_for_network);
		  }
	
		};
		
	 private void startCropImageActivity(String path) {//启动裁剪activity
	    ClipImageActivity.startActivity(this, path,CROP_RESULT_CODE);
	 }  
	    
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Cancelled results are ignored, which leaves any earlier picture and hasPic as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
		        case START_ALBUM_REQUESTCODE://从相册中选择
		        	 startCropImageActivity(getFilePath(data.getData()));
		            break;
		        case CAMERA_WITH_DATA://相机
		        	// The camera returns no image data here. The photo is read from the file that
		        	// startCapture set as EXTRA_OUTPUT.
		        	String path = Environment.getExternalStorageDirectory() + "/"+ TMP_PATH;
		            startCropImageActivity(path);
		            break;
		        case CROP_RESULT_CODE://裁剪后返回图片路径
		        	 // The cropped file path arrives in the crop_image extra. The preview is
		        	 // decoded from that file, and the same path is later uploaded.
		        	 imageScopPath = data.getStringExtra("crop_image");
		        	 Bitmap photo = BitmapFactory.decodeFile(imageScopPath);
		             mIvAddCreatGroupDefaut.setImageBitmap(photo);
		             hasPic = true;
		             break;
		     default:
		         break;
			 }
	    }
	 }
	    
	
	 // 通过 Uri返回的路径地址
	 public String getFilePath(Uri mUri) {
	     String filePath = null;
	     try {
	         // A file URI already holds the path. Other schemes, such as content, go through the
	         // content-resolver lookup.
	         if (mUri.getScheme().equals("file")) {
	             filePath = mUri.getPath();
	             return filePath;
	         }
	
	         filePath = getFilePathByUri(mUri);
	     } catch (FileNotFoundException e) {
	   
	     }
	     return filePath;
	 }
		
	 /**
	 * 通过Uri返回路径
	 */
	 private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
	       // Asks only for the MediaStore DATA column. It returns null if there is no cursor or no
	       // row, and the finally block closes the cursor on every return.
	       Cursor cursor = getContentResolver().query(mUri, new String[] {MediaStore.Images.Media.DATA}, null, null,null);
	       if (cursor == null) {
	           return null;
	       }
	       try {
	           return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
	       } finally {
	           cursor.close();
	       }
	 }
	
	 private void handleSelectPicture() {

			AlertDialog dialog = new AlertDialog.Builder(this,
					R.style.Theme_AppCompat_Light_Dialog_Alert)
					.setCancelable(true)
					.setItems(R.array.choose_picture,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.dismiss();
									// which is the item's position in R.array.choose_picture.
									// goToSelectPicture treats 0 as the album and 1 as the camera,
									// so the array's order must match.
									goToSelectPicture(which);
								}
							}).create();

			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	
	 private void goToSelectPicture(int position) {
	        switch (position) {
	        case 0:
	            startAlbum();
	            break;
	        case 1:
	            startCapture();
	            break;
	        default:
	            break;
	        }
	 }
	
	 private void startAlbum() {
		 try {
		    	// ACTION_GET_CONTENT is tried first. If no activity handles it, ACTION_PICK on the
		    	// external images collection is tried with the same request code.
		    	Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setType("image/*");
				startActivityForResult(intent, START_ALBUM_REQUESTCODE);
		    } catch (ActivityNotFoundException e) {
		        e.printStackTrace();
		        try {
		        	Intent intent = new Intent(Intent.ACTION_PICK, null);
		        	intent.setDataAndType(
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, START_ALBUM_REQUESTCODE);
		        } catch (Exception ex) {
		            e.printStackTrace();
		        }
		    }
	 }
	
	private void startCapture() {
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
     	Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TMP_PATH));
     	intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
     	startActivityForResult(intent, CAMERA_WITH_DATA);
	}
	
	private void handSuccessInfo(byte[] info) {
		try {
			Group group =  Group.parse(info);
			// Opens the group detail and finishes only when a group id comes back. Otherwise the
			// screen stays open, and the dialog is closed in both cases.
			if(null!= group && group.getGroupId()!=null){
				UIHelper.showGroupDetail(this,group.getGroupId());
				hideWaitDialog();
				finish();
			}
			
			hideWaitDialog();
	
	     } catch (Exception e) {
	    	 // If parsing fails, the dialog is closed and the exception's message is shown as a
	    	 // toast.
	    	 hideWaitDialog();
	    	 AppContext.showToast(e.getMessage());
	     }
	}
	}

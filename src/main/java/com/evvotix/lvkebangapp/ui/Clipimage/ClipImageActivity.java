/*
 * Loads the image in two passes: first its size, then pixels at a power-of-two sample size chosen
 * to fit MAX_SIZE. The decoded bitmap is kept in a field for onClick. onClick crops the square
 * from it, writes it to the cache dir and returns the path. Callers start the screen through
 * startActivity with their own request code.
 */
package com.evvotix.lvkebangapp.ui.Clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.framework.AppContext;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片裁剪：显示图片，点“确定”裁出居中的正方形，存为 JPEG，路径放在结果的 "crop_image" 中返回
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    public static final String RESULT_PATH = "crop_image";
    private static final String KEY_PATH = "path";
    /** 解码时的最大边长 */
    private static final int MAX_SIZE = 1024;

    private Bitmap bitmap;

    public static void startActivity(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(KEY_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra(KEY_PATH);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. A 4000x3000 photo goes 1, 2, 4:
        // 4000/2 = 2000 is still above 1024, but 4000/4 = 1000 is not.
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIZE) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, opts);
        // decodeFile returns null when the file can't be read or decoded. The screen then closes
        // without calling setResult, so the caller receives RESULT_CANCELED.
        if (bitmap == null) {
            AppContext.showToast(R.string.clip_image_error);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_clip_image)).setImageBitmap(bitmap);
        findViewById(R.id.btn_clip_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The side is the shorter edge, and the offsets centre the square. A 1000x750 bitmap gives
        // size 750, x offset 125 and y offset 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
        // The millisecond timestamp gives each crop its own file name.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            // On a write error the screen stays open with a toast and sets no result, so the user
            // can press OK again.
            AppContext.showToast(R.string.clip_image_error);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(RESULT_PATH, file.getAbsolutePath()));
        finish();
    }
}

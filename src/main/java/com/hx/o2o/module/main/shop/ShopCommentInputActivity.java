/*
 * Lets the user review a shop with a star rating, a text comment and up to five photos, then posts
 * the review. Photos are kept in parallel lists: slot containers, bitmaps, local paths and
 * uploaded URLs. Filled slots always come before one trailing empty container that works as the
 * add button. Clicking the empty container opens a camera-or-gallery dialog. The result returns
 * through onActivityResult, and addImageToQueue resolves a file path. upLoadImage then sends the
 * file, and on success showPhoto fills the slot at mImageCount. Submitting sends shopId, the rank,
 * the text and the comma-joined uploaded URLs.
 */
package com.hx.o2o.module.main.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.constant.Dictionary;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.HttpControl.IsScuccessCallBack;
import com.hx.o2o.framework.httpcontrol.UploadImgControl;
import com.hx.o2o.framework.httpcontrol.UploadImgControl.uploadCallBack;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.utils.Util;
import com.o2o.api.domain.basic.JsonResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 店铺评论输入页面
 */
public class ShopCommentInputActivity extends HXBaseActivity {
    // 五星等级图片列表
    private static final int[] IMAGE_STAR = { R.id.img_star1, R.id.img_star2,
            R.id.img_star3, R.id.img_star4, R.id.img_star5 };
    // 评价文字输入框
    private EditText etCommentText;
    // 五星点击事件
    private OnClickListener starOnClickListener;
    // 五星图片控件集合
    private List<ImageView> imgStars;
    // 布局加载器
    private LayoutInflater mInflater;
    // 摄像PHOTO
    private final static int REQUEST_CODE_ACTION_IMAGE_CAPTURE = 1001; // 照相的对应码
    /**
     * Request codes tell onActivityResult and addImageToQueue whether a result came from the
     * camera or from the gallery.
     */
    private final static int REQUEST_CODE_ACTION_PICK = 1002; // 相册的对应码
    /**
     * Path of the photo being processed. addImageToQueue sets it, upLoadImage reads it, and
     * showPhoto reads it again after the asynchronous upload finishes.
     */
    private String currentImgPath;
    /**
     * One container per slot, including the trailing empty one, so its size is mImageCount or
     * mImageCount + 1.
     */
    private List<FrameLayout> mLinPhotosList;
    /**
     * Bitmaps decoded for filled slots, in slot order; they are recycled in onDestroy.
     */
    private List<Bitmap> mBtimaps;
    /**
     * Number of filled slots. It is also the child index of the empty container inside mLinPhotos,
     * and it is capped at 5.
     */
    private int mImageCount;
    private HorizontalScrollView imgUplodscrollView;
    private LinearLayout mLinPhotos;
    /**
     * URLs returned by successful uploads, in slot order; they are sent as imgUrl.
     */
    private List<String> mPhotoNms;
    private List<String> mPhotoPaths;
    /**
     * Hint image next to the text box, hidden while the box has focus or holds text.
     */
    private ImageView mImgCommentLeft;
    private TextView mSubmit;
    // 商户ID
    private String shopId;
    // 评价等级
    private int commentStarLevel;
    // 五星评价具体文字显示窗口
    private TextView starValue;

    // 图像保存的URI
    private Uri imgUri;

    @Override
    protected int getContentLayoutId() {

        return R.layout.comment_input_activity_layout;
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // imgUri is the only link to where the camera wrote its photo, so it is saved in case the
        // activity is recreated before the result arrives.
        outState.putParcelable("imgUri", imgUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        // A value already set in memory takes priority over the saved one.
        if (null == imgUri) {
            imgUri = savedInstanceState.getParcelable("imgUri");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; the request code decides how the path is
        // resolved.
        if (Activity.RESULT_OK == resultCode) {
            addImageToQueue(requestCode, data);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Recycles every decoded photo bitmap once the screen is gone.
        if (null != mBtimaps && !mBtimaps.isEmpty()) {
            for (Bitmap mBmap : mBtimaps) {
                if (null != mBmap)
                    mBmap.recycle();
            }

        }

    }

    @Override
    protected void initValue(Bundle onSavedInstance) {

        super.initValue(onSavedInstance);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgStars = new ArrayList<ImageView>();
        mImgCommentLeft = (ImageView) findViewById(R.id.img_comment_input_left);
        imgUplodscrollView = (HorizontalScrollView) findViewById(R.id.hscr_photos);
        mLinPhotos = (LinearLayout) findViewById(R.id.lin_photos);
        mLinPhotosList = new ArrayList<FrameLayout>();
        mImageCount = 0;
        mPhotoPaths = new ArrayList<String>();
        mPhotoNms = new ArrayList<String>();
        mBtimaps = new ArrayList<Bitmap>();
        etCommentText = (EditText) findViewById(R.id.et_comment_input);
        starValue = (TextView) findViewById(R.id.comment_star_value);
        // relRight comes from the base activity; its child 0 is hidden and child 3 is reused as
        // the submit button.
        relRight.setVisibility(View.VISIBLE);
        relRight.getChildAt(0).setVisibility(View.GONE);
        mSubmit = (TextView) relRight.getChildAt(3);
        starOnClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {

                ShopCommentInputActivity.this.setStarLevel((ImageView) view);
            }
        };
        // The order of IMAGE_STAR defines the rating: a star's position in imgStars plus one is
        // the level.
        for (int i = 0; i < IMAGE_STAR.length; i++) {
            ImageView imgStar = (ImageView) findViewById(IMAGE_STAR[i]);
            imgStar.setOnClickListener(starOnClickListener);
            imgStars.add(imgStar);
        }
        // Selects the last star, so the form starts at five stars.
        setStarLevel((ImageView) findViewById(IMAGE_STAR[IMAGE_STAR.length - 1]));
    }

    @Override
    protected void initData(Bundle onSavedInstance) {

        super.initData(onSavedInstance);
        // checkParams refuses to submit while shopId is null.
        shopId = ((Activity) context).getIntent().getExtras()
                .getString("shopId");
    }

    @Override
    protected void initWidget(Bundle onSavedInstance) {

        super.initWidget(onSavedInstance);
        setTitle(R.string.space_white_text);
        RelativeLayout relBack = getBackButton();
        // The header's back arrow is swapped for a cancel label.
        ImageView imgBack = (ImageView) relBack.getChildAt(0);
        imgBack.setVisibility(View.GONE);
        TextView tvCancel = (TextView) relBack.getChildAt(1);
        tvCancel.setVisibility(View.VISIBLE);
        etCommentText
                .setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        // The hint reappears on losing focus only when the box is empty.
                        if (hasFocus) {
                            mImgCommentLeft.setVisibility(View.GONE);
                        } else {
                            if (etCommentText.getText().toString().equals("")) {
                                mImgCommentLeft.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        imgUplodscrollView.setVisibility(View.VISIBLE);
        mSubmit.setText(R.string.comment);
        mSubmit.setTextColor(getResources().getColor(R.color.header_bg_color));
        mSubmit.setVisibility(View.VISIBLE);
        mSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                submitComment();
            }
        });

        // Creates the first empty container so a photo can be added.
        addPhotoContainer(mLinPhotos, mLinPhotosList);
    }

    /**
     * 功能描述：提交评论
     */
    private void submitComment() {

        // Nothing is sent unless validation passes; checkParams shows its own message.
        if (checkParams()) {
            String url = HttpConstant.SHOP_COMMENT_URL;
            Map<String, String> params = new HashMap<String, String>();
            params.put("shopId", shopId);
            // Level is sent as a string from 1 to 5.
            params.put("commentRank", commentStarLevel + "");
            params.put("content", etCommentText.getText().toString());
            // Uploaded URLs are joined with commas in slot order.
            params.put("imgUrl",
                    Util.listToString(this.mPhotoNms, ","));
            HttpControl baseControl = new HttpControl(context);
            baseControl.commit(2,
                    url,
                    params,
                    true,
                    new IsScuccessCallBack() {

                        @Override
                        public void isSuccess(boolean result,
                                String response) {

                            // A failed request shows nothing here. Otherwise the server message is
                            // preferred over the default text, and success closes the screen.
                            if (result) {
                                JsonResult json = JsonParser.parse(response,
                                        JsonResult.class);
                                if (json.isOk()) {
                                    ContentUtil.makeToast(
                                            context,
                                            (null == json.getMessage()) ? "评论成功"
                                                    : json.getMessage());
                                    finish();
                                } else {
                                    ContentUtil.makeToast(
                                            context,
                                            (null == json.getMessage()) ? "评论失败"
                                                    : json.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 功能描述：检查参数校验
     */
    private boolean checkParams() {

        // Returns false without a message when shopId is null. Otherwise the trimmed text must
        // have at least 5 characters, so "  abcd " trims to 4, shows a toast and returns false.
        boolean result = false;
        if (null != shopId) {
            if (etCommentText.getText().toString().trim().length() < 5) {
                ContentUtil.makeToast(this.context, "评论内容不满5个字");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 功能描述：设置星星
     */
    private void setStarLevel(ImageView imgStar) {

        // Level is the clicked star's index plus one; clicking the third star gives index 2 and
        // level 3. All five stars are then reset before the first level stars are filled.
        commentStarLevel = this.imgStars.indexOf(imgStar) + 1;
        for (int i = 0; i < 5; i++) {
            imgStars.get(i).setImageDrawable(
                    getResources().getDrawable(R.drawable.xingxing));
        }
        for (int i = 0; i < commentStarLevel; i++) {
            imgStars.get(i).setImageDrawable(
                    getResources().getDrawable(R.drawable.xingxing2));
        }
        // COMMENT_STAR_VALUE is read at level - 1, so it needs an entry for each of the five
        // levels.
        starValue.setText(Dictionary.COMMENT_STAR_VALUE[commentStarLevel - 1]);

    }

    /**
     * 取出相册或拍摄的图片路径并上传
     * 
     * @param data
     */
    private void addImageToQueue(int requestCode, Intent data) {

        // Cleared first so that no earlier path carries over.
        currentImgPath = null;
        if (REQUEST_CODE_ACTION_IMAGE_CAPTURE == requestCode) {
            // The camera wrote to the file URI chosen in doActionImageCapture, so its path is the
            // file path.
            currentImgPath = imgUri.getPath();
        }
        else if (REQUEST_CODE_ACTION_PICK == requestCode) {
            // A gallery pick returns a content URI, which is resolved to a file path through the
            // MediaStore DATA column. Any failure is logged and nothing is uploaded.
            Uri uri = data.getData();
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, proj, null, null,
                        null);
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                currentImgPath = cursor.getString(columnIndex);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        upLoadImage();
    }

    /**
     * 判断sd卡是否被挂载
     * 
     * @return
     */
    private boolean checkSDCard() {

        // True only when the external storage state is MEDIA_MOUNTED.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 进入图库
     */
    private void doActionPick() {

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_ACTION_PICK);
    }

    /**
     * 生成相机照片的存储文件
     * 
     * @return
     */
    private File getOutputMediaFile(boolean isCrop) {

        // Builds a file in the app's external Pictures folder named IMG_<yyyy_MM_dd_HH_mm_ss>.jpg,
        // with _CROP before .jpg when isCrop is set. It returns null unless storage is mounted and
        // the folder can be read and written.
        File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (checkSDCard() && mediaStorageDir.canRead()
                && mediaStorageDir.canWrite()) {
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
                    Locale.US).format(new Date());

            File mediaFile;
            if (isCrop) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + "_CROP" + ".jpg");
            } else {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
            }
            return mediaFile;
        } else {
            return null;
        }
    }

    /**
     * 打开系统相机
     */
    private void doActionImageCapture() {

        // 拍照
        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置拍照后保存的URI
        File file = getOutputMediaFile(false);
        // Stored in a field because onActivityResult reads it later; without a file no camera is
        // started and a toast is shown instead.
        imgUri = null == file ? null : Uri.fromFile(file);
        if (null != imgUri) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(captureIntent,
                    REQUEST_CODE_ACTION_IMAGE_CAPTURE);
        } else {
            ContentUtil.makeToast(context, "SD卡不可用，相机照片无法存储!");
        }
    }

    /**
     * 选择相机或图库
     */
    protected void startTakePhoto(boolean isImageCrop) {

        // Item order matters: which 0 opens the camera and which 1 opens the gallery.
        CharSequence[] items = { "拍照", "图片" };
        new AlertDialog.Builder(ShopCommentInputActivity.this)
                .setItems(items, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {
                            // 拍摄
                            doActionImageCapture();
                        } else if (1 == which) {
                            // 相册
                            doActionPick();
                        }
                        dialog.dismiss();
                    }

                }).show();
    }

    /**
     * 上传图片到图片服务器
     */
    private void upLoadImage() {

        try {
            File fBitMap = new File(currentImgPath);
            // Integer division by 1000 means 5,000,999 bytes gives 5000 and is accepted, while
            // 5,001,000 bytes gives 5001 and is rejected.
            if ((fBitMap.length() / 1000) > 5000) {
                ContentUtil.makeToast(this.context,
                        this.getString(R.string.upload_file_maxsize_text));
            } else {
                UploadImgControl mUploadImgControl = new UploadImgControl(
                        this.context);
                mUploadImgControl.uploadHeadImage(fBitMap,
                        new uploadCallBack() {

                            @Override
                            public void isSuccess(boolean isSuccess, String url) {

                                // A failed upload adds nothing. On success the returned url is
                                // added as it is. showPhoto then fills the current slot from
                                // currentImgPath, which must still be the path of the file just
                                // uploaded.
                                if (!isSuccess) {
                                    return;
                                }
                                mPhotoNms.add(url);
                                // 上传后显示图片，原容器添加删除按钮，并添加一个新的空容器
                                showPhoto();
                            }
                        });
            }
        } catch (Exception e) {
            // Any error, such as a null currentImgPath, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 图片容器添加图片监听事件
     * 
     * @param linPhoto 没有图片的容器
     */
    private void setAddImageListener(final FrameLayout linPhoto) {

        linPhoto.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // Refuses a sixth photo.
                if (mImageCount == 5) {
                    ContentUtil.makeToast(context, "最多上传5张图片");
                } else {
                    startTakePhoto(false);
                }
            }
        });
    }

    public interface PhotoActionCallBack {

        public void isSuccessUpload(String fileName, Bitmap bitmap);
    }

    /**
     * 删除图片容器及其对应的图片数据
     */
    private void removePhoto(LinearLayout linPhotos,
            final FrameLayout framePhotoContainer) {

        // Slot position in the container list matches positions in the other lists because filled
        // slots precede the empty container.
        int index = mLinPhotosList.indexOf(framePhotoContainer);
        linPhotos.removeView(framePhotoContainer);
        mBtimaps.remove(index);
        mLinPhotosList.remove(index);
        mPhotoPaths.remove(index);
        mPhotoNms.remove(index);
        mImageCount--;
        // 没有空的添加容器时补回一个
        if (mLinPhotosList.size() == mImageCount) {
            addPhotoContainer(linPhotos, mLinPhotosList);
        }
    }

    /*
     * 显示待上传的图片
     */
    private void showPhoto() {
    	// The slot at mImageCount is the empty container, because filled containers come before
    	// it.
    	Bitmap bitmap = BitmapFactory.decodeFile(currentImgPath);
        final FrameLayout framePhotoContainer = (FrameLayout) mLinPhotos
                .getChildAt(mImageCount);
        final ImageView imgPhoto = (ImageView) framePhotoContainer
                .getChildAt(0);
        FrameLayout.LayoutParams imgPhotoParams = (FrameLayout.LayoutParams) imgPhoto
                .getLayoutParams();
        // Thumbnails are square, one sixth of the screen width.
        imgPhotoParams.width = Tools.getScreenWidth(context) / 6;
        imgPhotoParams.height = imgPhotoParams.width;
        imgPhoto.setLayoutParams(imgPhotoParams);
        imgPhoto.setScaleType(ScaleType.FIT_XY);
        imgPhoto.setImageBitmap(bitmap);
        final ImageView imgRemovePhoto = (ImageView) framePhotoContainer
                .getChildAt(1);
        imgRemovePhoto.setVisibility(View.VISIBLE);
        framePhotoContainer.setBackgroundResource(R.color.white);
        // 移除添加相片点击事件
        framePhotoContainer.setOnClickListener(null);
        // 给删除相片添加点击事件
        framePhotoContainer.getChildAt(1).setOnClickListener(
                new OnClickListener() {

                    public void onClick(View v) {

                        removePhoto(mLinPhotos, framePhotoContainer);
                    }
                });
        // Appended in the same order as mPhotoNms, which keeps all lists aligned by slot.
        mPhotoPaths.add(currentImgPath);
        mBtimaps.add(bitmap);
        mImageCount++;
		// At five photos no empty container is added, so the add button disappears.
		if (mImageCount < 5) {
			addPhotoContainer(mLinPhotos, mLinPhotosList);
		}
    }

    /**
     * 添加一个没有图片时的图片容器
     * 
     * @param linContent 放置的图片容器
     * @param photosList 记录的图片容器列表
     */
    @SuppressLint("InflateParams")
    private void addPhotoContainer(LinearLayout linContent,
            List<FrameLayout> photosList) {

        // Inflated without a parent, so sizes are set by hand: a square of one sixth of the screen
        // width with a 5dp right margin.
        FrameLayout framePhoto = (FrameLayout) mInflater.inflate(
                R.layout.photography_photo_item, null);
        int screenWidth = Tools.getScreenWidth(context) / 6;
        LinearLayout.LayoutParams linPhotoParams = new LinearLayout.LayoutParams(
                screenWidth,
                screenWidth);
        FrameLayout.LayoutParams frPhotoParams = new FrameLayout.LayoutParams(
                screenWidth,
                screenWidth);
        framePhoto.getChildAt(0).setLayoutParams(frPhotoParams);
        linPhotoParams.rightMargin = DipUtil.dip2px(context, 5);
        framePhoto.setLayoutParams(linPhotoParams);
        // Each new container starts as an add button until showPhoto clears this listener.
        setAddImageListener(framePhoto);
        linContent.addView(framePhoto);
        photosList.add(framePhoto);
    }
}

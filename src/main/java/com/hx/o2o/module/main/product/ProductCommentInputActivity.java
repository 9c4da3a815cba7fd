/*
 * A product comment form: the user picks a 1–5 star rating, writes at least five characters and
 * attaches up to five photos, then submits all of it in one request. Tapping the empty photo slot
 * opens a camera/gallery chooser. The chosen photo goes through onActivityResult, addImageToQueue
 * and upLoadImage, which uploads it at once. On a successful upload, showPhoto fills that slot and
 * adds a new empty one. The slot frames, bitmaps, paths and uploaded names are parallel lists kept
 * in the same order, and removePhoto removes the same index from each. The uploaded names, not the
 * local files, are what submitComment sends.
 */
package com.hx.o2o.module.main.product;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.block.AlbumBlock;
import com.hx.o2o.framework.constant.Dictionary;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.UploadImgControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.ImageUtils;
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
 * 产品评论页面
 */
public class ProductCommentInputActivity extends HXBaseActivity {

    /**
     * Inflates each photo slot from R.layout.photography_photo_item in addPhotoContainer.
     */
    private LayoutInflater mInflater;

    /**
     * Star views in display order; a star's position in this array plus one is the rating it sets.
     */
    private final static int[] IMAGE_STAR = new int[]{R.id.img_star1,
            R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5};
    private EditText etCommentText;
    private TextView starValue;
    private HorizontalScrollView imgUplodscrollView;
    private LinearLayout mLinPhotos;

    /**
     * Placeholder icon over the comment box, hidden while the box has focus and shown again only
     * if the box loses focus while empty.
     */
    private ImageView mImgCommentLeft;
    /**
     * Every slot frame added to mLinPhotos, in layout order: the filled slots first, then the
     * empty slot while fewer than five are filled.
     */
    private List<FrameLayout> mLinPhotosList;

    /**
     * Number of filled photo slots (0–5); it is also the child index in mLinPhotos of the current
     * empty slot, which showPhoto fills.
     */
    private int mImageCount;

    /**
     * Local paths of the shown photos, index-aligned with mBtimaps, mPhotoNms and the filled
     * entries of mLinPhotosList.
     */
    private List<String> mPhotoPaths;
    /**
     * Decoded thumbnails shown in the slots; kept so onDestroy can recycle them.
     */
    private List<Bitmap> mBtimaps;

    /**
     * Request codes that tell addImageToQueue whether the result came from the camera or the
     * gallery.
     */
    private static final int REQUEST_CODE_ACTION_IMAGE_CAPTURE = 1001;
    private static final int REQUEST_CODE_ACTION_PICK = 1002;
    /**
     * File URI the camera app writes to; set in doActionImageCapture before the camera starts and
     * read back when the result arrives.
     */
    private Uri imgUri;

    /**
     * Path of the photo being processed: set by addImageToQueue, replaced by the rotated copy in
     * upLoadImage, then decoded by showPhoto.
     */
    private String currentImgPath;

    private TextView mSubmit;
    /**
     * Filled from IMAGE_STAR in initValue; setStarLevel finds the rating from an ImageView's
     * position here.
     */
    private List<ImageView> imgStars;
    private View.OnClickListener starOnClickListener;
    /**
     * Current rating, 1 to 5, sent as comment.commentRank.
     */
    private int commentStarLevel;
    private List<String> mPhotoNms;//上传的图片的名字才能提交

    private String productId;// 商品ID
    private String pdtName;//商品名称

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
        // The activity can be recreated while the camera app is in front; without saving imgUri it
        // would be null when the result comes back and addImageToQueue reads its path.
        outState.putParcelable("imgUri", imgUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imgUri = savedInstanceState.getParcelable("imgUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, so no slot or upload state changes.
        if (Activity.RESULT_OK == resultCode)
            addImageToQueue(requestCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the native memory of every thumbnail still held, including those of slots the
        // user removed.
        if (mBtimaps != null && !mBtimaps.isEmpty()) {

            for (Bitmap b : mBtimaps) {
                if (b != null) {
                    b.recycle();
                }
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

        // The right header area is reused: its first child is hidden and its fourth child becomes
        // the submit button, so this depends on the child order of the base layout.
        relRight.setVisibility(View.VISIBLE);
        relRight.getChildAt(0).setVisibility(View.GONE);
        mSubmit = (TextView)relRight.getChildAt(3);

        starOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setStarLevel((ImageView) v);
            }
        };


        for (int i = 0; i < IMAGE_STAR.length; i++) {
            ImageView imgStar = (ImageView) findViewById(IMAGE_STAR[i]);
            imgStar.setOnClickListener(starOnClickListener);
            imgStars.add(imgStar);
        }
        //在这里去调用设置为5星
        setStarLevel((ImageView) findViewById(IMAGE_STAR[IMAGE_STAR.length-1]));


    }

    @Override
    protected void initData(Bundle onSavedInstance) {
        super.initData(onSavedInstance);

        // The launching intent must carry extras with "pdtId" and "pdtNm"; they become the product
        // id and name sent with the comment.
        Bundle bundle = ((Activity) context).getIntent().getExtras();
        productId = bundle.getString("pdtId");
        pdtName = bundle.getString("pdtNm");
    }

    @Override
    protected void initWidget(Bundle onSavedInstance) {
        super.initWidget(onSavedInstance);
        setTitle(R.string.space_white_text);

        imgUplodscrollView.setVisibility(View.VISIBLE);

        mSubmit.setText(R.string.comment);
        mSubmit.setTextColor(getResources().getColor(R.color.header_bg_color));
        mSubmit.setVisibility(View.VISIBLE);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        // On the back button, the second child (a text label) is shown and the first child is
        // hidden.
        TextView tvLeft = (TextView)((HXBaseActivity)context).getBackButton().getChildAt(1);
        tvLeft.setVisibility(View.VISIBLE);
        ((HXBaseActivity)context).getBackButton().getChildAt(0).setVisibility(View.GONE);

        // Creates the first empty slot; later slots are added only by showPhoto and removePhoto.
        addPhotoContainer(mLinPhotos, mLinPhotosList);

        etCommentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImgCommentLeft.setVisibility(View.GONE);
                } else if (etCommentText.getText().toString().equals("")) {
                    mImgCommentLeft.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Submits only after checkParams passes. The uploaded file names are passed to
     * Util.listToString with "," as the separator, for comment.commentUrl. On an OK result it
     * shows the server message, or a default success text, and closes the screen. A non-OK result
     * shows the message or a default failure text; if the request itself fails, nothing is shown
     * here.
     */
    private void submitComment() {
        if (checkParams()) {
            String url = HttpConstant.WARE_COMMENT_SUBMIT_URL;
            Map<String, String> params = new HashMap<String, String>();
            params.put("comment.productGoodsId", productId);
            params.put("comment.pdtName", pdtName);
            params.put("comment.commentRank", commentStarLevel + "");
            params.put("comment.content", etCommentText.getText().toString());
            params.put("comment.commentUrl", Util.listToString(mPhotoNms, ","));
            HttpControl baseControl = new HttpControl(context);
            baseControl.commit(2, url, params, true, new HttpControl.IsScuccessCallBack() {

                @Override
                public void isSuccess(boolean isSuccess, String data) {
                    if (isSuccess) {
                        JsonResult json = JsonParser.parse(data,
                                JsonResult.class);
                        if (json.isOk()) {
                            ContentUtil
                                    .makeToast(
                                            context,
                                            json.getMessage() == null ? "评论成功"
                                                    : json.getMessage());
                            finish();// 如果提交成功 关闭本页面
                        } else {
                            ContentUtil
                                    .makeToast(
                                            context,
                                            json.getMessage() == null ? "评论失败"
                                                    : json.getMessage());
                        }
                    }
                }
            });

        }
    }

    /**
     * Returns true only when productId is set and the trimmed comment has at least 5 characters.
     * For example "  good " trims to 4 characters and shows a toast. A missing productId returns
     * false with no message.
     */
    private boolean checkParams() {
        boolean result = false;

        if (productId != null) {
            if (etCommentText.getText().toString().trim().length() < 5) {
                ContentUtil.makeToast(context, "评论内容不满5个字");
            } else {
                result = true;
            }

        }
        return result;
    }

    /**
     * 设置星级
     *
     * @param imgStar 被点击的星星
     */
    private void setStarLevel(ImageView imgStar) {
        // The rating is the clicked star's index plus one, so the third star gives 3. All five
        // stars are reset to the empty drawable, then the first three get the filled one, and the
        // label comes from COMMENT_STAR_VALUE[2].
        commentStarLevel = imgStars.indexOf(imgStar)+1;

        for (int i = 0; i < 5; i++) {
            imgStars.get(i).setImageDrawable(getResources().getDrawable(R.drawable.xingxing));
        }
        for (int i = 0; i < commentStarLevel; i++) {
            imgStars.get(i).setImageDrawable(getResources().getDrawable(R.drawable.xingxing2));
        }
        starValue.setText(Dictionary.COMMENT_STAR_VALUE[commentStarLevel - 1]);
    }

    /**
     * Resolves currentImgPath for the returned photo, then uploads it. A camera result uses the
     * path of the file URI passed to the camera. A gallery result looks up the DATA column of the
     * returned content URI; if that query fails, it returns before any upload.
     */
    private void addImageToQueue(int requestCode, Intent data) {

        currentImgPath = null;

        if (REQUEST_CODE_ACTION_IMAGE_CAPTURE == requestCode) {

            Uri imgUri = this.imgUri;
            currentImgPath = this.imgUri.getPath();

        } else if (REQUEST_CODE_ACTION_PICK == requestCode) {


            Uri uri = data.getData();
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                currentImgPath = cursor.getString(column_index);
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
     * Is true only when external storage reports MEDIA_MOUNTED.
     */
    private boolean checkSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Opens a picker limited to images in the external MediaStore; the result returns with
     * REQUEST_CODE_ACTION_PICK.
     */
    private void doActionPick() {

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_ACTION_PICK);
    }

    /**
     * @param isCrop 是否是裁剪后
     * @return 照片文件，存储不可用时为null
     */
    private File getOutputMediaFile(boolean isCrop) {

        // App-specific pictures directory; a file is returned only when storage is mounted and
        // this directory exists and is readable and writable.
        File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (checkSDCard() && mediaStorageDir != null && mediaStorageDir.canRead()
                && mediaStorageDir.canWrite()) {

        } else {

            return null;
        }

        File mediaFile = null;
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
                Locale.US).format(new Date());

        // Names follow IMG_<yyyy_MM_dd_HH_mm_ss>.jpg, with a _CROP suffix for rotated copies, so
        // names are distinct only to the second.
        if (isCrop) {

            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + "_CROP" + ".jpg");
        } else {

            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }
        return mediaFile;
    }

    /**
     * Passing the file URI as EXTRA_OUTPUT makes the camera write the full image there instead of
     * returning it in the intent. Without a usable storage file, the camera is not started and a
     * toast is shown.
     */
    private void doActionImageCapture() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File outputFile = getOutputMediaFile(false);
        imgUri = outputFile != null ? Uri.fromFile(outputFile) : null;

        if (imgUri != null) {

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(intent, REQUEST_CODE_ACTION_IMAGE_CAPTURE);
        } else {

            ContentUtil.makeToast(context, "SD卡不可用，相机照片无法存储!");
        }
    }

    /**
     * Item 0 starts the camera and item 1 opens the gallery; the dialog is closed after either
     * choice.
     */
    protected void startTakePhoto(boolean isImageCrop) {
        String[] items = new String[] { "拍照", "图片" };
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {

                            doActionImageCapture();
                        } else if (1 == which) {
                            doActionPick();
                        }

                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Uploads the photo at currentImgPath, turning it upright first if it is rotated. A successful
     * upload records the returned name and shows the photo. Any exception on the way is printed,
     * and the photo is neither added nor shown.
     */
    private void upLoadImage() {

        try {

            File fBitMap = new File(currentImgPath);

            // Size is counted in thousands of bytes: 5,000,999 bytes gives 5000 and passes, while
            // 5,001,000 gives 5001 and is rejected.
            if (fBitMap.length() / 1000 > 5000) {

                ContentUtil.makeToast(context,
                        getString(R.string.upload_file_maxsize_text));
                return;
            }
            Bitmap bitmap = ImageUtils.decodeFile(fBitMap);
            // Rotation angle read by AlbumBlock.readPictureDegree; 0 means no rotation, so the
            // original file is uploaded unchanged.
            int degree = AlbumBlock.readPictureDegree(currentImgPath);
            Bitmap bmp = null;
            // A rotated photo is turned upright and written to a new file, so the upright
            // version is uploaded and shown.
            if (degree != 0) {

                bmp = AlbumBlock.adjustPhotoRotation(bitmap, degree);
                AlbumBlock.readPictureDegree(currentImgPath);
            }
            // The decoded original is no longer needed once a rotated copy exists or no rotation
            // applies, so its memory is freed before the upload.
            ImageUtils.recycle(bitmap);

            if (bmp != null) {

                File rotatedFile = getOutputMediaFile(true);
                // If no storage file is available, the path is left as is, so the original
                // unrotated file is uploaded.
                if (rotatedFile != null) {
                    ImageUtils.save(bmp, rotatedFile);
                    currentImgPath = rotatedFile.getPath();
                }
                ImageUtils.recycle(bmp);

                // Points the upload at the file that currentImgPath now names, which is the
                // rotated copy when one was saved.
                fBitMap = new File(currentImgPath);
            }

            UploadImgControl mUploadImgControl = new UploadImgControl(context);
            mUploadImgControl.uploadHeadImage(fBitMap, new UploadImgControl.uploadCallBack() {

                @Override
                public void isSuccess(boolean isSuccess, String data) {
                    // The returned name is added and the photo shown only when isSuccess is true.
                    if (isSuccess) {
                        mPhotoNms.add(data);
                        showPhoto();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes a slot open the camera/gallery chooser when tapped; showPhoto clears this once the
     * slot holds a photo.
     */
    private void setAddImageListener(FrameLayout linPhoto) {
        linPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startTakePhoto(false);
            }
        });
    }

    /**
     * The slot's index in mLinPhotosList also indexes the other three lists, because filled slots
     * come before the empty one. After the decrement, a count of 4 means all five were filled and
     * no empty slot was left.
     */
    private void removePhoto(LinearLayout linPhotos, FrameLayout framePhotoContainer) {

        try {

            int index = mLinPhotosList.indexOf(framePhotoContainer);
            linPhotos.removeView(framePhotoContainer);
            mBtimaps.remove(index);
            mLinPhotosList.remove(index);
            mPhotoPaths.remove(index);
            mPhotoNms.remove(index);
            // The count goes down; when all five were full, a new empty slot is added so another
            // photo can be attached.
            mImageCount--;
            if (mImageCount == 4) {
                addPhotoContainer(linPhotos, mLinPhotosList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the photo at currentImgPath into the empty slot at index mImageCount. The image is
     * sized to a square one sixth of the screen width, and the slot's remove button is shown. For
     * example, after the third photo the count becomes 3 and a new empty slot is added; after the
     * fifth photo it becomes 5 and none is.
     */
    private void showPhoto() {

        Bitmap bitmap = BitmapFactory.decodeFile(currentImgPath);

        final FrameLayout framePhotoContainer = (FrameLayout) mLinPhotos
                .getChildAt(mImageCount);

        ImageView imgPhoto = (ImageView) framePhotoContainer.getChildAt(0);
        FrameLayout.LayoutParams imgPhotoParams = (FrameLayout.LayoutParams) imgPhoto
                .getLayoutParams();
        imgPhotoParams.width = Tools.getScreenWidth(context) / 6;
        imgPhotoParams.height = imgPhotoParams.width;

        imgPhoto.setLayoutParams(imgPhotoParams);
        imgPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
        imgPhoto.setImageBitmap(bitmap);

        ImageView imgRemovePhoto = (ImageView) framePhotoContainer
                .getChildAt(1);
        imgRemovePhoto.setVisibility(View.VISIBLE);

        framePhotoContainer.setBackgroundResource(R.color.white);
        // Clears the add listener so tapping a filled slot no longer opens the chooser; only its
        // remove button reacts.
        framePhotoContainer.setOnClickListener(null);
        framePhotoContainer.getChildAt(1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removePhoto(mLinPhotos, framePhotoContainer);
            }
        });

        mPhotoPaths.add(currentImgPath);
        mBtimaps.add(bitmap);

        mImageCount++;
        if (mImageCount < 5) {
            addPhotoContainer(mLinPhotos, mLinPhotosList);
        }
    }

    /**
     * 添加图片容器
     *
     * @param linContent
     * @param photosList
     */
    @SuppressLint("InflateParams")
    private void addPhotoContainer(LinearLayout linContent, List<FrameLayout> photosList) {

        // Builds an empty slot as a square one sixth of the screen width with a 5dp right margin.
        // On a 1080px-wide screen that is 180px. It is appended to both the layout and photosList,
        // so the two stay in the same order.
        FrameLayout framePhoto = (FrameLayout) mInflater.inflate(R.layout.photography_photo_item, null);

        int screenWidth = Tools.getScreenWidth(context) / 6;
        android.widget.LinearLayout.LayoutParams linPhotoParams = new LinearLayout.LayoutParams(
                screenWidth, screenWidth);
        android.widget.FrameLayout.LayoutParams frPhotoParams = new FrameLayout.LayoutParams(
                screenWidth, screenWidth);

        framePhoto.getChildAt(0).setLayoutParams(frPhotoParams);
        linPhotoParams.rightMargin = DipUtil.dip2px(context, 5);
        framePhoto.setLayoutParams(linPhotoParams);
        setAddImageListener(framePhoto);

        linContent.addView(framePhoto);
        photosList.add(framePhoto);
    }

    public interface PhotoActionCallBack {
        public void isSuccessUpload(String imgPath, Bitmap imgBitmap);
    }
}

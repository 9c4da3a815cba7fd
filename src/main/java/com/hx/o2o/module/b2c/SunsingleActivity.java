/*
 * Lets a user review a purchased item: it shows the item described by a SunsingleBean from the
 * launch intent, collects two 1 to 5 star ratings, up to five photos and a text comment, then
 * sends them through SunsingleControl. Each photo is picked from the gallery or taken with the
 * camera and comes back through onActivityResult. getImageToView and saveCompressPic then
 * re-encode it and write it to one shared JPEG file, and UploadImage uploads that file; a photo is
 * added only after a successful upload. The bitmaps in bms, their URLs in urls and the counter
 * bmcount always change together, so index i in each refers to the same photo. After each change,
 * setbitmap redraws the five photo slots from bms.
 */
package com.hx.o2o.module.b2c;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.library.utils.MD5Utils;
import com.hx.o2o.R;
import com.hx.o2o.framework.bean.b2c.SunsingleBean;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.SunsingleControl;
import com.hx.o2o.framework.httpcontrol.UploadImage;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.LoadImageControl;
import com.hx.o2o.framework.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 类描述 晒晒单
 */
public class SunsingleActivity extends Activity {
    /**
     * Supplied by the launching intent in onCreate; its shop, colour and size fields fill the
     * header views, and its order, product and user fields go into the commit request.
     */
    private SunsingleBean sunsingleBean;
    private ImageView uploadIv;//上传照片按钮
    private RelativeLayout backRl;//返回按钮

    private ImageView miaoshuIv1, miaoshuIv2, miaoshuIv3, miaoshuIv4, miaoshuIv5;//描述五颗星
    private ImageView wuliuIv1, wuliuIv2, wuliuIv3, wuliuIv4, wuliuIv5;//物流五颗星
    private ImageView imgnothing1, imgnothing2, imgnothing3, imgnothing4, imgnothing5;//晒物状态

    private RelativeLayout imghas1, imghas2, imghas3, imghas4, imghas5;
    private ImageView imghasIv1, imghasIv2, imghasIv3, imghasIv4, imghasIv5;//有照片的状态

    private ImageView itemIv;//商品图片
    private TextView itemTv, colorTv, sizeTv, commitIv;//商品名字 颜色 容量 提交按钮


    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; the first two
     * come from showDialog and RESULT_REQUEST_CODE comes from startPhotoZoom.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;

    /**
     * Bitmaps of successfully uploaded photos in display order; index i is shown in slot i+1 by
     * setbitmap and belongs with urls.get(i).
     */
    private ArrayList<Bitmap> bms = new ArrayList<Bitmap>();
    /**
     * Number of uploaded photos, kept equal to bms.size() and urls.size(); the upload button and
     * the empty slots open the picker only while it is below 5.
     */
    private int bmcount = 0;
    private ArrayList<ImageView> ivs = new ArrayList<ImageView>();
    /**
     * Order matters: the picker dialog's switch treats index 0 as gallery and 1 as camera.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};

    /**
     * Has a single entry, so the delete dialog's switch only ever sees which == 0.
     */
    private String[] items2 = new String[]{"删除"};
    private EditText itemEt;
    private TextView photocountTv;//上传的图片数量

    /**
     * Filled from urls when commit is tapped; url1 holds the first photo's URL, url2 the second,
     * and so on.
     */
    private String url1 = null;
    private String url2 = null;
    private String url3 = null;
    private String url4 = null;
    private String url5 = null;


    /**
     * Server URLs returned by UploadImage; entries are added and removed at the same index as in
     * bms.
     */
    ArrayList<String> urls = new ArrayList<String>();
    /**
     * Starts with a slash so that concatenating it to the storage directory in onActivityResult
     * gives the same path as new File(dir, name) in showDialog; it is also the name of the
     * compressed file in the app's pictures directory.
     */
    private static final String IMAGE_FILE_NAME = "/sunsingleImage.jpg";
    private String UPLOAD_FILE_NAME;
    public static String headImageUrl = null;
    private Bitmap headImage = null;
    public ImageView curiv = null;
    /**
     * Ratings are kept as the strings "1" to "5" and stay at "5" until a star is tapped.
     */
    String miaoshucount = "5";
    String wuliucount = "5";
    String content = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's extras must hold a SunsingleBean under "sunsinglebean"; if getExtras()
        // returned null, this line would throw.
        sunsingleBean = (SunsingleBean) getIntent().getExtras().getSerializable("sunsinglebean");
        // The views must be looked up first, because setListeners attaches handlers to those
        // fields.
        setViews();
        setListeners();
    }


    private void setViews() {
        setContentView(R.layout.b2c_sunsingle_activity);
        backRl = (RelativeLayout) findViewById(R.id.sunsingle_back_rl);
        uploadIv = (ImageView) findViewById(R.id.sunsingle_upload_iv);
        miaoshuIv1 = (ImageView) findViewById(R.id.sunsingle_miaoshu_iv1);
        miaoshuIv2 = (ImageView) findViewById(R.id.sunsingle_miaoshu_iv2);
        miaoshuIv3 = (ImageView) findViewById(R.id.sunsingle_miaoshu_iv3);
        miaoshuIv4 = (ImageView) findViewById(R.id.sunsingle_miaoshu_iv4);
        miaoshuIv5 = (ImageView) findViewById(R.id.sunsingle_miaoshu_iv5);
        wuliuIv1 = (ImageView) findViewById(R.id.sunsingle_wuliu_iv1);
        wuliuIv2 = (ImageView) findViewById(R.id.sunsingle_wuliu_iv2);
        wuliuIv3 = (ImageView) findViewById(R.id.sunsingle_wuliu_iv3);
        wuliuIv4 = (ImageView) findViewById(R.id.sunsingle_wuliu_iv4);
        wuliuIv5 = (ImageView) findViewById(R.id.sunsingle_wuliu_iv5);
        imgnothing1 = (ImageView) findViewById(R.id.sunsingle_imgnothing1);
        imgnothing2 = (ImageView) findViewById(R.id.sunsingle_imgnothing2);
        imgnothing3 = (ImageView) findViewById(R.id.sunsingle_imgnothing3);
        imgnothing4 = (ImageView) findViewById(R.id.sunsingle_imgnothing4);
        imgnothing5 = (ImageView) findViewById(R.id.sunsingle_imgnothing5);
        imghas1 = (RelativeLayout) findViewById(R.id.sunsingle_imghas1);
        imghas2 = (RelativeLayout) findViewById(R.id.sunsingle_imghas2);
        imghas3 = (RelativeLayout) findViewById(R.id.sunsingle_imghas3);
        imghas4 = (RelativeLayout) findViewById(R.id.sunsingle_imghas4);
        imghas5 = (RelativeLayout) findViewById(R.id.sunsingle_imghas5);
        imghasIv1 = (ImageView) findViewById(R.id.sunsingle_imghas_iv1);
        imghasIv2 = (ImageView) findViewById(R.id.sunsingle_imghas_iv2);
        imghasIv3 = (ImageView) findViewById(R.id.sunsingle_imghas_iv3);
        imghasIv4 = (ImageView) findViewById(R.id.sunsingle_imghas_iv4);
        imghasIv5 = (ImageView) findViewById(R.id.sunsingle_imghas_iv5);
        itemIv = (ImageView) findViewById(R.id.sunsingle_item_iv);
        itemTv = (TextView) findViewById(R.id.sunsingle_item_tv);
        colorTv = (TextView) findViewById(R.id.sunsingle_color_tv);
        sizeTv = (TextView) findViewById(R.id.sunsingle_size_tv);
        commitIv = (TextView) findViewById(R.id.sunsingle_commit_tv);
        itemEt = (EditText) findViewById(R.id.sunsingle_item_et);
        photocountTv = (TextView) findViewById(R.id.sunsingle_photocount_tv);
        // The shop image is cached in a file named by the MD5 of its URL in the app's pictures
        // directory, so the same URL always maps to the same file.
        if (sunsingleBean.getShopUrl() != null) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), MD5Utils.MD5(sunsingleBean.getShopUrl()));
            // The parent directory and an empty file are created before loading, so
            // LoadImageControl always receives a file that exists; a failed create is only logged.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            new LoadImageControl(this).loadHeadImage(sunsingleBean.getShopUrl(), itemIv, file);

        }
        itemTv.setText(sunsingleBean.getShopname());
        colorTv.setText(sunsingleBean.getColor());
        sizeTv.setText(sunsingleBean.getSize());

    }

    /**
     * 设置监听
     */
    private void setListeners() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SunsingleActivity.this.finish();
            }
        });
        uploadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check caps the photos at five; at five, the tap does nothing.
                if (bmcount < 5) {
                    showDialog();
                }
            }
        });

        setIvOnclick(imgnothing1);
        setIvOnclick(imgnothing2);
        setIvOnclick(imgnothing3);
        setIvOnclick(imgnothing4);
        setIvOnclick(imgnothing5);

        setIvOnclick2(imghasIv1, 0);
        setIvOnclick2(imghasIv2, 1);
        setIvOnclick2(imghasIv3, 2);
        setIvOnclick2(imghasIv4, 3);
        setIvOnclick2(imghasIv5, 4);


        commitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment shorter than five characters is rejected with a toast, and nothing is
                // sent.
                content = itemEt.getText().toString();
                if (content.length() < 5) {
                    ContentUtil.makeToast(SunsingleActivity.this, "评论请最少输入5个字");
                } else {

                    // Copies the first bmcount entries of urls into url1 to url5; for example,
                    // with bmcount 2 only url1 = urls.get(0) and url2 = urls.get(1) are assigned,
                    // and url3 to url5 keep their current values (null unless an earlier commit
                    // set them).
                    if (bmcount > 4) {
                        url5 = urls.get(4);
                    }
                    if (bmcount > 3) {
                        url4 = urls.get(3);
                    }
                    if (bmcount > 2) {
                        url3 = urls.get(2);
                    }
                    if (bmcount > 1) {
                        url2 = urls.get(1);
                    }
                    if (bmcount > 0) {
                        url1 = urls.get(0);
                    }
                    // The activity closes only when the callback reports success; on failure it
                    // stays open with all inputs in place.
                    SunsingleControl sunsingleControl = new SunsingleControl(SunsingleActivity.this);
                    sunsingleControl.commit(sunsingleBean.getOrderid(), sunsingleBean.getShopid(), sunsingleBean.getShopname(), content, miaoshucount,
                            sunsingleBean.getProductType(), sunsingleBean.getPdtCode(), url1, url2, url3, url4,
                            url5, sunsingleBean.getUserId(), sunsingleBean.getNickname(), new SunsingleControl.IsScuccessCallBack() {
                                @Override
                                public void isSuccess(boolean result) {
                                    if (result) {
                                        SunsingleActivity.this.finish();
                                    }
                                }
                            });

                }

            }
        });
//描述五颗星
        miaoshuIv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Star 1 itself is never redrawn, so the lowest rating is one star. Tapping star n
                // fills stars 2 to n with xingxing2, resets stars n+1 to 5 to xingxing and stores
                // "n"; for example, tapping star 3 fills 2 and 3, clears 4 and 5 and stores "3".
                miaoshuIv2.setImageResource(R.drawable.xingxing);
                miaoshuIv3.setImageResource(R.drawable.xingxing);
                miaoshuIv4.setImageResource(R.drawable.xingxing);
                miaoshuIv5.setImageResource(R.drawable.xingxing);
                miaoshucount = "1";
            }
        });
        miaoshuIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaoshuIv2.setImageResource(R.drawable.xingxing2);
                miaoshuIv3.setImageResource(R.drawable.xingxing);
                miaoshuIv4.setImageResource(R.drawable.xingxing);
                miaoshuIv5.setImageResource(R.drawable.xingxing);
                miaoshucount = "2";
            }
        });
        miaoshuIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaoshuIv2.setImageResource(R.drawable.xingxing2);
                miaoshuIv3.setImageResource(R.drawable.xingxing2);
                miaoshuIv4.setImageResource(R.drawable.xingxing);
                miaoshuIv5.setImageResource(R.drawable.xingxing);
                miaoshucount = "3";
            }
        });
        miaoshuIv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaoshuIv2.setImageResource(R.drawable.xingxing2);
                miaoshuIv3.setImageResource(R.drawable.xingxing2);
                miaoshuIv4.setImageResource(R.drawable.xingxing2);
                miaoshuIv5.setImageResource(R.drawable.xingxing);
                miaoshucount = "4";
            }
        });
        miaoshuIv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaoshuIv2.setImageResource(R.drawable.xingxing2);
                miaoshuIv3.setImageResource(R.drawable.xingxing2);
                miaoshuIv4.setImageResource(R.drawable.xingxing2);
                miaoshuIv5.setImageResource(R.drawable.xingxing2);
                miaoshucount = "5";
            }
        });

        //物流五颗星
        wuliuIv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same scheme as the miaoshu stars, with the value stored in wuliucount.
                wuliuIv2.setImageResource(R.drawable.xingxing);
                wuliuIv3.setImageResource(R.drawable.xingxing);
                wuliuIv4.setImageResource(R.drawable.xingxing);
                wuliuIv5.setImageResource(R.drawable.xingxing);
                wuliucount = "1";
            }
        });
        wuliuIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wuliuIv2.setImageResource(R.drawable.xingxing2);
                wuliuIv3.setImageResource(R.drawable.xingxing);
                wuliuIv4.setImageResource(R.drawable.xingxing);
                wuliuIv5.setImageResource(R.drawable.xingxing);
                wuliucount = "2";
            }
        });
        wuliuIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wuliuIv2.setImageResource(R.drawable.xingxing2);
                wuliuIv3.setImageResource(R.drawable.xingxing2);
                wuliuIv4.setImageResource(R.drawable.xingxing);
                wuliuIv5.setImageResource(R.drawable.xingxing);
                wuliucount = "3";
            }
        });
        wuliuIv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wuliuIv2.setImageResource(R.drawable.xingxing2);
                wuliuIv3.setImageResource(R.drawable.xingxing2);
                wuliuIv4.setImageResource(R.drawable.xingxing2);
                wuliuIv5.setImageResource(R.drawable.xingxing);
                wuliucount = "4";
            }
        });
        wuliuIv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wuliuIv2.setImageResource(R.drawable.xingxing2);
                wuliuIv3.setImageResource(R.drawable.xingxing2);
                wuliuIv4.setImageResource(R.drawable.xingxing2);
                wuliuIv5.setImageResource(R.drawable.xingxing2);
                wuliucount = "5";
            }
        });


    }


    /**
     * Each empty-slot placeholder opens the same picker as the upload button, under the same
     * five-photo limit.
     */
    private void setIvOnclick(ImageView img) {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bmcount < 5) {
                    showDialog();
                }

            }
        });
    }

    /**
     * position is the slot index from 0 to 4; taps on slots at or beyond the current photo count
     * are ignored, so showDialog2 only receives indexes that are valid for both bms and urls.
     */
    private void setIvOnclick2(ImageView img, int i) {
        final int position = i;
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < bmcount) {
                    showDialog2(position);
                }
            }
        });
    }


    /**
     * 显示上传图片对话框（本地图片或拍照）
     */
    private void showDialog() {

        // Both choices return through onActivityResult with their own request code; Cancel just
        // dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("上传图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:

                                // ACTION_PICK on the external images URI with an image type asks a
                                // gallery app for one image, whose content Uri comes back as the
                                // result intent's data.
                                Intent intentFromGallery = new Intent();
                                intentFromGallery.setType("image/*"); // 设置文件类型
                                intentFromGallery
                                        .setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intentFromGallery.setAction(Intent.ACTION_PICK);
                                startActivityForResult(intentFromGallery,
                                        IMAGE_REQUEST_CODE);

                                break;
                            case 1:

                                Intent intentFromCapture = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // 判断存储卡是否可以用，可用进行存储
                                if (Tools.hasSdcard()) {
                                    // Without storage, EXTRA_OUTPUT is not set but the camera
                                    // still starts; onActivityResult then checks hasSdcard again
                                    // and shows the no-storage toast instead of reading a file.
                                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(Environment
                                                    .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                                }

                                startActivityForResult(intentFromCapture,
                                        CAMERA_REQUEST_CODE);
                                break;
                        }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 结果码不等于取消时候
        if (resultCode != RESULT_CANCELED) {

            // Every result code except RESULT_CANCELED reaches this switch.
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:

                    // A gallery result carries the picked image's Uri in data.
                    getImageToView(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera wrote its photo to the path given in EXTRA_OUTPUT, so the image
                    // is read back from that path rather than from data.
                    if (Tools.hasSdcard()) {
                        File tempFile = new File(
                                Environment.getExternalStorageDirectory()
                                        + IMAGE_FILE_NAME);
                        // If the file is missing, an empty one is created; decoding it gives null,
                        // and getImageToView returns without uploading.
                        if (!tempFile.getParentFile().exists()) {
                            tempFile.getParentFile().mkdirs();
                        }
                        if (!tempFile.exists()) {
                            try {
                                tempFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        getImageToView(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(SunsingleActivity.this,
                                "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                // This branch catches RESULT_REQUEST_CODE from startPhotoZoom, whose result gets
                // no handling here.
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the system crop action for a square 320 by 320 JPEG and asks for the cropped bitmap
     * in the result data; the result comes back with RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "ture");

        intent.putExtra("aspectX", 1);

        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高

        intent.putExtra("outputX", 320);

        intent.putExtra("outputY", 320);

        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 读取所选图片，压缩保存后上传
     *
     * @param uri
     */
    private void getImageToView(Uri uri) {

        // Decodes the image, re-encodes it, passes the bytes to ImageUtils.loadBitmap with 500 and
        // 500, saves the result and uploads the saved file; the photo counts only once the upload
        // callback reports success.
        ContentResolver cr = this.getContentResolver();
        try {
            // decodeStream gives null if the data cannot be decoded, and headImage is cleared if
            // the stream cannot be opened.
            headImage = BitmapFactory.decodeStream(cr.openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            headImage = null;
        }
        ContentUtil.makeLog("头像缓存", uri.toString());
        if (headImage == null) {
            return;
        }

        new BitmapDrawable(headImage);

        // Re-encoding at quality 100 turns any decodable source into JPEG bytes for
        // ImageUtils.loadBitmap.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        headImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] result = bos.toByteArray();

        headImage = ImageUtils.loadBitmap(result, 500, 500);

        // Overwrites the shared file in the pictures directory; the upload below reads that same
        // path.
        saveCompressPic(headImage);
        if (headImage != null) {


            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_FILE_NAME);
            UploadImage uploadImage = new UploadImage();
            // The saved file is sent to HttpConstant.uploadImg under the name "filedata"; the
            // callback receives the resulting URL.
            uploadImage.uploadHeadImage(HttpConstant.uploadImg, file, "filedata", this, new UploadImage.uploadCallBack() {
                @Override
                public void isSuccess(boolean isSuccess, String url) {
                    // A failed upload leaves bms, urls and bmcount unchanged, so the photo is
                    // simply not added.
                    if (!isSuccess) {
                        return;
                    }
                    // All three advance together, which keeps index i aligned across them; after
                    // the third upload, for example, the counter shows (3/5).
                    bmcount++;
                    bms.add(headImage);
                    urls.add(url);
                    setbitmap();
                    photocountTv.setText("(" + bmcount + "/5)");

                }
            });
            ContentUtil.makeLog("headImageUrl", "" + headImageUrl);

        }


    }

    /**
     * 以80%质量压缩为JPEG并保存到本地文件
     *
     * @param bitmap
     * @return 保存成功的文件，失败时为null
     */
    private File saveCompressPic(Bitmap bitmap) {

        if (bitmap != null) {
            // An existing file is deleted and recreated, so each save starts from an empty file.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_FILE_NAME);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file.delete();
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            try {
                FileOutputStream out = new FileOutputStream(file);
                // The file is returned only when compress reports success; a false result or an
                // exception falls through to null.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    out.flush();
                    out.close();
                    return file;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 显示删除晒单图片对话框
     */
    protected void showDialog2(final int position) {

        new AlertDialog.Builder(this).setTitle("删除晒单图片")
                .setItems(items2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:

                                // Only the last occupied slot (index bmcount-1) is cleared and
                                // hidden, because after the removal below each later photo moves
                                // down one place and setbitmap redraws the rest. For example, with
                                // three photos and position 0 tapped, slot 3 is hidden, photo 0 is
                                // removed, and slots 1 and 2 are redrawn with the former second
                                // and third photos.
                                switch (bmcount - 1) {
                                    case 0:
                                        if (bms.size() > 0) {
                                            imghasIv1.setImageBitmap(null);
                                            imghas1.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 1:
                                        if (bms.size() > 1) {
                                            imghasIv2.setImageBitmap(null);
                                            imghas2.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 2:
                                        if (bms.size() > 2) {
                                            imghasIv3.setImageBitmap(null);
                                            imghas3.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 3:
                                        if (bms.size() > 3) {
                                            imghasIv4.setImageBitmap(null);
                                            imghas4.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 4:
                                        if (bms.size() > 4) {
                                            imghasIv5.setImageBitmap(null);
                                            imghas5.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                                break;
                        }
                        // position was checked against bmcount when its slot was tapped, and
                        // removing it from both lists while decrementing bmcount keeps all three
                        // in step.
                        bms.remove(position);
                        urls.remove(position);
                        bmcount--;
                        photocountTv.setText("(" + bmcount + "/5)");
                        setbitmap();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }


    /**
     * 按顺序显示已上传的图片
     */
    private void setbitmap() {

        // Shows and fills only slots 1 to bms.size(); slots above that are left alone, which is
        // why deletion hides the freed last slot itself.
        for (int i = 0; i < bms.size(); i++) {
            if (i == 0) {
                imghas1.setVisibility(View.VISIBLE);
                imghasIv1.setImageBitmap(bms.get(0));
            }
            if (i == 1) {
                imghas2.setVisibility(View.VISIBLE);
                imghasIv2.setImageBitmap(bms.get(1));
            }
            if (i == 2) {
                imghas3.setVisibility(View.VISIBLE);
                imghasIv3.setImageBitmap(bms.get(2));
            }
            if (i == 3) {
                imghas4.setVisibility(View.VISIBLE);
                imghasIv4.setImageBitmap(bms.get(3));
            }
            if (i == 4) {
                imghas5.setVisibility(View.VISIBLE);
                imghasIv5.setImageBitmap(bms.get(4));
            }
        }

    }


}

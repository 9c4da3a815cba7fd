/*
 * Screen for filing a return request on one order item, with up to five uploaded pictures.
 * onCreate reads a list of reasons and a ReturnBean from the intent extras, fills the reason and
 * count spinners, and wires the click listeners. A picture comes from the gallery or the camera
 * through startActivityForResult, and onActivityResult passes its Uri to getImageToView. That
 * method decodes the picture, writes a JPEG to the app's pictures folder and uploads it. On
 * success the bitmap and the returned URL are appended to the parallel lists bms and urls, bmcount
 * rises, and setbitmap redraws the slots. The commit button checks the fields, joins the URLs with
 * semicolons and passes everything to RegoodsControl; the screen closes only when that call
 * reports success.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.o2o.R;
import com.hx.o2o.framework.bean.b2c.ReturnBean;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.RegoodsControl;
import com.hx.o2o.framework.httpcontrol.UploadImage;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 退货页面
 */
public class RegoodActivity extends Activity {

    /**
     * Entries are "key=value" strings; setViews shows only the second piece after splitting on
     * "=".
     */
    ArrayList<String> reasonlist = new ArrayList<String>();
    /**
     * Supplies the maximum return count plus the operator, order number, order item id and return
     * number sent on commit; onCreate replaces this default instance.
     */
    ReturnBean rebean = new ReturnBean();

    /**
     * bms, urls and bmcount move together: the upload callback and the delete dialog change all
     * three at once, so bmcount equals both list sizes and index i names the same picture in each.
     */
    private ArrayList<Bitmap> bms = new ArrayList<Bitmap>();
    /**
     * The click handlers check this count against 5, which caps the picture slots at five.
     */
    private int bmcount = 0;
    private ArrayList<ImageView> ivs = new ArrayList<ImageView>();

    /**
     * The array order matches the switch in showDialog: index 0 opens the gallery, index 1 the
     * camera.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /**
     * The delete dialog offers only this one choice, handled as case 0.
     */
    private String[] items2 = new String[]{"删除"};
    /**
     * The leading slash lets onActivityResult build the path by plain string concatenation;
     * File(dir, name) calls accept it as well.
     */
    private static final String IMAGE_FILE_NAME = "/returnImage.jpg";// 图片文件名称

    /**
     * Filled on commit from urls, but only up to the current bmcount.
     */
    private String url1 = null;
    private String url2 = null;
    private String url3 = null;
    private String url4 = null;
    private String url5 = null;

    /**
     * Server-returned image sources, indexed in step with bms.
     */
    ArrayList<String> urls = new ArrayList<String>();

    /**
     * Both extras are required, because setViews reads reasonlist and rebean straight away.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 载入数据
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        reasonlist = (ArrayList<String>) bundle.getSerializable("reasonlist");
        rebean = (ReturnBean) bundle.getSerializable("returnbean");

        // setViews must run first, since setListeners attaches handlers to the views it looks up.
        setViews();
        setListeners();
    }

    // 初始化
    private void setViews() {
        // The layout has to be set before any findViewById below can return its views.
        setContentView(R.layout.b2c_regood_activity);
        backRl = (RelativeLayout) findViewById(R.id.regood_back_rl);
        upload = (TextView) findViewById(R.id.regood_upload_tv);
        imgnothing1 = (ImageView) findViewById(R.id.regood_imgnothing1);
        imgnothing2 = (ImageView) findViewById(R.id.regood_imgnothing2);
        imgnothing3 = (ImageView) findViewById(R.id.regood_imgnothing3);
        imgnothing4 = (ImageView) findViewById(R.id.regood_imgnothing4);
        imgnothing5 = (ImageView) findViewById(R.id.regood_imgnothing5);
        imghas1 = (RelativeLayout) findViewById(R.id.regood_imghas1);
        imghas2 = (RelativeLayout) findViewById(R.id.regood_imghas2);
        imghas3 = (RelativeLayout) findViewById(R.id.regood_imghas3);
        imghas4 = (RelativeLayout) findViewById(R.id.regood_imghas4);
        imghas5 = (RelativeLayout) findViewById(R.id.regood_imghas5);
        imghasIv1 = (ImageView) findViewById(R.id.regood_imghas_iv1);
        imghasIv2 = (ImageView) findViewById(R.id.regood_imghas_iv2);
        imghasIv3 = (ImageView) findViewById(R.id.regood_imghas_iv3);
        imghasIv4 = (ImageView) findViewById(R.id.regood_imghas_iv4);
        imghasIv5 = (ImageView) findViewById(R.id.regood_imghas_iv5);
        spinner = (Spinner) findViewById(R.id.regood_reason_spinner);
        countspinner = (Spinner) findViewById(R.id.regood_count_spinner);
        commitTv = (TextView) findViewById(R.id.regood_commit_tv);
        reasonEt = (EditText) findViewById(R.id.regood_reason_et);
        contactEt = (EditText) findViewById(R.id.regood_contact_et);
        phoneEt = (EditText) findViewById(R.id.regood_phone_et);
        messagEt = (EditText) findViewById(R.id.regood_message_et);
        // This local array hides the field of the same name, which holds the dialog choices; it
        // holds only the reason texts.
        String[] items = new String[reasonlist.size()];
        for (int i = 0; i < reasonlist.size(); i++) {
            // For example "2=Damaged" splits into "2" and "Damaged", and "Damaged" is shown; each
            // entry must contain "=" or str[1] throws.
            String[] str = reasonlist.get(i).split("=");
            items[i] = str[1];
        }
        // The count spinner lists 1 to this value as strings, e.g. "3" gives "1", "2", "3"; a
        // value that is not an integer throws NumberFormatException.
        int a = Integer.parseInt(rebean.getMaxReturnCount());
        String[] items2 = new String[a];
        for (int i = 0; i < a; i++) {
            items2[i] = (i + 1) + "";
        }
        // The text selected in each spinner is exactly what commit sends, so the reason label, not
        // its key, reaches the server.
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items));
        countspinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items2));
    }

    private RelativeLayout backRl;
    private TextView upload;
    private ImageView imgnothing1;
    private ImageView imgnothing2;
    private ImageView imgnothing3;
    private ImageView imgnothing4;
    private ImageView imgnothing5;
    private RelativeLayout imghas1;
    private RelativeLayout imghas2;
    private RelativeLayout imghas3;
    private RelativeLayout imghas4;
    private RelativeLayout imghas5;
    private ImageView imghasIv1;
    private ImageView imghasIv2;
    private ImageView imghasIv3;
    private ImageView imghasIv4;
    private ImageView imghasIv5;
    private Spinner spinner;
    private Spinner countspinner;

    private TextView commitTv;

    private EditText reasonEt;
    private EditText contactEt;
    private EditText phoneEt;
    private EditText messagEt;

    // 监听器
    private void setListeners() {
        // Leaves without submitting; uploaded pictures stay only in this activity's lists.
        backRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RegoodActivity.this.finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the source picker only while fewer than five pictures are held.
                if (bmcount < 5) {
                    showDialog();
                }
            }
        });
        // Every empty placeholder opens the same picker.
        setIvOnclick(imgnothing1);
        setIvOnclick(imgnothing2);
        setIvOnclick(imgnothing3);
        setIvOnclick(imgnothing4);
        setIvOnclick(imgnothing5);

        // Each filled slot is tied to its fixed list index for the delete dialog.
        setIvOnclick2(imghasIv1, 0);
        setIvOnclick2(imghasIv2, 1);
        setIvOnclick2(imghasIv3, 2);
        setIvOnclick2(imghasIv4, 3);
        setIvOnclick2(imghasIv5, 4);

        commitTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All values are read when the button is pressed, so later edits are always picked
                // up.
                String returnConsignee = contactEt.getText().toString();
                String phone = phoneEt.getText().toString();
                String communicationLog = messagEt.getText().toString();
                // If a spinner has no items, getSelectedItem returns null, so both lines need at
                // least one reason and a maximum count of one or more.
                String returnReason = spinner.getSelectedItem().toString();
                String returnMobile = null;
                String returnTel = null;
                String returnGoodsCount = countspinner.getSelectedItem().toString();
                String returnDesc = reasonEt.getText().toString();
                String operator = rebean.getOperator();
                String relatingOrderSn = rebean.getOrderSn();
                String orderItemId = rebean.getOrderItemId();
                String returnSn = rebean.getReturnSn();

                // 拼接图片url
                StringBuffer sb = new StringBuffer();
                // Three URLs a, b and c become "a;b;c"; with no pictures imgStr is the empty
                // string.
                for (int i = 0; i < bmcount; i++) {
                    sb.append(urls.get(i));
                    if (i < (bmcount - 1)) {
                        sb.append(";");
                    }
                }
                String imgStr = sb.toString();
                // Checks run in order, and the first one that fails shows a toast and sends
                // nothing.
                if (returnConsignee.length() < 1) {
                    ContentUtil.makeToast(RegoodActivity.this, "请输入联系人");
                } else if (phone.length() != 11 && phone.length() != 8) {
                    ContentUtil.makeToast(RegoodActivity.this, "请输入联系电话");
                } else if (returnDesc.length() < 5) {
                    ContentUtil.makeToast(RegoodActivity.this, "请输入退货理由");
                    if (returnDesc.length() > 0) {
                        ContentUtil.makeToast(RegoodActivity.this, "退货理由不能少于5个字");
                    }
                } else {
                    // Each branch copies one list entry, so with bmcount 2 only url1 and url2 are
                    // set.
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
                    // The number goes into exactly one of returnMobile or returnTel, and the other
                    // stays null.
                    if (phone.length() == 11) {
                        returnMobile = phone;
                    }
                    if (phone.length() == 8) {
                        returnTel = phone;
                    }

                    RegoodsControl rc = new RegoodsControl(RegoodActivity.this);
                    // The arguments are positional Strings, so their order here must match the
                    // parameter order of commit.
                    rc.commit(returnConsignee, returnMobile, returnTel, communicationLog, returnGoodsCount,
                            returnReason, returnDesc, relatingOrderSn, operator, orderItemId, imgStr, returnSn,
                            new RegoodsControl.IsScuccessCallBack() {
                                public void isSuccess(boolean issuccess) {
                                    // On failure the screen stays open with its input, so the user
                                    // can press commit again.
                                    if (issuccess) {
                                        RegoodActivity.this.finish();
                                    }
                                }
                            });
                }
            }
        });

    }

    /**
     * position is fixed when the listener is wired, but it is compared with bmcount at click time,
     * so a slot emptied by a delete ignores clicks.
     */
    private void setIvOnclick2(ImageView iv, final int position) {
        iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (position < bmcount) {
                    showDialog2(position);
                }

            }
        });
    }

    // 设置上传图片点击事件
    private void setIvOnclick(ImageView iv) {
        iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bmcount < 5) {
                    showDialog();
                }
            }
        });
    }

    /**
     * Request codes that route each returned result in onActivityResult.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;

    /**
     * 显示选择对话框
     */
    private void showDialog() {
        // which is the index into items, so it selects the case below.
        new AlertDialog.Builder(this).setTitle("上传图片").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // A pick result carries the chosen image's content Uri in its data.
                        Intent intentFromGallery = new Intent();
                        // 设置文件类型
                        intentFromGallery.setType("image/*");
                        intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intentFromGallery.setAction(Intent.ACTION_PICK);
                        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                        break;
                    case 1:

                        // When storage is present, the camera writes its full image to the fixed
                        // file named here, and onActivityResult reads the same path; each photo
                        // overwrites the last.
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 判断存储卡是否可以用，可用进行存储
                        if (Tools.hasSdcard()) {
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        }

                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                        break;
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码不等于取消时候
        if (resultCode != RESULT_CANCELED) {

            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // Relies on the gallery result carrying a Uri in data.
                    getImageToView(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (Tools.hasSdcard()) {
                        // Same path that was given as EXTRA_OUTPUT in showDialog.
                        File tempFile = new File(Environment.getExternalStorageDirectory() + IMAGE_FILE_NAME);
                        // Makes sure the parent folder and file exist before the path is read.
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
                        // Without storage no photo file exists, so the camera result is dropped.
                        Toast.makeText(RegoodActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }

                    break;

                // Results under this code, which startPhotoZoom uses, add no picture.
                case RESULT_REQUEST_CODE:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a 1:1, 320 by 320 crop with the bitmap returned in the result data; the result
        // comes back under RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "ture");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 图片格式
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Holds the latest decoded picture; the upload callback reads this field when it appends to
     * bms.
     */
    private Bitmap headImage = null;

    /**
     * 读取图片，压缩保存后上传
     *
     * @param uri
     */
    private void getImageToView(Uri uri) {
        // 取得ContentResolver 获取要读取资源的URL
        ContentResolver cr = this.getContentResolver();

        // Decodes the whole stream at full size; a missing stream or undecodable data leaves
        // headImage null and the method returns with nothing changed.
        try {
            // 通过开启流读取相册图片到Bitmap
            headImage = BitmapFactory.decodeStream(cr.openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            headImage = null;
        }
        if (headImage == null) {
            return;
        }
        ContentUtil.makeLog("头像缓存", uri.toString());
        new BitmapDrawable(headImage);
        // Re-encodes at JPEG quality 100 and passes the bytes with 500 and 500 to
        // ImageUtils.loadBitmap, whose result replaces headImage.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        headImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] result = bos.toByteArray();
        headImage = ImageUtils.loadBitmap(result, 500, 500);

        // Must write the file before the upload below, which sends that same file.
        saveCompressPic(headImage);

        if (null != headImage) {
            // 上传图片
            File file1 = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_FILE_NAME);

            UploadImage ui = new UploadImage();
            // Sends the file under the form field "filedata"; a picture appears on screen only
            // when the callback reports success.
            ui.uploadHeadImage(HttpConstant.uploadImg, file1, "filedata", RegoodActivity.this, new UploadImage.uploadCallBack() {
                public void isSuccess(boolean isSuccess, String source) {
                    // The count, bitmap and URL are appended in one step so that index i in bms
                    // and urls refers to the same picture. This runs only when isSuccess is true,
                    // and source is stored as given.
                    if (!isSuccess) {
                        return;
                    }
                    bmcount++;
                    bms.add(headImage);
                    urls.add(source);
                    setbitmap();
                }
            });
            ContentUtil.makeLog("headImageUrl", "" + headImageUrl);

        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 80 over any earlier file and returns that file; it
     * returns null for a null bitmap, a failed compress or a stream error.
     */
    private File saveCompressPic(Bitmap compressBitmap) {
        if (compressBitmap != null) {
            File file1 = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_FILE_NAME);
            if (!file1.exists()) {
                try {
                    file1.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Deleting first means an older, larger picture cannot leave trailing bytes.
                    file1.delete();
                    file1.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream out = new FileOutputStream(file1);

                if (compressBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    out.flush();
                    out.close();
                    return file1;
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
     * Static and only written to the log here.
     */
    public static String headImageUrl = null;

    protected void showDialog2(final int position) {
        new AlertDialog.Builder(this).setTitle("删除晒单图片").setItems(items2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // setbitmap only shows slots and never hides them, so the slot that falls
                        // past the shortened list is cleared here; with three pictures, bmcount -
                        // 1 is 2 and the third slot is hidden.
                        switch (bmcount - 1) {
                            case 0:
                                // Each guard confirms the list really holds a picture at that slot
                                // before hiding it.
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
                // The last shown slot was hidden above; now the bitmap, its URL and the count are
                // removed together so the three stay the same length. setbitmap then redraws slots 0
                // to size-1 from the shifted list. For example, deleting position 0 of three images
                // puts the old second and third images into the first two slots.
                bms.remove(position);
                urls.remove(position);
                bmcount--;
                setbitmap();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Shows slots 0 to bms.size() - 1 with the matching bitmaps; hiding slots past the end is left
     * to the caller, and entries beyond the fifth have no slot.
     */
    private void setbitmap() {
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

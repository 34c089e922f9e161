/*
 * Collects a venue supply or demand listing from a form, validates it, uploads any chosen pictures
 * and then posts the listing. The type menu sets the type label, and the label's text watcher
 * shows or hides the picture section and resets the picture grid. The time picker stores begin and
 * end as ten-digit second strings. Picked pictures are kept twice, as grid cells in
 * chooseImageList and as Base64 strings in base64, with new picks at the front of both. Sending
 * uploads each Base64 image under request id 1 and collects the returned paths in onResponse. Once
 * the path count equals the image count, it posts the listing under request id 2; with no images
 * it posts the listing at once.
 */
package mw.com.milkyway.activity.supplydemand;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.MyGongyingActivity;
import mw.com.milkyway.activity.MyXuqiuActivity;
import mw.com.milkyway.adapter.shequ.SheQuChoosePicGridViewAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.LocalImage;
import mw.com.milkyway.bean.shequ.UploadPicBean;
import mw.com.milkyway.utils.ImageUtil;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.view.SQMyGridView;

public class AddSupplyDemandActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.image_gridView)
    SQMyGridView imageGridView;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.v_image_line)
    View vImageLine;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.linear_pic)
    LinearLayout linearPic;
    /**
     * Placeholder cell shown as the add button, created in setGridViewData; other code finds it by
     * comparing image URLs with its "add_pic" URL, not by reference.
     */
    LocalImage ADD = null;
    /**
     * The adapter shows this list; the ADD cell goes last while there is room for more pictures.
     */
    private List<LocalImage> chooseImageList = new ArrayList<>();//添加图片列表
    SheQuChoosePicGridViewAdapter mGridViewAdapter;
    /**
     * Picture capacity: setlistone appends no ADD cell when it holds exactly this many pictures,
     * and setlisttwo trims the list back to this many entries.
     */
    private int maxImageCount = 9;
    /**
     * One encoded string per picked picture; send uploads each one, and its size is the number of
     * upload paths that onResponse waits for before posting the listing.
     */
    private List<String> base64 = new ArrayList<>();
    /**
     * Server paths from successful uploads, cleared at each send with images and joined with
     * commas into the photos field.
     */
    private List<String> imgPath = new ArrayList<>();
    private String name;
    private String num;
    private String begin;
    private String end;
    /**
     * Parsed from begin and end in send; the end must be strictly later than the begin.
     */
    private long beginSeconds;
    private long endSeconds;
    private String phone;
    private String address;
    private String description;
    private TimePickerDialog timePickerDialog;
    /**
     * Values of timeType that tell the single shared picker callback which label and string to
     * fill.
     */
    private int BEGIN = 1;
    private int END = 2;
    private int timeType;
    /**
     * Stays 0 until a menu choice, and send refuses 0; SUPPLY or DEMAND is sent as the type field
     * and also picks the screen opened after success.
     */
    private int type = 0;
    private int SUPPLY = 1;
    private int DEMAND = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_supply_demand;
    }

    @Override
    protected void initUi() {
        tvType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Supply shows the picture row; demand hides the row and the thumbnail area, since
                // pictures are required only for supply.
                if ("场地供应".equals(s.toString())) {
                    llImage.setVisibility(View.VISIBLE);
                    vImageLine.setVisibility(View.VISIBLE);
                } else if ("场地需求".equals(s.toString())) {
                    llImage.setVisibility(View.GONE);
                    vImageLine.setVisibility(View.GONE);
                    linearPic.setVisibility(View.GONE);
                }
                // Clearing base64 together with the grid reset keeps both lists empty together, so
                // changing type drops any pictures already picked.
                base64.clear();
                // Back to the empty grid with its add cell, redrawn.
                setlistone(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Must run before the user can tap begin, end or the grid: onViewClicked shows
        // timePickerDialog, and the grid code compares cells against the ADD cell that
        // setGridViewData creates.
        initDateSelector();
        setGridViewData();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTopBack() {
        finish();
    }

    private void showChooseType() {
        List<String> list = new ArrayList<>();
        list.add("场地供应");
        list.add("场地需求");
        BottomMenu.show(AddSupplyDemandActivity.this, list, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // Index 0 is the first menu item; setting the label text also fires the text
                // watcher in initUi.
                if (index == 0) {
                    tvType.setText("场地供应");
                    tvType.setTextColor(0xFF333333);
                    type = SUPPLY;
                } else {
                    tvType.setText("场地需求");
                    tvType.setTextColor(0xFF333333);
                    type = DEMAND;

                }
            }
        },true).setTitle("选择类型");
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //日期选择器
    //
    ///////////////////////////////////////////////////////////////////////////

    private void initDateSelector() {
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        LogUtils.e("");
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        Date d = new Date(millseconds);
                        String format = sf.format(d);
                        // Milliseconds become whole seconds, and %010d pads to ten digits, e.g.
                        // 1700000000123 ms gives 1700000000, and 12345 s would give "0000012345".
                        long timeStampSec = millseconds / 1000;
                        // onViewClicked sets timeType just before showing the dialog; any other
                        // value stores nothing.
                        if (timeType == BEGIN) {
                            tvBegin.setText(format);
                            tvBegin.setTextColor(0xFF333333);
                            begin = String.format("%010d", timeStampSec);
                        } else if (timeType == END) {
                            tvEnd.setText(format);
                            tvEnd.setTextColor(0xFF333333);
                            end = String.format("%010d", timeStampSec);
                        }

                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinMillseconds(getTimelimit(-100))
                .setMaxMillseconds(getTimelimit(10))
                .setCurrentMillseconds(System.currentTimeMillis())
                .setMinuteText("分")
                .setCyclic(false)
                .setThemeColor(Color.parseColor("#048bfd"))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(ContextCompat.getColor(context, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(Color.parseColor("#048bfd"))
                .setWheelItemTextSize(12)
                .build();

    }

    /**
     * Now shifted by the given number of years, negative going back; the picker builder uses -100
     * and 10 as its selectable range.
     */
    private long getTimelimit(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c.getTimeInMillis();
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //图片选择
    //
    ///////////////////////////////////////////////////////////////////////////

    private void showChooseImage() {
        // Counts real pictures by skipping cells that match ADD, e.g. three pictures plus the add
        // cell gives 4 entries and a count of 3.
        int imageSize = chooseImageList.size();
        for (LocalImage mLocalImage : chooseImageList) {
            if (mLocalImage.getImageUrl().equals(ADD.getImageUrl())) {
                imageSize--;
            }
        }
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册选择照片");
        // Copied into a variable that stays unchanged because the anonymous listener below reads
        // it.
        int finalImageSize = imageSize;
        BottomMenu.show(AddSupplyDemandActivity.this, list, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if (index == 0) {
                    // Both the camera and gallery branches use request code 188, which
                    // onActivityResult checks.
                    PictureSelector.create(AddSupplyDemandActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageFormat(".png")
                            .isZoomAnim(true)
                            .sizeMultiplier(0.5f)
                            .enableCrop(false)
                            .compress(true)
                            .withAspectRatio(1, 1)
                            .isGif(true)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(true)
                            .showCropFrame(false)
                            .showCropGrid(false)
                            .previewEggs(true)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .isDragFrame(false)
                            .forResult(188);
                } else {
                    PictureSelector.create(AddSupplyDemandActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9 - finalImageSize)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .isCamera(false)
                            .imageFormat(".png")
                            .isZoomAnim(true)
                            .sizeMultiplier(0.5f)
                            .enableCrop(false)
                            .compress(true)
                            .withAspectRatio(1, 1)
                            .isGif(true)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(true)
                            .showCropFrame(false)
                            .showCropGrid(false)
                            .previewEggs(true)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .isDragFrame(false)
                            .forResult(188);
                }
            }
        },true).setTitle("添加图片");


    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //发布点击事件
    //
    ///////////////////////////////////////////////////////////////////////////

    private void send() {
        // Checks run in form order; the first failure shows a toast and returns before any request
        // is made.
        if (type == 0) {
            toast0("请选择发布类型！");
            return;
        }
        name = etName.getText().toString();
        if (MyTextUtils.getInstance().isNullorEmpty(name)) {
            toast0("请输入场地名称！");
            return;
        }
        num = etNum.getText().toString();
        if (MyTextUtils.getInstance().isNullorEmpty(num)) {
            toast0("请输入容纳人数！");
            return;
        }
        if (MyTextUtils.getInstance().isNullorEmpty(begin)) {
            toast0("请选择开始时间！");
            return;
        }
        if (MyTextUtils.getInstance().isNullorEmpty(end)) {
            toast0("请选择结束时间！");
            return;
        }

        // begin and end hold only digits written by the picker callback, so parsing succeeds;
        // equal times are rejected as well.
        beginSeconds = Long.parseLong(begin);
        endSeconds = Long.parseLong(end);
        if (endSeconds <= beginSeconds) {
            toast0("结束时间不能小于开始时间！");
            return;
        }

        phone = etPhone.getText().toString();
        if (MyTextUtils.getInstance().isNullorEmpty(phone)) {
            toast0("请输入联系方式！");
            return;
        }
        // Anchored pattern accepting a landline with a 0-prefixed area code and hyphen, an
        // 11-character mobile form starting with 1, or a bare 7 or 8 digit number.
        String isMob = "^((0\\d{2,3}-\\d{7,8})|(1[3|4|5|6|7|8|9]\\d{9})|(\\d{7,8}))$";
        Pattern mobPattern = Pattern.compile(isMob);
        Matcher mobMatcher = mobPattern.matcher(phone);
        if (!mobMatcher.find()) {
            toast0("请输入正确的联系方式！");
            return;
        }
        address = etAddress.getText().toString();
        if (MyTextUtils.getInstance().isNullorEmpty(address)) {
            toast0("请输入场地地点！");
            return;
        }
        description = etDescription.getText().toString();
        if (MyTextUtils.getInstance().isNullorEmpty(description)) {
            toast0("请输具体描述！");
            return;
        }
        // Pictures are mandatory only for a supply listing.
        if (base64.size() == 0 && type == SUPPLY) {
            toast0("请添加场地图片！");
            return;
        }

        // Shown here and hidden in onRequestFinish.
        avi.show();
        if (base64.size() > 0) {
            imgPath.clear();
            // One upload request per picture, all sent under id 1; onResponse appends paths in the
            // order the responses arrive.
            for (int i = 0; i < base64.size(); i++) {
                HashMap<String, String> params = new HashMap<>();
                params.put("images", "data:image/jpeg;base64," + base64.get(i));
                OkHttpManager.post(1, "https://api.backend.example/api/v1/Upload/uploadPicture_base", params, AddSupplyDemandActivity.this);
            }
        } else {
            // Without pictures the listing is posted at once with no photos field.
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "" + type);
            params.put("title", name);
            params.put("number", num);
            params.put("starttime", beginSeconds + "");
            params.put("endtime", endSeconds + "");
            params.put("address", address);
            params.put("tel", phone);
            params.put("description", description);
            OkHttpManager.post(2, "https://api.backend.example/api/v1/field/add_post_json", params, AddSupplyDemandActivity.this);

        }


    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //结果回调
    //
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 1:
                // Code 1 keeps the returned path; code 400 shows the message, logs out and closes
                // this screen; any other code only shows the message.
                UploadPicBean mUploadPicBean = new Gson().fromJson(response, UploadPicBean.class);
                if (mUploadPicBean.getCode() == 1) {
                    imgPath.add(mUploadPicBean.getPath());
                } else if (mUploadPicBean.getCode() == 400) {
                    toast0(mUploadPicBean.getMsg());
                    OutLogin.outLogin(this);
                    this.finish();
                } else {
                    toast0(mUploadPicBean.getMessage());
                }
                // Checked after every upload response, so the listing is posted once the path
                // count reaches the image count, e.g. with 3 images the third stored path triggers
                // it.
                if (imgPath.size() == base64.size()) {
                    String path = MyTextUtils.getInstance().listToString(imgPath, ",");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("photos", path);
                    params.put("type", "" + type);
                    params.put("title", name);
                    params.put("number", num);
                    params.put("starttime", beginSeconds + "");
                    params.put("endtime", endSeconds + "");
                    params.put("address", address);
                    params.put("tel", phone);
                    params.put("description", description);
                    OkHttpManager.post(2, "https://api.backend.example/api/v1/field/add_post_json", params, AddSupplyDemandActivity.this);

                }

                break;
            case 2:
                // The server message is shown whatever the code; on code 1 the matching list
                // screen opens with the extra type "1" and this screen closes.
                BaseBean mBaseBean = new Gson().fromJson(response, BaseBean.class);

                toast0(mBaseBean.getMsg());
                if (mBaseBean.getCode() == 1) {
                    Intent intent;
                    if (type == SUPPLY) {
                        intent = new Intent(AddSupplyDemandActivity.this, MyGongyingActivity.class);
                    } else {
                        intent = new Intent(AddSupplyDemandActivity.this, MyXuqiuActivity.class);
                    }
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinish() {
        // Hides the loading indicator started in send.
        super.onRequestFinish();
        avi.hide();
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //   点击事件
    //
    ///////////////////////////////////////////////////////////////////////////

    @OnClick({R.id.ll_begin, R.id.ll_end, R.id.ll_image, R.id.ll_type, R.id.ll_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_begin:
                timeType = BEGIN;
                // Both rows show the same dialog instance, and timeType decides which field its
                // callback fills.
                timePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.ll_end:
                timeType = END;
                timePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.ll_image:
                // On Android 6 and above storage access needs a runtime grant; request code 100 is
                // handled in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    } else {
                        showChooseImage();
                    }
                } else {
                    showChooseImage();
                }
                break;
            case R.id.ll_type:
                showChooseType();
                break;
            case R.id.ll_send:
                send();
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is read because a single permission is requested; a refusal shows a
        // toast and closes the screen.
        if (requestCode == 100) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showChooseImage();
            } else {
                Toast.makeText(this, "请赋予读写权限，否则将无法正常使用app", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks change nothing.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<LocalImage> newList = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    // Uses the compressed file path, which is set because the picker is configured
                    // with compress(true).
                    LocalImage mLocalImage = new LocalImage(selectList.get(i).getCompressPath(), 0);
                    newList.add(mLocalImage);
                    Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(i).getCompressPath());
                    String bitmapBase64Str = Base64.encodeToString(ImageUtil.compressImage(bitmap).toByteArray(), Base64.DEFAULT);
                    // New picks go first in the grid (setlisttwo), so they go first here too.
                    base64.add(i, bitmapBase64Str);
                }

                // More than one entry means pictures are already present, so new picks are put
                // before them; otherwise only ADD is present and the grid is rebuilt from the new
                // picks.
                if (chooseImageList.size() > 1) {
                    setlisttwo(newList);
                } else {
                    setlistone(newList);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setGridViewData() {
        // The only place ADD is created; the grid starts with just this cell.
        ADD = new LocalImage("add_pic", 0);
        chooseImageList = new ArrayList<LocalImage>();
        chooseImageList.add(ADD);
        mGridViewAdapter = new SheQuChoosePicGridViewAdapter(this);
        imageGridView.setAdapter(mGridViewAdapter);
        mGridViewAdapter.setData(chooseImageList);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only the last cell can be the add button: tapping it while under capacity opens
                // the picker if it is ADD. Any other tap deletes that picture, including the ninth
                // picture when the grid is full and has no ADD cell.
                if (position + 1 == chooseImageList.size()) {

                    if (chooseImageList.size() < maxImageCount + 1) {
                        if (chooseImageList.get(position).getImageUrl().equals(ADD.getImageUrl())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (writePermission != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                                } else {
                                    showChooseImage();
                                }
                            } else {
                                showChooseImage();
                            }

                        } else {
                            deleleChoose(position);
                        }
                    } else {
                        deleleChoose(position);
                    }
                } else {
                    deleleChoose(position);
                }
            }
        });
    }

    /**
     * Removes the same index from both lists, then strips ADD and appends it again at the end,
     * e.g. [p1, p2, ADD] with index 0 tapped becomes [p2, ADD]. This also restores the add cell
     * after deleting from a full grid.
     */
    private void deleleChoose(int position) {
        chooseImageList.remove(position);
        base64.remove(position);
        removeAdd();
        List<LocalImage> newList = new ArrayList<>();
        newList.addAll(chooseImageList);
        newList.add(ADD);
        chooseImageList.clear();
        chooseImageList.addAll(newList);
        setGridviewlayout();
    }

    private void removeAdd() {
        // The iterator's own remove avoids a ConcurrentModificationException while scanning.
        Iterator<LocalImage> iterator = chooseImageList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getImageUrl().equals(ADD.getImageUrl())) {
                iterator.remove();
            }
        }
    }

    /**
     * Replaces the whole list; an empty or null input leaves only ADD, otherwise ADD is appended
     * unless the list holds exactly maxImageCount pictures.
     */
    private void setlistone(List<LocalImage> _list) {
        chooseImageList.clear();
        if (_list == null || _list.size() == 0) {
            chooseImageList.add(ADD);
        } else {
            chooseImageList.addAll(_list);
            if (chooseImageList.size() != maxImageCount) {
                chooseImageList.add(ADD);
            }
        }
        setGridviewlayout();
    }

    /**
     * Puts new picks in front of the existing cells, including ADD. At 10 entries the one at index
     * 9 is dropped, e.g. 4 pictures plus ADD with 5 new picks gives 10 entries, and ADD at index 9
     * is removed.
     */
    private void setlisttwo(List<LocalImage> newLIst) {
        for (LocalImage info : chooseImageList) {
            newLIst.add(info);
        }
        chooseImageList.clear();
        chooseImageList.addAll(newLIst);
        if (chooseImageList.size() == maxImageCount + 1) {
            chooseImageList.remove(maxImageCount);
        }
        setGridviewlayout();
    }

    private void setGridviewlayout() {
        // Refreshes the adapter and shows the thumbnail area only when the list holds more than a
        // single cell.
        mGridViewAdapter.setData(chooseImageList);
        mGridViewAdapter.notifyDataSetChanged();
        if (chooseImageList.size() > 1) {
            linearPic.setVisibility(View.VISIBLE);
        } else {
            linearPic.setVisibility(View.GONE);
        }

    }
}

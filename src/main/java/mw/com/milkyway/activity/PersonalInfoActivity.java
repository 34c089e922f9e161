/*
 * Shows the signed-in user's profile and lets them edit the nickname, gender, avatar, entrance
 * date, school and major. initUi loads the profile from the user-center endpoint and fills the
 * views, using fallbacks for missing fields. Each edit sends a post through OkHttpManager tagged
 * with a numeric id (0 nickname, 1 gender, 2 image upload, 3 photo update, 108 major, 109 entrance
 * time), and the shared onResponse switches on that id. It applies the pending value kept in a
 * field once the server returns code 1. The avatar edit chains two requests: the picked image goes
 * up as Base64, then the returned path is saved as the photo. A RefreshInfoEvent is posted after
 * each response, and a RefreshInfoSuccessEvent reloads the views from the locally stored
 * "user_info" JSON.
 */
package mw.com.milkyway.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.InputDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.UserinfoBean;
import mw.com.milkyway.event.RefreshInfoEvent;
import mw.com.milkyway.event.RefreshInfoSuccessEvent;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.UTool;
import mw.com.milkyway.view.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for context, toast0, getViewText and the onResponse/onRequestFinish
 * callbacks used by OkHttpManager.post; the event subscription lives from initUi until onDestroy.
 */
public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.iv_pi_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_pi_name)
    TextView tvName;
    @BindView(R.id.tv_pi_phone)
    TextView tvPhone;
    @BindView(R.id.tv_pi_admission)
    TextView tvAdmission;
    @BindView(R.id.tv_pi_school)
    TextView tvSchool;
    @BindView(R.id.tv_pi_target)
    TextView tvTarget;
    @BindView(R.id.tv_pi_gender)
    TextView tvGender;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * Profile parsed from the user-center response, replaced from SPUtils on each
     * RefreshInfoSuccessEvent.
     */
    private UserinfoBean user_info;
    /**
     * Gender picked in the bottom menu, kept until the id-1 response confirms it and it is written
     * to tvGender.
     */
    private String changeGender;
    /**
     * Pending value for the id-0 response; the major dialog also writes its input here, but the
     * id-108 response reads currentMajor instead.
     */
    private String changeNickname;
    /**
     * Compressed image file from the picker; it is Base64-encoded for the upload, and after the
     * id-3 success the same local file is loaded into the avatar view.
     */
    private String compressPath;
    /**
     * Entrance time as zero-padded epoch seconds, built in the date callback and sent by
     * changeAdp.
     */
    private String currentPAdp;
    /**
     * Major typed in the dialog, written to tvTarget only after the id-108 response succeeds.
     */
    private String currentMajor;


    //时间选择器
    private TimePickerDialog timePickerDialog;


    /**
     * One handler for all seven editable rows; the branches that edit a field send an id-tagged
     * post whose reply arrives in onResponse.
     */
    @OnClick({R.id.ll_pi_avatar, R.id.ll_pi_admission, R.id.ll_pi_gender, R.id.ll_pi_nickname, R.id.ll_pi_phone, R.id.ll_pi_school, R.id.ll_pi_target})
    void onClick(View v) {
        switch (v.getId()) {
            // The entrance date can only be chosen while tvAdmission has no text, so once it is
            // loaded or set, tapping the row does nothing.
            case R.id.ll_pi_admission:
                // 日历
                if (TextUtils.isEmpty(tvAdmission.getText().toString())) {
                    final Dialog dialog = new  Dialog(this);
                    dialog.setCancelable(false);
                    // Reuses a layout with a message and two buttons; the message warns that the
                    // entrance time can be filled in only once.
                    dialog.setContentView(R.layout.baoming);
                    final TextView cancel = dialog.findViewById(R.id.tv_cancel);
                    final TextView submit = dialog.findViewById(R.id.tv_submit);
                    final TextView msg = dialog.findViewById(R.id.tv_msg);
                    final View view = dialog.findViewById(R.id.view);
                    view.setVisibility(View.GONE);
                    msg.setText("入学时间只能填写一次，不可修改，请谨慎填写准确的入学时间");
                    // The cancel button is hidden and the dialog is not cancelable, so the only
                    // way out is the submit button, which opens the picker.
                    cancel.setVisibility(View.GONE);
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // timePickerDialog is built in initDateSelector during initUi, so it
                            // exists before this row can be tapped.
                            timePickerDialog.show(getSupportFragmentManager(), "all");
                            dialog.dismiss();
                        }
                    });

                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();


                }

                break;
            // From API 23 on, storage permission is checked at runtime before the chooser opens;
            // older versions go straight to the chooser.
            case R.id.ll_pi_avatar:
                // 相册选择照片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        // Returns without opening the chooser; onRequestPermissionsResult opens it
                        // if the user grants request 100.
                        return;
                    }
                    showChooseImage();
                } else {
                    showChooseImage();
                }

                break;
            case R.id.ll_pi_gender:
                // 底部menu选择性别
                List<String> genderList = new ArrayList<>();
                genderList.add("男");
                genderList.add("女");
                BottomMenu.show(this, genderList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Choosing the gender already shown sends nothing; otherwise the choice
                        // waits in changeGender until the id-1 response succeeds.
                        if (text.equals(getViewText(tvGender))) {
                            return;
                        } else {
                            changeGender = text;
                            avi.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("sex", changeGender);
                            OkHttpManager.post(1, "http://api.campus.example/api/v1/user/editsex_post_json", params, PersonalInfoActivity.this);
                        }

                    }
                }, true).setTitle("修改性别");
                break;
            // Input is capped at 10 characters and prefilled with the current nickname.
            case R.id.ll_pi_nickname:
                //改昵称
                InputDialog.show(context, "修改昵称", "请输入修改后的昵称：", new InputDialogOkButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String inputText) {
                        // Empty input only shows a toast and leaves the dialog open; input equal
                        // to the current name closes it without a request.
                        if (TextUtils.isEmpty(inputText) || inputText.equals(getViewText(tvName))) {
                            if (TextUtils.isEmpty(inputText)) {
                                toast0("请输入内容");
                            }
                            if (inputText.equals(getViewText(tvName))) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                            changeNickname = inputText;
                            avi.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("nickname", inputText);
                            OkHttpManager.post(0, "http://api.campus.example/api/v1/user/editNickname_post_json", params, PersonalInfoActivity.this);
                        }
                    }
                }).setInputInfo(new InputInfo().setMAX_LENGTH(10)).setDefaultInputText(getViewText(tvName));
                break;
            case R.id.ll_pi_phone:
                // 改绑手机
                Intent intent = new Intent(context, ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pi_school:
                // 改学校: SchoolActivity saves the pick and answers result 33 (handled below)
                startActivityForResult(new Intent(context, SchoolActivity.class).putExtra("type", "bind"), 33);
                break;
            // The dialog is prefilled with the current major, or with an empty string when the
            // view still shows the "请选择" placeholder.
            case R.id.ll_pi_target:
                //改所学专业
                InputDialog.show(context, "修改所学专业", "请输入修改后的专业：", new InputDialogOkButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String inputText) {
                        if (TextUtils.isEmpty(inputText) || inputText.equals(getViewText(tvTarget))) {
                            if (TextUtils.isEmpty(inputText)) {
                                toast0("请输入内容");
                            }
                            if (inputText.equals(getViewText(tvTarget))) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                            changeNickname = inputText;
                            avi.show();
                            HashMap<String, String> params = new HashMap<>();
                            // Stored so the id-108 response can write the new major into tvTarget
                            // after the server accepts it.
                            currentMajor = inputText;
                            params.put("major", inputText);
                            OkHttpManager.post(108, "http://api.campus.example/api/v1/user/editmajor_post_json", params, PersonalInfoActivity.this);
                        }
                    }
                }).setDefaultInputText(getViewText(tvTarget).equals("请选择") ? "" : getViewText(tvTarget));
                break;
            default:
                break;
        }
    }

    /**
     * Handles only request 100 from the avatar row: a grant opens the image chooser, a denial
     * shows a long toast and closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                showChooseImage();
            else {
                Toast.makeText(this, "请赋予读写权限，否则将无法正常使用app", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Menu index 0 opens the camera and any other index opens the single-pick gallery. Both crop
     * to a square with a circular overlay, compress the result and return under request code 188.
     */
    public void showChooseImage() {
        List<String> menu = new ArrayList<>();
        menu.add("拍照");
        menu.add("相册选择照片");
        BottomMenu.show(PersonalInfoActivity.this, menu, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if (index == 0) {
                    PictureSelector.create(PersonalInfoActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageFormat(".png").isZoomAnim(true).sizeMultiplier(0.5f).enableCrop(true)// 是否裁剪 true or false
                            .compress(true).withAspectRatio(1, 1).isGif(true)// 是否显示gif 默认不显示 true or false
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(true)// 是否圆形裁剪
                            .showCropFrame(false).showCropGrid(false)
                            .previewEggs(true)
                            .cropCompressQuality(1)
                            .minimumCompressSize(1)
                            .synOrAsy(true).isDragFrame(false)
                            .forResult(188);
                } else {
                    PictureSelector.create(PersonalInfoActivity.this)
                            .openGallery(PictureMimeType.ofImage()).maxSelectNum(1).minSelectNum(1).imageSpanCount(4)// 每行显示个数 int
                            .selectionMode(PictureConfig.SINGLE).previewImage(true).isCamera(false).imageFormat(".png").isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                            .sizeMultiplier(0.5f).enableCrop(true)// 是否裁剪 true or false
                            .compress(true).cropCompressQuality(1).minimumCompressSize(1)// 小于多少kb的图片不压缩
                            .synOrAsy(true)// 同步true或异步false 压缩 默认同步
                            .withAspectRatio(1, 1).isGif(true)// 是否显示gif 默认不显示 true or false
                            .freeStyleCropEnabled(true).circleDimmedLayer(true)// 是否圆形裁剪
                            .showCropFrame(false).showCropGrid(false).previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                            .isDragFrame(false).forResult(188);
                }
            }
        }, true).setTitle("修改头像");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalinfo;
    }

    @Override
    protected void initUi() {
        // Paired with the unregister in onDestroy; the subscription is needed for
        // onRefreshInfoSuccessEvent.
        EventBus.getDefault().register(this);
        // Loads the profile once per screen creation; errors are ignored, so the views keep their
        // layout defaults if the request fails.
        MyOkHttp.post("http://api.campus.example/api/v1/user/userCenter_get_json", new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("userinfo", response);
                UserinfoBean bean = new Gson().fromJson(response, UserinfoBean.class);
                // Code 1 fills the views, code 400 logs out through OutLogin and closes the
                // screen, and any other code leaves the views untouched.
                if (bean.getCode() == 1) {
                    user_info = new Gson().fromJson(response, UserinfoBean.class);
                    if (user_info == null) {
                        toast0("暂无用户信息");
                        finish();
                    } else {
                        // Null fields fall back: gender to "保密", nickname to "神秘人士", and school,
                        // entrance time and major to hints, so tvAdmission keeps empty text and
                        // the date row stays editable.
                        if (user_info.getData().getSex() != null) {
                            tvGender.setText(user_info.getData().getSex());
                        } else {
                            tvGender.setText("保密");
                        }

                        if (user_info.getData().getNickname() != null) {
                            tvName.setText(user_info.getData().getNickname());
                        } else {
                            tvName.setText("神秘人士");
                        }

                        tvPhone.setText(user_info.getData().getMobile());
                        if (user_info.getData().getEntrancetime() > 0) {
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
                            // The server sends seconds; for example 1500000000 becomes
                            // 1500000000000 ms before formatting as year and month.
                            Date d = new Date(user_info.getData().getEntrancetime() * 1000L);
                            String format = sf.format(d);
                            tvAdmission.setText(format);

                        } else {
                            tvAdmission.setHint("请选择入学时间");
                        }

                        if (user_info.getData().getSchool_name() != null) {
                            tvSchool.setText(user_info.getData().getSchool_name());
                        } else {
                            tvSchool.setHint("请选择入驻学校");
                        }
                        if (user_info.getData().getMajor() != null) {
                            tvTarget.setText(user_info.getData().getMajor());
                        } else {
                            tvTarget.setHint("请填写您的专业");
                        }
                        // The default avatar image is shown while loading and whenever the photo
                        // URL fails to load.
                        Glide.with(context).load(user_info.getData().getPhoto()).apply(new RequestOptions().placeholder((R.mipmap.morentx)).error(R.mipmap.morentx)).into(ivAvatar);
                    }
                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(PersonalInfoActivity.this);
                    finish();
                }
            }
        });
        setTitle("个人信息");
        initDateSelector();
    }

    private void initDateSelector() {

        // Year-month picker limited to a range from four years before to one year after the moment
        // it is built, and opened at the current time.
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        LogUtils.e("");
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
                        Date d = new Date(millseconds);
                        String format = sf.format(d);
                        tvAdmission.setText(format);
                        // Milliseconds are cut to whole seconds and zero-padded to ten digits:
                        // 999999999999 ms gives 999999999 s and is sent as "0999999999".
                        long timeStampSec = millseconds / 1000;
                        currentPAdp = String.format("%010d", timeStampSec);
                        // The view is updated before the server answers; the id-109 response only
                        // shows a toast and does not revert the text on failure.
                        changeAdp(currentPAdp);


                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinMillseconds(getTimelimit(-4))
                .setMaxMillseconds(getTimelimit(1))
                .setCurrentMillseconds(System.currentTimeMillis())
                .setMinuteText("分")
                .setCyclic(false)
                .setThemeColor(Color.parseColor("#048bfd"))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(ContextCompat.getColor(context, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(Color.parseColor("#048bfd"))
                .setWheelItemTextSize(12)
                .build();

    }

    /**
     * Sends the entrance time as epoch-second text; the reply arrives in onResponse under id 109.
     */
    private void changeAdp(String timestamp) {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("entrancetime", timestamp);
        OkHttpManager.post(109, "http://api.campus.example/api/v1/user/editentrancetime_post_json", params, this);
    }

    /**
     * Returns the current time shifted by the given number of years in milliseconds; a negative
     * argument moves it into the past.
     */
    private long getTimelimit(int year) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, year);
        return c.getTimeInMillis();

    }


    /**
     * Runs on the main thread because it touches views; it rebinds every field from the JSON saved
     * under "user_info" rather than refetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoSuccessEvent(RefreshInfoSuccessEvent event) {
        try {
            // Unlike initUi there are no fallbacks here, so null fields are set directly and the
            // date is updated only when positive.
            user_info = new Gson().fromJson(SPUtils.getInstance().getString("user_info", ""), UserinfoBean.class);
            tvGender.setText(user_info.getData().getSex());
            tvName.setText(user_info.getData().getNickname());
            tvPhone.setText(user_info.getData().getMobile());
            if (user_info.getData().getEntrancetime() > 0) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
                Date d = new Date(user_info.getData().getEntrancetime() * 1000L);
                tvAdmission.setText(sf.format(d));
            }
            tvSchool.setText(user_info.getData().getSchool_name());
            tvTarget.setText(user_info.getData().getMajor());
            Glide.with(context).load(user_info.getData().getPhoto()).apply(new RequestOptions().placeholder((R.mipmap.morentx)).error(R.mipmap.morentx)).into(ivAvatar);
        } catch (Throwable e) {
            // Any failure while parsing or binding is reported to the crash service instead of
            // closing the screen.
            CrashReport.postCatchedException(e);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // School change from SchoolActivity with RESULT_OK: a refresh is requested and the
                // returned school name is shown immediately.
                case 33:
                    if (data != null) {
                        EventBus.getDefault().post(new RefreshInfoEvent());
                        tvSchool.setText(data.getStringExtra("school"));
                    }

                    break;
                case 188:
                    // Only the first picked item is used, matching the single-selection and camera
                    // modes in showChooseImage.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = selectList.get(0);
                    compressPath = localMedia.getCompressPath();
                    avi.show();
                    HashMap<String, String> params = new HashMap<>();
                    // Step one of the avatar change: the compressed file is sent as Base64, and
                    // the id-2 response supplies the stored path.
                    params.put("images", UTool.imageToBase64(compressPath));
                    OkHttpManager.post(2, "http://api.campus.example/api/v1/Upload/uploadPicture_base", params, this);

                    break;
            }
        }
        // Also accepts result code 33 itself, whatever the request code, applying the same refresh
        // and school update as the RESULT_OK case.
        if (resultCode == 33) {
            if (data != null) {
                EventBus.getDefault().post(new RefreshInfoEvent());
                tvSchool.setText(data.getStringExtra("school"));
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initUi so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        try {
            // Clears the picture selector's cache directory; errors are only printed so
            // destruction goes on.
            PictureFileUtils.deleteCacheDirFile(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared callback for every OkHttpManager.post in this class; the id chooses which field to
     * update.
     */
    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        // Posted for every response, successful or not, before the result is checked.
        EventBus.getDefault().post(new RefreshInfoEvent());
        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
        // Code 400 logs out and finishes the activity, but the switch below still runs for the
        // same response.
        if (baseBean.getCode() == 400) {
            OutLogin.outLogin(this);
            finish();
        }
        switch (id) {
            case 0:
                // 修改昵称
                if (baseBean.getCode() == 1) {
                    tvName.setText(changeNickname);
                } else {
                    toast0(baseBean.getMsg());
                }
                break;
            case 1:
                // 修改性别
                if (baseBean.getCode() == 1) {
                    tvGender.setText(changeGender);
                } else {
                    toast0(baseBean.getMsg());
                }
                break;
            // Step two of the avatar change: the "path" read from the upload reply is sent as the
            // new photo under id 3; a JSON error stops the chain after printing the stack trace.
            case 2:
                // 改头像 第一步 图片转化成base64
                if (baseBean != null) {
                    if (baseBean.getCode() == 1) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String path = jsonObject.getString("path");
                            avi.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("photo", path);
                            OkHttpManager.post(3, "http://api.campus.example/api/v1/user/editphoto_post_json", params, this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        toast0(baseBean.getMsg());
                        avi.hide();
                    }
                }

                break;
            case 3:
                // 改头像 第二步 更新头像
                if (baseBean != null) {
                    if (baseBean.getCode() == 1) {
                        // Shows the local compressed file instead of reloading from the server,
                        // using compressPath set when the image was picked.
                        Glide.with(context).load(new File(compressPath)).apply(new RequestOptions().error(R.mipmap.morentx).placeholder(R.mipmap.morentx)).into(ivAvatar);
                    } else {
                        toast0(baseBean.getMsg());
                    }
                }
                break;
            case 108:
                // 修改专业
                if (baseBean != null) {
                    if (baseBean.getCode() == 1) {
                        toast0("修改成功");
                        tvTarget.setText(currentMajor);

                    } else {
                        toast0(baseBean.getMsg());
                    }
                }
                break;
            // The admission text was already set when the date was picked, so this case only
            // reports the outcome.
            case 109:
                // 更新入学时间
                if (baseBean != null) {
                    if (baseBean.getCode() == 1) {
                        toast0("修改成功");
                    } else {
                        toast0(baseBean.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the loading indicator that was shown before each post; the base class decides when
     * this runs.
     */
    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        avi.hide();
    }
}

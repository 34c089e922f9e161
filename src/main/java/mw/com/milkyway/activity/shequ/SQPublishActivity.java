/*
 * Composes and publishes a community post made of text, an optional topic tag and up to nine
 * images. Chosen images are held twice: as grid entries in chooseImageList, followed by the ADD
 * placeholder while fewer than nine are chosen, and as base64 strings in the base64 list. The two
 * lists must stay index-aligned, because deleting an image removes the same position from both.
 * Sending uploads each base64 image as its own request with id 1 and gathers the returned paths in
 * imgPath; only when every path has arrived is the text posted with id 2, while a text-only post
 * goes straight to id 2. The topic lives as an object inside the editor, and a text watcher
 * derives category and name from it.
 */
package mw.com.milkyway.activity.shequ;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.shequ.SheQuChoosePicGridViewAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.LocalImage;
import mw.com.milkyway.bean.shequ.RObject;
import mw.com.milkyway.bean.shequ.SQCateBean;
import mw.com.milkyway.bean.shequ.UploadPicBean;
import mw.com.milkyway.utils.ImageUtil;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.view.SQMyGridView;
import mw.com.milkyway.widget.shequ.REditText2;

public class SQPublishActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.edit_content)
    REditText2 editContent;
    @BindView(R.id.iv_addtalk)
    ImageView ivAddtalk;
    @BindView(R.id.tv_addtalk)
    TextView tvAddtalk;
    @BindView(R.id.ll_addtalk)
    LinearLayout llAddtalk;
    @BindView(R.id.image_gridView)
    SQMyGridView imageGridView;
    @BindView(R.id.linear_pic)
    LinearLayout linearPic;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * Editor text with the "#name#" topic marker removed and trimmed; it is set in send() and
     * reused in onResponse when the post is built after the image uploads finish.
     */
    private String content;
    /**
     * Topic id as a string, or "" when the editor holds no topic object; the text watcher keeps it
     * current and it is sent as the post's category.
     */
    private String category = "";
    /**
     * Topic name, used only to strip "#name#" from the text in send().
     */
    private String name;
    /**
     * Placeholder grid cell with url "add_pic" that opens the picker; entries are recognised as
     * the placeholder by comparing image urls, not by object identity.
     */
    LocalImage ADD = null;
    /**
     * Chosen images in display order, with ADD appended last while fewer than maxImageCount images
     * are chosen. Example: three images give four entries, the fourth being ADD.
     */
    private List<LocalImage> chooseImageList = new ArrayList<>();
    SQCateBean.Data data;
    SheQuChoosePicGridViewAdapter mGridViewAdapter;
    /**
     * Upper limit on images, so the grid holds at most maxImageCount + 1 entries including ADD.
     */
    private int maxImageCount = 9;
    /**
     * Base64 data for each chosen image, in the same order as the image entries of
     * chooseImageList; its size is also the number of upload responses onResponse waits for.
     */
    private List<String> base64 = new ArrayList<String>();
    /**
     * Server paths returned by image uploads, in the order the responses arrive; the post is sent
     * once its size equals base64.size().
     */
    private List<String> imgPath = new ArrayList<String>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shequ_publish;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initUi() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//设置状态栏背景色
        window.setStatusBarColor(getResources().getColor(R.color.title));


        llAddtalk.setOnClickListener(this);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A topic object in the editor disables the topic row by removing its listener, so
                // only one topic can be attached, and the first object supplies category and name.
                if (editContent.getObjects().size() > 0) {
                    ivAddtalk.setImageResource(R.mipmap.shequ_publish_disabled);
                    tvAddtalk.setTextColor(Color.LTGRAY);
                    llAddtalk.setOnClickListener(null);
                    category = editContent.getObjects().get(0).getToptic().getId() + "";
                    name = editContent.getObjects().get(0).getToptic().getName();

                } else {
                    ivAddtalk.setImageResource(R.mipmap.shequ_publish_abled);
                    tvAddtalk.setTextColor(-8355712);
                    llAddtalk.setOnClickListener(SQPublishActivity.this);
                    category = "";
                    name = "";
                }

            }
        });
        // A topic passed by the launching screen under "chooseToptic" is inserted into the editor
        // as "#name#" before the user types anything.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("chooseToptic") != null) {
                data = (SQCateBean.Data) getIntent().getExtras().getSerializable("chooseToptic");
                RObject mRObject = new RObject("#", "#" + data.getName() + "#", 2, data);
                editContent.setObject(mRObject);
            }
        }
        //设置grideView
        setGridViewData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTopBack() {
        finish();
    }

    /**
     * ButterKnife笔记
     * 1.利用ButterKnife注解对象时,注意注解对象属性的权限不要使用private,否则抛出异常,package_protected和public都可以
     * 2.为对象添加监听时,注解括号内的属性,可填集合对象
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Both the standalone add button and the send row arrive here; on Android 6.0 and later the
     * picker opens only once write-storage permission is held, otherwise the answer comes back
     * through onRequestPermissionsResult.
     */
    @OnClick({R.id.iv_add, R.id.ll_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int check = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (check != PackageManager.PERMISSION_GRANTED) {
                        //申请相关权限
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    } else {
                        showChooseImage();
                    }
                } else {
                    //不申请权限,直接选择图片
                    showChooseImage();
                }

                break;
            case R.id.ll_send:
                send();
                break;
        }
    }

    /**
     * 申请相关权限后 回调执行的方法
     *
     * @param requestCode  请求码区分是哪个权限的回调
     * @param permissions  权限名称
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 100 is issued by both the add button and the grid's ADD cell; a denial closes
        // the whole screen and discards the draft.
        if (requestCode == 100) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已授予权限,选择图片
                showChooseImage();


            } else {

                Toast.makeText(SQPublishActivity.this, "请赋予读写权限，否则将无法正常使用app", Toast.LENGTH_LONG).show();

                finish();
            }
        }
    }

    /**
     * Resets the grid to just the ADD placeholder and installs the tap handler that either opens
     * the picker or deletes an image.
     */
    private void setGridViewData() {
        ADD = new LocalImage("add_pic", 0.0);
        chooseImageList = new ArrayList<LocalImage>();
        chooseImageList.add(ADD);
        mGridViewAdapter = new SheQuChoosePicGridViewAdapter(this);
        imageGridView.setAdapter(mGridViewAdapter);
        mGridViewAdapter.setData(chooseImageList);
        imageGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // Only the last cell can be ADD, and only while the list is below
                        // maxImageCount + 1 entries; every other tap deletes that image. Example:
                        // three images plus ADD give size 4, so tapping position 3 opens the
                        // picker and tapping position 1 deletes the second image. With nine images
                        // there is no ADD, so tapping the last cell deletes it.
                        if ((position + 1) == chooseImageList.size()) {
                            if (chooseImageList.size() < (maxImageCount + 1)) {
                                if (chooseImageList.get(position).getImageUrl().equals(ADD.getImageUrl())) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        int check = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        if (check != PackageManager.PERMISSION_GRANTED) {
                                            //申请相关权限
                                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                                        } else {
                                            showChooseImage();
                                        }
                                    } else {
                                        //不申请权限,直接选择图片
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
     * Removes the image at position from both the grid list and base64 to keep them aligned. The
     * list is then rebuilt as the remaining images plus a single ADD, because any deletion frees a
     * slot. When no image remains, the standalone add button is shown again.
     */
    void deleleChoose(int position) {
        chooseImageList.remove(position);
        base64.remove(position);
        removeAdd();
        List<LocalImage> newList = new ArrayList<LocalImage>();
        if (chooseImageList.size() == 0) {
            ivAdd.setVisibility(View.VISIBLE);
        }
        newList.addAll(chooseImageList);
        newList.add(ADD);
        chooseImageList.clear();
        chooseImageList.addAll(newList);

        setGridviewlayout();
    }

    /**
     * 名称：removeAdd(删除GridView中的add)
     */
    void removeAdd() {
        // Drops every entry whose url equals the placeholder's; the iterator allows removal during
        // traversal without a concurrent-modification error.
        Iterator<LocalImage> iterator = chooseImageList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getImageUrl().equals(ADD.getImageUrl())) {
                iterator.remove();
            }
        }
    }

    /**
     * 名称：setlistone（GridView中还没有图片时）
     */
    void setlistone(List<LocalImage> _list) {
        chooseImageList.clear();
        if (_list == null || _list.size() == 0) {
            chooseImageList.add(ADD);
        } else {
            chooseImageList.addAll(_list);
            // ADD is appended unless the selection already fills all nine slots; in both cases the
            // standalone add button is hidden, because the grid now shows the images.
            if (chooseImageList.size() != maxImageCount) {
                chooseImageList.add(ADD);
                ivAdd.setVisibility(View.GONE);
            } else {
                ivAdd.setVisibility(View.GONE);
            }

        }
        setGridviewlayout();
    }

    /**
     * 名称：setlisttwo（GridView中已有图片时）
     */
    void setlisttwo(List<LocalImage> newLIst) {
        // New images are placed before the existing entries, matching how onActivityResult inserts
        // their base64 strings at the front, so the existing ADD ends up last.
        for (LocalImage info : chooseImageList) {
            newLIst.add(info);
        }
        chooseImageList.clear();
        chooseImageList.addAll(newLIst);
        // Reaching maxImageCount + 1 entries means nine images plus ADD, so index maxImageCount,
        // which is the ADD, is dropped. Example: four images plus ADD and five new picks give 10
        // entries, leaving nine images.
        if (chooseImageList.size() == (maxImageCount + 1)) {
            chooseImageList.remove(maxImageCount);
            ivAdd.setVisibility(View.GONE);
        } else {

            ivAdd.setVisibility(View.GONE);
        }

        setGridviewlayout();
    }

    /**
     * 名称：setGridviewlayout(设置GridViewLayout)
     */
    void setGridviewlayout() {
        // ADD is present whenever fewer than nine images are chosen, so more than one entry means
        // at least one image, and only then is the image area shown.
        mGridViewAdapter.setData(chooseImageList);
        mGridViewAdapter.notifyDataSetChanged();

        if (chooseImageList.size() > 1) {
            linearPic.setVisibility(View.VISIBLE);
        } else {
            linearPic.setVisibility(View.GONE);
        }
    }


    /**
     * Request code for the topic picker; the storage permission request also uses 100, but that
     * answer arrives through onRequestPermissionsResult, not here.
     */
    int REQUESTCODE_CHOOSETOPTIC = 100;

    /**
     * onActivityResult(获取选择的图片或话题)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 188 is the result code that both the camera and the gallery pickers in
            // showChooseImage use.
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<LocalImage> newList = new ArrayList<LocalImage>();
                // Example: with base64 holding [a, b] and new picks x and y, inserting at index 0
                // and then 1 gives [x, y, a, b], the same order setlisttwo builds for the grid.
                for (int i = 0; i < selectList.size(); i++) {
                    LocalImage mLocalImage = new LocalImage(selectList.get(i).getCompressPath(), 0.0);
                    newList.add(mLocalImage);
                    // Each picked file is decoded from its compressed path, recompressed by
                    // ImageUtil and base64 encoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(i).getCompressPath());
                    String bitmapBase64Str = Base64.encodeToString(ImageUtil.compressImage(bitmap).toByteArray(), Base64.DEFAULT);
                    // 新图片排在列表前面,base64保持同样的顺序
                    base64.add(i, bitmapBase64Str);
                }
                // More than one entry means images already exist, so the new ones are merged in
                // front of them; otherwise the grid is rebuilt from the selection alone.
                if (chooseImageList.size() > 1) {
                    setlisttwo(newList);
                } else {
                    setlistone(newList);
                }

            } else if (requestCode == REQUESTCODE_CHOOSETOPTIC) {
                // The topic picker returns its choice under the same "chooseToptic" key used at
                // startup, and the topic is inserted into the editor the same way.
                SQCateBean.Data mData = (SQCateBean.Data) data.getExtras().getSerializable("chooseToptic");
                RObject mRObject = new RObject("#", "#" + mData.getName() + "#", 2, mData);
                editContent.setObject(mRObject);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 名称：showChooseImage(弹出图片选择框)
     */
    private void showChooseImage() {

        // Counts the real images by discounting the placeholder, so the gallery limit becomes 9
        // minus that count. Example: three images plus ADD give finalImageSize 3 and a gallery
        // limit of 6.
        int imageSize = chooseImageList.size();
        for (LocalImage mLocalImage : chooseImageList) {
            if (mLocalImage.getImageUrl().equals(ADD.getImageUrl())) {
                imageSize--;
            }
        }
        final int finalImageSize = imageSize;

        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册选择照片");
        BottomMenu.show(SQPublishActivity.this, list, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // Index 0 is the first menu item, the camera; any other index opens the gallery,
                // and both report to onActivityResult with code 188.
                if (index == 0) {
                    PictureSelector.create(SQPublishActivity.this)
                            .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .imageFormat(".png")// 拍照保存图片格式后缀
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                            .enableCrop(false)// 是否裁剪
                            .compress(true)// 是否压缩
                            .withAspectRatio(1, 1)//裁剪比例
                            .isGif(true)// 是否显示gif图片
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .circleDimmedLayer(true)// 是否圆形裁剪
                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                            .minimumCompressSize(100)// 小于多少kb的图片不压缩
                            .synOrAsy(true)//同步true或异步false 压缩
                            .isDragFrame(false)// 是否可拖动裁剪框(固定)
                            .forResult(188);//结果回调onActivityResult code

                } else {
                    PictureSelector.create(SQPublishActivity.this)
                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(9 - finalImageSize)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.MULTIPLE)// 多选
                            .previewImage(true)// 是否可预览图片
                            .isCamera(false)// 是否显示拍照按钮
                            .imageFormat(".png")// 拍照保存图片格式后缀
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                            .enableCrop(false)// 是否裁剪
                            .compress(true)// 是否压缩
                            .withAspectRatio(1, 1)//裁剪比例
                            .isGif(true)// 是否显示gif图片
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .circleDimmedLayer(true)// 是否圆形裁剪
                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                            .minimumCompressSize(100)// 小于多少kb的图片不压缩
                            .synOrAsy(true)//同步true或异步false 压缩
                            .isDragFrame(false)// 是否可拖动裁剪框(固定)
                            .forResult(188);//结果回调onActivityResult code

                }


            }
        }, true).setTitle("添加图片");
    }

    private void send() {
        // The "#name#" topic marker is removed, so a post made only of a topic counts as empty.
        content = editContent.getText().toString();
        if (!MyTextUtils.getInstance().isNullorEmpty(content)) {
            content = content.replace("#" + name + "#", "").trim();
        }

        // A post needs at least one image or some text besides the topic.
        if (base64.size() == 0 && MyTextUtils.getInstance().isNullorEmpty(content)) {
            toast0("请填写内容或选择图片！");
        } else {
            avi.show();//转菊花
            imgPath.clear(); // paths of an earlier, failed attempt
            // Each image is uploaded as a separate request with id 1 and sent as a JPEG data URI;
            // the post itself is sent from onResponse once all the paths are back.
            if (base64.size() > 0) {
                for (int i = 0; i < base64.size(); i++) {//请求图片数据
                    HashMap<String, String> params = new HashMap<>();
                    params.put("images", "data:image/jpeg;base64," + base64.get(i));
                    OkHttpManager.post(1, "https://api.community.example/api/v1/Upload/uploadPicture_base", params, this);
                }
            } else {//请求文字内容
                // Without images the post goes out at once, with an empty photos field.
                HashMap<String, String> params = new HashMap<>();
                params.put("photos", "");
                params.put("content", content);
                params.put("category", category);
                OkHttpManager.post(2, "https://api.community.example/api/v1/bbs/Add_post_bbs", params, this);
            }
        }
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        switch (id) {
            //图片请求结果
            case 1:
                // Parses one image upload result; code 400 logs the user out and closes the
                // screen.
                UploadPicBean mUploadPicBean = new Gson().fromJson(response, UploadPicBean.class);
                if (mUploadPicBean.getCode() == 400) {
                    OutLogin.outLogin(SQPublishActivity.this);
                    finish();
                }
                // Code 1 adds the returned path; any other code shows the server message, and that
                // upload then contributes no path.
                if (mUploadPicBean.getCode() == 1) {
                    imgPath.add(mUploadPicBean.getPath());
                } else {
                    if (mUploadPicBean.getCode() == 400) {
                        toast0(mUploadPicBean.getMsg());
                        OutLogin.outLogin(SQPublishActivity.this);
                        finish();
                    } else toast0(mUploadPicBean.getMessage());
                }
                // The post is sent only when the count of collected paths reaches the number of
                // images, with the paths joined by commas. Example: three images need three
                // successful responses; if one fails, imgPath stays at two and this attempt sends
                // no post.
                if (imgPath.size() == base64.size()) {
                    String path = MyTextUtils.getInstance().listToString(imgPath, ",");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("content", content);
                    params.put("photos", path);
                    params.put("category", category);
                    OkHttpManager.post(2, "https://api.community.example/api/v1/bbs/Add_post_bbs", params, this);
                }
                break;
            //发表文字内容结果
            case 2:
                // Parses the post result: code 400 logs out, the server message is shown in every
                // case, and code 1 closes the composer.
                BaseBean mBaseBean = new Gson().fromJson(response, BaseBean.class);
                if (mBaseBean.getCode() == 400) {
                    OutLogin.outLogin(SQPublishActivity.this);
                    finish();
                }
                toast0(mBaseBean.getMsg());
                if (mBaseBean.getCode() == 1) finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Hides the loading indicator started in send().
        avi.hide();
    }

    @Override
    public void onClick(View v) {
        Intent intentTopic = new Intent(this, SQChooseTalkActivity.class);
        startActivityForResult(intentTopic, REQUESTCODE_CHOOSETOPTIC);
    }
}

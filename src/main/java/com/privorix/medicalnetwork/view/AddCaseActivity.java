/*
 * Lets staff fill in a visit record form, attach prescription and lab-report photos, and submit
 * the record to the remote DDX0701M04 service. Photos come either from the camera, followed by a
 * crop step, or from the gallery with cropping requested. Both paths end in onClipPhotoFinished,
 * which adds a thumbnail and starts uploading the file at once. Each thumbnail carries a
 * millisecond timestamp tag, and a successful upload stores the server id under that tag in one of
 * two maps; deletion and saving read those maps. imageViewId and mOutputFile are set before each
 * picker is launched and read when its result returns, so they always describe the most recent
 * pick.
 */
package com.privorix.medicalnetwork.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.WordWrapView;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701D04ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0701M04RequestData;
import com.privorix.medicalnetwork.data.response.DDX0701D04ResponseData;
import com.privorix.medicalnetwork.data.response.DDX0701M04ResponseData;
import com.privorix.medicalnetwork.tools.ActionSheetDialog;
import com.privorix.medicalnetwork.tools.MyDialog;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: DDX_Medical_Network_Staff
 * </p>
 * <p>
 * Description: 就诊档案保存
 * </p>
 */
public class AddCaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Containers that hold the thumbnails. Their child counts gate new picks, and deletion reads
	 * their ids to choose which map to search.
	 */
	private WordWrapView wwv_addcase_otcimage;
	private WordWrapView wwv_addcase_laboratory;

	/**
	 * Add buttons. The id of the tapped one is stored in imageViewId, which routes the picked
	 * image to the matching container and map.
	 */
	private ImageView iv_addcase_otc;
	private ImageView iv_addcase_laboratory;

	private EditText et_addcase_name;
	/**
	 * saveCase parses this text as an integer age.
	 */
	private TextView tv_addcase_birthday;
	private TextView tv_addcase_seedoctordate;
	private EditText et_addcase_doctor_name;
	private EditText et_addcase_hospital;
	private RadioButton rb_addcase_man;
	private RadioButton rb_addcase_woman;
	private EditText et_addcase_content;

	private LinearLayout ll_addcase_save;
	private LinearLayout ll_addcase_back;

	private RemoteProcess rp;
	private RequestQueue requestQueue;

	/**
	 * Request codes for the camera capture and the crop step. The gallery picker uses the literal
	 * 100 instead, and onActivityResult handles 100 the same way as the crop result.
	 */
	private static final int REQUEST_CODE_TAKE_PHOTO = 0;
	private static final int REQUEST_CODE_CLIP_PHOTO = 1;
	/**
	 * Target file for the current pick. takePhoto or chooseImageCrop sets it, and clipPhoto and
	 * onClipPhotoFinished read it back.
	 */
	private File mOutputFile;
	private String fileStrPath;

	/**
	 * Id of the add button that started the current pick; it decides which container and which map
	 * receive the resulting image.
	 */
	private int imageViewId;
	/**
	 * Visit date cut to midnight and sent as the visit time; it stays null until the date picker
	 * returns.
	 */
	private Date seeDoctorDate;

	/**
	 * External-storage folder where captured and cropped images are written.
	 */
	private String sdPath;
	// <imageTag,pictureId>
	private Map<String, String> imageOTCIdList = null;
	/**
	 * Both maps stay null until the first successful upload for their container, so every reader
	 * checks for null first.
	 */
	private Map<String, String> imageLaboratoryIdList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_case);

		// Creates the upload folder before any picker can write there. creatDir does the disk work
		// on a worker thread, so onCreate does not wait for it.
		sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ydyupload";
		creatDir(sdPath);

		rp = new RemoteProcess(this);
		requestQueue = AppController.getInstance().getRequestQueue();

		initView();
	}

	/**
	 * Creates the directory and any missing parents on a new thread. It does nothing if the path
	 * already exists, and the result of mkdirs is not checked.
	 */
	private void creatDir(final String src) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(src);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		}).start();
	}

	private void initView() {
		wwv_addcase_otcimage = (WordWrapView) findViewById(R.id.wwv_addcase_otcimage);
		wwv_addcase_laboratory = (WordWrapView) findViewById(R.id.wwv_addcase_laboratory);

		iv_addcase_laboratory = (ImageView) findViewById(R.id.iv_addcase_laboratory);
		iv_addcase_laboratory.setOnClickListener(this);

		et_addcase_name = (EditText) findViewById(R.id.et_addcase_name);

		tv_addcase_birthday = (TextView) findViewById(R.id.tv_addcase_birthday);

		tv_addcase_seedoctordate = (TextView) findViewById(R.id.tv_addcase_seedoctordate);
		tv_addcase_seedoctordate.setOnClickListener(this);

		et_addcase_doctor_name = (EditText) findViewById(R.id.et_addcase_doctor_name);

		et_addcase_hospital = (EditText) findViewById(R.id.et_addcase_hospital);

		rb_addcase_man = (RadioButton) findViewById(R.id.rb_addcase_man);
		rb_addcase_woman = (RadioButton) findViewById(R.id.rb_addcase_woman);

		et_addcase_content = (EditText) findViewById(R.id.et_addcase_content);

		ll_addcase_save = (LinearLayout) findViewById(R.id.ll_addcase_save);
		ll_addcase_save.setOnClickListener(this);

		iv_addcase_otc = (ImageView) findViewById(R.id.iv_addcase_otc);
		iv_addcase_otc.setOnClickListener(this);

		ll_addcase_back = (LinearLayout) findViewById(R.id.ll_addcase_back);
		ll_addcase_back.setOnClickListener(this);
	}

	/**
	 * Routes taps on the back button, the save button, the visit-date field and the two add-image
	 * buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_addcase_back:
			finish();
			break;
		case R.id.ll_addcase_save:
			saveCase();
			break;
		case R.id.tv_addcase_seedoctordate:
			// Opens a date-time picker capped at the current time, so a future visit date cannot
			// be picked.
			new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(new SlideDateTimeListener() {
				@Override
				public void onDateTimeSet(Date date) {
					// Formatting to yyyy-MM-dd and parsing back drops the time of day. A pick at
					// 14:30 becomes midnight of that day, and that is the value saveCase sends.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String strDate = sdf.format(date);
					try {
						Date parseDate = sdf.parse(strDate);
						tv_addcase_seedoctordate.setText("" + strDate);
						seeDoctorDate = parseDate;
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}).setIs24HourTime(true).setInitialDate(new Date()).setMaxDate(new Date()).build().show();
			break;
		case R.id.iv_addcase_otc:
			// Checks the container's current thumbnail count before allowing another pick.
			if (wwv_addcase_otcimage.getChildCount() > 8) {
				MyToastUtils.show(this, "亲~上传图片不能超过8张");
			} else {
				// Stored here because the picker result arrives later in onActivityResult, which
				// does not carry this id.
				imageViewId = R.id.iv_addcase_otc;
				chooseImage("拍摄处方药单或者药盒", "从相册中获取处方药单或者药盒", R.id.iv_addcase_otc);
			}
			break;
		case R.id.iv_addcase_laboratory:
			if (wwv_addcase_laboratory.getChildCount() > 8) {
				MyToastUtils.show(this, "亲~上传图片不能超过8张");
			} else {
				imageViewId = R.id.iv_addcase_laboratory;
				chooseImage("拍摄化验单或检验单", "从相册中获取化验单或者检验单", R.id.iv_addcase_laboratory);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles results from both the crop step and the gallery picker. On success it decodes
	 * mOutputFile, adds a thumbnail to the container chosen by imageViewId, and uploads the same
	 * file. Cancel does nothing, and any other code shows a crop-failed toast.
	 */
	private void onClipPhotoFinished(int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_CANCELED:
			break;
		case RESULT_OK:
			// The current time in milliseconds, as text, is the key under which the server id is
			// later stored in imageOTCIdList or imageLaboratoryIdList.
			String imageTag = System.currentTimeMillis() + "";
			Bitmap bm = BitmapFactory.decodeFile(mOutputFile.getAbsolutePath());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 15, 2);
			// The width overrides WRAP_CONTENT with a fixed 80 pixels, while the height still
			// wraps.
			layoutParams.width = 80;
			final ImageView iv = new ImageView(this);
			iv.setLayoutParams(layoutParams);
			iv.setImageBitmap(bm);
			iv.setTag(imageTag);
			// Tapping a thumbnail asks for confirmation, then deletes the image on the server and
			// removes it from the container.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog.Builder builder = new MyDialog.Builder(AddCaseActivity.this);

					builder.setTitle("提示");
					builder.setMessage("确定删除本张图片吗?");

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							String tag = iv.getTag() + "";
							WordWrapView parent = (WordWrapView) iv.getParent();
							String mapKey = null;
							// The parent container's id picks the map to search. A tag with no
							// stored id means the upload has not succeeded yet, so deletion is
							// refused with a toast.
							switch (parent.getId()) {
							case R.id.wwv_addcase_otcimage:
								if (imageOTCIdList == null || imageOTCIdList.get(tag) == null) {
									mapKey = null;
								} else {
									mapKey = tag;
								}
								break;
							case R.id.wwv_addcase_laboratory:
								if (imageLaboratoryIdList == null || imageLaboratoryIdList.get(tag) == null) {
									mapKey = null;
								} else {
									mapKey = tag;
								}
								break;
							}
							if (mapKey == null) {
								MyToastUtils.show(AddCaseActivity.this, "此图片尚未完成上传,无法删除");
							} else {
								deleteImage(mapKey, parent, iv, parent.getId());
							}
						}
					});

					builder.create().show();
				}
			});
			// The thumbnail is added before the upload starts, so it is visible while the request
			// is pending.
			switch (imageViewId) {
			case R.id.iv_addcase_otc:
				wwv_addcase_otcimage.addView(iv);
				break;
			case R.id.iv_addcase_laboratory:
				wwv_addcase_laboratory.addView(iv);
				break;
			}

			// imageViewId and the tag are captured now, so the upload result is matched to this
			// thumbnail even if another pick starts later.
			uploadImage(mOutputFile.getAbsolutePath(), imageViewId, imageTag);
			break;
		default:
			MyToastUtils.show(this, "裁剪失败");
			break;
		}
	}

	/**
	 * Sends the file as image/jpeg through invokeWithFile. On success the returned id is stored
	 * under the thumbnail's tag in the map for viewId, and the map is created on first use. On
	 * failure the thumbnail stays but has no id, so later deletion is refused and saveCase leaves
	 * the image out.
	 */
	private void uploadImage(String src, final int viewId, final String tag) {
		DDX0701D04ConditionBean ecBean = new DDX0701D04ConditionBean();
		File file = new File(src);
		ecBean.setPicture(file);
		ecBean.setPictureContentType("image/jpeg");

		DDX0701M04RequestData data = new DDX0701M04RequestData();
		data.setBean(ecBean);

		rp.invokeWithFile("DDX0701M04", "uploadPhoto", data, DDX0701D04ResponseData.class, new RemoteResponseInvoke<DDX0701D04ResponseData>() {

			@Override
			public void InvokeCompleted(Result result) {
				if (result.isSuccess()) {
					DDX0701D04ResponseData data = (DDX0701D04ResponseData) result.getData();
					String returnId = data.getBean().getId();
					switch (viewId) {
					case R.id.iv_addcase_otc:
						if (imageOTCIdList == null) {
							imageOTCIdList = new HashMap<String, String>();
						}
						imageOTCIdList.put(tag, returnId);
						break;
					case R.id.iv_addcase_laboratory:
						if (imageLaboratoryIdList == null) {
							imageLaboratoryIdList = new HashMap<String, String>();
						}
						imageLaboratoryIdList.put(tag, returnId);
						break;
					}
				} else {
					Utils.showResult(AddCaseActivity.this, result, "上传失败");
				}
			}
		});
	}

	/**
	 * Shows an action sheet with a camera item and a gallery item; back presses and outside
	 * touches do not close it. viewId is not read here because the caller has already stored it in
	 * imageViewId.
	 */
	private void chooseImage(String takePhotoText, String pickPhotoText, int viewId) {
		ActionSheetDialog builder = new ActionSheetDialog(this);
		builder.setTextSize(13);
		builder.setTextColor(R.color.text_color6);
		builder.builder();
		builder.setCancelable(false);
		builder.setCanceledOnTouchOutside(false);
		builder.addSheetItem(takePhotoText, ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				// The camera capture starts only when Utils.hasCarema returns true; otherwise the
				// tap does nothing here.
				if (Utils.hasCarema(AddCaseActivity.this))
					takePhoto();
			}
		});
		builder.addSheetItem(pickPhotoText, ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				chooseImageCrop();
			}
		});
		builder.show();
	}

	/**
	 * Dispatches by request code. Camera results go on to the crop step, while crop results and
	 * gallery results (code 100) both end in onClipPhotoFinished.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_TAKE_PHOTO:
			onTakePhotoFinished(resultCode, data);
			break;
		case REQUEST_CODE_CLIP_PHOTO:
		case 100:
			onClipPhotoFinished(resultCode, data);
			break;
		}
	}

	/**
	 * Starts the camera and asks it to write the full photo to a new file under sdPath, which
	 * becomes mOutputFile.
	 */
	private void takePhoto() {
		fileStrPath = "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg";
		mOutputFile = new File(sdPath, fileStrPath);
		Uri uri = Uri.fromFile(mOutputFile);
		Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);
	}

	/**
	 * Opens the gallery with crop extras for a square 150x150 image written to a new mOutputFile.
	 * The result comes back with request code 100.
	 */
	private void chooseImageCrop() {
		fileStrPath = "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg";
		mOutputFile = new File(sdPath, fileStrPath);
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");// 相片类型
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOutputFile));
		intent.putExtra("crop", "true");// 是否裁剪头像
		intent.putExtra("aspectX", 1);// 走个比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);// 输出图片大小
		intent.putExtra("outputY", 150);
		startActivityForResult(intent, 100);
	}

	/**
	 * Sends the captured photo to a crop activity for a 1:1, 150x150 result and writes it back
	 * into mOutputFile, so onClipPhotoFinished reads the cropped image from the same path.
	 */
	private void clipPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 设置为可裁剪
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);// 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOutputFile.getAbsoluteFile()));
		startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
	}

	/**
	 * Sends a request carrying only the stored server id through the same remote method used for
	 * uploads. Here viewId is a container id, not an add-button id. The map entry and the
	 * thumbnail are removed only on success, so a failed call leaves both in place.
	 */
	private void deleteImage(final String mapKey, final WordWrapView ll, final ImageView iv, final int viewId) {
		DDX0701D04ConditionBean ecBean = new DDX0701D04ConditionBean();
		ecBean.setPictureContentType("image/jpeg");
		ecBean.setId(viewId == R.id.wwv_addcase_otcimage ? imageOTCIdList.get(mapKey) : imageLaboratoryIdList.get(mapKey));

		DDX0701M04RequestData data = new DDX0701M04RequestData();
		data.setBean(ecBean);

		rp.invokeWithFile("DDX0701M04", "uploadPhoto", data, DDX0701M04ResponseData.class, new RemoteResponseInvoke<DDX0701M04ResponseData>() {

			@Override
			public void InvokeCompleted(Result result) {
				if (result.isSuccess()) {
					switch (viewId) {
					case R.id.wwv_addcase_otcimage:
						imageOTCIdList.remove(mapKey);
						break;
					case R.id.wwv_addcase_laboratory:
						imageLaboratoryIdList.remove(mapKey);
						break;
					}
					ll.removeView(iv);
					MyToastUtils.show(AddCaseActivity.this, "删除成功");
				} else {
					MyToastUtils.show(AddCaseActivity.this, "删除失败");
				}
			}
		});
	}

	/**
	 * Checks the required fields in the order name, age, description, visit date, hospital, and
	 * stops with a toast at the first empty one. The doctor name may be empty.
	 */
	private void saveCase() {
		if (et_addcase_name.getText() == null || et_addcase_name.getText().length() <= 0) {
			MyToastUtils.show(this, "姓名不能为空");
			return;
		}
		if (tv_addcase_birthday.getText() == null || tv_addcase_birthday.getText().length() <= 0) {
			MyToastUtils.show(this, "年龄不能为空");
			return;
		}
		if (et_addcase_content.getText() == null || et_addcase_content.getText().length() <= 0) {
			MyToastUtils.show(this, "病情描述不能为空");
			return;
		}
		if (tv_addcase_seedoctordate.getText() == null || tv_addcase_seedoctordate.getText().length() <= 0) {
			MyToastUtils.show(this, "就诊日期不能为空");
			return;
		}
		if (et_addcase_hospital.getText() == null || et_addcase_hospital.getText().length() <= 0) {
			MyToastUtils.show(this, "就诊医院不能为空");
			return;
		}
		String sex;
		// Any state other than the male button being checked, including neither button checked, is
		// sent as F.
		if (rb_addcase_man.isChecked()) {
			sex = "M";
		} else {
			sex = "F";
		}

		String name = et_addcase_name.getText() + "";
		String birthday = tv_addcase_birthday.getText() + "";
		String content = et_addcase_content.getText() + "";
		String doctorName = et_addcase_doctor_name.getText() + "";
		String hospital = et_addcase_hospital.getText() + "";

		DDX0701D04ConditionBean ecBean = new DDX0701D04ConditionBean();
		ecBean.setName(name);
		ecBean.setSex(sex);
		// The age comes from the birthday field's text parsed as an integer.
		ecBean.setAge(Integer.parseInt(birthday));
		ecBean.setConditionDes(content);
		ecBean.setHospitalNm(hospital);
		ecBean.setDoctorNm(doctorName);
		ecBean.setVisitTime(seeDoctorDate);
		// Only uploaded image ids are sent. They are taken from the map values in HashMap
		// iteration order, not in the order the thumbnails were added. A null or empty map leaves
		// the list unset.
		if (imageOTCIdList != null && imageOTCIdList.size() > 0) {
			List<String> list = new ArrayList<String>();
			for (String value : imageOTCIdList.values()) {
				list.add(value);
			}
			ecBean.setPrescriptionDesMultDateIds(list);
		}
		if (imageLaboratoryIdList != null && imageLaboratoryIdList.size() > 0) {
			List<String> list = new ArrayList<String>();
			for (String value : imageLaboratoryIdList.values()) {
				list.add(value);
			}
			ecBean.setLaboratoryDesMultDateIds(list);
		}
		ecBean.setPersonId("0001");

		DDX0701M04RequestData data = new DDX0701M04RequestData();
		data.setBean(ecBean);

		// On success the activity closes. On failure it stays open with the form intact, so the
		// user can retry.
		rp.invoke("DDX0701M04", "doAdd", data, DDX0701M04ResponseData.class, new RemoteResponseInvoke<DDX0701M04ResponseData>() {

			@Override
			public void InvokeCompleted(Result result) {
				if (result.isSuccess()) {
					MyToastUtils.show(AddCaseActivity.this, "保存成功");
					finish();
				} else {
					Utils.showResult(AddCaseActivity.this, result, "获取数据失败");
				}
			}

		});
	}

	/**
	 * Camera result: success moves on to cropping the file the camera wrote, cancel does nothing,
	 * and any other code shows a photo-failed toast.
	 */
	private void onTakePhotoFinished(int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_CANCELED:
			break;
		case RESULT_OK:
			clipPhoto(Uri.fromFile(mOutputFile));
			break;
		default:
			MyToastUtils.show(this, "拍照失败");
			break;
		}
	}
}

/*
 * Runs the order confirmation screen for the drug list held in AppController and sends one
 * create-order request built from it. onCreate reads the "total" extra. initView binds the views,
 * and initData fills them from AppController and Settings, or from a remote lookup of the default
 * address. Child screens report back through onActivityResult using paired request and result
 * codes: 100/101, 200/201, 300/301 and 400/401. Camera and gallery results go to a crop step and
 * then to uploadImage, which records each returned photo id in imageOTCIdList. Submitting a
 * prescription order requires that map to be non-empty. The activity is registered on the event
 * bus only between onResume and onPause.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.DrugCommitResultEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.ListAdapter;
import com.privorix.medicalnetwork.adapter.ListAdapter.ViewHolderBase;
import com.privorix.medicalnetwork.adapter.ListAdapter.ViewHolderCreator;
import com.privorix.medicalnetwork.adapter.WordWrapView;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701D04ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.MultData;
import com.privorix.medicalnetwork.data.request.DDX0402M01RequestData;
import com.privorix.medicalnetwork.data.request.DDX0701M04RequestData;
import com.privorix.medicalnetwork.data.request.OtcRequestData;
import com.privorix.medicalnetwork.data.response.DDX0402M01ResponseData;
import com.privorix.medicalnetwork.data.response.DDX0701D04ResponseData;
import com.privorix.medicalnetwork.data.response.DDX0701M04ResponseData;
import com.privorix.medicalnetwork.data.response.OtcResponseData;
import com.privorix.medicalnetwork.moudle.Settings;
import com.privorix.medicalnetwork.tools.ActionSheetDialog;
import com.privorix.medicalnetwork.tools.ActionSheetDialog.OnSheetItemClickListener;
import com.privorix.medicalnetwork.tools.ActionSheetDialog.SheetItemColor;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.MyDialog;
import com.privorix.medicalnetwork.tools.MyDialog.Builder;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.AddressListActivity;
import com.privorix.medicalnetwork.view.SongHuoPopupWindow;
import com.privorix.medicalnetwork.view.SongHuoPopupWindow.SongHuoInterface;
import com.privorix.medicalnetwork.view.SongHuoTimePopupWindow;
import com.framework.otto.BusProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every clickable view registered in initView uses this activity as its listener, and onClick
 * routes each click by view id.
 */
public class ShoppingCartCommitActivity extends Activity implements
		View.OnClickListener {
	public static final String TAG = ShoppingCartCommitActivity.class
			.getSimpleName();
	/**
	 * Holds the prescription photo section, which initView shows only when myData.isRx equals "1".
	 */
	private LinearLayout ll_drugcommit_uploadimage;
	/** 清单列表ListView */
	private ListView lv_ll_drugcommit_list;
	private TextView tv_drugcommit_commit;
	private RequestQueue requestQueue;
	private LinearLayout ll_drugcommit_showpopu, ll_drugcommit_youhui,
			ll_drugcommit_songhuotime, ll_drugcommit_fapiao,
			ll_drugcommit_beizhu;
	private LinearLayout ll_drugcommit_back, ll_drugcommit_selectaddress;
	private TextView tv_drugcommit_addressid, tv_drugcommit_name,
			tv_drugcommit_phone, tv_drugcommit_address, tv_drugcommit_heji;
	/**
	 * Row adapter over AppController's drug list; each row is built by the inner ViewHolder.
	 */
	private ListAdapter<DDX1002M01ConditionBean> adapter;
	private AppController myData; // 全局变量
	// 添加地址 选择地址 须用到
	private Intent intent;
	/**
	 * addressId is set from AppController, from the default-address lookup or from the address
	 * picker, and submit refuses while it is null or empty. orgId comes from the first drug in the
	 * list and is sent as the store id.
	 */
	private String addressId, orgId;
	private SongHuoPopupWindow popupWindow;
	private SongHuoTimePopupWindow songHuoTimePopupWindow;
	/**
	 * Every remote call on this screen goes through rp, and results come back in InvokeCompleted
	 * callbacks.
	 */
	private RemoteProcess rp;
	private CustomProgressBar bar;
	private TextView tv_drugcommit_songhuoname, tv_drugcommit_beizhu,
			tv_drugcommit_fapiao, tv_drugcommit_drugtotal,
			tv_drugcommit_youhui, tv_drugcommit_songhuotime;
	private ImageView iv_drugcommit_addrximage, iv_drugcommit_jiantou,
			iv_drugcommit_songhuotime;
	/**
	 * Container for the prescription thumbnails; its child count limits how many more can be
	 * added.
	 */
	private WordWrapView wwv_drugcommit_rximage;
	/**
	 * priceTotal is the drug subtotal kept as a string and parsed with Double.parseDouble wherever
	 * it is used, so a non-numeric extra throws NumberFormatException. While youHuiCode is null,
	 * drugCommit sends no discount fields.
	 */
	private String priceTotal, songHuoId, songHuoTime, songHuoName,
			youHuiCode;
	// 拍照跟图片裁剪
	private static final int REQUEST_CODE_TAKE_PHOTO = 0;
	/**
	 * Photo request codes 0 and 1 share onActivityResult with the literal codes 100, 200, 300, 400
	 * and 111, so the values must stay distinct.
	 */
	private static final int REQUEST_CODE_CLIP_PHOTO = 1;
	/**
	 * Target file shared by takePhoto or chooseImageCrop and the result handlers. It must be
	 * assigned before a photo result arrives, and each new capture replaces it.
	 */
	private File mOutputFile;
	private String fileStrPath, sdPath;
	/**
	 * Maps a thumbnail's tag, a millisecond timestamp string, to the id the server returned for
	 * that upload. It stays null until the first successful upload. A present entry marks an
	 * upload as finished, which the delete dialog checks.
	 */
	private Map<String, String> imageOTCIdList = null;
	// 快递费用
	private double peiSongPrice = 0.00, youHui = 0.00;
	/**
	 * Compared as the string "1" against myData.isRx to detect a prescription order.
	 */
	int rx = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart_commit);
		// 拍照用的路径
		sdPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/ydyupload";
		creatDir(sdPath);
		// myData must be set before initView, because initView reads myData.isRx.
		myData = ((AppController) getApplication());
		rp = new RemoteProcess(this);
		bar = CustomProgressBar.getInstance(this);
		requestQueue = AppController.getInstance().getRequestQueue();
		intent = getIntent();
		// The cart subtotal passed in by the launching screen, as a string.
		priceTotal = intent.getStringExtra("total");
		initView();
		// This total runs before initData; a coupon already held in AppController is subtracted
		// there, and a new coupon in onActivityResult.
		tv_drugcommit_heji.setText("合计:￥"
				+ (Double.parseDouble(priceTotal) + peiSongPrice));
		// initData runs after initView because it writes into the views that initView looked up.
		initData();
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// 获取地址
		if (myData.getAddress() != null) {
			// An address already chosen in this session takes priority over the server's default.
			DDX0402M01ConditionBean bean = myData.getAddress();
			addressId = bean.getId();
			tv_drugcommit_addressid.setText(bean.getId());
			tv_drugcommit_name.setText(bean.getContact());
			tv_drugcommit_phone.setText(bean.getMobile());
			tv_drugcommit_address.setText(bean.getAddrDetail());
		} else {
			// 获取默认地址
			getDefaultAddress();
		}
		// 获取优惠卷
		if (myData.getYouHuiMa() != null && myData.getYouHuiMaPrice() >= 0) {
			youHuiCode = myData.getYouHuiMa();
			youHui = myData.getYouHuiMaPrice();
			tv_drugcommit_youhui.setText("-￥" + youHui);
			tv_drugcommit_heji.setText("合计:￥"
					+ (Double.parseDouble(priceTotal) - youHui + peiSongPrice));
		}
		// 获取配送方式
		if (Settings.getInstance().getSongHuoFS() != null) {
			String[] songHuoFS = Settings.getInstance().getSongHuoFS();
			// The saved delivery method is a two-element array: index 0 is the id sent to the
			// server, and index 1 is the display name.
			songHuoId = songHuoFS[0];
			songHuoName = songHuoFS[1];
			tv_drugcommit_songhuoname.setText(songHuoName);
		}
		// 获取配送时间
		if (myData.getSongHuoTime() != null) {
			songHuoTime = myData.getSongHuoTime();
			tv_drugcommit_songhuotime.setText(songHuoTime);
		}
		// 获取备注
		if (Settings.getInstance().getBeizhu() != null) {
			tv_drugcommit_beizhu.setText(Settings.getInstance().getBeizhu());
		}
		// 获取发票信息
		if (Settings.getInstance().getFaPiao() != null) {
			tv_drugcommit_fapiao.setText(Settings.getInstance().getFaPiao());
		}
		// 未选过配送时间时提交尽快送达
		if (songHuoTime == null) {
			// Only the submitted value gets this default; the time label is left as the layout set
			// it.
			songHuoTime = "尽快送达";
		}
		tv_drugcommit_drugtotal.setText("￥" + priceTotal); // 显示药品总价

		// listview 适配
		adapter = new ListAdapter<DDX1002M01ConditionBean>(
				new ViewHolderCreator<DDX1002M01ConditionBean>() {

					@Override
					public ViewHolderBase<DDX1002M01ConditionBean> createViewHolder() {
						return new ViewHolder();
					}
				});
		// 加载数据
		adapter.setList(myData.getDrugList());
		// Reads the first drug, so the list must hold at least one item or this throws
		// IndexOutOfBoundsException.
		orgId = myData.getDrugList().get(0).getOrgId();
		lv_ll_drugcommit_list.setAdapter(adapter);
		// Must follow setAdapter, because setListViewHeight reads the adapter back from the
		// ListView.
		setListViewHeight();
	}

	// 动态加载listview 在scollview中，动态改变listview 的高度
	private void setListViewHeight() {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = (ListAdapter) lv_ll_drugcommit_list
				.getAdapter();
		// Sizes the ListView to the full height of its rows so it fits inside the ScrollView
		// without its own scrolling.
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null,
						lv_ll_drugcommit_list);
				// A 0,0 measure spec is UNSPECIFIED, so each row reports its natural height.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = lv_ll_drugcommit_list
					.getLayoutParams();
			// Row heights plus one divider between each pair of rows. For example, 3 rows of 120
			// px with a 2 px divider give 360 + 2×2 = 364.
			params.height = totalHeight
					+ (lv_ll_drugcommit_list.getDividerHeight() * (listAdapter
							.getCount() - 1));
			lv_ll_drugcommit_list.setLayoutParams(params);

			ScrollView scrollView = (ScrollView) findViewById(R.id.sv_scrollview);
			// Returns to the top after the list grows, since the resize can leave the ScrollView
			// scrolled down.
			scrollView.smoothScrollTo(0, 0);
		}
	}

	// 如果前一页未选择地址 默认获取地址列表中默认地址
	private void getDefaultAddress() {
		// The progress bar is dismissed in the callback on both success and failure.
		bar.show();
		DDX0402D01ConditionBean ecBean = new DDX0402D01ConditionBean();
		DDX0402M01RequestData data = new DDX0402M01RequestData();
		data.setBean(ecBean);
		// Sends an empty condition bean and receives the user's whole address list.
		rp.invoke("DDX0402M01", "initM", data,
				DDX0402M01ResponseData.class,
				new RemoteResponseInvoke<DDX0402M01ResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						if (result.isSuccess()) {
							DDX0402M01ResponseData rd = (DDX0402M01ResponseData) result
									.getData();
							List<DDX0402M01ConditionBean> beanList = rd
									.getBeanList();
							for (int i = 0; i < beanList.size(); i++) {
								// Takes the first entry whose defaultFlg is "1". If no entry
								// matches, addressId stays null and submit asks the user to pick
								// an address.
								if ("1".equals(beanList.get(i)
										.getDefaultFlg())) {
									addressId = beanList.get(i).getId();
									tv_drugcommit_addressid.setText(beanList
											.get(i).getId());
									tv_drugcommit_name.setText(beanList.get(i)
											.getContact());
									tv_drugcommit_phone.setText(beanList.get(i)
											.getMobile());
									tv_drugcommit_address.setText(beanList
											.get(i).getAddrDetail());
									break;
								}
							}
						}
						bar.dismiss();
					}
				});
	}

	/**
	 * 组件初始化
	 */
	private void initView() {
		ll_drugcommit_uploadimage = (LinearLayout) findViewById(R.id.ll_drugcommit_uploadimage);
		lv_ll_drugcommit_list = (ListView) findViewById(R.id.lv_ll_drugcommit_list);
		wwv_drugcommit_rximage = (WordWrapView) findViewById(R.id.wwv_drugcommit_rximage);
		tv_drugcommit_commit = (TextView) findViewById(R.id.tv_drugcommit_commit);
		tv_drugcommit_commit.setOnClickListener(this);
		ll_drugcommit_showpopu = (LinearLayout) findViewById(R.id.ll_drugcommit_showpopu);
		ll_drugcommit_showpopu.setOnClickListener(this);
		iv_drugcommit_addrximage = (ImageView) findViewById(R.id.iv_drugcommit_addrximage);
		iv_drugcommit_addrximage.setOnClickListener(this);
		ll_drugcommit_youhui = (LinearLayout) findViewById(R.id.ll_drugcommit_youhui);
		ll_drugcommit_youhui.setOnClickListener(this);
		ll_drugcommit_songhuotime = (LinearLayout) findViewById(R.id.ll_drugcommit_songhuotime);
		ll_drugcommit_songhuotime.setOnClickListener(this);
		ll_drugcommit_fapiao = (LinearLayout) findViewById(R.id.ll_drugcommit_fapiao);
		ll_drugcommit_fapiao.setOnClickListener(this);
		ll_drugcommit_beizhu = (LinearLayout) findViewById(R.id.ll_drugcommit_beizhu);
		ll_drugcommit_beizhu.setOnClickListener(this);
		ll_drugcommit_back = (LinearLayout) findViewById(R.id.ll_drugcommit_back);
		ll_drugcommit_back.setOnClickListener(this);
		ll_drugcommit_selectaddress = (LinearLayout) findViewById(R.id.ll_drugcommit_selectaddress);
		ll_drugcommit_selectaddress.setOnClickListener(this);
		tv_drugcommit_addressid = (TextView) findViewById(R.id.tv_drugcommit_addressid);
		tv_drugcommit_name = (TextView) findViewById(R.id.tv_drugcommit_name);
		tv_drugcommit_phone = (TextView) findViewById(R.id.tv_drugcommit_phone);
		tv_drugcommit_address = (TextView) findViewById(R.id.tv_drugcommit_address);
		tv_drugcommit_drugtotal = (TextView) findViewById(R.id.tv_drugcommit_drugtotal);
		tv_drugcommit_songhuoname = (TextView) findViewById(R.id.tv_drugcommit_songhuoname);
		iv_drugcommit_jiantou = (ImageView) findViewById(R.id.iv_drugcommit_jiantou);
		iv_drugcommit_songhuotime = (ImageView) findViewById(R.id.iv_drugcommit_songhuotime);
		tv_drugcommit_beizhu = (TextView) findViewById(R.id.tv_drugcommit_beizhu);
		tv_drugcommit_fapiao = (TextView) findViewById(R.id.tv_drugcommit_fapiao);
		tv_drugcommit_youhui = (TextView) findViewById(R.id.tv_drugcommit_youhui);
		tv_drugcommit_songhuotime = (TextView) findViewById(R.id.tv_drugcommit_songhuotime);
		tv_drugcommit_heji = (TextView) findViewById(R.id.tv_drugcommit_heji);
		// myData.isRx must be non-null here, since equals is called on it.
		if (myData.isRx.equals(String.valueOf(rx))) {
			ll_drugcommit_uploadimage.setVisibility(View.VISIBLE);
		} else {
			ll_drugcommit_uploadimage.setVisibility(View.GONE);
		}

	}

	// 弹出的拍照跟相册对话框
	private void chooseImage(String takePhotoText, String pickPhotoText) {
		// Shows a two-item sheet that cannot be dismissed by tapping outside or with back; one
		// item starts the camera and the other the gallery.
		ActionSheetDialog builder = new ActionSheetDialog(this);
		builder.setTextSize(13);
		builder.setTextColor(R.color.text_color6);
		builder.builder();
		builder.setCancelable(false);
		builder.setCanceledOnTouchOutside(false);
		builder.addSheetItem(takePhotoText, SheetItemColor.Gray,
				new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {

						// When Utils.hasCarema returns false, tapping the camera item does
						// nothing.
						if (Utils.hasCarema(ShoppingCartCommitActivity.this)) {
							takePhoto();
						}
					}
				});
		builder.addSheetItem(pickPhotoText, SheetItemColor.Gray,
				new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						chooseImageCrop();
					}
				});
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_drugcommit_back: // 返回
			finish();
			break;
		case R.id.ll_drugcommit_selectaddress: // 收货地址
			// Reuses the intent that launched this screen, so the child activity also receives the
			// "total" extra and any extras put earlier.
			intent.setClass(this, AddressListActivity.class);
			intent.putExtra("getAddress", 100);
			startActivityForResult(intent, 100);
			break;
		case R.id.iv_drugcommit_addrximage: // 上传处方

			// Refuses only once the container already holds more than 8 thumbnails.
			if (wwv_drugcommit_rximage.getChildCount() > 8) {
				MyToastUtils.show(this, "亲~上传图片不能超过8张");
				return;
			}
			chooseImage("拍照", "相册");
			break;

		case R.id.ll_drugcommit_showpopu: // 送货方式
			// 下拉箭头
			iv_drugcommit_jiantou.setImageResource(R.drawable.xiajiant);
			showSongHuoPoPuWindow();
			break;
		case R.id.ll_drugcommit_songhuotime: // 送货时间
			iv_drugcommit_songhuotime.setImageResource(R.drawable.xiajiant);
			showSongHuoTimePoPuWindow();
			break;

		case R.id.ll_drugcommit_beizhu: // 备注
			intent.setClass(this, BeiZhuActivity.class);
			startActivityForResult(intent, 200);
			break;

		case R.id.ll_drugcommit_fapiao:
			intent.setClass(this, FaPiaoXinXiActivity.class);
			intent.putExtra("getFaPiao", 300);
			startActivityForResult(intent, 300);
			break;

		case R.id.ll_drugcommit_youhui: { // 优惠卷
			// Uses a fresh intent and passes the subtotal as a double for the coupon screen.
			Intent youHuiIntent = new Intent();
			youHuiIntent.setClass(this, YouhuimaActivity.class);
			youHuiIntent.putExtra("priceTotal", Double.parseDouble(priceTotal));
			startActivityForResult(youHuiIntent, 400);
			break;
		}

		case R.id.tv_drugcommit_commit: // 提交

			// Checks run in order: address, then delivery method, then prescription photos. The
			// first failure shows a toast and stops.
			if (addressId == null || addressId.length() <= 0) {
				MyToastUtils.show(this, "请选择收货地址");
				return;
			} else if (songHuoId == null || songHuoId.length() <= 0) { // 送货方式
				MyToastUtils.show(this, "请选择送货方式");
				return;
			} else if (myData.isRx.equals(String.valueOf(rx))
					&& (imageOTCIdList == null || imageOTCIdList.size() <= 0)) {
				MyToastUtils.show(this, "亲~你的药品中含有处方药,请上传处方单");
				return;
			}
			drugCommit();
			break;
		default:
			break;
		}
	}

	// ListView
	public class ViewHolder extends
			ViewHolderBase<DDX1002M01ConditionBean> {

		TextView tv_drugcommit_drugname, tv_drugcommit_num,
				tv_drugcommit_price, tv_drugcommit_pricetotal;
		NetworkImageView iv_drugcommit_image;
		ImageView iv_drugcommit_otc;

		@Override
		public View createView(LayoutInflater inflater) {
			View view = inflater.inflate(
					R.layout.item_shopping_cart_commit, null);
			tv_drugcommit_drugname = (TextView) view
					.findViewById(R.id.tv_drugcommit_drugname);
			tv_drugcommit_num = (TextView) view
					.findViewById(R.id.tv_drugcommit_num);
			tv_drugcommit_price = (TextView) view
					.findViewById(R.id.tv_drugcommit_price);
			tv_drugcommit_pricetotal = (TextView) view
					.findViewById(R.id.tv_drugcommit_pricetotal);
			iv_drugcommit_image = (NetworkImageView) view
					.findViewById(R.id.iv_drugcommit_image);
			iv_drugcommit_otc = (ImageView) view
					.findViewById(R.id.iv_drugcommit_otc);
			return view;
		}

		@Override
		public void showData(View convertView, int position,
				DDX1002M01ConditionBean itemData) { // 加载数据
			tv_drugcommit_drugname.setText(itemData.getName());
			tv_drugcommit_price.setText("单价:￥" + itemData.getPrice());
			iv_drugcommit_image.setImageUrl(itemData.getProductImg(),
					AppController.getInstance().getImageLoader());
			// The quantity goes through its string form into a double and is truncated to an int,
			// so 2.0 becomes 2 and 2.7 becomes 2.
			int drugNum = (int) (Double.parseDouble(itemData.getQty() + ""));
			tv_drugcommit_num.setText(String.format(getString(R.string.shop_cart_num), drugNum));
			tv_drugcommit_pricetotal.setText(itemData.getPriceTotal() + "");
			// 0, 1 and 2 pick the otc, rx and aotc icons. Any other value leaves the icon
			// unchanged, and a non-numeric isRx throws NumberFormatException.
			switch (Integer.parseInt(itemData.getIsRx())) {
			case 0:
				iv_drugcommit_otc.setImageDrawable(getResources().getDrawable(
						R.drawable.otc));
				break;
			case 1:
				iv_drugcommit_otc.setImageDrawable(getResources().getDrawable(
						R.drawable.rx));
				break;
			case 2:
				iv_drugcommit_otc.setImageDrawable(getResources().getDrawable(
						R.drawable.aotc));
				break;
			default:
				break;
			}

		}

	}

	/** 订单生成 */
	private void drugCommit() {
		bar.show();
		DDX1001D01ConditionBean ecBean = new DDX1001D01ConditionBean();
		// 多订单
		List<DDX1002M01ConditionBean> ecBeanList = new ArrayList<DDX1002M01ConditionBean>();
		// Each drug is sent with only its id and quantity.
		for (int i = 0; i < myData.getDrugList().size(); i++) {
			DDX1002M01ConditionBean ddxBean = new DDX1002M01ConditionBean();
			ddxBean.setId(myData.getDrugList().get(i).getId());
			ddxBean.setQty(myData.getDrugList().get(i).getQty());
			ecBeanList.add(ddxBean);
		}
		// 订单集合
		ecBean.setManyOrderPre(ecBeanList);
		ecBean.setAddressId(addressId); // 地址
		ecBean.setPsfs(songHuoId); // 配送方式id
		ecBean.setRequiredTime(songHuoTime); // 配送时间
		ecBean.setOrderAmt(Double.parseDouble(priceTotal)); // 订单总金额
		ecBean.setDeliveryAmt(peiSongPrice); // 快递费用
		// The final amount matches the on-screen total: subtotal minus coupon plus delivery.
		ecBean.setAmt(Double.parseDouble(priceTotal) - youHui + peiSongPrice); // 合计
		if (youHuiCode != null) {
			ecBean.setDiscountCodeId(youHuiCode); // 优惠码
			ecBean.setDiscountAmt(youHui); // 优惠金额
		}
		// A prescription order sends every uploaded photo id as MultData, in HashMap iteration
		// order, with type "P"; any other order gets type "O".
		if ("1".equals(myData.isRx)) {// 判断是否是处方药，给不同的类型
			List<MultData> list = new ArrayList<MultData>();
			for (Map.Entry<String, String> s : imageOTCIdList.entrySet()) {
				MultData md = new MultData();
				md.setId(s.getValue() + "");
				list.add(md);
			}
			ecBean.setManyMultData(list);
			ecBean.setType("P");
		} else {
			ecBean.setType("O");
		}
		ecBean.setMemo(tv_drugcommit_beizhu.getText() == null ? "" : tv_drugcommit_beizhu.getText() + ""); // 备注
		ecBean.setInvoiceTitle(tv_drugcommit_fapiao.getText() == null ? ""
				: tv_drugcommit_fapiao.getText() + ""); // 发票信息
		ecBean.setOrgId(orgId); // 门店id
		OtcRequestData data = new OtcRequestData();
		data.setBean(ecBean);
		// 向服务器发送请求
		rp.invoke("DDX1001M01", "createOrderM", data, OtcResponseData.class,
				new RemoteResponseInvoke<OtcResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						// The progress bar is dismissed before either outcome is handled.
						bar.dismiss();
						if (result.isSuccess()) {
							MyDialog.Builder builder = new Builder(
									ShoppingCartCommitActivity.this);
							builder.setTitle("提示");
							builder.setMessage("订单生成成功");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Clears the coupon in AppController and sets
											// drugCommitResult to 1 only after the user confirms
											// the success dialog, then closes the screen.
											myData.setYouHuiMa(null);
											myData.setYouHuiMaPrice(0);
											myData.drugCommitResult = 1;
											finish();
										}
									});
							builder.create().show();

						} else {
							Utils.showResult(ShoppingCartCommitActivity.this,
									result, "清单提交失败");
						}
					}
				});
	}
	
	/**
	 * Returns a new event carrying 1 on every call.
	 */
	public DrugCommitResultEvent resultEvent(){
		return new DrugCommitResultEvent(1);
	}

	/** 显示送货方式 */
	private void showSongHuoPoPuWindow() {
		// The popup is created once and reused. The first call creates and shows it, a call while
		// it is showing dismisses it, and any later call shows it again.
		if (popupWindow == null) {
			popupWindow = new SongHuoPopupWindow(
					ShoppingCartCommitActivity.this,
					new SongHuoInterface() {

						@Override
						public void getIdandName(String id, String name) {
							songHuoId = id;
							songHuoName = name;
							// Saving the choice in Settings lets initData restore it the next time
							// this screen opens.
							Settings.getInstance().setSongHuoFS(songHuoId,
									songHuoName);
							tv_drugcommit_songhuoname.setText(name);
							iv_drugcommit_jiantou
									.setImageResource(R.drawable.youjiant);
						}
					});
			popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.gray)));

			popupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							iv_drugcommit_jiantou
									.setImageResource(R.drawable.youjiant);
							Utils.onPopuWindowDismiss(ShoppingCartCommitActivity.this);
						}
					});
			// Centred relative to the window, with a 2 px vertical offset.
			popupWindow.showAtLocation(ll_drugcommit_showpopu, Gravity.CENTER,
					0, 2);
			Utils.onPopuWindowShow(ShoppingCartCommitActivity.this,
					popupWindow);
		} else if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			Utils.onPopuWindowDismiss(ShoppingCartCommitActivity.this);
			iv_drugcommit_jiantou.setImageResource(R.drawable.youjiant);
		} else {
			popupWindow.showAtLocation(ll_drugcommit_showpopu, Gravity.CENTER,
					0, 2);
			Utils.onPopuWindowShow(ShoppingCartCommitActivity.this,
					popupWindow);
		}
	}

	/** 显示送货时间 */
	private void showSongHuoTimePoPuWindow() {
		// Same create-once, toggle-on-repeat behaviour as the delivery method popup.
		if (songHuoTimePopupWindow == null) {
			songHuoTimePopupWindow = new SongHuoTimePopupWindow(
					ShoppingCartCommitActivity.this,
					new SongHuoTimePopupWindow.SongHuoInterface() {

						@Override
						public void getIdandName(String id, String name) {
							// The option's name is used as the delivery time text, and the id is
							// ignored.
							songHuoTime = name;
							tv_drugcommit_songhuotime.setText(name);
							iv_drugcommit_songhuotime
									.setImageResource(R.drawable.youjiant);
							// Stored in AppController so initData restores it while the app is
							// running.
							myData.setSongHuoTime(songHuoTime);
						}
					});
			songHuoTimePopupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							iv_drugcommit_songhuotime
									.setImageResource(R.drawable.youjiant);
							Utils.onPopuWindowDismiss(ShoppingCartCommitActivity.this);
						}
					});
			songHuoTimePopupWindow.showAtLocation(ll_drugcommit_songhuotime,
					Gravity.CENTER, 0, 2);
			Utils.onPopuWindowShow(ShoppingCartCommitActivity.this,
					songHuoTimePopupWindow);
		} else if (songHuoTimePopupWindow != null
				&& songHuoTimePopupWindow.isShowing()) {
			songHuoTimePopupWindow.dismiss();
			Utils.onPopuWindowDismiss(ShoppingCartCommitActivity.this);
			iv_drugcommit_songhuotime.setImageResource(R.drawable.youjiant);
		} else {
			songHuoTimePopupWindow.showAtLocation(ll_drugcommit_songhuotime,
					Gravity.CENTER, 0, 2);
			Utils.onPopuWindowShow(ShoppingCartCommitActivity.this,
					songHuoTimePopupWindow);
		}
	}

	// 回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each block acts only when both the request code and its matching result code arrive; any
		// other pairing is ignored.
		if (requestCode == 100 && resultCode == 101) {
			DDX0402M01ConditionBean bean = (DDX0402M01ConditionBean) data
					.getSerializableExtra("address");
			addressId = bean.getId();
			tv_drugcommit_addressid.setText(bean.getId());
			tv_drugcommit_name.setText(bean.getContact());
			tv_drugcommit_phone.setText(bean.getMobile());
			tv_drugcommit_address.setText(bean.getAddrDetail());
			myData.setAddress(bean);
		}
		if (requestCode == 200 && resultCode == 201) {
			String beizhu = data.getStringExtra("beizhu");
			tv_drugcommit_beizhu.setText(beizhu);
			Settings.getInstance().setBeizhu(beizhu);
		}
		if (requestCode == 300 && resultCode == 301) {
			String fapiao = data.getStringExtra("fapiao");
			tv_drugcommit_fapiao.setText(fapiao);
			Settings.getInstance().setFaPiao(fapiao);
		}

		if (requestCode == 400 && resultCode == 401) {

			// If the extra is missing, the coupon amount falls back to 0.00.
			youHui = data.getDoubleExtra("youHui", 0.00); // 获取优惠卷金额
			youHuiCode = data.getStringExtra("youHuiCode"); // 获取优惠码
			myData.setYouHuiMa(youHuiCode);
			myData.setYouHuiMaPrice(youHui);
			tv_drugcommit_youhui.setText("-￥" + youHui);
			// Recomputes the total from the raw subtotal, so picking a new coupon replaces the old
			// discount rather than adding to it.
			tv_drugcommit_heji.setText("合计:￥"
					+ (Double.parseDouble(priceTotal) - youHui + peiSongPrice));
		}

		// 下面的是拍照跟裁剪
		switch (requestCode) {
		case REQUEST_CODE_TAKE_PHOTO:
			onTakePhotoFinished(resultCode, data);
			break;
		case REQUEST_CODE_CLIP_PHOTO:
		case 111: // 相册
			onClipPhotoFinished(resultCode, data);
			break;
		}
	}

	private void onTakePhotoFinished(int resultCode, Intent data) {
		// 0:退出，-1:成功，其他：照相失败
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

	// 裁剪
	private void onClipPhotoFinished(int resultCode, Intent data) {

		// 0:退出，-1成功
		switch (resultCode) {
		case RESULT_CANCELED:
			break;
		case RESULT_OK:
			// The timestamp tag links this thumbnail to its entry in imageOTCIdList once the
			// upload returns.
			String imageTag = System.currentTimeMillis() + "";
			// Reads the image from mOutputFile, where both the crop intent and the gallery pick
			// were told to write.
			Bitmap bm = BitmapFactory.decodeFile(mOutputFile.getAbsolutePath());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 15, 2);
			// The width is fixed at 80 px, and the height wraps the bitmap.
			layoutParams.width = 80;
			final ImageView iv = new ImageView(this);
			iv.setLayoutParams(layoutParams);
			iv.setImageBitmap(bm);
			iv.setTag(imageTag);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog.Builder builder = new Builder(
							ShoppingCartCommitActivity.this);
					builder.setTitle("提示");
					builder.setMessage("确定删除本张图片吗?");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									String tag = iv.getTag() + "";
									WordWrapView parent = (WordWrapView) iv
											.getParent();
									String mapKey = null;
									// mapKey is non-null only after this thumbnail's upload has
									// recorded a server id. A thumbnail whose upload is pending or
									// failed shows a toast instead of being deleted.
									mapKey = imageOTCIdList == null
											|| imageOTCIdList.get(tag) == null ? null
											: tag;
									if (mapKey == null) {
										MyToastUtils.show(
												ShoppingCartCommitActivity.this,
												"此图片尚未完成上传,无法删除");
										return;
									}
									deleteImage(mapKey, parent, iv,
											parent.getId());
								}
							});
					builder.create().show();
				}
			});
			// The thumbnail appears before the upload finishes, and its map entry is added only if
			// the upload succeeds.
			wwv_drugcommit_rximage.addView(iv);
			uploadImage(mOutputFile.getAbsolutePath(), imageTag); // 上传图片
			break;
		default:
			MyToastUtils.show(this, "裁剪失败");
			break;
		}
	}

	/** 上传图片 */
	private void uploadImage(String src, final String tag) {
		DDX0701D04ConditionBean ecBean = new DDX0701D04ConditionBean();
		File file = new File(src);
		ecBean.setPicture(file);
		// The content type is always image/jpeg, matching the .jpg names given to captured files.
		ecBean.setPictureContentType("image/jpeg");
		DDX0701M04RequestData data = new DDX0701M04RequestData();
		data.setBean(ecBean);
		rp.invokeWithFile("DDX0701M04", "uploadPhoto", data,
				DDX0701D04ResponseData.class,
				new RemoteResponseInvoke<DDX0701D04ResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						if (result.isSuccess()) {
							DDX0701D04ResponseData data = (DDX0701D04ResponseData) result
									.getData();
							String returnId = data.getBean().getId();
							if (imageOTCIdList == null) {
								imageOTCIdList = new HashMap<String, String>();
							}
							// Records tag to server id. drugCommit sends these ids, and
							// deleteImage looks them up.
							imageOTCIdList.put(tag, returnId);
						} else {
							Utils.showResult(ShoppingCartCommitActivity.this,
									result, "上传失败");
						}
					}
				});
	}

	/** 删除处方药图片 */
	private void deleteImage(final String mapKey, final WordWrapView ll,
			final ImageView iv, int viewId) {
		DDX0701D04ConditionBean ecBean = new DDX0701D04ConditionBean();
		// This request reuses the upload service and method names, and it carries a content type
		// and the photo's id but no file.
		ecBean.setPictureContentType("image/jpeg");
		// The server id recorded for this thumbnail at upload time identifies the photo to delete.
		ecBean.setId(imageOTCIdList.get(mapKey));
		DDX0701M04RequestData data = new DDX0701M04RequestData();
		data.setBean(ecBean);
		rp.invokeWithFile("DDX0701M04", "uploadPhoto", data,
				DDX0701M04ResponseData.class,
				new RemoteResponseInvoke<DDX0701M04ResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						if (result.isSuccess()) {
							// The map entry and the thumbnail are removed only on success; on
							// failure both stay.
							imageOTCIdList.remove(mapKey);
							ll.removeView(iv);
							MyToastUtils.show(ShoppingCartCommitActivity.this,
									"删除成功");
						} else {
							MyToastUtils.show(ShoppingCartCommitActivity.this,
									"删除失败");
						}
					}
				});

	}

	/** 裁剪图片 */
	private void clipPhoto(Uri uri) {
		// Crops to a 1:1 square scaled to 150×150 and writes the result back over the same file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("output", Uri.fromFile(mOutputFile.getAbsoluteFile()));
		startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
	}

	/** 拍照 */
	private void takePhoto() {
		// SystemClock.currentThreadTimeMillis counts the calling thread's CPU time, not wall-clock
		// time, so it supplies the number used in the file name.
		fileStrPath = "tmp_pic_" + SystemClock.currentThreadTimeMillis()
				+ ".jpg";
		mOutputFile = new File(sdPath, fileStrPath);
		Uri uri = Uri.fromFile(mOutputFile);
		Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);
	}

	/** 裁剪相册图片 */
	private void chooseImageCrop() {
		fileStrPath = "tmp_pic_" + SystemClock.currentThreadTimeMillis()
				+ ".jpg";
		mOutputFile = new File(sdPath, fileStrPath);
		// The crop extras ask the gallery to crop as well. Its result returns under code 111,
		// which onActivityResult handles like a crop result that reads mOutputFile.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOutputFile));
		intent.putExtra("crop", "true");// 设置是否可裁剪
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);// 输出图片大小
		intent.putExtra("outputY", 150);
		startActivityForResult(intent, 111);
	}

	/** 创建文件夹 */
	private void creatDir(final String src) {
		// Creates the photo directory on a background thread; mkdirs also builds any missing
		// parent directories and is skipped when the path exists.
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


	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while in the foreground; onPause unregisters, so each registration is
		// paired with one unregistration.
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}
}

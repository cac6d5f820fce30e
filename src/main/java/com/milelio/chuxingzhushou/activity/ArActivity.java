/*
 * Shows a camera preview with point-of-interest labels laid over it by compass bearing. onCreate
 * has init compute each item's bearing from the current position with getAngle and store it in
 * beans. surfaceCreated opens the camera and registers the orientation listener. Each
 * onSensorChanged then keeps the beans within 15 degrees of the heading and calls createLabel to
 * add or move their views in body, removing the rest. Tapping a label sends a shop request whose
 * reply, in shopHandler, opens CameraDetailActivity; camera and sensor are released in
 * surfaceDestroyed, and in onPause only after back or home.
 */
package com.milelio.chuxingzhushou.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.bean.AddressBean;
import com.milelio.chuxingzhushou.bean.ArBean;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.logic.SearchListLogic;
import com.milelio.chuxingzhushou.tools.IntentUtils;
import com.milelio.chuxingzhushou.tools.JSONException;
import com.milelio.chuxingzhushou.tools.JSONObject;
import com.milelio.chuxingzhushou.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 拍照界面 */
public class ArActivity extends BaseActivity implements SurfaceHolder.Callback, SensorEventListener, View.OnClickListener {

	/**
	 * 变量----------------------
	 */

	private List<ArBean> beans = new ArrayList<ArBean>();													//要显示的poi数据	

	private Sensor sensor;																					//传感器

	private SensorManager mSensorManager;																	//传感器管理器

	/**
	 * 拍摄类相关的
	 */

	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;

	/**
	 * 布局相关的
	 */

	private LayoutInflater inflater;
	private RelativeLayout labelLayout;
	private ViewGroup body;

	/**
	 * 提示与锁定
	 */

	private Toast toast;

	/**
	 * Set by onKeyDown for back or home and reset in onResume; onPause releases the camera and
	 * sensor only when it is true.
	 */
	private boolean isBackOrHome;																			// 是否按了back键或home键
	KeyguardManager mKeyguardManager = null;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;

	/**
	 * Rebuilt on every sensor event; its size at the time of each add is the row number handed to
	 * createLabel, so visible labels stack in separate rows.
	 */
	private List<ArBean> need = new ArrayList<ArBean>();													// 用来指定一个范围需要显示内容的列表


	// //////////////////////////////////////////////////////////////////////////////////

	/** 进入时调用 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera);

		/**
		 * 传感器的初始化
		 */

		// 初始化注册传感器管理器
		mSensorManager = (SensorManager) LogicFace.currentActivity.getSystemService(Context.SENSOR_SERVICE);

		// 启用方向传感器
		sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		// 拍摄之前先计算各路标的角度
		init(LogicFace.ars);

		/**
		 * surfaceview的初始化
		 */

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);

		// Width takes screenHeight and height takes screenWidth, so the preview is sized for
		// landscape, matching the landscape-only toast and createLabel's use of screenHeight as
		// the horizontal span.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		params.width = LogicFace.screenHeight;
		params.height = LogicFace.screenWidth;
		surfaceView.setLayoutParams(params);

		surfaceHolder = surfaceView.getHolder();// 获取holder
		// Push buffers are needed for a camera preview surface on older platforms; newer ones set
		// this automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this); // 为surfaceView添加状态监听

		inflater = LayoutInflater.from(this);
		body = (ViewGroup) findViewById(R.id.body);

		// 显示给用户的提示
		toast = Toast.makeText(this, R.string.landspace_only, Toast.LENGTH_LONG);
		toast.show();

	}

	/** 开始显示时调用 */
	@Override
	public void onResume() {
		super.onResume();

		// 禁止锁屏
		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// The lock disabled here is re-enabled in every onPause, so the screen stays unlocked only
		// while this page is in front.
		mKeyguardLock = mKeyguardManager.newKeyguardLock("");
		mKeyguardLock.disableKeyguard();

		isBackOrHome = false;

		System.gc();

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	// 当holder第一次创建后回调此方法，surfaceview创建成功后启动预览
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// 方向传感器的监听
		mSensorManager.registerListener(this, // 监听器
				sensor, // 传感器类型
				SensorManager.SENSOR_DELAY_UI); // 传感的速率

		// The camera is opened only once; a repeated surfaceCreated with the camera still open
		// only re-registers the listener.
		if (camera == null) { // 当可以载入相机时 开启预览
			camera = Camera.open();
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (IOException e) {
				// If the preview display fails, the camera stays open and non-null until
				// surfaceDestroyed or onPause releases it.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) { // 关闭相机释放资源
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		mSensorManager.unregisterListener(this);// 为传感器管理器取消监听
	};

	/**
	 * 添加kml标记到显示界面
	 * 
	 * @param id
	 * @param height
	 * @param bean
	 */
	private void createLabel(int id, int height, ArBean bean) {

		ViewHolder viewHolder = null;

		// Label views are keyed by id, the bean's index in beans, so each one is inflated once and
		// only repositioned on later calls.
		if (body.findViewById(id) == null) {

			viewHolder = new ViewHolder();
			labelLayout = (RelativeLayout) inflater.inflate(R.layout.label, null);

			viewHolder.textView_name = (TextView) labelLayout.findViewById(R.id.textView_name);
			viewHolder.imageView_mark = (ImageView) labelLayout.findViewById(R.id.imageView_mark);

			viewHolder.textView_address_qu = (TextView) labelLayout.findViewById(R.id.textView_laddress_qu);
			viewHolder.textView_address_lu = (TextView) labelLayout.findViewById(R.id.textView_laddress_lu);
			viewHolder.textView_distance = (TextView) labelLayout.findViewById(R.id.textView_distance);

			// 标注上图标
			if (id <= 29) {
				// Ids 0 to 29 get the icon resource named "mark" plus the id; higher ids hide the
				// icon.
				viewHolder.imageView_mark.setImageResource(Tools.getImage("mark" + id));
				viewHolder.imageView_mark.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imageView_mark.setVisibility(View.INVISIBLE);
			}
			viewHolder.textView_name.setText(bean.item.name);
			viewHolder.textView_address_qu.setText(bean.item.address_qu);
			viewHolder.textView_address_lu.setText(bean.item.address_lu);
			viewHolder.textView_distance.setText(bean.item.distance);
			viewHolder.listItem = bean.item;
			labelLayout.setId(id);
			labelLayout.setTag(viewHolder);
			body.addView(labelLayout);
		}
		/*
		 * 动态改变位置
		 */
		int top = (int) (FusionField.density * 81 * height);
		// angles here is the offset inside the 30-degree window (0 to 30), mapped from -206dp
		// (just off the left) to screenHeight (just off the right); with angles 15, screenHeight
		// 800 and density 1: (int)(0.5 * 1006) - 206 = 297, so the 206-wide label is centred at
		// 400. top is 81dp times the row number, so row 1 starts 81dp down.
		int left = (int) ((bean.angles / 30.00) * (LogicFace.screenHeight + (int) (206 * FusionField.density))) - (int) (206 * FusionField.density);

		// Looked up again because when the view already existed, the labelLayout field still
		// points to whichever label was last inflated.
		labelLayout = (RelativeLayout) body.findViewById(id);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelLayout.getLayoutParams();
		params.setMargins(left, top, 0, 0);
		params.width = (int) (206 * FusionField.density);
		params.height = (int) (81 * FusionField.density);
		labelLayout.setLayoutParams(params);
		labelLayout.setOnClickListener(this);

	}

	/**
	 * 初始化 计算角度 保存角度 并且将路径与角度保存到路径角度集合中
	 */
	public void init(ArrayList<ListItem> ars) {
		// Called once from onCreate; beans is only appended to, so the order of ars fixes each
		// label's id.
		int count = ars.size();

		for (int i = 0; i < count; i++) {
			ListItem item = ars.get(i);
			// 计算角度
			double ang = getAngle(LogicFace.addressBean, item.latitude, item.longitude);
			// 保存角度
			ArBean bean = new ArBean();
			bean.angles = ang;
			bean.item = item;
			// 保存路径与角度的关系
			beans.add(bean);
		}

	}

	/**
	 * 计算两点之间的角度
	 * 
	 * @param self
	 *            自己当前位置
	 * @param latitude
	 *            路标纬度
	 * @param longitude
	 *            路标经度
	 * @return 返回角度（相对于正北）
	 */
	public static double getAngle(AddressBean self, double latitude, double longitude) {
		// asin only yields -90 to 90, so the branches below use the latitudes to tell north from
		// south. For example, 30 with the target further south becomes 150, and -30 becomes 330 to
		// the north or 210 to the south.
		double angle = 0.00;

		// 自身的纬度（弧度）
		double lat1 = Math.PI * self.latitude / 180.00;

		// 自身的经度（弧度）
		double lon1 = Math.PI * self.longitude / 180.00;

		// 路标的纬度（弧度）
		double lat2 = Math.PI * latitude / 180.00;

		// 路标的经度（弧度）
		double lon2 = Math.PI * longitude / 180.00;

		// 两点间球面角距的余弦
		double cosDistance = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1);

		// 球面角距的正弦
		double sinDistance = Math.sqrt(1.00 - cosDistance * cosDistance);

		// 换算获得角度值
		angle = Math.asin(Math.cos(lat2) * Math.sin(lon2 - lon1) / sinDistance) * 180.00 / Math.PI;

		// Identical positions give 0/0, a NaN that fails every comparison here and reaches return
		// 0.
		if (angle == 0) {// 正北或者正南
			if (lat1 > lat2) {// 正南
				angle = 180.00;
			} else if (lat1 < lat2) { // 正北
				angle = 0.00;
			}
		} else if (angle == -90.00) {// 正西
			angle = 270.00;
		} else if (angle == 90.00) {// 正东
			angle = 90.00;
		} else if (angle > 0 && angle < 90.00) {// 东侧
			if (lat1 > lat2) { // 当本身纬度大于路标纬度时 角度计算不同 下面同理
				angle = 180.00 - angle;
			}
		} else if (angle < 0 && angle > -90.00) {// 西侧
			if (lat1 > lat2) {
				angle = 180.00 + Math.abs(angle);
			} else {
				angle = 360.00 + angle;
			}
		} else {
			return 0;
		}

		// 设定目标与自己当前的角度
		return angle;
	}

	protected void onPause() {
		super.onPause();
		// Without back or home, the camera and sensor are left to surfaceDestroyed when the
		// surface goes away.
		if (isBackOrHome) {
			if (camera != null) { // 关闭相机释放资源
				camera.stopPreview();
				camera.release();
				camera = null;
			}

			mSensorManager.unregisterListener(this);// 为传感器管理器取消监听
		}
		mKeyguardLock.reenableKeyguard();

		// 消除提示
		toast.cancel();

		System.gc();

	}

	/** 结束时调用 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		mSensorManager.unregisterListener(this);// 为传感器管理器取消监听
		// Clears the shared list read by init, so the next entry starts from whatever list is
		// stored there next.
		LogicFace.ars.clear();
		need.clear();
	}

	/**
	 * 传感器改变（进行里面位置操作）:首先看分几类显示 第一类 比270大 比360小 第二类 比360大 比270小 进行相应得到算法处理
	 * 
	 * @param e
	 */
	public void onSensorChanged(SensorEvent e) {

		// 获得方向值
		float origin = e.values[0];

		// 相对于正北方的角度 那么设定摇杆的的角度为0-360度
		if (origin >= 0 && origin < 270.00) {
			// The heading is shifted by 90 degrees modulo 360: 0 becomes 90, 270 becomes 0 and 300
			// becomes 30.
			origin = (float) (origin + 90.00);
		} else {
			origin = (float) (origin - 270.00);
		}

		// 影响大小的变量
		float radius = 15.00F;

		// Half-width of the visible window, so the window spans 30 degrees, the same span
		// createLabel divides by.
		int size = beans.size();
		double ang = 0;
		ArBean bean = null;
		ArBean tempArBean = null;
		need.clear();
		// Loops backwards; i doubles as the view id, so it must stay the bean's index.
		for (int i = size - 1; i >= 0; i--) {
			bean = beans.get(i);
			// Works on a copy so bean.angles keeps the absolute bearing while the copy gets the
			// offset inside the window.
			tempArBean = new ArBean(bean.angles, bean.item);

			// 路标角度
			ang = bean.angles;

			// The window crosses north. With origin 5 it runs from 350 to 20: bearing 355 passes
			// the first test (5 <= 10) and gets offset 355 - 350 = 5, while bearing 5 passes the
			// second and gets offset 5 + 10 = 15, the centre.
			if ((origin - radius) < 0) {
				if ((360.00 - ang) <= Math.abs(origin - radius)) {
					tempArBean.angles = ang - (360 - Math.abs(origin - radius));
					need.add(tempArBean);
					createLabel(i, need.size(), tempArBean);
				} else if (ang < (origin + radius)) {
					tempArBean.angles = ang + Math.abs(origin - radius);
					need.add(tempArBean);
					createLabel(i, need.size(), tempArBean);

				} else {
					// Out-of-window labels are removed so they are not left at stale positions.
					if (body.findViewById(i) != null) {
						body.removeView(body.findViewById(i));
					}
				}
			} else {

				// Labels just past north are moved up by 360 so the comparison wraps; origin is at
				// least 15 in this branch.
				if (ang < origin + radius - 360) {
					ang += 360;
				}
				// Offset runs from 0 to 30. Origin 100 and bearing 110 give 25; origin 350 and
				// bearing 2 become 362 and give 362 - 335 = 27.
				if (Math.abs(origin - ang) < radius) {
					tempArBean.angles = ang - (origin - radius);
					need.add(tempArBean);
					createLabel(i, need.size(), tempArBean);
				} else {// 当用于显示超出范围时 去掉（点击后返回没有去掉）

					if (body.findViewById(i) != null) {
						body.removeView(body.findViewById(i));
					}
				}

			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Stored as each label's tag so onClick and shopHandler can get back the ListItem behind a
	 * tapped view.
	 */
	private class ViewHolder {
		TextView textView_name;
		TextView textView_address_qu;
		TextView textView_address_lu;
		TextView textView_distance;
		ListItem listItem;
		ImageView imageView_mark;
	}

	/**
	 * The last tapped label, read again when the shop reply arrives; a second tap before the reply
	 * replaces it.
	 */
	View currentView;

	@Override
	public void onClick(View v) {

		LogicFace.soundplayer.Play("single");
		currentView = v;
		final ListItem item = ((ViewHolder) currentView.getTag()).listItem;

		// The handler is registered before sending so that the reply is delivered to shopHandler.
		SearchListLogic.getInstance().registerHandler(shopHandler);

		SearchListLogic.getInstance().initProgressDialog(this);

		SearchListLogic.getInstance().sendShopRequest(item.reference);
	}

	private Handler shopHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			JSONObject json = (JSONObject) msg.obj;
			if (json.has("status")) {
				try {
					String statusCode = json.getString("status");

					// "OK" opens the detail page with the parsed phone number and "REQUEST_DENIED"
					// opens it without one; any other status opens nothing.
					if (statusCode.equals("OK")) {
						String phoneNumber = SearchListLogic.getInstance().parseShop(json);
						IntentUtils.pageForwardWithObject(ArActivity.this, CameraDetailActivity.class, "item", ((ViewHolder) currentView.getTag()).listItem,
								"id", currentView.getId(), "phoneNumber", phoneNumber);
					} else if (statusCode.equals("REQUEST_DENIED")) {
						IntentUtils.pageForwardWithObject(ArActivity.this, CameraDetailActivity.class, "item", ((ViewHolder) currentView.getTag()).listItem,
								"id", currentView.getId(), "phoneNumber", null);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			super.handleMessage(msg);
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

			if (LogicFace.soundplayer != null) {
				LogicFace.soundplayer.Play("single");
			}

			// The key is still passed on to BaseActivity.onKeyDown, which handles back navigation.
			isBackOrHome = true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Draws a rotatable dial menu on a SurfaceView and turns touches into a chosen item index that is
 * reported to CircleActivity. The constructor reads the centre and the dial set from XML
 * attributes, and init() loads the background, dial and overlay bitmaps and builds a CircleMenu
 * that does hit tests and maps angles to items. Once the surface exists, a render thread redraws
 * about every 50 ms using the rotation in degrees. onTouchEvent on the UI thread changes degrees,
 * showAnima and the frame counter num, which doDraw reads to animate and then send the index to
 * activity.menuHandler. showAnima, num and isMoving are reset only by initParam, so after one
 * selection further touches are ignored until the surface is created again.
 */
package com.milelio.chuxingzhushou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.bean.CircleMenu;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.tools.Tools;

public class CircleView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Loop condition of run(); volatile so that the false written by surfaceDestroyed on the UI
	 * thread is seen by the render thread.
	 */
	private volatile boolean flag; // 线程运行的标志位
	private SurfaceHolder surfaceHolder; // 用于控制Surface改变大小，格式，等外观方面的操作。
	private Bitmap bg;// 背景
	private Bitmap menuMap;
	private Bitmap circle;// 圆盘
	private Paint paint;
	/**
	 * Passed to canvas.rotate about the centre each frame; touch handling writes it on the UI
	 * thread, and doDraw adds to it on the render thread during a tap animation.
	 */
	public float degrees = 0.0f;// 每次点击或者滑动后旋转的角度
	/**
	 * Top-left corner for both the dial and the overlay, set at the end of init() so the dial
	 * bitmap is centred on (x_center, y_center).
	 */
	private float x, y;
	private boolean isMoving;// 是否通过滑动旋转
	/**
	 * Item the dial is turned to; tap rotations are measured from it by getRotateDegree, and it is
	 * updated after each tap or swipe selection.
	 */
	private int curIndex;// 当前菜单索引
	/**
	 * Swipe direction: true adds the swept angle to degrees, false subtracts it. It persists
	 * between move events, so a move with mixed signs keeps the previous value.
	 */
	public boolean isShun = true;
	/**
	 * Touches are ignored until surfaceCreated sets this.
	 */
	private boolean canTouch;
	public int width, height;// 中间图片的宽和高
	/**
	 * Item chosen on finger lift, sent to activity.menuHandler by doDraw once the animation ends;
	 * -1 from menu.check means no item was hit.
	 */
	private int index;
	private float endx, endy;// 终点坐标
	private float startx, starty;// 起点坐标
	/**
	 * Set on finger lift when a selection starts; while true, touches are ignored and doDraw runs
	 * the animate-then-report sequence.
	 */
	private boolean showAnima;
	/**
	 * Per-frame share of a tap rotation: one third of the total from getRotateDegree.
	 */
	private float averDegree;
	/**
	 * Frame counter for a selection: 0 to 2 are rotation steps, 3 means the report is due on the
	 * next frame, and 4 means it has been sent.
	 */
	private int num;
	private float x_center, y_center;// 中心点坐标
	private Thread mainThread;
	private CircleActivity activity;
	private int kind;

	/**
	 * The context must be a CircleActivity, or the cast throws ClassCastException. Attributes are
	 * read before init() because init needs kind, x_center and y_center.
	 */
	public CircleView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleView, defStyle, 0);
		activity = (CircleActivity) context;
		// The centre comes from the center_x and center_y attributes, which are fractions of the
		// screen size.
		x_center = FusionField.screenW * a.getFloat(R.styleable.CircleView_center_x, 0);
		// For a 480-pixel-wide screen the height base is 800 minus the status bar height. With
		// center_y 0.5 and a 38-pixel status bar, y_center is (800-38)*0.5 = 381.
		if (FusionField.screenW==480) {
			// 得到的是真实的屏幕高度（不包括最上面的任务栏）
			y_center = (800-Tools.getStatusHeight()) * a.getFloat(R.styleable.CircleView_center_y, 0);
		}else {
			y_center = FusionField.screenH * a.getFloat(R.styleable.CircleView_center_y, 0);
		}
		// The kind attribute picks the dial set loaded in init(). Kind 0 or any kind not listed loads no
		// bitmaps and creates no menu.
		kind = a.getInt(R.styleable.CircleView_kind, 0);
		// All attribute values have been read before the TypedArray is handed back with recycle().
		a.recycle();
		init();
		// 得到SurfaceHolder对象
		surfaceHolder = this.getHolder();

		// 添加回调
		surfaceHolder.addCallback(this);
		/**
		 * 设置布局需要焦点
		 * */
		this.setFocusable(true);
		// 设置布局需要触摸
		this.setFocusableInTouchMode(true);
		// 过滤
		paint.setFilterBitmap(true);
	}

	public CircleView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化图片
	 * */
	private void init() {
		// Each listed kind loads its own background (the _854 variant when the screen height is
		// 816), dial and overlay, takes the dial size as width and height, and builds a menu with
		// a kind-specific item count. Several kinds from 11 to 19 reuse backgrounds or dials of
		// earlier kinds with other overlays.
		switch (kind) {
		case 1:
			BitmapDrawable bd;
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.home_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.home_bg));
			}
			BitmapDrawable bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.home_circle));
			BitmapDrawable bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.home_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			// initMenu runs after width is set because it passes width to CircleMenu.setData.
			initMenu(9, kind);
			break;
		case 2:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.yule_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.yule_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.yule_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.yule_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(11, kind);
			break;
		case 3:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.liren_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.liren_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.liren_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.liren_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(7, kind);
			break;
		case 4:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.gouwu_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.gouwu_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.gouwu_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.gouwu_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(9, kind);
			break;
		case 5:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.meishi_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.meishi_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.meishi_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.meishi_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(8, kind);
			break;
		case 6:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.aiche_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.aiche_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.aiche_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.aiche_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(4, kind);
			break;
		case 7:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.jiudian_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.jiudian_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.jiudian_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.jiudian_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(4, kind);
			break;
		case 8:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.sheshi_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.sheshi_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.sheshi_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.sheshi_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(7, kind);
			break;
		case 9:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.fuwu_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.fuwu_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.fuwu_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.fuwu_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(5, kind);
			break;
		case 10:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.yundong_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.yundong_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.yundong_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.yundong_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(7, kind);
			break;

		case 11:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.home_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.home_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.home_circle_en));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.home_menu_en));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(8, kind);
			break;
		case 12:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.trans_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.trans_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.trans_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.trans_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(5, kind);
			break;
		case 13:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.jiudian_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.jiudian_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.acco_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.acco_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(4, kind);
			break;
		case 14:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.meishi_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.meishi_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.restaurant_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.restaurant_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(12, kind);
			break;
		case 15:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.gouwu_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.gouwu_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.shopping_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.shopping_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(6, kind);
			break;
		case 16:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.aiche_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.aiche_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.aiche_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.automotive));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(5, kind);
			break;
		case 17:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.service_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.service_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.service_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.service_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(7, kind);
			break;
		case 18:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.attrac_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.attrac_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.sheshi_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.sheshi_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(4, kind);
			break;
		case 19:
			if (FusionField.screenH == 816) {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.enter_bg_854));
			} else {
				bd = (BitmapDrawable) (getResources()
						.getDrawable(R.drawable.enter_bg));
			}
			bi = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.enter_circle));
			bitDr = (BitmapDrawable) (getResources()
					.getDrawable(R.drawable.enter_menu));
			bg = bd.getBitmap();
			circle = bi.getBitmap();
			menuMap = bitDr.getBitmap();
			width = circle.getWidth();
			height = circle.getHeight();
			initMenu(4, kind);
			break;
		default:
			break;
		}
		// Integer halving: a 401-pixel dial centred at x_center 240 gives 401/2 = 200 and x = 40.
		// For an unlisted kind, width and height stay 0 and the corner is the centre itself.
		x = x_center - width / 2;
		y = y_center - height / 2;
	}

	/***
	 * 初始化菜单项
	 * 
	 * @param count
	 *            菜单项个数
	 * @param kind
	 */
	public void initMenu(int count, int kind) {
		// Replaces any earlier menu; setData supplies the centre and dial width before add creates
		// count items for kind.
		menu = new CircleMenu();
		menu.setData(x_center, y_center, width);
		menu.add(count, kind);
	}

	/**
	 * Size changes are ignored; all positions stay as computed in the constructor.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each creation of the surface resets the selection state and starts a new render thread,
		// which is what lets touches work again after a selection.
		initParam();
		canTouch = true;
	}

	public void initParam() {
		flag = true;
		showAnima = false;
		isMoving = false;
		averDegree = 0;
		num = 0;
		index = 0;
		// A new Thread is created each time because a Thread that has finished cannot be started
		// again.
		mainThread = new Thread(this);
		mainThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop stops after the current frame, which is waited for before the surface goes.
		flag = false;
		try {
			// Blocks the UI thread until run() leaves its loop, which can take up to one 50 ms
			// sleep plus a frame; an interrupt ends the wait early and is ignored.
			mainThread.join();
		} catch (InterruptedException e) {
		}
		mainThread = null;
	}

	/**
	 * Frees the three bitmaps and nulls them, after which doDraw skips the dial and overlay
	 * through their null checks. The isRecycled tests let the method be called more than once.
	 */
	public void clear() {
		if (bg != null && !bg.isRecycled()) {
			bg.recycle();
			bg = null;
		}
		if (menuMap != null && !menuMap.isRecycled()) {
			menuMap.recycle();
			menuMap = null;
		}
		if (circle != null && !circle.isRecycled()) {
			circle.recycle();
			circle = null;
		}
		// Asks the VM for a collection so the released bitmap memory can be reclaimed sooner; the
		// VM is free to ignore it.
		System.gc();
	}

	/**
	 * Draws one frame: background, then the dial rotated about the centre, then the unrotated
	 * overlay. Any exception is swallowed, so a failed frame is simply skipped.
	 */
	public void doDraw(Canvas canvas) {
		try {
			if (surfaceHolder != null) {
				canvas.drawBitmap(bg, 0, 0, paint);
				canvas.save();
				// On a tap, the frames with num 0, 1 and 2 each add averDegree, and the fourth
				// frame finds num 3, sets 4 and sends index. A 90-degree turn goes 30, 30, 30 and
				// then reports.
				if (num == 3) {// 保证一个图形间的旋转是勾速旋转
					num++;
					activity.menuHandler.sendEmptyMessage(index);
				}
				if (showAnima && num < 3 && !isMoving) {
					num++;
					degrees = degrees + averDegree;
				}
				// After a swipe, degrees already holds its final value, so num jumps to 3 and the
				// report goes out on the next frame; the num != 4 test keeps it from being sent
				// twice.
				if (showAnima && isMoving && num != 4) {// 保证一个图形间的旋转是勾速旋转
					num = 3;
				}
				// The save before the rotation and the restore after the dial confine the rotation
				// to the dial, so the overlay is drawn unrotated. If circle is null, restore is
				// skipped and the overlay is drawn rotated.
				canvas.rotate(degrees, x_center, y_center);
				if (circle != null) {
					canvas.drawBitmap(circle, x, y, paint);
					canvas.restore();
				}
				if (menuMap != null) {
					canvas.drawBitmap(menuMap, x, y, paint);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void run() {
		Canvas canvas = null;
		while (flag) {
			try {
				canvas = surfaceHolder.lockCanvas(null);
				// The holder lock is held through the draw and the 50 ms sleep, so frames come at
				// most about 20 times a second; finally posts the canvas even when drawing threw.
				synchronized (surfaceHolder) {
					doDraw(canvas);
					Thread.sleep(50);
				}
			} catch (Exception e) {
			} finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	private CircleMenu menu;

	/**
	 * Always returns true so the view keeps receiving the move and up events of a gesture. Touches
	 * count only after the surface exists and while no selection is animating.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canTouch && !showAnima) {
			boolean moving = false;// 是否滑动
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startx = event.getX();
				starty = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {// 滑动时的旋转
				endx = event.getX();
				endy = event.getY();
				// Moves outside the dial are dropped without updating the start point, so the next
				// counted step is measured from the last accepted point.
				if (!menu.isInCircle(endx, endy)) {// 判断是否处于圆盘内
					return true;
				}
				// The quadrant of the end point around the screen centre and the signs of the x
				// and y change set isShun. When both tests in a pair hold, the second one wins.
				// Top-right with dx +5 and dy +2 gives true; dx +5 and dy -3 leaves isShun as it
				// was. A point exactly on a centre line matches no quadrant.
				if (endx > FusionField.screenW / 2
						&& endy < FusionField.screenH / 2) {
					if (isShun) {
						if (endx - startx < 0 || endy - starty < 0) {
							isShun = false;
						}
						if (endx - startx > 0 || endy - starty > 0) {
							isShun = true;
						}
					} else {
						if (endx - startx > 0 || endy - starty > 0) {
							isShun = true;
						}
						if (endx - startx < 0 || endy - starty < 0) {
							isShun = false;
						}
					}
				} else if (endx < FusionField.screenW / 2
						&& endy < FusionField.screenH / 2) {
					if (isShun) {
						if (endx - startx < 0 || endy - starty > 0) {
							isShun = false;
						}
						if (endx - startx > 0 || endy - starty < 0) {
							isShun = true;
						}
					} else {
						if (endx - startx > 0 || endy - starty < 0) {
							isShun = true;
						}
						if (endx - startx < 0 || endy - starty > 0) {
							isShun = false;
						}
					}
				} else if (endx < FusionField.screenW / 2
						&& endy > FusionField.screenH / 2) {
					if (isShun) {
						if (endx - startx > 0 || endy - starty > 0) {
							isShun = false;
						}
						if (endx - startx < 0 || endy - starty < 0) {
							isShun = true;
						}
					} else {
						if (endx - startx < 0 || endy - starty < 0) {
							isShun = true;
						}
						if (endx - startx > 0 || endy - starty > 0) {
							isShun = false;
						}
					}
				} else if (endx > FusionField.screenW / 2
						&& endy > FusionField.screenH / 2) {
					if (isShun) {
						if (endx - startx > 0 || endy - starty < 0) {
							isShun = false;
						}
						if (endx - startx < 0 || endy - starty > 0) {
							isShun = true;
						}
					} else {
						if (endx - startx < 0 || endy - starty > 0) {
							isShun = true;
						}
						if (endx - startx > 0 || endy - starty < 0) {
							isShun = false;
						}
					}
				}
				double degree1, degree2, degree;
				float k1, k2;
				// Slopes of the start and end points seen from the screen centre, with y flipped
				// so up is positive. atan of their absolute values gives each point's angle from
				// the horizontal axis, between 0 and 90 degrees.
				k1 = (FusionField.screenH / 2 - starty)
						/ (startx - FusionField.screenW / 2);// 起点斜率
				k2 = (FusionField.screenH / 2 - endy)
						/ (endx - FusionField.screenW / 2);// 终点斜率
				degree1 = Math.atan(Math.abs(k1));
				degree2 = Math.atan(Math.abs(k2));
				// Opposite slope signs mean neighbouring quadrants. Across the vertical axis the
				// swept angle is 180 minus both angles; across the horizontal axis it is their
				// sum. Start (cx+100, cy-100) and end (cx+100, cy+100) give 45 + 45 = 90 degrees.
				if (k1 * k2 < 0) {// 起点与终点斜率异号
					if ((startx - FusionField.screenW / 2)
							* (endx - FusionField.screenW / 2) < 0) {
						degree = Math.PI - degree1 - degree2;
					} else {
						degree = degree1 + degree2;
					}
					// Steps of one degree or less are not applied and leave the start point
					// unchanged, so a slow drag accumulates until it passes the threshold.
					if (degree / Math.PI * 180 > 1) {
						moving = true;
						if (isShun) {
							degrees = degrees + (float) (degree / Math.PI * 180);
						} else {
							degrees = degrees - (float) (degree / Math.PI * 180);
						}
					}
				} else {
					// With the same slope sign the difference of the two angles is used; a start
					// at 45 and an end at 60 degrees gives a 15-degree step.
					degree = Math.abs(degree1 - degree2);
					if (degree / Math.PI * 180 > 1) {
						moving = true;
						if (isShun) {
							degrees = degrees + (float) (degree / Math.PI * 180);
						} else {
							degrees = degrees - (float) (degree / Math.PI * 180);
						}
					}
				}
				// A counted step plays a sound and marks the gesture as a swipe, so the lift takes
				// the swipe path instead of the tap test. The end point then becomes the new
				// start.
				if (moving) {
					LogicFace.soundplayer.Play("single");
					isMoving = true;
					startx = endx;
					starty = endy;
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!isMoving) {// 不是通过滑动
					// Uses the down point, which is still the start point because no step was
					// counted. When check returns -1, nothing changes and touches stay enabled.
					index = menu.check(startx, starty);// 判断手指抬起的位置是否在某个扇形区域内
					if (index != -1) {
						showAnima = true;
						// The total turn from curIndex to index is spread over three frames. When
						// it is 0, as when tapping the current item, no sound plays, but showAnima
						// is still set and the item is reported without turning.
						averDegree = menu.getRotateDegree(index, curIndex) / 3.0f;
						if (averDegree != 0.0) {
							curIndex = index;
							LogicFace.soundplayer.Play("three");
						}
					}
				} else {
					// The angle from menu.getDegree replaces degrees, and doDraw reports on its
					// next frames. A result of 0 reuses curIndex as the chosen item; any other
					// result is mapped to an item by getIndex.
					float v = menu.getDegree(degrees);
					showAnima = true;
					degrees = v;
					if (degrees != 0) {
						index = menu.getIndex(degrees);
						curIndex = index;
					} else {
						index = curIndex;
					}
				}
			}
		}
		return true;
	}

}

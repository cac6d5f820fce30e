/*
 * Drives two overlay bars on a CircleActivity, one for a search keyword and one for changing
 * location, each faded in over a translucent background while the city bar is hidden. A location
 * entered by button, Enter key or history tap is moved into LogicFace.addressList through
 * GetAddressLogic.resetList, and the history adapter is refreshed. A progress dialog is then shown
 * and an address request is sent, and msgHandler later shows the result or an error toast. A
 * search keyword is saved to history and forwarded to SearchListActivity under "key". Closing a
 * bar goes through hideBarHandler after a short delay, with what 1 for the location bar and 2 for
 * the search bar.
 */
package com.milelio.chuxingzhushou.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.adapter.HistoryAdapter;
import com.milelio.chuxingzhushou.bean.AddressBean;
import com.milelio.chuxingzhushou.bean.MyTextView;
import com.milelio.chuxingzhushou.logic.GetAddressLogic;
import com.milelio.chuxingzhushou.logic.HistoryLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.tools.DialogUtil;
import com.milelio.chuxingzhushou.tools.IntentUtils;
import com.milelio.chuxingzhushou.tools.Tools;

public class AnimationBar implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	private RelativeLayout relativeLayout_search; 
	private EditText editText_search;// 查找输入框
   
    private RelativeLayout linearLayout_citybar;
    
    private ImageButton locationButton; 
    private EditText editText_location;
   
    private RelativeLayout bgToumingRelativeLayout;
    
    private RelativeLayout relativeLayout_change;
    private MyTextView address;
    private ListView addressListView;
    private HistoryAdapter historyAdapter;
    /**
     * 查找按钮
     */
    private ImageButton searchButton;
    
	private CircleActivity ca;
	
	/**
	 * A single Toast is reused; each message cancels it before setting new text, so a new tip
	 * replaces the one on screen instead of queuing behind it.
	 */
	private Toast toast;
	
	/**
	 * 查找框是否显示
	 */
	public boolean isSearchShow;
	
	/**
	 * 改变位置框是否显示
	 */
	public boolean isLocationChangeShow;
	
	public float oldPosition;
	
	public AnimationBar(CircleActivity ct){
		ca = ct;
		
		initView(ct);
		// This bar's msgHandler is registered here and registered again before every address
		// request, so it is the registered handler whenever a request is sent.
		GetAddressLogic.getInstance().registerHandler(msgHandler);
		toast = Toast.makeText(ca, "", Toast.LENGTH_LONG);
	}
	
	public void initView(CircleActivity ct){
		editText_search = (EditText)ct.findViewById(R.id.edittext_search);
		editText_search.setOnKeyListener(onKeySearch);// 注册回车事件处理代码
		relativeLayout_search = (RelativeLayout)ct.findViewById(R.id.relative_search);
		
		linearLayout_citybar = (RelativeLayout)ct.findViewById(R.id.linearlayout_citybar);
        
        locationButton = (ImageButton)ct.findViewById(R.id.imagebutton_location);
        editText_location = (EditText)ct.findViewById(R.id.edittext_location);
        editText_location.setOnKeyListener(onKeyLocation);
        locationButton.setOnClickListener(this);
        
        searchButton = (ImageButton)ct.findViewById(R.id.imagebutton_search);
        searchButton.setOnClickListener(this);
		
        relativeLayout_search = (RelativeLayout)ct.findViewById(R.id.relative_search);
        bgToumingRelativeLayout = (RelativeLayout)ct.findViewById(R.id.bg_touming);
        bgToumingRelativeLayout.setOnClickListener(this);
        
        relativeLayout_change = (RelativeLayout)ct.findViewById(R.id.relative_change);
        address = (MyTextView) ct.findViewById(R.id.address);
        // "milelio" is a marker meaning no address has been shown yet; checkGPS compares against
        // this exact text.
        address.setText("milelio");
        LogicFace.setTextView(address);
        addressListView = (ListView) ct.findViewById(R.id.list_record);
        // The adapter starts on LogicFace.addressList; after each resetList the code calls setList
        // with LogicFace.addressList again, so the adapter shows whatever list that field then
        // holds.
        historyAdapter = new HistoryAdapter(ca, LogicFace.addressList);
    	addressListView.setAdapter(historyAdapter);
    	addressListView.setOnItemClickListener(this);
    	addressListView.setOnItemLongClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the background closes only the search bar; while the location bar is open it
		// plays the sound and nothing else. The 300 ms delay lets the keyboard hide before the bar
		// fades.
		case R.id.bg_touming:
			LogicFace.soundplayer.Play("single");
			if(isSearchShow){
				isSearchShow = false;
				Tools.hideKeyboard();
				hideBarHandler.sendEmptyMessageDelayed(2, 300);
			}
			break;
		case R.id.imagebutton_location:
			LogicFace.soundplayer.Play("single");
			String locationString = editText_location.getText().toString();
			// Empty text asks LogicFace to redo location info instead of sending a typed address.
			// In both cases the bar closes 200 ms later.
			if("".equals(locationString)){
				LogicFace.initLocationInfo(ca);
			}else{
				// 修改historyList后重新刷新适配器
				GetAddressLogic.getInstance().resetList(locationString);
				historyAdapter.setList(LogicFace.addressList);
				historyAdapter.notifyDataSetChanged();
				GetAddressLogic.getInstance().registerHandler(msgHandler);
				GetAddressLogic.getInstance().initProgressDialog(ca);
				GetAddressLogic.getInstance().sendGetAddressRequest(locationString);
			}
			
			Tools.hideKeyboard();
			hideBarHandler.sendEmptyMessageDelayed(1, 200);
			break;
		case R.id.imagebutton_search:
			LogicFace.soundplayer.Play("single");
			String keyString = editText_search.getText().toString();
			// Both branches close the bar; only a non-empty keyword is saved and opens the result
			// page.
			if("".equals(keyString)){
				hideSearchBar();
			}else{
				hideSearchBar();
				HistoryLogic.getInstance().addHistory(keyString);
				IntentUtils.pageForwardWithParameter(ca, SearchListActivity.class, "key", keyString);
			}
			break;
		default:
			break;
		}
	}
	
	public void showLocationBar(){
		isLocationChangeShow = true;
		// One animation instance is set on both the background and the bar, so the two fade in
		// together. The views are made visible last, after the text is cleared and the keyboard is
		// requested.
		Animation fadeShow = AnimationUtils.loadAnimation(ca, R.anim.fade_show);
    	bgToumingRelativeLayout.clearAnimation();
		bgToumingRelativeLayout.setAnimation(fadeShow);
		relativeLayout_change.clearAnimation();
		relativeLayout_change.setAnimation(fadeShow);
    	linearLayout_citybar.setVisibility(View.INVISIBLE);
		editText_location.setText("");//清空输入条
		//把焦点定位到查找输入框并且弹出输入法。
		editText_location.requestFocus();
		Tools.showKeyboard();
		bgToumingRelativeLayout.setVisibility(View.VISIBLE);
		relativeLayout_change.setVisibility(View.VISIBLE);
	}
	
	public void showSearchBar(){
		isSearchShow = true;
		Animation fadeShow = AnimationUtils.loadAnimation(ca, R.anim.fade_show);
    	bgToumingRelativeLayout.clearAnimation();
		bgToumingRelativeLayout.setAnimation(fadeShow);
		relativeLayout_search.clearAnimation();
		relativeLayout_search.setAnimation(fadeShow);
		linearLayout_citybar.setVisibility(View.INVISIBLE);
		editText_search.setText("");//清空查找条
		//把焦点定位到查找输入框并且弹出输入法。
		editText_search.requestFocus();
		Tools.showKeyboard();
		bgToumingRelativeLayout.setVisibility(View.VISIBLE);
		relativeLayout_search.setVisibility(View.VISIBLE);
	}

	
	public Handler hideBarHandler = new Handler(){
		// Any what other than 1 or 2 hides nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hideLocationBar();
				break;
			case 2:
				hideSearchBar();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	public void hideSearchBar(){
		Tools.hideKeyboard();
		hideView(relativeLayout_search);
    	hideView(bgToumingRelativeLayout);
		//让cityBar显示出来
    	linearLayout_citybar.setVisibility(View.VISIBLE);
    	isSearchShow = false;
	}
	
	/**
	 * The view is set to GONE at once, and the listener sets it to INVISIBLE when the fade-out
	 * ends. The animation is loaded fresh on each call, so the listener closes over the view
	 * passed in.
	 */
	private void hideView(final View view){
		view.clearAnimation();
		Animation fadeHide = AnimationUtils.loadAnimation(ca, R.anim.fade_hide);
		view.setAnimation(fadeHide);
		fadeHide.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
			}
		});
		
		view.setVisibility(View.GONE);
	}
	
	public void hideLocationBar(){
		Tools.hideKeyboard();
		hideView(relativeLayout_change);
    	hideView(bgToumingRelativeLayout);
    	//让cityBar显示出来
    	linearLayout_citybar.setVisibility(View.VISIBLE);
    	isLocationChangeShow = false;
	}
	
	/**
	 * Acts only while the marker text is still shown, so an address that was already displayed is
	 * never overwritten here. The text changes only if initLocationInfo left a non-null address in
	 * LogicFace.addressBean.
	 */
	public void checkGPS(){
		if("milelio".equals(address.getText().toString())){
			LogicFace.initLocationInfo(ca);
			if (LogicFace.addressBean.address != null) {
				address.setText(LogicFace.addressBean.address);
			}
		}
	}
	
	/**
	 * 为listview添加事件处理代码
	 * 
	 * @param parent
	 *            表示当前的listview
	 * @param view
	 *            表示选定的条项
	 * @param position
	 *            表示条项逻辑的位置
	 * @param id
	 *            表示条项物理的位置
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 修改historyList后重新刷新适配器
		String keyString = LogicFace.addressList.get(position);
		// The keyword is read from addressList before resetList rewrites that list, so it is the
		// entry the user tapped even if positions then shift.
		GetAddressLogic.getInstance().resetList(keyString);
		historyAdapter.setList(LogicFace.addressList);
		historyAdapter.notifyDataSetChanged();
		GetAddressLogic.getInstance().registerHandler(msgHandler);
		GetAddressLogic.getInstance().initProgressDialog(ca);
		GetAddressLogic.getInstance().sendGetAddressRequest(keyString);
		Tools.hideKeyboard();
		hideBarHandler.sendEmptyMessageDelayed(1, 200);
	}
	
	/**
	 * Returning true consumes the long press, so onItemClick does not also fire and start a
	 * request for the entry offered for deletion.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DialogUtil.deleteListDialog(ca, LogicFace.addressList.get(position));
		return true;
	}
	
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Object object = msg.obj;
			switch (what) {
			case 0:
				// Message 0 only redraws the history list from LogicFace.addressList, and sends no
				// request.
				historyAdapter.setList(LogicFace.addressList);
				historyAdapter.notifyDataSetChanged();
				break;
			case 300:
				AddressBean tempAddressBean = GetAddressLogic.getInstance().parseAddress(
						object);
				// A reply that parses to null, or to a bean without an address, keeps the previous
				// addressBean and text. The nolocation toast appears only while CircleActivity is
				// the current activity.
				if (tempAddressBean == null
						|| tempAddressBean.address == null) {
					
					if (LogicFace.currentActivity instanceof CircleActivity) {
						toast.cancel();
						toast.setText(R.string.nolocation);
						toast.show();
					}
				} else {
					// A good address clears isResetShown, so the next reset error shows the
					// connection-reset tip again.
					LogicFace.isResetShown = false;
					LogicFace.addressBean = tempAddressBean;
					address.setText(LogicFace.addressBean.address);
				}
				break;
			// Both 500 and 520 carry an error text in obj, and their toasts show only while
			// CircleActivity is current. Text containing "reset" takes the reset branch; any other
			// text shows timeout_tip.
			case 500:
			case 520:
				if (LogicFace.currentActivity instanceof CircleActivity){
					String errorString = (String)object;
					// On a "reset" error, the first one shows connection_reset and sets isResetShown.
					// Later ones show trylater until a successful address clears the flag.
					if(errorString.indexOf("reset")!=-1){
						if(LogicFace.isResetShown){
							toast.cancel();
							toast.setText(R.string.trylater);
							toast.show();
						}else{
							toast.cancel();
							toast.setText(R.string.connection_reset);
							toast.show();
							LogicFace.isResetShown = true;
						}
					}else{
						toast.cancel();
						toast.setText(R.string.timeout_tip);
						toast.show();
					}
				}
				break;
			default:
				break;
			}
			// This runs for every message, including 0 and unknown codes, so the dialog from
			// initProgressDialog is closed once any reply arrives.
			GetAddressLogic.getInstance().closeProgressDialog();
			super.handleMessage(msg);
		};
	};
	
	/**
	 * 定义回车的键盘事件处理代码
	 */
	View.OnKeyListener onKeyLocation = new View.OnKeyListener() {
		// Only the release of Enter is handled, and returning true consumes it; other keys return
		// false so the EditText still processes them. The steps match the location button:
		// re-locate on empty text, otherwise update history and request the address, then close
		// the bar after 200 ms.
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 处理事件
			if (event.getAction() == KeyEvent.ACTION_UP
					&& keyCode == KeyEvent.KEYCODE_ENTER) {
				LogicFace.soundplayer.Play("single");
				String keyString = editText_location.getText().toString();
				
				if("".equals(keyString)){
					LogicFace.initLocationInfo(ca);
				}else{
					// 修改historyList后重新刷新适配器
					GetAddressLogic.getInstance().resetList(keyString);
					historyAdapter.setList(LogicFace.addressList);
					historyAdapter.notifyDataSetChanged();
					GetAddressLogic.getInstance().registerHandler(msgHandler);
					GetAddressLogic.getInstance().initProgressDialog(ca);
					GetAddressLogic.getInstance().sendGetAddressRequest(keyString);
				}
				Tools.hideKeyboard();
				hideBarHandler.sendEmptyMessageDelayed(1, 200);
				return true;
			}
			return false;
		}
	};

	/**
	 * 定义回车的键盘事件处理代码
	 */
	View.OnKeyListener onKeySearch = new View.OnKeyListener() {
		// Matches the search button's steps on the release of Enter: the bar always closes, and a
		// non-empty keyword is saved to history and opens SearchListActivity.
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 处理事件
			if (event.getAction() == KeyEvent.ACTION_UP
					&& keyCode == KeyEvent.KEYCODE_ENTER) {
				LogicFace.soundplayer.Play("single");
				String keyString = editText_search.getText().toString();
				if("".equals(keyString)){
					hideSearchBar();
				}else{
					hideSearchBar();
					HistoryLogic.getInstance().addHistory(keyString);
					IntentUtils.pageForwardWithParameter(ca, SearchListActivity.class, "key", keyString);
				}
				return true;
			}
			return false;
		}
	};
}

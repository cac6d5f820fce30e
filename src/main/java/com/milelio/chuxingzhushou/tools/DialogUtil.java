/*
 * Builds and shows dialogs on the given activity; the three confirm dialogs carry the tip title,
 * and their negative buttons only dismiss. The exit dialog releases the shared sound player before
 * finishing the activity. The delete dialog chooses the history, favourite or address store by the
 * calling activity's class and deletes one entry or all of them.
 */
package com.milelio.chuxingzhushou.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.activity.FavoriteActivity;
import com.milelio.chuxingzhushou.activity.HisToryActivity;
import com.milelio.chuxingzhushou.logic.FavoriteLogic;
import com.milelio.chuxingzhushou.logic.GetAddressLogic;
import com.milelio.chuxingzhushou.logic.HistoryLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;

/**
 * 对话框
 */
public class DialogUtil {

	/**
	 * 退出确认
	 */
	public static void backDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.tip).setMessage(R.string.logoff)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Skipped when the player is already gone, so finish still runs and
						// release is never called on null.
						if (LogicFace.soundplayer != null) {
							LogicFace.soundplayer.ReleaseSrc();
							// Cleared so later null checks on LogicFace.soundplayer see the player
							// as released.
							LogicFace.soundplayer = null;
						}
						activity.finish();
					}
				}).setNegativeButton(R.string.no, null).show();
	}

	/**
	 * 提示框，可转到网络设置
	 */
	public static void networkConfirmDialogDismiss(final Activity activity, int resId) {
		new AlertDialog.Builder(activity).setTitle(R.string.tip).setMessage(resId)
				.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens the system wireless settings screen; nothing here checks the
						// network again afterwards.
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton(R.string.btn_cancle, null).show();
	}

	/**
	 * 拨打电话确认
	 */
	public static void confirmDialogTel(final Activity activity, String msg, final String tel) {
		new AlertDialog.Builder(activity).setTitle(R.string.tip).setMessage(msg)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL starts the call at once rather than opening the dialer, so
						// this dialog is the confirmation step; tel "110" becomes the URI tel:110.
						activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
					}
				}).setNegativeButton(R.string.no, null).show();
	}

	/**
	 * 长按列表项：删除这一条或全部。列表按调用的页面选：搜索记录、收藏（text为id）、首页的地址记录
	 */
	public static void deleteListDialog(final Activity activity, final String text) {
		new AlertDialog.Builder(activity).setItems(R.array.select_dialog_items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Item 1 of select_dialog_items means delete all; any other index, such as
						// 0, deletes only the entry given by text.
						boolean all = which == 1;
						// Chosen by the activity's class; an activity of none of these three types
						// deletes nothing.
						if (activity instanceof HisToryActivity) {
							if (all) {
								HistoryLogic.getInstance().deleteAll();
							} else {
								HistoryLogic.getInstance().delete(text);
							}
						} else if (activity instanceof FavoriteActivity) {
							if (all) {
								FavoriteLogic.getInstance().deleteAll();
							} else {
								// For favourites, text is the entry's id rather than its shown
								// name.
								FavoriteLogic.getInstance().delete(text);
							}
						} else if (activity instanceof CircleActivity) {
							if (all) {
								GetAddressLogic.getInstance().deleteAll();
							} else {
								GetAddressLogic.getInstance().delete(text);
							}
						}
					}
				}).show();
	}
}

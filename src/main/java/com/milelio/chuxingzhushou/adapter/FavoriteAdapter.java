/*
 * Supplies the rows of a list view in which position 0 is a header and every later position shows
 * the data element one index lower, so the count is the data size plus one. Each item row takes
 * its left or right layout from its index parity, picks a background and arrow from a three-by-two
 * cycle, and fills its text from the ListItem. The static flags shouldShow, isShowed and
 * isDetailShow are shared by all instances and steer the animations. Raising shouldShow makes rows
 * slide in from alternating screen edges, and clearing it makes them slide out. The first even row
 * to finish sliding out while isDetailShow is false sends message 600 through the handler. The
 * header slides in or out by comparing shouldShow with the per-instance isHeadShow, which is
 * updated only when a header animation ends.
 */
package com.milelio.chuxingzhushou.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.tools.Tools;

import java.util.ArrayList;

/**
 * 搜索列表界面的Adapter
 */
public class FavoriteAdapter extends BaseAdapter {
	/**
	 * Static and shared by every instance: shouldShow picks slide-in over slide-out for rows and
	 * header, and isShowed turns true once an even row finishes sliding in, after which
	 * startAnimation starts no further slide-ins.
	 */
	public static boolean shouldShow = false;
	/**
	 * Guards the handler message sent when an even row finishes sliding out, so it is sent once
	 * until this flag is set false again.
	 */
	public static boolean isDetailShow = false;
	public static boolean isShowed = false;
	/**
	 * Per-instance flag, changed only in the header animation end callbacks.
	 */
	private boolean isHeadShow = false;// ListHeader标记
	private ArrayList<ListItem> data = new ArrayList<ListItem>();
	private Handler handler;
	private LayoutInflater mInflater;

	/**
	 * Clears the static isShowed so that rows bound through a new adapter can slide in again; the
	 * list is kept by reference, not copied.
	 */
	public FavoriteAdapter(Context mContext, ArrayList<ListItem> value,
			Handler handler) {
		this.mInflater = LayoutInflater.from(mContext);
		this.data = value;
		this.handler = handler;
		isShowed = false;
	}

	/**
	 * Swaps the backing list reference; nothing here asks the list view to redraw.
	 */
	public void setList(ArrayList<ListItem> list) {
		this.data = list;
	}

	public ArrayList<ListItem> getList() {
		return data;
	}

	@Override
	public int getCount() {
		// One extra slot for the header row, so 3 items give a count of 4.
		return data.size() + 1;
	}

	@Override
	public ListItem getItem(int position) {
		// Shifted by one for the header: position 1 returns data[0], and position 0 would ask for
		// index -1.
		return data.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// The raw adapter position, header slot included.
		return position;
	}

	ViewHolder holder;
	/**
	 * Item of the row most recently bound in getView, handed to startAnimation.
	 */
	ListItem listItem;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The header is inflated fresh on every call and never recycled, so whether it is showing
		// lives only in isHeadShow.
		if (position == 0) {
			final RelativeLayout listHeader = (RelativeLayout) mInflater
					.inflate(R.layout.listheader, null);
			convertView = listHeader;
			// Slides the header in when asked and not yet marked shown, unless a row slide-in has
			// already completed (isShowed); slides it out when hiding and it is marked shown.
			if (shouldShow && !isHeadShow) {
				if (!isShowed)
					showListHeader(listHeader);
			} else if (!shouldShow && isHeadShow) {
				hideListHeader(listHeader);
			}
		} else {
			// Index into data once the header slot is removed.
			final int i_position = position - 1;
			listItem = data.get(i_position);
			ViewHolder holder;
			// With no recycled view, the layout is chosen by parity: even indexes use the left
			// layout and odd indexes the right.
			if (convertView == null) {
				holder = new ViewHolder();
				if (i_position % 2 == 0) {
					convertView = mInflater.inflate(
							R.layout.searchlist_leftitem, null);
				} else {
					convertView = mInflater.inflate(
							R.layout.searchlist_rightitem, null);
				}
				holder.relativeLayout_in = (RelativeLayout) convertView
						.findViewById(R.id.layout_in);
				holder.imageView_arrow = (ImageView) convertView
						.findViewById(R.id.imageView_arrow);
				holder.relativeLayout_listitem = (RelativeLayout) convertView
						.findViewById(R.id.relativelayout_listitem);

				holder.textView_name = (TextView) convertView
						.findViewById(R.id.name);
				holder.textView_address_qu = (TextView) convertView
						.findViewById(R.id.textview_address_qu);
				holder.textView_address_lu = (TextView) convertView
						.findViewById(R.id.textview_address_lu);
				holder.textView_distance = (TextView) convertView
						.findViewById(R.id.distance);
				holder.textView_direction = (TextView) convertView
						.findViewById(R.id.direction);
				holder.imageView_mark = (ImageView) convertView
						.findViewById(R.id.imageView_mark);

				// Background cycles over three cells by index mod 3, and the arrow variant follows
				// the row side; index 4 gives cell_icon_2 with cell_a_2_1, and index 5 gives
				// cell_icon_3 with cell_a_3_2.
				if (i_position % 3 == 0) {
					holder.relativeLayout_in
							.setBackgroundResource(R.drawable.cell_icon_1);
					if (i_position % 2 == 0) {
						holder.imageView_arrow
								.setImageResource(R.drawable.cell_a_1_1);
					} else {
						holder.imageView_arrow
								.setImageResource(R.drawable.cell_a_1_2);
					}
				} else if (i_position % 3 == 1) {
					holder.relativeLayout_in
							.setBackgroundResource(R.drawable.cell_icon_2);
					if (i_position % 2 == 0) {
						holder.imageView_arrow
								.setImageResource(R.drawable.cell_a_2_1);
					} else {
						holder.imageView_arrow
								.setImageResource(R.drawable.cell_a_2_2);
					}
				} else if (i_position % 3 == 2) {
					holder.relativeLayout_in
							.setBackgroundResource(R.drawable.cell_icon_3);
					if (i_position % 2 == 0) {
						holder.imageView_arrow
								.setImageResource(R.drawable.cell_a_3_1);
					} else {
						holder.imageView_arrow
								.setImageResource(R.drawable.cell_a_3_2);
					}
				}

				// The mark drawable is fetched by the name "mark" plus the index, e.g. "mark7" for
				// index 7.
				holder.imageView_mark.setImageResource(Tools
						.getImage("mark" + i_position));

				holder.textView_name.setText(listItem.name);
				holder.textView_address_qu.setText(listItem.address_qu);
				holder.textView_address_lu.setText(listItem.address_lu);
				holder.textView_distance.setText(listItem.distance);
				holder.textView_direction.setText(listItem.direction);

				convertView.setTag(holder);
			} else {
				// A recycled view's holder is read with getTag(i_position); when that is null, the
				// recycled view is dropped and the row is built as above, otherwise the view is
				// returned unchanged and only the animation below is applied.
				holder = (ViewHolder) convertView.getTag(i_position);
				if (holder == null) {
					holder = new ViewHolder();
					if (i_position % 2 == 0) {
						convertView = mInflater.inflate(
								R.layout.searchlist_leftitem, null);
					} else {
						convertView = mInflater.inflate(
								R.layout.searchlist_rightitem, null);
					}
					holder.relativeLayout_in = (RelativeLayout) convertView
							.findViewById(R.id.layout_in);
					holder.imageView_arrow = (ImageView) convertView
							.findViewById(R.id.imageView_arrow);
					holder.relativeLayout_listitem = (RelativeLayout) convertView
							.findViewById(R.id.relativelayout_listitem);

					holder.textView_name = (TextView) convertView
							.findViewById(R.id.name);
					holder.textView_address_qu = (TextView) convertView
							.findViewById(R.id.textview_address_qu);
					holder.textView_address_lu = (TextView) convertView
							.findViewById(R.id.textview_address_lu);
					holder.textView_distance = (TextView) convertView
							.findViewById(R.id.distance);
					holder.textView_direction = (TextView) convertView
							.findViewById(R.id.direction);
					holder.imageView_mark = (ImageView) convertView
							.findViewById(R.id.imageView_mark);

					if (i_position % 3 == 0) {
						holder.relativeLayout_in
								.setBackgroundResource(R.drawable.cell_icon_1);
						if (i_position % 2 == 0) {
							holder.imageView_arrow
									.setImageResource(R.drawable.cell_a_1_1);
						} else {
							holder.imageView_arrow
									.setImageResource(R.drawable.cell_a_1_2);
						}
					} else if (i_position % 3 == 1) {
						holder.relativeLayout_in
								.setBackgroundResource(R.drawable.cell_icon_2);
						if (i_position % 2 == 0) {
							holder.imageView_arrow
									.setImageResource(R.drawable.cell_a_2_1);
						} else {
							holder.imageView_arrow
									.setImageResource(R.drawable.cell_a_2_2);
						}
					} else if (i_position % 3 == 2) {
						holder.relativeLayout_in
								.setBackgroundResource(R.drawable.cell_icon_3);
						if (i_position % 2 == 0) {
							holder.imageView_arrow
									.setImageResource(R.drawable.cell_a_3_1);
						} else {
							holder.imageView_arrow
									.setImageResource(R.drawable.cell_a_3_2);
						}
					}

					holder.imageView_mark.setImageResource(Tools
							.getImage("mark" + i_position));
					
					holder.textView_name.setText(listItem.name);
					holder.textView_address_qu.setText(listItem.address_qu);
					holder.textView_address_lu.setText(listItem.address_lu);
					holder.textView_distance.setText(listItem.distance);
					holder.textView_direction.setText(listItem.direction);
					convertView.setTag(holder);
				}
			}

			// Applied on every bind, so a row that scrolls back into view goes through the
			// animation rules again.
			startAnimation(i_position, holder, listItem);
		}
		return convertView;
	}

	/**
	 * 开始动画
	 * 
	 * @param position
	 * @param holder
	 * @param tempItem
	 *            void
	 */
	public void startAnimation(int position, ViewHolder holder,
			ListItem tempItem) {
		// While showing, a row slides in only if no even row has completed its slide-in (global
		// isShowed) and this item is not yet marked shown. While hiding, every bound row slides
		// out and its item flag is cleared so it can slide in later.
		if (shouldShow) {
			if (!isShowed && !tempItem.isShowed) {
				holder.relativeLayout_listitem.clearAnimation();
				holder.relativeLayout_listitem
						.setAnimation(getAnimation(position, holder, tempItem));
			}
		} else {
			holder.relativeLayout_listitem.clearAnimation();
			holder.relativeLayout_listitem
					.setAnimation(getAnimation(position, holder, tempItem));
			tempItem.isShowed = false;
		}
	}

	/**
	 * 返回动画
	 * 
	 * @param position
	 * @param holder
	 * @param tempItem
	 * @return TranslateAnimation
	 */
	public TranslateAnimation getAnimation(int position, ViewHolder holder,
			final ListItem tempItem) {
		// Even rows enter from the right edge (x from screenW to 0) and leave to the right, odd
		// rows enter from the left (-screenW) and leave to the left; the y delta stays fixed at
		// the view's top, so motion is horizontal only.
		TranslateAnimation ta = null;

		if (position % 2 == 0) {
			if (shouldShow) {
				ta = new TranslateAnimation(FusionField.screenW, 0,
						holder.relativeLayout_listitem.getTop(),
						holder.relativeLayout_listitem.getTop());
				ta.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Ending an even slide-in also sets the global isShowed, which stops
						// startAnimation from starting any more slide-ins.
						tempItem.isShowed = true;
						isShowed = true;
					}
				});
			} else {
				ta = new TranslateAnimation(0, FusionField.screenW,
						holder.relativeLayout_listitem.getTop(),
						holder.relativeLayout_listitem.getTop());
				ta.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Only the first even slide-out to end while isDetailShow is false sends
						// message 600 and resets isShowed; later ones do nothing.
						if (!isDetailShow) {
							isDetailShow = true;
							handler.sendEmptyMessage(600);
							isShowed = false;
						}
					}
				});
			}
		} else {
			if (shouldShow) {
				ta = new TranslateAnimation(-FusionField.screenW, 0,
						holder.relativeLayout_listitem.getTop(),
						holder.relativeLayout_listitem.getTop());
				ta.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						// Marking the item at start means a rebind during the slide finds it shown
						// and does not restart it.
						tempItem.isShowed = true;
					}

					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						tempItem.isShowed = true;
					}
				});
			} else {
				ta = new TranslateAnimation(0, -FusionField.screenW,
						holder.relativeLayout_listitem.getTop(),
						holder.relativeLayout_listitem.getTop());
			}
		}
		// fillAfter keeps each row at its end offset after the 300 ms run, so rows that slid out
		// stay off screen.
		ta.setFillAfter(true);
		ta.setDuration(300);
		return ta;
	}

	/**
	 * 显示行列表头部
	 * 
	 * @param listHeader
	 */
	private void showListHeader(final RelativeLayout listHeader) {
		// Moves the header in from the left edge over 300 ms; isHeadShow turns true only at the
		// end, so a header bound again before then starts another slide-in.
		TranslateAnimation moveAnimation = new TranslateAnimation(
				-FusionField.screenW, 0, listHeader.getTop(),
				listHeader.getTop());
		moveAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isHeadShow = true;
				listHeader.clearAnimation();
			}
		});
		moveAnimation.setDuration(300);
		listHeader.clearAnimation();
		listHeader.setAnimation(moveAnimation);
	}

	/**
	 * 隐藏行列表头部
	 * 
	 * @param listHeader
	 */
	private void hideListHeader(final RelativeLayout listHeader) {
		// Moves the header out to the left over 300 ms and clears isHeadShow when done.
		TranslateAnimation moveAnimation = new TranslateAnimation(0,
				-FusionField.screenW, listHeader.getTop(), listHeader.getTop());
		moveAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isHeadShow = false;
				listHeader.clearAnimation();
			}
		});
		moveAnimation.setDuration(300);
		listHeader.clearAnimation();
		listHeader.setAnimation(moveAnimation);
	}

	/**
	 * Caches a row's child views so each lookup runs once per inflated view.
	 */
	private class ViewHolder {
		RelativeLayout relativeLayout_listitem;
		TextView textView_name;
		TextView textView_distance;
		TextView textView_direction;
		TextView textView_address_lu;
		TextView textView_address_qu;
		RelativeLayout relativeLayout_in;
		ImageView imageView_arrow;
		ImageView imageView_mark;
	}
}

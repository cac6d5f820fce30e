package com.milelio.chuxingzhushou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.bean.AddressBean;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.GetAddressLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class LocationTest {

	@Before
	public void setUp() {
		TestSupport.server();
		LogicFace.addressBean = new AddressBean();
	}

	private static String shown(CircleActivity home) {
		return ((TextView) home.findViewById(R.id.address)).getText().toString();
	}

	/** Types an address into the location bar and sends it; waits for the reply. */
	private static void changeTo(CircleActivity home, String text) {
		home.findViewById(R.id.change).performClick();
		((EditText) home.findViewById(R.id.edittext_location)).setText(text);
		ShadowToast.reset();
		String before = LogicFace.addressBean.address;
		home.findViewById(R.id.imagebutton_location).performClick();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0 || LogicFace.addressBean.address != before);
	}

	@Test
	public void deviceLocationIsLookedUpAndShownOnHome() {
		TestSupport.deviceAt(39.9056, 116.3977);
		CircleActivity home = TestSupport.startHome();
		TestSupport.waitFor(() -> LogicFace.addressBean.address != null);
		assertEquals("北京市东城区天安门广场", shown(home));
		assertEquals(39.9056, LogicFace.addressBean.latitude, 1e-9);
		assertEquals(116.3977, LogicFace.addressBean.longitude, 1e-9);
	}

	@Test
	public void withoutLocationTheUserIsToldAndALaterFixIsUsed() {
		CircleActivity home = TestSupport.startHome();
		assertEquals(home.getString(R.string.gps_error), ShadowToast.getTextOfLatestToast());
		assertEquals("milelio", shown(home));
		TestSupport.deviceAt(39.9150, 116.4100);
		TestSupport.waitFor(() -> LogicFace.addressBean.address != null);
		assertEquals("北京市东城区王府井大街", shown(home));
	}

	@Test
	public void typedAddressIsShownKeptFirstAcrossRestartAndTappedAgain() {
		CircleActivity home = TestSupport.startHome();
		changeTo(home, "王府井");
		assertEquals("北京市东城区王府井大街", shown(home));
		assertEquals(39.9149, LogicFace.addressBean.latitude, 1e-9);
		changeTo(home, "三里屯");
		changeTo(home, "王府井");
		assertEquals(Arrays.asList("王府井", "三里屯"), LogicFace.addressList);

		home = TestSupport.startHome(); // a new process reads the list back
		assertEquals(Arrays.asList("王府井", "三里屯"), LogicFace.addressList);
		home.findViewById(R.id.change).performClick();
		shadowOf((ListView) home.findViewById(R.id.list_record)).performItemClick(1);
		TestSupport.waitFor(() -> "北京市朝阳区三里屯路".equals(LogicFace.addressBean.address));
		assertEquals("北京市朝阳区三里屯路", shown(home));
		assertEquals(Arrays.asList("三里屯", "王府井"), LogicFace.addressList);
	}

	@Test
	public void longPressDeletesAKeptAddressThenAll() {
		CircleActivity home = TestSupport.startHome();
		GetAddressLogic.getInstance().resetList("三里屯");
		GetAddressLogic.getInstance().resetList("王府井");
		home.findViewById(R.id.change).performClick();
		ListView kept = (ListView) home.findViewById(R.id.list_record);
		HistoryTest.longPressAndChoose(kept, 1, 0);
		assertEquals(Arrays.asList("王府井"), LogicFace.addressList);
		assertEquals(1, kept.getAdapter().getCount());
		TestSupport.startHome(); // a new process reads the list back
		assertEquals(Arrays.asList("王府井"), LogicFace.addressList);
		HistoryTest.longPressAndChoose((ListView) LogicFace.currentActivity.findViewById(R.id.list_record), 0, 1);
		assertEquals(0, LogicFace.addressList.size());
		TestSupport.startHome();
		assertEquals(0, LogicFace.addressList.size());
	}

	@Test
	public void unknownAddressShowsNoLocation() {
		CircleActivity home = TestSupport.startHome();
		changeTo(home, "火星基地");
		assertEquals(home.getString(R.string.nolocation), ShadowToast.getTextOfLatestToast());
		assertEquals("milelio", shown(home));
	}

	@Test
	public void serverUnreachableShowsTimeoutTip() {
		CircleActivity home = TestSupport.startHome();
		FusionField.SERVER_URL = "http://127.0.0.1:1";
		changeTo(home, "王府井");
		assertEquals(home.getString(R.string.timeout_tip), ShadowToast.getTextOfLatestToast());
	}
}

package com.zentabex.adsdk;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads identity and network details from the device's TelephonyManager.
 */
public class PhoneInfo {
	private TelephonyManager telephonyManager;
	private String imsi;

	public PhoneInfo(Context context) {

		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}
	 
    public String getPhoneNumber(){
        // May return null or an empty string when the SIM does not hold the number.
        return telephonyManager.getLine1Number(); 
        
        }
	 
	/**
	 * Returns the carrier name derived from the IMSI prefix.
	 */
	public String getCarrierName() {
		// The IMSI is kept in a field, so the last value read stays available after this call.
		imsi = telephonyManager.getSubscriberId();
		// if the imsi is null, return unknown
		if (imsi == null)
			return "unknown IMSI";
		// get the china mobile
		if (imsi.startsWith("46000") || imsi.startsWith("46002"))
			return "中国移动";
		// get the china unicom
		else if (imsi.startsWith("46001"))
			return "中国联通";
		// get the china telecom
		else if (imsi.startsWith("46003"))
			return "中国电信";
		else
			return "未知运营商";
	}

	 
    /**  
	 * TelephonyManager.PHONE_TYPE_NONE      (0) If not available  
	 * TelephonyManager.PHONE_TYPE_GSM       (1) GSM  
	 * TelephonyManager.PHONE_TYPE_CDMA      (2) CDMA  
	 */
	public String getPhoneTypeName() {
		
		// Any phone type other than these three returns "unknown".
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
		return "CDMA";
		else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
		return "GSM";
		else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
		return "NONE";
		else return "unknown";
		
	}

	 
}

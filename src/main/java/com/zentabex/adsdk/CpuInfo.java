/*
 * Reads CPU frequency and identity values for the first core from Linux sysfs and /proc and
 * returns them as trimmed strings. Maximum and minimum come from running cat in a child process,
 * the current frequency and the cpuinfo value from reading files directly; no state is shared.
 */
package com.zentabex.adsdk;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * 获取cpu的相关信息类
 */
public class CpuInfo {

	/**
	 * 获取CPU最大频率（单位KHZ）
	 */
	public static String getMaxCpuFreq() {
		String result;
		try {
			result = "";
			String[] cmd = {
					"/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			ProcessBuilder pb = new ProcessBuilder(cmd);
			Process process = pb.start();
			InputStream in = process.getInputStream();
			byte[] bs = new byte[24];
			while (in.read(bs) != -1) {
				// Each chunk decodes all 24 bytes, so a short read such as "1800000\n" leaves NUL
				// characters from the zeroed buffer, which the final trim strips along with the
				// newline.
				result = result + new String(bs);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Returned only when the process cannot start or its output cannot be read; a cat that
			// fails writes nothing to stdout and gives an empty string.
			result = "N/A";
		}
		return result.trim();
	}

	/**
	 * 获取CPU最小频率（单位KHZ）
	 */
	public static String getMinCpuFreq() {
		String result;
		try {
			result = "";
			String[] cmd = {
					"/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" };
			ProcessBuilder pb = new ProcessBuilder(cmd);
			Process process = pb.start();
			InputStream in = process.getInputStream();
			byte[] bs = new byte[24];
			while (in.read(bs) != -1) {
				result = result + new String(bs);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			result = "N/A";
		}
		return result.trim();
	}

	/**
	 * 获取CPU当前频率（单位KHZ）
	 */
	public static String getCurCpuFreq() {
		String result = "N/A";
		try {
			FileReader fr = new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
			BufferedReader br = new BufferedReader(fr);
			String text = br.readLine();
			br.close();
			// An empty file makes readLine return null, and the exception from trim is not caught
			// by either handler.
			result = text.trim();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 读取 /proc/cpuinfo 第一行冒号后面的值
	 */
	public static String getCpuInfoValue() {
		String[] parts;
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader reader = new BufferedReader(fr);
			String firstLine = reader.readLine();
			reader.close();
			// Splits once on a colon plus whitespace, so "processor\t: 0" gives "0", while a first
			// line with no whitespace after its colon gives null.
			parts = firstLine.split(":\\s+", 2);
			return parts.length > 1 ? parts[1] : null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when opening or reading /proc/cpuinfo fails; callers must handle null, which also
		// comes back when the first line has no colon.
		return null;
	}
}

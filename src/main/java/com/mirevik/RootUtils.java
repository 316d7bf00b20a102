/*
 * Runs commands through a su shell. Each method starts su, writes a short script to its standard
 * input, waits for it to end, and treats exit code 0 as success; any exception leaves the result
 * false. The stream is closed and the process destroyed in finally blocks.
 */
package com.mirevik;

import java.io.DataOutputStream;

public final class RootUtils {
	public static boolean isDeviceRooted() {
		Process process = null;
		DataOutputStream outputStream = null;
		boolean isDeviceRooted = false;
		int suExitValue = -1;

		try {
			process = Runtime.getRuntime().exec("su");
			outputStream = new DataOutputStream(process.getOutputStream());

			// The shell is told to exit at once so waitFor returns; a zero exit code is taken as
			// root being available.
			outputStream.writeBytes("exit\n");
			outputStream.flush();

			suExitValue = process.waitFor();

			isDeviceRooted = suExitValue == 0;
		} catch (Exception exception) {

		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				process.destroy();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		return isDeviceRooted;
	}

	
	public static boolean setPackageEnabled(boolean enabled,
			String packageName, String className) {
		Process process = null;
		DataOutputStream outputStream = null;
		boolean success = false;
		// Chooses the pm subcommand: true gives enable, false gives disable.
		String state = enabled ? "enable" : "disable";

		try {
			process = Runtime.getRuntime().exec("su");
			outputStream = new DataOutputStream(process.getOutputStream());

			// Sets the library path for pm, runs it, then exits; a bare exit returns pm's status.
			// Example: false, p and C write the script line pm disable p/C.
			outputStream
					.writeBytes(String
							.format("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\npm %s %s/%s\nexit\n",
									state, packageName, className));
			outputStream.flush();

			success = process.waitFor() == 0;
		} catch (Exception exception) {

		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				process.destroy();
			} catch (Exception e) {
					}
		}

		return success;
	}
}

/*
 * Formats the current time in Taipei time, compares calendar dates with today or a fixed cutoff,
 * sorts a birth date into an AgeGroup and checks that two timestamps lie within a tolerance.
 * SimpleDateFormat is not thread-safe, so each of the two shared formatters is kept per thread in
 * a ThreadLocal: one is fixed to Asia/Taipei and one uses the device zone. The other methods build
 * their own formatters on each call. Parse failures are caught and turned into a fixed result.
 */
package app.auth;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtils {

	// ==============================
	// Formatter (Thread Safe)
	// ==============================
	public static final DateFormatHolder<SimpleDateFormat> taipeiDateFormat = new DateFormatHolder<>(
			new ThreadLocal<SimpleDateFormat>() {
				@Override
				public SimpleDateFormat initialValue() {
					SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
					return format;
				}
			});

	public static final DateFormatHolder<SimpleDateFormat> defaultDateFormat = new DateFormatHolder<>(
			new ThreadLocal<SimpleDateFormat>() {
				@Override
				public SimpleDateFormat initialValue() {
					return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				}
			});

	public static String formatNow() {
		return formatDate(new Date());
	}

	public static String formatDate(Date date) {
		// Always uses Asia/Taipei, whatever the device zone.
		return taipeiDateFormat.formatters.get().format(date);
	}

	public static String formatDateParts(int year, int month, int day) {
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	/**
	 * True when the date comes after today on the device.
	 */
	public static boolean isFutureDate(int year, int month, int day) {
		// Zero-padded yyyy-MM-dd strings sort in date order for four-digit years, so a result
		// above 0 means strictly after today in the device zone; today itself gives false.
		return formatDateParts(year, month, day).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) > 0;
	}

	/**
	 * Returns false for dates before the fixed cutoff or when parsing fails; the cutoff day itself
	 * passes. SimpleDateFormat is lenient by default, so month 13 rolls into the next year instead
	 * of failing.
	 */
	public static boolean isOnOrAfterCutoff(int year, int month, int day) {
		String getDate = String.format("%04d-%02d-%02d", year, month, day);
		long recvLong;
		long cimcPolicyDate;

		try {
			recvLong = new SimpleDateFormat("yyyy-MM-dd").parse(getDate).getTime();
			cimcPolicyDate = new SimpleDateFormat("yyyy-MM-dd").parse("2005-12-21").getTime();

			if (recvLong < cimcPolicyDate) {
				return false;
			}

		} catch (Exception e) {
			int debugLevel = AppUtils.DEBUG_LEVEL;
			Log.getStackTraceString(e);
			return false;
		}

		return true;
	}

	/**
	 * bootTime, in epoch milliseconds, is taken as today. With condition 20, a birth exactly 20
	 * years earlier is adult, 15 years earlier is underage_close_to_adult, and 10 years earlier is
	 * underage. A birth on or before 1911-01-01 is oldMan, and any exception leaves underage.
	 */
	public static AgeGroup getAgeGroup(int year, int month, int day, long bootTime, int condition) {
		AgeGroup ageGroup = AgeGroup.underage;

		String birthDate = String.format("%04d-%02d-%02d", year, month, day);

		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String[] str = sdf.format(bootTime).split("-");
			int recvLocalYear = Integer.parseInt(str[0]);
			int recvLocalMonth = Integer.parseInt(str[1]);
			int recvLocalDate = Integer.parseInt(str[2]);

			/*取得輸入年齡日期*/
			long recvLong = new SimpleDateFormat("yyyy-MM-dd").parse(birthDate).getTime();
			String getYearDate = String.format("%04d-%02d-%02d", recvLocalYear - 14, recvLocalMonth, recvLocalDate);
			String getYearAdult = String.format("%04d-%02d-%02d", recvLocalYear - condition, recvLocalMonth, recvLocalDate);

			String oldAge = String.format("%04d-%02d-%02d", 1911, 1, 1);

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date localDate = format.parse(getYearDate);
			Date adultDate = format.parse(getYearAdult);
			Date oldDate = format.parse(oldAge);
			long targetDate = localDate.getTime();
			long adultAge = adultDate.getTime();
			long oldAge2 = oldDate.getTime();

			if (recvLong > targetDate) {
				ageGroup = AgeGroup.underage;
			} else if (recvLong <= targetDate && recvLong > adultAge) {
				ageGroup = AgeGroup.underage_close_to_adult;
			} else if (recvLong <= adultAge && recvLong > oldAge2) {
				ageGroup = AgeGroup.adult;
			} else if (recvLong <= oldAge2) {
				ageGroup = AgeGroup.oldMan;
			}

		} catch (Exception e) {
			int debugLevel = AppUtils.DEBUG_LEVEL;
			Log.getStackTraceString(e);
		}

		return ageGroup;
	}

	/**
	 * Returns false only when end is more than toleranceSeconds after start. Times 45 seconds
	 * apart fail with a tolerance of 30 and pass with 60, and an end before start passes. An
	 * unparseable string counts as time 0, so two unparseable strings pass.
	 */
	public static boolean isWithinTolerance(String start, String end, int toleranceSeconds) {
		long nativeTime = 0;
		long recvServerTime = 0;
		boolean parse = false;
		boolean parse2 = false;

		try {
			try {
				// This parse only tests whether start parses; the value is parsed again below.
				defaultDateFormat.parse(start);
				parse = true;
			} catch (Exception e) {
			}

			nativeTime = (parse == true) ? defaultDateFormat.parse(start).getTime() : 0;

			try {
				defaultDateFormat.parse(end);
				parse2 = true;
			} catch (Exception e) {
			}

			recvServerTime = (parse2 == true) ? defaultDateFormat.parse(end).getTime() : 0;

			// toleranceSeconds * 1000 is int arithmetic, so tolerances above 2,147,483 seconds
			// wrap around.
			if (nativeTime + toleranceSeconds * 1000 < recvServerTime) {
				return false;
			}
		} catch (Exception e) {
			int debugLevel = AppUtils.DEBUG_LEVEL;
			Log.getStackTraceString(e);
			return false;
		}
		return true;
	}

}

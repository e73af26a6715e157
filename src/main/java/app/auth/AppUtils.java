/*
 * Static helpers for the login and session flow and for display. They mask account identifiers,
 * format amounts and card numbers, and set up the image loader over an OkHttp client. They also
 * tear down a session (socket, stored settings, keystore aliases, Realm database), send a logout
 * event, finish activities and open configured web pages, and include simple device checks and
 * parsing checks. The class keeps no state of its own; session state is held in
 * ICPSocketIOJobService's static fields. logout reads the account and sends its event before
 * calling clearSession.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.realm.Realm;
import io.socket.client.Socket;

import java.io.File;
import java.security.KeyStore;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.base2.BaseActivity2;
import crypto.IcpCrypto;
import crypto.IcpKeyStoreHelper;
import realmutil.RealmHelper;
import event.EventDispatcher;
import image.loader2.ImageStreamLoader;
import net.HttpClientSetup;
import tracker.ActivityTracker;
import tw.com.quanodex.weldefen.framework.api.res.model.item.XMLUrl;
import tw.com.quanodex.weldefen.framework.core.EventData;
import tw.com.quanodex.weldefen.framework.core.EventType;
import tw.com.quanodex.weldefen.framework.core.GetTokenAsyncTask;
import tw.com.quanodex.weldefen.framework.core.GetTokenNext;
import tw.com.quanodex.weldefen.framework.service.ICPSocketIOJobService;
import tw.com.quanodex.weldefen.framework.web.WebViewActivity;
import ui.listener.EntranceRouter;

public final class AppUtils {
	public static final int DEBUG_LEVEL;

	static {
		DEBUG_LEVEL = 0;
		"0123456789ABCDEF".toCharArray();
	}

	/**
	 * Builds the token task by reflection. A stored preference value is passed through
	 * IcpCrypto.decryptStoredAes, and the returned string is used as a fully qualified class name.
	 * Any failure in reading, decrypting, loading, instantiating or casting propagates to the
	 * caller.
	 */
	public static GetTokenAsyncTask createTokenTask(Activity activity, GetTokenNext getTokenNext) throws Exception {
		String className = IcpCrypto.decryptStoredAes(activity,
				activity.getSharedPreferences("weldefen_001", 0).getString("KEY_001_006", ""));
		// The loaded class must be a GetTokenAsyncTask with a public constructor taking (Activity,
		// GetTokenNext); otherwise getConstructor or the cast throws.
		return (GetTokenAsyncTask) Class.forName(new String(className.getBytes()))
				.getConstructor(Activity.class, GetTokenNext.class)
				.newInstance(activity, getTokenNext);
	}


	/**
	 * Converts 40 density-independent pixels to physical pixels against the 160 dpi baseline; a
	 * 480 dpi screen gives 480 / 160 * 40 = 120.
	 */
	public static float getDp40(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi / 160.0F * 40.0F;
	}

	/**
	 * Masks an identifier for display by type. A null account, or a type outside 0 to 4, yields an
	 * empty string. Types 1 and 4 also yield an empty string for accounts shorter than 10
	 * characters.
	 */
	public static String maskAccount(int type, String account) {
		StringBuilder returnString = new StringBuilder(10);

		switch (type) {
		case 2:
			if (account != null) {

				if (account.indexOf("@") != -1) {
					int atPosition = account.indexOf("@");
					String beforeAt = account.substring(0, atPosition);

					// A local part of zero or one character stays unmasked. Longer ones keep only
					// their first and last characters, with one '*' per character between.
					if (beforeAt.length() >= 2) {
						returnString.append(beforeAt.substring(0, 1));

						int size = beforeAt.length() - 2;
						char carAt = '*';
						for (int i = 0; i < size; i++) {
							returnString.append(carAt);
						}

						returnString.append(beforeAt.substring(beforeAt.length() - 1, beforeAt.length()));
					} else {
						returnString.append(beforeAt);
					}

					returnString.append("@");

					String afterAt = account.substring(atPosition + 1, account.length());

					// A domain of zero or one character is dropped. If no '.' follows the domain's
					// first character, only the single '*' is written after '@'.
					if (afterAt.length() > 1) {
						returnString.append("*");

						String dominAfterChar = afterAt.substring(1, afterAt.length());
						if (dominAfterChar.indexOf(".") != -1) {
							int dotPosition = dominAfterChar.indexOf(".");
							// Math.max holds the end index at 0 when the dot is the domain's
							// second character, so the segment is empty instead of failing on a
							// negative index.
							String domain = dominAfterChar.substring(0, Math.max(dotPosition - 1, 0));
							String rest = dominAfterChar.substring(dotPosition, dominAfterChar.length());
							returnString.append(domain);
							returnString.append("*");
							returnString.append(rest);
						}
					}
				}
			}
			break;
		case 1:
			if (account != null) {
				// Exactly 10 characters keep the first three and the last three, so 1234567890
				// becomes 123****890.
				if (account.length() == 10) {
					returnString.append(account.substring(0, 3));
					returnString.append("****");
					returnString.append(account.substring(account.length() - 3, account.length()));
				} else if (account.length() > 10) {
					returnString.append(account.substring(0, account.length() - 9));
					String rest = account.substring(account.length() - 9, account.length());

					returnString.append(rest.substring(0, 2));
					returnString.append("****");
					returnString.append(rest.substring(rest.length() - 3, rest.length()));
				}
			}
			break;
		// Keeps the first two and last two characters with one '*' per character between, so
		// A123456789 becomes A1******89. Fewer than two characters make substring throw.
		case 3:
			if (account != null) {
				returnString.append(account.substring(0, 2));

				int size = account.length() - 4;
				char carAt = '*';
				for (int i = 0; i < size; i++) {
					returnString.append(carAt);
				}

				returnString.append(account.substring(account.length() - 2, account.length()));
			}
			break;
		// Masks with the letter 'O' rather than '*', keeping the first and last characters: abcd
		// becomes aOOd. One or two characters give the first character plus one O (ab becomes aO),
		// and an empty account makes substring throw.
		case 0:
			if (account != null) {
				if (account.length() <= 2) {
					returnString.append(account.substring(0, 1));
					returnString.append("O");
				} else {
					returnString.append(account.substring(0, 1));

					int size = account.length() - 2;
					char carAt = 'O';
					for (int i = 0; i < size; i++) {
						returnString.append(carAt);
					}
					returnString.append(account.substring(account.length() - 1, account.length()));
				}
			}
			break;
		// Both branches keep the first two and last two characters with one '*' per character
		// between; at exactly 10 characters that is six stars.
		case 4:
			if (account != null) {
				if (account.length() == 10) {
					returnString.append(account.substring(0, 2));
					returnString.append("******");
					returnString.append(account.substring(8, 10));
				} else if (account.length() > 10) {
					returnString.append(account.substring(0, 2));
					int size = account.length() - 4;
					char carAt = '*';
					for (int i = 0; i < size; i++) {
						returnString.append(carAt);
					}
					returnString.append(account.substring(account.length() - 2, account.length()));
				}
			}
			break;
		}

		return returnString.toString();
	}


	/**
	 * Groups thousands with no decimals, using the default locale's grouping symbol: 1234567
	 * becomes 1,234,567 and -5000 becomes -5,000.
	 */
	public static String formatAmount(long amount) {
		String inputString = String.valueOf(amount);

		DecimalFormat df = new DecimalFormat("##,###,###,###,##0");

		return df.format(Double.parseDouble(inputString));
	}

	/**
	 * Unlike Object.toString, this prints the simple class name and a decimal hash, for example
	 * ArrayList@12345. A null argument gives the text null.
	 */
	public static String toStringWithHash(Object object) {
		if (object == null) {
			return "null";
		}
		return object.getClass().getSimpleName() + '@' + object.hashCode();
	}


	/**
	 * Inserts a hyphen after the first two characters, so 1234567 becomes 12-34567. Input shorter
	 * than two characters makes substring throw.
	 */
	public static String formatCardNumber(String cardNumber) {
		return cardNumber.substring(0, 2) + "-" + cardNumber.substring(2, cardNumber.length());
	}

	public static CharSequence fromHtml(String value) {
		// API 24 and later require the flags overload; FROM_HTML_MODE_LEGACY keeps the output of
		// the older one-argument call.
		return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(value);
	}

	public static void initImageLoader(Activity activity) {
		BrightnessController.getInstance(activity);

		File cacheDir = new File(activity.getCacheDir() + "/ICPImageLoader");

		// Only the parent, the app cache directory, is created here; the ICPImageLoader folder
		// itself is not.
		if (!cacheDir.getParentFile().exists()) {
			cacheDir.getParentFile().mkdir();
		}

		// OkHttp client stuff
		okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
		// The downloader receives an OkHttp client shaped by HttpClientSetup, and the disk cache
		// has no size limit.
		HttpClientSetup.configure(builder);
		okhttp3.OkHttpClient client = builder.build();

		// Build the ImageLoader configuration with the disk cache and downloader.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
				.diskCache(new UnlimitedDiskCache(cacheDir)).imageDownloader(new ImageStreamLoader(activity, client)).build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Runs in a fixed order: clear the token, disconnect the socket and drop its listeners, clear
	 * account settings, delete two keystore aliases, then delete the Realm database. All steps
	 * share one try, so an exception skips every later step and is swallowed.
	 */
	public static void clearSession(final Context context) {
		try {
			ICPSocketIOJobService.authToken = "";

			Socket socket = ICPSocketIOJobService.socket;
			if (socket != null) {
				socket.disconnect();
				ICPSocketIOJobService.socket.off("authenticate");
				ICPSocketIOJobService.socket.off("notification");
				ICPSocketIOJobService.socket.close();
			}

			PreferenceStore.clearAccountSettings(context);

			// 刪除metadata
			KeyStore mKeyStore = IcpKeyStoreHelper.openKeyStore();

			// containsAlias guards each delete, so only aliases that are present get deleted.
			String aliasName = "weldeFenAPIKey";
			if (mKeyStore.containsAlias(aliasName)) {
				mKeyStore.deleteEntry(aliasName);
			}

			aliasName = "weldeFenBiometricKey";
			if (mKeyStore.containsAlias(aliasName)) {
				mKeyStore.deleteEntry(aliasName);
			}

			// Realm refuses to delete a database that still has open instances; that exception
			// lands in the catch below.
			Realm.deleteRealm(RealmHelper.getConfiguration(context, false));

		} catch (Exception e) {
			Log.getStackTraceString(e);
		}
	}

	public static void logout(Context context) {
		try {
			// The account id comes from stored user info, or is empty if none is stored. It is
			// read, and the event sent, before clearSession wipes account settings and the Realm
			// database.
			String account = EntranceRouter.hasStoredAccount(context) ? EntranceRouter.loadUserInfo(context).getIcpMID() : "";
			EventData data = new EventData(EventType.onLogout);
			data.setePaymentAccount(account);
			EventDispatcher.send(context, data);
			// An exception in the lookup or the dispatch skips clearSession, because both are
			// inside the same try.
			clearSession(context);
		} catch (Exception e) {
			Log.getStackTraceString(e);
		}
	}

	/** Finishes every tracked activity that is a BaseActivity2. */
	public static void finishLoginActivities() {
		try {
			// Each finish has its own try, so one failing activity does not stop the loop. The
			// outer try covers ActivityTracker and the iteration itself.
			for (Activity activity : ActivityTracker.getActivities()) {
				activity.getLocalClassName();

				if (activity instanceof BaseActivity2) {
					try {
						activity.finish();
					} catch (Exception e) {
						Log.getStackTraceString(e);
					}
				}
			}
		} catch (Exception e) {
			Log.getStackTraceString(e);
		}
	}

	/**
	 * 
	 * 顯示webPage的方式
	 * 
	 * @param homeViewController  當前的uviewController
	 * @param linkType  給XmlConfig抓取的專用key
	 * @param showToolBar  true顯示上方toolBar
	 * 
	 **/
	public static void openWebPage(Activity homeViewController, String linkType, boolean showToolBar) {
		// When XmlConfigReader has no entry for linkType it returns null and nothing is opened.
		XMLUrl url = XmlConfigReader.getUrl(homeViewController, linkType);

		if (url != null) {
			String title = url.title;
			String link = url.link;

			ArrayList<Activity> activities = WebViewActivity.activities;
			WebViewActivity.startWebPage(WebViewActivity.class, homeViewController, showToolBar, title, link);
		}
	}

	public static void logError(Throwable t) {
		String stackTrace = Log.getStackTraceString(t);
		if ((stackTrace == null) || (stackTrace.length() <= 0)) {
			t.getMessage();
		}
	}

	/**
	 * Makes no network request. The result is true only when host is non-null and the stored count
	 * from PreferenceStore is not 3.
	 */
	public static boolean isReachable(Context context, String host) {
		int retryCount = PreferenceStore.getCount(context);

		if (retryCount != 3 && host != null) {
			return true;
		}

		return false;
	}

	public static String getAndroidId(Context context) {
		String id = "";
		// If the lookup throws, the initial empty string is returned.
		try {
			id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}

		return id;
	}

	public static boolean isEmulator() {
		boolean result = false;

		// True if any single fingerprint, model, manufacturer, brand and device, or product test
		// matches. The non-short-circuit | evaluates every test but gives the same result as ||.
		result = result | Build.FINGERPRINT.startsWith("generic");
		result = result | Build.FINGERPRINT.startsWith("unknown");
		result = result | Build.MODEL.contains("google_sdk");
		result = result | Build.MODEL.contains("Emulator");
		result = result | Build.MODEL.contains("Android SDK built for x86");
		result = result | Build.MANUFACTURER.contains("Genymotion");
		result = result | (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
		result = result | "google_sdk".equals(Build.PRODUCT);

		return result;
	}

	public static boolean isBoolean(String value) {
		try {
			Boolean.parseBoolean(value);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * True for an optionally signed decimal that fits an int; 2147483648, an empty string or null
	 * gives false.
	 */
	public static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Same rule for the long range, so 2147483648 passes here although isInteger rejects it.
	 */
	public static boolean isLong(String value) {
		try {
			Long.parseLong(value);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	public static void logLongString(String str) {
		// For 4500 characters chunkCount is 2, and three passes cover 0-2000, 2000-4000 and
		// 4000-4500. At exactly 4000 characters the third pass takes an empty tail.
		int chunkCount = str.length() / 2000; // integer division

		for (int i = 0; i <= chunkCount; i++) {
			int max = 2000 * (i + 1);
			if (max >= str.length()) {
				str.substring(2000 * i);
			} else {
				str.substring(2000 * i, max);
			}
		}
	}

}

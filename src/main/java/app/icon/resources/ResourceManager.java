/*
 * Looks up resources by name for a launcher theme. Most lookups cut a dotted name such as
 * "R.drawable.x" down to its last segment, try the theme's Resources under the package that
 * ThemeManager resolves, and then fall back to the app's own Resources under APP_PACKAGE, usually
 * returning a type-specific default when neither has the name. Icon choice depends on
 * ThemeManager's theme-icons setting and on the app_dict table, which is parsed by AppListParser
 * in the constructor and also maps launcher activities to icon names. Scanning methods list
 * numbered appli_icon_ and folder_icon_ drawables in another package. normalizeIcon redraws icons
 * into a square bitmap of the system app-icon size using a static canvas shared by all calls.
 */
package app.icon.resources;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;

import app.image.BitmapHolderDrawable;

import com.sytanor.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class loading themes
 */
public class ResourceManager {

	/**
	 * -1 means the size has not been read yet; normalizeIcon fills in both dimensions on its first
	 * call and keeps them for the life of the process.
	 */
	private static int iconWidth = -1;
	private static int iconHeight = 0;
	/**
	 * Shared by every normalizeIcon call together with scratchBounds, so those calls must not
	 * overlap across threads.
	 */
	private static Canvas scratchCanvas = new Canvas();
	private static final Rect scratchBounds = new Rect();

	private ThemeManager themeManager = null;
	private Context context = null;
	private PackageManager packageManager;
	private Resources resources;
	private String resourcePackage = null;
	/**
	 * Passed as the defType argument of Resources.getIdentifier.
	 */
	public static final String TYPE_DRAWABLE = "drawable";
	public static final String TYPE_STRING = "string";
	public static final String TYPE_XML = "xml";
	public static final String TYPE_COLOR = "color";
	private static final String APP_PACKAGE = "com.sytanor.launcher.df";

	/**
	 * Comes from the same Context as context, so it reads the app's own resources, not the
	 * theme's.
	 */
	private Resources fallbackResources;
	private AppListParser appFilter = null;
	/**
	 * Index 0 is the bare name; indexes 1 to 19 add the suffixes _01 to _19.
	 */
	private static final int MAX_APP_ICON_VARIANTS = 20;
	/**
	 * The scans start at 1, so they cover folder_icon_01 through folder_icon_19.
	 */
	private static final int MAX_FOLDER_ICON_INDEX = 20;

	/**
	 * Theme lookups go to the theme's Resources; the app's own Resources under APP_PACKAGE are the
	 * last resort. The app-to-icon table comes from R.xml.app_dict.
	 */
	public ResourceManager(ThemeManager themeManager) {
		super();
		this.themeManager = themeManager;
		resources = themeManager.getResources();
		fallbackResources = themeManager.getContext().getResources();
		packageManager = themeManager.getPackageManager();
		context = themeManager.getContext();
		// Cached for getStringResource and getXmlResource; setResources computes it again.
		resourcePackage = themeManager.resolvePackage(APP_PACKAGE);
		appFilter = new AppListParser(context.getResources().getXml(
				R.xml.app_dict));
	}

	/**
	 * Returns a Drawable object associated with a resource name.
	 * 
	 * @param drawableName
	 * @return
	 */
	public Drawable getDrawableResource(String drawableName) {
		Drawable result = null;
		if (drawableName != null) {
			int drawableID = 0;
			// "R.drawable.appli_icon_mail" becomes "appli_icon_mail", which is looked up first in
			// the theme, then in the app, and gives null if neither has it.
			String key = getLastSegment(drawableName);
			if (key != null) {
				drawableID = resources.getIdentifier(key, TYPE_DRAWABLE,
						themeManager.resolvePackage(APP_PACKAGE));

				if (drawableID != 0) {
					try {
						result = resources.getDrawable(drawableID);
						return result;
					} catch (Resources.NotFoundException ex) {
						// The theme gave an id but could not load it, so the same name is resolved
						// in the app's Resources instead. If the app lacks it too, getDrawable
						// with id 0 throws to the caller.
						ex.printStackTrace();
						// fallback
						Log.w("ResManager", "resources NotFound "+drawableName);
						drawableID = fallbackResources.getIdentifier(key,
								TYPE_DRAWABLE, APP_PACKAGE);
						result = context.getResources().getDrawable(drawableID);
						return result;
					}
				} else {
					drawableID = resources.getIdentifier(key, TYPE_DRAWABLE,
							themeManager.resolvePackage(APP_PACKAGE));
					if (drawableID != 0) {
						result = context.getResources().getDrawable(drawableID);
						return result;
					}
				}
			}
			// This is the last resort, reached when the theme has no such name. It returns null
			// when the app lacks it as well.
			drawableID = context.getResources().getIdentifier(key,
					TYPE_DRAWABLE, APP_PACKAGE);
			if (drawableID != 0)
				result = context.getResources().getDrawable(drawableID);
		}
		return result;
	}

	/**
	 * Returns a resource XmlPullParser object associated with a resource name.
	 * 
	 * @param xmlName
	 * @return
	 */
	public XmlResourceParser getXmlByName(String xmlName) {
		// Follows the same theme-then-app order as getDrawableResource. The returned parser
		// belongs to the caller, who should close it.
		XmlResourceParser result = null;
		if (xmlName != null) {
			int xmlID = 0;
			String key = getLastSegment(xmlName);
			if (key != null) {
				xmlID = resources.getIdentifier(key, TYPE_XML,
						themeManager.resolvePackage(APP_PACKAGE));

				if (xmlID != 0) {
					try {
						result = resources.getXml(xmlID);
						return result;
					} catch (Resources.NotFoundException ex) {
						// fallback
						ex.printStackTrace();
						Log.w("ResManager", "resources NotFound "+xmlName);
						xmlID = fallbackResources.getIdentifier(key, TYPE_XML,
								APP_PACKAGE);
						result = context.getResources().getXml(xmlID);
						return result;
					}
				} else {
					xmlID = resources.getIdentifier(key, TYPE_XML,
							themeManager.resolvePackage(APP_PACKAGE));
					if (xmlID != 0) {
						result = context.getResources().getXml(xmlID);
						return result;
					}
				}
			}
			xmlID = context.getResources().getIdentifier(key, TYPE_XML,
					APP_PACKAGE);
			if (xmlID != 0)
				result = context.getResources().getXml(xmlID);
		}

		return result;
	}

	/**
	 * The parser from getXmlByName is handed straight to FavoritesParser, including when it is null.
	 */
	public ArrayList loadXmlList(String xmlName) {
		return new FavoritesParser(getXmlByName(xmlName)).getFavorites();
	}

	/**
	 * Unlike the other lookups, this has no null default. If neither the theme nor the app has the
	 * name, getResourceName is called with 0 and throws Resources.NotFoundException. The result is
	 * the full "package:type/entry" form.
	 */
	public String getResourceName(String resKey, String type) {
		if (resKey == null || type == null) {
			return null;
		} else {
			int resourceID = 0;
			String resPath = null;
			String key = getLastSegment(resKey);
			resourceID = resources.getIdentifier(key, type,
					themeManager.resolvePackage(APP_PACKAGE));
			if (resourceID == 0) {
				resourceID = context.getResources().getIdentifier(key, type,
						APP_PACKAGE);
				resPath = context.getResources().getResourceName(resourceID);
			} else {
				resPath = resources.getResourceName(resourceID);
			}
			return resPath;
		}
	}

	/**
	 * 文字列を取得
	 * 
	 * @param stringName
	 * @return
	 */
	public String getLocalizedString(String stringName) {
		// An empty string, not null, is returned when stringName is null or no string matches.
		String result = "";
		if (stringName != null) {
			int stringID = 0;
			String key = getLastSegment(stringName);
			if (key != null) {
				stringID = resources.getIdentifier(key, TYPE_STRING,
						themeManager.resolvePackage(APP_PACKAGE));

				if (stringID != 0) {
					try {
						result = resources.getString(stringID);
						return result;
					} catch (Resources.NotFoundException ex) {
						// fallback
						Log.w("ResManager", "resources NotFound "+stringName);
						stringID = fallbackResources.getIdentifier(key,
								TYPE_STRING, APP_PACKAGE);
						result = fallbackResources.getString(stringID);
						return result;
					}
				}
			}
			stringID = context.getResources().getIdentifier(key, TYPE_STRING,
					APP_PACKAGE);
			if (stringID != 0)
				result = context.getResources().getString(stringID);
		}
		return result;
	}

	/**
	 * Only theme "3" looks the icon up in the theme. Any other value uses the app's own
	 * appli_icon_<label>, so getIdentifier and getDrawable fail if the app lacks it.
	 * getThemeIcons must not return null.
	 */
	public Drawable getThemedIcon(String defaultAppLabel) {
		String themeIcons = themeManager.getThemeIcons();
		// Equivalent to themeIcons.equals("3"): "1" gives false, "3" gives true, and any other
		// value such as "2" gives false.
		boolean luxuryAppIcon = !themeIcons.equals("1") ? themeIcons
				.equals("3") : false;
		Drawable icon = null;
		if (appFilter != null) {
			if (defaultAppLabel != null) {
				icon = luxuryAppIcon ? getDrawableResource(String.format(
						"R.drawable.appli_icon_%s", defaultAppLabel)) : context
						.getResources()
						.getDrawable(
								context.getResources().getIdentifier(
										String.format("appli_icon_%s",
												defaultAppLabel), TYPE_DRAWABLE,
										APP_PACKAGE));
			}
		}
		return icon;
	}

	/**
	 * Unlike getThemedIcon, any value other than "1" or "3" returns null. For "1" the app's
	 * appli_icon_<label> must exist, or getDrawable throws.
	 */
	public Drawable getIconByTheme(String defaultAppLabel) {

		String themeIcons = themeManager.getThemeIcons();

		Drawable icon = null;
		if (themeIcons.equals("1")) {
			icon = context.getResources().getDrawable(
					context.getResources().getIdentifier(
							String.format("appli_icon_%s", defaultAppLabel),
							TYPE_DRAWABLE, APP_PACKAGE));
		} else if (themeIcons.equals("3")) {
			// With label "mail", this passes "R.drawable.appli_icon_mail", so the theme's
			// appli_icon_mail is tried before the app's.
			icon = getDrawableResource(String.format("R.drawable.appli_icon_%s",
					defaultAppLabel));
		}
		return icon;
	}

	/**
	 * Checks whether the exact package and class pair appears in app_dict's component list for
	 * implClass. An unknown implClass gives a null list and therefore false.
	 */
	public boolean isLauncherActivity(String implClass, String pName, String aName) {
		boolean result = false;
		ArrayList<ComponentName> components = appFilter
				.getComponents(implClass);
		if (components != null) {
			for (ComponentName cn : components) {
				if (cn.equals(new ComponentName(pName, aName))) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Returns the first component, in app_dict's order, that is also an installed MAIN/LAUNCHER
	 * activity. The app_dict order therefore sets the priority, and the result is null when none
	 * is installed.
	 */
	public ComponentName findLauncherActivity(String implClass, String pName, String aName) {
		ComponentName result = null;
		ArrayList<ComponentName> components = appFilter
				.getComponents(implClass);
		if (components != null) {
			Intent implicit = new Intent();
			implicit.setAction("android.intent.action.MAIN");
			implicit.addCategory("android.intent.category.LAUNCHER");
			List<ResolveInfo> launcherActivities = packageManager.queryIntentActivities(implicit, PackageManager.GET_ACTIVITIES);
			// The labelled break ends both loops at the first match, so later components cannot
			// override an earlier one.
			outer:
			for (ComponentName cn : components) {
				Iterator<ResolveInfo> iter = launcherActivities.iterator();
				while (iter.hasNext()) {
					ActivityInfo actInfo = iter.next().activityInfo;
					if (cn.equals(new ComponentName(actInfo.packageName, actInfo.name))) {
						result = cn;
						break outer;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Maps each tag to its drawable id for every appli_icon_ drawable found in packageName. It
	 * returns null when that package is not installed.
	 */
	public Map getIconIdsByName(String packageName) {
		Resources res;
		try {
			res = packageManager.getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		Map icons = new HashMap();
		String resPath;
		int resID;

		for (String componentBaseName : appFilter.getItemNames()) {
			for (int i = 0; i < MAX_APP_ICON_VARIANTS; i++) {
				String tag;
				if (i == 0) {
					tag = componentBaseName;
				} else {
					// For item "mail" and i = 3 this gives "mail_03", which is probed as
					// "appli_icon_mail_03".
					tag = String.format("%s_%02d", componentBaseName, i);
				}
				resID = res.getIdentifier("appli_icon_" + tag, "drawable",
						packageName);
				resPath = null;
				// This serves as an existence test: getIdentifier gives 0 for a missing name,
				// getResourceName(0) throws, and the catch leaves resPath null so nothing is
				// stored.
				try {
					resPath = res.getResourceName(resID);
				} catch (Resources.NotFoundException e) {
				}
				if (resPath != null) {
					icons.put(tag, resID);
				}
			}
		}
		return icons;
	}
	/**
	 * Performs the same scan as getIconIdsByName but stores the inverse map, from drawable id to
	 * tag.
	 */
	public Map getIconNamesById(String packageName) {
		Resources res;
		try {
			res = packageManager.getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		Map icons = new HashMap();
		for (String componentBaseName : appFilter.getItemNames()) {
			for (int i = 0; i < MAX_APP_ICON_VARIANTS; i++) {
				String tag;
				if (i == 0) {
					tag = componentBaseName;
				} else {
					tag = String.format("%s_%02d", componentBaseName, i);
				}
				int resID = res.getIdentifier("appli_icon_" + tag, "drawable",
						packageName);
				String resPath = null;
				try {
					resPath = res.getResourceName(resID);
				} catch (Resources.NotFoundException e) {
				}
				if (resPath != null) {
					icons.put(resID, tag);

				}
			}
		}
		return icons;
	}

	/**
	 * Maps the drawable id of each folder_icon_NN found in packageName to its two-digit string,
	 * "01" to "19". It returns null when the package is not installed.
	 */
	public Map getFolderIconNames(String packageName) {
		Resources res;
		try {
			res = packageManager.getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		Map icons = new HashMap();
		for (int i = 1; i < MAX_FOLDER_ICON_INDEX; i++) {
			String str = String.format("%02d", i);
			int resID = res.getIdentifier("folder_icon_" + str, "drawable",
					packageName);
			String resPath = null;
			try {
				resPath = res.getResourceName(resID);
			} catch (Resources.NotFoundException e) {
			}
			if (resPath != null)
				icons.put(resID, str);
		}
		return icons;
	}
	/**
	 * Performs the same scan as getFolderIconNames but maps each two-digit string to its drawable
	 * id.
	 */
	public Map getFolderIconIds(String pkgName) {
		Resources res;
		try {
			res = packageManager.getResourcesForApplication(pkgName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		Map icons = new HashMap();
		for (int i = 1; i < MAX_FOLDER_ICON_INDEX; i++) {
			String str = String.format("%02d", i);
			int resID = res.getIdentifier("folder_icon_" + str, "drawable",
					pkgName);
			String resPath = null;
			try {
				resPath = res.getResourceName(resID);
			} catch (Resources.NotFoundException e) {
			}
			if (resPath != null)
				icons.put(str, resID);
		}
		return icons;
	}

	public float getFloatResource(String floatName, int defaultResource) {
		return 0f;
	}

	/**
	 * Returns -1 when integerName is null or the name exists in neither place. In the catch
	 * branch, a name missing from the app as well makes getInteger throw to the caller.
	 */
	public int getIntegerResource(String integerName) {
		int result = -1;
		if (integerName != null) {
			int integerID = 0;
			String key = getLastSegment(integerName);
			if (key != null) {
				integerID = resources.getIdentifier(key, "integer",
						themeManager.resolvePackage(APP_PACKAGE));

				if (integerID != 0) {
					try {
						result = resources.getInteger(integerID);
						return result;
					} catch (Resources.NotFoundException ex) {
						// fallback
						Log.w("ResManager", "resources NotFound "+integerName);
						integerID = fallbackResources.getIdentifier(key,
								"integer", APP_PACKAGE);
						result = fallbackResources.getInteger(integerID);
						return result;
					}
				}
			}
			integerID = context.getResources().getIdentifier(key, "integer",
					APP_PACKAGE);
			if (integerID != 0)
				result = context.getResources().getInteger(integerID);
		}
		return result;
	}

	/**
	 * Uses the same theme-then-app order as getIntegerResource, and returns false when nothing
	 * matches.
	 */
	public boolean getBooleanResource(String stringName) {
		boolean result = false;
		if (stringName != null) {
			int boolID = 0;
			String key = getLastSegment(stringName);
			if (key != null) {
				boolID = resources.getIdentifier(key, "bool",
						themeManager.resolvePackage(APP_PACKAGE));

				if (boolID != 0) {
					try {
						result = resources.getBoolean(boolID);
						return result;
					} catch (Resources.NotFoundException ex) {
						// fallback

						Log.w("ResManager", "resources NotFound "+stringName);
						boolID = fallbackResources.getIdentifier(key, "bool",
								APP_PACKAGE);
						result = fallbackResources.getBoolean(boolID);
						return result;
					}
				}
			}
			boolID = context.getResources().getIdentifier(key, "bool",
					APP_PACKAGE);
			if (boolID != 0)
				result = context.getResources().getBoolean(boolID);
		}
		return result;
	}

	/**
	 * Uses the same theme-then-app order, and returns 0 (fully transparent ARGB) when nothing
	 * matches.
	 */
	public int getColorResource(String colorName) {
		int result = 0;
		if (colorName != null) {
			int colorID = 0;
			String key = getLastSegment(colorName);
			if (key != null) {
				colorID = resources.getIdentifier(key, TYPE_COLOR,
						themeManager.resolvePackage(APP_PACKAGE));

				if (colorID != 0) {
					try {
						result = resources.getColor(colorID);
						return result;
					} catch (Resources.NotFoundException ex) {
						// fallback
						Log.w("ResManager", "resources NotFound "+colorName);
						colorID = fallbackResources.getIdentifier(key,
								TYPE_COLOR, APP_PACKAGE);
						result = fallbackResources.getColor(colorID);
						return result;
					}
				}
			}
			colorID = context.getResources().getIdentifier(key, TYPE_COLOR,
					APP_PACKAGE);
			if (colorID != 0)
				result = context.getResources().getColor(colorID);
		}
		return result;
	}

	public ColorStateList getColorStateList(String colorName) {
		ColorStateList result = null;
		if (colorName != null) {
			int csID = 0;
			String key = getLastSegment(colorName);
			if (key != null) {
				// Color state lists are stored under the "color" resource type, so TYPE_COLOR is
				// the right defType here. The result is null when nothing matches.
				csID = resources.getIdentifier(key, TYPE_COLOR,
						themeManager.resolvePackage(APP_PACKAGE));

				if (csID != 0) {
					try {
						result = resources.getColorStateList(csID);
						return result;
					} catch (Resources.NotFoundException ex) {
						// fallback
						Log.w("ResManager", "resources NotFound "+colorName);
						csID = fallbackResources.getIdentifier(key, TYPE_COLOR,
								APP_PACKAGE);
						result = fallbackResources.getColorStateList(csID);
						return result;
					}
				}
			}
			csID = context.getResources().getIdentifier(key, TYPE_COLOR,
					APP_PACKAGE);
			if (csID != 0)
				result = context.getResources().getColorStateList(csID);
		}
		return result;
	}

	// get the last segment of the name space
	public String getLastSegment(String path) {
		// "R.string.app_name" splits into R, string and app_name and returns "app_name". A name
		// with no dot is returned whole, and "." splits to an empty array, which gives null. path
		// must not be null.
		String[] segments = path.split("\\.");
		if (segments != null && segments.length > 0) {
			return segments[segments.length - 1];
		}
		return null;
	}

	/**
	 * Returns 0 when neither Resources has the name. Otherwise the id may come from either the
	 * theme's table or the app's.
	 */
	public int getDrawableId(String drawableName) {
		int drawableID = 0;
		if (drawableName != null) {
			String key = getLastSegment(drawableName);
			drawableID = resources.getIdentifier(key, TYPE_DRAWABLE,
					themeManager.resolvePackage(APP_PACKAGE));
			if (drawableID == 0) {
				drawableID = context.getResources().getIdentifier(key,
						TYPE_DRAWABLE, APP_PACKAGE);
			}
		}
		return drawableID;
	}

	/**
	 * The default id is read from the theme's Resources before anything else, so it must exist
	 * there. resname is used unchanged, with no getLastSegment, so it must already be a bare entry
	 * name.
	 */
	public String getStringResource(String resname, int defaultResource) {
		String result = resources.getString(defaultResource);
		if (resources != null) {
			int resid = resources.getIdentifier(resname, TYPE_STRING,
					resourcePackage);
			if (resid != 0) {
				try {
					result = resources.getString(resid);
				} catch (Resources.NotFoundException ex) {
					Log.e("ResManager", "resources NorFound");
					result = resources.getString(defaultResource);
				}
			}
		}
		return result;
	}

	/**
	 * The default parser is opened first. An entry named resname in the theme replaces it.
	 * Otherwise the default id is opened again from the app's own Resources. The result is null
	 * only when every attempt fails, and the caller owns it.
	 */
	public XmlResourceParser getXmlResource(String resname, int defaultResource) {
		XmlResourceParser result = null;
		try {
			result = resources.getXml(defaultResource);
		} catch (Resources.NotFoundException ex) {
			Log.w("ResManager", "xml defaultResource NotFound");
		}
		if (resources != null) {
			int resid = resources.getIdentifier(resname, "xml", resourcePackage);
			if (resid != 0) {
				// The default parser opened above is replaced, so it is closed first.
				if (result != null)
					result.close();
				try {
					result = resources.getXml(resid);
				} catch (Resources.NotFoundException ex) {
					try {
						Log.e("ResManager", "resources NorFound");
						result = resources.getXml(defaultResource);
					} catch (Resources.NotFoundException ex2) {
					}
				}
			} else {
				try {
					// The new parser is opened before the theme's default is closed, so a failure
					// here keeps the earlier result.
					XmlResourceParser appXml = context.getResources().getXml(defaultResource);
					if (result != null)
						result.close();
					result = appXml;
				} catch (Resources.NotFoundException ex) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * iconFileName is the icon name that app_dict gives for this activity. Unlisted activities
	 * get null.
	 */
	public Drawable getAppIcon(String packageName, String activityName) {
		Drawable icon = null;
		String themeIcons = themeManager.getThemeIcons();
		// Only "3" looks in the theme first. Any other value reads appli_icon_<name> from the app,
		// and getDrawable throws if the app lacks it.
		boolean luxuryAppIcon = themeIcons.equals("3");

		if (appFilter != null) {
			String iconFileName = appFilter.getActivityName(packageName, activityName);
			if (iconFileName != null) {
				icon = luxuryAppIcon ? getDrawableResource(String.format("R.drawable.appli_icon_%s", iconFileName)) :
						context.getResources()
							.getDrawable(
									context.getResources().getIdentifier(
											String.format("appli_icon_%s", iconFileName),
											TYPE_DRAWABLE, APP_PACKAGE));
			}
		}
		return icon;
	}

	public static Drawable normalizeIcon(Drawable icon, Context context) {
		// Reads android.R.dimen.app_icon_size once and uses it for both sides, so the target is
		// always a square box.
		if (iconWidth == -1) {
			iconWidth = ((int) context.getResources().getDimension(
					android.R.dimen.app_icon_size));
			iconHeight = iconWidth;
		}
		int width = iconWidth;
		int height = iconHeight;

		// A PaintDrawable is given the box size as its intrinsic size, so it then matches the box
		// and is returned without being redrawn.
		if (icon instanceof PaintDrawable) {
			PaintDrawable painter = (PaintDrawable) icon;
			painter.setIntrinsicWidth(width);
			painter.setIntrinsicHeight(height);
		} else if (icon instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
			bitmapDrawable.getBitmap();
		}
		int textureWidth = icon.getIntrinsicWidth();
		int textureHeight = icon.getIntrinsicHeight();

		// An icon whose intrinsic size already equals the box is returned as it is. The redraw
		// below happens only when the box size is positive and either side differs.
		if ((width > 0) && (height > 0)
				&& ((width != textureWidth) || (height != textureHeight))) {
			// This keeps the aspect ratio inside the box. With a 48 box, a 96x64 icon has ratio
			// 1.5 and height 48/1.5 = 32. A 64x96 icon has ratio about 0.667 and width
			// (int)(48*0.667) = 32. A square icon fills the whole box.
			float ratio = (float) textureWidth / textureHeight;

			if (textureWidth <= textureHeight) {
				if (textureHeight > textureWidth) {
					width = (int) (height * ratio);
				}
			} else {
				height = (int) (width / ratio);
			}

			// Anything not opaque needs alpha, so it gets ARGB_8888, and opaque icons take the
			// cheaper RGB_565.
			final Bitmap.Config c = icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
					: Bitmap.Config.RGB_565;
			// The bitmap is always the full box size, and the scaled icon is centred inside it:
			// for 48x32, left = 0 and top = (48-32)/2 = 8.
			final Bitmap thumb = Bitmap.createBitmap(iconWidth, iconHeight, c);
			final Canvas canvas = scratchCanvas;
			canvas.setBitmap(thumb);
			// 描画
			scratchBounds.set(icon.getBounds());
			int left = (iconWidth - width) / 2;
			int top = (iconHeight - height) / 2;
			icon.setBounds(left, top, left + width, top + height);
			icon.draw(canvas);
			icon.setBounds(scratchBounds);
			// The caller gets a new Drawable backed by the new bitmap, not the one passed in.
			return new BitmapHolderDrawable(thumb);
		} else {
			return icon;
		}
	}

	public XmlResourceParser loadXmlStub(String name, int defaultID) {
		return null;
	}
	/**
	 * Resolves defaultName within package name's Resources, or within the app's own Resources when
	 * that package is not installed. The same id-first, fallback-second order then applies. Each
	 * drawable found must be a BitmapDrawable, or the cast throws ClassCastException.
	 */
	public Bitmap loadBitmap(String name, String defaultName) {
		Bitmap result = null;
		Context external;
		Resources resource;
		try {
			external = context.createPackageContext(name, Context.CONTEXT_IGNORE_SECURITY);
			resource = external.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			resource = context.getResources();
		}
		if (defaultName != null) {
			int drawableID = 0;
			String key = getLastSegment(defaultName);
			if (key != null) {
				drawableID = resource.getIdentifier(key, TYPE_DRAWABLE,
						themeManager.resolvePackage(APP_PACKAGE));
				if (drawableID != 0) {
					try {
						result = ((BitmapDrawable) resource
								.getDrawable(drawableID)).getBitmap();
						return result;
					} catch (Resources.NotFoundException ex) {
						ex.printStackTrace();
						Log.w("ResManager", "resources NotFound "+defaultName);
						drawableID = fallbackResources.getIdentifier(key,
										TYPE_DRAWABLE, APP_PACKAGE);
						result = ((BitmapDrawable) fallbackResources
										.getDrawable(drawableID)).getBitmap();
						return result;
					}
				} else {
					drawableID = resource.getIdentifier(key, TYPE_DRAWABLE,
							themeManager.resolvePackage(APP_PACKAGE));
					if (drawableID != 0) {
						result = ((BitmapDrawable) resource
								.getDrawable(drawableID)).getBitmap();
						return result;
					}
				}
			}
			drawableID = context.getResources().getIdentifier(key,
					TYPE_DRAWABLE, APP_PACKAGE);
			if (drawableID != 0)
				result = ((BitmapDrawable) context.getResources().getDrawable(drawableID))
						.getBitmap();
		}
		return result;
	}
	/**
	 * Returns null when packageName is not installed. An id that the package does not define makes
	 * getDrawable throw Resources.NotFoundException to the caller.
	 */
	public Drawable getPackageDrawable(String packageName, int defaultID) {
		Resources packageResources = null;
		try {
			packageResources = context.getPackageManager()
					.getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		Drawable packageDrawable = null;
		if (packageResources != null) {
			packageDrawable = packageResources.getDrawable(defaultID);
		}
		if (packageDrawable == null) {
			return null;
		} else {
			return packageDrawable;
		}
	}
	public static StateListDrawable createStateDrawable(Drawable normal, Drawable pushed, int focusBit) {
		StateListDrawable stateDrawable = new StateListDrawable();
		// A negative state id matches when that state is absent, so normal is shown whenever
		// focusBit is off and pushed whenever it is on.
		stateDrawable.addState(new int[] {-focusBit}, normal);
		stateDrawable.addState(new int[] {focusBit} , pushed);
		return stateDrawable;
	}

	/**
	 * Replaces the theme resources, and their package, used by every later lookup.
	 */
	public void setResources(Resources resources) {
		this.resources = resources;
		// resourcePackage is refreshed together with resources because getStringResource and
		// getXmlResource read both.
		this.resourcePackage = themeManager.resolvePackage(APP_PACKAGE);
	}

}

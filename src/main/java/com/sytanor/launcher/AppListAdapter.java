/*
 * Backs the launcher's app drawer with three static lists shared by every instance, of which
 * allItems is the master list that sort, addAppItem and removeAppItem change under its lock. Each
 * of those changes ends in refreshFilter, which runs AppFilter to copy the allItems entries that
 * have a component into this adapter's own displayed list. Item views are built once per
 * ShortcutInfo, cached in viewCache, and updated in getView for edit mode, badges and pin state.
 * The delete button and item clicks open the system uninstall screen through uninstallApp, which
 * needs setLauncher called first.
 */
package com.sytanor.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class AppListAdapter extends
        ArrayAdapter implements AdapterView.OnItemClickListener {
    private final LayoutInflater inflater;
    private int textColor = 0;
    /**
     * Maps each ShortcutInfo to its built item frame; getView reuses these frames instead of
     * convertView, so entries stay until removeAppItem or clearViewCache drops them.
     */
    private HashMap viewCache = new HashMap();
    /**
     * Applied to each newly built item view, and switched on or off for cached ones by
     * setDrawingCache.
     */
    private boolean drawingCacheEnabled = false;
    /**
     * When true, getView shows the delete buttons and hides the pins.
     */
    private boolean editMode = false;
    /**
     * Items whose size query has reported back, filled by PackageSizeObserver; fetchPackageSize
     * replaces it with a new list.
     */
    ArrayList sizeResults = null;
    private AppFilter filter;
    /**
     * Master list of drawer items, shared by all adapters; sort, addAppItem, removeAppItem and
     * AppFilter synchronize on it.
     */
    public static ArrayList allItems = new ArrayList();
	/**
	 * Kept apart from allItems with their own locks and filled by addToExtraItems and
	 * addToOtherItems; AppFilter does not read them.
	 */
	public static ArrayList extraItems = new ArrayList();
	public static ArrayList otherItems = new ArrayList();
    /**
     * Default-locale collator that every comparator uses to order titles.
     */
    static final Collator collator = Collator.getInstance();
    /**
     * Read by PinnedFirstComparator: when true, items with deleted set sort ahead of the rest. It
     * is static, so the setting applies to all adapters.
     */
    static boolean pinnedFirst = false;
    private Launcher launcher = null;
	/**
	 * Set by DrawerTouchListener on a touch down; uninstallApp and the click handlers clear it.
	 */
	boolean dragging = false;
	
	/**
	 * Sort modes for sort(int); any other value leaves allItems in its current order but still
	 * notifies and refreshes the filter.
	 */
	public static final int SORT_DEFAULT 		= 0;
	public static final int SORT_NAME_DESC 	= 1;
	public static final int SORT_USAGE_DESC 	= 2;
	public static final int SORT_USAGE_ASC 	= 3;	
	public static final int SORT_SIZE_DESC 	= 4;
	public static final int SORT_SIZE_ASC		= 5;
	
	/***** Themes *****/
	private ResourceManager theme = ThemeManager.getInstance().getHelper();
	/***** End: Themes *****/
	 
	void copyValidItems(ArrayList array, ArrayList original) {
		// Clears the target first, so a null original leaves it empty; kept items stay in the
		// original's order.
		array.clear();
		if(null != original) {
			final int N = original.size();
	        for (int i=0; i<N; i++) { 		// keep only items that have a component
	            ShortcutInfo appInfo = (ShortcutInfo)original.get(i);
	            if(getComponentKey(appInfo) != null) {
	                array.add(appInfo);
	            }
	        }
		}
	}
	 
    /**
     * Returns the flattened component name, or null when the item, its intent or its component is
     * null; copyValidItems uses only the null check.
     */
    private String getComponentKey(ShortcutInfo appInfo) {
        ComponentName componentName = (null == appInfo 
        		|| null == appInfo.intent) ? 
        				null : appInfo.intent.getComponent();
        		        
        return (null != componentName) ? 
        		componentName.flattenToString() : null;
    }
    
	public AppListAdapter(Context context, final ArrayList items) {
		super(context, 0, items);
		this.inflater = LayoutInflater.from(context);
		// A result of 0 falls back to the platform's primary light text color.
		textColor = theme.getColorResource("R.color.drawer_text_color");
	    if (textColor == 0) {
	        textColor = context.getResources().getColor(android.R.color.primary_text_light);
	    }
	}
			
	void clearItems() {
		super.clear();
	}
		
	/**
	 * Sorts the master list, not the displayed one; refreshFilter then copies allItems again so
	 * the new order reaches the screen.
	 */
	public void sort(int sortMode) {
		synchronized(allItems) {
			switch(sortMode) {
				case SORT_DEFAULT:
					Collections.sort(allItems, new PinnedFirstComparator()); 
				break;
				case SORT_NAME_DESC:
					Collections.sort(allItems, new NameDescComparator());
				break;
				case SORT_USAGE_DESC:
					Collections.sort(allItems, new UsageDescComparator());
				break;
				case SORT_USAGE_ASC:
					Collections.sort(allItems, new UsageAscComparator());
				break;
				case SORT_SIZE_DESC:
					Collections.sort(allItems, new SizeDescComparator());					
				break;
				case SORT_SIZE_ASC:
					Collections.sort(allItems, new SizeAscComparator());					
				break;
			}
	        this.notifyDataSetChanged();
        	refreshFilter();    	
		}
	}
    
	/**
	 * Builds and caches a view for each item currently displayed; getView calls this when the
	 * cache is empty.
	 */
	public void inflateViews(ViewGroup parent) {		
		for(int i = 0; i < this.getCount(); i++) {
			final ShortcutInfo info = (ShortcutInfo) this.getItem(i);
			createView(parent, info);
		}		
	}
	
    private void createView(ViewGroup parent, ShortcutInfo info) {
		// A false dirty flag means the icon is not scaled yet; scaling once and setting the flag
		// keeps later rebuilds from scaling an already scaled icon again.
		if(!info.dirty) {
        	info.icon = IconLoader.scaleDrawableToIconSize(info.icon, getContext());
	        info.dirty = true;
    	}
    
        // The layout's root must be a TextView, because it is cast below to set the title and
        // icon.
        View view = inflater.inflate(R.layout.all_apps_list_item, 
        		parent, false);
    	view.setDrawingCacheEnabled(drawingCacheEnabled);

    	// Wraps the item in a FrameLayout so the delete and pin buttons can sit over its top-right
    	// corner.
    	FrameLayout itemFrame = new FrameLayout(getContext());
    	itemFrame.setId(R.id.frame_layout_id);
    	itemFrame.addView(view);

        // Delete
        ImageView delete = new ImageView(getContext());
        delete.setAdjustViewBounds(true);
        delete.setImageResource(R.drawable.button_remove);
        // getView attaches this button's touch and click listeners each time the view is shown.
        delete.setClickable(true);
        delete.setId(R.id.button_delete_id);
        delete.setScaleType(ImageView.ScaleType.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(       	
    		    FrameLayout.LayoutParams.WRAP_CONTENT, 
    		    FrameLayout.LayoutParams.WRAP_CONTENT
    	);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        delete.setLayoutParams(lp);
        itemFrame.addView(delete);
        
        // Pin
        ImageView pin = new ImageView(getContext());
        pin.setAdjustViewBounds(true);
        pin.setImageResource(R.drawable.button_pin);
        pin.setClickable(false);
        pin.setId(R.id.button_pin_id);
        pin.setScaleType(ImageView.ScaleType.CENTER);
        // The pin shows only for visible items outside edit mode; getView repeats this check so
        // cached views follow edit mode changes.
        if(true == info.visible) {
	        	if(!isEditMode()) {
	        		pin.setVisibility(View.VISIBLE);
	        	} else {
	        		pin.setVisibility(View.GONE);
	        	}
        } else {
        	pin.setVisibility(View.GONE);
        }
                
        lp = new FrameLayout.LayoutParams(       	
    		    FrameLayout.LayoutParams.WRAP_CONTENT, 
    		    FrameLayout.LayoutParams.WRAP_CONTENT
    	);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        pin.setLayoutParams(lp);
        itemFrame.addView(pin);

        TextView textView = (TextView) view;    
	    textView.setCompoundDrawablesWithIntrinsicBounds(
				null, info.icon, null, null
		);
		textView.setText(info.title);
    	// Keyed by the ShortcutInfo; getView and removeAppItem look the frame up by item.
    	viewCache.put(info, itemFrame);
	}
    
    public void setDrawingCache(boolean enable) {
    	// Does nothing when the flag is unchanged, so repeated calls do not rebuild caches; views
    	// built later pick up the flag in createView.
    	if(drawingCacheEnabled != enable) {
	    	drawingCacheEnabled = enable;
			for(View v : (Collection<View>) viewCache.values()) {
				v.setDrawingCacheEnabled(enable);
				if(enable) {
					v.buildDrawingCache();
				} else {
					v.destroyDrawingCache();
				}
			}
    	}
	}
		
	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}
	
    /**
     * Skips an item whose component matches a listed one; listed items without a component match
     * nothing. Adding an item switches pinned-first sorting on.
     */
    public void addAppItem(ShortcutInfo itemInfo) {
        synchronized (allItems) {
        	boolean add = true;
            int i, length = allItems.size();
            for(i = 0; i < length; i++){
                ShortcutInfo app = (ShortcutInfo)allItems.get(i);            
	            if(null != itemInfo.intent.getComponent() 
	            		&& itemInfo.intent.getComponent()
	            		.equals(app.intent.getComponent())) {
	            	add = false;
	            	break;
	            }
            }
			// After an add, the list is sorted again with pinned items first, a launch record is
			// ensured, a size query is started and the filter is refreshed. The notification below
			// runs even when the item was a duplicate.
			if(add) {
				allItems.add(itemInfo);
				setSortPinnedFirst(true);
		        Collections.sort(allItems, new PinnedFirstComparator());
		        AppStore.ensureLaunchRecord(getContext(), itemInfo);
		        fetchPackageSize(itemInfo);
				refreshFilter();
			}            
	        notifyDataSetChanged();
        }
    }
	    
    private void fetchPackageSize(ShortcutInfo itemInfo) {		
        final PackageManager pm = getContext().getPackageManager();
		sizeResults = new ArrayList();
		boolean found = false;
		for(ShortcutInfo sized : (ArrayList<ShortcutInfo>) sizeResults) {
			if(sized.iconPackage.equals(itemInfo.iconPackage)) {
				found = true;
			}
		}
		if(!found) {
			try {
				// Looked up by reflection. Any lookup or call failure is swallowed, which leaves
				// the item's size as it was. The item's uriString is passed as the package
				// argument, and results arrive later in PackageSizeObserver.
				Method getPackageSizeInfo = pm.getClass().getMethod(
						"getPackageSizeInfo", String.class, 
						IPackageStatsObserver.class
				);
				getPackageSizeInfo.invoke(pm, itemInfo.uriString, 
						new PackageSizeObserver(this, itemInfo));
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
	}
    
	/**
	 * Routes ArrayAdapter.add to addAppItem, so adding changes allItems and the displayed list is
	 * rebuilt through the filter; addToList calls super.add to bypass this.
	 */
	@Override
	public void add(Object item) {
		addAppItem((ShortcutInfo) item);
	}
	
	/**
	 * Filter.filter runs asynchronously; the displayed list changes only when publishResults runs
	 * on the UI thread.
	 */
	public void refreshFilter() {
		getFilter().filter(null);
	}
		
	void addToList(ShortcutInfo item) {
		// Null items are skipped without notice.
		if(null != item) {
			super.add(item);
		}
	}
			
	@Override
	public Filter getFilter() {
	    // Created on first use and then reused, so every filter request goes through one
	    // AppFilter.
	    if (filter == null) {
	        filter = new AppFilter(this);
	    }
	    return filter;
	}
	
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		System.gc();
		// Notifying makes getView run again for shown items, which updates delete and pin
		// visibility for the new mode.
		this.notifyDataSetChanged();
	}
	
	public void setSortPinnedFirst(boolean pinnedFirst) {
		// Writes the static flag, so the change applies to every adapter and takes effect on the
		// next sort.
		AppListAdapter.pinnedFirst = pinnedFirst;
	}
	
    public void removeAppItem(ShortcutInfo itemInfo) {
        synchronized (allItems) {
            // Removes only the first item whose component equals the given one; an item without a
            // component removes nothing.
            int i, length = allItems.size();
            for(i = 0; i < length; i++){
                ShortcutInfo app = (ShortcutInfo)allItems.get(i);            
	            if(null != itemInfo.intent.getComponent() 
	            		&& itemInfo.intent.getComponent()
	            		.equals(app.intent.getComponent())) {
	            	// Drops the cached frame keyed by the removed item.
	            	viewCache.remove(app);
	            	allItems.remove(i);
			        Collections.sort(allItems, 
			        		new PinnedFirstComparator());
			        AppStore.deleteLaunchRecord(getContext(), 
			        		itemInfo);
					refreshFilter();
	            	// The break is needed because length was read before the removal, and the loop
	            	// would otherwise read past the shortened list.
	            	break;
	            }
            }
			
        }
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
        final ShortcutInfo info = (ShortcutInfo) getItem(position);
        // Views come from viewCache, not convertView: an empty cache builds all displayed items at
        // once, and an item added after that is built on its own.
        if(viewCache.isEmpty()) {
        	inflateViews(parent);
        }
        if(!viewCache.containsKey(info)) {
        	createView(parent, info);
        }
        final View view = (View) viewCache.get(info);
        final BubbleDrawerView bubble = (BubbleDrawerView) 
        		view.findViewById(R.id.bdvBubble);	
        // Reapplied on every call, so the badge follows the item's current count and style.
        bubble.setCounter(info.badgeCount, info.badgeStyle);

        final ImageView del = (ImageView) 
        		view.findViewById(R.id.button_delete_id);
        if(isEditMode()) {
        	del.setVisibility(View.VISIBLE);
        } else {
        	// INVISIBLE rather than GONE keeps the delete button laid out in the frame.
        	del.setVisibility(ImageView.INVISIBLE);
        }
        del.setClickable(true);
        // New listeners are set on each call, bound to the item now shown at this position.
        del.setOnTouchListener(new DrawerTouchListener(this, info));
        del.setOnClickListener(new DrawerClickListener(this, info));
        
        final ImageView pin = (ImageView) 
        		view.findViewById(R.id.button_pin_id);
        if(true == info.visible) {
	        	if(!isEditMode()) {
	        		pin.setVisibility(View.VISIBLE);
	        	} else {
	        		pin.setVisibility(View.GONE);
	        	}
        } else {
        	pin.setVisibility(View.GONE);
        }
		return view;
    }

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		// A click on any item starts uninstalling that item.
		final ShortcutInfo info = (ShortcutInfo) this.getItem(position);
		uninstallApp(info);
		dragging = false;
	}
	
	/**
	 * Same duplicate check as addAppItem, under this list's own lock. The adapter already holds
	 * the loaded items, so it is only notified: refreshing the filter would recopy allItems.
	 */
	public void addToExtraItems(ShortcutInfo itemInfo) {
		synchronized (extraItems) {
            int i, length = extraItems.size();
            boolean add = true;
            for(i = 0; i < length; i++){
                ShortcutInfo extra = (ShortcutInfo)extraItems.get(i);            
	            if(null != itemInfo.intent.getComponent() 
	            		&& itemInfo.intent.getComponent()
	            		.equals(extra.intent.getComponent())) {
	            	add = false;
	            	break;
	            }
            }
			if(add) {
				extraItems.add(itemInfo);
				notifyDataSetChanged();
			}            
        }
	}
	
	public boolean isDragging() {
		return dragging;
	}
	
	public void clearViewCache() {
		// Every item view is rebuilt on the next getView, because getView refills an empty cache.
		viewCache.clear();
		notifyDataSetChanged();
	}
	
	public void addToOtherItems(ShortcutInfo itemInfo) {
		// Uses the same duplicate check as addToExtraItems, under otherItems' own lock, and only
		// notifies the adapter.
		synchronized (otherItems) {
            int i, length = otherItems.size();
            boolean add = true;
            for(i = 0; i < length; i++){
                ShortcutInfo other = (ShortcutInfo)otherItems.get(i);            
	            if(null != itemInfo.intent.getComponent() 
	            		&& itemInfo.intent.getComponent()
	            		.equals(other.intent.getComponent())) {
	            	add = false;
	            	break;
	            }
            }
			if(add) {
				otherItems.add(itemInfo);
				notifyDataSetChanged();
			}            
        }
	}
	
	@Override
	public void remove(Object object) {
		removeAppItem((ShortcutInfo) object);		
	}

	public void uninstallApp(ShortcutInfo app) {
    	// Requires setLauncher to have been called and the item's intent to name a component. The
    	// drawer is hidden and the drag layer reset before the system uninstall screen for the
    	// component's package starts.
    	dragging = false;
    	launcher.hideAllApps();
    	launcher.resetDragLayer();
    	Uri packageUri = Uri.fromParts("package", 
    			app.intent.getComponent().getPackageName(), null);
    	Intent removeIntent = new Intent(Intent.ACTION_DELETE, 
    			packageUri);
    	getContext().startActivity(removeIntent);
	}
}

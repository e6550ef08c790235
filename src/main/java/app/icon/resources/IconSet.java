/*
 * Holds a theme's display texts, an enabled flag, several Drawables and a keyed map of Drawables,
 * each set through setters that return the same instance so calls can be chained. recycleByType
 * maps one ThumbType to one icon field, or to every value in the map, and frees its bitmap through
 * recycleDrawable; recycleAll does this for every ThumbType value. Recycling leaves the fields in
 * place, so getters keep returning the same Drawable objects, now backed by recycled bitmaps.
 */
package app.icon.resources;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.image.BitmapHolderDrawable;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/** 
 * Value object holding the icons and texts of a theme.
 */
public class IconSet {
	
	private int index;
	private String title;
	private String subtitle;
	private String description;
	private String tag;
	private String caption;
	private String hint;
	private int priority;
	/**
	 * Keys are held weakly, so an entry can vanish once nothing else refers to its key, and
	 * getIconByKey then returns null. Values must be Drawables or null because both lookup and
	 * recycling cast them.
	 */
	private Map iconMap = new WeakHashMap();
	
	/**
	 * Starts false until enable is called.
	 */
	private boolean enabled;
	
	private Drawable baseIcon;
	private Drawable folderIcon;
	private Drawable overlayIcon;
	private Drawable smallIcon;
	private Drawable thumbIcon;
	private Drawable defaultIcon;
	// 縮小化したアイコン表示用
	private Drawable thumbnailIcon;

	/**
	 * Frees the bitmap behind a BitmapDrawable or BitmapHolderDrawable unless it is already
	 * recycled, so repeated calls on the same Drawable do nothing more. Null and other Drawable
	 * types are ignored.
	 */
	private void recycleDrawable(Drawable drawable) {
		if (drawable != null) {
			if ( (drawable instanceof BitmapDrawable) && 
					( !((BitmapDrawable)drawable).getBitmap().isRecycled() ) ) {
				((BitmapDrawable)drawable).getBitmap().recycle();				
			} else if ( (drawable instanceof BitmapHolderDrawable) && 
					( !((BitmapHolderDrawable)drawable).getBitmap().isRecycled() ) ) {
				((BitmapHolderDrawable)drawable).getBitmap().recycle();
			}
		}
	}
	
	/**
	 * Each case frees one field; for example, FOLDER_DEF frees folderIcon and WALLPAPER_SMALL
	 * frees baseIcon. A type with no case does nothing. Fields are not cleared, and the instance
	 * is returned for chaining.
	 */
	public IconSet recycleByType(ThumbType type) {
		switch(type) {
			case FOLDER_DEF:
				recycleDrawable(folderIcon);
				break;
			case THEME_THUMB:
				recycleDrawable(defaultIcon);
				break;
			case ICON_THUMB:
				recycleDrawable(thumbnailIcon);
				break;				
			case LIVEWALLPAPER_THUMBS:
				recycleDrawable(thumbIcon);
				break;				
			case LIVEWALLPAPER_SMALL:
				recycleDrawable(smallIcon);
				break;				
			case WALLPAPER_SMALL:
				recycleDrawable(baseIcon);
				break;		
			case WALLPAPER_THUMBS:
				// Frees every value currently in the map and leaves the keys and the map
				// untouched. A value that is null is skipped inside recycleDrawable.
				Iterator iter = iconMap.keySet().iterator();
				while (iter.hasNext()){
					recycleDrawable( (Drawable)iconMap.get(iter.next()));
				}
				break;			
		}
		return this;
	}
	
	/**
	 * Calls recycleByType once per ThumbType constant, in declaration order. Because recycled
	 * bitmaps are skipped, a second call on unchanged fields frees nothing more.
	 */
	public IconSet recycleAll() {
		ThumbType[] types = ThumbType.values();
		int count = types.length;
		for( int i=0; i<count; i++) {
			recycleByType(types[i]);
		}
		return this;
	}
	
	public IconSet enable(){
		this.enabled = true;
		return this;
	}
	
	public  IconSet disable(){
		this.enabled = false;
		return this;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public IconSet setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public IconSet setBaseIcon(Drawable baseIcon) {
		this.baseIcon = baseIcon;
		return this;
	}

	public Drawable getBaseIcon() {
		return baseIcon;
	}
	
	/**
	 * The map replaces the weak-key default and must not be null, since getIconByKey and
	 * WALLPAPER_THUMBS recycling use it directly.
	 */
	public IconSet setIconMap(Map iconMap){
		this.iconMap = iconMap;
		return this;
	}

	public Map getIconMap() {
		return iconMap;
	}
	
	/**
	 * Returns null when the key is absent or its weak entry has been dropped.
	 */
	public Drawable getIconByKey(String key){
		return 	(Drawable)iconMap.get(key);
	}
	
	public IconSet setOverlayIcon(Drawable overlayIcon){
		this.overlayIcon = overlayIcon;
		return this;
	}
	
	public Drawable getOverlayIcon(){
		return this.overlayIcon;
	}
	
	public IconSet setSmallIcon(Drawable smallIcon) {
		this.smallIcon = smallIcon;
		return this;
	}
	
	public Drawable getSmallIcon() {
		return this.smallIcon;
	}
	
	public IconSet setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public String getTitle() {
		return this.title;
	}

	public IconSet setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		return this;
	}
	
	public String getSubtitle() {
		return this.subtitle;
	}
	
	public IconSet setFolderIcon(Drawable folderIcon) {
		this.folderIcon = folderIcon;
		return this;
	}
	
	public Drawable getFolderIcon() {
		return folderIcon;
	}
	
	public IconSet setDefaultIcon(Drawable defaultIcon){
		this.defaultIcon = defaultIcon;
		return this;
	}
	
	public Drawable getDefaultIcon(){
		return this.defaultIcon;
	}
	
	public IconSet setThumbIcon(Drawable thumbIcon){
		this.thumbIcon = thumbIcon;
		return this;
	}
	
	public Drawable getThumbIcon(){
		return this.thumbIcon;
	}
	
	public IconSet setIndex(int index){
		this.index = index;
		return this;
	}
	
	public int getIndex(){
		return this.index;
	}
	
	public IconSet setCaption(String caption){
		this.caption = caption;
		return this;
	}
	
	public String getCaption(){
		return caption;
	}
	
	public IconSet setHint(String hint){
		this.hint = hint;
		return this;
	}
	
	public String getHint(){
		return hint;
	}
	
	public IconSet setPriority(int priority){
		this.priority = priority;
		return this;
	}
	
	public int getPriority(){
		return priority;
	}
	
	public IconSet setTag(String tag){
		this.tag = tag;
		return this;
	}
	
	public String getTag(){
		return tag;
	}
	
	public Drawable getThumbnailIcon() {
		return thumbnailIcon;
	}
	
	public IconSet setThumbnailIcon(Drawable thumbnailIcon) {
		this.thumbnailIcon = thumbnailIcon;
		return this;
	}
	
}

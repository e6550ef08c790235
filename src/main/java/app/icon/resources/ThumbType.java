/*
 * Names seven thumbnail kinds covering theme, wallpaper, folder, icon and live-wallpaper images.
 */
package app.icon.resources;

enum ThumbType {
    THEME_THUMB,
    WALLPAPER_THUMBS,
    WALLPAPER_SMALL,
    FOLDER_DEF,
    ICON_THUMB,
    LIVEWALLPAPER_THUMBS,
    LIVEWALLPAPER_SMALL
}

/*
 * Callback interface whose single method receives the ThemeInfo that was selected.
 */
package app.icon.resources;

public interface ThemeListener {

	void onThemeSelected(ThemeInfo theme);
}

// Stand-in for the AmbilWarna colour picker's listener interface `i` (the obfuscated name the app
// uses): a(dialog) when the picker is cancelled, a(dialog, color) with the picked opaque colour on
// OK.
package yuku.ambilwarna;

public interface i {

	void a(a dialog);

	void a(a dialog, int color);
}

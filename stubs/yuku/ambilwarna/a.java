// Stand-in for the AmbilWarna colour picker's dialog type `a` (the obfuscated name the app uses):
// the type AmbilWarnaDialog hands itself to its listener as.
package yuku.ambilwarna;

public interface a {
}

/* Stand-in for libhello.so, which ApkUtils loads when it is first used and which the repo lacks.
 * ApkUtils declares no native methods, so the library exports nothing. */
